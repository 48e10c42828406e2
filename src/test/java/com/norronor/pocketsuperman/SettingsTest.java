/*
 * Walks UserSetActivity and each screen it opens, typing into views and clicking them, then checks
 * both the toasts and the server's stored data through direct post calls. Verification codes are
 * read back with server.lastCode, and wrong codes are made by picking "000000" or "111111",
 * whichever differs from the real one. Most tests start with login and openSettings, which waits
 * until the user's data has filled the version text. findButton searches a view tree for a button
 * by its label. serverVersion reaches by reflection into the server's seed data to change the
 * version it reports.
 */
package com.norronor.pocketsuperman;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.activity.user.UserChangeAliPayFirstActivity;
import com.norronor.pocketsuperman.activity.user.UserChangeAliPaySecondActivity;
import com.norronor.pocketsuperman.activity.user.UserSetActivity;
import com.norronor.pocketsuperman.activity.user.UserSetNickNameActivity;
import com.norronor.pocketsuperman.activity.user.UserSetPassWdActivity;
import com.norronor.pocketsuperman.activity.user.UserSetPayPassWdActivity;
import com.norronor.pocketsuperman.activity.user.UserSetPhoneNumOneActivity;
import com.norronor.pocketsuperman.activity.user.UserSetPhoneNumTwoActivity;
import com.norronor.pocketsuperman.base.BaseWebActivity;
import com.norronor.pocketsuperman.config.NetApiConfig;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UserSetActivity and the screens it opens, against the server stand-in. */
public class SettingsTest extends AppTestBase {

    @Test
    public void settingsShowTheUsersData() {
        // No login is made, so the screen shows the not-logged-in toast, labels its button as a
        // login button, and starts the login screen.
        Activity loggedOut = open(UserSetActivity.class);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertEquals("登 录", text(loggedOut, R.id.uaer_set_cancer_login));
        assertEquals(UserLoginActivity.class.getName(), nextStarted(loggedOut).getComponent().getClassName());

        login("1001");
        Activity set = openSettings();
        assertEquals("超人一号", text(set, R.id.user_set_nickname_change));
        assertEquals(PHONE, text(set, R.id.user_set_phone_change));
        assertEquals("修改", text(set, R.id.user_set_alipay_bind));
        assertEquals("修改", text(set, R.id.user_set_PayPassWd_bind));
        assertEquals("版本:v1.0", text(set, R.id.user_set_update_vision_tv));
        assertEquals("注销登录", text(set, R.id.uaer_set_cancer_login));
        click(set, R.id.protocol_rl);
        Intent web = nextStarted(set);
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // The protocol row opens the web screen on a bundled asset page, passed as the url extra.
        assertEquals("file:///android_asset/protocol.html", web.getStringExtra("url"));

        login("1003"); // no Alipay bound
        assertEquals("未绑定", text(openSettings(), R.id.user_set_alipay_bind));
    }

