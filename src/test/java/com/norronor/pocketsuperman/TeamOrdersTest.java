/*
 * Drives the team, month-active, invite, order, order-lookup, notice and new-user guide screens
 * under Robolectric, and reads results back from the rendered views. Each test except one starts
 * with login(...) and then expects fixed data for that id, such as two direct and three indirect
 * fans for 1001. Screens with a ViewPager are checked tab by tab. list() finds a tab fragment's
 * RecyclerView, and rows() forces a tall layout so every item is bound, then flattens each row's
 * TextViews into one string. awaitRows() repeats that until the expected count is reached, and
 * loadMore() sends an idle scroll state and advances the main looper so the next page is
 * requested.
 */
package com.norronor.pocketsuperman;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jia.jsplayer.video.JsPlayer;
import com.norronor.pocketsuperman.activity.commactivity.IniviteActivity;
import com.norronor.pocketsuperman.activity.commactivity.NoticeActivity;
import com.norronor.pocketsuperman.activity.user.UserFindOrderFormActivity;
import com.norronor.pocketsuperman.activity.user.UserJPOrderFormActivity;
import com.norronor.pocketsuperman.activity.user.UserMonthActiveActivity;
import com.norronor.pocketsuperman.activity.user.UserNewUserGuideActivity;
import com.norronor.pocketsuperman.activity.user.UserNewUserGuideItemActivity;
import com.norronor.pocketsuperman.activity.user.UserOrderFormActivity;
import com.norronor.pocketsuperman.activity.user.UserTeamActivity;
import com.norronor.pocketsuperman.activity.user.UserTeamItemActivity;
import com.norronor.pocketsuperman.activity.user.UserTeamMonthActiveActivity;
import com.norronor.pocketsuperman.adapter.UserFindOrderAdapter;
import com.norronor.pocketsuperman.bean.UserOrderBean;
import com.norronor.pocketsuperman.config.NetApiConfig;
import com.norronor.pocketsuperman.utils.view.tablayout.MyTabLayout;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Team, month-active list, invite, orders, order lookup, notices and the new-user guide, through their screens. */
public class TeamOrdersTest extends AppTestBase {

    @Test
    public void teamShowsCountsTabsAndAMembersFans() {
        login("1001");
        UserTeamActivity team = open(UserTeamActivity.class);
        ViewPager pager = team.findViewById(R.id.viewpager_inform);
        // The tab titles carry the counts, so the first title reaching 直属粉丝(2) is the sign that
        // the team data has arrived; the other two titles are then checked without waiting.
        await(() -> pager.getAdapter() != null && "直属粉丝(2)".contentEquals(pager.getAdapter().getPageTitle(0)));
        assertEquals("间接粉丝(3)", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("团队粉丝(5)", pager.getAdapter().getPageTitle(2).toString());
        // The third tab is expected to hold the first two together: 2 direct plus 3 indirect gives
        // the 5 shown in its title.
        String[][] expected = {{"李四", "王五"}, {"赵六", "孙七", "周八"}, {"李四", "王五", "赵六", "孙七", "周八"}};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            List<String> rows = awaitRows(team, tab, R.id.userTeam_RecyclerView, expected[tab].length);
            // Only membership is asserted, so each name is searched in the joined text rather than
            // at a fixed row, and the row list serves as the failure message.
            for (String name : expected[tab]) assertTrue(rows.toString(), String.join("\n", rows).contains(name));
        }
        // 直属粉丝的一行 → Ta的推荐：该成员自己的直属粉丝
        pager.setCurrentItem(0);
        RecyclerView list = list(team, 0, R.id.userTeam_RecyclerView);
        // The order of the two direct fans is not relied on, so the row holding 李四 is picked by
        // its text.
        int row = rows(list).get(0).contains("李四") ? 0 : 1;
        list.getChildAt(row).performClick();
        Intent started = nextStarted(team);
        assertEquals(UserTeamItemActivity.class.getName(), started.getComponent().getClassName());
        UserTeamItemActivity item = open(UserTeamItemActivity.class, started);
        // The member screen's title carries that member's own direct-fan count, which must be 2
        // for 李四.
        await(() -> item.mTitle.getText().toString().equals("Ta的推荐(2)"));
        RecyclerView fans = item.findViewById(R.id.userTeam_RecyclerView);
        await(() -> rows(fans).size() == 2);
        assertTrue(rows(fans).toString(), String.join("", rows(fans)).contains("赵六"));
        // The joined text has no separators here, so plain .* works; the pattern needs 推荐人数N人 at
        // least twice, one per row.
        assertTrue(rows(fans).toString(), String.join("", rows(fans)).matches("(.*推荐人数\\d+人.*){2}"));
        // 月活名单
        click(team, R.id.mRight);
        assertEquals(UserTeamMonthActiveActivity.class.getName(), nextStarted(team).getComponent().getClassName());
    }

