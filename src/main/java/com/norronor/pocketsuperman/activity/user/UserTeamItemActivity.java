/*
 * Lists the direct fans of one team member, who is passed in the intent as the serializable
 * "teamBean". initData takes that member's id, requests their fan count to add to the title, and
 * loads page 1 through getDataByNet. Pull-to-refresh goes back to page 1, and load-more moves to
 * the next page only when the last response said "next" was true. DataDeal replaces the adapter's
 * items or appends to them depending on isMoreData, and it updates nextPage for the next
 * load-more.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.adapter.TeamAdapter;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.bean.TeamBean;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserTeamItemActivity extends BaseNewActivity
{
    private XRecyclerView Team_RecyclerView;
    private TeamAdapter teamAdapter;
    private boolean nextPage = false;
    private int pageNo = 1;
    private List<TeamBean> teamBeanList = new ArrayList<TeamBean>();
    private TeamBean teamBean = new TeamBean();
    /**
     * Base title; a successful count request turns it into, for example, "Ta的推荐(4)".
     */
    String Title = "Ta的推荐";
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_user_team);
        initView();
        initData();
    }

    @Override
    public void initView()
    {
        Team_RecyclerView = (XRecyclerView) findView(R.id.userTeam_RecyclerView);
        initRLV();
    }

    @Override
    public void initData()
    {
        // The launching intent must carry extras with a "teamBean" entry, since getExtras() is
        // dereferenced directly.
        teamBean = (TeamBean) getIntent().getExtras().getSerializable("teamBean");
        userId = teamBean.getId();
        pageNo = 1;
        // The count request and the list request started below run independently; neither waits
        // for the other.
        OkGo.<String>post(NetApiConfig.selectTeamFansCount)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", userId)
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        // "null" substrings become "0" so a null count shows as 0.
                        String data = response.body().replaceAll("null", "0");
                        JSONObject jsonObject = JSON.parseObject(data);
                        try
                        {
                            if (jsonObject.getBooleanValue("bizSucc"))
                            {
                                Title = Title + "(" + jsonObject.getString("firstUserCount") + ")";
                            }
                        } catch (Exception e)
                        {

                        }
                        // The title is set whether or not bizSucc was true; only the count suffix
                        // depends on it.
                        mTitle.setText(Title);
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        L.logI("QQ", "团队数量统计请求失败:" + response.body());
                        super.onError(response);
                        mTitle.setText(Title);
                    }
                });
        getDataByNet(false);
    }

    private void initRLV()
    {
        Team_RecyclerView.setRefreshProgressStyle(22);
        Team_RecyclerView.setLoadingMoreProgressStyle(8);
        Team_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        Team_RecyclerView.setLoadingMoreEnabled(true);
        teamAdapter = new TeamAdapter(this);
        Team_RecyclerView.setAdapter(teamAdapter);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        Team_RecyclerView.setLayoutManager(gridLayoutManager);
        Team_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // Waits 1000 ms before reloading. refreshComplete runs right after the request is
                // started, not after it returns.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The old rows are cleared first, so page 1 is not shown on top of earlier
                        // pages.
                        if (teamAdapter.getItemCount() > 0)
                        {
                            teamAdapter.clear();
                        }
                        pageNo = 1;
                        getDataByNet(false);
                        Team_RecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore()
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // nextPage comes from the last DataDeal; for example, with pageNo 1 and
                        // next true, this requests page 2 and appends it.
                        if (nextPage)
                        {
                            pageNo = pageNo + 1;
                            getDataByNet(true);
                        } else
                        {
                            ToastUtils.toastShort(UserTeamItemActivity.this, "没有更多数据了");
                        }
                        Team_RecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    private void getDataByNet(boolean isMoreData)
    {
        // A member id of "0" is treated as logged out: the user is told so and sent to the login
        // screen instead.
        if (!userId.equals("0"))
        {
            OkGo.<String>post(NetApiConfig.ZhiOrJianFans)
                    .tag(this)
                    .params("userId", userId)
                    .params("flg", "1")
                    .params("pageNo", pageNo)
                    .execute(new StringCallback()
                    {

                        @Override
                        public void onSuccess(Response<String> response)
                        {
                            DataDeal(response.body(), isMoreData);
                        }

                        // Cached responses go through the same handling as network ones.
                        @Override
                        public void onCacheSuccess(Response<String> response)
                        {
                            super.onCacheSuccess(response);
                            DataDeal(response.body(), isMoreData);

                        }

                    });
        } else
        {
            Toast.makeText(this, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Turns one page of the response into adapter rows. When bizSucc is false, it shows the
     * server's errMsg instead.
     */
    private void DataDeal(String data, boolean isMoreData)
    {
        L.logI("QQ", "直属粉丝-->下属::" + JsonFormat.format(data));
        // The "null"-to-"0" copy is used only to read the flags. The rows are built from the
        // unmodified data string.
        JSONObject jsonObject = JSON.parseObject(data.replaceAll("null", "0"));
        if (jsonObject.getBooleanValue("bizSucc"))
        {
            nextPage = jsonObject.getBooleanValue("next");
            if (teamBeanList.size() > 0)
            {
                teamBeanList.clear();
            }
            teamBeanList = JsonUtils.TeamUtil(data, false);
            // A load-more page is appended to the existing rows; the first load or a refresh
            // replaces them all.
            if (isMoreData)
            {
                teamAdapter.addItemsToLast(teamBeanList);
            } else
            {
                teamAdapter.setListAll(teamBeanList);
            }
        } else
        {
            ToastUtils.toastShort(this, jsonObject.getString("errMsg"));
        }
    }
}
