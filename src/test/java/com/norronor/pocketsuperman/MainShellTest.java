package com.norronor.pocketsuperman;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.view.EasyNavigationBar;
import com.norronor.pocketsuperman.activity.MainActivity;
import com.norronor.pocketsuperman.activity.commactivity.NoticeActivity;
import com.norronor.pocketsuperman.activity.commactivity.SearchActivity;
import com.norronor.pocketsuperman.dialog.IndexSearchDialog;
import com.norronor.pocketsuperman.fragment.classify.ClassifyMainNewFragment;
import com.norronor.pocketsuperman.fragment.find.FindMainFragment;
import com.norronor.pocketsuperman.fragment.home.HomeMainFragment;
import com.norronor.pocketsuperman.fragment.user.UserMainNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell: the four tabs, the top bar, the clipboard search dialog and leaving by back. */
public class MainShellTest extends AppTestBase {

    @Test
    public void tabsSwitchTheirFragmentsAndTheTopBarFollows() {
        login("1001");
        MainActivity main = open(MainActivity.class);
        View topBar = main.findViewById(R.id.main_toolbar_cl);
        assertShown(main, HomeMainFragment.class);
        // one search bar: the home tab's own stays hidden under the shell's
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.main_search_tv).isShown());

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

        click(main, R.id.main_search_tv);
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.main_news_rl);
        assertEquals(NoticeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void backTwiceLeaves() {
        login("1001");
        MainActivity main = open(MainActivity.class);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // a second press within 2.5 s leaves the app
        SecurityManager before = System.getSecurityManager();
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
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", left);
    }

    @Test
    public void clipboardTextOpensTheSearchDialogOnce() {
        login("1001");
        clip("蓝牙耳机");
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
        assertNull(nextStarted(main));
    }

    /** The clipboard search dialog last shown. */
    private static Dialog searchDialog() {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof IndexSearchDialog) last = d;
        }
        return last;
    }

    private static void clip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", text));
    }

    private static void tab(MainActivity main, int i) {
        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        ((LinearLayout) bar.getChildAt(2)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of that class is shown, every other tab's fragment hidden. */
    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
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
