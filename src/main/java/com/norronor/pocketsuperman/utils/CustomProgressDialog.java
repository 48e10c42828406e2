/*
 * Builds a centred loading dialog entirely in code. The constructor is private, so createDialog is
 * the only way to get one. It puts a spinner and a label in a vertical LinearLayout with a rounded
 * background, then sets up the window. Sizes are given in dp and converted with the display
 * density. Outside taps do not close the dialog; the back key keeps Dialog's default behaviour.
 */
package com.norronor.pocketsuperman.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：一个转圈加一行“加载中...”，界面在代码里搭好，不依赖布局资源。
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels. On a screen with density 3 this is 60 px, and the corner radius below
        // is 24 px.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        root.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(Color.WHITE);
        message.setPadding(0, (int) (10 * density), 0, 0);
        root.addView(message, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // requestWindowFeature has to come before setContentView, or Dialog throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window background means only the rounded layout background shows, not
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
