/*
 * Shows a two-column grid of goods for the category name passed in the intent extra "searchName",
 * fetched page by page from a POST endpoint. onCreate runs initView, initData and initEvent in
 * that order: views are looked up first, then the list is built and the first page requested, then
 * the sort headers get their click handlers. Every fetch goes through getDataByNet, whose callback
 * hands the body to NetDataDeal. The shared flag isLoadMore is set only by load-more and cleared
 * at the end of NetDataDeal, and it decides both whether the page resets to 1 and whether results
 * are appended or replace the list. The sort string Sort is reused by refresh and load-more, so
 * paging keeps the chosen order.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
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
import com.norronor.pocketsuperman.utils.common.JsonUtils;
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

public class GoodsListActivity extends BaseNewActivity {
    private LinearLayout goods_list_zhong_sort_ll;
    private LinearLayout goods_list_quan_sort_ll;
    private LinearLayout goods_list_sellnum_sort_ll;
    private XRecyclerView mRecyclerView;
    private GoodsListRVAdapter goodsListRVAdapter;
    /**
     * Sent as pageNo; getDataByNet resets it to 1 unless a load-more is running, and each
     * load-more raises it by one.
     */
    private int goodsPage = 1;
    private static int goodsAllPage = 1;
    /**
     * Set by NetDataDeal from whether the last successful response had any goods; while false,
     * load-more shows a toast instead of fetching.
     */
    private boolean nextPage = true;
    ////查询关键字
    private static String searchName = "优选";

    ///判断是不是第一次进行网络请求，如果是请求成功之后关闭加载框中的进度条
    private boolean isFistNet = true;

    private ImageView goods_list_quan_sort_iv;
    private ImageView goods_list_sellnum_sort_iv;
    /**
     * Toggle for the sales header: while true the next click sends total_sales_des, then it flips
     * so the following click sends total_sales_asc.
     */
    private boolean isSellUpSort = true;
    /**
     * Toggle for the coupon header: while true the next click sends coupon_asc, otherwise
     * coupon_des.
     */
    private boolean isQuanUpSort = true;

    private final String defSort = "";
    /**
     * Sort string sent with every request; empty means the default order, and refresh and
     * load-more reuse whatever the headers last set.
     */
    private String Sort = "";

    private String strJsonData = null;
    private Map map = new HashMap();

    private List<GoodsInforBean> goodsInforBeanList = new ArrayList<>();
    /**
     * Cleared by the first replacing result in NetDataDeal; until then results replace the list
     * even during a load-more.
     */
    private boolean isFirstOpenPager = true;
    /**
     * Set only just before a load-more fetch and cleared at the end of NetDataDeal, so it stays
     * true from that request until its response is parsed.
     */
    private boolean isLoadMore = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodslist);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The base layout's own refresh and load-more are turned off, leaving the XRecyclerView's
        // pull-to-refresh and loading listener in charge.
        mbaseSrl.setEnablePureScrollMode(false);
        mbaseSrl.setEnableRefresh(false);
        mbaseSrl.setEnableLoadMore(false);
        goods_list_zhong_sort_ll = (LinearLayout) findView(R.id.goods_list_zhong_sort_ll);
        goods_list_quan_sort_ll = (LinearLayout) findView(R.id.goods_list_quan_sort_ll);
        goods_list_sellnum_sort_ll = (LinearLayout) findView(R.id.goods_list_sellnum_sort_ll);
        goods_list_quan_sort_iv = (ImageView) findView(R.id.goods_list_quan_sort_iv);
        goods_list_sellnum_sort_iv = (ImageView) findView(R.id.goods_list_sellnum_sort_iv);
        mRecyclerView = (XRecyclerView) findView(R.id.goods_list_recyclerview);
        // Replaces the static default with the category from the intent; it is sent as cateName
        // and shown as the title.
        searchName = getIntent().getStringExtra("searchName");
        mTitle.setText(searchName);
    }

    @Override
    public void initData() {
        ///初始化RecyclerView
        initRecyclerView();
        // Both sort icons start neutral, and the first page is fetched with the empty default
        // sort.
        goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
        goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
        getDataByNet(Sort);
    }

    private void initRecyclerView() {
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(8);
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreEnabled(true);

        goodsListRVAdapter = new GoodsListRVAdapter(this);
        mRecyclerView.setAdapter(goodsListRVAdapter);
        StateGridLayoutManager stateGridLayoutManager =new StateGridLayoutManager(GoodsListActivity.this,2);
        mRecyclerView.setLayoutManager(stateGridLayoutManager);
        //设置ItemDecoration
        mRecyclerView.addItemDecoration(
                new VerticalDividerItemDecoration
                        .Builder(GoodsListActivity.this)
                        .color(Color.parseColor("#00000000"))
                        .size(20)
                        .build());
        // Together with the vertical divider above, these transparent dividers of size 20 act as
        // gaps between grid cells, since the colour has zero alpha.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration
                        .Builder(this)
                        .color(Color.parseColor("#00000000"))
                        .size(20)
                        .build());

        // The adapter starts on the empty field list; later results replace it through setListAll
        // or extend it through addItemsToLast.
        goodsListRVAdapter.setListAll(goodsInforBeanList);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay, a refresh clears isLoadMore so getDataByNet goes back to
                // page 1 with the current sort; refreshComplete runs as soon as the request is
                // queued, not when data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = false;
                        getDataByNet(Sort);
                        mRecyclerView.refreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after page 1 returned goods, goodsPage becomes 2 and isLoadMore
                        // keeps getDataByNet from resetting it; loadMoreComplete below runs in
                        // both branches so the footer closes either way.
                        if (nextPage){
                            ++goodsPage;
                            isLoadMore = true;
                            getDataByNet(Sort);
                        }else {
                            ToastUtils.toastShort(GoodsListActivity.this,"没有更多数据了");
                        }
                        mRecyclerView.loadMoreComplete();
                    }
                }, 500);
            }
        });
        ////跳转到商品详情页
        new GoodsListToDetailAdapterListenerUtils(goodsListRVAdapter,this);
        ////Glide添加对RecyclerView的滑动监听

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while the list is dragged or settling and resumes once it
                // stops, reducing work during scrolling.
                switch (newState) {
                    // Glide 滑动时候停止加载图片
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(GoodsListActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(GoodsListActivity.this).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(GoodsListActivity.this).pauseRequests();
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
            public void onClick(View view) {
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                // The default header clears the sort and both icons but leaves the two toggle
                // flags as they were, so the next coupon or sales click continues its own
                // alternation.
                Sort = defSort;
                getDataByNet(Sort);
            }
        });
        goods_list_quan_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                // A coupon click resets the sales icon, then alternates coupon_asc and coupon_des
                // on each click, each time refetching from page 1.
                if (isQuanUpSort){
                    goods_list_quan_sort_iv.setImageResource(R.drawable.up_sort);
                    Sort = "coupon_asc";
                    getDataByNet(Sort);
                    isQuanUpSort = false;
                }else{
                    goods_list_quan_sort_iv.setImageResource(R.drawable.down_sort);
                    Sort = "coupon_des";
                    getDataByNet(Sort);
                    isQuanUpSort = true;
                }
            }
        });
        goods_list_sellnum_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                // Sales clicks alternate as well: first total_sales_des with the up icon, then
                // total_sales_asc with the down icon.
                if (isSellUpSort){
                    Sort = "total_sales_des";
                    getDataByNet(Sort);
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.up_sort);
                    isSellUpSort = false;
                }else{
                    Sort = "total_sales_asc";
                    getDataByNet(Sort);
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.down_sort);
                    isSellUpSort = true;
                }
            }
        });
    }

    /**
     * 获取商品信息数据
     *
     * @param sort 排序方式
     */
    private void getDataByNet(String sort) {
        // Only load-more asks for a later page; a first load, a refresh or a sort starts at page 1.
        if (!isLoadMore) {
            goodsPage = 1;
        }
        // Category, sort and page go as request parameters; each body, whether cached or from the
        // network, is parsed by NetDataDeal in the callback.
        OkGo.<String>post(NetApiConfig.classifyGoodsInfo)
                .tag(this)
                .params("cateName", searchName)
                .params("sort", sort)
                .params("pageNo", goodsPage)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The progress dialog follows isFistNet: onStart shows it, the first
                        // success hides it and clears the flag, and onFinish hides it while the
                        // flag is still set, so after a failed first request the next request
                        // shows it again.
                        if (isFistNet) {
                            stopProgressDialog();
                            isFistNet = false;
                        }
                        NetDataDeal(response.body());
                    }

                    // Cached bodies go through the same parsing but do not touch the dialog flag.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        NetDataDeal(response.body());
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (isFistNet) {
                            startProgressDialog();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isFistNet) {
                            stopProgressDialog();
                        }
                    }
                });
    }

    private void NetDataDeal(String json) {
        // replaceAll treats its pattern as a regex; null has no special characters, so each
        // occurrence of that text, such as a field value null, becomes 0 before fastjson parses
        // it.
        String nullFreeJson = json.replaceAll("null", "0");
        JSONObject jobAll = JSON.parseObject(nullFreeJson);
        // A response without bizSucc true changes nothing except the isLoadMore reset at the end.
        if (jobAll.getBooleanValue("bizSucc")) {
            // An empty goodsLst is the end of the list: it leaves the adapter unchanged, and the next
            // load-more only shows the no-more toast.
            nextPage = jobAll.getJSONArray("goodsLst").size() > 0;
            if (nextPage) {
                List<GoodsInforBean> goodsInforList = new ArrayList<>();
                // The bean list is built from the whole cleaned text, not from the goodsLst array
                // read above.
                goodsInforList = JsonUtils.GoodsInforUtil(nullFreeJson,false);
                if (goodsListRVAdapter != null) {
                    if (goodsInforList != null && goodsInforList.size() > 0 ) {
                        // Appends only for a load-more after the first page has filled the
                        // adapter; a first load, refresh or sort change replaces the whole list,
                        // so switching to coupon_asc shows page 1 alone.
                        if (isLoadMore && !isFirstOpenPager && goodsListRVAdapter.getItemCount()>=1) {
                            goodsListRVAdapter.addItemsToLast(goodsInforList);
                        }else{
                            if (isFirstOpenPager){
                                isFirstOpenPager = false;
                            }
                            goodsListRVAdapter.setListAll(goodsInforList);
                        }
                    }else{
                        // Only reached when goodsLst had items but parsing gave none; a refresh or
                        // sort then shows the empty state, while a load-more keeps the current
                        // items.
                        if (!isLoadMore){
                            goodsListRVAdapter.setState(HelperStateRecyclerViewAdapter.STATE_EMPTY);
                        }
                    }
                }
            }
        }
        // Cleared after every parsed response, successful or not, so the next request goes back to
        // page 1 unless another load-more sets it again.
        isLoadMore = false;
    }
}
