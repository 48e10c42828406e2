package com.norronor.pocketsuperman;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.next.easynavigation.view.EasyNavigationBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher screen against the server stand-in, one user action per line on
 * standard input: tap ID | type ID TEXT | row LIST_ID N | tab N | scroll ID | pull ID | swipe ID N | clip TEXT | back | quit (ID: a view's id name,
 * button1/button2 for dialog buttons, or the text of a view that has no id). tap clicks the nearest parent that takes clicks (a tab's title:
 * the tab), on a pager the page in view; scroll takes a list to its end (the app loads more), pull refreshes it, swipe turns a pager to page N,
 * clip puts text on the clipboard as another app would and brings the app back to the front, back sends the back key to the window in front.
 * After each step it prints the screen (each showing dialog, the clipboard when it changed, an outside intent's data and extras) and saves a PNG of it
 * under target/start, or <buildDir>/start with -DbuildDir. Images that take a tap show as [image]. Not run by surefire: started by hand (README).
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
    private PrintStream out;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final File shots = new File(System.getProperty("buildDir", "target"), "start");
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    private int step;
    private Toast lastToast;
    private String lastClip;

    @Test
    public void run() throws Exception {
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shots.mkdirs();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show();
        settle();
        // the app may end its own process (System.exit, as MainActivity's double back does)
        Thread closed = new Thread(() -> out.println("== (app closed: it ended its process)"));
        Runtime.getRuntime().addShutdownHook(closed);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+", 3);
            if (a[0].isEmpty()) continue;
            if (a[0].equals("quit")) break;
            out.println("> " + line.trim());
            try {
                act(a);
            } catch (Exception | AssertionError e) {
                out.println("! " + e);
            }
            settle();
            if (screens.isEmpty()) break;
        }
        Runtime.getRuntime().removeShutdownHook(closed);
    }

    private void act(String[] a) {
        Activity top = top();
        switch (a[0]) {
            case "tap": {
                View v = find(a[1]);
                // a pager (or a view holding one, e.g. a banner): the page in view
                ViewPager pager = (ViewPager) first(v, p -> p instanceof ViewPager);
                if (pager != null) v = first(pager, p -> p.getParent() == pager);
                // a view that takes no clicks (a tab's title): the nearest parent that does
                up(v, View::isClickable).performClick();
                break;
            }
            case "type": ((TextView) find(a[1])).setText(a.length > 2 ? a[2] : ""); break;
            case "back": {
                // the key goes to the window in front that takes keys: a dialog or focusable popup, else the screen
                for (View w : windows()) {
                    View root = w.getRootView();
                    if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                }
                break;
            }
            case "scroll": {
                // the list, or the parent that scrolls it (a list in a scroll view), to its end, a screen at a time
                View list = up(find(a[1]), v -> v.canScrollVertically(1));
                scrollAll(list, 1);
                // what the next drawn frame does after a scroll (a refresh layout loads more at the end)
                ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
                // and a list, as a fling ends, settles there (its scroll state back to idle, where it checks for more)
                if (list instanceof RecyclerView) ((RecyclerView) list).smoothScrollBy(0, list.getHeight());
                break;
            }
            case "pull": {
                // the refresh layout's own refresh, as on letting go of a pull
                View layout = up(find(a[1]), v -> v instanceof SmartRefreshLayout || v instanceof XRecyclerView);
                // a pull starts at the list's top: the user goes back up to it first
                scrollAll(layout instanceof SmartRefreshLayout ? ((ViewGroup) layout).getChildAt(0) : layout, -1);
                if (layout instanceof SmartRefreshLayout) ((SmartRefreshLayout) layout).autoRefresh();
                else ((XRecyclerView) layout).setRefreshing(true);
                break;
            }
            case "swipe": ((ViewPager) first(find(a[1]), v -> v instanceof ViewPager)).setCurrentItem(Integer.parseInt(a[2])); break;
            case "clip": {
                // copied in another app, then this app back in front
                clipboard.setPrimaryClip(ClipData.newPlainText(null, a.length > 2 ? a[1] + " " + a[2] : a[1]));
                ActivityController<? extends Activity> screen = screens.get(screens.size() - 1);
                screen.pause().stop();
                screen.restart().resume();
                break;
            }
            case "tab": {
                View bar = first(top.getWindow().getDecorView(), v -> v instanceof EasyNavigationBar);
                ((ViewGroup) ((ViewGroup) bar).getChildAt(2)).getChildAt(Integer.parseInt(a[1])).performClick();
                break;
            }
            case "row": {
                View list = first(find(a[1]), v -> v instanceof RecyclerView || v instanceof AdapterView);
                int n = Integer.parseInt(a[2]);
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView.performClick();
                } else {
                    AdapterView<?> av = (AdapterView<?>) list;
                    av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
                }
                break;
            }
            default: out.println("? tap ID | type ID TEXT | row LIST_ID N | tab N | scroll ID | pull ID | swipe ID N | clip TEXT | back | quit");
        }
    }

    /** The device's part: run due work, bring up started screens, drop closed ones, wait for answers. */
    private void settle() throws Exception {
        // quiet for 2.5 s of the app's clock: its posted delays go up to 2 s
        for (int quiet = 0, round = 0; quiet < 25 && round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!screens.isEmpty()) frame();
            boolean changed = false;
            // what the screen in front started
            Activity from = screens.isEmpty() ? null : top();
            for (ShadowActivity.IntentForResult started; from != null && (started = shadowOf(from).getNextStartedActivityForResult()) != null; changed = true) {
                Intent next = started.intent;
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                    if (started.requestCode >= 0) callers.put(top(), from);
                } else if (started.requestCode >= 0 && next.getType() != null && next.getType().startsWith("image/")) {
                    // the phone's gallery: the user picks a picture
                    shadowOf(from).receiveResult(next, Activity.RESULT_OK, new Intent().setData(picture()));
                } else {
                    out.println("(outside the app: " + next + extras(next) + ")");
                }
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    boolean wasTop = i == screens.size() - 1;
                    ActivityController<? extends Activity> c = screens.remove(i);
                    Activity caller = callers.remove(c.get());
                    if (caller != null) {
                        shadowOf(caller).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    (wasTop ? c.pause().stop() : c).destroy();
                    if (wasTop && !screens.isEmpty()) screens.get(screens.size() - 1).restart().resume();
                    changed = true;
                }
            }
            boolean waiting = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
            Thread.sleep(waiting ? 50 : 20); // and real time for pictures loading on their own threads
            quiet = changed || waiting ? 0 : quiet + 1;
        }
        show();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screens.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** A picture in the phone's gallery. */
    private Uri picture() throws Exception {
        File file = new File(shots, "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x33, 0x99, 0xff));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        return Uri.fromFile(file);
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private void show() throws Exception {
        if (screens.isEmpty()) {
            out.println("== (app closed)");
            return;
        }
        Activity top = top();
        out.println("== " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView(), "  ");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            String text = ShadowToast.getTextOfLatestToast();
            out.println("  toast: " + (text != null ? text : texts(toast.getView())));
        }
        ClipData clip = clipboard.getPrimaryClip();
        String copied = clip == null || clip.getItemCount() == 0 ? null : String.valueOf(clip.getItemAt(0).coerceToText(app));
        if (copied != null && !copied.equals(lastClip)) out.println("  clipboard: " + (lastClip = copied));
        for (Map.Entry<String, View> over : overlays().entrySet()) {
            out.println("  " + over.getKey() + ":");
            print(over.getValue(), "    ");
        }
        Bitmap bitmap = frame();
        File file = new File(shots, String.format("%02d-%s.png", ++step, top.getClass().getSimpleName()));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.println("  (" + file + ")");
    }

    /** The screen in front drawn, as a phone draws a frame: what moves by frames (a pager turning a page) moves on. */
    private Bitmap frame() {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Shown texts with their id names; lists as rows; of a ViewPager only the page in view. */
    private void print(View v, String indent) {
        if (v == null || !v.isShown()) return;
        if (v instanceof RecyclerView || v instanceof AdapterView) {
            // a list without an id goes by its parent's (e.g. the pay-password keypad)
            out.println(indent + "list " + (v.getId() != View.NO_ID ? name(v) : name((View) v.getParent())) + ":");
            ViewGroup list = (ViewGroup) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int n = v instanceof RecyclerView ? ((RecyclerView) v).getChildAdapterPosition(row)
                        : ((AdapterView<?>) v).getFirstVisiblePosition() + i;
                out.println(indent + "  row " + n + ": " + texts(row));
            }
        } else if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (text.length() > 0 || hint != null || v instanceof EditText) {
                out.println(indent + name(v) + ": " + (text.length() > 0 ? text : "(" + hint + ")"));
            }
        } else if (v instanceof ImageView && v.isClickable() && v.getId() != View.NO_ID) {
            out.println(indent + name(v) + ": [image]");
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (!inView(c)) continue;
                print(c, indent);
            }
        }
    }

    private String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) s.append(s.length() > 0 ? " | " : "").append(t);
        }
        return s.toString();
    }

    private String name(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try {
            return app.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /** The shown view of that id name: in an open dialog or popup first, then on the screen. */
    private View find(String idName) {
        int appId = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        int id = appId != 0 ? appId : app.getResources().getIdentifier(idName, "id", "android"); // dialog buttons: button1...
        for (View root : windows()) {
            // a view without an id goes by its text, e.g. tap 确定
            View found = first(root, v -> id != 0 ? v.getId() == id : v instanceof TextView && ((TextView) v).getText().toString().equals(idName));
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no shown view " + idName);
    }

    /** The shown windows, the one in front first: open dialogs and popups, then the screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>(overlays().values());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** What is open above the screen: its showing dialogs (the latest first), a showing popup window. */
    private Map<String, View> overlays() {
        Map<String, View> roots = new LinkedHashMap<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View decor = shown.get(i).getWindow().getDecorView();
            // a dialog of a screen behind (its window token that screen's) is not in view
            boolean ours = shown.get(i).isShowing() && ((WindowManager.LayoutParams) decor.getLayoutParams()).token == top().getWindow().getAttributes().token;
            if (ours && !roots.containsValue(decor)) roots.put(roots.isEmpty() ? "dialog" : "dialog " + (roots.size() + 1), decor);
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.put("popup", popup.getContentView());
        return roots;
    }

    /** Not a pager's page out of view. */
    private static boolean inView(View v) {
        View pager = v.getParent() instanceof ViewPager ? (View) v.getParent() : null;
        return pager == null || v.getLeft() <= pager.getScrollX() && v.getRight() > pager.getScrollX();
    }

    /** The view itself or its nearest parent that matches; the view itself if none does. */
    private static View up(View v, Predicate<View> match) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (match.test(p)) return p;
        }
        return v;
    }

    /** Scrolls the view as far as it goes (1 down, -1 up), a screen at a time. */
    private static void scrollAll(View v, int direction) {
        while (v.canScrollVertically(direction)) v.scrollBy(0, direction * Math.max(1, v.getHeight()));
    }

    /** An intent's data and its text and link extras, with those of the intent a chooser carries (what is shared). */
    private static String extras(Intent intent) {
        StringBuilder s = new StringBuilder(intent.getDataString() != null ? " data=" + intent.getDataString() : "");
        Bundle extras = intent.getExtras();
        for (String key : extras != null ? extras.keySet() : new ArrayList<String>()) {
            Object value = extras.get(key);
            if (value instanceof CharSequence || value instanceof Uri || value instanceof Intent) s.append(" ").append(key).append("=").append(value);
            if (value instanceof Intent) s.append(extras((Intent) value));
        }
        return s.toString();
    }

    private static View first(View v, Predicate<View> match) {
        if (v == null || !v.isShown() || !inView(v)) return null;
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = first(((ViewGroup) v).getChildAt(i), match);
            if (f != null) return f;
        }
        return null;
    }
}
