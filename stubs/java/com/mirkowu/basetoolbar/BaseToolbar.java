// Stand-in for the BaseToolbar library (com.mirkowu.basetoolbar): only the members this app calls, written from its callers.
// A support Toolbar with a back image at the left, a centred title and a row of right-hand images/texts.
package com.mirkowu.basetoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回键（setBackButton 给图标后出现，hideBackButton 之后不再出现，点击等于按返回键），
 * 中间标题，右边 addRightImage / addRightText 依次加入的按钮。
 */
public class BaseToolbar extends Toolbar {
    private final ImageView mBack;
    private final TextView mTitle;
    private final LinearLayout mRight;
    private boolean mBackHidden = false;

    public BaseToolbar(Context context) {
        this(context, null);
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentInsetsAbsolute(0, 0);

        mBack = new ImageView(context);
        mBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mBack.setPadding(dp(12), 0, dp(12), 0);
        mBack.setVisibility(GONE);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRight = new LinearLayout(context);
        mRight.setOrientation(LinearLayout.HORIZONTAL);
        mRight.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** 隐藏返回键；之后 setBackButton 只换图标，不再让它出现。 */
    public void hideBackButton() {
        mBackHidden = true;
        mBack.setVisibility(GONE);
    }

    public void setBackButton(int resId) {
        mBack.setImageResource(resId);
        mBack.setVisibility(mBackHidden ? GONE : VISIBLE);
    }

    /** 标题显示在中间。 */
    @Override
    public void setTitle(CharSequence title) {
        if (mTitle == null) {
            // 父类构造时（布局里写了 title）还没有中间标题
            super.setTitle(title);
            return;
        }
        mTitle.setText(title);
    }

    /**
     * 中间标题（从不为 null：作为 ActionBar 时 AppCompat 因此认为标题已给出，不再放入 Activity 的 label）。
     */
    @Override
    public CharSequence getTitle() {
        return mTitle == null ? super.getTitle() : mTitle.getText();
    }

    public void addRightImage(int resId, OnClickListener listener) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(resId);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setPadding(dp(10), 0, dp(12), 0);
        iv.setOnClickListener(listener);
        mRight.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void addRightText(String text, OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(10), 0, dp(12), 0);
        tv.setOnClickListener(listener);
        mRight.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
