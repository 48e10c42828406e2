/*
 * Shows the signed-in user's invite code and a QR-code poster built from it, and lets the user
 * copy the code or share the poster to WeChat targets. After initView binds the views, initData
 * sizes the bottom spacer, shows the placeholder code and calls getDataByNet, which posts the user
 * id and, on a successful reply, updates strIniteCode and the two bitmaps. The copy button reads
 * strIniteCode, and both share buttons read shareBitmapAddBg, so they act on whatever the last
 * successful reply produced. Pull-to-refresh repeats the request, and the umeng share API receives
 * activity results and is released in onDestroy.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.norronor.pocketsuperman.base.MyBaseActivity;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.ClipDataUtils;
import com.norronor.pocketsuperman.utils.common.DeviceUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.other.QRCodeUtil;

/**
 * 我的推广码
 */
public class UserInviteActivity extends MyBaseActivity {
    private static String userId;
    private static int pageNo = 1;
    private View bottom_view;
    private Activity mContext;
    private TextView inite_code_tv;//邀请码
    /**
     * Shown in the code text view until a successful reply replaces it, so copying before the
     * reply arrives copies "000000".
     */
    private String strIniteCode = "000000";
    private SwipeRefreshLayout inite_SwipeRefreshLayout;
    private TextView inite_code_copy;//复制邀请码
    private ImageView er_wei_code_iv;//二维码
    private Button inite_share_btn;
    private ImageView inite_code_photo_iv;
    private Bitmap logoBitmap;
    private Bitmap shareBitmap;
    private Button inite_share_btn_copy;
    /**
     * The QR poster composited onto the background image; it stays null until the first successful
     * reply, and shareMethod does nothing while it is null.
     */
    private Bitmap shareBitmapAddBg;

    @Override
    protected void initView() {
        inite_SwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.inite_SwipeRefreshLayout);
        inite_code_tv = (TextView) findView(R.id.inite_code_tv);
        inite_code_copy = (TextView) findView(R.id.inite_code_copy);
        er_wei_code_iv = (ImageView) findView(R.id.er_wei_code_iv);
        inite_share_btn = (Button) findView(R.id.inite_share_btn);
        inite_code_photo_iv = (ImageView) findView(R.id.inite_code_photo_iv);
        inite_share_btn_copy = (Button) findView(R.id.inite_share_btn_copy);
        bottom_view = findView(R.id.bottom_view);
        InitBaseBar(true, true, "我的推广码");

    }

    @Override
    protected void initData() {
        this.mContext = this;
        // The cast requires bottom_view's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottom_view.getLayoutParams();
        // The spacer is 100 px only when the device has a navigation bar and it is visible;
        // otherwise it collapses to 0.
        if (DeviceUtils.hasNavigationBarFun(this) && DeviceUtils.isNavigationBarShow(this)) {
            params.height = 100;
            bottom_view.setLayoutParams(params);
        } else {
            params.height = 0;
            bottom_view.setLayoutParams(params);
        }
        inite_code_tv.setText(strIniteCode);
        getDataByNet();
    }

    @Override
    protected void initListener() {

        inite_SwipeRefreshLayout.setNestedScrollingEnabled(true);
        inite_SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fetch runs 1000 ms later, but the spinner is stopped on the next line right
                // away, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataByNet();
                    }
                }, 1000);
                inite_SwipeRefreshLayout.setRefreshing(false);
            }
        });


        inite_code_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = strIniteCode;
                if (!StringUtil.isEmpty(id)) {
                    // Copies the current strIniteCode, either the placeholder or the last code the
                    // server returned.
                    ClipDataUtils.putTextIntoClip(mContext, "Label", id);
                    ToastUtils.toastShort(mContext, "已复制邀请码");
                } else {
                    ToastUtils.toastShort(mContext, "没有邀请码");
                }
            }
        });
        //分享按钮
        inite_share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMethod();
            }
        });
        inite_share_btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMethod();
            }
        });

    }

    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // The id "_" is treated as logged out, which sends the user to login instead of making a
        // request.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.IniteCode)
                    .tag(this)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            L.logI("QQ", "邀请码信息" + JsonFormat.format(response.body()));
                            try {
                                JSONObject object = JSON.parseObject(response.body());
                                boolean bizSucc = object.getBooleanValue("bizSucc");
                                if (bizSucc) {
                                    Resources res = getResources();
                                    // Both resources are decoded again on every successful reply,
                                    // including each refresh.
                                    logoBitmap = BitmapFactory.decodeResource(res, R.mipmap.logo);
                                    Bitmap inite_code_bg = BitmapFactory.decodeResource(res, R.mipmap.inite_code_bg_ic);//背景图
                                    // strIniteCode is overwritten even when the reply has no code,
                                    // but the text view is only updated for a non-empty one, so
                                    // the two can then differ.
                                    strIniteCode = object.getString("userCode");
                                    if (!StringUtil.isEmpty(strIniteCode)) {
                                        inite_code_tv.setText(strIniteCode);
                                    }
                                    String qrUrl = object.getString("erWeiUrl");
                                    // For example, with userCode AB12 the encoded text is the
                                    // erWeiUrl value followed by "?userCode=AB12".
                                    String fenXiangUrl = qrUrl + "?userCode=" + strIniteCode;
                                    //生成二维码并加Logo
                                    Bitmap qrBitmap = QRCodeUtil.createQRCodeBitmap(fenXiangUrl, 480, 480);
                                    Bitmap qrBitmapLogo = QRCodeUtil.addLogo(qrBitmap, logoBitmap, 0.2f);
                                    shareBitmap = QRCodeUtil.addTextToBitmap(qrBitmapLogo, "长按图片，识别图中二维码");
                                    shareBitmapAddBg = QRCodeUtil.addIniteBg(inite_code_bg, shareBitmap, 0.2f);

                                    // The large preview shows the poster with the background, and
                                    // the small image shows the QR code with its caption only.
                                    inite_code_photo_iv.setImageBitmap(shareBitmapAddBg);
                                    er_wei_code_iv.setImageBitmap(shareBitmap);
                                } else {
                                    String message = object.getString("errMsg");
                                    ToastUtils.toastShort(mContext, message);
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
        } else {
            //没有获取到usrID ,就先推出去
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(mContext);
        }
    }

    //点击去分享
    private void shareMethod() {
        // Guards against sharing before any successful reply has built the poster.
        if (shareBitmapAddBg == null) {
            return;
        }
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareBoardConfig.setCancelButtonVisibility(true);
        shareBoardConfig.setIndicatorVisibility(false);
        shareBoardConfig.setTitleVisibility(false);
        // The share board shows circular item backgrounds and a cancel button, has no title or
        // page indicator, and uses a light grey background.
        shareBoardConfig.setShareboardBackgroundColor(Color.parseColor("#EFECEC"));

        UMImage image = new UMImage(this, shareBitmapAddBg);
        // Only three targets are offered: WeChat chat, WeChat Moments and WeChat favourites.
        new ShareAction(this).withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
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
                }).open(shareBoardConfig);
    }

    //把分享结果交给友盟处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The umeng share flow gets its result through this forwarding.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the umeng share API together with the activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public int BindView() {
        return R.layout.activity_user_invite;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
