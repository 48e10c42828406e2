/*
 * Robolectric tests drive the goods screens against the test server and compare what each screen
 * shows with what the server answers to the same request, fetched here with post. Lists are
 * compared as ordered goods ids: byCate and byHot give the server's order and rows gives the
 * adapter's. Detail and share screens are checked through their views, the intents they start, the
 * clipboard and a decoded QR bitmap. The main looper only moves on when a test calls idle or
 * layout or waits in await, so steps that post work must be followed by one of these. Steps inside
 * a test share the logged-in user, the latest toast and the clipboard.
 */
package com.norronor.pocketsuperman;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsDetailsNewActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsListActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsListIndexActivity;
import com.norronor.pocketsuperman.activity.commactivity.ShareActivity;
import com.norronor.pocketsuperman.activity.user.UserApplyAgentActivity;
import com.norronor.pocketsuperman.adapter.Index.CommHGoodsListRlvAdapter;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.bean.FirstThreeRlvBean;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.config.NetApiConfig;
import com.norronor.pocketsuperman.fragment.parter.ParterFragment;
import com.norronor.pocketsuperman.utils.PreferenceUtils;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods lists, the goods detail (buy, tao-kou-ling, authorisation), the share card and the partner upgrade. */
public class GoodsTest extends AppTestBase {

    @Test
    public void categoryListSortsLoadsToTheEndAndOpensTheDetail() {
        // The searchName extra becomes the title and the category the list asks for; byCate fixes
        // the same category, so both sides send the same request.
        GoodsListActivity a = open(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsListActivity.class).putExtra("searchName", "女装"));
        XRecyclerView rv = a.findViewById(R.id.goods_list_recyclerview);
        // The first load has an empty sort and page 1, so the rows must equal the server's first
        // page in the same order.
        awaitRows(rv, byCate("", 1));
        assertEquals("女装", text(a, R.id.mTitle));
        assertEquals("券额", text(a, R.id.goods_list_quan_sort_tv));

        loadMoreUntilToast(rv);
        // After the end toast the rows still equal page 1 alone, so the load-more pulls appended
        // nothing.
        assertEquals(byCate("", 1), rows(rv));

        // after the end, a sort starts again at page 1
        click(a, R.id.goods_list_quan_sort_ll);
        // A second click on the same sort reverses it: coupon goes ascending then descending,
        // sales descending then ascending.
        awaitRows(rv, byCate("coupon_asc", 1));
        click(a, R.id.goods_list_quan_sort_ll);
        awaitRows(rv, byCate("coupon_des", 1));
        click(a, R.id.goods_list_sellnum_sort_ll);
        awaitRows(rv, byCate("total_sales_des", 1));
        click(a, R.id.goods_list_sellnum_sort_ll);
        awaitRows(rv, byCate("total_sales_asc", 1));
        click(a, R.id.goods_list_zhong_sort_ll);
        // The 综合 option goes back to the empty sort.
        awaitRows(rv, byCate("", 1));

        // A view holder exists only for a row that has been laid out, so the list is scrolled to
        // the top and laid out before row 0 is clicked.
        rv.scrollToPosition(0);
        layout();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(a);
        assertEquals(GoodsDetailsNewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole bean under "goodsInforBean", and its id must be the first
        // row's.
        assertEquals(rows(rv).get(0), ((GoodsInforBean) detail.getExtras().getSerializable("goodsInforBean")).getGoodsId());
    }

    @Test
    public void hotListOfAShortcutSortsRefreshesAndLoadsToTheEnd() {
        // sourceType "3" picks the hot list, and byHot sends the same source.
        GoodsListIndexActivity a = open(GoodsListIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsListIndexActivity.class).putExtra("sourceType", "3").putExtra("searchName", "特价"));
        XRecyclerView rv = a.findViewById(R.id.goods_list_recyclerview);
        // This screen's default sort is tk_rate_des, not the empty sort of the category list.
        awaitRows(rv, byHot("tk_rate_des"));
        assertEquals(10, rows(rv).size());

