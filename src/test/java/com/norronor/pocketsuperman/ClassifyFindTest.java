/*
 * Exercises the category and discovery tabs of MainActivity. Local helpers switch tabs, bind rows
 * by scrolling to them, read names or ids off lists and fake a pull-down drag. The category test
 * checks three things: choosing a left-hand category loads its sub-categories, a sub-category
 * opens a goods list searched by its name, and a pull-to-refresh goes back to the first category.
 * The discovery test pages the feed to its end and checks that a new screen and a refresh both
 * start again from page 1. It then follows a row's share button into the share card.
 */
package com.norronor.pocketsuperman;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.view.EasyNavigationBar;
import com.norronor.pocketsuperman.activity.MainActivity;
import com.norronor.pocketsuperman.activity.commactivity.GoodsListActivity;
import com.norronor.pocketsuperman.activity.commactivity.ShareActivity;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 分类 tab (categories, sub-categories, goods of one) and the 发现 tab (the feed and sharing a row). */
public class ClassifyFindTest extends AppTestBase {

    @Test
    public void categoriesSubCategoriesAndTheirGoods() {
        MainActivity main = open(MainActivity.class);
        tab(main, 1);
        RecyclerView left = main.findViewById(R.id.classify_listv);
        RecyclerView grid = main.findViewById(R.id.classify_griv);
        // Waits for server data in both lists: nine categories and the three sub-categories of the
        // first.
        await(() -> left.getAdapter().getItemCount() == 9 && "连衣裙,T恤,半身裙".equals(names(grid)));
        assertEquals("——  女装  ——", text(main, R.id.classify_griv_top_tv));
        assertTrue(selected(left, 0));

        row(left, 3).performClick();
        await(() -> "耳机,充电宝,手机壳".equals(names(grid)));
        assertEquals("——  数码  ——", text(main, R.id.classify_griv_top_tv));
        assertTrue(selected(left, 3));

        row(grid, 0).performClick();
        Intent list = nextStarted(main);
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("耳机", list.getStringExtra("searchName"));
        GoodsListActivity goods = open(GoodsListActivity.class, list);
        RecyclerView rows = goods.findViewById(R.id.goods_list_recyclerview);
        // Exactly these two goods ids, in this order, must come back for that name.
        await(() -> "100012,100015".equals(ids(rows)));

        // pull to refresh: the first category again, chosen and shown
        pullDown(main.findViewById(R.id.mSRL), 600);
        await(() -> "连衣裙,T恤,半身裙".equals(names(grid)));
        assertTrue(selected(left, 0));
    }

    @Test
    public void findFeedPagesToItsEndAndARowShares() {
        MainActivity main = open(MainActivity.class);
        tab(main, 2);
        RecyclerView feed = main.findViewById(R.id.find_RecyclerView);
        await(() -> feed.getAdapter().getItemCount() == 10);
        assertEquals("省钱小超", ((TextView) row(feed, 0).findViewById(R.id.fragment_find_name)).getText().toString());

        // The first page gave 10 rows and the next adds 2; a third request finds nothing, which
        // shows only as a toast.
        loadMore(feed, 2100);   // the feed asks after 2 s
        await(() -> feed.getAdapter().getItemCount() == 12);
        // Cleared so the end-of-data toast checked below cannot be one left over from earlier.
        ShadowToast.reset();
        loadMore(feed, 2100);   // the feed asks after 2 s
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, feed.getAdapter().getItemCount());

        // a new find tab (logged out and in again) starts from page 1
        MainActivity again = open(MainActivity.class);
        tab(again, 2);
        RecyclerView newFeed = again.findViewById(R.id.find_RecyclerView);
        await(() -> newFeed.getAdapter().getItemCount() == 10);

        // refresh starts over from page 1
        feed.scrollToPosition(0);
        later(20);
        // The feed was scrolled to the top first, so the drag is taken as a pull rather than a
        // list scroll.
        pullDown(feed, 2100);
        await(() -> feed.getAdapter().getItemCount() == 10);

        // share the second row
        row(feed, 1).findViewById(R.id.fragment_find_share_iv).performClick();
        Intent share = nextStarted(main);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The shared row's bean travels in a bundle under shareBundle; row 1 is goods 100012.
        FindBean bean = (FindBean) share.getBundleExtra("shareBundle").getSerializable("findBean");
        assertEquals("100012", bean.getId());
        ShareActivity card = open(ShareActivity.class, share);
        RecyclerView cards = card.findViewById(R.id.share_invite_RecyclerView);
        await(() -> cards.getAdapter().getItemCount() == 1);
        View view = row(cards, 0);
        assertEquals("数码控", ((TextView) view.findViewById(R.id.goods_name_tv)).getText().toString());
        // The card shows priceV as the current price and price as the after-coupon price.
        assertEquals("现价￥" + bean.getPriceV(), ((TextView) view.findViewById(R.id.goods_now_price_tv)).getText().toString());
        assertEquals("券后价￥" + bean.getPrice(), ((TextView) view.findViewById(R.id.goods_quan_final_price_tv)).getText().toString());
        assertNotNull(((android.widget.ImageView) view.findViewById(R.id.qrcode_iv)).getDrawable());
    }

    private static void tab(MainActivity main, int i) {
        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        ((LinearLayout) bar.getChildAt(2)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        later(20);
        // Scrolling first lets the RecyclerView bind the row; an unbound position would give a
        // null holder here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean selected(RecyclerView left, int position) {
        return row(left, position).findViewById(R.id.classify_hot_tv).isSelected();
    }

    private static String names(RecyclerView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view to read it, so the list ends scrolled to its last
            // item.
            b.append(i > 0 ? "," : "").append(((TextView) row(grid, i).findViewById(R.id.fragment_home_secondpager_gri_item_tv)).getText());
        }
        return b.toString();
    }

    private static String ids(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        // Reads the adapter's backing list, so ids come without binding any rows.
        for (Object g : ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getList()) {
            b.append(b.length() > 0 ? "," : "").append(((GoodsInforBean) g).getGoodsId());
        }
        return b.toString();
    }

    /** Pulls the view down past the threshold, lets go and waits out the screen's delay. */
    private static void pullDown(View target, long delay) {
        long t = android.os.SystemClock.uptimeMillis();
        // One finger goes from y 100 to 500 within 30 ms: a 400 px downward drag in two moves
        // before release.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 500, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 500, 0));
        later(delay);
    }
}
