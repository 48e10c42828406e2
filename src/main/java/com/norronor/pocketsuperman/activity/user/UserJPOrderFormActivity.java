/*
 * Shows the user's JD orders as four swipeable tabs: all, paid, settled and expired. onCreate
 * inflates the layout, then initView binds the tab layout and pager, then initData builds the
 * fragments and titles and hands them to MyPageAdapter. The adapter serves the fragment and the
 * title at the same position, so both lists must stay in the same order.
 */
package com.norronor.pocketsuperman.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.fragment.user.UserItemAllOderFormFragment;
import com.norronor.pocketsuperman.fragment.user.UserItemFuKuanOderFormFragment;
import com.norronor.pocketsuperman.fragment.user.UserItemJieShuanOderFormFragment;
import com.norronor.pocketsuperman.fragment.user.UserItemShiXiaoOderFormFragment;
import com.norronor.pocketsuperman.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

/**
 * 我的京东订单
 */
public class UserJPOrderFormActivity extends BaseNewActivity {

    private ViewPager viewpager_inform;
    private MyTabLayout tab_inform;
    /**
     * Created once with the activity, and initData appends four titles to it on each run.
     */
    private ArrayList<String> titles=new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private MyPageAdapter myPageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        // initView has to run first, because initData uses tab_inform and viewpager_inform, which
        // it binds.
        initView();
        initData();
    }
    @Override
    public void initData() {
        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager());
        // All four fragments share this one Bundle, so each one receives type=1.
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        UserItemAllOderFormFragment userItemAllOderFormFragment = new UserItemAllOderFormFragment();
        userItemAllOderFormFragment.setArguments(bundle);
        UserItemFuKuanOderFormFragment userItemFuKuanOderFormFragment = new UserItemFuKuanOderFormFragment();
        userItemFuKuanOderFormFragment.setArguments(bundle);
        UserItemJieShuanOderFormFragment userItemJieShuanOderFormFragment = new UserItemJieShuanOderFormFragment();
        userItemJieShuanOderFormFragment.setArguments(bundle);
        UserItemShiXiaoOderFormFragment userItemShiXiaoOderFormFragment = new UserItemShiXiaoOderFormFragment();
        userItemShiXiaoOderFormFragment.setArguments(bundle);
        fragments=new ArrayList<>();
        fragments.add(userItemAllOderFormFragment);
        fragments.add(userItemFuKuanOderFormFragment);
        fragments.add(userItemJieShuanOderFormFragment);
        fragments.add(userItemShiXiaoOderFormFragment);
        titles.add("全部");
        titles.add("已付款");
        titles.add("已结算");
        titles.add("已失效");

        adapter.setData(fragments);
        adapter.setTitles(titles);
        tab_inform.setNeedSwitchAnimation(true);
        tab_inform.setNeedSwitchAnimation(true);
        tab_inform.setIndicatorWidthWrapContent(false);
        // Unselected tabs use grey text, and the selected tab uses the same orange as the
        // indicator.
        tab_inform.setTabTextColors(Color.parseColor("#666666"),Color.parseColor("#FFFD501C"));
        tab_inform.setSelectedTabIndicatorColor(Color.parseColor("#FFFD501C"));
        tab_inform.setSelectedTabIndicatorHeight(8);
        tab_inform.setSelectedTabIndicatorWidth(30);

        viewpager_inform.setAdapter(adapter);
        viewpager_inform.setCurrentItem(0);
        // Runs after setAdapter, so the tabs are created from the adapter's getPageTitle values.
        tab_inform.setupWithViewPager(viewpager_inform);


    }

    @Override
    public void initView() {
        tab_inform = (MyTabLayout) findView(R.id.tab_inform);
        viewpager_inform=(ViewPager)findView(R.id.viewpager_inform);
        setWhiteToolbar();
        mTitle.setText("京东订单");
    }

    /**
     * Holds references to the caller's lists rather than copies, and indexes fragments and titles
     * by the same position.
     */
    class MyPageAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> datas;
        ArrayList<String> titles;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(ArrayList<Fragment> list){
            this.datas = list;
        }
        public void setTitles(ArrayList<String> titles){
            this.titles = titles;
        }
        @Override
        public Fragment getItem(int position) {
            // Returns null before setData is called; getCount then reports 0, so the pager
            // requests no items.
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
