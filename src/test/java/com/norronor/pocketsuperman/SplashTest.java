/*
 * Drives the launcher screen and the first-run guide under Robolectric, using the base class
 * helpers to open screens, click views, log in and read the next started intent. Stored
 * preferences persist across launches within a test, so each launch in the first test depends on
 * the ones before it. The granted test follows the route from guide to login to main, and checks
 * that the app token is created once, stored and sent as a common OkGo header.
 */
package com.norronor.pocketsuperman;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.norronor.pocketsuperman.activity.MainActivity;
import com.norronor.pocketsuperman.activity.SplashActivity;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.activity.guide.GuideNewActivity;
import com.norronor.pocketsuperman.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen's routes and the first-run guide. */
public class SplashTest extends AppTestBase {
    /**
     * Granting these before launch stops the launcher from asking for them. The denied test leaves
     * them ungranted, so a request is raised that it can answer.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void grantedRunsGoToGuideThenLoginOrMain() {
        // Granted up front, so the only thing that picks the route is the stored state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);

        // first run of this version: a token is made, sent as header, and the guide opens
        assertEquals(GuideNewActivity.class.getName(), launch().getComponent().getClassName());
        String token = PreferenceUtils.getString("APP_TOKEN");
        assertFalse(token.isEmpty());
        // The stored token must match the header, or requests would carry a different token than
        // the one kept.
        assertEquals(token, OkGo.getInstance().getCommonHeaders().headersMap.get("APP_TOKEN"));

        // later run, logged out: login, same token
        assertEquals(UserLoginActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(token, PreferenceUtils.getString("APP_TOKEN"));

        // later run, logged in: main
        login("1001");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsToastAndClose() {
        SplashActivity splash = open(SplashActivity.class);
        // With nothing granted, the launcher asks for permissions, and this request is the one to
        // answer.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // One denial for each requested permission, so the array length matches the request.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Runs the posted work that shows the toast.
        shadowOf(Looper.getMainLooper()).idle();

        // utilcode's toast carries its text in its own view
        assertTrue(ShadowToast.showedCustomToast("抱歉！进入App需要您允许基础权限！", android.R.id.message));
        // Closing is delayed: the screen is still open at once and finishing after 1500 ms.
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        // Denial stores no token.
        assertEquals("", PreferenceUtils.getString("APP_TOKEN"));
    }

    @Test
    public void guidePagesShowSkipThenStart() {
        GuideNewActivity guide = open(GuideNewActivity.class);
        // The banner holds the ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.guide_banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            // Example: pages 0 and 1 show skip and hide start, while page 2, the last, shows start
            // and hides skip.
            assertEquals(page < 2 ? View.VISIBLE : View.GONE, guide.findViewById(R.id.skip_tv).getVisibility());
            assertEquals(page < 2 ? View.GONE : View.VISIBLE, guide.findViewById(R.id.nowStart_btn).getVisibility());
        }
        click(guide, R.id.nowStart_btn);
        assertEquals(UserLoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Once logged in, skip leads to main rather than login.
        login("1001");
        GuideNewActivity again = open(GuideNewActivity.class);
        click(again, R.id.skip_tv);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    /** Opens the launcher screen, lets its 50 ms pass and returns what it started; it closes itself. */
    private static Intent launch() {
        SplashActivity splash = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Checks that the launcher has closed itself before reading what it started.
        assertTrue(splash.isFinishing());
        return nextStarted(splash);
    }
}
