/*
 * Runs the first registration step, which asks for an invitation code and passes it on to
 * UserRegisterTwoActivity. All three clickable views are routed to the activity's own onClick,
 * which switches on the view id. The same screen also links back to login and opens the user
 * agreement page in BaseWebActivity.
 */
package com.norronor.pocketsuperman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.config.NetApiConfig;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.base.BaseWebActivity;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.widget.SpannableStringTextViewUtil;

public class UserRegisterOneActivity extends BaseNewActivity {

     private Button register_next_btn;//下一步
     private EditText register_input_visite_ma_et;//输入邀请码
     private TextView register_bottom_one_tv;//底部已有账户

    private TextView register_protocol_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_one);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
         register_input_visite_ma_et=(EditText)findViewById(R.id.register_input_visite_ma_et);
         register_next_btn=(Button) findViewById(R.id.register_next_btn);
         register_bottom_one_tv=(TextView)findViewById(R.id.register_bottom_one_tv);
        register_protocol_tv=(TextView)findView(R.id.register_protocol_tv);

        // Colours characters 8 to 19 of the protocol text, with the same offsets and colour as the
        // login screen.
        SpannableStringTextViewUtil.updateForeColorSpan(register_protocol_tv,8,19,"#5999ff");

         setWhiteToolbar();

        toolbar_line.setVisibility(View.INVISIBLE);

        mTitle.setText("");
    }

    @Override
    public void initEvent() {
        register_protocol_tv.setOnClickListener(this);
        register_next_btn.setOnClickListener(this);
        register_bottom_one_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_next_btn:
               String visiteCode=register_input_visite_ma_et.getText().toString().trim();
               // The code is only trimmed and checked for emptiness here. It travels to the next
               // step as the visite_code extra, and this screen finishes, so Back from step two
               // skips it.
               if(!visiteCode.isEmpty()){//有输入 进入下一步注册
                   //设置日志
                   Log.i("QQ","邀请码："+visiteCode);
                   Intent intent=new Intent(UserRegisterOneActivity.this,UserRegisterTwoActivity.class);
                   intent.putExtra("visite_code",visiteCode);
                   startActivity(intent);
                   finish();
               }else{
                   Toast.makeText(this, "请输入邀请码..！", Toast.LENGTH_SHORT).show();
               }
                break;
            case R.id.register_bottom_one_tv://已拥有账户
                // Opens the login screen without finishing this one, so Back from login returns to
                // registration.
                Intent intent=new Intent(UserRegisterOneActivity.this,UserLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.register_protocol_tv:
                // Uses the same guarded launch as the login screen: if starting the web page
                // throws, a short toast is shown and the screen stays open.
                try {
                    Intent intent2 = new Intent(this, BaseWebActivity.class);
                    intent2.putExtra("url", NetApiConfig.protocolUrl);
                    intent2.putExtra("Title", "用户协议和隐私政策");
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toastShort(this, "无效链接");
                }
                break;
            default:
                break;
        }
    }
}
