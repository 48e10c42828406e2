/*
 * Drives the income, withdrawal, record, payment-account binding, growth and agent-income screens
 * through their views, and checks the server's state with direct post calls. The AppTestBase
 * helpers log in, open activities, click and type, and await conditions or toasts. Three private
 * helpers reach views that are not simply on the activity. rows lays a list out at 1080×3000 and
 * reads one text view per visible row. loadMore lays a list out 20000 px tall and signals an idle
 * scroll so the list asks for its next page. payPassword types on the keypad inside the latest
 * popup window.
 */
package com.norronor.pocketsuperman;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.activity.user.UserAgentIncomeActivity;
import com.norronor.pocketsuperman.activity.user.UserBindAliPayActivity;
import com.norronor.pocketsuperman.activity.user.UserGrowthValuesActivity;
import com.norronor.pocketsuperman.activity.user.UserInComeActivity;
import com.norronor.pocketsuperman.activity.user.UserTiXianActivity;
import com.norronor.pocketsuperman.activity.user.UserTiXianRecordActivity;
import com.norronor.pocketsuperman.config.NetApiConfig;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Income, withdrawal, withdrawal records, Alipay binding, growth value and agent income, through their screens. */
public class MoneyTest extends AppTestBase {

    /**
     * Formatted once, when the class loads, as year-month-day. Today's income rows begin with this
     * date.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    @Test
    public void incomeShowsSummaryAndTabsAndLoggedOutGoesToLogin() {
        login("1001");
        UserInComeActivity a = open(UserInComeActivity.class);
        // The balance arrives asynchronously, so the test waits for it before reading the summary
        // fields filled from the same answer.
        await(() -> text(a, R.id.user_income_rl_one_yu_e_tv).equals("268.50"));
        assertEquals("67.98", text(a, R.id.user_income_rl_one_all_income_tv));
        // 综合收益: today 11.88 返利, 4.90 推广, and 1 order paid today (今日付款笔数)
        await(() -> text(a, R.id.user_income_rlv_item_today_income_num_tv).equals("11.88"));
        assertEquals("4.90", text(a, R.id.user_income_rlv_item_tuiguang_num_tv));
        assertEquals("1", text(a, R.id.user_income_rlv_item_today_jshuan_num_tv));
        click(a, R.id.user_income_rl_tixian_record);
        assertEquals(UserTiXianRecordActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        ViewPager pager = a.findViewById(R.id.user_income_viewpager);
        // Tab 1 is the rebate list and tab 2 is the promotion list, each a RecyclerView inside the
        // pager's fragment.
        RecyclerView fanLi = tab(pager, 1);
        await(() -> fanLi.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("￥11.88", "￥21.80", "￥24.90"), rows(fanLi, R.id.user_income_rlv_item_fanli_num_tv));
        assertTrue(rows(fanLi, R.id.user_income_rlv_item_date_tv).get(0).startsWith(TODAY));
        // one page only: scrolling to the end says so
        fanLi.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        RecyclerView tuiGuang = tab(pager, 2);
        await(() -> tuiGuang.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("李四", "王五"), rows(tuiGuang, R.id.user_income_rlv_item_name_tv));
        assertEquals(Arrays.asList("邀请码:SUP002", "邀请码:SUP003"), rows(tuiGuang, R.id.user_income_rlv_item_fukuan_hint_tv));

        // "_" is the same user id that logging out stores (see SettingsTest), so the income screen
        // treats the user as logged out and redirects to login.
        login("_");
        UserInComeActivity out = open(UserInComeActivity.class);
        assertEquals("你已退出登录...！", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), nextStarted(out).getComponent().getClassName());
    }

    @Test
    public void withdrawTakesAmountOffAfterPayPassword() {
        login("1001");
        UserTiXianActivity a = open(UserTiXianActivity.class);
        await(() -> text(a, R.id.user_money_tixian_keyong_tv).equals("余额:268.50"));
        // The withdrawable amount, 200.0, is smaller than the balance, 268.50. The all button
        // fills in the withdrawable amount, not the balance.
        assertEquals("可用余额:200.0", text(a, R.id.user_nmoney_tixian_phone_hint_tv));
        assertEquals("zhangsan@alipay.example", text(a, R.id.user_nmoney_tixian_alipay_account_tv));
        click(a, R.id.user_nmoney_tixian_allnum_tv);
        assertEquals("200.0", text(a, R.id.user_nmoney_tixian_num_et));

        type(a, R.id.user_nmoney_tixian_num_et, "150.1");
        click(a, R.id.user_nmoney_tixian_ok_btn);
        payPassword("123456");
        awaitToast("提现成功");
        // 268.50 − 150.10 = 118.40 for the balance, and 200.0 − 150.1 = 49.9 for the withdrawable
        // amount. Both are refreshed after the pay password is accepted.
        await(() -> text(a, R.id.user_money_tixian_keyong_tv).equals("余额:118.40"));
        assertEquals("可用余额:49.9", text(a, R.id.user_nmoney_tixian_phone_hint_tv));
        // The newest record comes first in withdrawLst, and the server stores the amount with two
        // decimals, so 150.1 becomes 150.10.
        JSONObject newest = JSON.parseObject(post(NetApiConfig.user_TiXian_record, "userId", "1001"))
                .getJSONArray("withdrawLst").getJSONObject(0);
        assertEquals("150.10", newest.getString("amount"));
        assertEquals(0, newest.getIntValue("status"));

        // all that is left goes through too
        click(a, R.id.user_nmoney_tixian_allnum_tv);
        assertEquals("49.9", text(a, R.id.user_nmoney_tixian_num_et));
        // The toasts are cleared so that awaitToast cannot be satisfied by the first withdrawal's
        // identical success toast.
        ShadowToast.reset();
        click(a, R.id.user_nmoney_tixian_ok_btn);
        payPassword("123456");
        awaitToast("提现成功");
        // 49.9 − 49.9 leaves a withdrawable amount of 0.0.
        await(() -> text(a, R.id.user_nmoney_tixian_phone_hint_tv).equals("可用余额:0.0"));
    }

    @Test
    public void withdrawChecksAmountAccountAndPayPassword() {
        login("1001");
        UserTiXianActivity a = open(UserTiXianActivity.class);
        await(() -> text(a, R.id.user_money_tixian_keyong_tv).equals("余额:268.50"));
        click(a, R.id.user_nmoney_tixian_ok_btn);
        assertEquals("输入为空..！", ShadowToast.getTextOfLatestToast());
        // over the balance, between the withdrawable amount and the balance, and no number
        for (String amount : new String[]{"300", "250", "."}) {
            type(a, R.id.user_nmoney_tixian_num_et, amount);
            click(a, R.id.user_nmoney_tixian_ok_btn);
            assertEquals("输入提现金额错误..！", ShadowToast.getTextOfLatestToast());
        }
        type(a, R.id.user_nmoney_tixian_num_et, "50");
        click(a, R.id.user_nmoney_tixian_ok_btn);
        payPassword("654321");
        awaitToast("支付密码错误");
        // After the wrong pay password, the server-side balance is still 268.50.
        assertTrue(post(NetApiConfig.user_Login_info, "userId", "1001").contains("\"amont\":\"268.50\""));

        login("1003"); // no Alipay bound
        UserTiXianActivity unbound = open(UserTiXianActivity.class);
        // With no account bound, the screen warns on opening and then refuses a withdrawal at the
        // submit click, even for a valid amount.
        awaitToast("未绑定支付宝账号，将不能进行提现操作..！");
        assertEquals("未绑定支付宝号", text(unbound, R.id.user_nmoney_tixian_alipay_account_tv));
        type(unbound, R.id.user_nmoney_tixian_num_et, "10");
        click(unbound, R.id.user_nmoney_tixian_ok_btn);
        assertEquals("未绑定账号，不能提现！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsListWithdrawalsNewestFirst() {
        login("1001");
        UserTiXianActivity tiXian = open(UserTiXianActivity.class);
        // mRight is the toolbar's right item, which opens the records screen. The queued intent is
        // then used to open that screen.
        click(tiXian, R.id.mRight);
        Intent next = nextStarted(tiXian);
        assertEquals(UserTiXianRecordActivity.class.getName(), next.getComponent().getClassName());
        UserTiXianRecordActivity a = open(UserTiXianRecordActivity.class, next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = a.findViewById(R.id.tiXianRecord_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Rows run newest first. The status text and the amount with two decimals are taken from
        // each record.
        assertEquals(Arrays.asList("提现中", "提现失败", "提现成功"), rows(list, R.id.user_nmoney_tixian_record_hint_tv));
        assertEquals(Arrays.asList("￥30.00", "￥20.00", "￥50.00"), rows(list, R.id.user_nmoney_tixian_record_num));
        assertTrue(rows(list, R.id.user_nmoney_tixian_record_date_tv).get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void recordsRefreshAfterAFailedLoadMoreShowsPageOneOnce() {
        // Nine extra withdrawals go straight to the server, so the first page of 10 fills and a
        // second page exists.
        for (int i = 0; i < 9; i++) post(NetApiConfig.user_TiXian, "userId", "1001", "amount", "1", "payPsw", "123456");
        login("1001");
        UserTiXianRecordActivity a = open(UserTiXianRecordActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        XRecyclerView list = a.findViewById(R.id.tiXianRecord_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);
        // Switching to an unknown user id makes the load-more request fail with a not-logged-in
        // toast.
        login("1099"); // the load-more fails
        loadMore(list);
        awaitToast("用户未登录");
        login("1001");
        // A new 7.00 withdrawal becomes the newest record. After the refresh it must be in row 0,
        // and there must be exactly 10 rows, so the failed load-more left no stale or doubled
        // page.
        post(NetApiConfig.user_TiXian, "userId", "1001", "amount", "7", "payPsw", "123456");
        list.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> rows(list, R.id.user_nmoney_tixian_record_num).get(0).equals("￥7.00"));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void bindAliPayThenWithdrawSeesIt() {
        login("1003");
        UserBindAliPayActivity a = open(UserBindAliPayActivity.class);
        assertEquals("绑定支付宝", text(a, R.id.mTitle));
        type(a, R.id.user_bind_alipay_name_et, "王五");
        type(a, R.id.user_bind_alipay_account_et, "wangwu@alipay.example");
        click(a, R.id.user_bind_alipay_bind_btn);
        // Name and account alone are not enough; without phone and code the bind is refused
        // locally.
        assertEquals("输入信息有误...！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.user_bind_alipay_phone_et, "13800000003");
        click(a, R.id.user_bind_alipay_getma_btn);
        awaitToast("验证码已发送");
        // server.lastCode returns the code last sent to that phone number, so the right code can
        // be typed.
        type(a, R.id.user_bind_alipay_ma_et, server.lastCode("13800000003"));
        click(a, R.id.user_bind_alipay_bind_btn);
        awaitToast("修改成功！");
        assertTrue(a.isFinishing());

        UserTiXianActivity tiXian = open(UserTiXianActivity.class);
        await(() -> text(tiXian, R.id.user_nmoney_tixian_alipay_account_tv).equals("wangwu@alipay.example"));
    }

    @Test
    public void changeAliPayShowsOldAccountAndNeedsRightCode() {
        login("1001");
        // isBind puts the screen in change mode. It then shows the change title and the old name
        // and account passed as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBindAliPayActivity.class)
                .putExtra("isBind", true).putExtra("aliAccount", "zhangsan@alipay.example").putExtra("realName", "张三");
        UserBindAliPayActivity a = open(UserBindAliPayActivity.class, intent);
        assertEquals("修改支付宝", text(a, R.id.mTitle));
        assertEquals("张三", text(a, R.id.last_alipay_name_tv));
        assertEquals("zhangsan@alipay.example", text(a, R.id.last_ali_account_tv));
        type(a, R.id.user_bind_alipay_name_et, "张三丰");
        type(a, R.id.user_bind_alipay_account_et, "zsf@alipay.example");
        type(a, R.id.user_bind_alipay_ma_et, "000000");
        click(a, R.id.user_bind_alipay_bind_btn);
        awaitToast("验证码错误");
        // With the wrong code, the server still holds the old account.
        assertTrue(post(NetApiConfig.user_Login_info, "userId", "1001").contains("zhangsan@alipay.example"));
    }

    @Test
    public void growthValueShowsLevelAndProgress() {
        login("1001");
        UserGrowthValuesActivity a = open(UserGrowthValuesActivity.class);
        await(() -> text(a, R.id.activity_user_growth_value_num_tv).equals("620"));
        assertEquals("金牌会员", text(a, R.id.activity_user_growth_value_grade_tv));
        // The end label and the progress bar's max come from the next level's threshold of 2000,
        // and the progress is the user's 620.
        assertEquals("2000", text(a, R.id.activity_user_growth_value_progbar_end_num_tv));
        ProgressBar bar = a.findViewById(R.id.activity_user_growth_value_progbar);
        assertEquals(2000, bar.getMax());
        assertEquals(620, bar.getProgress());
        assertTrue(text(a, R.id.activity_user_growth_rule_detail_tv).contains("\n\n成长值达到100升为银牌会员"));
    }

    @Test
    public void agentIncomeShowsTotalAndRecords() {
        login("1001");
        UserAgentIncomeActivity a = open(UserAgentIncomeActivity.class);
        // The total is the sum of the two records, 1.60 + 0.80 = 2.40.
        await(() -> text(a, R.id.agent_income_allprice_tv).equals("￥2.40"));
        RecyclerView list = a.findViewById(R.id.agent_income_record_rlv);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("赵六", "孙七"), rows(list, R.id.user_income_rlv_item_name_tv));
        assertEquals(Arrays.asList("￥1.60", "￥0.80"), rows(list, R.id.user_income_rlv_item_fanli_num_tv));
    }

    @Test
    public void agentIncomeOpenedAgainStartsAtPageOne() {
        login("1000");
        UserAgentIncomeActivity a = open(UserAgentIncomeActivity.class);
        RecyclerView list = a.findViewById(R.id.agent_income_record_rlv);
        // User 1000 has 11 agent records: one full page of 10, and one more after loading more.
        await(() -> list.getAdapter().getItemCount() == 10);
        loadMore(list);
        await(() -> list.getAdapter().getItemCount() == 11);
        // A reopened screen shows 10 rows and not 11, so the page reached in the first instance is
        // not carried over.
        UserAgentIncomeActivity again = open(UserAgentIncomeActivity.class);
        RecyclerView first = again.findViewById(R.id.agent_income_record_rlv);
        await(() -> first.getAdapter().getItemCount() == 10);
    }

    /** Lays the list out tall enough for every row and scrolls it to its end, where it loads more. */
    private static void loadMore(RecyclerView list) {
        // At 20000 px tall every loaded row is laid out as a child, so the list is at its end when
        // the idle scroll state is signalled. The 1 s idle lets the load and any delayed work
        // finish.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Shows tab i of the income pager and gives its list. */
    private static RecyclerView tab(ViewPager pager, int i) {
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on getItem returning the same fragment the pager shows, whose view was created by
        // the idle above.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return f.getView().findViewById(R.id.userIncomeRecyclerView);
    }

    /** The text of view id in each row the list shows, after laying it out on a tall screen. */
    private static List<String> rows(RecyclerView list, int id) {
        // Only laid-out children are read, so rows below 3000 px are not in the result.
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 3000);
    }

    /** Types digits on the keypad of the pay-password popup now showing. */
    private static void payPassword(String digits) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup keyboard = popup.getContentView().findViewById(R.id.pop_paypasswd_keyboard_view);
        // Child 1 of the keyboard view is the grid of keys, laid out first so that view holders
        // exist for each position.
        RecyclerView keys = (RecyclerView) keyboard.getChildAt(1);
        layOut(keys);
        for (char c : digits.toCharArray()) {
            // Digits 1 to 9 sit at positions 0 to 8, and 0 sits at position 10. For example, '3'
            // maps to 2 and '0' maps to 10.
            int position = c == '0' ? 10 : c - '1';
            keys.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // The idle lets the screen act on the completed password.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
