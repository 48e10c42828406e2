/*
 * Drives the login, registration, password-reset and user-agreement screens under Robolectric
 * against the shared server from AppTestBase. Each test fills fields and clicks through the
 * AppTestBase helpers. It then waits for the expected toast, because answers reach the main looper
 * asynchronously. After that it checks effects beyond the screen: the stored user id, the next
 * started intent, or a fresh login made straight over HTTP. SMS codes are read back from the
 * server's record instead of from a message.
 */
package com.norronor.pocketsuperman;

import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norronor.pocketsuperman.activity.MainActivity;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.activity.UserRegisterOneActivity;
import com.norronor.pocketsuperman.activity.UserRegisterTwoActivity;
import com.norronor.pocketsuperman.activity.user.UserFindPassWdActivity;
import com.norronor.pocketsuperman.base.BaseWebActivity;
import com.norronor.pocketsuperman.config.NetApiConfig;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, SMS codes, register under an invite code, find password, and the user agreement. */
public class AccountTest extends AppTestBase {

    private static final String NEW_PHONE = "13900000009";
    private static final String PROTOCOL = "file:///android_asset/protocol.html";

    /**
     * The id the app persisted on login; the seeded account is expected to map to 1001.
     */
    private static String storedUserId() {
        return Sp_UserIdUtil.sp_getUserId(RuntimeEnvironment.getApplication());
    }

    /**
     * Logs in over plain HTTP without any screen, so the answer reflects server state alone.
     */
    private static JSONObject serverLogin(String phone, String pwd) {
        return JSON.parseObject(post(NetApiConfig.user_Login, "cell", phone, "loginPwd", pwd));
    }

