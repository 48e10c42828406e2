/*
 * Exercises the 我的 tab of MainActivity, both the current UserMainNewFragment and the older
 * UserMainFragment, plus the invite adapter and the customer service, feedback and picture
 * screens, under Robolectric. Tests log in as a given id, click views, and read back toasts, the
 * clipboard and the intents that nextStarted returns. The helpers find the tab fragment, click and
 * then drain the main looper, lay out the entry grid so a position has a holder, and drain started
 * intents looking for one screen type. Because started() consumes the queue, tests call it with
 * Void.class to clear old intents before reading the next one.
 */
package com.norronor.pocketsuperman;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.activity.MainActivity;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.activity.commactivity.IniviteActivity;
import com.norronor.pocketsuperman.activity.commactivity.NoticeActivity;
import com.norronor.pocketsuperman.activity.user.UserApplyAgentActivity;
import com.norronor.pocketsuperman.activity.user.UserBindAliPayActivity;
import com.norronor.pocketsuperman.activity.user.UserDiolog_PriCustomerActivity;
import com.norronor.pocketsuperman.activity.user.UserFeedBackActivity;
import com.norronor.pocketsuperman.activity.user.UserFindOrderFormActivity;
import com.norronor.pocketsuperman.activity.user.UserHowUsingActivity;
import com.norronor.pocketsuperman.activity.user.UserInComeActivity;
import com.norronor.pocketsuperman.activity.user.UserJPOrderFormActivity;
import com.norronor.pocketsuperman.activity.user.UserOrderFormActivity;
import com.norronor.pocketsuperman.activity.user.UserSaveMoneyNoticeActivity;
import com.norronor.pocketsuperman.activity.user.UserSetActivity;
import com.norronor.pocketsuperman.activity.user.UserTeamActivity;
import com.norronor.pocketsuperman.activity.user.UserTiXianActivity;
import com.norronor.pocketsuperman.adapter.InviteAdapter;
import com.norronor.pocketsuperman.bean.InViteBean;
import com.norronor.pocketsuperman.config.NetApiConfig;
import com.norronor.pocketsuperman.fragment.user.UserMainFragment;
import com.norronor.pocketsuperman.fragment.user.UserMainNewFragment;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab of MainActivity, and the customer service, feedback and picture screens. */
public class UserCentreTest extends AppTestBase {

    @Test
    public void meTabShowsTheUserAndCopiesTheInviteCode() {
        login("1001");
        MainActivity main = open(MainActivity.class);
        // Index 3 selects the 我的 tab, whose fragment meTab then finds by type.
        main.getNavigationBar().selectTab(3);
        View me = meTab(main).getView();
        // The team count reaching 5人 is the sign that the user data has loaded; the name, code,
        // amount and grade icon are checked right after.
        await(() -> "目前团队共5人".equals(text(me, R.id.user_team_num_tv)));
        assertEquals("超人一号", text(me, R.id.user_name_tv));
        assertEquals("邀请码：SUP001", text(me, R.id.user_invite_code_tv));
        assertEquals("￥268.50", text(me, R.id.user_detail_tv));
        assertNotNull(((ImageView) me.findViewById(R.id.user_grade_iv)).getDrawable());

        clickIn(me, R.id.user_copy_code_tv);
        assertEquals("已复制邀请码！", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SUP001", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void meTabWithoutUserInfoNeitherCopiesNorCrashes() {
        login("9999"); // the server knows no such user: the user info never arrives
        MainActivity main = open(MainActivity.class);
        main.getNavigationBar().selectTab(3);
        View me = meTab(main).getView();
        // Only the prefix is awaited, since no team count is known for this user.
        await(() -> text(me, R.id.user_team_num_tv).startsWith("目前团队共"));
        clickIn(me, R.id.user_copy_code_tv);
        // Without user info the copy must do nothing visible, so the latest toast must be anything
        // other than the copy message.
        assertNotEquals("已复制邀请码！", ShadowToast.getTextOfLatestToast());
        // Void.class matches no intent, so this call only empties the queue and the next intent
        // read comes from the grid click.
        started(main, Void.class);
        gridItem(me, 7).performClick();
        Intent bind = nextStarted(main);
        assertEquals(UserBindAliPayActivity.class.getName(), bind.getComponent().getClassName());
        // Grid position 7 opens the Alipay binding, and with no user info isBind must be false.
        assertFalse(bind.getBooleanExtra("isBind", false));
    }

    @Test
    public void oldMeScreenWithoutUserInfoAndLeftDuringTheWithdrawalCheck() throws Exception {
        login("9999");
        MainActivity main = open(MainActivity.class);
        UserMainFragment old = new UserMainFragment();
        // The older fragment is added over the content and committed at once, so its view exists
        // for the clicks that follow.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        clickIn(old.getView(), R.id.fragment_user_visitma_copy_tv);
        assertNotEquals("已复制邀请码！", ShadowToast.getTextOfLatestToast());
        login("1001"); // may withdraw: the answer would open the withdrawal screen
        clickIn(old.getView(), R.id.fragment_user_tixian_tv);
        // The fragment is removed while the withdrawal check is still pending; the loop then gives
        // about one second, 50 times 20 ms, for the answer to arrive and run on the main looper,
        // after which no withdrawal screen may have started.
        main.getSupportFragmentManager().beginTransaction().remove(old).commitNow();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(started(main, UserTiXianActivity.class));
    }

    @Test
    public void inviteRowsShowTheirOwnImages() throws Exception {
        Activity host = open(UserFeedBackActivity.class);
        InViteBean first = new InViteBean(), second = new InViteBean();
        first.setImgUrl(NetApiConfig.BaseUrl + "img/invite1.png");
        second.setImgUrl(NetApiConfig.BaseUrl + "img/invite2.png");
        InviteAdapter adapter = new InviteAdapter(Arrays.asList(first, second), host, R.layout.activity_invite_item);
        // A single holder is made for position 1, with the view type taken from the adapter so
        // that the matching layout is inflated.
        HelperRecyclerViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        Object request = row.itemView.findViewById(R.id.user_invite_ic).getTag(); // Glide's request of the row
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // The private model field is read by reflection and must hold the second bean's URL; the
        // first bean's URL would mean the row loaded another row's image.
        assertEquals(second.getImgUrl(), model.get(request));
    }

    @Test
    public void guestBrowsesAndTheMeTabAsksToLogIn() {
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login, R.id.login_back_ic);
        // Backing out of login starts MainActivity as a guest, and that intent is used to open it.
        MainActivity main = open(MainActivity.class, nextStarted(login));
        RecyclerView goods = main.findViewById(R.id.home_firstpager_goods_rlv);
        await(() -> goods.getAdapter().getItemCount() == 10);
        main.getNavigationBar().selectTab(1);
        main.getNavigationBar().selectTab(2);
        RecyclerView find = main.findViewById(R.id.find_RecyclerView);
        await(() -> find.getAdapter().getItemCount() == 10);
        // Browsing home and find as a guest must raise no toast and start no login screen; only
        // choosing the 我的 tab below does both.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(started(main, UserLoginActivity.class));

        main.getNavigationBar().selectTab(3);
        awaitToast("请先登录！");
        assertTrue(started(main, UserLoginActivity.class));
    }

