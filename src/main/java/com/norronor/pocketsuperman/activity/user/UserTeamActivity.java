/*
 * Builds the team screen as three fan tabs whose titles can carry counts from the server. initData
 * posts the stored user id to the team fan count endpoint. Whether the request succeeds or fails,
 * NetDataDeal fills the shared titles list, creates the three fragments and joins them to the tab
 * layout through the inner pager adapter. initView must run before initData, because NetDataDeal
 * uses the tab layout and pager that initView looks up. The toolbar's right button opens the
 * monthly active list.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.fragment.user.UserItemTeamJianJieFragment;
import com.norronor.pocketsuperman.fragment.user.UserItemTeamTeamFragment;
import com.norronor.pocketsuperman.fragment.user.UserItemTeamZhiShuFragment;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

//我的页签列表界面
public class UserTeamActivity extends BaseNewActivity
{
    private MyTabLayout tab_inform;
    private ViewPager viewpager_inform;
    private ArrayList<Fragment> fragments;
    private UserOrderFormActivity.MyPageAdapter myPageAdapter;
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * Stays null when the stored id is "_", which the code treats as no logged-in user; the
     * request is sent either way.
     */
    private String userId = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        initView();
        initData();
    }

    @Override
    public void initData()
    {
        // Cleared so that a repeated initData does not append three more titles after the previous
        // three.
        if (titles.size() > 0)
        {
            titles.clear();
        }
        if (!Sp_UserIdUtil.sp_getUserId(this).equals("_"))
        {
            userId = Sp_UserIdUtil.sp_getUserId(this);
        }
        OkGo.<String>post(NetApiConfig.selectTeamFansCount)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", userId)
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        // Every "null" substring in the body becomes "0", so
                        // {"firstUserCount":null} is read as 0 and the tab shows "(0)" rather than
                        // "(null)".
                        String data = response.body().replaceAll("null", "0");
                        NetDataDeal(data, true);
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        L.logI("QQ", "团队数量统计请求失败:" + response.body());
                        super.onError(response);
                        // The body is passed along but ignored, because isSuccess is false and
                        // only the plain titles are added.
                        NetDataDeal(response.body(), false);
                    }
                });
    }

    /**
     * Always adds exactly three titles, in the same order as the three fragments, because the
     * pager pairs titles and fragments by index. It then builds a new adapter and attaches it to
     * the pager and tabs.
     */
    private void NetDataDeal(String data, boolean isSuccess)
    {
        if (isSuccess)
        {
            L.logI("QQ", "团队数量统计:" + JsonFormat.format(data));
            try
            {
                JSONObject jsonObject = JSON.parseObject(data);
                // getBooleanValue yields false when "bizSucc" is missing, so a response without it
                // gets the plain titles.
                if (jsonObject.getBooleanValue("bizSucc"))
                {
                    // With firstUserCount 5 this gives "直属粉丝(5)"; this index 0 belongs to the
                    // direct-fan fragment added first below.
                    titles.add("直属粉丝(" + jsonObject.getString("firstUserCount") + ")");
                    titles.add("间接粉丝(" + jsonObject.getString("secondUserCount") + ")");
                    titles.add("团队粉丝(" + jsonObject.getString("teamUserCount") + ")");
                } else
                {
                    titles.add("直属粉丝");
                    titles.add("间接粉丝");
                    titles.add("团队粉丝");
                }
            } catch (Exception e)
            {
                titles.add("直属粉丝");
                titles.add("间接粉丝");
                titles.add("团队粉丝");
            }
        } else
        {
            titles.add("直属粉丝");
            titles.add("间接粉丝");
            titles.add("团队粉丝");
        }
        fragments = new ArrayList<>();
        fragments.add(new UserItemTeamZhiShuFragment());
        fragments.add(new UserItemTeamJianJieFragment());
        fragments.add(new UserItemTeamTeamFragment());
        // A fresh adapter is made on each call. It holds the same titles list by reference, not a
        // copy.
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        myPageAdapter.setData(fragments);
        myPageAdapter.setTitles(titles);
        tab_inform.setNeedSwitchAnimation(true);
        tab_inform.setIndicatorWidthWrapContent(false);
        tab_inform.setTabTextColors(Color.parseColor("#FF333333"), Color.parseColor("#FF807BF3"));
        tab_inform.setSelectedTabIndicatorColor(Color.parseColor("#FF807BF3"));
        tab_inform.setSelectedTabIndicatorHeight(8);
        tab_inform.setSelectedTabIndicatorWidth(30);
        viewpager_inform.setAdapter(myPageAdapter);
        viewpager_inform.setCurrentItem(0);
        // Called after setAdapter so the tabs read their labels from the adapter's getPageTitle.
        tab_inform.setupWithViewPager(viewpager_inform);
    }


    @Override
    public void initView()
    {
        tab_inform = (MyTabLayout) findView(R.id.tab_inform);
        viewpager_inform = (ViewPager) findView(R.id.viewpager_inform);
        mTitle.setText("团队");
        mRight.setText("月活名单");
    }

    @Override
    public void mToolBarRightEvent()
    {
        super.mToolBarRightEvent();
        try
        {
            // If the target activity class cannot be loaded, the NoClassDefFoundError is caught
            // and the tap does nothing.
            Intent intent = new Intent(this, UserTeamMonthActiveActivity.class);
            startActivity(intent);
        } catch (NoClassDefFoundError e)
        {

        }
    }

    /**
     * Serves fragments and titles from the two lists given by setData and setTitles. With no
     * fragment list set, it reports zero pages.
     */
    class MyPageAdapter extends FragmentPagerAdapter
    {
        ArrayList<Fragment> datas;
        ArrayList<String> titles;

        public MyPageAdapter(FragmentManager fm)
        {
            super(fm);
        }

        public void setData(ArrayList<Fragment> fragments)
        {
            this.datas = fragments;
        }

        public void setTitles(ArrayList<String> titles)
        {
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int position)
        {
            return datas == null ? null : datas.get(position);
        }

        @Override
        public int getCount()
        {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Indexes titles with the same position as the fragments, so the titles list needs at
            // least as many entries as there are fragments.
            return titles == null ? null : titles.get(position);
        }

    }

}
