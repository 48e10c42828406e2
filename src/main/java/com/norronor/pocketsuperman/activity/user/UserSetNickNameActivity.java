/*
 * Edits the user's nickname. Trimmed, non-empty text is posted together with the stored user id.
 * On bizSucc it shows a toast and goes back, so UserSetActivity's onRestart refetch shows the new
 * name. Otherwise it shows the server's errMsg. Requests are tagged with the activity and
 * cancelled in onDestroy.
 */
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
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;

/**
 *  用户设置昵称界面
 */
public class UserSetNickNameActivity extends BaseNewActivity {
    private EditText user_set_change_nickname;
    private Button login_login_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_nickname);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_change_nickname = findView(R.id.user_set_change_nickname);
        login_login_btn = findView(R.id.login_login_btn);

        setWhiteToolbar();
        mTitle.setText("修改昵称");

    }

    @Override
    public void initEvent() {

        //确认修改
        login_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the emptiness check, so input made only of spaces is
                // rejected.
                String nickName = user_set_change_nickname.getText().toString().trim();
                L.logI("QQ", "nickName::" + nickName);
                if (StringUtil.isNotEmpty(nickName)) {

                    UpDataByNet(nickName);
                } else {
                    Toast.makeText(UserSetNickNameActivity.this, "请正确输入！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * 提交新昵称
     */
    private void UpDataByNet(String nickName) {
        String userId = Sp_UserIdUtil.sp_getUserId(this);

        // "_" means no stored user; a toast is shown and no request is made.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.updateUserNickName)//
                    .tag(this)//
                    .params("userId", userId)
                    .params("nickName", nickName)  //昵称
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // getBooleanValue gives false when bizSucc is missing, which falls
                            // through to the errMsg toast.
                            boolean flag = jsonObject.getBooleanValue("bizSucc");
                            L.logI("QQ", "修改昵称：" + response.body());
                            if (flag) {
                                Toast.makeText(UserSetNickNameActivity.this, "修改昵称成功!", Toast.LENGTH_SHORT).show();

                                // Closes this screen and returns to the settings screen, which
                                // reloads the profile on restart.
                                UserSetNickNameActivity.this.onBackPressed();
                            } else {
                                Toast.makeText(UserSetNickNameActivity.this, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        } else {
            Toast.makeText(this, "未登录，不能修改呢...！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending nickname request by this activity's tag, so its callback cannot
        // toast or navigate after destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
