/*
 * Shows the user's orders in four tabs: all, paid, settled and expired. Each tab is a fragment
 * page in a ViewPager linked to MyTabLayout. onCreate inflates the layout and runs initView before
 * initData, because initData configures the tab layout and pager that initView finds.
 * MyPageAdapter serves each page and its tab title by position from two parallel lists.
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
 * 订单界面(TabLayout与ViewPager联动)
 */

public class UserOrderFormActivity extends BaseNewActivity {
    private MyTabLayout tab_inform;
    private ViewPager viewpager_inform;
    private MyPageAdapter myPageAdapter;

    private ArrayList<Fragment> fragments;
    //设置Tabble的标题内容
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        initView();
        initData();
    }

    @Override
    public void initData() {
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager());//1、Fragment的管理器

        Bundle bundle = new Bundle();
        // All four fragments get this one Bundle object, so each sees type 0.
        bundle.putInt("type", 0);
        UserItemAllOderFormFragment fragment1 = new UserItemAllOderFormFragment();//2、获取Fragment1
        fragment1.setArguments(bundle);

        UserItemFuKuanOderFormFragment fragment2 = new UserItemFuKuanOderFormFragment();
        fragment2.setArguments(bundle);

        UserItemJieShuanOderFormFragment fragment3 = new UserItemJieShuanOderFormFragment();
        fragment3.setArguments(bundle);

        UserItemShiXiaoOderFormFragment fragment4 = new UserItemShiXiaoOderFormFragment();
        fragment4.setArguments(bundle);

        fragments = new ArrayList<>();
        fragments.add(fragment1);

        fragments.add(fragment2);

        fragments.add(fragment3);

        fragments.add(fragment4);

        // Titles must follow the same order as the fragments, since getItem and getPageTitle read
        // both lists with the same position.
        titles.add("全部");
        titles.add("已付款");
        titles.add("已结算");
        titles.add("已失效");

        myPageAdapter.setData(fragments);//设置Fragment

        myPageAdapter.setTitles(titles);//设置Tabble的标题内容
        tab_inform.setNeedSwitchAnimation(true);//设置顶部Tabble导航显示动画
        tab_inform.setNeedSwitchAnimation(true);//设置顶部Tabble导航显示动画
        tab_inform.setIndicatorWidthWrapContent(false);//设置顶部Tabble导航指示器长度
        // Unselected titles are grey, and the selected title shares the indicator's orange, whose
        // leading FF is full opacity.
        tab_inform.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#FFFD501C"));//设置导航标题颜色，参数---》第一个参数未选中的标题颜色，第二个参数为选中的标题颜色
        tab_inform.setSelectedTabIndicatorColor(Color.parseColor("#FFFD501C"));//设置导航下划线指示器颜色
        tab_inform.setSelectedTabIndicatorHeight(8);//导航下划线指示器(橙色矩形)高度
        tab_inform.setSelectedTabIndicatorWidth(30);//导航下划线指示器(橙色矩形)宽度
        // The pager gets its adapter and first page before the tab layout is linked to it, so the
        // tabs attach to a pager that already holds all four pages.
        viewpager_inform.setAdapter(myPageAdapter);//关联ViewPager
        viewpager_inform.setCurrentItem(0);//ViewPager加载显示第一个Fragment
        tab_inform.setupWithViewPager(viewpager_inform);//TabLayout与ViewPager联动
    }

    @Override
    public void initView() {
        tab_inform = findView(R.id.tab_inform);//自定义的TabLayout
        viewpager_inform = findView(R.id.viewpager_inform);

        //自定义标题栏
        setWhiteToolbar();
        mTitle.setText("订单");
    }

    /**
     * 创建适配器
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> datas;
        ArrayList<String> titles;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(ArrayList<Fragment> datas) {
            this.datas = datas;
        }

        public void setTitles(ArrayList<String> titles) {
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int position) {
            // getCount returns 0 while datas is null, so the pager requests no page before setData
            // runs.
            return datas == null ? null : datas.get(position);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles needs at least as many entries as datas; here both hold four.
            return titles == null ? null : titles.get(position);
        }
    }
}
