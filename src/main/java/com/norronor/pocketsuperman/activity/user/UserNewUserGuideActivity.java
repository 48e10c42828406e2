/*
 * Shows a pull-to-refresh list of new-user guide entries from the server, and opens a video page
 * for the entry the user taps. initView sets up the XRecyclerView and its adapter, and initData
 * asks for page 1. getDataByNet posts to the guide endpoint and passes both live and cached
 * responses to DataDeal. DataDeal checks bizSucc, builds beans from the xinshouLst array through
 * JsonDataDeal, and replaces or appends the adapter's items depending on isLoadMore. Refresh and
 * load-more each wait one second before they act.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.adapter.UserNewUserGuideRVAdapter;
import com.norronor.pocketsuperman.base.MyBaseActivity;
import com.norronor.pocketsuperman.bean.UserNewUserGuideBean;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
//“新人引导”界面
public class UserNewUserGuideActivity extends MyBaseActivity {
    private XRecyclerView newUserGuideXRecyclerView;
    private UserNewUserGuideRVAdapter userGuideRVAdapter = null;//新手引导适配器
    private List<UserNewUserGuideBean> newUserGuideBeanList = new ArrayList<>();//新手引导数据集
    /**
     * Gates load-more: when false, the load-more listener only shows a toast and sends no request.
     */
    private boolean nextPage = false;//是否有更多数据用于加载，默认没有
    /**
     * Reset to 1 by initData and by refresh, and raised by one before each load-more request.
     */
    private int pageNo = 1;//当前页码

    @Override
    public int BindView() {
        return R.layout.act_new_user_guide;
    }

    @Override
    protected void initView() {
        newUserGuideXRecyclerView = findView(R.id.newUserGuideXRecyclerView);//获取新手引导页面的【新手引导】的RecyclerView
        InitBaseBar(true, false, "新手引导");//替换Include中标题栏部分内容
        initRLV();
    }

    @Override
    protected void initData() {
        pageNo = 1;//当前页面从第1页开始显示
        getDataByNet(false);
    }

    @Override
    protected void initListener() {

    }

    //设置当前RecyclerView参数信息
    private void initRLV() {
        newUserGuideXRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        newUserGuideXRecyclerView.setLoadingMoreProgressStyle(8);//设置加载更多数据样式

        newUserGuideXRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);//自定义刷新-箭头字样
        newUserGuideXRecyclerView.setLoadingMoreEnabled(true);//设置允许加载更多

        userGuideRVAdapter = new UserNewUserGuideRVAdapter(UserNewUserGuideActivity.this);
        newUserGuideXRecyclerView.setAdapter(userGuideRVAdapter);

        // 布局管理器
        GridLayoutManager manager = new GridLayoutManager(UserNewUserGuideActivity.this, 1);
        newUserGuideXRecyclerView.setLayoutManager(manager);

        //放入数据
        userGuideRVAdapter.setListAll(newUserGuideBeanList);

        //RecyclerView下拉刷新、上拉加载更多监听
        newUserGuideXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, the list reloads from page 1. refreshComplete runs as
                // soon as the request starts, because execute returns before the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        getDataByNet(false);
                        newUserGuideXRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The same 1000 ms delay applies here, and loadMoreComplete is called on
                        // both branches so the footer spinner always stops.
                        if (nextPage) {
                            pageNo++;
                            getDataByNet(true);
                        } else {
                            ToastUtils.toastShort(UserNewUserGuideActivity.this, "没有更多数据了！！");
                        }
                        newUserGuideXRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });

        //RecyclerView的Item点击事件
        userGuideRVAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UserNewUserGuideBean>() {
            @Override
            public void onItemClick(View view, final UserNewUserGuideBean item, int pos) {//传入了视图对象、被点击视图的数据对象item、被点击的位置position
                Bundle bundle = new Bundle();
                // The tapped bean travels as a Serializable under the key "userGuideBean", which
                // UserNewUserGuideItemActivity reads back with the same key.
                bundle.putSerializable("userGuideBean", item);//封送点击的item值给下个界面
                Intent intent = new Intent(UserNewUserGuideActivity.this, UserNewUserGuideItemActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //从网络获取数据
    private void getDataByNet(final boolean isLoadMore) {
        // tag(this) ties the request to this activity. REQUEST_FAILED_READ_CACHE tries the network
        // first and, if that fails, delivers the cached copy through onCacheSuccess. Both paths
        // reach DataDeal with the same isLoadMore flag.
        OkGo.<String>post(NetApiConfig.NewUserGuide)//请求新手引导数据
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        DataDeal(response.body(), isLoadMore);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        DataDeal(response.body(), isLoadMore);
                    }

                });
    }

    //数据处理工作
    private void DataDeal(String response, boolean isLoadMore) {
        L.logI("QQ", "新手指引数据::" + JsonFormat.format(response));

        // Every occurrence of the letters "null" becomes "0" before parsing, including any inside
        // string values. JsonDataDeal gets the unchanged response and applies the same replacement
        // itself.
        String s_rep = response.replaceAll("null", "0");
        // If parsing or the adapter update throws, the response is dropped with no message, and
        // the list shown stays as it was.
        try {
            JSONObject jsonObject = JSON.parseObject(s_rep);
            // getBooleanValue gives false when bizSucc is missing, so such a response also ends in
            // the errMsg toast.
            if (jsonObject.getBooleanValue("bizSucc")) {
                //请求数据没有失败
                if (newUserGuideBeanList.size() > 0) newUserGuideBeanList.clear();//不允许重复添加数据
                // The cleared old list is replaced by a new one. With isLoadMore false, the
                // adapter's whole content becomes this page; with it true, the page is added after
                // the existing rows.
                newUserGuideBeanList = JsonDataDeal(response);

                if (isLoadMore) {
                    userGuideRVAdapter.addItemsToLast(newUserGuideBeanList);//追加到原有数据末尾
                } else {
                    userGuideRVAdapter.setListAll(newUserGuideBeanList);//替换清空原先数据，然后换上新的数据
                }

            } else {//请求数据失败
                ToastUtils.toastShort(UserNewUserGuideActivity.this
                        , jsonObject.getString("errMsg"));
            }

        } catch (Exception e) {

        }
    }

    //向JavaBean添加JsonArray数据供RecyclerView显示使用
    private List<UserNewUserGuideBean> JsonDataDeal(String response) {
        List<UserNewUserGuideBean> userNewUserGuideBeanList = new ArrayList<>();

        String s_rep = response.replaceAll("null", "0");
        try {
            // Example: {"bizSucc":true,"xinshouLst":[{"title":"A","imgUrl":"i","videoUrl":"v"}]}
            // yields one bean with videoName "A", imgUrl "i" and videoUrl "v". If xinshouLst is
            // absent, getJSONArray returns null, size() throws, and the catch returns the empty
            // list. On a refresh, that empty list then clears the adapter.
            JSONArray jsonArray = JSON.parseObject(s_rep).getJSONArray("xinshouLst");
            for (int i = 0; i < jsonArray.size(); i++) {
                UserNewUserGuideBean userGuideBean = new UserNewUserGuideBean();
                userGuideBean.setVideoName(jsonArray.getJSONObject(i).getString("title"));
                userGuideBean.setImgUrl(jsonArray.getJSONObject(i).getString("imgUrl"));
                userGuideBean.setVideoUrl(jsonArray.getJSONObject(i).getString("videoUrl"));
                userNewUserGuideBeanList.add(userGuideBean);
            }
            return userNewUserGuideBeanList;
        } catch (Exception e) {
        }

        return userNewUserGuideBeanList;
    }

}
