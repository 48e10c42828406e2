/*
 * First step of changing the Alipay account: it collects a phone number and a verification code,
 * then passes both to UserChangeAliPaySecondActivity. The code button asks NetApi to send a code
 * to the typed phone, only when the static CountDownOfTimeUtils.limitTime allows it, and keeps the
 * phone in the static userPhone. The next button needs only a non-empty code. It puts the code and
 * the phone as the extras code and mobile and closes this screen.
 */
package com.norronor.pocketsuperman.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.utils.common.CountDownOfTimeUtils;
import com.norronor.pocketsuperman.utils.common.NetApi;

public class UserChangeAliPayFirstActivity extends BaseNewActivity {

    private EditText user_set_change_alipay_first_phone;
    private EditText user_set_change_alipay_first_ma_et;

    private Button user_set_change_alipay_first_getma_btn;
    private Button user_set_change_alipay_first_next_btn;

    /**
     * Static, so it keeps the phone of the last code request across instances. The next step
     * receives it as mobile, and it is "" if no code was ever requested.
     */
    private static String userPhone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_alipay_first);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_change_alipay_first_phone=findView(R.id.user_set_change_alipay_first_phone);
        user_set_change_alipay_first_ma_et=findView(R.id.user_set_change_alipay_first_ma_et);
        user_set_change_alipay_first_getma_btn=findView(R.id.user_set_change_alipay_first_getma_btn);
        user_set_change_alipay_first_next_btn=findView(R.id.user_set_change_alipay_first_next_btn);
        setWhiteToolbar();
        mTitle.setText("修改支付宝");
    }

    @Override
    public void initEvent() {
        //获取校验码
        user_set_change_alipay_first_getma_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone =  user_set_change_alipay_first_phone.getText().toString().trim();

                // A code is requested only when limitTime is 60; any other value with a typed
                // phone shows the too-frequent toast. The new CountDownOfTimeUtils gets the button
                // and is not kept in a field.
                if (!userPhone.isEmpty() && CountDownOfTimeUtils.limitTime == 60) {
                    CountDownOfTimeUtils timeCounter = new CountDownOfTimeUtils(user_set_change_alipay_first_getma_btn);
                    NetApi netApi = new NetApi(UserChangeAliPayFirstActivity.this);
                    netApi.getCodeByGet(userPhone);
                } else if(userPhone.isEmpty()){
                    Toast.makeText(UserChangeAliPayFirstActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(UserChangeAliPayFirstActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //下一步,更换到下一个界面
        user_set_change_alipay_first_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = user_set_change_alipay_first_ma_et.getText().toString().trim();
                if(!code.isEmpty()){
                    // Only the code is checked, so mobile is whatever the last code request
                    // stored.
                    Intent intent = new Intent(UserChangeAliPayFirstActivity.this,UserChangeAliPaySecondActivity.class);
                    intent.putExtra("code",code);
                    intent.putExtra("mobile",userPhone);
                    startActivity(intent);
                    // Finishing here means going back from the second step does not return to this
                    // form.
                    finish();
                }else {
                    Toast.makeText(UserChangeAliPayFirstActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
