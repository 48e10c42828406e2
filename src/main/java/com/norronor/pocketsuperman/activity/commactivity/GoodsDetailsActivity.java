/*
 * Shows one product passed in through the launching Intent, fills a one-column list and a store
 * panel from it, and lets the user open the product in a shop app, share it, or copy a promotional
 * text to the clipboard. onCreate runs initView, initData and initEvent in that order; initData
 * reads the product, builds the list adapter, then fires OkGo requests whose callbacks write the
 * link, code and coupon fields that the click handlers read later. The isBeiAn status is fetched
 * only after the link reply for sources 0 and 3, and it gates copying and, for every source but 1,
 * shopping; the confirm button of the gate dialog calls beiAnByNet. Pull-to-refresh and onRestart
 * rerun initBottomInfo, which fetches the link data again.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.user.UserApplyAgentActivity;
import com.norronor.pocketsuperman.adapter.GoodsDeTailsAdapter;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.ClipDataUtils;
import com.norronor.pocketsuperman.utils.common.DeviceUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.PackageUtils;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

/**
 * mbaseSrl, promptDialog, findView, hideToolbar and the base onClick are inherited from
 * BaseNewActivity, not declared here.
 */
public class GoodsDetailsActivity extends BaseNewActivity {

    /**
     * Starts false and is changed only by the queryBeiAnByNet reply, so the gates in copyTaokoulin
     * and shopping stay closed until that reply arrives with bizSucc true.
     */
    private Boolean isBeiAn = false;
    /**
     * Holds exactly one bean once initData has run; every method reads element 0.
     */
    private List<GoodsInforBean> goodsInforBeans = new ArrayList<>();
    private GoodsDeTailsAdapter goodsListRVAdapter;
    private String goodsId = null;
    private String userId = "0";
    /**
     * Stays "_" until a link reply replaces it, so sharing or the fallback browser intent before
     * then uses "_" as the URL.
     */
    private String nowShoppingUrl = "_";

