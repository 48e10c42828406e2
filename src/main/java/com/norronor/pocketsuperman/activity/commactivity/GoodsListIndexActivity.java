/*
 * Shows a two-column, paged grid of goods from the selectHotGoods endpoint for a category passed
 * in the launching Intent, with sort tabs, pull-to-refresh and load-more. Every fetch goes through
 * getDataByNet, which posts the current sort key, sourceType, page number and user id. Each
 * response body, from cache or network, goes to NetDataDeal, which either replaces the adapter's
 * list or appends to it. The fields isLoadMore, goodsPage and nextPage are shared between the
 * listeners and the response handler: a caller sets isLoadMore before calling getDataByNet, and
 * NetDataDeal clears it after handling a body.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.adapter.GoodsListRVAdapter;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.utils.GoodsListToDetailAdapterListenerUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.divider.VerticalDividerItemDecoration;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.HelperStateRecyclerViewAdapter;
import com.zhouyou.recyclerview.divider.HorizontalDividerItemDecoration;
import com.zhouyou.recyclerview.manager.StateGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表Index
 */
public class GoodsListIndexActivity extends BaseNewActivity {

    private XRecyclerView mRecyclerView;
    private Activity mContext;
    private LinearLayout goods_list_zhong_sort_ll, goods_list_quan_sort_ll, goods_list_sellnum_sort_ll;//推荐、券后价、30天销量
    private ImageView goods_list_quan_sort_iv, goods_list_sellnum_sort_iv;
    private int goodsAllPage = 1;//数据的总页数
    private String searchName = "优选";
    /**
     * Reset to 1 by getDataByNet for any request not marked as load-more, and raised by one only
     * in onLoadMore.
     */
    private int goodsPage = 1;//数据的当前页码
    /**
     * Set by NetDataDeal from whether the last successful response held any goods; once false,
     * load-more only shows a toast until a refresh or a sort request returns goods again.
     */
    private boolean nextPage = true; //记录是否有下一页
    private GoodsListRVAdapter goodsListRVAdapter;
    /**
     * Controls the progress dialog: only the first request shows it, and the first onSuccess
     * clears this flag.
     */
    private boolean isFistNet = true;//判断是否是第一次请求网络
    /**
     * Toggle for the sales tab: true means the next click sends total_sales_des, false means
     * total_sales_asc; it flips on each click and the other tabs never reset it.
     */
    private boolean isSellUpSort = true; //30天销量排序
    /**
     * Toggle for the price tab: true means the next click sends price_asc, false means price_des;
     * it flips on each click and the other tabs never reset it.
     */
    private boolean isQuanUpSort = true; //券后价排序
    private static List<GoodsInforBean> goodsInforBeanList = new ArrayList<>();
    /**
     * Sort key used on first load and by the first tab.
     */
    private final String defSort = "tk_rate_des";//排序规则 (默认 tk_rate_des)
    private String Sort = defSort;
    private String strJsonData = null;//商品数据
    private Map map = new HashMap();
    /**
     * Stops the very first successful page from being appended, so it always goes through
     * setListAll; NetDataDeal clears it at that point.
     */
    private boolean isFirstOpenPager = true;//是否是第一次打开这个页面
    private String sourceType = "";
    /**
     * Must be set just before getDataByNet: true keeps goodsPage, false resets it to 1, and
     * NetDataDeal uses it to choose append over replace.
     */
    private boolean isLoadMore = false;//是否是上拉加载更多
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodslist);
        // Kept for the user-id lookup in getDataByNet.
        mContext = this;
        // initView must run first: initData and initEvent use the views it finds and the
        // sourceType it reads.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The base refresh layout is switched off because the XRecyclerView handles
        // pull-to-refresh and load-more itself.
        mbaseSrl.setEnablePureScrollMode(false);
        mbaseSrl.setEnableRefresh(false);
        mbaseSrl.setEnableLoadMore(false);
        goods_list_zhong_sort_ll = findView(R.id.goods_list_zhong_sort_ll);
        goods_list_quan_sort_ll = findView(R.id.goods_list_quan_sort_ll);
        goods_list_sellnum_sort_ll = findView(R.id.goods_list_sellnum_sort_ll);
        ((TextView) findView(R.id.goods_list_quan_sort_tv)).setText("券后价");//此页按券后价排序

        goods_list_quan_sort_iv = findView(R.id.goods_list_quan_sort_iv);
        goods_list_sellnum_sort_iv = findView(R.id.goods_list_sellnum_sort_iv);

        mRecyclerView = findView(R.id.goods_list_recyclerview);

        Intent intent = getIntent();
        // Both extras replace the field defaults; sourceType goes with every request and
        // searchName becomes the title.
        searchName = intent.getStringExtra("searchName");
        sourceType = intent.getStringExtra("sourceType");
        mTitle.setText(searchName);
    }

    @Override
    public void initData() {
        initRecyclerView();
        goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
        goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
        // First load uses the default sort at page 1.
        getDataByNet(Sort);
    }

    private void initRecyclerView() {
        //下拉刷新时所显示的进度样式
        mRecyclerView.setRefreshProgressStyle(22);
        //上拉加载的图片特效
        mRecyclerView.setLoadingMoreProgressStyle(8);
        //设置下拉的图片
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        //设置是否加载更多
        mRecyclerView.setLoadingMoreEnabled(true);
        goodsListRVAdapter = new GoodsListRVAdapter(GoodsListIndexActivity.this);
        mRecyclerView.setAdapter(goodsListRVAdapter);
        //设置布局管理器
        StateGridLayoutManager manager = new StateGridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);

        //设置item间距
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#00000000"))
                .size(20)
                .build());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#00000000"))
                .size(20)
                .build());
        //设置刷新回调
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //延迟0.5秒刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing isLoadMore makes getDataByNet restart at page 1 and NetDataDeal
                        // replace the list; refreshComplete hides the header as soon as the
                        // request is sent, before the response arrives.
                        isLoadMore = false;
                        getDataByNet(Sort);
                        mRecyclerView.refreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                //延迟0.5秒加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with goodsPage 3 and nextPage true, the page becomes 4 and
                        // pageNo=4 is posted; if that page comes back empty, nextPage turns false
                        // and the next pull only shows the toast.
                        if (nextPage) {
                            goodsPage = goodsPage + 1;
                            isLoadMore = true;
                            getDataByNet(Sort);
                        } else {
                            ToastUtils.toastShort(GoodsListIndexActivity.this, "没有更多数据了");
                        }
                        mRecyclerView.loadMoreComplete();
                    }
                }, 500);
            }
        });
        // Only the constructor runs here; the instance is not stored, so whatever it links to the
        // adapter is done inside that constructor.
        new GoodsListToDetailAdapterListenerUtils(goodsListRVAdapter, GoodsListIndexActivity.this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState是当前RecyclerView滚动状态，有三种，正在滚动是1， 滚动结束是0，还有一种是2
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(GoodsListIndexActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(GoodsListIndexActivity.this).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(GoodsListIndexActivity.this).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initEvent() {
        goods_list_zhong_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrow icons go back to neutral and the default sort returns; isLoadMore is
                // cleared so the result replaces the list from page 1.
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                isLoadMore = false;
                Sort = defSort;
                getDataByNet(Sort);
            }
        });
        goods_list_quan_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first click sends price_asc with up_sort, the second price_des with
                // down_sort; the sales icon goes neutral but its toggle flag keeps its state.
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                isLoadMore = false;
                if (isQuanUpSort == true) {
                    goods_list_quan_sort_iv.setImageResource(R.drawable.up_sort);
                    Sort = "price_asc";
                    getDataByNet(Sort);
                    isQuanUpSort = false;
                } else {
                    goods_list_quan_sort_iv.setImageResource(R.drawable.down_sort);
                    Sort = "price_des";
                    getDataByNet(Sort);
                    isQuanUpSort = true;
                }
            }
        });

        goods_list_sellnum_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadMore = false;
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                // The first click sends total_sales_des with the up_sort icon, the next
                // total_sales_asc with down_sort.
                if (isSellUpSort == true) {
                    Sort = "total_sales_des";
                    getDataByNet(Sort);
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.up_sort);
                    isSellUpSort = false;
                } else {
                    Sort = "total_sales_asc";
                    getDataByNet(Sort);
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.down_sort);
                    isSellUpSort = true;
                }
            }
        });
    }

    private void getDataByNet(String sort) {
        String userId = "";
        // A stored id of "_" is treated as no user, so an empty userId is sent.
        if (!Sp_UserIdUtil.sp_getUserId(mContext).equals("_")) {
            userId = Sp_UserIdUtil.sp_getUserId(mContext);
        }
        // Any request not marked as load-more starts again at page 1, which is why refresh and
        // every sort tab clear isLoadMore before calling here.
        if (!isLoadMore) {
            goodsPage = 1;//刷新、排序从第一页开始
        }
        OkGo.<String>post(NetApiConfig.selectHotGoods)
                .tag(this)                // 请求的 tag, 主要用于取消对应的请求
                .params("sort", sort)  //排序规则
                .params("sourceType", sourceType)
                .params("pageNo", goodsPage)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closes the dialog on the first successful response only; later requests
                        // never open one.
                        if (isFistNet) {
                            stopProgressDialog();//结束框
                            isFistNet = false;
                        }
                        NetDataDeal(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        NetDataDeal(response.body());
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (isFistNet) {
                            startProgressDialog();//开启框
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Covers a failing first request: onSuccess never ran, so the dialog is
                        // closed here while isFistNet is still true.
                        if (isFistNet) {
                            stopProgressDialog();
                        }
                    }
                });
    }

    /**
     * 网络获取数据处理
     *
     * @param str
     */
    private void NetDataDeal(String str) {
        L.d("QQ", "商品查询::" + JsonFormat.format(str));
        // Each occurrence of the text "null" anywhere in the body becomes 0 before parsing, so
        // JSON null values arrive as 0.
        str = str.replaceAll("null", "0");
        JSONObject jsonObject = JSON.parseObject(str);
        // When bizSucc is not true, the list and nextPage stay as they were; only isLoadMore is
        // reset below.
        if (jsonObject.getBooleanValue("bizSucc")) {
            JSONArray jsonArray = jsonObject.getJSONArray("goodsLst");
            // nextPage depends only on the raw goodsLst array size, not on how many beans
            // JsonUtils parses.
            nextPage = jsonArray.size() > 0; //空页即到底
            if (nextPage) {
                List<GoodsInforBean> goodsInforBeansNew = new ArrayList<>();
                // The beans are parsed again from the whole body, not from jsonArray.
                goodsInforBeansNew = JsonUtils.GoodsInforUtil(str, false);
                if (goodsListRVAdapter != null && goodsInforBeansNew != null && goodsInforBeansNew.size() > 0) {
                    // Append only for a load-more after the first page has been shown and while
                    // the adapter holds at least one item; otherwise the page replaces the list,
                    // e.g. a sort click made while on page 4 replaces it with page 1.
                    if (isLoadMore && !isFirstOpenPager && goodsListRVAdapter.getItemCount() >= 1) {
                        goodsListRVAdapter.addItemsToLast(goodsInforBeansNew);
                    } else {
                        if (isFirstOpenPager) {
                            isFirstOpenPager = false;
                        }
                        goodsListRVAdapter.setListAll(goodsInforBeansNew);
                    }
                } else {
                    //没有更多数据了
                    if (!isLoadMore && goodsListRVAdapter != null) {
                        goodsListRVAdapter.setState(HelperStateRecyclerViewAdapter.STATE_EMPTY);
                    }
                }
            }
        }
        // Cleared after every body handled here, so the next request starts at page 1 unless
        // load-more sets it again.
        isLoadMore = false;//改为false
    }

}
