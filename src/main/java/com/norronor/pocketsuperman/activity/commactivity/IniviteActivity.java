/*
 * Shows the signed-in user's invite code and a QR code built from it, and lets the user copy the
 * code or share a snapshot of the invite layout. getDataByNet posts the stored user id to the
 * IniteCode endpoint without cache and fills strIniteCode, the code text and the QR image from the
 * response; a signed-out user is sent to login instead. The copy action and shareMethod both use
 * what that response left behind: the code string and the rendered share_image_rl view. Share
 * results are passed on to UMShareAPI, which is released on destroy.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.ClipDataUtils;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.other.QRCodeUtil;
import com.norronor.pocketsuperman.utils.picture.ImageUtils;

/**
 * 生成邀请码
 */
public class IniviteActivity extends BaseNewActivity {

    private TextView share_image_tv, copy_inite_code_tv;
    private Activity mContext;
    private ImageView inite_code_iv;
    /**
     * Empty until a successful response; the copy action checks this before touching the
     * clipboard.
     */
    private String strIniteCode = "";
    private TextView inite_code_tv;
    private String userId;
    private RelativeLayout share_image_rl;
    /**
     * Last captured snapshot of share_image_rl; kept if a later capture throws, and set to null on
     * destroy.
     */
    private Bitmap shareImage=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_inite_layout);
        // initView must run first, since initData and initEvent use mContext and the views it
        // sets.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        mContext = IniviteActivity.this;
        share_image_rl = findView(R.id.share_image_rl);
        inite_code_iv = findView(R.id.inite_code_iv);
        inite_code_tv = findView(R.id.inite_code_tv);
        share_image_tv = findView(R.id.share_image_tv);
        copy_inite_code_tv = findView(R.id.copy_inite_code_tv);
    }

    @Override
    public void initData() {
        super.initData();
        setWhiteToolbar();
        mTitle.setText("邀请");
        getDataByNet();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The activity itself is the click listener; onClick routes by view id.
        share_image_tv.setOnClickListener(this);
        copy_inite_code_tv.setOnClickListener(this);

        mbaseSrl.setEnablePureScrollMode(false);
        mbaseSrl.setEnableRefresh(true);
        mbaseSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshing fetches the code again after 500 ms, and the header is closed right
                // after the request is sent.
                mbaseSrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataByNet();
                        mbaseSrl.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_image_tv://分享
                shareMethod();
                break;
            case R.id.copy_inite_code_tv:
                // Example: before the first response strIniteCode is empty, so only the no-code
                // toast appears.
                if (!StringUtil.isEmpty(strIniteCode)) {
                    ClipDataUtils.putTextIntoClip(mContext, "Label", strIniteCode);
                    ToastUtils.toastShort(mContext, "已复制邀请码");
                } else {
                    ToastUtils.toastShort(mContext, "没有邀请码");
                }
                break;
        }
    }

    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // "_" is the stored id for a signed-out user; then no request is made and the login screen
        // opens.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.IniteCode)//
                    .tag(this)                // 请求的 tag, 主要用于取消对应的请求
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            // Any exception from parsing, a missing field or QR generation is
                            // caught and dropped, so the views keep their previous content.
                            try {
                                JSONObject jsonObject = JSON.parseObject(body);
                                boolean bizSucc = jsonObject.getBooleanValue("bizSucc");//判断是否拉取成功
                                if (bizSucc) {
                                    strIniteCode = jsonObject.getString("userCode");
                                    // An empty code leaves the previous text on screen, but the QR
                                    // is still generated below.
                                    if (!StringUtil.isEmpty(strIniteCode)) {
                                        inite_code_tv.setText(strIniteCode);
                                    }

                                    //生成二维码
                                    String erWeiUrl = jsonObject.getString("erWeiUrl");
                                    // Example: an erWeiUrl value U with code AB12 gives
                                    // U?userCode=AB12, which is encoded as a 300 by 300 bitmap.
                                    String urlCon = erWeiUrl + "?userCode=" + strIniteCode;

                                    Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(urlCon, 300, 300);
                                    inite_code_iv.setImageBitmap(qrCodeBitmap);
                                } else {
                                    // On a business failure the server's errMsg is shown as a
                                    // toast.
                                    String strMsg = jsonObject.getString("errMsg");
                                    ToastUtils.toastShort(mContext, strMsg);
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
        } else {
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(mContext);
        }
    }

    private void shareMethod() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);//圆角
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        config.setTitleVisibility(false);
        config.setShareboardBackgroundColor(Color.parseColor("#EFECEC"));
        //生成分享图片
        try {
            // The share image is a bitmap of share_image_rl as it is at click time, including
            // whatever code and QR are shown.
            shareImage = ImageUtils.view2Bitmap(share_image_rl);
        } catch (Exception e) {

        }

        // If no capture has ever succeeded, shareImage is still null here.
        UMImage image = new UMImage(mContext, shareImage);
        // The board offers only the three SHARE_MEDIA targets listed, styled by config.
        new ShareAction(mContext)
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .open(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to the sharing library so that share flows returning here
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sharing library's hold on this activity and drops the bitmap.
        UMShareAPI.get(this).release();
        shareImage=null;
    }
}
