// Stand-in for the TextBannerView library (com.superluo.textbannerlibrary): only the members this app calls, written from its callers.
// A text ticker on a ViewFlipper: one single-line TextView per entry, scrolling up every 3 seconds.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 滚动消息条：setDatas 放入文字，startViewAnimator/stopViewAnimator 开停滚动（只有一条时不滚动）。
 */
public class TextBannerView extends FrameLayout {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final ViewFlipper mFlipper;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlipper = new ViewFlipper(context);
        mFlipper.setFlipInterval(INTERVAL);
        mFlipper.setInAnimation(slide(1f, 0f));
        mFlipper.setOutAnimation(slide(0f, -1f));
        addView(mFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDatas(List<String> datas) {
        mFlipper.stopFlipping();
        mFlipper.removeAllViews();
        if (datas == null) {
            return;
        }
        for (String text : datas) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mFlipper.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        startViewAnimator();
    }

    public void startViewAnimator() {
        if (mFlipper.getChildCount() > 1 && !mFlipper.isFlipping()) {
            mFlipper.startFlipping();
        }
    }

    public void stopViewAnimator() {
        mFlipper.stopFlipping();
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(ANIM_DURATION);
        return anim;
    }
}
