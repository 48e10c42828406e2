/*
 * Runs a goods search screen. A grid of hot keywords is fetched when the screen opens, tabs pick
 * the search source, and results fill a two-column list that pages, refreshes and sorts. Search
 * text, sort key, page number, the load-more flag, the next-page flag and the source type live in
 * fields. The click handlers, the tab listener and the list listeners write those fields, and
 * getRlvDataByNet, getDataByTaokouLin and DataDeal read them. onCreate must build the views and
 * register the tab listener before initData, because initData may select a tab from the launching
 * intent and start a search at once.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.adapter.GoodsListRVAdapter;
import com.norronor.pocketsuperman.adapter.SearchGridvAdapter;
import com.norronor.pocketsuperman.adapter.SearchSourceSelectAdapter;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.divider.VerticalDividerItemDecoration;
import com.norronor.pocketsuperman.utils.view.tablayout.MyTabLayout;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperStateRecyclerViewAdapter;
import com.zhouyou.recyclerview.divider.HorizontalDividerItemDecoration;
import com.zhouyou.recyclerview.manager.StateGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseNewActivity {
    private SearchGridvAdapter gridvAdapter;
    private EditText search_et;
    private TextView search_btn;
    private ImageView search_goback_iv;
    private LinearLayout goodlist_rlv_ll;
    private LinearLayout goods_list_zhong_sort_ll;
    private LinearLayout goods_list_quan_sort_ll;
    private LinearLayout goods_list_sellnum_sort_ll;
    private ImageView goods_list_quan_sort_iv;
    private ImageView goods_list_sellnum_sort_iv;
    private XRecyclerView goods_list_rlv;

    /**
     * Set from the "next" flag of each successful goods response. onLoadMore only moves to the
     * following page while this is true.
     */
    public boolean nextPage = false;
    /**
     * A 1-based page number sent as pageNo. Each new search resets it to 1, and so does any
     * request made while isLoadMore is false.
     */
    private int goodsPage = 1;
    /**
     * Flips on each click of the sales button. While true, the next click sends total_sales_des
     * with the up_sort icon and then sets this to false.
     */
    private boolean isSellUpSort = true;
    /**
     * Flips on each click of the coupon button. While true, the next click sends coupon_asc with
     * the up_sort icon; while false, it sends coupon_des with the down_sort icon.
     */
    private boolean isQuanUpSort = true;
    /**
     * The value Sort goes back to on every new search and on the combined-sort button.
     */
    private final String defSort = "";
    private String searchName = null;
    private GridView search_hot_griv;
    /**
     * The sort value sent with ordinary goods requests. It is changed only by the sort buttons and
     * by new searches.
     */
    private String Sort = "";
    private FrameLayout search_fl;
    private Map map = new HashMap();
    private List<GoodsInforBean> goodsDetailsBeanList = new ArrayList<>();
    private GoodsListRVAdapter miniClassifyRVAdapter = null;
    private List<String> searchStrList = new ArrayList<>();
    private RecyclerView searchType_RecyclerView;
    private String searchTitle = null;
    private int Page = 1;
    private LinearLayout hot_title_gri_ll;
    private MyTabLayout search_TabLayout;
    private RadioGroup search_rg;
    private RadioButton search_rb_taokoulin;
    private RadioButton search_rb_goodsTitle;
    /**
     * True only while tab 1 is selected. It sends search, refresh and load-more to
     * getDataByTaokouLin, and it makes the three sort buttons do nothing.
     */
    private boolean isSearchByTaoKouLin = false;//默认搜商品；
    /**
     * Set by the tab listener (tab 0 gives 0, tab 1 gives 3, tab 2 gives 1). It chooses the
     * endpoint in getRlvDataByNet and is sent as sourceType.
     */
    private int searchSourceType = 0;
    private int beforsearchSourceType = 0;
    /**
     * Hot keywords taken from hotLst. It backs the grid adapter, and a grid click reads it by
     * position.
     */
    private List<String> stringList = new ArrayList<>();
    private String netSearchApi = null;
    private SearchSourceSelectAdapter sourceSelectAdapter;
    private String userId = "";//用户登录成功,接口的参数
    private String channelName = "";
    /**
     * True when the screen opened with both a keyword and a channel. If the Tao password search
     * then returns no goods or fails, the code switches to tab 0, runs an ordinary search once and
     * clears this flag.
     */
    private boolean isIndexSkip = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        hideToolbar(true);
        // initView adds the tabs and their listener, so it has to run before initData, which
        // selects a tab from the intent extras.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        search_goback_iv = (ImageView) findViewById(R.id.search_back_iv);
        search_et = (EditText) findViewById(R.id.search_et);
        search_et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//软键盘显示搜索键
        search_btn = (TextView) findViewById(R.id.search_tv);
        search_fl = (FrameLayout) findViewById(R.id.search_fl);
        goods_list_zhong_sort_ll = (LinearLayout) findViewById(R.id.goods_list_zhong_sort_ll);
        goods_list_quan_sort_ll = (LinearLayout) findViewById(R.id.goods_list_quan_sort_ll);
        goods_list_sellnum_sort_ll = (LinearLayout) findViewById(R.id.goods_list_sellnum_sort_ll);
        goods_list_quan_sort_iv = (ImageView) findViewById(R.id.goods_list_quan_sort_iv);
        goods_list_sellnum_sort_iv = (ImageView) findViewById(R.id.goods_list_sellnum_sort_iv);


        hot_title_gri_ll = (LinearLayout) findViewById(R.id.hot_title_gri_ll);
        goodlist_rlv_ll = (LinearLayout) findViewById(R.id.goodlist_rlv_ll);
        goods_list_rlv = (XRecyclerView) findViewById(R.id.goods_list_rlv);
        search_hot_griv = (GridView) findViewById(R.id.search_hot_griv);
        searchType_RecyclerView = (RecyclerView) findView(R.id.searchType_RecyclerView);
        search_TabLayout = (MyTabLayout) findView(R.id.search_TabLayout);


        // The result list's adapter must exist before any response reaches DataDeal or
        // getDataByTaokouLin, because both write into it.
        initRecyclerView();
        initSearchRecyclerView();
        initTablayout();


        // The hot keyword request starts here. Its section becomes visible only when that request
        // reports success.
        getGrivDataByNet();

    }

    @Override
    public void initData() {

        // A search starts right away only when both extras are non-empty; otherwise the screen
        // waits for the user to type.
        searchName = getIntent().getStringExtra("searchName");
        channelName = getIntent().getStringExtra("channelName");
        if (StringUtil.isNotEmpty(searchName) && StringUtil.isNotEmpty(channelName)) {
            goodlist_rlv_ll.setVisibility(View.VISIBLE);
            hot_title_gri_ll.setVisibility(View.GONE);
            search_et.setText(searchName);

            // The channel picks the tab: "taobao" selects tab 1 (Tao password mode, source 3) and
            // "jd" selects tab 2 (source 1). Any other value keeps tab 0, which initTablayout
            // selected.
            switch (channelName) {
                case "taobao":
                    search_TabLayout.getTabAt(1).select();
                    break;
                case "jd":
                    search_TabLayout.getTabAt(2).select();
                    break;
                case "pinduoduo":
                    //只添加了三个标签，第四个可能不存在
                    MyTabLayout.Tab pddTab = search_TabLayout.getTabAt(3);
                    if (pddTab != null) {
                        pddTab.select();
                    }
                    break;
            }
            // Set before the request is sent, so an empty or failed Tao password response can fall
            // back to an ordinary search.
            isIndexSkip = true;
            Sort = defSort;
            goodsPage = 1;
            // searchSourceType now holds what the tab listener set for the selected tab. For
            // example, channel "taobao" selects tab 1, which gives 3, so the Tao password request
            // runs.
            if (searchSourceType == 3) {//淘口令搜索
                getDataByTaokouLin();
            } else {
                getRlvDataByNet(false);
            }

        } else {
            // Both sections are hidden here, but the hot keyword callback arrives after onCreate
            // and shows its section again if that request succeeded.
            hot_title_gri_ll.setVisibility(View.GONE);
            goodlist_rlv_ll.setVisibility(View.GONE);
        }

    }

    @Override
    public void initEvent() {
        search_goback_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed, so input made only of spaces counts as empty and the box is
                // cleared.
                String content = search_et.getText().toString().trim();
                if (StringUtil.isEmpty(content) == false) {

                    goodlist_rlv_ll.setVisibility(View.VISIBLE);
                    hot_title_gri_ll.setVisibility(View.GONE);
                    Sort = defSort;
                    searchName = content;
                    goodsPage = 1;
                    // isSearch makes onStart in getRlvDataByNet show the progress dialog even
                    // after the first request. onFinish clears it again.
                    isSearch = true;
                    if (isSearchByTaoKouLin) {
                        getDataByTaokouLin();
                    } else {
                        getRlvDataByNet(false);
                    }

                } else {
                    Toast.makeText(SearchActivity.this, "搜索内容不能为空..！", Toast.LENGTH_SHORT).show();
                    search_et.setText("");
                }

            }
        });

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's search action and a hardware Enter key start a search. The
                // event is checked for null because IME actions can arrive without one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = search_et.getText().toString().trim();
                    if (StringUtil.isEmpty(content) == false) {


                        goodlist_rlv_ll.setVisibility(View.VISIBLE);
                        hot_title_gri_ll.setVisibility(View.GONE);
                        Sort = defSort;
                        searchName = content;
                        goodsPage = 1;
                        isSearch = true;
                        if (isSearchByTaoKouLin) {
                            getDataByTaokouLin();
                        } else {
                            getRlvDataByNet(false);
                        }

                    } else {
                        Toast.makeText(SearchActivity.this, "搜索内容不能为空..！", Toast.LENGTH_SHORT).show();
                        search_et.setText("");
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        search_hot_griv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes stringList, which the grid adapter was built on. A null
                // entry is only logged.
                if (stringList.get(position) != null) {
                    searchName = stringList.get(position);
                    // This always runs the ordinary keyword search. isLoadMore is normally false
                    // here, so getRlvDataByNet starts again from page 1.
                    getRlvDataByNet(false);
                    beforsearchSourceType = searchSourceType;
                    goodlist_rlv_ll.setVisibility(View.VISIBLE);
                    hot_title_gri_ll.setVisibility(View.GONE);
                } else {
                    L.logI("QQ", "热门查询点击：：" + stringList.get(position));
                }

            }
        });

        goods_list_zhong_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sort clicks do nothing in Tao password mode, because that request carries no
                // sort parameter.
                if (!isSearchByTaoKouLin) {
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                    goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                    // Both sort icons go back to neutral and the default sort is reloaded from
                    // page 1, since isLoadMore is false.
                    Sort = defSort;
                    getRlvDataByNet(true);
                }
            }
        });
        goods_list_quan_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isSearchByTaoKouLin) {
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);

                    // Example: the first click sends coupon_asc, the second sends coupon_des, and
                    // the third sends coupon_asc again. Each click also resets the sales icon.
                    if (isQuanUpSort) {
                        goods_list_quan_sort_iv.setImageResource(R.drawable.up_sort);
                        Sort = "coupon_asc";
                        getRlvDataByNet(true);
                        isQuanUpSort = false;
                    } else {
                        goods_list_quan_sort_iv.setImageResource(R.drawable.down_sort);
                        Sort = "coupon_des";
                        getRlvDataByNet(true);
                        isQuanUpSort = true;
                    }
                }
            }
        });
        goods_list_sellnum_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSearchByTaoKouLin) {
                    goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);

                    // Example: the first click sends total_sales_des with the up_sort icon, and
                    // the second sends total_sales_asc with the down_sort icon. Each click also
                    // resets the coupon icon.
                    if (isSellUpSort) {
                        Sort = "total_sales_des";
                        getRlvDataByNet(true);
                        goods_list_sellnum_sort_iv.setImageResource(R.drawable.up_sort);
                        isSellUpSort = false;
                    } else {
                        Sort = "total_sales_asc";
                        getRlvDataByNet(true);
                        goods_list_sellnum_sort_iv.setImageResource(R.drawable.down_sort);
                        isSellUpSort = true;
                    }
                }
            }
        });


    }
    //相关数据请求方法

    private void getGrivDataByNet() {

        // This post carries no parameters. The response is read as a bizSucc flag plus a hotLst
        // array whose objects hold a quryKey string.
        OkGo.<String>post(NetApiConfig.searchHotQuery).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                L.logI("QQ", "热门查询：：" + response.body());

                JSONObject dataJo = JSON.parseObject(response.body());
                boolean bizSucc = dataJo.getBooleanValue("bizSucc");
                if (bizSucc) {

                    // The list is cleared first, so a repeated load does not append duplicates.
                    if (stringList.size() > 0) {
                        stringList.clear();
                    }

                    JSONArray tickets = dataJo.getJSONArray("hotLst");
                    for (int i = 0; i < tickets.size(); i++) {
                        JSONObject object = tickets.getJSONObject(i);
                        stringList.add(object.getString("quryKey"));
                        L.logI("QQ", "热门查询::" + stringList.get(i));

                    }

                    // A new grid adapter is built over the refilled list each time the request
                    // succeeds.
                    initGriv();
                    hot_title_gri_ll.setVisibility(View.VISIBLE);
                } else {
                    hot_title_gri_ll.setVisibility(View.GONE);
                }

            }
        });

    }

    private void initGriv() {


        gridvAdapter = new SearchGridvAdapter(this, stringList);
        search_hot_griv.setAdapter(gridvAdapter);

    }

    /**
     * True until the first goods request finishes. Together with isSearch, it decides whether
     * onStart shows the progress dialog.
     */
    private boolean isFirstNet = true;
    private boolean isSearch = false;

    private void getRlvDataByNet(boolean isSort) {


        // Source 0 posts to TaoBaoSearch, while sources 1 and 2 share SearchIndex and are told
        // apart by the sourceType parameter.
        switch (searchSourceType) {
            case 0://搜宝贝
                netSearchApi = NetApiConfig.TaoBaoSearch;
                break;
            case 1://京东
                netSearchApi = NetApiConfig.SearchIndex;
                break;
            case 2:
                netSearchApi = NetApiConfig.SearchIndex;
                break;
        }

        // A stored user id of "_" is sent as an empty string.
        userId = Sp_UserIdUtil.sp_getUserId(SearchActivity.this);
        if (userId.equals("_")) {
            userId = "";
        }
        // Example: after loading more up to page 3, a sort click leaves isLoadMore false, so the
        // request goes out with pageNo 1.
        if (!isLoadMore) {//刷新、排序从第一页开始
            goodsPage = 1;
        }

        OkGo.<String>post(netSearchApi)
                .tag(this)

                .params("queryKey", searchName)
                .params("pageNo", goodsPage)
                .params("sort", Sort)
                .params("sourceType", searchSourceType)
                .params("userId", userId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        L.d("TAG", "信息:" + response.body(), true);
                        // The dialog shown for the first request is closed as soon as data
                        // arrives. onFinish closes it too.
                        if (isFirstNet) {//首次请求时关闭加载对话框
                            stopProgressDialog();
                            isFirstNet = false;
                        }
                        // Live and cached responses both go through DataDeal, so they are parsed
                        // and merged the same way.
                        DataDeal(response.body(), isSort);

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        if (isFirstNet) {//首次请求时关闭加载对话框
                            stopProgressDialog();
                            isFirstNet = false;
                            isSearch = false;
                        }
                        DataDeal(response.body(), isSort);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // Only the first request and searches the user starts show the dialog.
                        // Refresh, load-more and sort requests run without it.
                        if (isFirstNet || isSearch) {
                            startProgressDialog();
                        }
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        stopProgressDialog();
                        isFirstNet = false;
                        isSearch = false;
                    }
                });
    }

    private void getDataByTaokouLin() {

        userId = Sp_UserIdUtil.sp_getUserId(SearchActivity.this);
        if (userId.equals("_")) {
            userId = "";
        }
        if (!isLoadMore) {//刷新从第一页开始
            goodsPage = 1;
        }

        // This request is never cached and sends no sort or sourceType, only queryKey, pageNo and
        // userId.
        OkGo.<String>post(NetApiConfig.SearchByTaoKouLin)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("queryKey", searchName)
                .params("pageNo", goodsPage)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        stopProgressDialog();
                        Log.d("QQ", "淘口令商品查询::" + response.body());

                        JSONObject dataJo = JSON.parseObject(response.body());
                        String errMsg = dataJo.getString("errMsg");
                        boolean bizSucc = dataJo.getBooleanValue("bizSucc");
                        if (bizSucc) {

                            // nextPage is updated before the list is checked, so an empty page
                            // also stops further load-more requests when "next" is false.
                            nextPage = dataJo.getBooleanValue("next");

                            JSONArray tickets = dataJo.getJSONArray("goodsLst");
                            if (tickets.size() > 0) {
                                List<GoodsInforBean> goodsInforBeanList = JsonUtils.GoodsInforUtil(response.body(), true);
                                // New goods are added to the end only while loading more into a
                                // list that is not empty. Otherwise the list is replaced.
                                if (isLoadMore && miniClassifyRVAdapter.getList().size() > 0) {//加载更多中
                                    miniClassifyRVAdapter.addItemsToLast(goodsInforBeanList);
                                } else {
                                    miniClassifyRVAdapter.setListAll(goodsInforBeanList);
                                }
                                goodlist_rlv_ll.setVisibility(View.VISIBLE);

                            } else {
                                // An empty result on the intent-driven search falls back to tab 0
                                // and an ordinary search. In any other case the list keeps its
                                // current contents.
                                if (isIndexSkip) {//如果特殊跳转
                                    search_TabLayout.getTabAt(0).select();
                                    getRlvDataByNet(false);
                                    isIndexSkip = false;
                                }
                            }

                        } else {
                            // A failure on the intent-driven search falls back in the same way.
                            // Any other failure shows the server's errMsg.
                            if (isIndexSkip) {//如果特殊跳转
                                search_TabLayout.getTabAt(0).select();
                                getRlvDataByNet(false);
                                isIndexSkip = false;
                            } else {
                                ToastUtils.toastShort(SearchActivity.this, errMsg);
                            }
                        }
                        // Cleared after each successful response, so the next refresh or sort
                        // starts again at page 1.
                        isLoadMore = false;

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // Tao password requests always show the progress dialog, unlike ordinary
                        // searches.
                        startProgressDialog();
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        stopProgressDialog();

                    }
                });
    }

    /**
     * Set to true by onLoadMore before the request is sent. It tells the request methods to keep
     * goodsPage and tells the response handlers to append rather than replace.
     */
    private boolean isLoadMore = false;

    /**
     * Parses a goods response for getRlvDataByNet. It merges the goods into the adapter, shows the
     * empty state, or shows errMsg.
     */
    private void DataDeal(String s, boolean isSort) {

        JSONObject dataJo = JSON.parseObject(s);
        String errMsg = dataJo.getString("errMsg");
        boolean bizSucc = dataJo.getBooleanValue("bizSucc");
        if (bizSucc) {
            JSONArray tickets = dataJo.getJSONArray("goodsLst");
            nextPage = dataJo.getBooleanValue("next");
            // The beans are parsed from the raw string s by JsonUtils.GoodsInforUtil, not from the
            // tickets array. tickets is only used to check the count.
            if (tickets.size() > 0) {
                List<GoodsInforBean> goodsInforBeanList = JsonUtils.GoodsInforUtil(s, true);
                // If parsing yields no beans, the adapter keeps its current list, but the result
                // section is still made visible.
                if (miniClassifyRVAdapter != null && goodsInforBeanList != null && goodsInforBeanList.size() > 0) {
                    if (isLoadMore && miniClassifyRVAdapter.getList().size() > 0) {//加载更多中
                        miniClassifyRVAdapter.addItemsToLast(goodsInforBeanList);
                    } else {//多条件选择或者第一次进入 | 空 适配器
                        miniClassifyRVAdapter.setListAll(goodsInforBeanList);
                    }
                }
                goodlist_rlv_ll.setVisibility(View.VISIBLE);

            } else {
                //无商品状态
                if (!isLoadMore && miniClassifyRVAdapter != null) miniClassifyRVAdapter.setState(HelperStateRecyclerViewAdapter.STATE_EMPTY);

            }

        } else {

            // A failure changes neither the list nor nextPage; it only shows the server message.
            ToastUtils.toastShort(SearchActivity.this, errMsg);

        }

        // Reset on every path, including failure, so later requests start from page 1 unless
        // onLoadMore sets it again.
        isLoadMore = false;

    }

    private void initRecyclerView() {
        goods_list_rlv.setRefreshProgressStyle(22);//设置刷新样式
        goods_list_rlv.setLoadingMoreProgressStyle(8);//设置加载更多样式
        goods_list_rlv.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        goods_list_rlv.setLoadingMoreEnabled(true);//设置是否可以上拉加载
        miniClassifyRVAdapter = new GoodsListRVAdapter(this);

        // Lays out the goods in two columns.
        StateGridLayoutManager manager = new StateGridLayoutManager(this, 2);

        goods_list_rlv.setLayoutManager(manager);
        // Transparent colour "#00000000" spacers of size 20 separate the cells both vertically and
        // horizontally.
        goods_list_rlv.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).color(Color.parseColor("#00000000")).size(20).build());
        goods_list_rlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#00000000")).size(20).build());
        goods_list_rlv.setAdapter(miniClassifyRVAdapter);


        //设置事件监听
        goods_list_rlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request is sent 500 ms after the pull. refreshComplete is called as soon as
                // it is sent, so the indicator closes before the data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With isLoadMore false, both request methods reset goodsPage to 1 and the
                        // handlers replace the list.
                        isLoadMore = false;
                        if (isSearchByTaoKouLin) {//淘口令搜索
                            getDataByTaokouLin();
                        } else {
                            getRlvDataByNet(false);
                        }
                        goods_list_rlv.refreshComplete();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: page 2 answered with next=false, so the next pull-up sends
                        // nothing and only closes the loading indicator.
                        if (nextPage) {
                            goodsPage++;
                            isLoadMore = true;
                            if (isSearchByTaoKouLin) {//淘口令搜索
                                getDataByTaokouLin();
                            } else {
                                getRlvDataByNet(false);
                            }
                        }
                        goods_list_rlv.loadMoreComplete();
                    }
                }, 500);
            }
        });
        miniClassifyRVAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodsInforBean>() {
            @Override
            public void onItemClick(View view, GoodsInforBean goodsInforBean, int position) {
                try {
                    Bundle bundle = new Bundle();
                    // The tapped bean goes to GoodsDetailsNewActivity as a Serializable under the
                    // key "goodsInforBean".
                    bundle.putSerializable("goodsInforBean", goodsInforBean);
                    Intent intent = new Intent(SearchActivity.this, GoodsDetailsNewActivity.class);
                    intent.putExtras(bundle);
                    L.logI("QQ", "到这儿了");
                    startActivity(intent);

                } catch (Exception e) {

                }

            }
        });

        goods_list_rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Glide image loading is paused while the list is dragged or flung and resumed
                // once it stops. This keeps image work from competing with scrolling.
                switch (newState) {

                    case RecyclerView.SCROLL_STATE_IDLE://滚动停止时
                        Glide.with(SearchActivity.this).resumeRequests();
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动时
                        Glide.with(SearchActivity.this).pauseRequests();
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动时

                        Glide.with(SearchActivity.this).pauseRequests();
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void initSearchRecyclerView() {

        // These four labels fill a horizontal strip that is separate from the three tabs. Tapping
        // them changes no search state.
        searchStrList.add("搜宝贝");
        searchStrList.add("搜淘口令");
        searchStrList.add("京东");
        searchStrList.add("拼团");
        sourceSelectAdapter = new SearchSourceSelectAdapter(SearchActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.HORIZONTAL, false);//横向排列
        searchType_RecyclerView.setLayoutManager(manager);
        searchType_RecyclerView.setAdapter(sourceSelectAdapter);
        sourceSelectAdapter.setListAll(searchStrList);
        sourceSelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {

            }
        });


    }

    private void initTablayout() {

        // Only three tabs are added, so the tab at index 3 never exists. That is why initData
        // checks it for null.
        search_TabLayout.addTab(search_TabLayout.newTab().setText("搜宝贝"));
        search_TabLayout.addTab(search_TabLayout.newTab().setText("搜淘口令"));
        search_TabLayout.addTab(search_TabLayout.newTab().setText("京东"));
        search_TabLayout.setTabMode(1);
        search_TabLayout.setNeedSwitchAnimation(true);


        search_TabLayout.setSelectedTabIndicatorHeight(10);
        search_TabLayout.setSelectedTabIndicatorWidth(30);


        // This reaches into MyTabLayout's own views. Child 0 is the strip of tab views, and each
        // tab view's child at index 1 is its title TextView. The first tab is styled as selected
        // before any selection event.
        LinearLayout linearLayout = (LinearLayout) search_TabLayout.getChildAt(0);
        LinearLayout tab = (LinearLayout) linearLayout.getChildAt(0);
        TextView tabTitle = (TextView) tab.getChildAt(1);
        tabTitle.setTextSize(18);
        tabTitle.setTextAppearance(this, R.style.TabLayoutTextStyle);


        search_TabLayout.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MyTabLayout.Tab tab) {

                // Only tab 1 turns on Tao password mode; any other tab turns it off.
                if (tab.getPosition() == 1) {
                    isSearchByTaoKouLin = true;
                } else {
                    isSearchByTaoKouLin = false;
                }

                // Tab 1 gives 3 and tab 2 gives 1. Positions outside 0 to 2 leave searchSourceType
                // unchanged.
                switch (tab.getPosition()) {
                    case 0://搜宝贝
                        searchSourceType = 0;
                        break;
                    case 1://搜淘口令
                        searchSourceType = 3;
                        break;
                    case 2://京东
                        searchSourceType = 1;
                        break;
                }
                // The newly selected title is enlarged to 18 and styled with TabLayoutTextStyle,
                // using the same child-index path as above.
                LinearLayout linearLayout = (LinearLayout) search_TabLayout.getChildAt(0);
                LinearLayout tab1 = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                TextView tabTitle = (TextView) tab1.getChildAt(1);
                tabTitle.setTextSize(18);
                tabTitle.setTextAppearance(SearchActivity.this, R.style.TabLayoutTextStyle);


            }

            @Override
            public void onTabUnselected(MyTabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) search_TabLayout.getChildAt(0);
                LinearLayout tab1 = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                TextView tabTitle = (TextView) tab1.getChildAt(1);
                // The title being unselected goes back to size 16 with text appearance 0.
                tabTitle.setTextSize(16);
                tabTitle.setTextAppearance(SearchActivity.this, 0);

            }

            @Override
            public void onTabReselected(MyTabLayout.Tab tab) {

            }
        });

        // This runs after the listener is registered, so tab 0 is the starting mode and source 0
        // is the starting source.
        search_TabLayout.getTabAt(0).select();
    }

    /**
     * The search box id is handed to BaseNewActivity through this override. The base class decides
     * what it does with it.
     */
    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.search_et};
    }

    @Override
    public View[] filterViewByIds() {
        return new View[]{search_et};
    }


}
