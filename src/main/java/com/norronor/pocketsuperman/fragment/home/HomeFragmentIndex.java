/*
 * Home screen fragment that fills three grids and a banner from a server and handles
 * pull-to-refresh and paging. initView sets up the fixed shortcut grid, the recommendation grid
 * and the goods grid. loadData fetches the recommendation payload; its onFinish then requests the
 * first goods page and, 50 ms later, the top banner. Pull-to-refresh reruns that whole chain with
 * pageNo reset to 1, while load-more only fetches the next goods page. The fields pageNo and
 * isLoadMore are shared between the refresh listener, getDataByNet and DataDeal, and decide
 * whether a goods page replaces or extends the list.
 */
package com.norronor.pocketsuperman.fragment.home;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.MainActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsDetailsNewActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsListActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsListIndexActivity;
import com.norronor.pocketsuperman.activity.commactivity.IniviteActivity;
import com.norronor.pocketsuperman.activity.user.UserDiolog_PriCustomerActivity;
import com.norronor.pocketsuperman.activity.user.UserHowUsingActivity;
import com.norronor.pocketsuperman.activity.user.UserSaveMoneyNoticeActivity;
import com.norronor.pocketsuperman.adapter.GoodsListRVAdapter;
import com.norronor.pocketsuperman.adapter.Index.IndexFirstFirstRlvAdapter;
import com.norronor.pocketsuperman.adapter.Index.IndexFirstTwoRlvAdapter;
import com.norronor.pocketsuperman.banner.BannerCornerViewHolder;
import com.norronor.pocketsuperman.base.BaseWebActivity;
import com.norronor.pocketsuperman.base.MyBaseFragment;
import com.norronor.pocketsuperman.bean.FirstFirstRlvBean;
import com.norronor.pocketsuperman.bean.FirstTwoRlvBean;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.bean.HomeBannerBean;
import com.norronor.pocketsuperman.bean.HomeTuiJianNoticeBean;
import com.norronor.pocketsuperman.bean.IndexBannerBean;
import com.norronor.pocketsuperman.utils.SkipToTaoBaoUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.NetUtil;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.divider.GridSpacingItemDecoration;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.manager.StateGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

//首页Fragment
public class HomeFragmentIndex extends MyBaseFragment {

    /**
     * Set from getActivity() in initView and used as the context for adapters and every Intent
     * launched from the shortcut, recommendation and banner click handlers.
     */
    private Activity mContext;
    private MZBannerView mMZBanner;//轮播图
    private RecyclerView firstpager_rlv_one,//分类模块
            firstpager_rlv_two,//推荐模块
            home_firstpager_goods_rlv;//商品列表
    private TextBannerView tvBanner;//轮播消息
    private ImageView notice_btn_iv;
    /**
     * Overwritten from the response's "next" flag each time DataDeal handles a successful goods
     * page.
     */
    private boolean nextPage = true;
    /**
     * One-based goods page number sent with each goods request; refresh resets it to 1, load-more
     * adds 1 before requesting, and a failed load-more response takes 1 off again.
     */
    private int pageNo = 1;
    /**
     * Set to true when the recommendation request finishes, whether it succeeded or not, and to
     * false when loadData finds no network.
     */
    private Boolean isHavData;
    private List<String> bannerImages = new ArrayList<>();//轮播图列表
    private List<HomeBannerBean> BannerBeansOne = new ArrayList<>();//轮播本地图列表
    private List<HomeTuiJianNoticeBean> noticeBeanList = new ArrayList<>();//推荐模块的公告信息
    private List<FirstFirstRlvBean> firstRlvBeanList = new ArrayList<>();//存放第一个列表bean
    private List<FirstTwoRlvBean> twoRlvBeanList = new ArrayList<>();//存放第2个列表bean

    private GoodsListRVAdapter goodsListRVAdapter = null;
    private List<GoodsInforBean> goodsInforBeanList = new ArrayList<>();//首页商品列表

