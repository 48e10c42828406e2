/*
 * Shows the user's combined income summary: three month figures and three today figures from the
 * income endpoint, plus a row that opens the withdrawal record screen. initView inflates the
 * layout and caches the six TextViews and the record row. initEvent attaches the click handler to
 * that row, and onLazyLoad starts getDataByNet. getDataByNet reads the stored user id and either
 * sends the user to login or posts the id to the server. Network and cached replies both go
 * through DataDeal, which writes the six TextViews directly, so the views must already be cached
 * when it runs.
 */
package com.norronor.pocketsuperman.fragment.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.activity.user.UserTiXianRecordActivity;
import com.norronor.pocketsuperman.base.BaseLazyLoadFragment;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;

public class UserItemZhongHeIncomeFragment extends BaseLazyLoadFragment {

    private static String userId;

    private static int pageNo = 1;

    private boolean nextPage = false;

    private TextView nowMonth_LeiJi_num_tv;
    private TextView nowmonth_Income_num_tv;
    private TextView nowMonth_TuiGuang_num_tv;

    private TextView today_FuKuan_num_tv;
    private TextView today_InCome_num_tv;
    private TextView today_TuiGuang_num_tv;

    private RelativeLayout user_income_rl_tixian_record;

    @Override
    public View initView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {

        View view = View.inflate(mContext, R.layout.activity_user_income_rlv_item_one, null);

        // Field names and view ids do not pair up by name; DataDeal fills these in order with
        // mounthAmont, mounthFanliAmont and mounthTuiguangAmont, then todayCount, todayFanliAmont
        // and todayTuiguangAmont.
        nowMonth_LeiJi_num_tv = (TextView) findView(view,R.id.user_income_rlv_item_nowMonth_jshuan_num_tv);

        nowmonth_Income_num_tv = (TextView) findView(view,R.id.user_income_rlv_item_nextmonth_yugu_num_tv);

        nowMonth_TuiGuang_num_tv= (TextView) findView(view,R.id.user_income_rlv_item_lastmonth_yugu_num_tv);

        today_FuKuan_num_tv= (TextView) findView(view,R.id.user_income_rlv_item_today_jshuan_num_tv);

        today_InCome_num_tv= (TextView) findView(view,R.id.user_income_rlv_item_today_income_num_tv);

        today_TuiGuang_num_tv= (TextView) findView(view,R.id.user_income_rlv_item_tuiguang_num_tv);

        user_income_rl_tixian_record = (RelativeLayout) findView(view,R.id.user_income_rl_tixian_record);

        return view;

    }

    @Override
    public void onLazyLoad() {

        getDataByNet();

    }

    @Override
    public void initEvent() {

        user_income_rl_tixian_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), UserTiXianRecordActivity.class);
                getActivity().startActivity(intent);

            }
        });

    }

    /**
     * 获取数据
     */
    private void getDataByNet() {

        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // The stored id "_" marks a logged-out user: the toast says so and the login screen opens
        // instead of a request being sent.
        if (userId.equals("_")) {

            Toast.makeText(getActivity(), "你已退出登录...！", Toast.LENGTH_SHORT).show();

            Intent intent=new Intent(getActivity(), UserLoginActivity.class);
            getActivity().startActivity(intent);

        } else {
            // Only the user id is sent; tagging with the fragment groups the request for OkGo's
            // tag-based cancellation.
            OkGo.<String>post(NetApiConfig.user_income_main)
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            DataDeal(response.body());

                        }

                        // A cached copy, when OkGo delivers one, is rendered through the same
                        // DataDeal path as a network reply.
                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);

                            DataDeal(response.body());
                        }
                    });
        }
    }

    private void DataDeal(String body) {

        // Any exception from parsing or from setting text ends the method with the views left as
        // they were.
        try {

            // Replacing the text null with 0.00 before parsing turns JSON null amounts into
            // numbers, so getString returns "0.00" instead of null; for example "todayCount":null
            // becomes "todayCount":0.00 and the view shows 0.00.
            JSONObject jsonObject = JSON.parseObject(body.replaceAll("null","0.00"));
            L.logI("QQ","综合收益信息::"+ JsonFormat.format(body));
            // getBooleanValue yields false when bizSucc is missing, so a reply without the flag
            // takes the failure toast branch.
            if (jsonObject.getBooleanValue("bizSucc")) {

                nowMonth_LeiJi_num_tv.setText(jsonObject.getString("mounthAmont"));
                nowmonth_Income_num_tv.setText(jsonObject.getString("mounthFanliAmont"));
                nowMonth_TuiGuang_num_tv.setText(jsonObject.getString("mounthTuiguangAmont"));

                today_FuKuan_num_tv.setText(jsonObject.getString("todayCount"));
                today_InCome_num_tv.setText(jsonObject.getString("todayFanliAmont"));
                today_TuiGuang_num_tv.setText(jsonObject.getString("todayTuiguangAmont"));

            } else {

                ToastUtils.toastShort(getActivity(), "加载失败..！");

            }

        } catch (Exception e) {

        }

    }

}
