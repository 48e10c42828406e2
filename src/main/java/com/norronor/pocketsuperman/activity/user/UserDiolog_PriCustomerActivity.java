/*
 * Shows a dedicated customer-service screen that switches between a WeChat contact and a phone
 * contact. onCreate runs in a fixed order: inflate the layout, look up the views, request the call
 * permission and fetch the contacts, then attach the click listeners. The contacts and the isTell
 * flag are static, so they are shared by every instance and survive relaunches. isTell decides
 * both what the switch button shows next and whether the action button dials or copies. keFuDialog
 * builds the same views inside a Dialog and rebinds the same fields.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.utils.common.ClipDataUtils;

public class UserDiolog_PriCustomerActivity extends Activity {

    /**
     * Captured at construction; used as the Context for the toasts, the clipboard helper and the
     * request tag.
     */
    private Context myContext=this;
    private ImageView user_dialog_custom_iv; //专属客服图片
    private TextView user_dialog_custom_hint_tv; //专属客服提示字
    private TextView user_dialog_custom_tv; //专属客服字
    private TextView user_dialog_custom_call_chuli_tv;//复制或联系 处理
    private TextView user_dialog_custom_change_chat_tv; //切换微信和电话 聊天
    private ImageButton user_dialog_custom_cancel_ibtn; //关闭弹出页

    /**
     * True while the phone contact is on screen. Being static, it carries over to the next launch
     * until initData resets it.
     */
    private static boolean isTell = true; // 切换时 是否拨打电话
    /**
     * Placeholder until getKeFuInfo succeeds. After that it keeps the fetched number for later
     * launches.
     */
    private static String tellKefu = "00000000"; //电话客服
    private static String weChatKefu = "无"; //微信客服

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or findView returns null and initListener fails
        // when it attaches listeners.
        setContentView(BindView());
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        user_dialog_custom_iv =findView(R.id.user_custom_weichat_tel_iv);
        user_dialog_custom_hint_tv =findView(R.id.user_custom_tel_hint_tv);
        user_dialog_custom_tv = findView(R.id.user_custom_tel_tv);
        user_dialog_custom_call_chuli_tv = findView(R.id.user_custom_call_phone_tv);
        user_dialog_custom_change_chat_tv =findView(R.id.user_custom_change_chat_tv);
        user_dialog_custom_cancel_ibtn =findView(R.id.user_custom_cancel_ibtn);
    }

    protected void initData() {
        // Runtime permissions exist only from API 23 (M). On older versions CALL_PHONE is granted
        // at install, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 123);
        }
        // Resetting the flag here means the first tap on the switch button always moves to the
        // phone contact, whatever a previous launch left behind.
        isTell = false; // 打开时显示微信客服
        getKeFuInfo();
    }

    protected void initListener() {

        //切换 电话和微信
        user_dialog_custom_change_chat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch flips the whole view set to the other contact and inverts the flag.
                // Starting from isTell=false, the first tap shows tellKefu with the dial label and
                // sets isTell=true.
                if (isTell){
                    user_dialog_custom_hint_tv.setText("添加专属客服微信");
                    user_dialog_custom_tv.setText(weChatKefu);
                    user_dialog_custom_iv.setImageResource(R.mipmap.dialog_custom_weichat_ic);
                    user_dialog_custom_call_chuli_tv.setText("复制去微信添加");
                    user_dialog_custom_change_chat_tv.setText("切换到电话客服");
                    isTell = false;
                }else {
                    user_dialog_custom_hint_tv.setText("拨打专属客服电话");
                    user_dialog_custom_tv.setText(tellKefu);
                    user_dialog_custom_iv.setImageResource(R.mipmap.dialog_custom_tel_ic);
                    user_dialog_custom_call_chuli_tv.setText("前去拨打电话");
                    user_dialog_custom_change_chat_tv.setText("切换到微信客服");
                    isTell = true;
                }
            }
        });

        //复制或联系 处理
        user_dialog_custom_call_chuli_tv.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // Reads the shown text rather than the static fields, so it acts on whichever
                // contact is currently on screen.
                String s = user_dialog_custom_tv.getText().toString().trim();
                if (isTell) {//电话客服: 去拨号
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call. For example, s="00000000" becomes the URI tel:00000000.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + s)));
                    return;
                }
                ClipDataUtils.putTextIntoClip(myContext, "",s);
                // The copy is verified by reading the clipboard back and comparing it with s.
                // Success is reported only if the stored text matches exactly.
                if (s.equals(ClipDataUtils.getTextFromClip(myContext))) {
                    Toast.makeText(myContext, "复制成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(myContext, "复制失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //关闭弹出页
        user_dialog_custom_cancel_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取客服信息
     */
    private void getKeFuInfo() {
        // Asynchronous POST with no parameters, tagged with this activity's context. The views are
        // updated only when the callback runs, after onCreate has returned.
        OkGo.<String>post(NetApiConfig.user_KefuInfo) //指定客服信息
                .tag(myContext)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The fields are read only when bizSucc is true. A missing or false
                        // bizSucc reads as false and shows the failure toast.
                        JSONObject fromObject = JSON.parseObject(response.body());
                        boolean bizSucc = fromObject.getBooleanValue("bizSucc");
                        if (bizSucc){
                            // Overwrites both static contacts. The text view is then set to the
                            // WeChat id to match the reset isTell=false, while the hint and button
                            // labels keep whatever the layout provides.
                            tellKefu = fromObject.getString("kefuCell");
                            weChatKefu = fromObject.getString("kefuWeiXin");
                            user_dialog_custom_tv.setText(weChatKefu);
                            user_dialog_custom_iv.setImageResource(R.mipmap.dialog_custom_weichat_ic);
                        }else {
                            Toast.makeText(myContext, "获取客服信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 客服弹出框
     */
    private void keFuDialog() {
        // Not cancellable by back or outside touch, so the cancel button's dismiss is the only
        // close path wired here.
        final Dialog keFudialog = new Dialog(myContext);
        keFudialog.setCancelable(false); //不可取消
        keFudialog.show();
        View view = View.inflate(myContext, R.layout.fragment_user_custom_dialog, null);//初始化视图
        WindowManager wm = (WindowManager)myContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Sizes the dialog content to the full display width and height read from WindowManager.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

        // These lookups reassign the activity's view fields to the dialog's views. The listeners
        // below, and the shared isTell, then act on the dialog copy.
        user_dialog_custom_iv =(ImageView) view.findViewById(R.id.user_custom_weichat_tel_iv);
        user_dialog_custom_hint_tv =(TextView) view.findViewById(R.id.user_custom_tel_hint_tv);
        user_dialog_custom_tv = (TextView) view.findViewById(R.id.user_custom_tel_tv);
        user_dialog_custom_call_chuli_tv = (TextView) view.findViewById(R.id.user_custom_call_phone_tv);
        user_dialog_custom_change_chat_tv =(TextView) view.findViewById(R.id.user_custom_change_chat_tv);
        user_dialog_custom_cancel_ibtn =(ImageButton) view.findViewById(R.id.user_custom_cancel_ibtn);
        keFudialog.setContentView(view,params);//为dialog添加View

        //切换 电话和微信
        user_dialog_custom_change_chat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mapping is inverted compared with initListener: here isTell=true switches to
                // the phone view and sets the flag to false. That gives the flag the opposite
                // meaning while this dialog is in use.
                if (isTell){
                    user_dialog_custom_hint_tv.setText("拨打专属客服电话");
                    user_dialog_custom_tv.setText(tellKefu);
                    user_dialog_custom_iv.setImageResource(R.mipmap.dialog_custom_tel_ic);
                    user_dialog_custom_call_chuli_tv.setText("前去拨打电话");
                    user_dialog_custom_change_chat_tv.setText("切换到微信客服");
                    isTell = false;
                }else {
                    user_dialog_custom_hint_tv.setText("添加专属客服微信");
                    user_dialog_custom_tv.setText(weChatKefu);
                    user_dialog_custom_iv.setImageResource(R.mipmap.dialog_custom_weichat_ic);
                    user_dialog_custom_call_chuli_tv.setText("复制去微信添加");
                    user_dialog_custom_change_chat_tv.setText("切换到电话客服");
                    isTell = true;
                }
            }
        });

        //复制或联系 处理
        user_dialog_custom_call_chuli_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = user_dialog_custom_tv.getText().toString().trim();
                // Copies the shown text with an empty clip label. No read-back check or toast
                // follows, unlike the activity's button.
                ClipDataUtils.putTextIntoClip(myContext, "",s);
            }
        });

        //关闭弹出页
        user_dialog_custom_cancel_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keFudialog.dismiss();
            }
        });


    }

    /**
     * 使用泛型减少强制转换
     */
    protected <T extends View> T findView(int id){
        // The generic return lets callers assign without a cast, with T taken from the assignment
        // target. A mismatched view type fails with ClassCastException at the assignment.
        return super.findViewById(id);
    }

    /**
     * 绑定布局文件
     */
    public int BindView() {
        // The layout onCreate passes to setContentView; the same layout is inflated by keFuDialog.
        return R.layout.fragment_user_custom_dialog;
    }
}
