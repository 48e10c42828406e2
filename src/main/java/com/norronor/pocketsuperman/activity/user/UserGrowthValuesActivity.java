/*
 * Shows the logged-in user's growth value screen: after the layout is inflated, initView binds the
 * views and sets the toolbar title, then initData posts the stored user id to the growth-value
 * endpoint. The asynchronous success callback fills in the level, the current value, a progress
 * bar scaled to the target value, the rule text and a circular avatar. initDisplayData is a second
 * way to fill the same views, reading from the static userInfoBean instead of a network response.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.bean.UserInfoBean;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;

public class UserGrowthValuesActivity extends BaseNewActivity {

    /**
     * Static, so it is shared by every instance of this screen; initDisplayData dereferences it
     * without a null check, so it has to be set before that method runs.
     */
    private static UserInfoBean userInfoBean;
    private ImageView activity_user_growth_value_header_iv;
    private TextView activity_user_growth_value_grade_tv;
    private TextView activity_user_growth_value_num_tv;
    private ProgressBar activity_user_growth_value_progbar;
    private TextView activity_user_growth_value_progbar_start_num_tv, activity_user_growth_value_progbar_end_num_tv, activity_user_growth_rule_detail_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up in initView come from this layout, so it has to be set before
        // initView runs.
        setContentView(R.layout.activity_user_growth_vlaue);
        initView();
        initData();
    }

    @Override
    public void initView() {
        activity_user_growth_value_header_iv = (ImageView) findView(R.id.activity_user_growth_value_header_iv);
        activity_user_growth_value_grade_tv = (TextView) findView(R.id.activity_user_growth_value_grade_tv);
        activity_user_growth_value_num_tv = (TextView) findView(R.id.activity_user_growth_value_num_tv);
        activity_user_growth_value_progbar = (ProgressBar) findView(R.id.activity_user_growth_value_progbar);
        activity_user_growth_value_progbar_start_num_tv = (TextView) findView(R.id.activity_user_growth_value_progbar_start_num_tv);
        activity_user_growth_value_progbar_end_num_tv = (TextView) findView(R.id.activity_user_growth_value_progbar_end_num_tv);
        activity_user_growth_rule_detail_tv = (TextView) findView(R.id.activity_user_growth_rule_detail_tv);

        setWhiteToolbar();
        // The toolbar title reads "growth value"; mTitle comes from the base activity.
        mTitle.setText("成长值");
    }

    @Override
    public void initData() {
        getDataByNet();
    }

    private void getDataByNet() {
        // The code treats a stored id of "_" as meaning no user is logged in, and that value
        // decides below whether a request is sent at all.
        String spUserId = Sp_UserIdUtil.sp_getUserId(this);
        L.logI("QQ", "spUserId::" + spUserId);

        if (!Sp_UserIdUtil.sp_getUserId(this).equals("_")) {

            String url = NetApiConfig.UserGrowValueAndRule;

            // The request is tagged with this activity, so OkGo can cancel it by that tag; the
            // callback runs later, after onCreate has returned.
            OkGo.<String>post(url)//
                    .tag(this)//
                    .params("userId", spUserId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body());
                            L.logI("QQ", "成长值::" + response.body());
                            // Views are updated only when the response flag bizSucc is true;
                            // otherwise the body is just logged and the screen keeps its layout
                            // defaults.
                            if (object.getBooleanValue("bizSucc")) {
                                activity_user_growth_value_grade_tv.setText(object.getString("leavel"));
                                activity_user_growth_value_num_tv.setText(object.getString("growValue"));
                                // Max is set before progress so the bar is scaled to the target,
                                // since setting progress first would clamp it to the old max (100
                                // by default); with growValue 30 and targetValue 100 the bar is
                                // 30% full and the end label reads 100.
                                activity_user_growth_value_progbar.setMax(object.getIntValue("targetValue"));
                                activity_user_growth_value_progbar.setProgress(object.getIntValue("growValue"));
                                activity_user_growth_value_progbar_end_num_tv.setText(object.getString("targetValue"));
                                String memo = object.getString("memo");
                                // Each semicolon in the rule text becomes a blank line, so "rule
                                // A;rule B" is shown as two separate paragraphs.
                                memo = memo.replaceAll(";", "\n\n");//字符串替换
                                activity_user_growth_rule_detail_tv.setText(memo);
                                // The avatar is drawn as a circle from headUrl, with
                                // fragment_user_top_tl_bg as the placeholder image.
                                object.getString("headUrl");
                                //加载用户头像
                                LoadImageUtils.glideCircleImage(UserGrowthValuesActivity.this, object.getString("headUrl"), R.mipmap.fragment_user_top_tl_bg, activity_user_growth_value_header_iv);
                            }
                            L.logI("QQ", "获取用户登录信息::" + response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } else {
            // No request is made for a logged-out user; only a short toast saying the user is not
            // logged in is shown.
            Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the same views from userInfoBean instead of the server. The avatar is loaded with "_"
     * as its address only when the bean has no head URL, which leaves the placeholder showing. The
     * progress is fixed at 20 and the rule text is cleared.
     */
    public void initDisplayData() {
        if (userInfoBean.getUserHeadUrl() == null) {
            LoadImageUtils.glideLoadImage(this, "_", R.mipmap.fragment_user_top_tl_bg, activity_user_growth_value_header_iv);
        }
        activity_user_growth_value_grade_tv.setText(userInfoBean.getUserLevel());
        activity_user_growth_value_num_tv.setText(userInfoBean.getUserGrowValue());
        activity_user_growth_value_progbar.setProgress(20);
        activity_user_growth_rule_detail_tv.setText("");
    }

}
