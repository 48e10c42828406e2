/*
 * Shows the founder income screen, with a total amount at the top and a paged list of income
 * records below, both filled from one POST endpoint. initView sets up the list and its
 * pull-to-refresh and load-more listeners, and initData makes the first request for page 1. Every
 * request goes through getDataByNet, which sends userId and pageNo, and every answer goes through
 * DataDeal. The fields pageNo, nextPage, isFirstOpenPager, isRefresh and isLoadmore are shared
 * between the listeners and DataDeal. They decide whether a response replaces the list, is
 * appended to it, or also updates the total.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.adapter.IncomeAgentAdapter;
import com.norronor.pocketsuperman.base.MyBaseActivity;
import com.norronor.pocketsuperman.bean.IncomeBean;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserAgentIncomeActivity extends MyBaseActivity {

    private TextView agent_income_allprice_tv;
    private XRecyclerView agent_income_record_rlv;

    private Activity mContext;
    /**
     * Static, so the last id read is shared by every instance of this screen; it is read again
     * from preferences before each request.
     */
    private static String userId;

    private IncomeAgentAdapter incomeAgentAdapter = null; //收益

    private List<IncomeBean> incomeBeanList = new ArrayList<>();

    /**
     * Page sent with the next request; starts at 1, is reset to 1 on refresh and is increased by
     * one on each load-more that goes out.
     */
    private int pageNo = 1;  //当前页数
    /**
     * Copied from the response's next field, but only when that page had records; while it is
     * false, load-more sends nothing.
     */
    private boolean nextPage = false;  //判断是否有下一页

    /**
     * True until the first non-empty page is put into the adapter; while it is true, the request
     * callbacks show and hide the progress dialog.
     */
    private boolean isFirstOpenPager = true;
    /**
     * Cleared in DataDeal only after a non-empty page has replaced the list.
     */
    private boolean isRefresh = false;  //是否刷新
    private boolean isLoadmore = false;  //是否加载更多

    @Override
    protected void initView() {
        agent_income_allprice_tv = findView(R.id.agent_income_allprice_tv);
        agent_income_record_rlv = findView(R.id.agent_income_record_rlv);
        InitBaseBar(true, true, "创始人收益");
        // Must be set before initRLV, which builds the adapter and the divider from it.
        mContext = this;

        initRLV();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getDataByNet();
    }

    /**
     * Sets up the list once, with its adapter, divider, layout manager and listeners. The adapter
     * starts bound to the empty incomeBeanList, and DataDeal later swaps or extends its list.
     */
    private void initRLV() {

        if (incomeAgentAdapter == null) {
            incomeAgentAdapter = new IncomeAgentAdapter(mContext);
        }
        agent_income_record_rlv.setRefreshProgressStyle(22);
        agent_income_record_rlv.setLoadingMoreProgressStyle(8);
        agent_income_record_rlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).
                drawable(R.drawable.divider_order_shape).size(2).build());
        agent_income_record_rlv.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);//设置xrecyclerview的箭头
        agent_income_record_rlv.setLoadingMoreEnabled(true);
        agent_income_record_rlv.setAdapter(incomeAgentAdapter);
        LinearLayoutManager mgr = new LinearLayoutManager(mContext);
        mgr.setOrientation(OrientationHelper.VERTICAL);
        agent_income_record_rlv.setLayoutManager(mgr);
        incomeAgentAdapter.setListAll(incomeBeanList);

        //给recyclerview设置刷新监听器
        agent_income_record_rlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // After 500 ms, goes back to page 1 and marks the request as a refresh so DataDeal
                // replaces the list instead of appending. The refresh header is closed right after
                // the request is sent, not when its answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNo = 1;
                        getDataByNet();  //请求网络数据
                        agent_income_record_rlv.refreshComplete();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {

                // load more data here
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // nextPage holds the value from the last non-empty page, so with
                        // next=false the page number is not advanced and only a toast is shown.
                        if (nextPage) {
                            isLoadmore = true;
                            pageNo++;
                            getDataByNet();  //请求网络数据
                        } else {
                            ToastUtils.toastShort(mContext, "没有更多数据了");
                        }

                        // Runs in both branches, so the load-more footer is closed whether or not
                        // a request went out.
                        agent_income_record_rlv.loadMoreComplete();
                    }
                }, 1000);
            }
        });

        incomeAgentAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {
            }
        });
    }

    //请求网络数据
    private void getDataByNet() {
        // The stored id "_" is treated as logged out: no request is sent, a toast is shown and the
        // login screen is opened.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);

        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.agentIncome)
                    .tag(this)
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The dialog depends on isFirstOpenPager, so refresh and load-more
                            // requests after the first filled page run without it.
                            if (isFirstOpenPager) {
                                stopProgressDialog();
                            }
                            DataDeal(response.body());
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            if (isFirstOpenPager) {
                                stopProgressDialog();
                            }
                            DataDeal(response.body());
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            if (isFirstOpenPager) {
                                startProgressDialog();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isFirstOpenPager) {
                                stopProgressDialog();
                            }
                        }
                    });
        } else {
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(mContext);
        }
    }

    /**
     * Handles one page answer. If bizSucc is false, errMsg is shown. Otherwise the total is set
     * only for a plain load, and a non-empty cashRecordLst either replaces the adapter list or is
     * appended to it.
     */
    private void DataDeal(String response) {
        // The parse sits outside the try block, so a body that is not JSON throws out of DataDeal.
        JSONObject jsonObject = JSON.parseObject(response);
        L.logI("QQ", "代理收益信息" + JsonFormat.format(response));
        try {
            if (jsonObject.getBooleanValue("bizSucc")) {
                //获取所有收益图解
                if (!isRefresh && !isLoadmore) {
                    // Set only when the answer is neither a refresh nor a load-more, such as the
                    // first open.
                    agent_income_allprice_tv.setText("￥" + jsonObject.getString("profitAmont"));
                }
                //获取收益详情
                if (jsonObject.getJSONArray("cashRecordLst").size() > 0) {
                    nextPage = jsonObject.getBooleanValue("next");
                    List<IncomeBean> incomeList = JsonUtils.InComeUtil(response, mContext, 0);
                    // Replaces the list when it already holds more than 60 items, on the first
                    // filled page, or on refresh; otherwise the page is appended. For example,
                    // with 50 items shown, a load-more for page 3 appends; with 61 shown, the same
                    // load-more replaces them with page 3 alone.
                    if (incomeAgentAdapter.getList().size() > 60 || isFirstOpenPager || isRefresh) {
                        incomeAgentAdapter.setListAll(incomeList);
                        isRefresh = false;
                        isFirstOpenPager = false;
                    } else {
                        incomeAgentAdapter.addItemsToLast(incomeList);
                        isLoadmore = false;
                    }
                }
            } else {
                ToastUtils.toastShort(mContext, jsonObject.getString("errMsg"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int BindView() {
        return R.layout.act_agent_income;
    }
}
