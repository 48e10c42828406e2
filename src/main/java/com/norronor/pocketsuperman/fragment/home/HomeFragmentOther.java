/*
 * Shows one product category as a two-column, pull-to-refresh grid that the user can reorder by
 * default, coupon or sales order. Each request posts the category text from setTitle, a sort key
 * and a page number to the category goods endpoint, and DataDeal parses the reply and either
 * replaces the adapter's list or appends to it. The fields goodsPage, Sort, isLoadMore and
 * isFirstEnter are shared by the sort clicks, the refresh and load-more listeners and the response
 * handler. Each sort click or refresh resets the page to 1 before it requests. Requests are tagged
 * with the fragment, so onDestroy can cancel any that are still in flight.
 */
package com.norronor.pocketsuperman.fragment.home;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.graphics.Color;
import android.os.Handler;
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
import com.norronor.pocketsuperman.base.MyBaseFragment;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.utils.GoodsListToDetailAdapterListenerUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.divider.VerticalDividerItemDecoration;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.divider.HorizontalDividerItemDecoration;
import com.zhouyou.recyclerview.manager.StateGridLayoutManager;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类实现的功能： 推荐其他商品列表
 */
public class HomeFragmentOther extends MyBaseFragment {

    /**
     * Category keyword sent as cateName; it keeps this default unless setTitle is called.
     */
    private String searchName = "女装";
    private LinearLayout goods_list_zhong_sort_ll, goods_list_quan_sort_ll, goods_list_sellnum_sort_ll;
    private ImageView goods_list_quan_sort_iv, goods_list_sellnum_sort_iv;


    /**
     * Takes effect on the next request, because getDataByNet reads searchName each time it posts;
     * a null title is stored as it is.
     */
    public void setTitle(@Nullable String title) {
        searchName = title;
    }

    //商品recycleview
    private static List<GoodsInforBean> goodsInforBeanList = new ArrayList<>();
    private XRecyclerView mRecyclerView;
    private GoodsListRVAdapter goodsListRVAdapter;
    /**
     * Page requested next. It goes back to 1 on a sort change or a refresh, and goes up
     * by one on each load-more.
     */
    private int goodsPage = 1;//商品列表下一页

    private boolean nextPage = true;

    /**
     * Whichever of onSuccess or onFinish runs first clears this, so the progress dialog only
     * appears around the fragment's very first request.
     */
    private boolean isFistNet = true;//是否是第一次请求网络

    private boolean isSellUpSort = true;//true时下次点击按销量降序
    private boolean isQuanUpSort = true;//true升序false降序
    private final String defSort = "";//默认排序
    /**
     * Current sort key, reused by refresh and load-more so that later pages keep the order the
     * user picked; empty means the default order.
     */
    private String Sort = "";
    /**
     * Stays true until the first non-empty page is shown; while it is true, DataDeal replaces the
     * list instead of appending to it.
     */
    private boolean isFirstEnter = true;//是否是第一次进来
    /**
     * Only onLoadMore sets this; sort clicks, refresh and onFinish clear it. DataDeal appends only
     * while it is true, and a failed parse steps goodsPage back only then.
     */
    private boolean isLoadMore = false;

    @Override
    public int BindView() {
        return R.layout.goodslist;
    }

    @Override
    public void initView() {
        goods_list_zhong_sort_ll = (LinearLayout) findView(R.id.goods_list_zhong_sort_ll);
        goods_list_quan_sort_ll = (LinearLayout) findView(R.id.goods_list_quan_sort_ll);
        goods_list_sellnum_sort_ll = (LinearLayout) findView(R.id.goods_list_sellnum_sort_ll);
        goods_list_quan_sort_iv = (ImageView) findView(R.id.goods_list_quan_sort_iv);
        goods_list_sellnum_sort_iv = (ImageView) findView(R.id.goods_list_sellnum_sort_iv);

        mRecyclerView = (XRecyclerView) findView(R.id.goods_list_recyclerview);

    }

