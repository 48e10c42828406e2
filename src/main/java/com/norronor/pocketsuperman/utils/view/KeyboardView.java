/*
 * A vertical LinearLayout that builds a numeric keypad in code. A collapse strip with a down arrow
 * sits on top, and a three-column grid of KeyboardAdapter keys below it. The label list is filled
 * once in init and shared with the adapter. Clicks are forwarded through
 * setOnKeyBoardClickListener.
 */
package com.norronor.pocketsuperman.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字键盘：上面一条收起栏（点一下收起键盘），下面 3 列 4 行的键（见 KeyboardAdapter）。
 * 界面在代码里搭好，可以直接写进布局。
 */
public class KeyboardView extends LinearLayout {

    private LinearLayout llBack;
    private KeyboardAdapter adapter;
    private final List<String> datas = new ArrayList<>();

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        // This gray shows through the 1-pixel key margins and the grid's top margin, drawing the
        // lines between keys.
        setBackgroundColor(Color.parseColor("#D0D0D0"));

        llBack = new LinearLayout(context);
        llBack.setGravity(Gravity.CENTER);
        llBack.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        llBack.addView(arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole keypad. It can only be shown again from outside with
                // setVisibility, and no callback reports the hide.
                setVisibility(GONE);
            }
        });
        addView(llBack, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density)));

        // The list order must match the adapter's fixed positions: 1 to 9 at indexes 0 to 8, then
        // blank at 9, 0 at 10 and delete at 11.
        for (int i = 1; i <= 9; i++) {
            datas.add(String.valueOf(i));
        }
        datas.add("");   // 空键
        datas.add("0");
        datas.add("");   // 删除键

        RecyclerView keys = new RecyclerView(context);
        keys.setLayoutManager(new GridLayoutManager(context, 3));
        // Turns off the overscroll glow, since all four rows fit and the keys never scroll.
        keys.setOverScrollMode(OVER_SCROLL_NEVER);
        adapter = new KeyboardAdapter(context, datas);
        keys.setAdapter(adapter);
        LayoutParams keysLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keysLp.topMargin = 1;
        addView(keys, keysLp);
    }

    /**
     * 收起栏
     */
    public View getLlBack() {
        return llBack;
    }

    public void setOnKeyBoardClickListener(KeyboardAdapter.OnKeyboardClickListener listener) {
        // The adapter is created in init, so this can be called any time after construction.
        adapter.setOnKeyboardClickListener(listener);
    }

    /**
     * 各个键上的字，下标即键的位置
     */
    public List<String> getDatas() {
        // The same list the adapter reads, so changing it changes the key labels the adapter
        // binds.
        return datas;
    }
}