    @Test
    public void headPhotoIsPickedCroppedAndUploaded() throws Exception {
        login("1001");
        // Granting the storage and camera permissions up front lets the header click go straight
        // to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserSetActivity set = openSettings();
        click(set, R.id.user_set_rl_header);
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A real 64×48 PNG is written to the cache directory so the crop screen has a decodable
        // image at the returned file URI.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        // receiveResult delivers the picked URI to the settings screen's onActivityResult for the
        // pick request, which then starts the crop screen.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // 裁剪页：点“确定”，它的结果回到设置页，上传
        ShadowActivity.IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop activity is built from the exact intent the app started, so it crops the file
        // the app chose.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        findButton(cropper.getWindow().getDecorView(), "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop's result intent is handed back as the result of the crop request, which
        // triggers the upload.
        shadowOf(set).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The stored head path contains the user id, which confirms the upload reached the server.
        await(() -> post(NetApiConfig.user_Login_info, "userId", "1001").contains("/fyapp/img/head1001_"));
        // the app's answer may still be on its way, and it shows the dialog 500 ms later
        await(() -> {
            later(100);
            return ShadowAlertDialog.getLatestAlertDialog() != null
                    && "✓ 上传成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        });
    }

    @Test
    public void nicknameChangeIsStored() {
        login("1001");
        Activity set = openSettings();
        click(set, R.id.user_set_rl_nickname);
        Activity nick = open(UserSetNickNameActivity.class, nextStarted(set));
        // An empty nickname is rejected locally, without a request.
        click(nick, R.id.login_login_btn);
        assertEquals("请正确输入！", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.user_set_change_nickname, "小超人");
        click(nick, R.id.login_login_btn);
        awaitToast("修改昵称成功!");
        assertTrue(nick.isFinishing());
        Activity again = open(UserSetActivity.class);
        // A freshly opened settings screen reloads the user's data, so the new nickname must come
        // from the server.
        await(() -> "小超人".equals(text(again, R.id.user_set_nickname_change)));
    }

    @Test
    public void phoneIsChangedInTwoSteps() {
        login("1001");
        Activity set = openSettings();
        click(set, R.id.user_set_rl_phone);
        Activity one = open(UserSetPhoneNumOneActivity.class, nextStarted(set));
        // Step one refuses to continue without a code.
        click(one, R.id.user_set_change_phone_first_next_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(one, R.id.user_set_change_phone_first_phone, PHONE);
        click(one, R.id.user_set_change_phone_first_getma_btn);
        awaitToast("验证码已发送");
        type(one, R.id.user_set_change_phone_first_ma_et, server.lastCode(PHONE));
        click(one, R.id.user_set_change_phone_first_next_btn);
        // Step two is opened with step one's intent, which carries that step's code as the extra
        // "code".
        Activity two = open(UserSetPhoneNumTwoActivity.class, nextStarted(one));
        // The countdown of the code button started in step one is allowed to finish, so the button
        // can send again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));   // 获取验证码的倒计时走完

        click(two, R.id.user_set_change_phone_second_ok_btn);
        assertEquals("输入信息有误...！", ShadowToast.getTextOfLatestToast());
        type(two, R.id.user_set_change_phone_second_phone, "13900000009");
        click(two, R.id.user_set_change_phone_second_getma_btn);
        awaitToast("验证码已发送");
        // A wrong code for the new number is reported as a plain code error.
        type(two, R.id.user_set_change_phone_second_ma_et, "000000");
        click(two, R.id.user_set_change_phone_second_ok_btn);
        awaitToast("验证码错误");
        String oldCode = two.getIntent().getStringExtra("code");
        // The carried first-step code is changed to a value different from the original. The new
        // number's code is then right, but the old number's is not, and the server must reject the
        // change.
        two.getIntent().putExtra("code", oldCode.equals("000000") ? "111111" : "000000");   // 原号码的验证码不对
        type(two, R.id.user_set_change_phone_second_ma_et, server.lastCode("13900000009"));
        click(two, R.id.user_set_change_phone_second_ok_btn);
        awaitToast("原手机号验证码错误");
        // After that rejection the stored phone is still the old one.
        assertTrue(post(NetApiConfig.user_Login_info, "userId", "1001").contains("\"cell\":\"" + PHONE + "\""));
        two.getIntent().putExtra("code", oldCode);
        // The code's countdown has to run out again before the button can send a fresh code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(two, R.id.user_set_change_phone_second_getma_btn);
        awaitToast("验证码已发送");
        type(two, R.id.user_set_change_phone_second_ma_et, server.lastCode("13900000009"));
        click(two, R.id.user_set_change_phone_second_ok_btn);
        awaitToast("修改成功！");
        assertTrue(two.isFinishing());
        // Logging in with the new number and the unchanged password must give back user 1001.
        assertTrue(post(NetApiConfig.user_Login, "cell", "13900000009", "loginPwd", PASSWORD).contains("\"userId\":\"1001\""));
        Activity again = open(UserSetActivity.class);
        await(() -> "13900000009".equals(text(again, R.id.user_set_phone_change)));
    }

    @Test
    public void aliPayChangeNeedsTheCodeOfTheFirstStep() {
        login("1001");
        Activity one = open(UserChangeAliPayFirstActivity.class);
        type(one, R.id.user_set_change_alipay_first_phone, PHONE);
        click(one, R.id.user_set_change_alipay_first_getma_btn);
        awaitToast("验证码已发送");
        String code = server.lastCode(PHONE);
        // The wrong code is tried first and the real one second, each on a new first-step screen.
        // The second step submits the change with whatever code step one passed on.
        for (String typed : new String[]{code.equals("000000") ? "111111" : "000000", code}) {
            Activity first = open(UserChangeAliPayFirstActivity.class);
            type(first, R.id.user_set_change_alipay_first_ma_et, typed);
            click(first, R.id.user_set_change_alipay_first_next_btn);
            Activity second = open(UserChangeAliPaySecondActivity.class, nextStarted(first));
            type(second, R.id.user_set_change_alipay_second_name, "张三丰");
            // In this second step the field with id user_set_change_alipay_second_ma_et takes the
            // new account.
            type(second, R.id.user_set_change_alipay_second_ma_et, "zsf@alipay.example");
            click(second, R.id.user_set_change_alipay_second_ok_btn);
            awaitToast(typed.equals(code) ? "修改成功！" : "验证码错误");
            // The account changes on the server only in the round that used the real code.
            assertEquals(typed.equals(code), post(NetApiConfig.user_Login_info, "userId", "1001").contains("zsf@alipay.example"));
        }
    }

    @Test
    public void loginPasswordIsChangedBySms() {
        login("1001");
        Activity set = openSettings();
        click(set, R.id.user_set_rl_passwd);
        Activity pwd = open(UserSetPassWdActivity.class, nextStarted(set));
        click(pwd, R.id.user_set_change_passwd_ok_btn);
        assertEquals("输入信息有误...！", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.user_set_change_passwd_phone, PHONE);
        click(pwd, R.id.user_set_change_passwd_getma_btn);
        awaitToast("验证码已发送");
        type(pwd, R.id.user_set_change_passwd_ma_et, server.lastCode(PHONE));
        type(pwd, R.id.user_set_change_passwd_passwd_et, "654321");
        click(pwd, R.id.user_set_change_passwd_ok_btn);
        awaitToast("修改成功！");
        assertTrue(pwd.isFinishing());
        // The server accepts a login with the new password only if the change was stored.
        assertTrue(post(NetApiConfig.user_Login, "cell", PHONE, "loginPwd", "654321").contains("\"bizSucc\":true"));
    }

    @Test
    public void payPasswordIsSet() {
        // User 1002 has no pay password yet, so settings shows it as not set.
        login("1002");
        Activity set = openSettings();
        assertEquals("未设置", text(set, R.id.user_set_PayPassWd_bind));
        click(set, R.id.user_set_rl_setPayPassWd);
        Activity pay = open(UserSetPayPassWdActivity.class, nextStarted(set));
        type(pay, R.id.user_set_change_passwd_phone, "13800000002");
        click(pay, R.id.user_set_change_passwd_getma_btn);
        awaitToast("验证码已发送");
        // A code has been sent but none typed, so the submit is rejected locally.
        click(pay, R.id.user_set_change_passwd_ok_btn);
        assertEquals("输入信息有误...！", ShadowToast.getTextOfLatestToast());
        String code = server.lastCode("13800000002");
        type(pay, R.id.user_set_change_passwd_ma_et, code.equals("000000") ? "111111" : "000000");
        type(pay, R.id.user_set_change_passwd_passwd_et, "888888");
        click(pay, R.id.user_set_change_passwd_ok_btn);
        awaitToast("验证码错误");
        // tixianFlg stays 0 after the wrong code, so no pay password was stored.
        assertTrue(post(NetApiConfig.user_Login_info, "userId", "1002").contains("\"tixianFlg\":0"));
        type(pay, R.id.user_set_change_passwd_ma_et, code);
        click(pay, R.id.user_set_change_passwd_ok_btn);
        awaitToast("成功！");
        assertTrue(pay.isFinishing());
        // The new pay password is checked directly against the server.
        assertTrue(post(NetApiConfig.TiXianPassWd_Ok, "userId", "1002", "payPsw", "888888").contains("\"bizSucc\":true"));
        Activity again = open(UserSetActivity.class);
        await(() -> "修改".equals(text(again, R.id.user_set_PayPassWd_bind)));
    }

    @Test
    public void versionCheckOffersANewerVersion() throws Exception {
        login("1001");
        Activity set = openSettings();
        click(set, R.id.user_set_rl_update);
        // The update dialog is a support AlertDialog shown once the version answer arrives, so the
        // test waits for it.
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog update = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新版本:1.0.2\n修复已知问题\n优化搜索体验",
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = nextStarted(set);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button starts a view intent on the download URL of the release package.
        assertTrue(download.getDataString().endsWith("/fyapp/go/app-release.apk"));

        // Lowering the server's versionCode to 1 makes the same click report that the app is
        // already up to date.
        serverVersion().put("versionCode", 1);
        click(set, R.id.user_set_rl_update);
        awaitToast("已是最新版本啦");
    }

    @Test
    public void logOutAfterConfirming() {
        login("1001");
        Activity set = openSettings();
        click(set, R.id.uaer_set_cancer_login);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出！", shadowOf(confirm).getMessage().toString());
        // The negative button only closes the dialog, so the stored user id is unchanged.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("1001", Sp_UserIdUtil.sp_getUserId(set));

        click(set, R.id.uaer_set_cancer_login);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming stores "_" as the user id and starts the login screen. Other tests use the
        // same "_" for a logged-out user.
        assertEquals("_", Sp_UserIdUtil.sp_getUserId(set));
        assertEquals(UserLoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
    }

    /** Settings of the logged-in user, once its data has arrived (the layout already says 注销登录). */
    private static UserSetActivity openSettings() {
        UserSetActivity set = open(UserSetActivity.class);
        // The layout already fills the logout text, so the version text is the signal that the
        // user's data has arrived.
        await(() -> !text(set, R.id.user_set_update_vision_tv).isEmpty());
        return set;
    }

    private static Button findButton(View v, String label) {
        // Searches depth first and returns the first button whose text matches, or null when none
        // does.
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** The version the server stand-in answers (its seed, reloaded by reset()). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverVersion() throws Exception {
        // The server's private store field is read, then that store's private seed map. Its
        // "version" entry is returned, so writing into it changes what the server answers.
        Field store = server.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object st = store.get(server);
        Field seed = st.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        return (Map<String, Object>) ((Map<String, Object>) seed.get(st)).get("version");
    }
}
