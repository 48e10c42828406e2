/*
 * Shows and edits the signed-in user's account settings. On create and on every restart it posts
 * the stored user id to the profile endpoint. The parsed UserInfoBean then fills the avatar,
 * nickname, phone, Alipay and withdrawal-password rows and the app version. A stored id of "_" is
 * treated as "no user": the bottom button becomes a login button and the login screen opens. Row
 * taps open separate editing screens. Changing the avatar runs a chain of steps: a permission
 * request, the Matisse picker, a uCrop crop, then a multipart upload. onActivityResult links the
 * steps through request codes. The update check compares the server's versionCode with the
 * installed one, and logout clears the stored id.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.norronor.pocketsuperman.MainApp;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.base.BaseWebActivity;
import com.norronor.pocketsuperman.bean.UserInfoBean;
import com.norronor.pocketsuperman.update.Update;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.norronor.pocketsuperman.utils.picture.PhotoCropUtils;
import com.norronor.pocketsuperman.utils.system.PacketInfoUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  用户设置界面
 */
public class UserSetActivity extends BaseNewActivity {

    /**
     * Tappable rows of the settings list; each gets its own click listener in initEvent.
     */
    private RelativeLayout user_set_rl_header, user_set_rl_passwd, user_set_rl_nickname, user_set_rl_bind_alipay, user_set_rl_phone;
    private Button uaer_set_cancer_login;
    private RelativeLayout user_set_rl_setPayPassWd;
    private TextView user_set_nickname, user_set_alipay, user_set_alipay_bind, user_set_phone;

    private ImageView user_set_header;
    private TextView user_set_phone_change, user_set_PayPassWd_hint_tv, user_set_PayPassWd_bind;
    private TextView user_set_nickname_change;
    private RelativeLayout user_set_rl_update;
    private RelativeLayout protocolRl;

    /**
     * The activity itself, assigned in onCreate before any view or listener uses it, so anonymous
     * listeners and network callbacks can use it as a Context.
     */
    private Activity mContext;
    private ImageView user_set_update_iv;
    /**
     * Bottom popup built by photoAndCamera; closePopupWindow sets it back to null after dismissing
     * it, so each call builds a fresh one.
     */
    private android.widget.PopupWindow pop;
    private TextView user_set_update_vision_tv;
    private static final int RC_INSTALL_PACKAGES = 1009;

    /**
     * Request code handed to Matisse.forResult and matched in onActivityResult to move from
     * picking to cropping.
     */
    private static final int REQUEST_CODE_PHOTOCHOOSE = 23;
    private static final int RC_CAMERA = 10002;
    /**
     * Uris returned by Matisse; only the first is used, since the picker allows one selection.
     */
    private List<Uri> mSelected;//选择图片回调结果

    /**
     * These three are filled from the update-check response; forceUpdate also decides in onFinish
     * whether a cancel listener is registered.
     */
    private boolean forceUpdate = false;
    private String updateInfo = null;
    private String updateUrl = null;

    private boolean isLogin = true;
    private String UpPhotoPath = null;

    /**
     * Stays null until the first profile response arrives; the Alipay row checks for null before
     * reading it.
     */
    private UserInfoBean userInfoBean = null;

    /**
     * Update object created only when the server reports a newer versionCode. For an optional
     * update the cancel listener resets it to null.
     */
    private Update update = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initView must run before
        // initData, because getDataByNet may relabel the logout button right away.
        setContentView(R.layout.activity_user_set);
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_rl_header = findView(R.id.user_set_rl_header);
        user_set_rl_passwd = findView(R.id.user_set_rl_passwd);
        user_set_rl_nickname = findView(R.id.user_set_rl_nickname);
        user_set_rl_bind_alipay = findView(R.id.user_set_rl_bind_alipay);
        user_set_rl_phone = findView(R.id.user_set_rl_phone);

        user_set_nickname = findView(R.id.user_set_nickname);
        user_set_alipay = findView(R.id.user_set_alipay);
        user_set_alipay_bind = findView(R.id.user_set_alipay_bind);
        user_set_phone = findView(R.id.user_set_phone);

        user_set_header = findView(R.id.user_set_header);

        uaer_set_cancer_login = findView(R.id.uaer_set_cancer_login);

