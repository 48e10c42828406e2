/*
 * Exercises MainActivity and the screens it leads to under Robolectric, using the AppTestBase
 * helpers to log a user id in, open activities, click views, read the next started intent and
 * await conditions. Each test acts on real views and then idles the main looper, so posted work
 * such as fragment transactions, clipboard checks and delayed refreshes runs before the
 * assertions. The private helpers at the end do the view lookups. tab clicks one item of the
 * navigation bar. assertShown counts the visible fragments in the bar's container. searchDialog
 * scans every dialog shown so far, and myNotices turns the notice pager to its second page and
 * returns that page's list.
 */
package com.norronor.pocketsuperman;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.view.EasyNavigationBar;
import com.norronor.pocketsuperman.activity.MainActivity;
import com.norronor.pocketsuperman.activity.commactivity.NoticeActivity;
import com.norronor.pocketsuperman.activity.commactivity.SearchActivity;
import com.norronor.pocketsuperman.activity.user.UserFindPassWdActivity;
import com.norronor.pocketsuperman.bean.InformBean;
import com.norronor.pocketsuperman.dialog.IndexSearchDialog;
import com.norronor.pocketsuperman.fragment.classify.ClassifyMainNewFragment;
import com.norronor.pocketsuperman.fragment.find.FindMainFragment;
import com.norronor.pocketsuperman.fragment.home.HomeMainFragment;
import com.norronor.pocketsuperman.fragment.inform.InformOtherFragment;
import com.norronor.pocketsuperman.fragment.user.UserMainNewFragment;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell: the four tabs, the top bar, the clipboard search dialog, leaving by back, the notices and the screens' toolbar. */
public class MainShellTest extends AppTestBase {

