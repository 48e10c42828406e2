/*
 * Launch screen that asks for storage and phone-state permissions, makes sure a device token is
 * stored, then routes to the guide, main or login screen. When all permissions are granted, a
 * token missing from preferences is taken from the IMEI or else a generated pseudo ID, saved, and
 * MainApp's OkGo setup is run; a short delayed message then reaches MyHandler, which chooses the
 * next screen and finishes the splash. When permission is refused, a toast is shown and the screen
 * closes after 1.5 seconds.
 */
package com.norronor.pocketsuperman.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norronor.pocketsuperman.MainApp;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.guide.GuideNewActivity;
import com.norronor.pocketsuperman.utils.PreferenceUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.PackageUtils;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.other.ApkTagUtils;
import com.norronor.pocketsuperman.utils.system.PhoneInfo;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static so the permission callback, the denial runnable and MyHandler can reach it; set in
     * onCreate.
     */
    private static Activity mContext;

    private MyHandler<SplashActivity> mHandler;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brought an existing task forward finishes at once, so the splash flow
        // does not run again over the screens already open.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Runs before setContentView because requestWindowFeature must be called before content is
        // added, or Android throws.
        setFullScreen();

        setContentView(R.layout.activity_welcome);

        mContext = this;
        mHandler = new MyHandler<>(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when all three permissions are granted; any denial yields
        // false.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {

                            String token = PreferenceUtils.getString("APP_TOKEN");
                            // Token creation runs only when none is stored, so an existing token
                            // is kept across launches.
                            if (StringUtil.isEmpty(token)) {
                                //使用其他方式获取app_token
                                try {
                                    // A failure reading the IMEI is ignored and falls through to
                                    // the pseudo ID.
                                    token = PhoneInfo.getIMEI(mContext.getApplication());
                                } catch (Exception e) {
                                }
                                if (StringUtil.isEmpty(token)) {
                                    token = ApkTagUtils.getUniquePsuedoID();
                                }
                                L.d("ToKen created");
                                PreferenceUtils.saveString("APP_TOKEN", token);
                                // Runs after the token is saved, and only on this token-creation
                                // path.
                                MainApp.getInstance().initOkgo();
                            }
                            // MyHandler does not inspect the code 200; the 50 ms delay posts
                            // navigation through the message queue.
                            mHandler.sendEmptyMessageDelayed(200, 50);
                        } else {
                            ToastUtils.showShort("抱歉！进入App需要您允许基础权限！");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 1500);
                        }
                    }
                });
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Static with a weak reference so a pending message does not keep the activity alive; if the
     * activity has been collected, the message does nothing.
     */
    private static class MyHandler<T extends Activity> extends Handler {

        private final WeakReference<T> mActivty;

        private MyHandler(T t) {
            this.mActivty = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            T activity = mActivty.get();
            if (activity != null) {
                // 每个版本首次进入时显示引导页
                String firstEnterKey = "first_enter" + PackageUtils.getVersionName(mContext);
                if (PreferenceUtils.getBoolean(firstEnterKey, true)) {
                    activity.startActivity(new Intent(activity, GuideNewActivity.class));
                } else {
                    // A non-empty login user id goes to MainActivity; otherwise the login screen
                    // opens.
                    if (StringUtil.isNotEmpty(MainApp.getInstance().getLoginUserId())) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, UserLoginActivity.class));
                    }
                }
                // Written on every path, so the guide is not shown again for this version name.
                PreferenceUtils.saveBoolean(firstEnterKey, false);
                activity.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed within the 50 ms delay, clearing the queue means no next
        // screen is opened.
        if (mHandler != null) {
            //将所有消息都清空，防止handler内存泄漏
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