    @Test
    public void passwordLogin() {
        UserLoginActivity a = open(UserLoginActivity.class);
        click(a, R.id.login_login_btn);
        awaitToast("请补全登录信息");

        type(a, R.id.login_username_et, PHONE);
        type(a, R.id.login_passw_ma_et, "000000");
        click(a, R.id.login_login_btn);
        awaitToast("密码错误");
        // A wrong password must leave the login screen open.
        assertFalse(a.isFinishing());

        type(a, R.id.login_passw_ma_et, PASSWORD);
        click(a, R.id.login_login_btn);
        await(a::isFinishing);
        assertEquals("1001", storedUserId());
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void smsLogin() {
        UserLoginActivity a = open(UserLoginActivity.class);
        // Switches to code login; from here the same password field takes the SMS code.
        click(a, R.id.login_type_select_tv);
        type(a, R.id.login_username_et, PHONE);
        click(a, R.id.login_getma_btn);
        awaitToast("验证码已发送");
        String code = server.lastCode(PHONE);
        assertNotNull(code);
        assertFalse(a.findViewById(R.id.login_getma_btn).isEnabled());
        // Right after sending, the countdown shows 59, one below the 60 that AppTestBase sets
        // before each test.
        assertEquals("59秒后重新获取", text(a, R.id.login_getma_btn));
        // A tap during the countdown must be refused and must not issue a new code, so the
        // recorded code stays the same.
        click(a, R.id.login_getma_btn);
        awaitToast("请勿频繁操作！");
        assertEquals(code, server.lastCode(PHONE));

        // Picks a value that surely differs from the real code: 111111 if the code is 000000,
        // otherwise 000000.
        type(a, R.id.login_passw_ma_et, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.login_login_btn);
        awaitToast("验证码错误");

        type(a, R.id.login_passw_ma_et, code);
        click(a, R.id.login_login_btn);
        await(a::isFinishing);
        assertEquals("1001", storedUserId());
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void oneTapOnTheEyeShowsThePasswordAfterAModeSwitch() {
        UserLoginActivity a = open(UserLoginActivity.class);
        EditText password = a.findViewById(R.id.login_passw_ma_et);
        // Order matters: reveal, then switch mode twice; the field must be masked again, and a
        // single further tap must reveal it.
        click(a, R.id.login_showPassWd_ibt);
        click(a, R.id.login_type_select_tv);
        click(a, R.id.login_type_select_tv);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.login_showPassWd_ibt);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void registerJoinsInvitersTeam() {
        UserRegisterOneActivity one = open(UserRegisterOneActivity.class);
        click(one, R.id.register_next_btn);
        awaitToast("请输入邀请码..！");
        // Spaces around the invite code are typed on purpose; the next screen must still start.
        type(one, R.id.register_input_visite_ma_et, " SUP001 ");
        click(one, R.id.register_next_btn);
        Intent next = nextStarted(one);
        assertEquals(UserRegisterTwoActivity.class.getName(), next.getComponent().getClassName());

        UserRegisterTwoActivity two = open(UserRegisterTwoActivity.class, next);
        type(two, R.id.register_two_userphone_et, NEW_PHONE);
        click(two, R.id.register_two_submit_btn);
        awaitToast("请补全信息");
        type(two, R.id.register_two_passw_one_et, "abc123");
        type(two, R.id.register_two_passw_two_et, "abc124");
        // Passwords differ only in the last character and every field is non-empty, so the
        // mismatch toast is what must appear.
        type(two, R.id.register_two_code_et, "1");
        click(two, R.id.register_two_submit_btn);
        awaitToast("两次密码不相等");

        type(two, R.id.register_two_passw_two_et, "abc123");
        // This number must already be registered on the server.
        type(two, R.id.register_two_userphone_et, "13800000002");
        click(two, R.id.register_two_submit_btn);
        awaitToast("该手机号已注册");

        type(two, R.id.register_two_userphone_et, NEW_PHONE);
        click(two, R.id.login_getcode_btn);
        awaitToast("验证码已发送");
        type(two, R.id.register_two_code_et, server.lastCode(NEW_PHONE));
        click(two, R.id.register_two_submit_btn);
        awaitToast("注册成功");
        // The screen finishes after a delay, so one second of main-looper time runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(two.isFinishing());

        // The new account is checked on the server: its password logs in, and its id is among user
        // 1001's fans on page 1 with flg 1.
        JSONObject login = serverLogin(NEW_PHONE, "abc123");
        assertTrue(login.toJSONString(), login.getBooleanValue("bizSucc"));
        String fans = post(NetApiConfig.ZhiOrJianFans, "userId", "1001", "flg", "1", "pageNo", "1");
        assertTrue(fans, fans.contains("\"userId\":\"" + login.getString("userId") + "\""));
    }

    @Test
    public void findPasswordBySms() {
        UserFindPassWdActivity a = open(UserFindPassWdActivity.class);
        type(a, R.id.findBackPassWord_userphone_et, PHONE);
        click(a, R.id.login_getcode_btn);
        awaitToast("验证码已发送");
        String code = server.lastCode(PHONE);
        // Same choice of a surely wrong code as in smsLogin.
        type(a, R.id.findBackPassWord_code_et, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.findBackPassWord_passw_one_et, "654321");
        type(a, R.id.findBackPassWord_passw_two_et, "654321");
        click(a, R.id.findBackPassWord_submit_btn);
        awaitToast("验证码错误");

        type(a, R.id.findBackPassWord_code_et, code);
        click(a, R.id.findBackPassWord_submit_btn);
        awaitToast("密码已重置");
        assertEquals(UserLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The reset is verified on the server: the new password logs in and the old one gets the
        // wrong-password message.
        assertTrue(serverLogin(PHONE, "654321").getBooleanValue("bizSucc"));
        assertEquals("密码错误", serverLogin(PHONE, PASSWORD).getString("errMsg"));
    }

    @Test
    public void agreementLinksShowProtocolPage() throws Exception {
        // Collects the intent each screen's agreement link starts, then checks that all three
        // point to the same web page and URL.
        Intent[] started = new Intent[3];
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login, R.id.protocol_tv);
        started[0] = nextStarted(login);
        UserRegisterOneActivity one = open(UserRegisterOneActivity.class);
        click(one, R.id.register_protocol_tv);
        started[1] = nextStarted(one);
        // The second registration screen is opened directly with an invite-code extra rather than
        // through the first screen.
        UserRegisterTwoActivity two = open(UserRegisterTwoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserRegisterTwoActivity.class).putExtra("visite_code", "SUP001"));
        click(two, R.id.register_protocol_tv);
        started[2] = nextStarted(two);
        for (Intent i : started) {
            assertEquals(BaseWebActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(PROTOCOL, i.getStringExtra("url"));
        }

        BaseWebActivity web = open(BaseWebActivity.class, started[0]);
        assertEquals("用户协议和隐私政策", text(web, R.id.mTitle));
        assertEquals(PROTOCOL, shadowOf((WebView) web.findViewById(R.id.base_web_wv)).getLastLoadedUrl());
        // Opening the asset throws if protocol.html is not packaged, which fails the test.
        RuntimeEnvironment.getApplication().getAssets().open("protocol.html").close();
    }
}