        // Here the coupon button is labelled 券后价 and its first click sorts by price ascending.
        assertEquals("券后价", text(a, R.id.goods_list_quan_sort_tv));
        click(a, R.id.goods_list_quan_sort_ll);
        awaitRows(rv, byHot("price_asc"));
        loadMoreUntilToast(rv);
        assertEquals(byHot("price_asc"), rows(rv));

        // a refresh reads page 1 again, so the next load-more asks the server before the toast
        rv.setRefreshing(true);
        idle(500);
        // The activity's private nextPage flag is read by reflection, and the test waits until the
        // refresh has set it to true.
        await(() -> ReflectionHelpers.<Boolean>getField(a, "nextPage"));
        // One pull would mean the end toast came at once; more than one shows that the list asked
        // the server again first.
        assertTrue(loadMoreUntilToast(rv) > 1);
        click(a, R.id.goods_list_sellnum_sort_ll);
        awaitRows(rv, byHot("total_sales_des"));
    }

    @Test
    public void detailShowsTheGoodsAndBuyingAsksForAuthorisationThenOpensTaobao() {
        // The user id appears again in the authorisation URL and in the preference key checked
        // below.
        login("1001");
        GoodsInforBean goods = searched("0");
        // The controller is kept so that the activity can later be sent through stop and restart.
        ActivityController<GoodsDetailsNewActivity> c = Robolectric.buildActivity(GoodsDetailsNewActivity.class,
                detailIntent(goods)).setup();
        GoodsDetailsNewActivity a = c.get();
        idle(100);
        // The test waits for both the store name and a child in web_rl, so that the detail answer
        // has been shown before any field is compared.
        await(() -> text(a, R.id.store_name_tv).length() > 0 && ((ViewGroup) a.findViewById(R.id.web_rl)).getChildCount() > 0);
        assertEquals(goods.getGoodsName(), text(a, R.id.goods_details_goodsname_tv));
        assertEquals("￥" + goods.getGoodsYouHuiPrice(), text(a, R.id.goods_detail_price_tv));
        assertEquals("原价￥" + goods.getGoodsPrice(), text(a, R.id.goods_detail_virtualprice_tv));
        assertEquals("预估佣金 ￥" + goods.getGoodsYongPrice(), text(a, R.id.goods_details_yongprice_tv));
        assertEquals(goods.getGoodsQuanPrice() + "元优惠券", text(a, R.id.quan_tv));

        // not authorised yet: the warning leads to userBeiAn.do and its page
        click(a, R.id.goods_detail_bottom_linquan_tv);
        confirmAlert("需要先备案哦!");
        // No Taobao package is installed yet, so a toast is shown and the authorisation page is
        // started as a plain URL instead.
        awaitToast("没有找到::淘宝客服端");
        assertEquals(NetApiConfig.BaseUrl + "go/beian-1001", nextStarted(a).getDataString());
        // From this point the server reports user 1001 as authorised.
        assertTrue(bizSucc(post(NetApiConfig.quryUserIsBeiAn, "userId", "1001")));

        // back on the detail the state is read again (quryUserIsBeiAn.do) and stored
        c.pause().stop().restart().start().resume();
        // The stored flag's key is TAOBBAO_AUTHSTATE followed by the user id, here
        // TAOBBAO_AUTHSTATE1001.
        await(() -> PreferenceUtils.getBoolean("TAOBBAO_AUTHSTATE1001", false));
        // Once a package with this name is registered with the shadow package manager, buying
        // skips the alert and starts ACTION_VIEW on the coupon link.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(a.getPackageManager()).installPackage(taobao);
        click(a, R.id.goods_detail_bottom_linquan_tv);
        Intent buy = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(NetApiConfig.BaseUrl + "go/coupon-" + goods.getGoodsId(), buy.getDataString());

        click(a, R.id.goods_detail_bottom_taokoulin_ll);
        awaitToast("已复制淘口令,请打开淘宝*.*");
        // The copied text carries the code in parentheses, and taoKouLing asks the server for the
        // same item's code to compare against.
        assertTrue(clip().contains("(" + taoKouLing(goods) + ")"));
    }

    @Test
    public void jdGoodsBuysWithoutAuthorisationAndLoggedOutBuyingLeadsToLogin() {
        // parsed as the goods lists do (source "0"): the detail reads the real source from goodsDetail.do
        GoodsInforBean jd = JsonUtils.GoodsInforUtil(post(NetApiConfig.searchGoodsQuery, "queryKey", "耳机",
                "sourceType", "1", "pageNo", "1"), false).get(0);
        GoodsDetailsNewActivity a = open(GoodsDetailsNewActivity.class, detailIntent(jd));
        idle(100);
        // nowShoppingUrl becomes non-empty only after the detail answer arrives, so it marks that
        // the real source has been read.
        await(() -> !"".equals(ReflectionHelpers.getField(a, "nowShoppingUrl")));
        // For this goods the tao-kou-ling row is hidden.
        assertEquals(ViewGroup.GONE, a.findViewById(R.id.goods_detail_bottom_taokoulin_ll).getVisibility());
        click(a, R.id.goods_detail_bottom_linquan_tv);
        // No authorisation alert comes first: the click starts the go/jd- link at once.
        assertEquals(NetApiConfig.BaseUrl + "go/jd-" + jd.getGoodsId(), nextStarted(a).getDataString());

        // This test never calls login, so confirming the alert leads to the login toast and the
        // login screen.
        GoodsDetailsNewActivity tb = open(GoodsDetailsNewActivity.class, detailIntent(firstGoods()));
        click(tb, R.id.goods_detail_bottom_linquan_tv);
        confirmAlert("需要先备案哦!");
        awaitToast("请先去登录！");
        assertEquals(UserLoginActivity.class.getName(), nextStarted(tb).getComponent().getClassName());
    }

    @Test
    public void shareCardShowsTheGoodsWithAQrCodeOfItsLinkCopiesAndShares() {
        login("1001");
        GoodsInforBean goods = searched("0");
        GoodsDetailsNewActivity d = open(GoodsDetailsNewActivity.class, detailIntent(goods));
        String link = NetApiConfig.BaseUrl + "go/coupon-" + goods.getGoodsId();
        // The test waits until the detail's own bean holds the coupon link, because the share
        // screen is opened from that bean.
        await(() -> link.equals(goods(d).getGoodsUrl()));
        click(d, R.id.goods_detail_bottom_share_ll);
        ShareActivity a = open(ShareActivity.class, nextStarted(d));
        layout();
        assertEquals("创建分享", text(a, R.id.mTitle));
        assertEquals(goods.getGoodsName(), text(a, R.id.goods_name_tv));
        assertEquals(goods.getGoodsQuanPrice() + "元", text(a, R.id.goods_quan_tv));
        // qr decodes the image view's bitmap, and the text it holds must be the link itself.
        assertEquals(link, qr((ImageView) a.findViewById(R.id.qrcode_iv)));

        // The click is repeated inside await until the clipboard holds the code, since the share
        // screen loads the tao-kou-ling in the background and an earlier click copies nothing.
        await(() -> {
            click(a, R.id.user_invite_copy_taokoulin_btn);
            return clip().contains("(" + taoKouLing(goods) + ")");
        });
        assertEquals("已复制淘口令", ShadowToast.getTextOfLatestToast());

        click(a, R.id.user_invite_share_photo_btn);
        Intent chooser = nextStarted(a);
        // Sharing the picture starts a chooser that wraps an ACTION_SEND of a JPEG.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
    }

    @Test
    public void shareCardOfGoodsWithoutALinkShowsTheShortLinkAndCopiesOnlyATaoKouLing() {
        GoodsInforBean goods = searched("0");
        // The FindBean carries only an id and a name, so the screen must build the link itself.
        ShareActivity a = open(ShareActivity.class, shareIntent(goods.getGoodsId(), goods.getGoodsName()));
        String link = NetApiConfig.BaseUrl + "go/coupon-" + goods.getGoodsId();
        await(() -> a.findViewById(R.id.qrcode_iv) != null);
        layout();
        // The QR code must still hold the coupon link built from the goods id.
        assertEquals(link, qr((ImageView) a.findViewById(R.id.qrcode_iv)));

        // goods the server no longer knows: no tao-kou-ling, so nothing is copied
        ShareActivity gone = open(ShareActivity.class, shareIntent("999999", goods.getGoodsName()));
        awaitToast("淘口令加载失败..！");
        click(gone, R.id.user_invite_copy_taokoulin_btn);
        assertEquals("没有淘口令", ShadowToast.getTextOfLatestToast());
        // A missing code is not copied as the text "null".
        assertFalse(clip().contains("null"));
    }

    @Test
    public void homeGoodsRowShowsItsCouponAndCommission() {
        // Fields are set directly on the bean and the adapter is driven without a RecyclerView: a
        // FrameLayout serves as parent and 0 as view type.
        FirstThreeRlvBean g = new FirstThreeRlvBean();
        g.goodsName = "真无线蓝牙耳机";
        g.goodsNum = "120";
        g.goodsQuan = "30.00";
        g.goodsYongJing = "12.50";
        CommHGoodsListRlvAdapter adapter = new CommHGoodsListRlvAdapter(RuntimeEnvironment.getApplication());
        adapter.setListAll(java.util.Collections.singletonList(g));
        HelperRecyclerViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // Each field is shown with its own prefix and suffix, so "120" becomes 已领120件 and "30.00"
        // becomes 券 ￥ 30.00.
        assertEquals("已领120件", ((TextView) row.itemView.findViewById(R.id.goods_num_tv)).getText().toString());
        assertEquals("券 ￥ 30.00", ((TextView) row.itemView.findViewById(R.id.goods_quan_tv)).getText().toString());
        assertEquals("预估佣金 ￥ 12.50", ((TextView) row.itemView.findViewById(R.id.goods_income_tv)).getText().toString());
    }

    @Test
    public void partnerUpgradePaysThroughAlipayAndAnUnpaidOrderLeavesTheUserNoPartner() {
        // User 1000 is already a partner, so the button only reports it.
        login("1000");
        UserApplyAgentActivity partner = open(UserApplyAgentActivity.class);
        await(() -> "你已是合伙人".equals(text(partner, R.id.user_agent_bind_btn)));

        login("1001");
        UserApplyAgentActivity a = open(UserApplyAgentActivity.class);
        ParterFragment f = (ParterFragment) a.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
        // A one-element array lets the lambda hand the message object back to the test.
        final String[] payResult = new String[1];
        Handler h = ReflectionHelpers.getField(f, "mHandler");
        // Setting the Handler's private mCallback makes each message pass through the lambda
        // first, and returning false lets the fragment's own handleMessage still run.
        ReflectionHelpers.setField(Handler.class, h, "mCallback", (Handler.Callback) m -> {
            payResult[0] = (String) m.obj;
            return false;
        });
        click(a, R.id.user_agent_bind_btn);
        await(() -> payResult[0] != null);
        // The result string is JSON, and its resultStatus must be 6001.
        assertEquals("6001", JSON.parseObject(payResult[0]).getString("resultStatus"));
        idle(200);
        assertEquals("立即开通", text(a, R.id.user_agent_bind_btn));
        // The server must still show user 1001 without partner status after this result.
        assertFalse(bizSucc(post(NetApiConfig.quryAgentStatus, "userId", "1001")));

        // Once the login is switched to "_", the same button only shows the login toast.
        login("_");
        click(a, R.id.user_agent_bind_btn);
        awaitToast("请先登录哦!");
    }

    // ------------------------------------------------------------------ helpers

    private static Intent detailIntent(GoodsInforBean goods) {
        // The bean is put in a Bundle so the detail reads it back with getSerializable under the
        // same key, as the checks on started intents do.
        Bundle b = new Bundle();
        b.putSerializable("goodsInforBean", goods);
        return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsNewActivity.class).putExtras(b);
    }

    /** The share screen of a Taobao goods that comes without its link (as a find post may). */
    private static Intent shareIntent(String goodsId, String name) {
        // The FindBean goes inside a nested bundle stored under "shareBundle", not directly into
        // the intent extras.
        FindBean bean = new FindBean();
        bean.setId(goodsId);
        bean.setName(name);
        Bundle b = new Bundle();
        b.putSerializable("findBean", bean);
        return new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("shareBundle", b);
    }

    /** The first 耳机 of a source, parsed as the search screen does. */
    private static GoodsInforBean searched(String sourceType) {
        // The true flag is how the search screen parses results, unlike ids, which parses with
        // false as the lists do.
        return JsonUtils.GoodsInforUtil(post(NetApiConfig.searchGoodsQuery, "queryKey", "耳机",
                "sourceType", sourceType, "pageNo", "1"), true).get(0);
    }

    private static GoodsInforBean goods(GoodsDetailsNewActivity a) {
        // The detail's current bean is a private field, so it is read by reflection.
        return ReflectionHelpers.getField(a, "goodsInforBean");
    }

    /**
     * Each goods id is taken from the server JSON in its order, so lists can be compared with
     * equals.
     */
    private static List<String> ids(String json) {
        List<String> ids = new ArrayList<>();
        for (GoodsInforBean g : JsonUtils.GoodsInforUtil(json, false)) {
            ids.add(g.getGoodsId());
        }
        return ids;
    }

    private static List<String> byCate(String sort, int page) {
        // The category is always 女装, and the page number is sent as a string.
        return ids(post(NetApiConfig.classifyGoodsInfo, "cateName", "女装", "sort", sort, "pageNo", "" + page));
    }

    private static List<String> byHot(String sort) {
        // Only page 1 with sourceType "3" is ever asked for.
        return ids(post(NetApiConfig.selectHotGoods, "sourceType", "3", "sort", sort, "pageNo", "1"));
    }

    private static List<String> rows(XRecyclerView rv) {
        List<String> ids = new ArrayList<>();
        // Each item in the adapter list is cast to GoodsInforBean, so any other row type would
        // fail here.
        for (Object g : ((BaseRecyclerViewAdapter<?>) rv.getAdapter()).getList()) {
            ids.add(((GoodsInforBean) g).getGoodsId());
        }
        return ids;
    }

    private static void awaitRows(XRecyclerView rv, List<String> expected) {
        // An empty expectation is rejected, because an empty list that has not loaded yet would
        // match it at once.
        assertFalse(expected.isEmpty());
        await(() -> expected.equals(rows(rv)));
    }

    /** Scrolls to the last row and lets the list ask for more until it tells there is no more; the number of pulls. */
    private static int loadMoreUntilToast(XRecyclerView rv) {
        // Toasts are cleared so that an end toast from an earlier step cannot stop the loop on its
        // first check.
        ShadowToast.reset();
        final int[] pulls = {0};
        await(() -> {
            pulls[0]++;
            // Layout runs before the scroll so that getItemCount already includes rows added by
            // the previous pull.
            layout();
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            layout();
            // The list is told that scrolling has stopped, as after a user's fling, and that is
            // when it decides whether to load more.
            rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            idle(500);
            return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
        });
        return pulls[0];
    }

    private static void confirmAlert(String message) {
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work the click posted without moving the clock forward.
        idle(0);
    }

    private static String taoKouLing(GoodsInforBean goods) {
        // The code is read from the server's tbk_pwd field for the item.
        return JSON.parseObject(post(NetApiConfig.GetShareTaoKouLing, "itemId", goods.getGoodsId())).getString("tbk_pwd");
    }

    private static boolean bizSucc(String json) {
        // getBooleanValue gives false when bizSucc is missing.
        return JSON.parseObject(json).getBooleanValue("bizSucc");
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The empty string stands for no clip, so contains checks fail instead of throwing.
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : "";
    }

    private static String qr(ImageView iv) {
        // The drawable is assumed to be a BitmapDrawable; its ARGB pixels feed a luminance source
        // that ZXing binarises and decodes.
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            // ZXing throws a checked exception when no code is found, and it is rethrown as an
            // assertion failure.
            throw new AssertionError(e);
        }
    }

    private static void layout() {
        idle(50);
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock by ms and runs each task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
