/*
 * Lays out a horizontal box of six equal cells: a white background with a 1 px grey border, a 1 px
 * divider between neighbouring cells, and a 10 dp black oval centred in each cell, hidden until a
 * caller shows it. State is just two parallel arrays of six, digits and dot views, handed out as
 * the box's own arrays, so callers that fill slot i and show dot i must keep the two in step;
 * getPassword joins whatever the digit slots hold.
 */
package com.norronor.pocketsuperman.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 六位支付密码框：六个格子，每格一个黑点（输入前隐藏）。
 * 输入由外面驱动：往 getNumbers() 的第 i 位写数字，并把 getPoints()[i] 设为可见。界面在代码里搭好。
 */
public class PasswordView extends LinearLayout {

    private static final int LENGTH = 6;

    /**
     * Every slot is set to an empty string in init, so getPassword on an untouched box returns an
     * empty string rather than text containing null.
     */
    private final String[] numbers = new String[LENGTH];
    private final ImageView[] points = new ImageView[LENGTH];

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int lineColor = Color.parseColor("#CCCCCC");
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, lineColor);
        setBackground(border);
        setPadding(1, 1, 1, 1);

        int dotSize = (int) (10 * density);
        for (int i = 0; i < LENGTH; i++) {
            numbers[i] = "";
            // Dividers go only before cells 1 to 5, so six cells get five dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(lineColor);
                addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
            }
            FrameLayout cell = new FrameLayout(context);
            ImageView point = new ImageView(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.BLACK);
            point.setImageDrawable(dot);
            point.setVisibility(View.GONE);
            cell.addView(point, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.CENTER));
            points[i] = point;
            addView(cell, new LayoutParams(0, (int) (46 * density), 1));
        }
    }

    /**
     * 每一位的数字，未输入为 ""；返回的就是本框保存的数组
     */
    public String[] getNumbers() {
        return numbers;
    }

    /**
     * 每一位的黑点
     */
    public ImageView[] getPoints() {
        return points;
    }

    /**
     * 已输入的各位数字连起来
     */
    public String getPassword() {
        StringBuilder sb = new StringBuilder();
        for (String n : numbers) {
            sb.append(n);
        }
        return sb.toString();
    }
}
