/*
 * Keeps at most one loading dialog in a static field. showprogress dismisses any current dialog,
 * builds a rounded dark panel with a spinner and a message, and shows it. dismissprogress closes
 * the dialog and clears the field.
 */
package com.norronor.pocketsuperman.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局唯一的“加载中”对话框：一个转圈加一行提示文字，界面在代码里搭好。
 */
public class LoadingCustom {

    /**
     * The dialog holds the Context it was built with until dismissprogress clears this field.
     */
    private static Dialog loadingDialog;

    /**
     * 显示加载框；已有一个在显示时先关掉它
     *
     * @param cancelable 能否用返回键取消
     */
    public static void showprogress(Context context, String message, boolean cancelable) {
        // Closing any earlier dialog first means two loaders never stack up.
        dismissprogress();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        root.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messageTv = new TextView(context);
        messageTv.setText(message);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setPadding(0, (int) (10 * density), 0, 0);
        root.addView(messageTv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the panel's rounded corners show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // A touch outside never closes the dialog, even when cancelable allows the back key to.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void dismissprogress() {
        // A dialog already closed with the back key is not showing, so it is skipped here but the
        // field is still cleared.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
