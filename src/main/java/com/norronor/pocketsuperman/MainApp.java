/*
 * Application subclass that runs once per process before any screen opens. It stores itself as the
 * process-wide instance, then initialises PreferenceUtils, utilcode and OkGo in that order.
 * initOkgo reads APP_TOKEN through PreferenceUtils, so PreferenceUtils.init has to come first.
 */
package com.norronor.pocketsuperman;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.norronor.pocketsuperman.utils.PreferenceUtils;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;

/**
 * 应用入口（清单里的 android:name）：保存单例，给 PreferenceUtils 上下文，初始化 utilcode 和 OkGo。
 */
public class MainApp extends Application {

    /**
     * Null until onCreate runs; getInstance hands back whatever onCreate stored here.
     */
    private static MainApp instance;

    /**
     * 调试开关：BaseActivity.TLog 只在为 true 时打日志。
     */
    public static boolean isDebug = false;

    /**
     * 版本检测开关：为 true 时设置页的“检查更新”才去请求服务器。
     */
    public static boolean isUpdateApk = true;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceUtils.init(this);
        Utils.init(this);
        initOkgo();
    }

    /**
     * 初始化 OkGo，并把 APP_TOKEN 和当前用户 id 放进公共请求头。
     * 生成 APP_TOKEN 后、登录成功后会再调一次，使请求头换成新值。
     */
    public void initOkgo() {
        HttpHeaders headers = new HttpHeaders();
        // The header values are read at the moment this runs, so a token or user id saved later
        // only reaches requests after initOkgo is called again.
        headers.put("APP_TOKEN", PreferenceUtils.getString("APP_TOKEN"));
        headers.put("userId", getLoginUserId());
        OkGo.getInstance().init(this);
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * 已登录用户的 id；未登录时返回 ""（Sp_UserIdUtil 保存的 "_" 表示没有用户）。
     */
    public String getLoginUserId() {
        String userId = Sp_UserIdUtil.sp_getUserId(this);
        // Both a missing id and the "_" marker become "", so this method never returns null.
        if (userId == null || userId.equals("_")) {
            return "";
        }
        return userId;
    }
}