    @Override
    public void loadData() {
        // The adapter must exist before the first reply reaches DataDeal, which skips every list
        // update while goodsListRVAdapter is null.
        initRecyclerView();
        getDataByNet(Sort);
        // Both sort arrows start neutral, to match the default order that was just requested.
        goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
        goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        goods_list_zhong_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isLoadMore makes the reply replace the list instead of being appended
                // to pages loaded in the previous order.
                isLoadMore = false;
                //换排序时从第一页重新加载
                goodsPage = 1;
                //综合排序
                Sort = defSort;
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                getDataByNet(defSort);
            }
        });

        goods_list_quan_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the sales icon is reset, not isSellUpSort, so each toggle keeps its own
                // state: coupon asc, then a sales click, then coupon again sends coupon_des.
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                isLoadMore = false;
                goodsPage = 1;
                //券排序
                if (isQuanUpSort) {
                    //升序
                    goods_list_quan_sort_iv.setImageResource(R.drawable.up_sort);
                    Sort = "coupon_asc";
                    getDataByNet(Sort);
                    isQuanUpSort = false;
                } else {
                    //降序
                    goods_list_quan_sort_iv.setImageResource(R.drawable.down_sort);
                    Sort = "coupon_des";
                    getDataByNet(Sort);
                    isQuanUpSort = true;
                }

            }
        });

        //销量排序
        goods_list_sellnum_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                isLoadMore = false;
                goodsPage = 1;
                // The first click sends total_sales_des and shows up_sort, and the next sends
                // total_sales_asc with down_sort; in both branches the request goes out before the
                // icon changes.
                if (isSellUpSort) {
                    //降序
                    Sort = "total_sales_des";
                    getDataByNet(Sort);
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.up_sort);
                    isSellUpSort = false;
                } else {
                    //升序
                    Sort = "total_sales_asc";
                    getDataByNet(Sort);
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.down_sort);
                    isSellUpSort = true;
                }

            }
        });
    }


    /**
     * 商品展示
     *
     */
    private void initRecyclerView() {
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新时的样式
        mRecyclerView.setLoadingMoreProgressStyle(8);//设置滑动到低部时候的样式
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreEnabled(true);
        goodsListRVAdapter = new GoodsListRVAdapter(getActivity());
        // Two columns; the transparent 20-unit dividers below only add spacing between cells,
        // across and down.
        StateGridLayoutManager manager = new StateGridLayoutManager(mContent, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#00000000"))
                .size(20)
                .build());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#00000000"))
                .size(20)
                .build());
        mRecyclerView.setAdapter(goodsListRVAdapter);
        // Starts the adapter on the static list, so every instance of this fragment begins from
        // the same list object until DataDeal passes a new one to setListAll.
        goodsListRVAdapter.setListAll(goodsInforBeanList);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The task is posted 500 ms later on a Handler for the calling thread, and
                // refreshComplete runs as soon as the request is sent, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goodsPage = 1;
                        isLoadMore = false;
                        getDataByNet(Sort);
                        mRecyclerView.refreshComplete();
                    }
                }, 500);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                // goodsPage is raised only when the delayed task runs, so this request asks for
                // the following page; onFinish later closes the footer again and clears
                // isLoadMore.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        goodsPage++;
                        getDataByNet(Sort);
                        mRecyclerView.loadMoreComplete();
                    }
                }, 500);            //load next page here
            }
        });

        //设置商品点击跳转详情
        new GoodsListToDetailAdapterListenerUtils(goodsListRVAdapter, getActivity());

        //Glide加载图片：滑动时暂停，停止时恢复
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getActivity()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }


    /**
     * Posts cateName, the given sort and goodsPage as it stands at send time, so callers must set
     * the page first. Both network replies and OkGo cache replies go through DataDeal.
     */
    private void getDataByNet(String sort) {
        OkGo.<String>post(NetApiConfig.classifyGoodsInfo)
                .tag(this)
                .params("cateName", searchName)//搜索的关键字
                .params("sort", sort)//排序字段
                .params("pageNo", goodsPage)//页码
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both this and onFinish check isFistNet and clear it, so the dialog is
                        // stopped only once.
                        if (isFistNet) {
                            stopProgressDialog();
                            isFistNet = false;
                        }
                        L.d("TAG", "商品详情："+response.body(), true);
                        // A bad body leaves the list unchanged and says so; a load-more asks for
                        // the same page again next time.
                        try {
                            DataDeal(response.body());
                        } catch (Exception e) {
                            if (isLoadMore) goodsPage--;
                            ToastUtils.toastShort(getActivity(), "加载失败..！");
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // A cached body is shown the same way, but any error is dropped with no
                        // toast and no page rollback.
                        super.onCacheSuccess(response);
                        try {
                            DataDeal(response.body());
                        } catch (Exception e) {
                        }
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
                            isFistNet = false;
                        }
                        // This runs after either success or error, so the load-more footer is
                        // closed and the next refresh or sort click starts in replace mode.
                        if (isLoadMore) {
                            mRecyclerView.loadMoreComplete();
                            isLoadMore = false;
                        }
                    }

                });
    }

    /**
     * JSON.parseObject sits outside the try, so an unparseable body reaches the caller, where
     * onSuccess rolls back a load-more page; failures after parsing are swallowed here. A
     * successful reply with an empty goodsLst leaves the shown list unchanged.
     */
    private void DataDeal(String data) {
        JSONObject json = JSON.parseObject(data);
        L.d("QQ", "信息FragmentOther::" + JsonFormat.format(data));
        try {
            //当操作成功时返回true，否则false
            if (json.getBooleanValue("bizSucc")) {
                //处理正确结果的内容
                if (json.getJSONArray("goodsLst").size() > 0) {
                    //是否有下一页
                    nextPage = json.getBooleanValue("next");
                    // The empty list is replaced at once by the result of
                    // JsonUtils.GoodsInforUtil, which reads the same raw body again.
                    List<GoodsInforBean> dataList = new ArrayList<>();
                    dataList = JsonUtils.GoodsInforUtil(data, false);
                    if (goodsListRVAdapter != null) {
                        if (dataList != null && dataList.size() > 0) {
                            // Example: once page 1 is shown, a load-more for page 2 adds its items
                            // at the end; the very first page, a refresh or a sort click replaces
                            // everything instead.
                            if (!isFirstEnter && isLoadMore && goodsListRVAdapter.getItemCount() >= 1) {
                                //如果不是第一次进入，且为加载更多，且当前也有大于一个的数据了，那么这次请求是加载下一页
                                goodsListRVAdapter.addItemsToLast(dataList);
                            } else {
                                //第一次进来那么在这里加刷新
                                if (isFirstEnter)
                                    isFirstEnter = false;
                                // Replacing the whole list is how a sort change or a refresh drops
                                // the pages loaded earlier.
                                goodsListRVAdapter.setListAll(dataList);
                            }
                        }
                    }
                }
            } else {
                //处理错误信息
                ToastUtils.toastShort(getActivity(), json.getString("errMsg"));
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment, so no callback updates its views after
        // destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
