package com.norronor.pocketsuperman;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.config.NetApiConfig;
import com.norronor.pocketsuperman.utils.common.CountDownOfTimeUtils;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import fyapp.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app under Robolectric against the server stand-in, started once on this machine. */
@RunWith(AppRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    /** The seeded user of stubs/server/data.json. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    @Before
    public void startServer() {
        // one server for the JVM, whichever Robolectric sandbox loaded this class (AppRunner keeps
        // fyapp.server outside the sandboxes)
        synchronized (System.class) {
            Object running = System.getProperties().get("fyapp.server");
            if (running == null) {
                running = StubServer.start(Integer.getInteger("fyapp.port", 18080));
                System.getProperties().put("fyapp.server", running);
            }
            server = (StubServer) running;
        }
        server.reset();
        // the send-code countdown is static: one a test left running must not block the next
        CountDownOfTimeUtils.limitTime = 60;
    }

    /** A request of a finished test must not answer into the next one. */
    @After
    public void cancelRequests() {
        OkGo.getInstance().cancelAll();
    }

    /** Lets frames and posted delays run. */
    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Scrolls to the last row and stops there, which asks for more, then waits out the screen's delay. */
    protected static void loadMore(RecyclerView list, long delayMs) {
        later(20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        later(20);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        later(delayMs);
    }

    /** Idles the main looper until the condition holds: OkGo answers arrive on it. */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void awaitToast(final String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the server answers on a path of NetApiConfig, read straight over HTTP. */
    protected static String post(String url, String... params) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(url).post(form.build()).build()).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A goods row of the home list, parsed as the app parses it. */
    protected static GoodsInforBean firstGoods() {
        return JsonUtils.GoodsInforUtil(post(NetApiConfig.IndexGuessLike, "pageNo", "1"), false).get(0);
    }

    protected static void login(String userId) {
        Sp_UserIdUtil.sp_setUserId(RuntimeEnvironment.getApplication(), userId);
        MainApp.getInstance().initOkgo();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
