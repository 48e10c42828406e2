/*
 * Robolectric tests of MainActivity's home tab and of SearchActivity compare list sizes, goods
 * order and started intents with what the test server holds. Row order is compared as one
 * comma-joined string of ids from ids, and firstId takes the first entry of that string. The
 * helpers then click rows and banner pages, scroll the refresh layout to its end and pull it down,
 * and page search results, moving time on with later so that delayed loads run.
 * searchResultsPageOnAndASortOrAPullStartsAgainAtPageOne shrinks the server's page size by
 * reflection before the screen asks for anything.
 */
package com.norronor.pocketsuperman;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.next.easynavigation.view.EasyNavigationBar;
import com.norronor.pocketsuperman.activity.MainActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsDetailsNewActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsListActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsListIndexActivity;
import com.norronor.pocketsuperman.activity.commactivity.IniviteActivity;
import com.norronor.pocketsuperman.activity.commactivity.SearchActivity;
import com.norronor.pocketsuperman.activity.user.UserDiolog_PriCustomerActivity;
import com.norronor.pocketsuperman.activity.user.UserHowUsingActivity;
import com.norronor.pocketsuperman.base.BaseWebActivity;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.config.NetApiConfig;
import com.norronor.pocketsuperman.fragment.find.FindMainFragment;
import com.norronor.pocketsuperman.fragment.home.HomeFragmentOther;
import com.norronor.pocketsuperman.fragment.home.HomeMainFragment;
import com.norronor.pocketsuperman.utils.view.tablayout.MyTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (推荐 page and category pages) and the search screen. */
public class HomeSearchTest extends AppTestBase {