    @Test
    public void tabsSwitchTheirFragmentsAndTheTopBarFollows() {
        login("1001");
        MainActivity main = open(MainActivity.class);
        View topBar = main.findViewById(R.id.main_toolbar_cl);
        // The home tab is the one shown right after the activity starts, before any tab is
        // clicked.
        assertShown(main, HomeMainFragment.class);
        // one search bar: the home tab's own stays hidden under the shell's
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.main_search_tv).isShown());

        // Tab indices follow the navigation bar's item order: 0 home, 1 classify, 2 find, 3 user.
        // The shell's top bar is visible on 1 and 2 and gone on 3.
        tab(main, 1);
        assertShown(main, ClassifyMainNewFragment.class);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        tab(main, 3);
        assertShown(main, UserMainNewFragment.class);
        assertEquals(View.GONE, topBar.getVisibility());
        tab(main, 2);
        assertShown(main, FindMainFragment.class);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        tab(main, 0);
        assertShown(main, HomeMainFragment.class);

        // With the home tab back, the shell's search and news views each start one activity.
        // nextStarted consumes the queued intent, so each assertion sees only the intent from the
        // click just made.
        click(main, R.id.main_search_tv);
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.main_news_rl);
        assertEquals(NoticeActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // the home tab's own bar: the news area hides the new-message dot, the search view searches
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        // The new-message dot is forced visible first, so that the click's effect of hiding it can
        // be observed.
        home.findViewById(R.id.news_top_iv).setVisibility(View.VISIBLE);
        home.findViewById(R.id.main_news_rl).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.news_top_iv).getVisibility());
        home.findViewById(R.id.main_search_tv).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void backTwiceLeaves() {
        login("1001");
        MainActivity main = open(MainActivity.class);
        // other keys (volume) go on to the system's own handling
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back press only shows the toast. The app must keep the time of this press so
        // the second press can be compared with it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // a second press within 2.5 s leaves the app
        SecurityManager before = System.getSecurityManager();
        // checkExit throws, which turns the app's System.exit into a SecurityException carrying
        // the exit status. checkPermission is emptied so that installing this manager, and any
        // other permission check made meanwhile, does not fail.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String left = null;
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException e) {
            left = e.getMessage();
        } finally {
            // The previous manager is restored in finally, so later tests do not inherit one that
            // blocks exit.
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", left);
    }

    @Test
    public void clipboardTextOpensTheSearchDialogOnce() {
        login("1001");
        clip("蓝牙耳机");
        // setup() runs create, start and resume, and the idle lets the clipboard check posted
        // during startup show its dialog.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        Dialog dialog = searchDialog();
        assertTrue(dialog.isShowing());
        assertEquals("蓝牙耳机", ((TextView) dialog.findViewById(R.id.goods_title_tv)).getText().toString());
        dialog.findViewById(R.id.taobao_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent search = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("taobao", search.getStringExtra("channelName"));
        assertEquals("蓝牙耳机", search.getStringExtra("searchName"));

        // the same text again: no dialog
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(searchDialog().isShowing());

        // other text: the dialog again; JD and Pinduoduo name their channels, cancel only closes
        clip("口红");
        controller.pause().resume();
        // Each new clip plus a resume brings up a fresh dialog. Its channel buttons set
        // channelName and carry the clipped text as searchName.
        searchDialog().findViewById(R.id.dialog_jd_iv).performClick();
        assertEquals("jd", nextStarted(main).getStringExtra("channelName"));
        clip("面膜");
        controller.pause().resume();
        searchDialog().findViewById(R.id.dialog_pinduoduo_iv).performClick();
        search = nextStarted(main);
        assertEquals("pinduoduo", search.getStringExtra("channelName"));
        assertEquals("面膜", search.getStringExtra("searchName"));
        clip("香水");
        controller.pause().resume();
        dialog = searchDialog();
        dialog.findViewById(R.id.dialog_cancel_iv).performClick();
        assertFalse(dialog.isShowing());
        // Cancel dismisses without queuing any intent, so nextStarted has nothing and returns
        // null.
        assertNull(nextStarted(main));
    }

    @Test
    public void myNoticesPageOnRefreshStartOverAndReopenAtPageOne() {
        login("1004");   // 12 notices of its own
        NoticeActivity notices = open(NoticeActivity.class);
        XRecyclerView mine = myNotices(notices);
        // The first page holds 10 of the user's 12 notices. Loading more appends the remaining 2,
        // which keeps the order from notice 1 to notice 12.
        await(() -> mine.getAdapter().getItemCount() == 10);
        loadMore(mine, 1100);   // the next page goes under the first
        await(() -> mine.getAdapter().getItemCount() == 12);
        assertEquals("收益到账1", notice(mine, 0));
        assertEquals("收益到账12", notice(mine, 11));

        // Refreshing must replace the list rather than append to it: after 1100 ms the count is
        // back to 10 and row 0 is notice 1 again.
        mine.setRefreshing(true);   // refresh shows the first page alone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await(() -> mine.getAdapter().getItemCount() == 10 && "收益到账1".equals(notice(mine, 0)));
        // After the refresh, load-more continues from page two, giving 12 rows and not 10 or 22,
        // so the page counter was reset by the refresh.
        loadMore(mine, 1100);
        await(() -> mine.getAdapter().getItemCount() == 12);

        // the screen opened again starts at the first page
        XRecyclerView again = myNotices(open(NoticeActivity.class));
        await(() -> again.getAdapter().getItemCount() == 10 && "收益到账1".equals(notice(again, 0)));
    }

    @Test
    public void baseToolbarIsWhiteAndTheKeyboardShows() {
        UserFindPassWdActivity screen = open(UserFindPassWdActivity.class);
        int white = screen.getResources().getColor(R.color.colorBarWhite);
        assertEquals(white, ((ColorDrawable) screen.findViewById(R.id.mToolbar).getBackground()).getColor());
        // Both InitBaseBar overloads, one with a text right item and one with an icon right item,
        // must leave the toolbar background white.
        screen.InitBaseBar(true, true, "找回密码", "完成");
        assertEquals(white, ((ColorDrawable) screen.mtoolbar.getBackground()).getColor());
        screen.InitBaseBar(true, true, "找回密码", R.mipmap.back);
        assertEquals(white, ((ColorDrawable) screen.mtoolbar.getBackground()).getColor());

        View phone = screen.findViewById(R.id.findBackPassWord_userphone_et);
        phone.requestFocus();
        // Besides requestFocus, the shadow is told the focused view, so getCurrentFocus reports
        // the phone field on the activity as well.
        shadowOf(screen).setCurrentFocus(phone);
        screen.showInputMethod();
        assertTrue(shadowOf((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    /** The 其它通知 page's list, that page shown. */
    private static XRecyclerView myNotices(NoticeActivity notices) {
        ((ViewPager) notices.findViewById(R.id.viewpager_inform)).setCurrentItem(1);
        // The idle lets the pager attach the fragment of the newly selected page, so that its view
        // exists. The method returns null when no InformOtherFragment is attached.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformOtherFragment) return f.getView().findViewById(R.id.fragment_inform_rlv);
        }
        return null;
    }

    private static String notice(XRecyclerView list, int i) {
        // Reads the adapter's backing list instead of the laid-out rows, so names can be checked
        // at any position without laying the list out.
        return ((InformBean) ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getList().get(i)).getName();
    }

    /** The clipboard search dialog last shown. */
    private static Dialog searchDialog() {
        Dialog last = null;
        // getShownDialogs keeps dialogs that have since been dismissed, so the loop keeps the last
        // IndexSearchDialog and returns null only when none was ever shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof IndexSearchDialog) last = d;
        }
        return last;
    }

    /**
     * The clip label "t" does not matter here; only the text is read back by the app.
     */
    private static void clip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", text));
    }

    private static void tab(MainActivity main, int i) {
        // Child 2 of EasyNavigationBar is the LinearLayout holding the tab items, and i indexes
        // into it. The idle then runs the resulting fragment transaction.
        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        ((LinearLayout) bar.getChildAt(2)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of that class is shown, every other tab's fragment hidden. */
    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        // Only fragments in the bar's container that are not hidden are counted. Exactly one must
        // be found, it must be of the expected class, and its view must actually be on screen.
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == EasyNavigationBar.CONTAINER_ID && !f.isHidden()) {
                shown++;
                assertEquals(type, f.getClass());
                assertTrue(f.getView().isShown());
            }
        }
        assertEquals(1, shown);
    }
}
