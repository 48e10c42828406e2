/*
 * Shows two notification lists, activity notices and other notices, as ViewPager pages under a tab
 * strip. initView must run before initData, because initData configures tab_inform and
 * viewpager_inform, which initView finds. MyPageAdapter serves fragments and titles from two
 * parallel lists that are set before the adapter is attached, and the tab strip is then linked to
 * the pager.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.fragment.inform.InformActFragment;
import com.norronor.pocketsuperman.fragment.inform.InformOtherFragment;
import com.norronor.pocketsuperman.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

/**
 * 查看消息
 */
public class NoticeActivity extends BaseNewActivity {
    private MyTabLayout tab_inform;
    private ViewPager viewpager_inform;
    private MyPageAdapter myPageAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        initView();
        initData();
    }

    @Override
    public void initData() {
        // List order fixes page order: index 0 is InformActFragment under 活动通知, index 1
        // InformOtherFragment under 其它通知.
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(new InformActFragment());
        fragments.add(new InformOtherFragment());

        titles.add("活动通知");
        titles.add("其它通知");
        myPageAdapter.setData(fragments);
        myPageAdapter.setTitles(titles);
        tab_inform.setNeedSwitchAnimation(true);
        tab_inform.setIndicatorWidthWrapContent(false);
        tab_inform.setTabTextColors(Color.parseColor("#666666"),Color.parseColor("#FFFD501C"));
        tab_inform.setSelectedTabIndicatorColor(Color.parseColor("#FFFD501C")); //指示器的颜色
        tab_inform.setSelectedTabIndicatorHeight(8);
        tab_inform.setSelectedTabIndicatorWidth(30);
        // The adapter gets its data and is attached before the tab strip is linked to the pager.
        viewpager_inform.setAdapter(myPageAdapter);
        viewpager_inform.setCurrentItem(0);
        tab_inform.setupWithViewPager(viewpager_inform);
    }

    @Override
    public void initView() {
        tab_inform = findView(R.id.tab_inform);
        viewpager_inform = findView(R.id.viewpager_inform);
        setWhiteToolbar();
        mTitle.setText("通知");

    }

    /**
     * Pager adapter over two lists supplied from outside; one position indexes both, so datas and
     * titles must have the same length and order.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> datas;
        ArrayList<String> titles;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(ArrayList<Fragment> data) {
            this.datas = data;
        }

        public void setTitles(ArrayList<String> titles) {
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // With no data set, getCount returns 0, so the pager asks for no position.
            return datas == null ? null : datas.get(position);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles == null ? null : titles.get(position);
        }
    }
}
