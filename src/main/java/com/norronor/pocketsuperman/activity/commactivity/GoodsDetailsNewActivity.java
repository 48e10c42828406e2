/*
 * Shows one product's detail page, starting from a GoodsInforBean passed in the intent extras, and
 * lets the user buy, share, copy a promo code text or apply for the partner upgrade. initData
 * fills the top views from the passed bean, then getGoodsInfoById reloads the bean from the
 * server, and its onFinish always calls initBottomInfo, which fetches the purchase link into
 * nowShoppingUrl. For sources other than 1, seller info is also fetched after a 100 ms delay. Buy,
 * share and copy all read shared fields (GoodsSource, nowShoppingUrl, taokouling) set by those
 * responses, so they act on empty values until the responses arrive. The stored isBeiAn flag gates
 * buying for sources other than 1 and every copy; when it is false a dialog offers beiAnByNet.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.user.UserApplyAgentActivity;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.config.CommNetApi;
import com.norronor.pocketsuperman.utils.PreferenceUtils;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.SkipToTaoBaoUtils;
import com.norronor.pocketsuperman.utils.common.ClipDataUtils;
import com.norronor.pocketsuperman.utils.common.DeviceUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.PackageUtils;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.norronor.pocketsuperman.utils.widget.SpannableStringTextViewUtil;

import me.jessyan.autosize.internal.CancelAdapt;
import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 商品详情新界面
 */