    @Test
    public void recommendPageShowsItsPartsAndOpensThem() {
        login("1001");
        MainActivity main = open(MainActivity.class);
        RecyclerView goods = main.findViewById(R.id.home_firstpager_goods_rlv);
        // The banner view holds its ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_one)).getChildAt(0);
        RecyclerView recommend = main.findViewById(R.id.firstpager_rlv_two);
        await(() -> goods.getAdapter().getItemCount() == 10 && recommend.getAdapter().getItemCount() == 2);
        later(100);   // the banner is asked for 50 ms after index.do answers
        await(() -> banner.getAdapter() != null);
        // The scrolling notice is read from the first child of the first child of its view.
        ViewGroup ticker = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_firstpager_tuijian_gonggao_tv)).getChildAt(0);
        assertEquals("【618年中大促】全场大额优惠券限时领取，先领券再下单更省钱。", ((TextView) ticker.getChildAt(0)).getText().toString());
        assertEquals("新用户首单返现翻倍。", text(main, R.id.notice_top_tv));

        // banner: a goods list by its title, a web page, Taobao
        assertEquals(3, banner.getAdapter().getCount());
        // Page 0 opens a goods list whose searchName is the banner's title.
        Intent list = clickBanner(main, banner, 0);
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("女装", list.getStringExtra("searchName"));
        Intent web = clickBanner(main, banner, 1);
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新人福利", web.getStringExtra("Title"));
        assertTrue(web.getStringExtra("url").endsWith("/fyapp/go/newuser"));
        Intent taobao = clickBanner(main, banner, 2);
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertTrue(taobao.getDataString().endsWith("/fyapp/go/100001"));

        clickRow(recommend, 1);
        assertTrue(nextStarted(main).getDataString().endsWith("/fyapp/go/100012"));

        // the shortcut grid
        RecyclerView shortcuts = main.findViewById(R.id.firstpager_rlv_one);
        // Shortcut 2 is left to the end because it switches tab instead of starting an activity.
        clickRow(shortcuts, 0);
        assertEquals(UserHowUsingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        clickRow(shortcuts, 1);
        assertEquals(IniviteActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        clickRow(shortcuts, 3);
        assertEquals(UserDiolog_PriCustomerActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        String[] names = {"热销", "优质品", "母婴", "特价"};
        // Shortcuts 4 to 7 map to sourceType 0 to 3, so shortcut 7 gives "3" and 特价, the intent
        // that GoodsTest opens the hot list with.
        for (int i = 4; i < 8; i++) {
            clickRow(shortcuts, i);
            Intent hot = nextStarted(main);
            assertEquals(GoodsListIndexActivity.class.getName(), hot.getComponent().getClassName());
            assertEquals(String.valueOf(i - 4), hot.getStringExtra("sourceType"));
            assertEquals(names[i - 4], hot.getStringExtra("searchName"));
        }

        // a goods row opens its detail
        clickRow(goods, 0);
        Intent detail = nextStarted(main);
        assertEquals(GoodsDetailsNewActivity.class.getName(), detail.getComponent().getClassName());
        // The first goods row is 100014.
        assertEquals("100014", ((GoodsInforBean) detail.getSerializableExtra("goodsInforBean")).getGoodsId());

        // 发朋友圈 goes to the sharing tab 发现
        clickRow(shortcuts, 2);
        // Among the fragments in the navigation container, only FindMainFragment may be visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == EasyNavigationBar.CONTAINER_ID) {
                assertEquals(f.getClass() == FindMainFragment.class, !f.isHidden());
            }
        }
    }

    @Test
    public void guessYouLikePagesAndRefreshStartsOver() {
        // The controller is kept so the screen can be paused and resumed in the middle of paging.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        RecyclerView goods = main.findViewById(R.id.home_firstpager_goods_rlv);
        SmartRefreshLayout refresh = main.findViewById(R.id.index_Refresh);
        await(() -> goods.getAdapter().getItemCount() == 10);
        scrollToEnd(refresh);
        // Each scroll to the end adds one page of 10 goods.
        await(() -> goods.getAdapter().getItemCount() == 20);
        screen.pause().resume();   // back from a goods' detail: paging goes on from page 3
        scrollToEnd(refresh);
        await(() -> goods.getAdapter().getItemCount() == 30);
        // Putting the ids into a set proves that the three pages share no goods, so the resume did
        // not reload a page already shown.
        assertEquals(30, new java.util.HashSet<>(java.util.Arrays.asList(ids(goods).split(","))).size());
        later(1100);    // a load-more still under way refuses the pull, as on a phone
        pullDown(refresh);
        // After the pull only the first 10 remain.
        await(() -> goods.getAdapter().getItemCount() == 10);
    }

    @Test
    public void categoryPageListsItsGoodsInEachSort() {
        MainActivity main = open(MainActivity.class);
        // The home fragment is taken to be the first one in the manager.
        HomeMainFragment home = (HomeMainFragment) main.getSupportFragmentManager().getFragments().get(0);
        MyTabLayout tabs = home.getView().findViewById(R.id.tablayout);
        assertEquals("美妆", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        // instantiateItem is used to reach the fragment behind tab 1 and take its view.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView list = page.findViewById(R.id.goods_list_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("100008", firstId(list));   // 综合: by id

        page.findViewById(R.id.goods_list_quan_sort_ll).performClick();
        await(() -> "100011".equals(firstId(list)));   // coupon 5 first
        page.findViewById(R.id.goods_list_quan_sort_ll).performClick();
        await(() -> "100010".equals(firstId(list)));   // coupon 40 first
        page.findViewById(R.id.goods_list_sellnum_sort_ll).performClick();
        await(() -> "100009".equals(firstId(list)));   // 45000 sold first
        page.findViewById(R.id.goods_list_sellnum_sort_ll).performClick();
        // The count check shows that the re-sort replaced the rows instead of adding to them.
        await(() -> "100010".equals(firstId(list)) && list.getAdapter().getItemCount() == 4);   // 3200 sold first
        page.findViewById(R.id.goods_list_zhong_sort_ll).performClick();
        await(() -> "100008".equals(firstId(list)));
    }

    @Test
    public void searchByKeywordInItsChannelAndByTaoKouLing() {
        SearchActivity search = open(SearchActivity.class);
        GridView hot = search.findViewById(R.id.search_hot_griv);
        // The hot words arrive asynchronously, so the test waits for all 8 before it uses the
        // grid.
        await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 8);
        assertEquals(View.VISIBLE, search.findViewById(R.id.hot_title_gri_ll).getVisibility());
        RecyclerView list = search.findViewById(R.id.goods_list_rlv);

        // empty keyword
        type(search, R.id.search_et, "   ");
        click(search, R.id.search_tv);
        assertEquals("搜索内容不能为空..！", ShadowToast.getTextOfLatestToast());

        // a hot word searches Taobao
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        await(() -> list.getAdapter().getItemCount() == 1 && "100012".equals(firstId(list)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.goodlist_rlv_ll).getVisibility());

        // the JD tab
        ((MyTabLayout) search.findViewById(R.id.search_TabLayout)).getTabAt(2).select();
        type(search, R.id.search_et, "耳机");
        click(search, R.id.search_tv);
        await(() -> "100015".equals(firstId(list)));

        // sorts on Taobao 运动: 100022 (9900 sold, coupon 70), 100025 (6100, 20), 100030 (11000, 15)
        ((MyTabLayout) search.findViewById(R.id.search_TabLayout)).getTabAt(0).select();
        type(search, R.id.search_et, "运动");
        click(search, R.id.search_tv);
        await(() -> ids(list).equals("100022,100025,100030"));
        click(search, R.id.goods_list_quan_sort_ll);
        await(() -> ids(list).equals("100030,100025,100022"));   // coupon ascending
        click(search, R.id.goods_list_quan_sort_ll);
        await(() -> ids(list).equals("100022,100025,100030"));   // coupon descending
        click(search, R.id.goods_list_sellnum_sort_ll);
        await(() -> ids(list).equals("100030,100022,100025"));   // most sold first
        click(search, R.id.goods_list_sellnum_sort_ll);
        await(() -> ids(list).equals("100025,100022,100030"));   // least sold first

        // 搜淘口令: the goods whose tao-kou-ling is in the text
        String code = JSON.parseObject(post(NetApiConfig.GetShareTaoKouLing, "itemId", "100008")).getString("tbk_pwd");
        ((MyTabLayout) search.findViewById(R.id.search_TabLayout)).getTabAt(1).select();
        type(search, R.id.search_et, "复制这条信息" + code + "打开手机淘宝");
        click(search, R.id.search_tv);
        await(() -> list.getAdapter().getItemCount() == 1 && "100008".equals(firstId(list)));
        clickRow(list, 0);
        assertEquals("100008", ((GoodsInforBean) nextStarted(search).getSerializableExtra("goodsInforBean")).getGoodsId());
    }

    @Test
    public void searchResultsPageOnAndASortOrAPullStartsAgainAtPageOne() {
        // two goods a page: Taobao 运动 is 100022, 100025 | 100030 (by id), 100030, 100025 | 100022 (coupon ascending)
        ReflectionHelpers.setField(ReflectionHelpers.getField(server, "store"), "pageSize", 2);
        SearchActivity search = open(SearchActivity.class);
        XRecyclerView list = search.findViewById(R.id.goods_list_rlv);
        type(search, R.id.search_et, "运动");
        click(search, R.id.search_tv);
        pageOnThenPullBack(list, "100022,100025", "100022,100025,100030");
        // A pull after the last page leaves the same three goods.
        loadMore(list, 500);
        await(() -> ids(list).equals("100022,100025,100030"));
        click(search, R.id.goods_list_quan_sort_ll);
        // A sort starts again at page 1, so only the first two goods of coupon-ascending order are
        // shown.
        await(() -> ids(list).equals("100030,100025"));

        // 搜淘口令 by a keyword pages the same way
        ((MyTabLayout) search.findViewById(R.id.search_TabLayout)).getTabAt(1).select();
        // The keyword 运动 stays in the field, so only the tab changes.
        click(search, R.id.search_tv);
        pageOnThenPullBack(list, "100022,100025", "100022,100025,100030");
    }

    @Test
    public void searchFromTheClipboardDialogRunsInItsChannel() {
        // The channelName extra picks the channel and searchName is put into the field and
        // searched at once.
        Intent jd = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("channelName", "jd").putExtra("searchName", "耳机");
        SearchActivity search = open(SearchActivity.class, jd);
        RecyclerView list = search.findViewById(R.id.goods_list_rlv);
        await(() -> "100015".equals(firstId(list)));
        assertEquals("耳机", text(search, R.id.search_et));

        // Taobao tries the text as a tao-kou-ling first
        Intent taobao = new Intent(jd).putExtra("channelName", "taobao").putExtra("searchName", "耳机");
        search = open(SearchActivity.class, taobao);
        RecyclerView taobaoList = search.findViewById(R.id.goods_list_rlv);
        await(() -> taobaoList.getAdapter().getItemCount() == 1 && "100012".equals(firstId(taobaoList)));
    }

    /** The goods ids the list shows, in order. */
    private static String ids(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        for (Object g : ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getList()) {
            // A comma is added before every id except the first; an empty list gives "", so
            // firstId then also gives "".
            b.append(b.length() > 0 ? "," : "").append(((GoodsInforBean) g).getGoodsId());
        }
        return b.toString();
    }

    private static String firstId(RecyclerView list) {
        return ids(list).split(",")[0];
    }


    private static void clickRow(RecyclerView list, int position) {
        // The row must be scrolled into view and laid out before it has a view holder, and idle
        // afterwards runs what the click posted.
        list.scrollToPosition(position);
        later(20);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent clickBanner(Activity activity, ViewPager banner, int position) {
        // Without smooth scrolling the page changes at once; the matching child is found by its
        // left edge, position times the pager width, because the pager's child order does not
        // follow page order.
        banner.setCurrentItem(position, false);
        later(20);
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if (page.getLeft() == position * banner.getWidth()) {
                page.performClick();
                return nextStarted(activity);
            }
        }
        // If no laid-out child sits at that offset, the test fails here.
        throw new AssertionError("no banner page " + position);
    }

    /** The first page, the second added to it, and after a pull the first page again. */
    private static void pageOnThenPullBack(XRecyclerView list, String first, String both) {
        await(() -> ids(list).equals(first));
        loadMore(list, 500);
        await(() -> ids(list).equals(both));
        // setRefreshing(true) starts the same reload that a user's pull does.
        list.setRefreshing(true);
        later(500);
        await(() -> ids(list).equals(first));
    }

    /** Scrolls the page to its end, where the refresh layout loads more (after its 1 s delay). */
    private static void scrollToEnd(SmartRefreshLayout refresh) {
        later(20);
        NestedScrollView content = (NestedScrollView) refresh.getChildAt(0);
        // The content is scrolled by the full height of its child so that it reaches the bottom.
        content.scrollTo(0, content.getChildAt(0).getHeight());
        try {   // what the next drawn frame does after a scroll
            // dispatchOnScrollChanged is not public, so it is called by reflection; without it the
            // refresh layout would not hear of the scroll and would start no load.
            java.lang.reflect.Method m = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            m.setAccessible(true);
            m.invoke(refresh.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // 1100 ms covers the refresh layout's one-second delay before it loads.
        later(1100);
    }

    /** Pulls the page down to refresh it. */
    private static void pullDown(SmartRefreshLayout refresh) {
        ((NestedScrollView) refresh.getChildAt(0)).scrollTo(0, 0);
        // The page is first scrolled back to the top; autoRefresh returns false when the layout
        // turns the refresh down, which fails the test here.
        assertTrue(refresh.autoRefresh());
        later(1100);
    }
}