    private IndexFirstFirstRlvAdapter firstRlvAdapter;
    private IndexFirstTwoRlvAdapter twoRlvAdapter;

    private Boolean isrefresh = true;
    private String userId = "";
    private TextView notice_top_tv;

    /**
     * img and name are parallel arrays: entry i of each becomes shortcut i, and the click handler
     * picks its action by that same position, so reordering either array changes which screen a
     * shortcut opens. initFirstRlv loops over img.length, so name must be at least as long.
     */
    private int[] img = new int[]{R.mipmap.index_ic1, R.mipmap.index_ic2,
            R.mipmap.index_ic3, R.mipmap.index_ic4, R.mipmap.index_ic5, R.mipmap.index_ic6, R.mipmap.index_ic7, R.mipmap.index_ic8};
    private String[] name = new String[]{"新手教程", "邀请好友", "发朋友圈", "客服中心", "热销", "优质品", "母婴", "特价"};
    private int[] activeImg = new int[]{R.mipmap.active_ic1, R.mipmap.active_ic2, R.mipmap.active_ic3, R.mipmap.active_ic4};
    private SmartRefreshLayout index_Refresh;
    /**
     * Raw body of the recommendation response; initTuiJian parses both the notices and the
     * recommendation list from it.
     */
    private String strRusult;//推荐 的 数据
    /**
     * Read by DataDeal to choose append over replace, and by getDataByNet's error path to roll
     * pageNo back.
     */
    private boolean isLoadMore = false;//是否是加载更多
    /**
     * Stays null until the first banner response with entries; later responses clear and refill
     * it, and the banner click handler reads it at click time, so taps always index the latest
     * list.
     */
    private List<IndexBannerBean> indexBannerBeanList = null;//首页顶部 banner的 bean

    @Override
    public int BindView() {
        return R.layout.fragment_home_index;
    }

