/*
 * Shows one product as a share card and lets the user either copy a sales text carrying a
 * Taokouling to the clipboard or share a picture of the card. The product arrives as a serialized
 * FindBean inside the intent, and initData copies its fields into this activity's string fields
 * and builds the list. Depending on the source type and on whether a share URL is already present,
 * initData calls getDataByNet. The server callbacks write the new link back into the bean, redraw
 * the adapter and fill the fields that the copy button later reads. The share SDK gets activity
 * results passed on, and is released on destroy.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.adapter.ShareCardAdapter;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.utils.common.ClipDataUtils;
import com.norronor.pocketsuperman.utils.common.DeviceUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.picture.ImageUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseNewActivity{

    private static String userId=null;
    private Activity mContext;
    private XRecyclerView share_invite_RecyclerView;
    private ShareCardAdapter shareAdapter;
    private int pageNo=1;
    private Boolean nextPage=false;
    /**
     * After initData this holds exactly one product, and every other method reads only index 0.
     */
    private List<FindBean> findBeanList=new ArrayList<>();
    private String shareImgUrl="_";
    private String shareTitle=null;
    private String shareDetail=null;
    private String ShareGoodsUrl=null;
    /**
     * Snapshot of the card view, made on the first share and reused for every later share.
     */
    private Bitmap shareImage=null;
    //底部按钮
    private Button user_invite_copy_taokoulin_btn,user_invite_share_photo_btn;
    private String goodsName="";
    private String Price="";
    /**
     * Filled only by a successful GetShareTaoKouLing reply, so it stays empty when the NowShopping
     * branch is used.
     */
    private String quanAcount="";
    private String finalPrice="";
    private View bottom_view;
    private String goodsUrl="";
    /**
     * Null until a successful GetShareTaoKouLing reply; the copy button checks it before anything
     * reaches the clipboard.
     */
    private String Taokouling;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_share_and_invite);
        // The order matters: initData uses the views bound in initView and creates the adapter
        // that the server callbacks update, and initEvent sets listeners on buttons bound in
        // initView.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        this.mContext = this;
        user_invite_copy_taokoulin_btn=(Button) findView(R.id.user_invite_copy_taokoulin_btn);
        user_invite_share_photo_btn=(Button) findView(R.id.user_invite_share_photo_btn);
        share_invite_RecyclerView=(XRecyclerView) findView(R.id.share_invite_RecyclerView);
        bottom_view= (View) findView(R.id.bottom_view);

        mTitle.setText("创建分享");
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //初始化底部
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) bottom_view.getLayoutParams();
        // The bottom spacer keeps its height only when the device has a navigation bar and that
        // bar is showing; otherwise it collapses to zero.
        if (DeviceUtils.hasNavigationBarFun(this) && DeviceUtils.isNavigationBarShow(this)) {
            linearParams.height = 100;// 为导航栏留出高度
            bottom_view.setLayoutParams(linearParams);
        } else {
            linearParams.height = 0;
            bottom_view.setLayoutParams(linearParams);
        }
        Bundle bundle = new Bundle();
        // The caller must store a Bundle under "shareBundle" holding a FindBean under "findBean";
        // the Bundle made on the line above is replaced at once.
        bundle = getIntent().getBundleExtra("shareBundle");
        //初始化商品
        if(findBeanList.size()>0){
            findBeanList.clear();
        }
        // Clearing first keeps the list at exactly this one product, even if initData runs again.
        findBeanList.add((FindBean) bundle.getSerializable("findBean"));

        shareImgUrl=findBeanList.get(0).getImgUrl1();
        shareTitle=findBeanList.get(0).getName();
        shareDetail =findBeanList.get(0).getDetail();
        ShareGoodsUrl =findBeanList.get(0).getShareUrl();
        //复制文案需要的数据
        goodsName=shareDetail;
        // Price takes getPriceV and finalPrice takes getPrice; the copied text prints them as the
        // on-sale price and the after-coupon price. goodsName holds the product detail, not its
        // name.
        Price=findBeanList.get(0).getPriceV();
        finalPrice=findBeanList.get(0).getPrice();
        //加载页面
        initRLV();
        // There are three cases. If the source type is "1" and a URL is present, the card is
        // shown, no request is made, and the copy button is disabled with another background. If a
        // URL is present for any other source type, the card is shown first and the Taokouling is
        // then fetched. Without a URL, a request is made and the card appears only when its
        // callback sets the list.
        if(ShareGoodsUrl!=null&&findBeanList.get(0).getSourceType().equals("1")){
            shareAdapter.setListAll(findBeanList);
            user_invite_copy_taokoulin_btn.setEnabled(false);
            user_invite_copy_taokoulin_btn.setBackground(getResources().getDrawable(R.drawable.bg_pocket_share_copy_taokolin_no));
        }else if(ShareGoodsUrl!=null){
            shareAdapter.setListAll(findBeanList);
            getDataByNet();
        }else {
            getDataByNet();
        }
    }

    /**
     * 事件
     */
    @Override
    public void initEvent() {
        user_invite_copy_taokoulin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一键复制
                String myStrings ="【" + goodsName + "】\n" +
                        "【在售价】" + Price + "元\n" +
                        "【优惠券金额】" + quanAcount + "\n" +
                        "【券后价】"+ finalPrice + "元\n" +
                        "---------\ncopy此条消息，("+Taokouling+")，打开【手机淘宝】即可查看";
                // The text is built in every case, but it reaches the clipboard only when
                // Taokouling is non-empty; before the reply arrives, or after a failed reply, only
                // a toast appears. Example: goodsName "Cup", Price "20", finalPrice "15" give the
                // lines 【Cup】, 【在售价】20元 and 【券后价】15元, followed by the coupon line and the
                // Taokouling line.
                if(StringUtil.isNotEmpty(Taokouling)){
                    ClipDataUtils.putTextIntoClip(mContext,"Label",myStrings);
                    ToastUtils.toastShort(mContext,"已复制淘口令");
                }else {
                    ToastUtils.toastShort(mContext,"没有淘口令");
                }
            }
        });
        // Shares the card as an image, not as a link.
        user_invite_share_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接分享
                shareMethod();
            }
        });
    }

    /**
     * 初始化请求数据的列表
     */
    private void initRLV(){
        //分享
        share_invite_RecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        share_invite_RecyclerView.setLoadingMoreProgressStyle(8);
        share_invite_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        share_invite_RecyclerView.setLoadingMoreEnabled(false);  //设置不加载更多
        //初始化adapter
        shareAdapter = new ShareCardAdapter(this);
        share_invite_RecyclerView.setAdapter(shareAdapter);
        //单列网格布局
        GridLayoutManager manager = new GridLayoutManager(this,1);
        share_invite_RecyclerView.setLayoutManager(manager);
        //下拉刷新
        share_invite_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After 500 ms this starts a new request and redraws with the list as it stands.
                // Because the request is asynchronous, this redraw shows the data held before the
                // reply; the callback redraws again when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataByNet();
                        shareAdapter.setListAll(findBeanList);
                        share_invite_RecyclerView.refreshComplete();
                    }
                },500);
            }

            @Override
            public void onLoadMore() {
                // Loading more is switched off above, so this only closes the footer after 500 ms
                // if it is ever triggered.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        share_invite_RecyclerView.loadMoreComplete();
                    }
                },500);
            }
        });
        shareAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int postion) {

            }
        });
    }

    /**
     * 获取服务器数据
     * 存储数据
     */
    private void getDataByNet(){
        // The source type picks the endpoint. Any type other than "1" asks GetShareTaoKouLing for
        // the Taokouling, the short coupon URL and the coupon info. Type "1" asks NowShopping,
        // sending the source type as well and skipping the cache, and gets back only a jingPinUrl.
        // Both requests send the product id and are tagged with this activity.
        if(!findBeanList.get(0).getSourceType().equals("1")){
            //请求数据
            OkGo.<String>post(NetApiConfig.GetShareTaoKouLing).tag(this)
                    .params("itemId",findBeanList.get(0).getId())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject reObject= JSON.parseObject(response.body());
                            Log.d("TAG","信息>>>"+response.body());
                            // The short URL is written back into the bean and the list redrawn, so
                            // the card shows it. When bizSucc is false, only a toast is shown and
                            // earlier values are kept.
                            if(reObject.getBooleanValue("bizSucc")){
                                // goodsUrl and ShareGoodsUrl both take coupon_short_url; only
                                // ShareGoodsUrl is written back into the bean.
                                Taokouling = reObject.getString("tbk_pwd");
                                goodsUrl= reObject.getString("coupon_short_url");
                                ShareGoodsUrl= reObject.getString("coupon_short_url");
                                quanAcount= reObject.getString("couponInfo");
                                findBeanList.get(0).setShareUrl(ShareGoodsUrl);
                                shareAdapter.setListAll(findBeanList);
                            }else {
                                ToastUtils.toastShort(mContext,"淘口令加载失败..！");
                            }
                        }
                    });
        }else {
            OkGo.<String>post(NetApiConfig.NowShopping).tag(this)
                    .params("itemId",findBeanList.get(0).getId())
                    .params("sourceType",findBeanList.get(0).getSourceType())
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject=JSON.parseObject(response.body());
                            L.d("taobao","onSuccess::"+response.body());
                            // With fastjson, a missing bizSucc key reads as false, so the errMsg
                            // toast is shown instead.
                            boolean bizSucc=jsonObject.getBooleanValue("bizSucc");
                            if(bizSucc){
                                // The bean's share URL is replaced and the list redrawn, so the
                                // card shows the new link.
                                ShareGoodsUrl=jsonObject.getString("jingPinUrl");
                                findBeanList.get(0).setShareUrl(ShareGoodsUrl);
                                shareAdapter.setListAll(findBeanList);
                            }else {
                                ToastUtils.toastShort(mContext, jsonObject.getString("errMsg"));
                            }
                        }
                    });
        }
    }

    /**
     * 分享图片
     */
    private void shareMethod(){
        // The share board has round item backgrounds and a cancel button, and shows no indicator
        // and no title.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);//取消按钮
        config.setIndicatorVisibility(false);//指标
        config.setTitleVisibility(false);//标题
        config.setShareboardBackgroundColor(Color.parseColor("#EFECEC"));//背景色
        // The card view is drawn to a bitmap only on the first share. Later shares reuse that
        // bitmap, so changes to the card made after the first share do not appear in the image.
        if(shareImage==null){
            shareImage=ImageUtils.view2Bitmap(shareAdapter.getView());
        }
        //设置网络地址
        UMImage thumb = new UMImage(this, shareImgUrl);
        //设置bitmap
        UMImage image = new UMImage(mContext, shareImage);

        // Only the bitmap is attached. The board lists the three WEIXIN targets, and every
        // listener callback is empty.
        new ShareAction(this).withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).open(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the share SDK after the superclass has handled it, so the SDK learns
        // the outcome of a share that opened another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees what the share SDK holds for this activity.
        UMShareAPI.get(this).release();
    }
}
