package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.utils.common.CountDownOfTimeUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.NetApi;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;

/**
 * Second step of changing the phone number: takes the new number and its SMS code and submits them
 * together with the code from step one.
 */
public class UserSetPhoneNumTwoActivity extends BaseNewActivity {

    private EditText user_set_change_phone_second_phone;
    private EditText user_set_change_phone_second_ma_et;
    private Button user_set_change_phone_second_getma_btn;
    private Button user_set_change_phone_second_ok_btn;

    /**
     * Overwritten from the phone field by both clicks before it is read.
     */
    private String userPhone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_phone_second);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_change_phone_second_phone = findView(R.id.user_set_change_phone_second_phone);
        user_set_change_phone_second_ma_et = findView(R.id.user_set_change_phone_second_ma_et);
        user_set_change_phone_second_getma_btn = findView(R.id.user_set_change_phone_second_getma_btn);
        user_set_change_phone_second_ok_btn = findView(R.id.user_set_change_phone_second_ok_btn);

        setWhiteToolbar();
        mTitle.setText("修改手机号");
    }

    @Override
    public void initEvent() {
        user_set_change_phone_second_getma_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = user_set_change_phone_second_phone.getText().toString().trim();
                // Requests a code for the new number only when the field is filled and the static
                // CountDownOfTimeUtils.limitTime reads 60. Any other value gets the throttle
                // toast.
                if (!userPhone.isEmpty()&&CountDownOfTimeUtils.limitTime == 60){
                    new CountDownOfTimeUtils(user_set_change_phone_second_getma_btn);
                    new NetApi(UserSetPhoneNumTwoActivity.this).getCodeByGet(userPhone);
                } else if (userPhone.isEmpty()) {
                    Toast.makeText(UserSetPhoneNumTwoActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserSetPhoneNumTwoActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        user_set_change_phone_second_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ma = user_set_change_phone_second_ma_et.getText().toString().trim();
                // Re-read on confirm, so the number submitted is the one in the field now, even if
                // it was edited after the code was requested.
                userPhone = user_set_change_phone_second_phone.getText().toString().trim();

                // Both values are trimmed, so input that is only spaces counts as empty and no
                // request is sent.
                if (!userPhone.isEmpty()&&!ma.isEmpty()) {
                    UpDataByNet(userPhone,ma);
                } else {
                    Toast.makeText(UserSetPhoneNumTwoActivity.this, "输入信息有误...！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //修改手机号接口请求
    private void UpDataByNet(String phone,String checkCode) {
        final String userId = Sp_UserIdUtil.sp_getUserId(this);
        // "_" is the stored value that this code treats as not logged in, matching the toast in
        // the else branch.
        if (!userId.equals("_")){
            OkGo.<String>post(NetApiConfig.updateUserCell)
                    .tag(this)
                    .params("userId",userId)
                    .params("cell",phone)
                    .params("checkCode",checkCode)
                    .params("oldCheckCode",getIntent().getStringExtra("code"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject responseObject = JSON.parseObject(response.body());
                            // fastjson returns false for a missing bizSucc, so only an explicit
                            // true counts as success.
                            boolean bizSucc = responseObject.getBooleanValue("bizSucc");
                            L.logI("QQ","修改："+response.body());
                            if (bizSucc){
                                Toast.makeText(UserSetPhoneNumTwoActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                // Finishes only this step; UserSetPhoneNumOneActivity stays on the
                                // back stack.
                                finish();
                            }else {
                                Toast.makeText(UserSetPhoneNumTwoActivity.this, responseObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        }else {
            Toast.makeText(this, "未登录，不能修改呢...！", Toast.LENGTH_SHORT).show();
        }
    }

}
