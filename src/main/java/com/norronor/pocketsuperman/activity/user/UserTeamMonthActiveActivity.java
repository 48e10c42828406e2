/*
 * Shows the logged-in user's active team members for this month as a paged list, with the member
 * total in num_tv. initView sets up the bar and the list, and initData loads page 1.
 * Pull-to-refresh resets to page 1 and sets isRefresh so the next response rewrites the total.
 * Load-more advances pageNo only while the last response's "next" was true. isFirstOpenPager makes
 * the progress dialog appear only until the first response with bizSucc true has been handled.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.adapter.TeamAdapter;
import com.norronor.pocketsuperman.base.MyBaseActivity;
import com.norronor.pocketsuperman.bean.TeamBean;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserTeamMonthActiveActivity extends MyBaseActivity
{
    private XRecyclerView Team_RecyclerView;
    private TextView num_tv;
    private boolean nextPage = false;
    private int pageNo = 1;
    private boolean isRefresh = true;//是否刷新
    private boolean isLoadmore = false;//是否加载更多
    private String userId;
    private Activity mContext;
    private TeamAdapter teamAdapter = null;
    private List<TeamBean> teamBeanList = new ArrayList<TeamBean>();
    private TeamBean teamBean = new TeamBean();
    /**
     * Stays true until a response with bizSucc true reaches DataDeal, so until then every request
     * shows the progress dialog.
     */
    private boolean isFirstOpenPager = true;//是否是这个页签第一次打开

    @Override
    protected void initView()
    {
        mContext = this;
        InitBaseBar(true, true, "本月活跃名单");
        Team_RecyclerView = (XRecyclerView) findView(R.id.teamRecyclerView);
        num_tv = (TextView) findView(R.id.num_tv);
        initRLV();
    }

    @Override
    protected void initData()
    {
        getDataByNet(false);
    }

    private void initRLV()
    {
        // The adapter is created only once, so a second call to initRLV keeps the existing rows.
        if (teamAdapter == null)
        {
            teamAdapter = new TeamAdapter(this);
        }
        Team_RecyclerView.setRefreshProgressStyle(22);
        Team_RecyclerView.setLoadingMoreProgressStyle(8);
        Team_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        Team_RecyclerView.setLoadingMoreEnabled(true);
        Team_RecyclerView.setAdapter(teamAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        Team_RecyclerView.setLayoutManager(gridLayoutManager);
        Team_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {

            @Override
            public void onRefresh()
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The adapter is not cleared here; the non-append load in DataDeal
                        // replaces all rows instead.
                        pageNo = 1;
                        isRefresh = true;
                        getDataByNet(false);
                        // Called right after the request starts, 500 ms after the pull, not when
                        // the data arrives.
                        Team_RecyclerView.refreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore()
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (nextPage)
                        {
                            pageNo = pageNo + 1;
                            getDataByNet(true);
                        } else
                        {
                            ToastUtils.toastShort(mContext, "没有更多数据了");
                        }
                        Team_RecyclerView.loadMoreComplete();
                    }
                }, 500);
            }
        });
    }

    private void getDataByNet(boolean isMoreData)
    {
        // The id is read again before each request. The value "_" means no logged-in user, which
        // leads to the login screen.
        userId = Sp_UserIdUtil.sp_getUserId(this);
        if (!userId.equals("_"))
        {
            OkGo.<String>post(NetApiConfig.teamMonthActive)
                    .tag(this)
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback()
                    {

                        @Override
                        public void onSuccess(Response<String> response)
                        {
                            // The dialog is stopped here and again in onFinish. Both calls are
                            // guarded by the same flag, which DataDeal may have cleared before
                            // onFinish runs.
                            if (isFirstOpenPager)
                            {
                                stopProgressDialog();
                            }
                            DataDeal(response.body(), isMoreData);
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response)
                        {
                            super.onCacheSuccess(response);
                            DataDeal(response.body(), isMoreData);
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request)
                        {
                            super.onStart(request);
                            // Only requests made while isFirstOpenPager is true show the dialog;
                            // later refreshes and load-mores rely on the list's own indicators.
                            if (isFirstOpenPager)
                            {
                                startProgressDialog();
                            }
                        }

                        @Override
                        public void onFinish()
                        {
                            super.onFinish();
                            if (isFirstOpenPager)
                            {
                                stopProgressDialog();
                            }
                        }
                    });
        } else
        {
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(mContext);
        }
    }

    private void DataDeal(String data, boolean isMoreData)
    {
        L.logI("QQ", "月活名单-->::" + JsonFormat.format(data));
        JSONObject jsonObject = JSON.parseObject(data.replaceAll("null", "0"));
        if (jsonObject.getBooleanValue("bizSucc"))
        {
            nextPage = jsonObject.getBooleanValue("next");
            // The total is rewritten only on the first successful load or after a refresh; for
            // example, userCount 12 shows as "12人". Load-more pages leave it alone.
            if (isRefresh||isFirstOpenPager)
            {
                num_tv.setText(jsonObject.getString("userCount")+"人");
                isFirstOpenPager=false;
            }
            if (teamBeanList.size() > 0)
            {
                teamBeanList.clear();
            }
            teamBeanList = JsonUtils.TeamMonthActiveUtil(data, false);
            // A non-append load replaces every row and clears isRefresh, so the following
            // load-more pages do not touch the total.
            if (isMoreData == false)
            {
                teamAdapter.setListAll(teamBeanList);
                isRefresh = false;
            } else
            {
                // A load-more that arrives while the adapter is still empty sets the list instead
                // of appending.
                if (teamAdapter != null && teamAdapter.getList().size() > 0)
                {
                    teamAdapter.addItemsToLast(teamBeanList);
                } else
                {
                    teamAdapter.setListAll(teamBeanList);
                }
            }
        } else
        {
            ToastUtils.toastShort(mContext, jsonObject.getString("errMsg"));
        }
    }

    @Override
    protected void initListener()
    {

    }

    /**
     * Supplies the layout resource for this screen, which contains the teamRecyclerView and num_tv
     * views looked up in initView.
     */
    @Override
    public int BindView()
    {
        return R.layout.act_team_month_active;
    }
}
