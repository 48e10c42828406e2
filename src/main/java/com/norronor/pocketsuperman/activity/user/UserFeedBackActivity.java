/*
 * Collects a feedback text of up to 300 characters and posts it with the stored user id. onCreate
 * sets the layout, then runs initView, initData and initEvent in that order. The submit listener
 * validates the text, and subMitFeedBack either sends it or redirects to login when no user id is
 * stored. The request callback shows and hides a loading indicator around the call. On success it
 * clears the field and leaves the screen.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;

/**
 * 意见反馈Activity
 */

public class UserFeedBackActivity extends BaseNewActivity {

    private EditText feedback_et; //反馈信息
    private TextView feedback_font_num; //反馈信息字数
    private Button submit_btn; //提交按钮
    /**
     * Assigned in initData, so it is non-null only after onCreate has reached that step. The
     * listeners and callbacks use it for toasts and the login redirect.
     */
    private Activity mContext;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
        //初始化组件
        initView();
        //读取数据
        initData();
        //初始化监听
        initEvent();
    }

    @Override
    public void initView() {
        setWhiteToolbar();
        mTitle.setText("意见反馈");
        feedback_et = findView(R.id.feedback_et);
        feedback_font_num = findView(R.id.feedback_font_num);
        submit_btn = findView(R.id.submit_btn);
    }

    @Override
    public void initData() {
        mContext = this;
    }

    @Override
    public void initEvent() {
        //反馈信息监听 字符限制
        feedback_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the raw text, spaces included, on every edit. For example, 12 typed
                // characters show "12/300字".
                feedback_font_num.setText(String.valueOf(editable.length())+"/300字");
            }
        });

        //提交按钮
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation uses the trimmed text. So "  abc  " is sent as "abc", and a
                // 302-character entry with one space at each end passes the 300 limit even though
                // the counter shows 302.
                String et = feedback_et.getText().toString().trim();
                // Whitespace-only input trims to empty and gets the empty-content toast.
                if (StringUtil.isNotEmpty(et)){
                    if (et.length()<=300){
                        subMitFeedBack(et);
                    }else {
                        ToastUtils.toastShort(mContext,"字数超出范围！");
                    }
                }else {
                    ToastUtils.toastShort(mContext,"提交信息不能为空！");
                }
            }
        });
    }

    /**
     * 提交意见反馈
     */
    private void subMitFeedBack(String et) {
        String spUserId = Sp_UserIdUtil.sp_getUserId(UserFeedBackActivity.this);
        L.logI("QQ","spUserId::"+spUserId);
        //处理未登录
        if (!Sp_UserIdUtil.sp_getUserId(this).equals("_")){
            OkGo.<String>post(NetApiConfig.feedBack)
                    .params("userId", spUserId) //用户id
                    .params("content", et) //提交信息
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // onStart and onFinish bracket the request, so the loading indicator
                            // is hidden after both success and error.
                            UserFeedBackActivity.this.showLoading("正在提交...");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            UserFeedBackActivity.this.dismissLoading();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSON.parseObject(response.body());
                            // A missing bizSucc reads as false and falls through to show errMsg.
                            if (json.getBooleanValue("bizSucc")){
                                UserFeedBackActivity.this.dismissLoading();
                                ToastUtils.toastShort(mContext,"提交成功！");
                                // Clears the field before leaving, which also resets the counter
                                // to "0/300字" through the TextWatcher.
                                feedback_et.setText("");
                                onBackPressed();
                            }else {
                                String errMsg = json.getString("errMsg");
                                ToastUtils.toastShort(mContext,errMsg);
                            }
                        }
                    });
        }else {
            Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
            // The typed feedback is not sent here. The user must submit again after logging in.
            SkipToLoginUtils.toLogin(mContext); //跳转到登录页面
        }
    }
}
