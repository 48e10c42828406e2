/*
 * Extends the support TabLayout with a fixed-width centred indicator and an optional colour fade
 * of tab titles while a bound ViewPager scrolls. The indicator is a private Drawable made once by
 * setSelectedTabIndicatorWidth and kept in step with setSelectedTabIndicatorColor.
 * setupWithViewPager moves one page listener from the old pager to the new one. During a scroll
 * that listener blends the tab text colours between the current and next tab, and at rest it puts
 * the ColorStateList back on every title. Titles are found by walking the tab strip's views, not
 * through the Tab objects.
 */
package com.norronor.pocketsuperman.utils.view.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 顶部标签栏：在 support 库的 TabLayout 上加了
 * <ul>
 * <li>setSelectedTabIndicatorWidth：指示器定宽（px），居中画在选中标签下面；</li>
 * <li>setIndicatorWidthWrapContent：指示器与标签文字同宽，否则与整个标签同宽；</li>
 * <li>setNeedSwitchAnimation：绑定的 ViewPager 滑动时，相邻两个标签的文字颜色随手指渐变。</li>
 * </ul>
 * MyTabLayout.Tab、MyTabLayout.OnTabSelectedListener 就是 TabLayout 的同名类型。
 * 结构同 TabLayout：getChildAt(0) 是标签条（LinearLayout），每个标签是 LinearLayout，其第 1 个子 View 是标题 TextView。
 */
public class MyTabLayout extends TabLayout {

    private boolean needSwitchAnimation;
    private FixedWidthIndicator fixedWidthIndicator;
    /**
     * Remembered so an indicator Drawable created after the colour was set starts with that
     * colour.
     */
    private int indicatorColor;
    private ViewPager viewPager;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * 滑动时给标题渐变色；停下后换回 TabLayout 自己的选中/未选中颜色
     */
    private final ViewPager.OnPageChangeListener textColorListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Offset 0 means the pager rests exactly on a page, so state colours come back instead
            // of a blend; this also undoes any blend when the feature is off.
            if (!needSwitchAnimation || positionOffset == 0) {
                restoreTextColors();
                return;
            }
            ColorStateList colors = getTabTextColors();
            if (colors == null) {
                return;
            }
            int normal = colors.getDefaultColor();
            // Without a selected state the selected colour equals the normal one and the blend
            // changes nothing.
            int selected = colors.getColorForState(SELECTED_STATE_SET, normal);
            for (int i = 0; i < getTabCount(); i++) {
                TextView title = getTabTitle(i);
                if (title == null) {
                    continue;
                }
                // Example: moving from tab 2 toward tab 3 at offset 0.25, tab 2 is a quarter of
                // the way from selected to normal and tab 3 a quarter of the way from normal to
                // selected.
                if (i == position) {
                    title.setTextColor((Integer) argbEvaluator.evaluate(positionOffset, selected, normal));
                } else if (i == position + 1) {
                    title.setTextColor((Integer) argbEvaluator.evaluate(positionOffset, normal, selected));
                } else {
                    // Other tabs get a flat colour, replacing their ColorStateList until
                    // restoreTextColors runs.
                    title.setTextColor(normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                restoreTextColors();
            }
        }
    };

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ViewPager 滑动时标签文字是否随手指渐变色
     */
    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
        this.needSwitchAnimation = needSwitchAnimation;
        if (!needSwitchAnimation) {
            restoreTextColors();
        }
    }

    /**
     * true：指示器与标签文字同宽；false：与整个标签同宽（设了定宽时以定宽为准）
     */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
        setTabIndicatorFullWidth(!wrapContent);
    }

    /**
     * 指示器定宽，px
     */
    public void setSelectedTabIndicatorWidth(int width) {
        // Created once and reused, so later calls only change the width; its paint takes the
        // colour stored so far.
        if (fixedWidthIndicator == null) {
            fixedWidthIndicator = new FixedWidthIndicator();
            fixedWidthIndicator.paint.setColor(indicatorColor);
        }
        fixedWidthIndicator.width = width;
        setSelectedTabIndicator(fixedWidthIndicator);
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
        if (fixedWidthIndicator != null) {
            fixedWidthIndicator.paint.setColor(color);
        }
        super.setSelectedTabIndicatorColor(color);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Removing from the previous pager first means rebinding, even to the same pager, leaves
        // the listener attached exactly once.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(textColorListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(textColorListener);
        }
    }

    private TextView getTabTitle(int index) {
        ViewGroup strip = (ViewGroup) getChildAt(0);
        // Child 0 is taken as the tab strip; an index past its children gives null, which callers
        // skip.
        if (strip == null || index >= strip.getChildCount()) {
            return null;
        }
        ViewGroup tabView = (ViewGroup) strip.getChildAt(index);
        for (int i = 0; i < tabView.getChildCount(); i++) {
            if (tabView.getChildAt(i) instanceof TextView) {
                return (TextView) tabView.getChildAt(i);
            }
        }
        return null;
    }

    private void restoreTextColors() {
        ColorStateList colors = getTabTextColors();
        if (colors == null) {
            return;
        }
        for (int i = 0; i < getTabCount(); i++) {
            TextView title = getTabTitle(i);
            // Reference check skips titles that already hold this exact list.
            if (title != null && title.getTextColors() != colors) {
                title.setTextColor(colors);
            }
        }
    }

    /**
     * 定宽指示器：TabLayout 把选中标签下方的区域设为 bounds，这里只在其中居中画 width 宽的一段。
     * TabLayout 画之前会给它着色（setTint），颜色即指示器颜色。
     */
    private static class FixedWidthIndicator extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width;

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Width is capped by the bounds: width 80 in bounds 200 wide centred at x 300 draws
            // from 260 to 340; in bounds only 60 wide it fills them.
            int w = Math.min(width, b.width());
            int left = b.centerX() - w / 2;
            canvas.drawRect(left, b.top, left + w, b.bottom, paint);
        }

        @Override
        public void setTintList(ColorStateList tint) {
            // Only the default colour of the tint is used; a null tint keeps the current paint
            // colour.
            if (tint != null) {
                paint.setColor(tint.getDefaultColor());
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
