/*
 * Shows an income details screen: a header with two amounts fetched from the user-info endpoint,
 * and a tab strip over three fragment pages for combined, rebate and promotion income. initData
 * first starts the asynchronous request, then builds the parallel fragment and title lists, hands
 * them to the pager adapter and links the tab layout to the pager. A logged-out user, marked by
 * the stored id "_", gets a toast and is sent to the login screen instead of the request.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.fragment.user.UserItemFanLiIncomeFragment;
import com.norronor.pocketsuperman.fragment.user.UserItemTuiGuangIncomeFragment;
import com.norronor.pocketsuperman.fragment.user.UserItemZhongHeIncomeFragment;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

public class UserInComeActivity extends BaseNewActivity {

    private ImageView back_iv;
    private TextView user_income_rl_one_all_income_tv;
    private TextView user_income_rl_one_yu_e_tv;
    private MyTabLayout user_income_tablayout;
    private ViewPager user_income_viewpager;

    private MyPageAdapter myPageAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Created along with the field, so each initData call appends three more titles; entries must
     * line up index by index with fragments.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private Activity mContext;

    /**
     * Read again from stored preferences each time getDataByNet runs.
     */
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_income);

        // Stored so the back-button listener can call onBackPressed on this activity.
        mContext = this;

        hideToolbar(false);
        initView();
        initData();
    }

    @Override
    public void initView() {

        back_iv = (ImageView) findView(R.id.back_iv);
        user_income_rl_one_all_income_tv = (TextView) findView(R.id.user_income_rl_one_all_income_tv);
        user_income_rl_one_yu_e_tv = (TextView) findView(R.id.user_income_rl_one_yu_e_tv);
        user_income_tablayout = (MyTabLayout) findView(R.id.user_income_tablayout);

        user_income_viewpager = (ViewPager) findView(R.id.user_income_viewpager);

        mTitle.setText("收益明细");
    }

    @Override
    public void initData() {
        // Only starts the request; the header amounts arrive later in the callback, while the
        // pager below is built right away.
        getDataByNet();

        myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(new UserItemZhongHeIncomeFragment());
        fragments.add(new UserItemFanLiIncomeFragment());
        fragments.add(new UserItemTuiGuangIncomeFragment());

        titles.add("综合收益");
        titles.add("返利收益");
        titles.add("推广收益");

        // Both lists are given to the adapter before setAdapter, because the pager reads the page
        // count and items once it has the adapter.
        myPageAdapter.setData(fragments);
        myPageAdapter.setTitles(titles);

        user_income_tablayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        user_income_tablayout.setSelectedTabIndicatorColor(Color.parseColor("#fd501c"));//选中指示器
        user_income_tablayout.setSelectedTabIndicatorHeight(3);//指示器的高度
        user_income_tablayout.setIndicatorWidthWrapContent(true);// 设置指示器wrap_content
        user_income_tablayout.setNeedSwitchAnimation(true);// 滑动时文字即时变色
        user_income_tablayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#fd501c"));
        //绑定适配器
        user_income_viewpager.setAdapter(myPageAdapter);
        user_income_viewpager.setCurrentItem(0);

        // Called after setAdapter so the tabs are built from the adapter's three page titles and
        // follow page swipes.
        user_income_tablayout.setupWithViewPager(user_income_viewpager);
    }

    @Override
    public void initEvent() {
        // Wires the back arrow; the click goes through onBackPressed, so it acts like the system
        // back key.
        super.initEvent();

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.onBackPressed();
            }
        });
    }

    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(this);

        if (!userId.equals("_")) {
            String url = NetApiConfig.user_Login_info;
            OkGo.<String>post(url)//
                    .tag(this)//
                    .params("userId", userId)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Every "null" substring in the raw body is replaced before parsing. A
                            // field such as "amont":null therefore parses as 0.0, and the header
                            // shows "0.0" rather than a missing value.
                            JSONObject object = JSON.parseObject(response.body().replaceAll("null", "0.0"));
                            L.logI("QQ", "综合收益top信息:" + JsonFormat.format(response.body()));
                            // When bizSucc is true, jiesuanAmont fills the total income text and
                            // amont fills the balance text; any other result shows a short
                            // load-failure toast.
                            if (object.getBooleanValue("bizSucc")) {
                                user_income_rl_one_all_income_tv.setText(object.getString("jiesuanAmont"));
                                user_income_rl_one_yu_e_tv.setText(object.getString("amont"));
                            } else {
                                ToastUtils.toastShort(UserInComeActivity.this, "加载失败..！");
                            }

                        }
                    });
        } else {
            // The toast says the user has logged out, and then the login screen is opened.
            Toast.makeText(this, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(this);
        }
    }

    //Fragment适配器
    class MyPageAdapter extends FragmentPagerAdapter {

        /**
         * Both lists are held as given and read by position: page i shows datas.get(i) under the
         * tab titles.get(i).
         */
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
            return datas == null ? null : datas.get(position);
        }

        @Override
        public int getCount() {
            // The count comes only from datas, so titles needs at least as many entries or
            // getPageTitle throws for the positions it lacks; with no data set the pager has zero
            // pages.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null for every page while no titles are set.
            return titles == null ? null : titles.get(position);
        }
    }

    /**
     * Reports to the base activity that this screen does not support swipe-back.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

}