    @Test
    public void monthActiveListsMembersWithOrdersThisMonth() {
        login("1001");
        UserTeamMonthActiveActivity active = open(UserTeamMonthActiveActivity.class);
        // The header count must reach 2人, which matches the two rows awaited next.
        await(() -> text(active, R.id.num_tv).equals("2人"));
        RecyclerView list = active.findViewById(R.id.teamRecyclerView);
        await(() -> rows(list).size() == 2);
        String all = String.join("\n", rows(list));
        assertTrue(all, all.contains("李四") && all.contains("赵六") && all.contains("邀请码:SUP004"));
        // (?s) lets .* cross the newlines used to join the rows; without it no match could span
        // two rows.
        assertTrue(all, all.matches("(?s)(.*推荐人数0人.*){2}"));
    }

    @Test
    public void oldMonthActiveListLoadsOnPull() {
        login("1001");
        UserMonthActiveActivity active = open(UserMonthActiveActivity.class);
        XRecyclerView list = active.findViewById(R.id.month_active_RecyclerView);
        // The list is put into the refreshing state, as a pull would, and the looper is advanced
        // one second so delayed work runs before rows are counted.
        list.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> rows(list).size() == 2);
    }

    @Test
    public void inviteShowsCodeAndQrCopiesAndShares() throws Exception {
        login("1001");
        IniviteActivity invite = open(IniviteActivity.class);
        await(() -> text(invite, R.id.inite_code_tv).equals("SUP001"));
        // The QR image is decoded with ZXing from its ARGB pixels, so the assertion is on the
        // encoded link and not on the picture.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.inite_code_iv)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // Only the path and code suffix are compared, so the check does not depend on the base
        // URL.
        assertTrue(content, content.endsWith("/fyapp/go/invite?userCode=SUP001"));

        click(invite, R.id.copy_inite_code_tv);
        assertEquals("已复制邀请码", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SUP001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(invite, R.id.share_image_tv);
        // Sharing must go through a chooser whose wrapped intent is a SEND of a JPEG image.
        Intent chooser = nextStarted(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
    }

    @Test
    public void taobaoAndJdOrdersByTabAndEndOfList() {
        login("1001");
        // 全部 / 已付款 (12, 16) / 已结算 (3, 18) / 已失效 (13, 20)
        String[] status = {null, "(已付款订单)收益", "(已结算订单)收益", "订单已失效"};
        String[][] taobao = {{"TB202400000001", "TB202400000002", "TB202400000003", "TB202400000004"},
                {"TB202400000001", "TB202400000002"}, {"TB202400000003"}, {"TB202400000004"}};
        String[][] jd = {{"JD202400000001", "JD202400000002", "JD202400000003"},
                {"JD202400000001"}, {"JD202400000002"}, {"JD202400000003"}};
        // s == 0 runs the Taobao order screen and s == 1 the JD screen; both share the four-tab
        // layout and the same status texts.
        for (int s = 0; s < 2; s++) {
            Activity orders = s == 0 ? open(UserOrderFormActivity.class) : open(UserJPOrderFormActivity.class);
            String[][] expected = s == 0 ? taobao : jd;
            ViewPager pager = orders.findViewById(R.id.viewpager_inform);
            for (int tab = 0; tab < 4; tab++) {
                pager.setCurrentItem(tab);
                List<String> rows = awaitRows(orders, tab, R.id.order_RecyclerView, expected[tab].length);
                for (int i = 0; i < rows.size(); i++) {
                    // Rows are compared by position, so the order the rows arrive in is part of
                    // what is tested.
                    assertTrue(rows.get(i), rows.get(i).contains("订单编号: " + expected[tab][i]));
                    if (status[tab] != null) assertTrue(rows.get(i), rows.get(i).contains(status[tab]));
                }
                if (s == 0 && tab == 0) {
                    // 拉到底：只有一页
                    list(orders, 0, R.id.order_RecyclerView).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                    assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
                    assertEquals(4, rows(list(orders, 0, R.id.order_RecyclerView)).size());
                }
            }
        }
    }

    @Test
    public void ordersPageOnAfterResumeAndEachScreenPagesItsOwn() {
        login("1000"); // 21 paid Taobao orders, one paid JD order
        ActivityController<UserOrderFormActivity> c = Robolectric.buildActivity(UserOrderFormActivity.class).setup();
        UserOrderFormActivity orders = c.get();
        ViewPager pager = orders.findViewById(R.id.viewpager_inform);
        for (int tab = 0; tab < 2; tab++) {
            pager.setCurrentItem(tab);
            // Pages hold 10 rows: the first page gives 10 and one load-more gives 20, on both 全部
            // and 已付款, since all 21 orders are paid.
            awaitRows(orders, tab, R.id.order_RecyclerView, 10);
            loadMore(orders, tab);
            awaitRows(orders, tab, R.id.order_RecyclerView, 20);
        }
        // A JD screen is opened while the Taobao screen is still alive, to check that each screen
        // keeps its own paging.
        UserJPOrderFormActivity jd = open(UserJPOrderFormActivity.class);
        assertTrue(awaitRows(jd, 0, R.id.order_RecyclerView, 1).get(0).contains("JD202400001001"));
        // After a full pause, stop, restart and resume, the next load-more on each tab must fetch
        // only the 21st order, giving 21 rows; starting over or repeating a page would give a
        // different count or a different row 20.
        c.pause().stop().restart().start().resume();
        for (int tab = 0; tab < 2; tab++) {
            pager.setCurrentItem(tab);
            loadMore(orders, tab);
            List<String> rows = awaitRows(orders, tab, R.id.order_RecyclerView, 21);
            assertTrue(rows.get(20), rows.get(20).contains("TB202400001021"));
        }
        ((ViewPager) jd.findViewById(R.id.viewpager_inform)).setCurrentItem(1);
        assertTrue(awaitRows(jd, 1, R.id.order_RecyclerView, 1).get(0).contains("JD202400001001"));
    }

    @Test
    public void findOrderRowsShowJdStatusesOnARecycledRow() {
        UserFindOrderFormActivity find = open(UserFindOrderFormActivity.class);
        // The adapter is built directly and one holder is rebound for each bean, as recycling
        // would do, so a status text left over from the previous bind would show up in the next
        // entry.
        UserFindOrderAdapter adapter = new UserFindOrderAdapter(find);
        List<UserOrderBean> beans = new ArrayList<>();
        // Statuses alternate between paid, expired and settled codes, so neighbouring binds always
        // differ.
        for (int status : new int[]{12, 20, 3, 16, 13, 18}) {
            UserOrderBean b = new UserOrderBean();
            b.setStatus(status);
            b.setIncome("1.50");
            beans.add(b);
        }
        adapter.setListAll(beans);
        HelperRecyclerViewHolder row = adapter.onCreateViewHolder(new FrameLayout(find), 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            adapter.onBindViewHolder(row, i);
            shown.add(((TextView) row.itemView.findViewById(R.id.findOrder_yongjin_tv)).getText().toString());
        }
        // Paid codes show 订单付款 with the income, settled codes 订单结算 with the income, and expired
        // codes 订单失效 with no amount.
        assertEquals(Arrays.asList("订单付款1.50", "订单失效", "订单结算1.50", "订单付款1.50", "订单失效", "订单结算1.50"), shown);
    }

    @Test
    public void findOrderClaimsItOrTellsWhy() {
        login("1001");
        UserFindOrderFormActivity find = open(UserFindOrderFormActivity.class);
        View item = find.findViewById(R.id.findOrderItem);
        click(find, R.id.user_find_order_form_search_tv);
        // An empty search field is refused with a toast.
        assertEquals("订单号为空！！", ShadowToast.getTextOfLatestToast());

        type(find, R.id.user_find_order_form_search_et, "TB209999999999");
        click(find, R.id.user_find_order_form_search_tv);
        // An unknown order number gets a toast and leaves the result item hidden.
        awaitToast("未找到该订单");
        assertEquals(View.GONE, item.getVisibility());

        type(find, R.id.user_find_order_form_search_et, "TB202400000099");
        click(find, R.id.user_find_order_form_search_tv);
        await(() -> item.getVisibility() == View.VISIBLE);
        assertEquals("订单编号: TB202400000099", text(find, R.id.findOrder_bianhao_tv));
        assertEquals("轻便透气跑步运动鞋男", text(find, R.id.findOrder_goods_name_tv));
        // 找回后它在我的淘宝订单里
        assertTrue(post(NetApiConfig.OrderForm, "userId", "1001", "pageNo", "1").contains("TB202400000099"));

        MyTabLayout tabs = find.findViewById(R.id.findOrder_tab);
        // The second tab switches the lookup to JD; a JD result must show its source icon.
        tabs.getTabAt(1).select();
        type(find, R.id.user_find_order_form_search_et, "JD202400000099");
        click(find, R.id.user_find_order_form_search_tv);
        await(() -> text(find, R.id.findOrder_bianhao_tv).equals("订单编号: JD202400000099"));
        assertEquals(View.VISIBLE, find.findViewById(R.id.find_oorder_source_iv).getVisibility());
    }

    @Test
    public void noticesPublicAndMine() {
        login("1001");
        NoticeActivity notices = open(NoticeActivity.class);
        ViewPager pager = notices.findViewById(R.id.viewpager_inform);
        // The first tab lists three public notices with the 618 one first; the second lists the
        // user's own two, in the asserted order.
        List<String> act = awaitRows(notices, 0, R.id.fragment_inform_rlv, 3);
        assertTrue(act.toString(), act.get(0).contains("618年中大促"));
        pager.setCurrentItem(1);
        List<String> mine = awaitRows(notices, 1, R.id.fragment_inform_rlv, 2);
        assertTrue(mine.toString(), mine.get(0).contains("收益到账") && mine.get(1).contains("新粉丝加入"));
    }

    @Test
    public void guideListOpensItsVideo() {
        login("1001");
        UserNewUserGuideActivity guide = open(UserNewUserGuideActivity.class);
        RecyclerView list = guide.findViewById(R.id.newUserGuideXRecyclerView);
        await(() -> rows(list).size() == 3);
        // The second of the three guide rows is clicked; its intent must target the video screen,
        // which is then opened with that same intent.
        list.getChildAt(1).performClick();
        Intent started = nextStarted(guide);
        assertEquals(UserNewUserGuideItemActivity.class.getName(), started.getComponent().getClassName());
        UserNewUserGuideItemActivity video = open(UserNewUserGuideItemActivity.class, started);
        JsPlayer player = video.findViewById(R.id.jsPlayer);
        // The player's first child shows the title and the state, and each click on the player
        // toggles 播放中 and 已暂停.
        assertEquals("如何分享赚钱\n播放中", playerText(player));
        player.performClick();
        assertEquals("如何分享赚钱\n已暂停", playerText(player));
        player.performClick();
        assertEquals("如何分享赚钱\n播放中", playerText(player));
    }

    // ---------------------------------------------------------------- helpers

    private static String playerText(JsPlayer player) {
        // Assumes the player's first child is a TextView; any other view there would throw
        // ClassCastException.
        return ((TextView) player.getChildAt(0)).getText().toString();
    }

    /** The list of the page-th tab fragment of a ViewPager screen. */
    private static RecyclerView list(Activity activity, int page, int id) {
        ViewPager pager = activity.findViewById(R.id.viewpager_inform);
        // getItem(page) is called only for its class, and the first attached fragment of that
        // class with a view is returned, so each tab is expected to use its own fragment class.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getClass() == ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getClass()
                    && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        // Null while the tab's fragment has no view yet; awaitRows treats that as not ready.
        return null;
    }

    /** Scrolls the list of the page-th tab to its end, where it loads more. */
    private static void loadMore(Activity activity, int page) {
        RecyclerView list = list(activity, page, R.id.order_RecyclerView);
        // rows() lays the list out first so its last item is bound, which lets the end-of-list
        // check see it when the idle state is sent.
        rows(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static List<String> awaitRows(Activity activity, int page, int id, int count) {
        // The list is looked up again on each check, since the fragment may be created or
        // recreated while waiting.
        await(() -> list(activity, page, id) != null && rows(list(activity, page, id)).size() == count);
        return rows(list(activity, page, id));
    }

    /** Lays the list out tall enough for every row and gives each row's texts, joined. */
    private static List<String> rows(RecyclerView list) {
        // An exact 1080 by 20000 layout lets the RecyclerView bind every item, for example all 21
        // order rows, so the child count equals the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getChildAt(i), sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    private static void texts(View v, StringBuilder sb) {
        // Texts are appended depth first with '|' after each one, for example "a|b|" for two
        // labels; EditText and Button count as well, since they extend TextView.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
