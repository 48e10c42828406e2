/*
 * Serves fragments and tab titles to a ViewPager from two lists that are matched by index.
 */
package com.norronor.pocketsuperman.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器：页面和标题由 setData、setTitles 给出，第 i 页的标题是 titles[i]。
 * 要在 setAdapter 之前放好数据。
 */
public class MFragMPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> datas;
    private ArrayList<String> titles;

    public MFragMPagerAdapter(FragmentManager fm) {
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
        // With no data set, the adapter reports zero pages, so getItem is not reached.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must hold at least as many entries as datas; with 3 pages and 2 titles,
        // asking for the title of page 2 throws.
        return titles == null ? null : titles.get(position);
    }
}
