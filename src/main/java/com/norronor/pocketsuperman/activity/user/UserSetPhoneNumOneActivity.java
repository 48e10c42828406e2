/*
 * First step of changing the phone number: the user requests an SMS code for a phone number and
 * types it in. The get-code button starts a countdown and asks the server for a code for the typed
 * number. The next button does not check the code with the server. It only requires the code to be
 * non-empty and opens UserSetPhoneNumTwoActivity, passing the code as the "code" extra. This
 * activity is not finished, so going back from step two returns here.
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
import com.norronor.pocketsuperman.utils.common.StringUtil;

public class UserSetPhoneNumOneActivity extends BaseNewActivity {

    private EditText user_set_change_phone_first_phone;
    private EditText user_set_change_phone_first_ma_et;
    private Button user_set_change_phone_first_getma_btn;
    private Button user_set_change_phone_first_next_btn;

    /**
     * Starts as "", and the get-code click refreshes it from the field before use. The next button
     * does not read it.
     */
    private String userPhone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_phone_first);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_change_phone_first_phone = findView(R.id.user_set_change_phone_first_phone);
        user_set_change_phone_first_ma_et = findView(R.id.user_set_change_phone_first_ma_et);
        user_set_change_phone_first_getma_btn = findView(R.id.user_set_change_phone_first_getma_btn);
        user_set_change_phone_first_next_btn = findView(R.id.user_set_change_phone_first_next_btn);

        setWhiteToolbar();
        mTitle.setText("修改手机号");
    }

    @Override
    public void initEvent() {
        user_set_change_phone_first_getma_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = user_set_change_phone_first_phone.getText().toString().trim();
                // A code is requested only if the field is non-empty and the static
                // CountDownOfTimeUtils.limitTime is 60. Any other value shows the throttle toast.
                if (!userPhone.isEmpty()&&CountDownOfTimeUtils.limitTime == 60){
                    // The countdown is attached to this screen's own button, and then the code is
                    // requested for the typed number.
                    new CountDownOfTimeUtils(user_set_change_phone_first_getma_btn);
                    new NetApi(UserSetPhoneNumOneActivity.this).getCodeByGet(userPhone);
                } else if (userPhone.isEmpty()) {
                    Toast.makeText(UserSetPhoneNumOneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserSetPhoneNumOneActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        user_set_change_phone_first_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code is read here; the phone field is not needed for moving to step
                // two.
                String ma = user_set_change_phone_first_ma_et.getText().toString().trim();

                if (!StringUtil.isEmpty(ma)) {
                    Intent intent = new Intent(UserSetPhoneNumOneActivity.this,UserSetPhoneNumTwoActivity.class);
                    // Step two reads this code with getStringExtra("code") and sends it as
                    // oldCheckCode, so the key must match there.
                    intent.putExtra("code",ma);
                    startActivity(intent);
                } else {
                    Toast.makeText(UserSetPhoneNumOneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}
