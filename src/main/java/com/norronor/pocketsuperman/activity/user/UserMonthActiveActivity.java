/*
 * Lists the current month's active team members in a paged pull-to-refresh list. initView sets up
 * the XRecyclerView and TeamAdapter, and its refresh and load-more listeners call getDataByNet,
 * which posts userId, flg=1 and the current pageNo. DataDeal parses the reply, stores the "next"
 * flag that decides whether load-more fetches another page, and either replaces or appends the
 * adapter's items. pageNo and nextPage are shared between the two listeners.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.adapter.TeamAdapter;
import com.norronor.pocketsuperman.base.MyBaseActivity;
import com.norronor.pocketsuperman.bean.TeamBean;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的本月活跃团队
 */
public class UserMonthActiveActivity extends MyBaseActivity {

    private String userId;//使用到的userId
    private List<TeamBean> teamBeanList = new ArrayList<>();
    private TeamBean teamBean = new TeamBean();
    private Activity mContext;
    private XRecyclerView Team_RecyclerView;
    private TeamAdapter teamAdapter;
    /**
     * Set from the "next" field of each successful reply; load-more fetches another page only
     * while it is true.
     */
    private boolean nextPage = false;
    /**
     * The 1-based page sent with the request; refresh resets it to 1 and load-more increments it
     * before requesting.
     */
    private int pageNo = 1;
    private TextView sort_hint_tv;
    private TextView sort_num_tv;

    @Override
    protected void initData() {
        this.mContext = this;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        Team_RecyclerView = (XRecyclerView) findView(R.id.month_active_RecyclerView);
        sort_hint_tv = (TextView) findView(R.id.sort_hint_tv);
        sort_num_tv = (TextView) findView(R.id.sort_num_tv);
        initRLV();
    }

    private void initRLV() {
        Team_RecyclerView.setRefreshProgressStyle(22);
        Team_RecyclerView.setLoadingMoreProgressStyle(8);
        Team_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        Team_RecyclerView.setLoadingMoreEnabled(true);
        teamAdapter = new TeamAdapter(this);
        Team_RecyclerView.setAdapter(teamAdapter);
        // A single-column grid, so items are laid out one per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        Team_RecyclerView.setLayoutManager(layoutManager);

        Team_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the list before page 1 is fetched, so the refreshed reply
                        // replaces the old items rather than appending to them.
                        if (teamAdapter.getItemCount() > 0) {
                            teamAdapter.clear();//清理掉现有的
                        }
                        pageNo = 1;
                        getDataByNet(false);
                        // Called once the request is queued, before its reply arrives.
                        Team_RecyclerView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after page 1 replies with next=true, load-more sets pageNo
                        // to 2 and appends that page; when next=false it only shows the "no more
                        // data" toast.
                        if (nextPage) {//有下一页，就加载下一页
                            pageNo++;
                            getDataByNet(true);
                        } else {
                            ToastUtils.toastShort(mContext, "没有更多数据了");
                        }
                        Team_RecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    private void getDataByNet(boolean isMoreData) {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // The id "_" is treated as logged out, which opens the login screen instead of requesting.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.ZhiOrJianFans)
                    .tag(this)
                    .params("userId", userId)
                    .params("flg", "1")
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body(), isMoreData);
                        }

                        //缓存数据同样处理
                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            // Replies served from cache go through DataDeal the same way as
                            // network replies, with the same append-or-replace flag.
                            super.onCacheSuccess(response);
                            DataDeal(response.body(), isMoreData);
                        }
                    });
        } else {
            //没有获取到usrID ,就先推出去
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, UserLoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    //处理返回的数据
    private void DataDeal(String responseEntity, boolean isMoreData) {
        L.logI("QQ", "直属粉丝-->下属::" + JsonFormat.format(responseEntity));
        // Every literal "null" in the text becomes "0" only for reading bizSucc, next and errMsg;
        // the team list is parsed from the unmodified body.
        JSONObject object = JSON.parseObject(responseEntity.replaceAll("null", "0"));
        boolean bizSucc = object.getBooleanValue("bizSucc");
        if (bizSucc) {
            nextPage = object.getBooleanValue("next");//获取此分页后是否还有数据
            if (teamBeanList.size() > 0) {
                teamBeanList.clear();
            }
            // teamBeanList now refers to a list holding only the page just received, not the
            // accumulated rows.
            teamBeanList = JsonUtils.TeamUtil(responseEntity, false);
            // true comes from load-more and appends the page; false comes from refresh and
            // replaces all rows.
            if (isMoreData) {
                teamAdapter.addItemsToLast(teamBeanList);
            } else {
                teamAdapter.setListAll(teamBeanList);
            }
        } else {
            String errMsg = object.getString("errMsg");
            ToastUtils.toastShort(mContext, errMsg);
        }
    }

    @Override
    public int BindView() {
        return R.layout.act_month_active;
    }
}
