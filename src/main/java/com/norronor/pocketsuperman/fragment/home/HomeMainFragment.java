/*
 * Builds the home screen: a search entry, a news row, and a tab strip over a ViewPager with one
 * page per title in aimTitles. The first tab gets a HomeFragmentIndex and each later tab gets a
 * HomeFragmentOther whose category keyword is that tab's title. onCreateView binds the top views,
 * wires their clicks and fills the pager, all before it returns the view.
 */
package com.norronor.pocketsuperman.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.commactivity.SearchActivity;
import com.norronor.pocketsuperman.fragment.MFragMPagerAdapter;
import com.norronor.pocketsuperman.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;
import java.util.Collections;

public class HomeMainFragment extends Fragment implements View.OnClickListener {
    private TextView main_search_tv;//搜索
    private TextView news_top_iv;
    private RelativeLayout main_news_rl;

    private ViewPager viewPager;
    private MyTabLayout mTabLayout;
    private ArrayList<Fragment> fragmentlist = null;
    private ArrayList<String> titles = null;
    /**
     * The array order sets the tab order; index 0 becomes the recommendation page, and each later
     * title is sent as a category keyword, so tab 2 loads goods for 女装.
     */
    private String[] aimTitles = {"推荐", "美妆", "女装", "男装", "家居", "数码", "鞋包", "内衣", "运动", "母婴"};
    private MFragMPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);
        mTabLayout = (MyTabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // initTopView must come before initEvent, which sets listeners on the views that
        // initTopView looks up.
        initTopView(view);
        initEvent();
        initTabLayout();
        return view;
    }

    private void initTopView(View view) {
        main_search_tv = (TextView) view.findViewById(R.id.main_search_tv);
        main_news_rl = (RelativeLayout) view.findViewById(R.id.main_news_rl);
        news_top_iv = (TextView) view.findViewById(R.id.news_top_iv);
    }

    private void initEvent() {
        main_search_tv.setOnClickListener(this);
        main_news_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_search_tv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            // Only hides the new-message badge; tapping the news row opens no screen.
            case R.id.main_news_rl:
                //隐藏TOP有新消息图标
                news_top_iv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clears the lists if they already exist, so calling this again rebuilds the ten tabs instead
     * of doubling them.
     */
    private void initTabLayout() {
        if (fragmentlist == null) {
            fragmentlist = new ArrayList<>();
        } else {
            fragmentlist.clear();
        }
        if (titles == null) {
            titles = new ArrayList<>();
        } else {
            titles.clear();
        }
        Collections.addAll(titles, aimTitles);
        //可以根据标签数先创建多个Fragment对象
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0)
                fragmentlist.add(new HomeFragmentIndex());
            else {
                // setTitle is called before the fragment reaches the pager, so its first request
                // already uses this tab's category.
                HomeFragmentOther homeFragmentOther = new HomeFragmentOther();
                homeFragmentOther.setTitle(titles.get(i));
                fragmentlist.add(homeFragmentOther);
            }
        }
        mTabLayout.setTabMode(0);
        //当viewpager滑动时，有滚动的指示器（滚动条），设置是否需要滚动效果
        mTabLayout.setNeedSwitchAnimation(true);
        //是否设置指示器的宽度随着字数变化而变化
        mTabLayout.setIndicatorWidthWrapContent(false);
        mTabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#FFFD501C"));
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFD501C"));
        mTabLayout.setSelectedTabIndicatorHeight(8);
        mTabLayout.setSelectedTabIndicatorWidth(30);
        //由于fragment中嵌套fragment，我们需要使用getChildFragmentManager()
        adapter = new MFragMPagerAdapter(getChildFragmentManager());
        adapter.setData(fragmentlist);
        adapter.setTitles(titles);
        // The adapter already holds its fragments and titles here, and setupWithViewPager comes
        // last, so the tabs are built from a filled adapter.
        viewPager.setAdapter(adapter);
        //默认展开第一个
        viewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(viewPager);
    }
}
