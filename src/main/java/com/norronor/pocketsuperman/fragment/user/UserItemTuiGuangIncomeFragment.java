/*
 * Shows the signed-in user's promotion income records in a pull-to-refresh list, fetched page by
 * page from NetApiConfig.user_income_TuiguangAndFanLi with type "1". onLazyLoad and the refresh
 * listener reset pageNo to 1, while load-more advances it only if the last non-empty response's
 * next flag was true. Every path goes through getDataByNet, whose response is parsed by DataDeal
 * into the shared IncomeOtherAdapter. DataDeal uses incomeOtherAdapter, which only initRLV
 * creates. When no user id is stored, no request is sent and the login screen opens instead.
 */
package com.norronor.pocketsuperman.fragment.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.Intent;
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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.adapter.IncomeOtherAdapter;
import com.norronor.pocketsuperman.base.BaseLazyLoadFragment;
import com.norronor.pocketsuperman.bean.IncomeBean;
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
 * 收益明细页“推广收益”标签：与返利收益同一请求，type 为 "1"（推广）。
 */
public class UserItemTuiGuangIncomeFragment extends BaseLazyLoadFragment {

    private XRecyclerView userIncomeRecyclerView;
    /**
     * Page to request next. It is 1 for a first load or a refresh, and only onLoadMore increases
     * it.
     */
    private int pageNo = 1;
    /**
     * Set from the response's next flag, and only when that response has records, so an empty page
     * leaves the earlier value in place.
     */
    private boolean nextPage = false; //分页相关
    private List<IncomeBean> BeanList = new ArrayList<>();
    private IncomeOtherAdapter incomeOtherAdapter;
    /**
     * True until the first non-empty page arrives. That page replaces the adapter's list instead
     * of being appended to it.
     */
    private boolean isFirstOpenPager = true;
    private String userId;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = View.inflate(mContext, R.layout.fragment_user_income_item_other, null);
        userIncomeRecyclerView = (XRecyclerView) findView(rootView, R.id.userIncomeRecyclerView);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        pageNo = 1;
        getDataByNet();
    }

    @Override
    public void initEvent() {
        initRLV();
    }

    private void initRLV() {
        userIncomeRecyclerView.setRefreshProgressStyle(22);
        userIncomeRecyclerView.setLoadingMoreProgressStyle(8);
        userIncomeRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        userIncomeRecyclerView.setLoadingMoreEnabled(true);
        incomeOtherAdapter = new IncomeOtherAdapter(mContext);
        userIncomeRecyclerView.setAdapter(incomeOtherAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        userIncomeRecyclerView.setLayoutManager(gridLayoutManager);
        // Starts the adapter from BeanList, which is still empty here. Later rows come through
        // setListAll or addItemsToLast in DataDeal.
        incomeOtherAdapter.setListAll(BeanList);

        userIncomeRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second later on a new Handler. refreshComplete is called as
                // soon as the request is sent, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Old rows are removed first. After the first load, DataDeal appends
                        // unless more than 50 rows are shown, so without this step page 1 would be
                        // added after the old rows.
                        if (incomeOtherAdapter.getItemCount() > 0){
                            incomeOtherAdapter.clear();
                        }
                        pageNo = 1;
                        getDataByNet();
                        //刷新完成
                        userIncomeRecyclerView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When nextPage is false, no request is sent and only a toast appears.
                        // loadMoreComplete runs in both cases.
                        if (nextPage) {
                            pageNo++;
                            getDataByNet();
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }
                        //加载更多
                        userIncomeRecyclerView.loadMoreComplete();
                    }
                }, 1000);

            }
        });

        incomeOtherAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {

            }
        });

    }

    /**
     * The user id is read again on every call, so a logout between pages is caught on the next
     * request.
     */
    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // "_" is what Sp_UserIdUtil returns when no id is stored.
        if (!userId.equals("_")){
            // The request is tagged with this fragment. A cached response, if OkGo delivers one,
            // is handled exactly like a network response.
            OkGo.<String>post(NetApiConfig.user_income_TuiguangAndFanLi)
                    .tag(this)
                    .params("userId", userId)
                    .params("type", "1") //推广
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body());
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            DataDeal(response.body());
                        }
                    });
        }else {
            Toast.makeText(getActivity(), "你已退出登录...！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Parses a response body and updates the list. The first non-empty page replaces the list, and
     * later pages are appended. Once the adapter already holds more than 50 rows, the list is
     * cleared and replaced by the new page. Example: with 55 rows shown, a 10-row page leaves 10
     * rows; with 40 rows shown, it leaves 50.
     */
    private void DataDeal(String body) {
        JSONObject jsonObject = JSON.parseObject(body);
        L.logI("QQ","推广收益信息"+JsonFormat.format(body));
        try{
            if(jsonObject.getBooleanValue("bizSucc")){
                JSONArray cashRecordLst = jsonObject.getJSONArray("cashRecordLst");
                // An empty cashRecordLst changes nothing, neither the rows nor nextPage.
                if(cashRecordLst.size()>0){
                    nextPage = jsonObject.getBooleanValue("next");
                    List<IncomeBean> incomeLst = new ArrayList<>();
                    // JsonUtils.InComeUtil turns the whole body into IncomeBean items, with 0 as
                    // its third argument.
                    incomeLst = JsonUtils.InComeUtil(body,mContext,0);
                    if(incomeOtherAdapter.getList().size() > 50 || isFirstOpenPager){
                        if(isFirstOpenPager){
                            isFirstOpenPager = false;
                        }else {
                            incomeOtherAdapter.clear();
                        }
                        incomeOtherAdapter.setListAll(incomeLst);
                    }else {
                        incomeOtherAdapter.addItemsToLast(incomeLst);
                    }
                }
            }else{
                // When bizSucc is false, the server's errMsg is shown as a short toast.
                ToastUtils.toastShort(getActivity(),jsonObject.getString("errMsg"));
            }
        }catch (Exception e){
        }

    }
}