public class GoodsDetailsNewActivity extends AppCompatActivity implements CancelAdapt {
    @BindView(R.id.goback_iv)
    ImageView gobackIv;
    @BindView(R.id.item_rootview)
    LinearLayout itemRootview;
    @BindView(R.id.goods_detail_refresh)
    SmartRefreshLayout goodsDetailRefresh;
    @BindView(R.id.goods_detail_iv)
    ImageView goodsDetailIv;
    @BindView(R.id.store_header_ic)
    ImageView storeHeaderIc;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.goods_haopin_tv)
    TextView goodsHaopinTv;
    @BindView(R.id.goodsStoreInfo_rl)
    RelativeLayout goodsStoreInfoRl;
    @BindView(R.id.goods_detail_price_tv)
    TextView goodsDetailPriceTv;
    @BindView(R.id.goods_detail_virtualprice_tv)
    TextView goodsDetailVirtualpriceTv;
    @BindView(R.id.goods_details_yongprice_tv)
    TextView goodsDetailsYongpriceTv;
    @BindView(R.id.goods_details_goodsname_tv)
    TextView goodsDetailsGoodsnameTv;
    @BindView(R.id.goods_details_sellnum_tv)
    TextView goodsDetailsSellnumTv;
    @BindView(R.id.goods_detail_quan_iv)
    TextView goodsDetailQuanIv;
    @BindView(R.id.quan_tv)
    TextView quanTv;
    @BindView(R.id.web_rl)
    FrameLayout webRl;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.goods_detail_bottom_shar)
    ImageView goodsDetailBottomShar;
    @BindView(R.id.goods_detail_bottom_share_iv)
    ImageView goodsDetailBottomShareIv;
    @BindView(R.id.goods_detail_bottom_share_ll)
    LinearLayout goodsDetailBottomShareLl;
    @BindView(R.id.goods_detail_bottom_taokoulin_ll)
    LinearLayout goodsDetailBottomTaokoulinLl;
    @BindView(R.id.goods_detail_bottom_linquan_tv)
    TextView goodsDetailBottomLinquanTv;
    @BindView(R.id.goods_detail_rl)
    RelativeLayout goodsDetailRl;
    @BindView(R.id.applyAgent_tv)
    TextView applyAgentTv;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.qr_iv)
    ImageView qrIv;
    @BindView(R.id.goods_des_score_tv)
    TextView goodsDesScoreTv;
    @BindView(R.id.goods_seller_score_tv)
    TextView goodsSellerScoreTv;
    @BindView(R.id.goods_wuliu_score_tv)
    TextView goodsWuliuScoreTv;
    @BindView(R.id.grade_iv)
    ImageView gradeIv;
    @BindView(R.id.goods_detail_webview_pro)
    TextView goodsDetailWebviewPro;
    @BindView(R.id.goods_bottom)
    LinearLayout goodsBottom;
    /**
     * Width of quanTv in pixels; holds 100 until initEvent's posted runnable replaces it with the
     * measured width.
     */
    private double quanTvWidth = 100;
    /**
     * Fraction of quanTv's width left of which touches are swallowed; with the default width of
     * 100 the cut-off is at x = 72.5.
     */
    private final double zhanbi = 0.725;
    /**
     * Created on the first loadWebView call and added to webRl; onDestroy clears and destroys it
     * if it exists.
     */
    private WebView mWebview = null;

    /**
     * Cached copy of the per-user preference flag; every check reads the preference again first,
     * so this field is never trusted across calls.
     */
    private Boolean isBeiAn = false;
    public PromptDialog promptDialog;
    //跳转地址
    private String nowShoppingUrl = "";
    private String goodsId = null;
    /**
     * Overwritten from Sp_UserIdUtil before each request; the value "_" is treated as no logged-in
     * user.
     */
    private String userId = "0";

    //去哪里购买   包名
    private String aimPackagename = "";//目标app包名
    private String aimActivityClassName = "";//目标app类名
    /**
     * Code text from the source 0/3 response (tbk_pwd); stays null for other sources, so
     * copyTaokoulin then shows the no-code toast.
     */
    private String taokouling = null;

    //分享参数
    private String shareImgUrl = "";//分享图url
    private String shareTitle = "";//标题
    private String shareDetail = "";//详情
    private String goodsName = "";
    private String Price = "";
    private String quanAcount = "";
    private String finalPrice = "";
    private String goodsUrl = "";
    /**
     * Parsed from the bean's source string; nowShopping maps 0, 1 and 2, and initBottomInfo treats
     * 0 and 3 alike.
     */
    private int GoodsSource = 0;
    /**
     * Kept as strings and parsed with Double.parseDouble in initData, so they must hold numbers.
     */
    private String hehuo_yongjin_price = "0";
    private String quanPrice = "0";
    private GoodsInforBean goodsInforBean = null;
    private Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goodsdetail_new);
        // Binding must come before initView, since every @BindView field is null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);
        mContext = this;
        // initView and initEvent only attach listeners; initData reads the intent and starts the
        // network requests, so it runs last.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().withAnim(false);
        //刷新
        goodsDetailRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload starts 500 ms after the pull; finishRefresh is called right after the
                // request is queued, not when it answers, and only when goodsId is set.
                goodsDetailRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtil.isNotEmpty(goodsId)) {
                            getGoodsInfoById();
                            goodsDetailRefresh.finishRefresh();
                        }
                    }
                }, 500);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // post runs after layout, so getWidth returns the measured width rather than 0.
        quanTv.post(new Runnable() {
            @Override
            public void run() {
                quanTvWidth = quanTv.getWidth();
            }
        });
        //优惠券按钮事件
        quanTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                // Returning false lets the view handle the touch and fire its click; true consumes
                // it. For a width of 400 the cut-off is 290: a touch at x = 300 returns false and
                // reaches onViewClicked, a touch at x = 100 returns true and is swallowed.
                if (x > quanTvWidth * zhanbi) {
                    return !(x > quanTvWidth * zhanbi);
                } else {
                    return true;
                }
            }
        });
    }

    private void initData() {
        //处理有虚拟按键的手机
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
        if (DeviceUtils.hasNavigationBarFun(this)) {
            if (DeviceUtils.isNavigationBarShow(this) == true) {
                params.height = 100;
                bottomView.setLayoutParams(params);
            } else {
                params.height = 0;
                bottomView.setLayoutParams(params);
            }
        } else {
            params.height = 0;
            bottomView.setLayoutParams(params);
        }
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        //判断是否已经备案了
        isBeiAn = PreferenceUtils.getBoolean("TAOBBAO_AUTHSTATE" + userId, false);

        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is shown or requested; with extras but no bean only a toast
        // appears.
        if (bundle != null) {
            goodsInforBean = (GoodsInforBean) bundle.getSerializable("goodsInforBean");
            if (goodsInforBean != null) {
                goodsId = goodsInforBean.getGoodsId();
                shareTitle = goodsInforBean.getGoodsName();
                shareDetail = goodsInforBean.getGoodsNameDetals();
                shareImgUrl = goodsInforBean.getGoodaDetailImgUrlOne();
                quanPrice = goodsInforBean.getGoodsQuanPrice();
                // Integer.parseInt throws NumberFormatException for a null or non-numeric source
                // string.
                GoodsSource = Integer.parseInt(goodsInforBean.getGoodsSource());
                goodsName = shareDetail;
                Price = goodsInforBean.getGoodsPrice();
                finalPrice = goodsInforBean.getGoodsYouHuiPrice();
                hehuo_yongjin_price = goodsInforBean.getHehuoYongjinPrice();

                // Shows the intent's data at once, before the server copy replaces it.
                initTopViewData();

                //获取商品基本信息
                getGoodsInfoById();
                //判断是否有商家信息
                if (GoodsSource == 1) {
                    // Source 1 has no store panel; for every other source the seller request
                    // starts after 100 ms.
                    goodsStoreInfoRl.setVisibility(View.GONE);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBottomDataTwo();
                        }
                    }, 100);
                }
                // Compares the partner commission with the estimated commission. For "5.0" against
                // "3.2" the upgrade text is shown and stays clickable; for "3.2" against "3.2" the
                // plain text is shown and the view is disabled, so onViewClicked never gets its
                // click.
                if (Double.parseDouble(hehuo_yongjin_price) > Double.parseDouble(goodsInforBean.getGoodsYongPrice())) {
                    applyAgentTv.setText("合伙人佣金 ￥" + hehuo_yongjin_price + " ，升级为合伙人");
                } else {
                    applyAgentTv.setText("享受合伙人佣金 ￥" + hehuo_yongjin_price);
                    applyAgentTv.setEnabled(false);
                }
            } else {
                ToastUtils.toastShort(this, "数据异常...");
            }
        }
    }

    @OnClick({R.id.goback_iv, R.id.goods_detail_bottom_linquan_tv, R.id.quan_tv, R.id.goods_detail_bottom_share_ll, R.id.goods_detail_bottom_taokoulin_ll, R.id.applyAgent_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_iv:
                onBackPressed();
                break;
            case R.id.goods_detail_bottom_linquan_tv:
            // Both coupon views start a purchase; quan_tv only gets clicks from the right part of
            // its width because of the touch filter in initEvent.
            case R.id.quan_tv:
                nowShopping();
                break;
            case R.id.goods_detail_bottom_share_ll:
                // The share payload mixes fields read from the bean with the cached share strings;
                // nowShoppingUrl is whatever the link request has stored so far, possibly empty.
                FindBean findBean = new FindBean();
                findBean.setSourceType(goodsInforBean.getGoodsSource());
                findBean.setDetail(shareDetail);
                findBean.setName(shareTitle);
                findBean.setId(goodsId);
                findBean.setShareUrl(nowShoppingUrl);
                findBean.setImgUrl1(shareImgUrl);
                findBean.setJiangjin(goodsInforBean.getGoodsYongPrice());
                findBean.setPriceV(Price);
                findBean.setPrice(finalPrice);
                findBean.setQuanPrice(quanPrice);
                Bundle bundle = new Bundle();
                bundle.putSerializable("findBean", findBean);
                // ShareActivity receives the bundle under the extra key "shareBundle", with the
                // FindBean inside it under "findBean".
                Intent intentTwo = new Intent(mContext, ShareActivity.class);
                intentTwo.putExtra("shareBundle", bundle);
                mContext.startActivity(intentTwo);
                break;
            case R.id.goods_detail_bottom_taokoulin_ll:
                copyTaokoulin();
                break;
            case R.id.applyAgent_tv:
                Intent intentThree = new Intent(mContext, UserApplyAgentActivity.class);
                mContext.startActivity(intentThree);
                break;
        }
    }

    //返回界面时重新检查备案状态
    @Override
    protected void onRestart() {
        super.onRestart();
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        //判断是否已经备案了
        isBeiAn = PreferenceUtils.getBoolean("TAOBBAO_AUTHSTATE" + userId, false);
        // Coming back to this screen, for example after the authorization page opened by
        // beiAnByNet, re-reads the flag and asks the server when it is still false.
        if (!isBeiAn) {
            CommNetApi.queryBeiAnByNet(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView only exists if loadWebView ran, that is if the server returned a non-empty
        // description.
        if (mWebview != null) {
            mWebview.clearHistory();
            mWebview.clearFormData();
            mWebview.clearSslPreferences();
            mWebview.destroy();
        }
        // Runs whether or not the WebView was ever created.
        AlibcTradeSDK.destory(); // 详情页面退出时调用
    }

    /**
     * Called twice: first with the bean from the intent, then again with the bean rebuilt from the
     * server response.
     */
    private void initTopViewData() {
        goodsDetailPriceTv.setText("￥" + goodsInforBean.getGoodsYouHuiPrice());
        goodsDetailsYongpriceTv.setText("预估佣金 ￥" + goodsInforBean.getGoodsYongPrice());
        goodsDetailsGoodsnameTv.setText(goodsInforBean.getGoodsNameDetals());
        goodsDetailsSellnumTv.setText("已售 " + goodsInforBean.getGoodsSellNum());
        quanTv.setText(goodsInforBean.getGoodsQuanPrice() + "元优惠券");
        // Draws the original price struck through, next to the discounted price shown above.
        SpannableStringTextViewUtil.addDeleteLine(goodsDetailVirtualpriceTv, "原价￥" + goodsInforBean.getGoodsPrice());
        // The mipmap resource is the image used in place of the picture passed as the URL.
        LoadImageUtils.glideLoadImage(mContext, goodsInforBean.getGoodaDetailImgUrlOne(), R.mipmap.goods_detail_ic_one, goodsDetailIv);
    }

    /**
     * 根据id获取商品详情
     */
    private void getGoodsInfoById() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // "_" marks a user who is not logged in; the request then sends an empty userId instead.
        if (userId.equals("_")) {
            userId = "";
        }
        // Tagging with this activity groups the request under it in OkGo.
        OkGo.<String>post(NetApiConfig.selectGoodsDetail)
                .tag(this)
                .params("itemId", goodsId)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The "null" to "0" replacement only affects the logged text; parsing
                            // below uses the raw body.
                            L.d("TAG", "商品详情：" + response.body().replace("null", "0"), true);
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            if (jsonObject.getBooleanValue("bizSucc")) {
                                // Replaces the bean from the intent, so later reads (share,
                                // initBottomInfo) use server values. A parse error is caught and
                                // leaves the previous bean and views unchanged.
                                goodsInforBean = new GoodsInforBean(jsonObject.getJSONObject("goods").toString());
                                //购买按钮与底部栏用同一个商品来源
                                GoodsSource = Integer.parseInt(goodsInforBean.getGoodsSource());
                                if (goodsInforBean != null) {
                                    // The description is HTML; an empty one leaves the WebView
                                    // uncreated.
                                    if (StringUtil.isNotEmpty(goodsInforBean.getGoodsDescription())) {
                                        loadWebView(goodsInforBean.getGoodsDescription());
                                        L.d("0000000002");
                                    }
                                    initTopViewData();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after success and after error, so the link request always
                        // follows, using whichever bean is current at that moment.
                        super.onFinish();
                        //获取下面的券、淘口令、推广
                        initBottomInfo();
                    }
                });
    }

    /**
     * 现在购买
     */
    private void nowShopping() {
        String go_appName = null;
        //去哪里购买   包名
        switch (GoodsSource) {
            case 0://淘宝
                aimPackagename = "com.taobao.taobao";
                aimActivityClassName = "com.taobao.browser.BrowserActivity";
                go_appName = "手机淘宝";
                break;
            case 1://京东
                aimPackagename = "com.jingdong.app.mall";
                aimActivityClassName = "com.jingdong.app.mall.WebActivity";
                go_appName = "京东商城";
                break;
            case 2://拼多多
                aimPackagename = "com.xunmeng.pinduoduo";
                aimActivityClassName = ".activity.NewPageActivity";
                go_appName = "拼多多商城";
                break;
        }
        //判断是否已经备案了
        isBeiAn = PreferenceUtils.getBoolean("TAOBBAO_AUTHSTATE" + userId, false);
        //判断是否去淘宝备案
        if (GoodsSource != 1 && !isBeiAn) {
            promptDialog.showWarnAlert("需要先备案哦!", new PromptButton("取消", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    promptDialog.dismissImmediately();
                }
            }), new PromptButton("确认", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    promptDialog.dismissImmediately();
                    beiAnByNet();
                }
            }), false);
        } else {
            //判断app是否安装
            if (PackageUtils.isPkgInstalled(mContext, aimPackagename)) {
                //自动打开APP
                if (GoodsSource == 1 || GoodsSource == 2) {
                    startSkipShopping(go_appName);
                } else {
                    SkipToTaoBaoUtils.startSkip(mContext, nowShoppingUrl);
                }
            } else {
                //未安装，跳转至web界面
                startSkipShopping(go_appName);
            }
        }
    }

    private void startSkipShopping(String goApp) {
        // An empty link, for instance before initBottomInfo's response arrives, only shows the
        // error toast.
        if (StringUtil.isNotEmpty(nowShoppingUrl)) {
            try {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK opens the target in its own task rather than on top of
                // this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(nowShoppingUrl);
                intent.setData(content_url);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.toastShort(mContext, "跳转链接错误！");
        }
    }

    //获取底部的信息2
    private void getBottomDataTwo() {
        // Sends the item id with the current GoodsSource as "type"; on bizSucc the "seller" object
        // goes to initBottomInfoTwo, and failures show nothing.
        OkGo.<String>post(NetApiConfig.selectSellerDetail)//店铺信息
                .tag(this)
                .params("itemId", goodsId)
                .params("type", GoodsSource)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            if (jsonObject.getBooleanValue("bizSucc")) {
                                initBottomInfoTwo(jsonObject.getJSONObject("seller"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    //初始化底部的信息2
    private void initBottomInfoTwo(JSONObject jsonObject) {
        // Each value comes from the seller object by key; getString returns null for a missing
        // key, which string concatenation prints as "null".
        storeNameTv.setText(jsonObject.getString("shopName"));
        goodsHaopinTv.setText(jsonObject.getString("goodRatePercentage") + "好评");
        goodsDesScoreTv.setText("宝贝描述：" + jsonObject.getString("baobeiScore"));
        goodsSellerScoreTv.setText("卖家服务：" + jsonObject.getString("sellerScore"));
        goodsWuliuScoreTv.setText("物流服务：" + jsonObject.getString("wuliuScore"));
        LoadImageUtils.glideCircleImage(this, jsonObject.getString("shopIcon"), R.mipmap.find_header, storeHeaderIc);
        LoadImageUtils.glideLoadImage(this, jsonObject.getString("creditLevelIcon"), R.mipmap.find_header, gradeIv);
    }

    //获取底部的信息
    private void initBottomInfo() {
        //商品来源（1=京东；0=淘宝）
        int goodsSourceInt = Integer.parseInt(goodsInforBean.getGoodsSource());
        // Sources 0 and 3 show the copy panel; in both branches the partner upgrade text is
        // hidden.
        if (goodsSourceInt == 0 || goodsSourceInt == 3) {
            goodsDetailBottomTaokoulinLl.setVisibility(View.VISIBLE);
            applyAgentTv.setVisibility(View.GONE);
        } else {
            goodsDetailBottomTaokoulinLl.setVisibility(View.GONE);
            applyAgentTv.setVisibility(View.GONE);
        }

        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (goodsSourceInt == 0 || goodsSourceInt == 3) {
            //淘宝
            L.d("QQ", "淘宝平台:" + goodsId);
            // Sources 0 and 3 get, in one response, the short coupon link used for buying, the
            // code text used for copying, the item URL and the coupon description.
            OkGo.<String>post(NetApiConfig.GetShareTaoKouLing)//淘宝获取优惠券、淘宝口令、和商品信息
                    .tag(this)
                    .params("itemId", goodsId)
                    .params("userId", userId)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                boolean bizSucc = jsonObject.getBooleanValue("bizSucc");
                                if (bizSucc) {
                                    nowShoppingUrl = jsonObject.getString("coupon_short_url");
                                    taokouling = jsonObject.getString("tbk_pwd");
                                    goodsUrl = jsonObject.getString("taobao_url");
                                    quanAcount = jsonObject.getString("couponInfo");

                                    // The link is also written into the bean, keeping the bean in
                                    // step with nowShoppingUrl.
                                    goodsInforBean.setGoodsUrl(nowShoppingUrl);
                                    applyAgentTv.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.toastShort(mContext, jsonObject.getString("errMsg"));
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            //判断是否已经备案了
                            isBeiAn = PreferenceUtils.getBoolean("TAOBBAO_AUTHSTATE" + userId, false);
                            if (!isBeiAn) {
                                CommNetApi.queryBeiAnByNet(mContext);
                            }
                        }
                    });
        } else {
            //京东
            OkGo.<String>post(NetApiConfig.NowShopping)//获取购买链接
                    .tag(this)
                    .params("itemId", goodsId)
                    .params("sourceType", goodsInforBean.getGoodsSource())
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            L.d("taobao", "onSuccess::" + response.body());
                            if (jsonObject.getBooleanValue("bizSucc")) {
                                nowShoppingUrl = jsonObject.getString("jingPinUrl");
                            } else {
                                ToastUtils.toastShort(mContext, jsonObject.getString("errMsg"));
                            }
                        }
                    });
        }
    }

    /**
     * 一键复制淘口令
     */
    private void copyTaokoulin() {
        // The flag is checked before anything else, so without it the dialog appears even when no
        // code text exists.
        isBeiAn = PreferenceUtils.getBoolean("TAOBBAO_AUTHSTATE" + userId, false);
        if (isBeiAn) {
            // For goodsName "Mug", Price "20", quanAcount "5" and finalPrice "15" the lines read
            // 【Mug】, 【在售价】20元, 【优惠券金额】5 and 【券后价】15元, followed by the code text in parentheses;
            // fields not yet loaded print as empty or "null".
            String text = "【" + goodsName + "】\n【在售价】" + Price + "元\n【优惠券金额】" + quanAcount + "\n【券后价】" + finalPrice + "元\n---------\ncopy此条消息，(" + taokouling + ")，打开【手机淘宝】即可查看";
            if (StringUtil.isNotEmpty(taokouling)) {
                ClipDataUtils.putTextIntoClip(mContext, "Label", text);
                // Success is judged by reading the clipboard back and comparing it with the text
                // that was just written.
                if (ClipDataUtils.getTextFromClip(mContext).equals(text)) {
                    ToastUtils.toastShort(mContext, "已复制淘口令,请打开淘宝*.*");
                } else {
                    ToastUtils.toastShort(mContext, "复制淘口令失败！！");
                }
            } else {
                ToastUtils.toastShort(mContext, "没有淘口令");
            }
        } else {
            promptDialog.showWarnAlert("需要先备案哦!", new PromptButton("取消", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    promptDialog.dismissImmediately();
                }
            }), new PromptButton("确认", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    promptDialog.dismissImmediately();
                    beiAnByNet();
                }
            }), false);
        }
    }

    /**
     * 备案
     */
    private void beiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // A user id of "_" means no login, so the user is sent to log in instead of starting the
        // request.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.userBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                L.d("QQ", "发起备案:" + response.body());
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                Boolean bizSucc = jsonObject.getBooleanValue("bizSucc");
                                if (bizSucc) {
                                    // The response path is opened in the installed source-0
                                    // package through PackageUtils.gotoShop; otherwise a toast is
                                    // shown and the path goes to a VIEW intent.
                                    String path = jsonObject.getString("path");
                                    if (PackageUtils.isPkgInstalled(mContext, "com.taobao.taobao")) {
                                        PackageUtils.gotoShop(mContext, "com.taobao.taobao", "com.taobao.browser.BrowserActivity", path, 0);
                                    } else {
                                        ToastUtils.toastShort(mContext, "没有找到::淘宝客服端");
                                        try {
                                            Intent intent = new Intent();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(path);
                                            intent.setData(content_url);
                                            mContext.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    ToastUtils.toastShort(mContext, jsonObject.getString("errMsg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.toastShort(mContext, "请先去登录！");
            SkipToLoginUtils.toLogin(mContext);
        }
    }

    private void loadWebView(String webHtml) {
        // webRl is null only if binding failed; then the description is not shown.
        if (webRl != null) {
            // A single WebView is reused, so a reload after pull-to-refresh replaces its content
            // instead of adding another view.
            if (mWebview == null) {
                mWebview = new WebView(GoodsDetailsNewActivity.this);
                webRl.addView(mWebview);
                L.d("0000000002");
            }
            // The body is wrapped by getHtmlData and loaded as UTF-8 HTML.
            mWebview.loadData(getHtmlData(webHtml), "text/html;charset=utf-8", "utf-8");
        }
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width and blocks zooming; the style caps
        // images at the screen width, draws them at 95% width with their aspect ratio kept, and
        // removes all margins.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:95%; height:auto;}*{margin:0px;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
