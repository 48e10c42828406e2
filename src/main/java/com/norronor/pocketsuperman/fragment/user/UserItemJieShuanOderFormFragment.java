/*
 * Paged list of orders for one status tab, loaded the first time the tab becomes visible. Each
 * request posts userId, the status code from status() and pageNo, to the normal or the premium
 * order endpoint depending on the "type" argument; cached responses are used when the request
 * fails. Responses go through DataDeal, which either replaces or extends the adapter's list.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page, both after a one-second
 * delay. Subclasses change only status().
 */
package com.norronor.pocketsuperman.fragment.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.adapter.UserOrderAdapter;
import com.norronor.pocketsuperman.base.BaseLazyLoadFragment;
import com.norronor.pocketsuperman.bean.UserOrderBean;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页“已结算”标签：与已付款标签同一请求，status 为已结算（普通 3，精品 18，见 UserOrderAdapter）。
 * 参数 "type"：0 普通订单，1 精品（京东）订单。
 */
public class UserItemJieShuanOderFormFragment extends BaseLazyLoadFragment {

    private XRecyclerView order_RecyclerView;
    private UserOrderAdapter orderAdapter;
    /**
     * 1-based page number; refresh and onLazyLoad reset it, and load-more increments it before
     * requesting.
     */
    private int pageNo = 1;
    /**
     * Taken from the server's "next" field; load-more only requests another page while it is true.
     */
    private boolean nextPage = false; //分页相关
    private List<UserOrderBean> orderBeanList = new ArrayList<>();
    private int queryType = 0; //0普通，1精品
    /**
     * True until the first non-empty response arrives, which then replaces the list rather than
     * appending to it.
     */
    private boolean isFirstOpenPager = true;
    private String userId;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = View.inflate(mContext, R.layout.fragment_user_order, null);
        order_RecyclerView = (XRecyclerView) findView(rootView, R.id.order_RecyclerView);
        initRLV();
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // The fragment needs an int "type" argument; it is read on every lazy load, before the
        // request is built.
        queryType = getArguments().getInt("type");
        pageNo = 1;
        getDataByNet();
    }

    @Override
    public void initEvent() {

    }

    private void initRLV() {
        order_RecyclerView.setRefreshProgressStyle(22);
        order_RecyclerView.setLoadingMoreProgressStyle(8);
        order_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        order_RecyclerView.setLoadingMoreEnabled(true);
        orderAdapter = new UserOrderAdapter(mContext);
        order_RecyclerView.setAdapter(orderAdapter);
        // A one-column grid, which lays the orders out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        order_RecyclerView.setLayoutManager(gridLayoutManager);
        orderAdapter.setListAll(orderBeanList);

        order_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The one-second delay runs before the list is cleared and page 1 is requested;
                // refreshComplete is called as soon as the request has been sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (orderAdapter.getItemCount() > 0){
                            orderAdapter.clear();
                        }
                        pageNo = 1;
                        getDataByNet();
                        //刷新完成
                        order_RecyclerView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (nextPage) {
                            pageNo++;
                            getDataByNet();
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }
                        //加载更多
                        order_RecyclerView.loadMoreComplete();
                    }
                }, 1000);

            }
        });

        orderAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {

            }
        });

    }

    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // "_" is the stored marker for no logged-in user; in that case no request is made, a toast
        // is shown and the login screen opens.
        if (!userId.equals("_")){
            String url = queryType == 0 ? NetApiConfig.OrderForm : NetApiConfig.JingPinOrderLst; //普通 / 精品
            String type = status(queryType);
            OkGo.<String>post(url)
                    .tag(this)
                    .params("userId", userId)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .params("status", type)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body());
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            // Cached bodies go through the same DataDeal as live ones, so the list
                            // handling is the same for both.
                            DataDeal(response.body());
                        }
                    });
        }else {
            Toast.makeText(getActivity(), "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(getActivity());
        }
    }



    /** 该标签的订单状态：已结算 普通 3，精品 18。 */
    protected String status(int queryType) {
        // Overridden by the other order tabs so they can reuse the whole request and list logic
        // with their own status codes.
        return queryType == 0 ? "3" : "18";
    }

    private void DataDeal(String body) {
        JSONObject jsonObject = JSON.parseObject(body);
        L.logI("QQ","订单信息 status " + status(queryType) + ":" + JsonFormat.format(body));
        try{
            if(jsonObject.getBooleanValue("bizSucc")){
                JSONArray array = jsonObject.getJSONArray("orderLst");
                // An empty orderLst leaves the list and nextPage as they are.
                if(array.size()>0){
                    nextPage = jsonObject.getBooleanValue("next");
                    List<UserOrderBean> orderLst = new ArrayList<>();
                    //进行list数据处理
                    orderLst = JsonUtils.OrderUtil(body,mContext,queryType);
                    // The first response replaces the list. Later ones are appended, unless the
                    // adapter already holds more than 50 items, in which case the list is cleared
                    // and holds only the new page. Example: with 60 items shown, page 4 leaves
                    // only page 4's orders. After a refresh the adapter is empty, so page 1 is
                    // appended to nothing.
                    if(orderAdapter.getList().size() > 50 || isFirstOpenPager){
                        if(isFirstOpenPager){
                            isFirstOpenPager = false;
                        }else {
                            orderAdapter.clear();
                        }
                        orderAdapter.setListAll(orderLst);
                    }else {
                        orderAdapter.addItemsToLast(orderLst);
                    }
                }
            }else{
                ToastUtils.toastShort(getActivity(),jsonObject.getString("errMsg"));
            }
        }catch (Exception e){
        }
    }
}
