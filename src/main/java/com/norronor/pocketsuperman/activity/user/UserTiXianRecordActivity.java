/*
 * Shows the user's withdrawal history in a pull-to-refresh list that pages through the server's
 * records. Each time the screen starts, a refresh is triggered that reloads page 1. Loading more
 * requests the next page only while the last response reported another one. The shared pageNo,
 * isLoad and nextPage fields tell the response handler whether to replace the list or append to
 * it. With no logged-in user, it opens the login screen instead.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.adapter.TiXianRecordRVAdapter;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.bean.TiXianRecordBean;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserTiXianRecordActivity extends BaseNewActivity {
    /**
     * XRecyclerView 提现记录 Id
     */
    private XRecyclerView tiXianRecord_recyclerView;
    private TiXianRecordRVAdapter recordRVAdapter;
    /**
     * XRecyclerView 适配器
     */
    private TiXianRecordRVAdapter tiXianRecordRVAdapter;
    /**
     * 提现记录 信息 数据结合
     */
    private static List<TiXianRecordBean> recordBeanList = new ArrayList<>();


    private Activity mContent = this;
    private String userId = null;
    /**
     * Copied from the "next" flag of the last non-empty page and gates onLoadMore; it stays false
     * until a response says otherwise.
     */
    private boolean nextPage = false;
    private int pageNo = 1;
    /**
     * True only while an appended page is pending, so the response handler knows to add rows
     * rather than replace them.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_money_tixian_record);

        initView();
        initData();
    }


    @Override
    public void initView() {
        tiXianRecord_recyclerView = findView(R.id.tiXianRecord_recyclerView);

        mTitle.setText("提现记录");
    }

    @Override
    public void initData() {
        initRLV();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (tiXianRecord_recyclerView != null) {
            // Called on every start, including a return from another screen, so the list is
            // reloaded from page 1 each time.
            tiXianRecord_recyclerView.setRefreshing(true);//一旦调用下拉刷新就会执行刷新的回调
        }
    }

    private void initRLV() {
        //设置刷新Progress样式
        tiXianRecord_recyclerView.setRefreshProgressStyle(22);  //设置进度条的样式
        tiXianRecord_recyclerView.setLoadingMoreProgressStyle(8);  //设置加载更多的样式

        tiXianRecord_recyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow); //设置进度条的箭头图片

        //设置是否开启加载更多
        tiXianRecord_recyclerView.setLoadingMoreEnabled(true);

        //初始化adapter
        tiXianRecordRVAdapter = new TiXianRecordRVAdapter(this);
        tiXianRecord_recyclerView.setAdapter(tiXianRecordRVAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        tiXianRecord_recyclerView.setLayoutManager(layoutManager);

        // Fills the adapter with the static list until the first response replaces its contents.
        tiXianRecordRVAdapter.setListAll(recordBeanList);
        //设置下拉刷新及上拉加载更多回调
        tiXianRecord_recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request starts one second after the gesture.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下拉刷新总是从第一页开始
                        pageNo = 1;
                        isLoad = false;
                        getDataByNet();
                        // Ends the refresh indicator as soon as the request is queued, before its
                        // asynchronous response arrives.
                        tiXianRecord_recyclerView.refreshComplete();

                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without a further page the indicator is simply closed and pageNo stays
                        // put.
                        if (nextPage) {
                            // e.g. after page 1 with next true, this asks for page 2 and marks the
                            // result to be appended.
                            pageNo++;
                            isLoad = true;
                            getDataByNet();
                        }

                        tiXianRecord_recyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });

        //设置点击事件
        tiXianRecordRVAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
            }
        });
    }



    /*数据*/
    private void getDataByNet() {

        userId = Sp_UserIdUtil.sp_getUserId(mContent);
        if (!userId.equals("_")) {

            OkGo.<String>post(NetApiConfig.user_TiXian_record)
                    .tag(this)
                    .params("userId", userId)
                    .params("pageNo",pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            L.logI("QQ", "提现记录信息" + JsonFormat.format(response.body()));

                            try {
                                JSONObject data = JSON.parseObject(response.body());

                                if (data.getBooleanValue("bizSucc")) {
                                    // An empty withdrawLst changes nothing: the rows stay, and
                                    // nextPage keeps its previous value.
                                    if (data.getJSONArray("withdrawLst").size() > 0) {
                                        nextPage = data.getBooleanValue("next");

                                        List<TiXianRecordBean> list = JsonUtils.TiXianRecordJsonUtil(response.body(), mContent);
                                        if (isLoad){
                                            tiXianRecordRVAdapter.addItemsToLast(list);
                                            isLoad = false;
                                        }else{
                                            tiXianRecordRVAdapter.setListAll(list);
                                            // Resetting here keeps a replaced list and the page
                                            // counter in step at page 1.
                                            pageNo = 1;
                                        }
                                    }
                                } else {
                                    ToastUtils.toastShort(UserTiXianRecordActivity.this, data.getString("errMsg"));
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
        } else {
            Toast.makeText(mContent, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            // The login screen is opened on top, and this activity is not finished.
            startActivity(new Intent(UserTiXianRecordActivity.this, UserLoginActivity.class));
        }

    }


}