    @Test
    public void meTabEntriesOpenTheirScreens() {
        login("1001");
        MainActivity main = open(MainActivity.class);
        main.getNavigationBar().selectTab(3);
        View me = meTab(main).getView();
        await(() -> "目前团队共5人".equals(text(me, R.id.user_team_num_tv)));
        // Each pair gives a view in the 我的 tab and the screen its click must start; both the team
        // count text and the team row lead to the team screen.
        Object[][] entries = {
                {R.id.user_set_iv, UserSetActivity.class}, {R.id.user_news_iv, NoticeActivity.class},
                {R.id.user_qr_ll, IniviteActivity.class}, {R.id.user_detail_tv, UserInComeActivity.class},
                {R.id.team_rl, UserTeamActivity.class}, {R.id.user_team_num_tv, UserTeamActivity.class},
                {R.id.inite_rl, IniviteActivity.class}};
        started(main, Void.class);
        for (Object[] e : entries) {
            clickIn(me, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        // Indexed by grid position; positions 2 and 4 are null because they are the Taobao
        // authorisation and partner entries, which are tested separately.
        Class<?>[] grid = {UserOrderFormActivity.class, UserJPOrderFormActivity.class, null, UserInComeActivity.class,
                null, UserFindOrderFormActivity.class, UserFeedBackActivity.class, UserBindAliPayActivity.class};
        for (int i = 0; i < grid.length; i++) {
            if (grid[i] == null) continue;
            gridItem(me, i).performClick();
            Intent intent = nextStarted(main);
            assertEquals(grid[i].getName(), intent.getComponent().getClassName());
            // With user info loaded, the binding intent carries isBind true and the bound account.
            if (i == 7) {
                assertTrue(intent.getBooleanExtra("isBind", false));
                assertEquals("zhangsan@alipay.example", intent.getStringExtra("aliAccount"));
            }
        }
        // 提现先问 isCanWithraw.do：有支付密码才打开提现页
        clickIn(me, R.id.tixian_tv);
        // User 1001 gets the withdrawal screen; after logging in as 1002, the same view gets the
        // payment-password toast instead.
        await(() -> started(main, UserTiXianActivity.class));
        login("1002");
        clickIn(me, R.id.tixian_tv);
        awaitToast("请先设置支付密码");
    }

    @Test
    public void partnerAndTaobaoAuthorisationEntries() {
        login("1001");
        MainActivity main = open(MainActivity.class);
        main.getNavigationBar().selectTab(3);
        View me = meTab(main).getView();
        await(() -> "目前团队共5人".equals(text(me, R.id.user_team_num_tv)));
        // 开通合伙人：不是合伙人时打开升级合伙人页
        gridItem(me, 4).performClick();
        await(() -> started(main, UserApplyAgentActivity.class));
        login("1000");
        gridItem(me, 4).performClick();
        // User 1000 is already a partner, so the same entry only shows a toast.
        awaitToast("你已升级为合伙人");

        // 淘宝授权：未备案时备案并打开授权链接（没有淘宝客户端时用浏览器），之后再点就是已备案
        login("1001");
        gridItem(me, 2).performClick();
        awaitToast("没有找到::淘宝客服端");
        Intent view = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The authorisation link ends with the logged-in id, here 1001.
        assertTrue(view.getDataString().endsWith("/fyapp/go/beian-1001"));
        gridItem(me, 2).performClick();
        awaitToast("你已经备案啦！");
    }

    @Test
    public void customerServiceDialsThePhoneAndCopiesTheWeChat() {
        Activity kefu = open(UserDiolog_PriCustomerActivity.class);
        // The screen opens in WeChat mode, with the WeChat id shown where the number goes.
        await(() -> "kefu_wx01".equals(text(kefu, R.id.user_custom_tel_tv)));
        // Each tap on the switch flips between phone and WeChat; the action button dials in phone
        // mode and copies the id in WeChat mode.
        click(kefu, R.id.user_custom_change_chat_tv);
        assertEquals("400-800-1234", text(kefu, R.id.user_custom_tel_tv));
        assertEquals("切换到微信客服", text(kefu, R.id.user_custom_change_chat_tv));
        click(kefu, R.id.user_custom_call_phone_tv);
        Intent dial = nextStarted(kefu);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        click(kefu, R.id.user_custom_change_chat_tv);
        assertEquals("kefu_wx01", text(kefu, R.id.user_custom_tel_tv));
        assertEquals("添加专属客服微信", text(kefu, R.id.user_custom_tel_hint_tv));
        click(kefu, R.id.user_custom_call_phone_tv);
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_wx01", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // opened again after leaving it on the phone: the first tap still goes to the phone
        click(kefu, R.id.user_custom_change_chat_tv);
        Activity again = open(UserDiolog_PriCustomerActivity.class);
        await(() -> "kefu_wx01".equals(text(again, R.id.user_custom_tel_tv)));
        click(again, R.id.user_custom_change_chat_tv);
        assertEquals("400-800-1234", text(again, R.id.user_custom_tel_tv));
    }

    @Test
    public void feedbackIsSent() {
        Activity loggedOut = open(UserFeedBackActivity.class);
        type(loggedOut, R.id.feedback_et, "很好用");
        click(loggedOut, R.id.submit_btn);
        // Logged out, a non-empty submit is refused with a toast and the login screen is started.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(started(loggedOut, UserLoginActivity.class));

        login("1001");
        Activity feedback = open(UserFeedBackActivity.class);
        click(feedback, R.id.submit_btn);
        assertEquals("提交信息不能为空！", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_et, "  希望多些京东商品  ");
        // The counter counts spaces: 8 characters plus 2 spaces on each side gives 12.
        assertEquals("12/300字", text(feedback, R.id.feedback_font_num));
        click(feedback, R.id.submit_btn);
        awaitToast("提交成功！");
        // After a successful submit the screen finishes itself.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void pictureScreensShowTheirPictures() {
        Activity how = open(UserHowUsingActivity.class);
        View order = how.findViewById(R.id.image_one_iv);
        View share = how.findViewById(R.id.image_two_iv);
        // The how-to screen starts on the order picture, and each tap on the title swaps which of
        // the two images is visible.
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals(View.GONE, share.getVisibility());
        await(() -> ((ImageView) order).getDrawable() != null);
        click(how, R.id.toolbar_title);
        assertEquals(View.GONE, order.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        click(how, R.id.toolbar_title);
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals(View.GONE, share.getVisibility());
        click(how, R.id.back_how_use_iv);
        assertTrue(how.isFinishing());

        Activity notice = open(UserSaveMoneyNoticeActivity.class);
        await(() -> ((ImageView) notice.findViewById(R.id.save_momey_image_iv)).getDrawable() != null);
        click(notice, R.id.back_iv);
        assertTrue(notice.isFinishing());
    }

    private static UserMainNewFragment meTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserMainNewFragment) return (UserMainNewFragment) f;
        }
        // Fails the test when no 我的 fragment has been added to MainActivity.
        throw new AssertionError("no 我的 tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        // Pending main looper tasks run right after the click, so toasts and started intents it
        // causes are in place before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View gridItem(View root, int position) {
        RecyclerView grid = (RecyclerView) root.findViewById(R.id.user_rlv);
        // Holders exist only after layout, so a missing position triggers a 1080-wide layout
        // capped at 1920 tall; a position still beyond that height has no holder and itemView
        // throws NullPointerException.
        if (grid.findViewHolderForAdapterPosition(position) == null) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        }
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a screen of this type was started (drains the started intents). */
    private static boolean started(Activity from, Class<?> type) {
        // Reads until nextStarted returns null, so a false result has consumed every queued
        // intent, and a true one those up to and including the first match.
        for (Intent i = nextStarted(from); i != null; i = nextStarted(from)) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }
}