        user_set_rl_setPayPassWd = findView(R.id.user_set_rl_setPayPassWd);
        user_set_PayPassWd_hint_tv = findView(R.id.user_set_PayPassWd_hint_tv);
        user_set_PayPassWd_bind = findView(R.id.user_set_PayPassWd_bind);


        user_set_rl_update = findView(R.id.user_set_rl_update);

        user_set_phone_change = findView(R.id.user_set_phone_change);

        user_set_update_vision_tv = findView(R.id.user_set_update_vision_tv);

        user_set_nickname_change = findView(R.id.user_set_nickname_change);

        protocolRl = findView(R.id.protocol_rl);

    }

    @Override
    public void initData() {
        setWhiteToolbar();
        mTitle.setText("设置");

        // First profile fetch; onRestart repeats it so that changes made in the child screens show
        // up on return.
        getDataByNet();

    }

    @Override
    public void initEvent() {

        //头像设置
        user_set_rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeadPhoto();
            }
        });


        //修改登录密码
        user_set_rl_passwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, UserSetPassWdActivity.class);
                mContext.startActivity(intent);

            }
        });

        //设置昵称
        user_set_rl_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(mContext, UserSetNickNameActivity.class);
                mContext.startActivity(intent);

            }
        });

        //绑定支付宝
        user_set_rl_bind_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, UserBindAliPayActivity.class);
                // Extras are added only when the profile has loaded and reports a bound account,
                // so the bind screen can prefill account and real name. Before the profile loads
                // it opens without extras, as for an unbound user.
                if (userInfoBean != null && userInfoBean.isBind) {
                    intent.putExtra("isBind", true);
                    intent.putExtra("aliAccount", userInfoBean.bindAliAcount);
                    intent.putExtra("realName", userInfoBean.userRealName);
                }
                mContext.startActivity(intent);

            }
        });

        //设置提现密码
        user_set_rl_setPayPassWd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, UserSetPayPassWdActivity.class);
                mContext.startActivity(intent);
            }
        });

        //绑定android登录的手机号
        user_set_rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, UserSetPhoneNumOneActivity.class);
                mContext.startActivity(intent);

            }
        });


        //用户协议和隐私政策
        protocolRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(mContext,BaseWebActivity.class);
                    // Opens a page bundled in the app's assets; if starting the activity throws,
                    // the exception is logged and a toast is shown.
                    intent.putExtra("url", "file:///android_asset/protocol.html");
                    intent.putExtra("Title", "用户协议和隐私政策");
                    mContext.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toastShort(mContext,"无效链接");
                }
            }
        });

        //检查更新
        user_set_rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApkUpdate();

            }
        });

        //注销登录
        uaer_set_cancer_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.showWarnAlert("确认退出！", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        promptDialog.dismissImmediately();
                    }
                }), new PromptButton("确认", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        // Deletes the stored id, then reads it back. Only when it reads as "_" is
                        // the user sent to the login screen; otherwise an error prompt is shown.
                        Sp_UserIdUtil.sp_deleteUserId(mContext);
                        if (Sp_UserIdUtil.sp_getUserId(mContext).equals("_")) {
                            SkipToLoginUtils.toLogin(mContext);
                        } else {
                            promptDialog.showError("失败！");
                        }
                    }
                }), false);


            }
        });
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the user comes back from a child screen after this activity was
        // stopped, so the profile is reloaded to pick up edits.
        super.onRestart();

        getDataByNet();
    }

    private void getDataByNet() {

        String userId = Sp_UserIdUtil.sp_getUserId(this);
        L.logI("QQ", "spUserId::" + userId);
        // "_" is the value this code treats as "no logged-in user".
        if (!Sp_UserIdUtil.sp_getUserId(this).equals("_")) {
            // The request is tagged with this activity and bypasses the cache, so every call
            // reaches the server.
            OkGo.<String>post(NetApiConfig.user_Login_info)//
                    .tag(this)//
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            L.logI("QQ", "获取用户登录信息::" + response.body());
                            // Parses the body into the bean and immediately refreshes the rows
                            // from it.
                            userInfoBean = JsonUtils.UserLoginInfoJsonUtils(response.body());
                            initDisplayData();


                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } else {
            // No user: the bottom button is relabelled to login and the user is redirected right
            // away.
            isLogin = false;
            uaer_set_cancer_login.setText("登 录");
            Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(mContext);
        }
    }

    /**
     * Reads userInfoBean, which getDataByNet assigns just before calling this, so the bean is
     * expected to be set.
     */
    public void initDisplayData() {
        String headUrl = userInfoBean.getUserHeadUrl();
        // A null URL leaves the avatar view as it is instead of loading a placeholder.
        if (headUrl != null) {
            LoadImageUtils.glideCircleImage(this, headUrl, R.mipmap.fragment_user_top_tl_bg, user_set_header);
        }
        // A nickname that is null or the text "0" both show "未设置".
        if (userInfoBean.getUserName() != null&&!userInfoBean.getUserName().equals("0")) {
            user_set_nickname_change.setText(userInfoBean.getUserName());
        } else {
            user_set_nickname_change.setText("未设置");
        }
        user_set_phone_change.setText(userInfoBean.getMobilephone());
        if (userInfoBean.isBind) {
            user_set_alipay_bind.setText("修改");
        } else {
            user_set_alipay_bind.setText("未绑定");
        }

        // Only the value 1 counts as a withdrawal password being set; any other value shows "未设置".
        if (userInfoBean.getIsSetTiXianPassWd() == 1) {
            user_set_PayPassWd_bind.setText("修改");
        } else {
            user_set_PayPassWd_bind.setText("未设置");
        }

        // For example, a versionName of 1.2.3 is shown as "版本:v1.2.3".
        user_set_update_vision_tv.setText(String.format("版本:v%s", PacketInfoUtils.getVersionName(mContext)));

        // Restores the logout label, in case an earlier run without a user had switched it to "登
        // 录".
        uaer_set_cancer_login.setText("注销登录");

    }

    /**
     * 设置头像
     */
    @SuppressLint("CheckResult")
    private void setHeadPhoto() {

        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.setLogging(true);
        // RxPermissions requests all three permissions together and emits a single Boolean, which
        // is true only if every one was granted. On denial nothing happens.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Opens a picker that allows one image only, with camera capture
                            // enabled. Captures are stored through the FileProvider authority read
                            // from resources. The result returns to onActivityResult under
                            // REQUEST_CODE_PHOTOCHOOSE.
                            Matisse.from(mContext)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .maxSelectable(1)
                                    .gridExpectedSize(400)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .theme(R.style.Matisse_Zhihu)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, getResources().getString(R.string.authority)))
                                    .imageEngine(new GlideEngine())
                                    .forResult(REQUEST_CODE_PHOTOCHOOSE);
                        }

                    }
                });

    }

    /**
     * 拍照和相册获取图片
     */
    public void photoAndCamera() {

        //获取pop布局文件
        View view = View.inflate(mContext, R.layout.set_header_dialog, null);

        TextView tvAlbum = view.findViewById(R.id.tv_album);
        TextView tvCamera = view.findViewById(R.id.tv_camera);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // The popup is full screen width and as tall as its content. It has a transparent
        // background and is outside-touchable and focusable, so tapping outside it or pressing
        // back dismisses it.
        pop = new android.widget.PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置布局
        pop.setContentView(view);
        //设置背景
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置外部可点击
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        //设置屏幕透明度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the popup is showing; the dismiss
        // listener sets it back to 1.
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);

        //pop消失时恢复透明度
        pop.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;//0-1
                getWindow().setAttributes(layoutParams);
            }
        });


        // Each of the three options ends by closing the popup, which in turn triggers the dismiss
        // listener that restores the window alpha.
        View.OnClickListener popupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        break;
                }
                closePopupWindow();//关闭pop

            }
        };

        tvAlbum.setOnClickListener(popupClickListener);
        tvCamera.setOnClickListener(popupClickListener);
        tvCancel.setOnClickListener(popupClickListener);

        //显示在底部的位置
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关闭窗口
     */
    public void closePopupWindow() {
        // Dismisses only a popup that exists and is showing, and then drops the reference.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }


    /**
     * Uploads the cropped image file as multipart form data together with the user id. Nothing is
     * sent when the stored id is "_".
     */
    private void UpLoadHeadPhoto(String photoPathString) {
        String userId = Sp_UserIdUtil.sp_getUserId(this);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.uploadHeadImg)//
                    .tag(this)//
                    .isMultipart(true)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("userId", userId)
                    .params("userImage", new File(photoPathString))
                    .execute(new StringCallback() {
                        @Override
                        public void uploadProgress(Progress progress) {
                            super.uploadProgress(progress);

                        }

                        @Override
                        public void onSuccess(Response<String> response) {

                            try {
                                // Every occurrence of the text null becomes 0 before parsing, so a
                                // JSON null value is read as 0.
                                String json = response.body().replaceAll("null", "0");
                                JSONObject jsonObject = new JSONObject(json);

                                // Success requires bizSucc to be present and true. The new avatar
                                // is then loaded from the imgUrl the server returned.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    LoadImageUtils.glideCircleImage(mContext, jsonObject.getString("imgUrl"), R.mipmap.fragment_user_top_tl_bg, user_set_header);
                                    //延时
                                    Handler handler = new Handler();
                                    // The success prompt appears 500 ms after the image load
                                    // starts.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            promptDialog.showSuccess("上传成功", false);

                                        }
                                    }, 500);
                                } else {
                                    // The server's errMsg is shown. A JSONException, for example
                                    // when errMsg is absent, is only logged.
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so cancelling the picker or the crop leaves everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                //图片选择返回
                case REQUEST_CODE_PHOTOCHOOSE:
                    mSelected = Matisse.obtainResult(data);
                    // The single picked image goes to the crop helper, and the crop result comes
                    // back under UCrop.REQUEST_CROP.
                    PhotoCropUtils.startUCrop(mContext, mSelected.get(0));

                    break;
                //裁剪返回
                case UCrop.REQUEST_CROP:
                    // The local path of the cropped output file is what gets uploaded.
                    UpLoadHeadPhoto(UCrop.getOutput(data).getPath());
                    break;
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates to the superclass; RxPermissions handles its own permission results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 版本检测更新
     */
    private void ApkUpdate() {
        // A global switch in MainApp gates the check; when it is off, only a toast is shown.
        if (MainApp.isUpdateApk) {
            try {
                OkGo.<String>post(NetApiConfig.apkUpdate)//
                        .tag(this)//
                        .cacheMode(CacheMode.NO_CACHE)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.e("CheckVersion:", "CheckVersion" + JsonFormat.format(response.body()));

                                // Applies the same null-to-0 text substitution before parsing.
                                // With fastjson, getBooleanValue returns false for a missing key,
                                // so an absent bizSucc goes to the error toast.
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body().replaceAll("null", "0"));
                                if (jsonObject.getBooleanValue("bizSucc")) {

                                    forceUpdate = jsonObject.getBooleanValue("update");
                                    int versionCode = jsonObject.getIntValue("versionCode");
                                    try {
                                        // Semicolons in updateDetails become line breaks, so "a;b"
                                        // is shown on two lines. If updateDetails is missing,
                                        // getString returns null, replaceAll throws, and the
                                        // generic message is used instead.
                                        String desr = jsonObject.getString("updateDetails").replaceAll(";", "\n");
                                        updateInfo = "更新版本:" + jsonObject.getString("andRoidVesion") + "\n" + desr;
                                    } catch (Exception e) {
                                        updateInfo = "有新版本啦，快去下载体验吧!!!";
                                    }
                                    updateUrl = jsonObject.getString("softUrl");

                                    // Example: a server versionCode of 12 against an installed 11
                                    // creates the Update dialog, while 11 against 11 shows
                                    // "已是最新版本啦".
                                    if (versionCode > Update.getVersionCode(mContext)) {
                                        update = new Update(mContext, updateInfo, updateUrl, forceUpdate);
                                    } else {
                                        ToastUtils.toastShort(mContext, "已是最新版本啦");
                                    }
                                } else {
                                    ToastUtils.toastShort(mContext, "连接错误！！");
                                }

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                if (update != null) {
                                    if (!forceUpdate) {
                                        update.setCancelUpdateListener(new Update.CancelUpdateInterface() {
                                            @Override
                                            public void cancelUpdateListener() {
                                                update = null;
                                            }
                                        });
                                    }
                                }

                            }
                        });
            } catch (Exception e) {
                // Catches exceptions thrown while building or enqueueing the request; response
                // handling runs inside the callbacks above.
                e.printStackTrace();
            }
        } else {
            ToastUtils.toastShort(mContext, "更新开关已关闭...！");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