    private String aimPackagename = "";
    private String aimActivityClassName = "";
    /**
     * Null until the sources 0/3 link reply sets it from tbk_pwd; copyTaokoulin refuses to copy
     * while it is empty.
     */
    private String taokouling = null;
    private String shareImgUrl = "";
    private String ShareGoodsUrl = "";
    private String shareTitle = "";
    private String shareDetail = "";
    private String goodsName = "";
    private String Price = "";
    private String quanAcount = "";
    private String finalPrice = "";
    private String goodsUrl = "";
    /**
     * Parsed from the bean in initData: 1 hides the store panel and skips the isBeiAn gate, and 0
     * or 3 take the code-and-coupon request path.
     */
    private int GoodsSource = 0;
    /**
     * Kept as text and parsed with Double.parseDouble in initData, so it must hold a number.
     */
    private String hehuo_yongjin_price = "0";
    private String quanPrice = "0";
    private Activity mContext;
    /**
     * Created lazily by loadWebView and destroyed in onDestroy.
     */
    private WebView mWebview = null;
    private ImageView goback_iv;
    private RecyclerView goodsDetailRlv;
    private LinearLayout goods_detail_bottom_taokoulin_ll, goods_detail_bottom_share_ll;
    private TextView goods_detail_bottom_linquan_tv;
    private View bottom_view;
    private TextView applyAgent_tv;
    /**
     * Only cleared in onDestroy.
     */
    private Bitmap shareImage;
    private RelativeLayout goodsStoreInfo_rl;
    private ImageView store_header_ic;
    private TextView store_name_tv;
    private ImageView grade_iv;
    private TextView goods_haopin_tv, goods_des_score_tv, goods_seller_score_tv, goods_wuliu_score_tv;
    private RelativeLayout webRl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodsdetail);
        mContext = this;
        hideToolbar(true);
        // initView has to run before initData, because initData dereferences the views it looks
        // up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        goback_iv = (ImageView) findViewById(R.id.goback_iv);
        goodsDetailRlv = (RecyclerView) findViewById(R.id.goodsDetailRlv);
        goods_detail_bottom_share_ll = (LinearLayout) findViewById(R.id.goods_detail_bottom_share_ll);
        goods_detail_bottom_taokoulin_ll = (LinearLayout) findViewById(R.id.goods_detail_bottom_taokoulin_ll);
        goods_detail_bottom_linquan_tv = (TextView) findViewById(R.id.goods_detail_bottom_linquan_tv);
        bottom_view = findView(R.id.bottom_view);
        applyAgent_tv = (TextView) findView(R.id.applyAgent_tv);
        //店铺信息
        goodsStoreInfo_rl = (RelativeLayout) findView(R.id.goodsStoreInfo_rl);
        store_header_ic = (ImageView) findView(R.id.store_header_ic);
        store_name_tv = (TextView) findView(R.id.store_name_tv);
        grade_iv = (ImageView) findView(R.id.grade_iv);
        goods_haopin_tv = (TextView) findView(R.id.goods_haopin_tv);
        goods_des_score_tv = (TextView) findView(R.id.goods_des_score_tv);
        goods_seller_score_tv = (TextView) findView(R.id.goods_seller_score_tv);
        goods_wuliu_score_tv = (TextView) findView(R.id.goods_wuliu_score_tv);
        webRl = (RelativeLayout) findView(R.id.web_rl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // autoRefresh fires the listener set in initRlv, so returning to this screen refetches the
        // link and the isBeiAn status after the 500 ms delay.
        if (mbaseSrl != null) {
            mbaseSrl.autoRefresh();
        }
    }

    @Override
    public void initData() {
        //补齐底部高度
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottom_view.getLayoutParams();
        // Pads the bottom by 100 px only when the device both has a navigation bar and shows it;
        // every other case sets the height to 0.
        if (DeviceUtils.hasNavigationBarFun(this) && DeviceUtils.isNavigationBarShow(this)) {//有虚拟按键 显示
            layoutParams.height = 100;
            bottom_view.setLayoutParams(layoutParams);
        } else {
            //无虚拟按键或不显示
            layoutParams.height = 0;
            bottom_view.setLayoutParams(layoutParams);
        }
        // Requires the Intent to carry a Serializable GoodsInforBean under "goodsInforBean";
        // everything below reads from it.
        Bundle bundle = getIntent().getExtras();
        // Clearing first keeps the list at a single bean even if initData were called again.
        if (goodsInforBeans.size() > 0) {
            goodsInforBeans.clear();
        }
        goodsInforBeans.add((GoodsInforBean) bundle.getSerializable("goodsInforBean"));
        goodsId = String.valueOf(goodsInforBeans.get(0).getGoodsId());
        shareTitle = goodsInforBeans.get(0).getGoodsName();
        shareDetail = goodsInforBeans.get(0).getGoodsNameDetals();
        shareImgUrl = goodsInforBeans.get(0).getGoodaDetailImgUrlOne();
        quanPrice = goodsInforBeans.get(0).getGoodsQuanPrice();
        // getGoodsSource must be integer text; anything else throws NumberFormatException here and
        // onCreate stops.
        GoodsSource = Integer.parseInt(goodsInforBeans.get(0).getGoodsSource());
        L.d("QQ", "商品id:" + goodsId);
        // goodsName takes the detail text, not the short name, and only appears in the clipboard
        // text.
        goodsName = shareDetail;
        Price = goodsInforBeans.get(0).getGoodsPrice();
        finalPrice = goodsInforBeans.get(0).getGoodsYouHuiPrice();
        hehuo_yongjin_price = goodsInforBeans.get(0).getHehuoYongjinPrice();
        // initRlv must come before initBottomInfo, which calls setListAll on the adapter created
        // there for sources other than 0 and 3.
        initRlv();
        initBottomInfo();

        if (GoodsSource == 1) {//京东 不显示商店信息
            goodsStoreInfo_rl.setVisibility(View.GONE);
        } else {
            getBottomDataTwo();
        }

        // Compares the two commissions numerically, e.g. 5.0 against 3.2 shows the upgrade prompt
        // and keeps the view clickable; 3.2 against 3.2 shows the plain amount and disables the
        // view so onClick never gets it.
        if (Double.parseDouble(hehuo_yongjin_price) > Double.parseDouble(goodsInforBeans.get(0).getGoodsYongPrice())) {
            applyAgent_tv.setText("合伙人佣金 ￥" + hehuo_yongjin_price + " ，升级为合伙人");
        } else {
            applyAgent_tv.setText("享受合伙人佣金 ￥" + hehuo_yongjin_price);
            applyAgent_tv.setEnabled(false);
        }
        // Puts a fixed HTML body into the WebView, wrapped by getHtmlData.
        loadWebView("哈哈<p/>哈哈啊哈哈<p/>");
        //延迟获取商品详情
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getGoodsInfoById();
            }
        }, 2000);

    }

    @Override
    public void initEvent() {
        applyAgent_tv.setOnClickListener(this);
        goback_iv.setOnClickListener(this);
        goods_detail_bottom_share_ll.setOnClickListener(this);
        goods_detail_bottom_taokoulin_ll.setOnClickListener(this);
        goods_detail_bottom_linquan_tv.setOnClickListener(this);
    }

    /**
     * Sets up the one-column list, the refresh behaviour and the item click, all of which rely on
     * mbaseSrl from the base class.
     */
    private void initRlv() {
        mbaseSrl.setEnablePureScrollMode(false);
        mbaseSrl.setEnableRefresh(true);
        goodsListRVAdapter = new GoodsDeTailsAdapter(this);
        goodsDetailRlv.setAdapter(goodsListRVAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        goodsDetailRlv.setLayoutManager(manager);
        mbaseSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Waits 500 ms, reruns initBottomInfo to refetch the link data, refills the list
                // from the current bean and ends the refresh; the store panel is not refetched.
                mbaseSrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBottomInfo();
                        goodsListRVAdapter.setListAll(goodsInforBeans);
                        applyAgent_tv.setVisibility(View.VISIBLE);
                        mbaseSrl.finishRefresh();
                    }
                }, 500);
            }
        });

        // Every list item click opens the shop exactly as the coupon button does.
        goodsListRVAdapter.setOnItemClickListener(new GoodsDeTailsAdapter.MyOnItemClickListener<GoodsInforBean>() {
            @Override
            public void onItemClick(View view, GoodsInforBean goodsInforBean, int position) {
                shopping();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the switch handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.applyAgent_tv://申请成为合伙人
                Intent intent = new Intent(mContext, UserApplyAgentActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.goback_iv:
                onBackPressed();
                break;
            case R.id.goods_detail_bottom_linquan_tv:
                shopping();
                break;
            case R.id.goods_detail_bottom_share_ll:
                // Packs the current share data into a FindBean; nowShoppingUrl is still "_" if the
                // link reply has not arrived yet.
                FindBean findBean = new FindBean();
                findBean.setSourceType(goodsInforBeans.get(0).getGoodsSource());
                findBean.setDetail(shareDetail);
                findBean.setName(shareTitle);
                findBean.setId(goodsId);
                findBean.setShareUrl(nowShoppingUrl);
                findBean.setImgUrl1(shareImgUrl);
                findBean.setJiangjin(goodsInforBeans.get(0).getGoodsYongPrice());
                findBean.setPriceV(Price);
                findBean.setPrice(finalPrice);
                findBean.setQuanPrice(quanPrice);
                Bundle bundle = new Bundle();
                bundle.putSerializable("findBean", findBean);
                Intent intent2 = new Intent(mContext, ShareActivity.class);
                // The FindBean travels inside a Bundle stored under "shareBundle", so
                // ShareActivity has to unwrap both levels.
                intent2.putExtra("shareBundle", bundle);
                mContext.startActivity(intent2);
                break;
            case R.id.goods_detail_bottom_taokoulin_ll:
                copyTaokoulin();
                break;
            default:
                break;
        }
    }


    /**
     * Copies a ready-made promotional text with the code to the clipboard, but only after isBeiAn
     * is true; otherwise it offers to start beiAnByNet.
     */
    private void copyTaokoulin() {
        if (isBeiAn) {
            // With goodsName "Cup", Price 20, quanAcount "5" and finalPrice 15 the text lists
            // name, sale price, coupon, price after coupon, then the code in brackets; it is built
            // before the emptiness check, so a null code would read "null".
            String text = "【" + goodsName + "】\n【在售价】" + Price + "元\n【优惠券金额】" + quanAcount + "\n【券后价】" + finalPrice + "元\n---------\n" + "copy此条消息，(" + taokouling + ")，打开【手机淘宝】即可查看";
            if (StringUtil.isNotEmpty(taokouling)) {
                ClipDataUtils.putTextIntoClip(mContext, "Label", text);
                // Reading the clipboard back and comparing is the only check that the write took
                // effect.
                if (ClipDataUtils.getTextFromClip(mContext).equals(text)) {
                    ToastUtils.toastShort(mContext, "已复制淘口令,请打开淘宝*.*");
                } else {
                    ToastUtils.toastShort(mContext, "复制淘口令失败！！");
                }
            } else {
                ToastUtils.toastShort(mContext, "没有淘口令");
            }
        } else {
            // Cancel just closes the dialog; confirm closes it and then calls beiAnByNet, so the
            // status is queried again only on the next link refresh.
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
     * Picks the shop app for GoodsSource and opens nowShoppingUrl in it, or in any app that
     * handles the URL when that app is missing.
     */
    private void shopping() {
        String appString = null;
        // Sources other than 0, 1 and 2, such as 3, match no case, so the package and class keep
        // their previous values (empty at first) and appString stays null.
        switch (GoodsSource) {
            case 0://淘宝
                aimPackagename = "com.taobao.taobao";
                aimActivityClassName = "com.taobao.browser.BrowserActivity";
                appString = "手机淘宝";
                break;
            case 1://京东
                appString = "京东商城";
                aimPackagename = "com.jingdong.app.mall";
                aimActivityClassName = "com.jingdong.app.mall.WebActivity";
                break;
            case 2://拼多多
                aimPackagename = "com.xunmeng.pinduoduo";
                aimActivityClassName = ".activity.NewPageActivity";
                appString = "拼多多商城";
                break;
        }
        // Source 1 bypasses the isBeiAn gate; every other source needs it true.
        if (GoodsSource == 1 || isBeiAn) {
            if (PackageUtils.isPkgInstalled(mContext, aimPackagename)) {
                PackageUtils.gotoShop(mContext, aimPackagename, aimActivityClassName, nowShoppingUrl, GoodsSource);
            } else {
                ToastUtils.toastShort(mContext, "没有找到::" + appString + "客服端");
                // Falls back to a generic VIEW intent; any exception from startActivity, for
                // example when nothing handles the URL, is printed and the screen carries on.
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(nowShoppingUrl);
                    intent.setData(content_url);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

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
     * Fetches store details by itemId and type; only a reply with bizSucc true fills the panel,
     * and any parse or view exception is swallowed, leaving the panel as laid out.
     */
    private void getBottomDataTwo() {
        OkGo.<String>post(NetApiConfig.selectSellerDetail)
                .tag(this)
                .params("itemId", goodsId)
                .params("type", GoodsSource)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject content = null;
                        try {
                            content = JSON.parseObject(response.body());
                            if (content.getBooleanValue("bizSucc")) {
                                initBottomInfoTwo(content.getJSONObject("seller"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Reads fixed keys from the seller object; a missing key returns null, which the concatenated
     * lines show as the text null.
     */
    private void initBottomInfoTwo(JSONObject seller) {
        store_name_tv.setText(seller.getString("shopName"));
        goods_haopin_tv.setText(seller.getString("goodRatePercentage") + "好评");
        goods_des_score_tv.setText("宝贝描述：" + seller.getString("baobeiScore"));
        goods_seller_score_tv.setText("卖家服务：" + seller.getString("sellerScore"));
        goods_wuliu_score_tv.setText("物流服务：" + seller.getString("wuliuScore"));
        // Both images pass R.mipmap.find_header to the loader as their default image.
        LoadImageUtils.glideCircleImage(this, seller.getString("shopIcon"), R.mipmap.find_header, store_header_ic);
        LoadImageUtils.glideLoadImage(this, seller.getString("creditLevelIcon"), R.mipmap.find_header, grade_iv);
    }

    /**
     * Requests the shopping link for the current product and refreshes the list and bottom bar
     * from it; called from initData and on every pull-to-refresh.
     */
    private void initBottomInfo() {
        int sqlGoodsSouce = Integer.parseInt(goodsInforBeans.get(0).getGoodsSource());
        // Sources 0 and 3 show the copy button and wait for the reply before filling the list;
        // other sources fill it at once from the Intent data.
        if (sqlGoodsSouce == 0 || sqlGoodsSouce == 3) {
            goods_detail_bottom_taokoulin_ll.setVisibility(View.VISIBLE);
        } else {
            goods_detail_bottom_taokoulin_ll.setVisibility(View.GONE);
            goodsListRVAdapter.setListAll(goodsInforBeans);
            applyAgent_tv.setVisibility(View.VISIBLE);

        }
        // Reread on every call so a login made in between is sent with the next request.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (sqlGoodsSouce == 0 || sqlGoodsSouce == 3) {//淘宝平台的 需要查询淘宝信息
            L.d("QQ", "淘宝平台:" + goodsId);
            OkGo.<String>post(NetApiConfig.GetShareTaoKouLing)
                    .tag(this)
                    .params("itemId", goodsId)
                    .params("userId", userId)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject content = JSON.parseObject(response.body());
                                if (content.getBooleanValue("bizSucc")) {
                                    // Stores the short link used for shopping and sharing, the
                                    // code, the plain link and the coupon text; all are set
                                    // together only when bizSucc is true.
                                    nowShoppingUrl = content.getString("coupon_short_url");
                                    taokouling = content.getString("tbk_pwd");
                                    goodsUrl = content.getString("taobao_url");
                                    quanAcount = content.getString("couponInfo");
                                    // Writing the link into the bean lets the adapter show the
                                    // updated product data.
                                    goodsInforBeans.get(0).setGoodsUrl(nowShoppingUrl);
                                    goodsListRVAdapter.setListAll(goodsInforBeans);
                                    applyAgent_tv.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.toastShort(mContext, content.getString("errMsg"));
                                }
                            } catch (Exception e) {
                            }
                            // Sits outside the try, so the status query runs after every link
                            // reply, whether it succeeded, failed or threw.
                            queryBeiAnByNet();
                        }
                    });
        } else {//非淘宝平台 隐藏一些功能
            L.d("QQ", "平台：" + goodsInforBeans.get(0).getGoodsSource());
            // Sends the source as the original text from the bean, not the parsed int.
            OkGo.<String>post(NetApiConfig.NowShopping)
                    .tag(this)
                    .params("itemId", goodsId)
                    .params("sourceType", goodsInforBeans.get(0).getGoodsSource())
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Parse errors are not caught in this callback, unlike the sources 0/3
                            // one.
                            JSONObject content = JSON.parseObject(response.body());
                            L.d("taobao", "onSuccess::" + response.body());
                            if (content.getBooleanValue("bizSucc")) {
                                // Only the link changes here; the list was already filled before
                                // the request.
                                nowShoppingUrl = content.getString("jingPinUrl");
                            } else {
                                ToastUtils.toastShort(mContext, content.getString("errMsg"));
                            }
                        }
                    });

        }
    }

    /**
     * Asks the server to start the isBeiAn process and opens the returned path in the source 0
     * shop app, or in any URL handler if it is missing; a user id of "_" counts as not logged in
     * and goes to login instead.
     */
    private void beiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.userBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                                 @Override
                                 public void onSuccess(Response<String> response) {
                                     try {
                                         L.d("QQ", "发起备案:" + response.body());
                                         JSONObject content = JSON.parseObject(response.body());
                                         // Boolean.valueOf only boxes the primitive result, so the
                                         // test is the same as on getBooleanValue.
                                         if (Boolean.valueOf(content.getBooleanValue("bizSucc"))) {
                                             String bindHref = content.getString("path");
                                             if (PackageUtils.isPkgInstalled(mContext, "com.taobao.taobao")) {
                                                 // Passes source 0 to gotoShop whatever this
                                                 // product's GoodsSource is.
                                                 PackageUtils.gotoShop(mContext, "com.taobao.taobao", "com.taobao.browser.BrowserActivity", bindHref, 0);
                                             } else {
                                                 ToastUtils.toastShort(mContext, "没有找到::淘宝客服端");
                                                 try {
                                                     Intent intent = new Intent();
                                                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                     intent.setAction("android.intent.action.VIEW");
                                                     Uri content_url = Uri.parse(bindHref);
                                                     intent.setData(content_url);
                                                     mContext.startActivity(intent);
                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                 }
                                             }
                                         } else {
                                             ToastUtils.toastShort(mContext, content.getString("errMsg"));
                                         }
                                     } catch (Exception e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }
                    );
        } else {
            ToastUtils.toastShort(mContext, "请先去登录！");
            SkipToLoginUtils.toLogin(mContext);
        }
    }

    /**
     * Sets isBeiAn from the server's bizSucc; when the user id is "_" no request is sent and
     * isBeiAn keeps its current value, and a failed parse also leaves it unchanged.
     */
    private void queryBeiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.quryUserIsBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                                 @Override
                                 public void onSuccess(Response<String> response) {

                                     try {
                                         JSONObject content = JSON.parseObject(response.body());
                                         if (Boolean.valueOf(content.getBooleanValue("bizSucc"))) {
                                             isBeiAn = true;
                                         } else {
                                             isBeiAn = false;
                                         }
                                     } catch (Exception e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }
                    );
        }
    }

    /**
     * Requests full product details, sending an empty user id in place of "_"; the reply is logged
     * after every "null" substring is replaced by "0", and nothing on screen changes.
     */
    private void getGoodsInfoById() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (userId.equals("_")) {
            userId = "";
        }
        OkGo.<String>post(NetApiConfig.selectGoodsDetail)
                .tag(this)
                .params("itemId", goodsId)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            L.d("TAG", "商品详情：" + response.body().replace("null", "0"), true);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // onError and onFinish only call the superclass.
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareImage != null) {
            shareImage = null;
        }
        // The WebView is cleared and destroyed only if loadWebView created it.
        if (mWebview != null) {
            mWebview.clearHistory();
            mWebview.clearFormData();
            mWebview.clearSslPreferences();
            mWebview.destroy();
        }
    }

    /**
     * Creates the WebView once and adds it to web_rl; later calls reuse the same view and replace
     * its content.
     */
    private void loadWebView(String data) {
        if (webRl != null && mWebview == null) {
            mWebview = new WebView(this);
            webRl.addView(mWebview);
        }
        mWebview.loadData(getHtmlData(data), "text/html;charset=utf-8", "utf-8");
    }

    /**
     * Wraps a body fragment in a page whose viewport is device width with zoom off, images scale
     * to 95% width capped at 100%, and margins are zero, so "<p/>x" becomes a full html document.
     */
    private String getHtmlData(String bodyHTML) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:95%; height:auto;}*{margin:0px;}</style>"
                + "</head><body>" + bodyHTML + "</body></html>";
    }

}
