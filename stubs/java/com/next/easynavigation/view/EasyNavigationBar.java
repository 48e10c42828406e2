// Stand-in for the EasyNavigation library (com.next.easynavigation): only the members this app calls, written from its callers.
// The bar holds the page container and the tab row: a fragment is added to the container the first time its tab shows, a tab switch shows one and hides the rest.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：竖直排列的 [页面容器 | 分割线 | 标签栏]。
 * 子视图顺序：getChildAt(0) 页面容器（id CONTAINER_ID），getChildAt(1) 分割线，getChildAt(2) 标签栏；
 * 标签栏的第 i 个子视图就是第 i 个标签（图标 + 文字），可点击。
 */
public class EasyNavigationBar extends LinearLayout {
    /** 页面容器的 id：不在 aapt 分配的范围（0x7f……、0x01……）内，Activity 重建时也不变。 */
    public static final int CONTAINER_ID = 0x0ea5b001;
    private static final String TAG_PREFIX = "EasyNavigationBar:";

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private int normalTextColor = Color.parseColor("#666666");
    private int selectTextColor = Color.parseColor("#333333");
    private int lineColor = Color.parseColor("#f7f7f7");
    private int addIconSize;
    private int mode;
    private boolean addAsFragment = true;
    private OnTabClickListener onTabClickListener;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;

    private final FrameLayout mContainer;
    private final View mLine;
    private final LinearLayout mTabRow;
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<TextView> mTitles = new ArrayList<>();
    private int mCurrent = -1;

    public interface OnTabClickListener {
        /** 返回 true 表示已处理，不再切换。 */
        boolean onTabClickEvent(View view, int position);
    }

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContainer = new FrameLayout(context);
        mContainer.setId(CONTAINER_ID);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mLine = new View(context);
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mTabRow = new LinearLayout(context);
        mTabRow.setOrientation(HORIZONTAL);
        mTabRow.setBackgroundColor(Color.WHITE);
        addView(mTabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    public EasyNavigationBar lineColor(int color) {
        this.lineColor = color;
        return this;
    }

    /** 中间“加号”按钮的大小，只在加号模式里用；普通模式（0）下不起作用。 */
    public EasyNavigationBar addIconSize(int size) {
        this.addIconSize = size;
        return this;
    }

    /** 0 = 普通模式（只有普通标签）。 */
    public EasyNavigationBar mode(int mode) {
        // In this stub, mode and addIconSize are stored but never read, so build() makes only
        // ordinary tabs whatever the mode. The library adds a centre button in its add mode.
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar addAsFragment(boolean addAsFragment) {
        this.addAsFragment = addAsFragment;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * 造出标签（重建时先去掉旧的同名页面），显示第 0 页；每一页在它的标签第一次显示时才加进容器。
     */
    public EasyNavigationBar build() {
        mLine.setBackgroundColor(lineColor);
        mTabRow.removeAllViews();
        mIcons.clear();
        mTitles.clear();
        for (int i = 0; i < titleItems.length; i++) {
            mTabRow.addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }

        if (addAsFragment && fragmentManager != null && fragmentList != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment old = fragmentManager.findFragmentByTag(TAG_PREFIX + i);
                if (old != null && old != fragmentList.get(i)) {
                    ft.remove(old);
                }
                fragmentList.get(i).setUserVisibleHint(i == 0);
            }
            ft.commitNowAllowingStateLoss();
        }
        mCurrent = -1;
        switchTo(0);
        return this;
    }

    /** 切到第 position 个标签，不回调 OnTabClickListener。 */
    public void selectTab(int position) {
        switchTo(position);
    }

    private View createTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setClickable(true);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tab.addView(icon, new LayoutParams(dp(22), dp(22)));

        TextView title = new TextView(getContext());
        title.setText(titleItems[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.topMargin = dp(2);
        tab.addView(title, tlp);

        mIcons.add(icon);
        mTitles.add(title);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                    return;
                }
                switchTo(position);
            }
        });
        return tab;
    }

    private void switchTo(int position) {
        if (position < 0 || position >= mTitles.size()) {
            return;
        }
        for (int i = 0; i < mTitles.size(); i++) {
            boolean selected = i == position;
            mTitles.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (icons != null && i < icons.length) {
                mIcons.get(i).setImageResource(icons[i]);
            }
        }
        if (position == mCurrent) {
            return;
        }
        int previous = mCurrent;
        mCurrent = position;
        if (!addAsFragment || fragmentManager == null || fragmentList == null
                || position >= fragmentList.size()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment f = fragmentList.get(i);
            if (i == position) {
                if (!f.isAdded()) {
                    ft.add(CONTAINER_ID, f, TAG_PREFIX + i);
                }
                ft.show(f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitNowAllowingStateLoss();
        if (previous >= 0 && previous < fragmentList.size()) {
            fragmentList.get(previous).setUserVisibleHint(false);
        }
        fragmentList.get(position).setUserVisibleHint(true);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