    @Override
    public void initView() {
        // The shortcut grid's items are built synchronously below, and the recommendation adapter
        // must exist before initTuiJian runs, because that method calls twoRlvAdapter.setListAll;
        // so these init calls have to run before loadData's callbacks arrive.
        mContext = getActivity();
        mMZBanner = (MZBannerView) findViewById(R.id.banner_one);
        tvBanner = findView(R.id.home_firstpager_tuijian_gonggao_tv);
        home_firstpager_goods_rlv = findView(R.id.home_firstpager_goods_rlv);
        index_Refresh = findView(R.id.index_Refresh);
        notice_btn_iv = findView(R.id.notice_btn_iv);
        firstpager_rlv_one = findView(R.id.firstpager_rlv_one);
        firstpager_rlv_two = findView(R.id.firstpager_rlv_two);
        notice_top_tv = findView(R.id.notice_top_tv);
        initFirstRlv();
        initTwoRlv();
        initFourRlv();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        notice_btn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, UserSaveMoneyNoticeActivity.class));
            }
        });
        // Both handlers wait 1000 ms on a Handler before acting. finishRefresh and finishLoadMore
        // are called right after the request is started, not when its response arrives, so the
        // spinner stops independently of the network result.
        index_Refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh clears the load-more flag and resets to page 1, so DataDeal
                        // replaces the goods list. loadData also refetches notices,
                        // recommendations and banners.
                        isLoadMore = false;
                        isrefresh = true;
                        pageNo = 1;
                        loadData();
                        index_Refresh.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is bumped and isLoadMore set before the request goes out, so
                        // the request carries the new page and DataDeal appends its items.
                        // Example: after two load-mores from a fresh refresh, pageNo is 3.
                        pageNo = pageNo + 1;
                        isLoadMore = true;
                        isrefresh = false;
                        getDataByNet();
                        index_Refresh.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void loadData() {
        // With no network no request is made; the user sees a toast and existing content stays on
        // screen.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            // Recommendation request using OkGo's DEFAULT cache mode with a 5000 ms cache time.
            OkGo.<String>get(NetApiConfig.Index)
                    .tag(mContent)// 请求的 tag, 主要用于取消对应的请求
                    .cacheMode(CacheMode.DEFAULT)
                    .cacheTime(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // initTuiJian already catches every exception internally, so this
                            // catch only covers the assignment itself.
                            try {
                                strRusult = response.body();
                                initTuiJian();
                            } catch (JSONException e) {
                            }
                        }

                        @Override
                        public void onFinish() {
                            // onFinish runs after success and after failure alike, so the goods
                            // page and the banner are requested even when the recommendation call
                            // fails. The banner request is posted 50 ms later, which makes it
                            // start after the goods request.
                            super.onFinish();
                            getDataByNet();
                            isHavData = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getBannerDataByNet();//请求轮播图
                                }
                            }, 50);
                        }
                    });
        } else {
            isHavData = false;
            ToastUtils.toastShort(getActivity(), "网络不可用！！！");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 第一个轮播图
     */
    private void InitBannerOne() {
        // With a null or empty banner list nothing is changed, so the banner keeps whatever pages
        // it already had.
        if (indexBannerBeanList != null && indexBannerBeanList.size() > 0) {
            // The URL list is rebuilt from scratch on every call, so its order matches
            // indexBannerBeanList and a click position maps to the right entry.
            if (bannerImages == null) {
                bannerImages = new ArrayList<>();
            } else {
                bannerImages.clear();
            }
            for (int i = 0; i < indexBannerBeanList.size(); i++) {
                bannerImages.add(indexBannerBeanList.get(i).bannerUrl);
            }
            // The click handler dispatches on bannerOpenType. TAOBAO hands bannerOpenUrl to
            // SkipToTaoBaoUtils, WEB opens BaseWebActivity with "url" and "Title" extras, and
            // RESULT_SET opens GoodsListActivity searching for bannerTitle. Any other type does
            // nothing, and positions outside the list are ignored by the bounds check.
            mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {//Banner点击回调
                @Override
                public void onPageClick(View view, int position) {
                    if (indexBannerBeanList.size() > 0 && position < indexBannerBeanList.size()) {
                        switch (indexBannerBeanList.get(position).bannerOpenType) {
                            case "TAOBAO"://淘宝
                                SkipToTaoBaoUtils.startSkip(mContext, indexBannerBeanList.get(position).bannerOpenUrl);
                                break;
                            case "WEB"://web
                                Intent intent2 = new Intent(mContext, BaseWebActivity.class);
                                intent2.putExtra("url", indexBannerBeanList.get(position).bannerOpenUrl);
                                intent2.putExtra("Title", indexBannerBeanList.get(position).bannerTitle);
                                mContext.startActivity(intent2);
                                break;
                            case "RESULT_SET"://关键字搜索
                                Intent intent = new Intent(mContext, GoodsListActivity.class);
                                intent.putExtra("searchName", indexBannerBeanList.get(position).bannerTitle);
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                }
            });
            // Pages are rebuilt from the URL list with a BannerCornerViewHolder per page, and
            // autoplay is started again after every refill.
            mMZBanner.setPages(bannerImages, new MZHolderCreator<BannerCornerViewHolder>() {
                @Override
                public BannerCornerViewHolder createViewHolder() {
                    return new BannerCornerViewHolder();
                }
            });
            mMZBanner.start();
        }
    }

    /**
     * 更新推荐的消息
     */
    private void initTuiJian() {
        // Does nothing when no recommendation body has been received.
        if (strRusult != null) {
            try {
                // 获取推荐消息
                noticeBeanList = JsonUtils.NoticeBeanJsonUtil(strRusult);
                if (noticeBeanList != null && noticeBeanList.size() > 0) {
                    List<String> tips = new ArrayList<>();
                    tips.add("【" + noticeBeanList.get(0).getTitle() + "】" + noticeBeanList.get(0).getContent());
                    tvBanner.setDatas(tips);
                    if (noticeBeanList.size() > 1) {
                        notice_top_tv.setText(noticeBeanList.get(1).getContent());
                    }
                }
                // Every occurrence of the text null in the body is replaced with 0 before parsing,
                // so null fields reach the beans as 0. The notice parse above works on the
                // unmodified body.
                JSONObject object = JSON.parseObject(strRusult.replaceAll("null", "0"));
                boolean bizSucc = object.getBooleanValue("bizSucc");
                if (bizSucc) {
                    // tuijianLst is used only when bizSucc is true and the array is non-empty;
                    // otherwise the recommendation grid keeps its previous items. Each element is
                    // turned back into a JSON string for the FirstTwoRlvBean constructor. Any
                    // exception here is swallowed, which also leaves the grid unchanged.
                    JSONArray jsonArray = object.getJSONArray("tuijianLst");
                    if (jsonArray.size() > 0) {
                        if (twoRlvBeanList == null) {
                            twoRlvBeanList = new ArrayList<>();
                        } else {
                            twoRlvBeanList.clear();
                        }
                        for (int i = 0; i < jsonArray.size(); i++) {
                            FirstTwoRlvBean bean = new FirstTwoRlvBean(jsonArray.getJSONObject(i).toString());
                            twoRlvBeanList.add(bean);
                        }
                        twoRlvAdapter.setListAll(twoRlvBeanList);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化第一个列表  常用模块
     */
    private void initFirstRlv() {
        // Nested scrolling is turned off so the page scrolls as a whole instead of this grid
        // scrolling on its own.
        firstpager_rlv_one.setHasFixedSize(true);
        firstpager_rlv_one.setNestedScrollingEnabled(false);
        firstRlvAdapter = new IndexFirstFirstRlvAdapter(mContext);
        firstpager_rlv_one.setAdapter(firstRlvAdapter);
        // Four columns with spacing 60 and no edge spacing; the eight shortcuts make two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        firstpager_rlv_one.setLayoutManager(manager);
        firstpager_rlv_one.addItemDecoration(new GridSpacingItemDecoration(4, 60, false));
        if (firstRlvBeanList == null) {
            firstRlvBeanList = new ArrayList<>();
        } else {
            firstRlvBeanList.clear();
        }
        // Each shortcut's Id is its array index, its image is a local mipmap resource and its
        // label comes from name.
        for (int i = 0; i < img.length; i++) {
            FirstFirstRlvBean bean = new FirstFirstRlvBean();
            bean.Id = i;
            bean.imageUrl = img[i];
            bean.Name = name[i];
            firstRlvBeanList.add(bean);
        }
        firstRlvAdapter.setListAll(firstRlvBeanList);
        firstRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FirstFirstRlvBean>() {
            @Override
            public void onItemClick(View view, FirstFirstRlvBean itemData, int position) {
                // Positions 0 to 3 open fixed screens. Position 2 casts the host activity to
                // MainActivity and switches its navigation bar to tab 2, so it only works when
                // this fragment sits in MainActivity.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(mContext, UserHowUsingActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(mContext, IniviteActivity.class);
                        mContext.startActivity(intent1);
                        break;
                    case 2://发朋友圈
                        ((MainActivity) getActivity()).getNavigationBar().selectTab(2);
                        break;
                    case 3://客服中心
                        Intent intent3 = new Intent(mContext, UserDiolog_PriCustomerActivity.class);
                        mContext.startActivity(intent3);
                        break;
                    default:
                        // Positions 4 to 7 open GoodsListIndexActivity with sourceType "0" to "3"
                        // in position order plus the shortcut label as searchName. For example,
                        // tapping 母婴 at position 6 sends sourceType "2" and searchName 母婴.
                        String souceType = "0";
                        switch (position) {
                            case 4:
                                souceType = "0";
                                break;
                            case 5:
                                souceType = "1";
                                break;
                            case 6:
                                souceType = "2";
                                break;
                            case 7:
                                souceType = "3";
                                break;
                        }
                        Intent intent2 = new Intent(mContext, GoodsListIndexActivity.class);
                        intent2.putExtra("sourceType", souceType);
                        intent2.putExtra("searchName", itemData.Name);
                        mContext.startActivity(intent2);
                        break;
                }
            }
        });
    }

    /**
     * 初始化第二个列表  推荐模块
     */
    private void initTwoRlv() {
        // Two-column grid with spacing 20; it starts empty and is filled by initTuiJian once the
        // recommendation response arrives. A tap opens the item's connectUrl through
        // SkipToTaoBaoUtils.
        firstpager_rlv_two.setHasFixedSize(true);
        firstpager_rlv_two.setNestedScrollingEnabled(false);
        twoRlvAdapter = new IndexFirstTwoRlvAdapter(mContext);
        firstpager_rlv_two.setAdapter(twoRlvAdapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        firstpager_rlv_two.setLayoutManager(manager);
        firstpager_rlv_two.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        if (twoRlvBeanList == null) {
            twoRlvBeanList = new ArrayList<>();
        }
        twoRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FirstTwoRlvBean>() {
            @Override
            public void onItemClick(View view, FirstTwoRlvBean itemData, int position) {
                SkipToTaoBaoUtils.startSkip(mContext, itemData.connectUrl);
            }
        });
    }

    /**
     * 初始化第四个列表   产品列表
     */
    private void initFourRlv() {
        home_firstpager_goods_rlv.setHasFixedSize(true);
        home_firstpager_goods_rlv.setNestedScrollingEnabled(false);
        // The adapter is created only once and reused on later calls, so goods already loaded
        // survive a repeat of initView.
        if (null == goodsListRVAdapter) {
            goodsListRVAdapter = new GoodsListRVAdapter(getActivity());
        }
        goodsListRVAdapter.setShowPriceV(false);
        home_firstpager_goods_rlv.setAdapter(goodsListRVAdapter);
        // Two columns with spacing 20, the same spacing as the recommendation grid.
        StateGridLayoutManager manager = new StateGridLayoutManager(getActivity(), 2);
        home_firstpager_goods_rlv.setLayoutManager(manager);
        home_firstpager_goods_rlv.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        goodsListRVAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodsInforBean>() {
            @Override
            public void onItemClick(View view, GoodsInforBean itemData, int position) {
                // The tapped item is passed whole as a Serializable extra under the key
                // goodsInforBean.
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsInforBean", itemData);
                Intent intent = new Intent(mActivity, GoodsDetailsNewActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        home_firstpager_goods_rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused while the list is dragged or settling and
                // resumed when it comes to rest, so images only load once scrolling stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// 继续
                        Glide.with(getActivity()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 停止
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:// 停止
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 请求首页轮播图
     */
    private void getBannerDataByNet() {
        // Posts to the banner endpoint with no parameters. It is tagged with this fragment, so
        // onDestroy cancels it. onStart logs the URL and parameters.
        OkGo.<String>post(NetApiConfig.homeBanner)//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        L.d("banner请求:" + request.getUrl() + ">>>" + request.getParams());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The banner list is rebuilt and shown only when bizSucc is true and
                            // banners is non-empty. Any exception, such as a missing banners
                            // array, shows a toast and leaves the current banner in place.
                            JSONObject object = JSON.parseObject(response.body());
                            boolean bizSucc = object.getBooleanValue("bizSucc");
                            if (bizSucc) {
                                JSONArray jsonArray = object.getJSONArray("banners");
                                if (jsonArray.size() > 0) {
                                    if (null == indexBannerBeanList) {
                                        indexBannerBeanList = new ArrayList<>();
                                    } else {
                                        indexBannerBeanList.clear();
                                    }
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        IndexBannerBean bean = new IndexBannerBean(jsonArray.getJSONObject(i).toString());
                                        indexBannerBeanList.add(bean);
                                    }
                                    if (indexBannerBeanList.size() > 0) {
                                        InitBannerOne();// 顶部轮播
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.toastShort(getActivity(), "banner数据异常！");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 拉取网络数据 主页的商品列表
     */
    private void getDataByNet() {
        // userId is taken from preferences unless the stored value is "_"; in that case it keeps
        // its previous value, which is "" until a real id has been read.
        if (!Sp_UserIdUtil.sp_getUserId(getActivity()).equals("_")) {
            userId = Sp_UserIdUtil.sp_getUserId(getActivity());
        }
        // The goods request sends the current pageNo and userId, so callers must set pageNo and
        // isLoadMore before calling.
        OkGo.<String>post(NetApiConfig.IndexGuessLike)//
                .tag(this)//
                .params("pageNo", pageNo)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        L.d("TAG", "信息:" + response.body(), true);
                        try {
                            DataDeal(response.body());
                        } catch (Exception e) {
                            // On a failed load-more the page number is rolled back, so the next
                            // load-more asks for the same page again. Example: pageNo 3 fails and
                            // becomes 2, and the next pull requests 3 again. A failed refresh
                            // keeps page 1.
                            if (isLoadMore) pageNo--;
                            ToastUtils.toastShort(getActivity(), "加载失败..！");
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        try {
                            DataDeal(response.body());
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * The JSON is parsed outside this method's try block, so malformed text throws to the caller's
     * catch, where onSuccess rolls back pageNo and shows a toast. Errors after parsing are only
     * logged here.
     */
    private void DataDeal(String json) {
        JSONObject object = JSON.parseObject(json);
        L.d("QQ", "首页商品列表信息::" + JsonFormat.format(json));
        try {
            boolean bizSucc = object.getBooleanValue("bizSucc");
            if (bizSucc) {
                nextPage = object.getBooleanValue("next");//是否有下一页
                //进行Json解析或者数据填充
                if (goodsInforBeanList == null) {
                    goodsInforBeanList = new ArrayList<>();
                } else {
                    goodsInforBeanList.clear();
                }
                // The cleared list is replaced by the freshly parsed page, so goodsInforBeanList
                // only ever holds the latest page, not the whole list.
                goodsInforBeanList = JsonUtils.GoodsInforUtil(json, false);
                if (null != goodsListRVAdapter) {
                    if (goodsInforBeanList != null && goodsInforBeanList.size() > 0) {
                        // A page replaces the adapter's items on refresh, or when the adapter is
                        // empty during a load-more; otherwise it is appended. For example, page 1
                        // with 20 items shows 20, and a load-more page of 20 makes 40. A null or
                        // empty page leaves the list untouched.
                        if (!isLoadMore || goodsListRVAdapter.getItemCount() < 1) {
                            goodsListRVAdapter.setListAll(goodsInforBeanList);
                        } else {
                            goodsListRVAdapter.addItemsToLast(goodsInforBeanList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.d("QQ", e.getMessage());
        }
    }

    /**
     * 页面暂停时
     */
    @Override
    public void onPause() {
        super.onPause();
        // The image carousel and the text banner animation stop while the fragment is paused. The
        // null checks cover a call before initView has bound the views.
        if (mMZBanner != null) {
            mMZBanner.pause();//暂停轮播
        }
        if (tvBanner != null) {
            tvBanner.stopViewAnimator();
        }
    }

    /**
     * 页面 “二次” 进入
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both animations restart on resume, matching onPause.
        if (mMZBanner != null) {
            mMZBanner.start();//开始轮播
        }
        if (tvBanner != null) {
            tvBanner.startViewAnimator();
        }
        showSearchDialog();
    }

    /**
     * 页面销毁时
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests tagged with this fragment, which are the banner and goods
        // requests, then calls the Baichuan trade SDK's destory.
        OkGo.getInstance().cancelTag(this);
        AlibcTradeSDK.destory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // 弹窗
    private void showSearchDialog() {

    }
}
