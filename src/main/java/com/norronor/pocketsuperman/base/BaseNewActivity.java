/*
 * Base activity that wraps every subclass layout in a shared shell: a title bar with back, title
 * and right-hand text, a divider line, and a SmartRefreshLayout. onCreate sets the shell itself,
 * and the overridden setContentView then puts the subclass layout inside mbaseSrl. The class also
 * hides the soft keyboard on taps outside chosen EditTexts, and it keeps two lazily created
 * loading dialogs that are reused for the activity's whole life. Subclasses must call
 * super.onCreate before their own setContentView, because mbaseSrl only exists after it.
 */
package com.norronor.pocketsuperman.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.utils.CustomProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 大部分界面的基类。外壳布局 activity_base_new：标题栏（返回 back_iv、标题 mTitle、右侧文字 mRight）、
 * 分隔线 toolbar_line，下面是 mbaseSrl（SmartRefreshLayout），子类 setContentView 的布局放在它里面。
 * 默认 mbaseSrl 不能下拉刷新、不能加载更多，需要的子类自己打开。
 * initView/initData/initEvent 不会自动调用，子类在 setContentView 之后自己调用。
 */
public class BaseNewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Default orange bar background set in onCreate; setWhiteToolbar later swaps it for white with
     * TOOLBAR_TEXT_DARK text.
     */
    private static final int TOOLBAR_COLOR = Color.parseColor("#FFFD501C");
    private static final int TOOLBAR_TEXT_DARK = Color.parseColor("#FF333333");

    private View toolbar;
    public ImageView back_iv;
    public TextView mTitle;
    public TextView mRight;
    public View toolbar_line;
    public SmartRefreshLayout mbaseSrl;
    public PromptDialog promptDialog;

    private CustomProgressDialog mProgressDialog = null;
    private ProgressDialog mLoadingDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 外壳直接交给父类；子类的 setContentView 走下面的重写，放进 mbaseSrl
        super.setContentView(R.layout.activity_base_new);
        toolbar = findViewById(R.id.base_new_toolbar);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mRight = (TextView) findViewById(R.id.mRight);
        toolbar_line = findViewById(R.id.toolbar_line);
        mbaseSrl = (SmartRefreshLayout) findViewById(R.id.mbaseSrl);

        // Both refresh and load-more start switched off; a subclass that needs pulling turns them
        // back on itself.
        mbaseSrl.setEnablePureScrollMode(true);
        mbaseSrl.setEnableRefresh(false);
        mbaseSrl.setEnableLoadMore(false);

        back_iv.setOnClickListener(this);
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolBarRightEvent();
            }
        });

        promptDialog = new PromptDialog(this);
        // This must run after all findViewById calls, since it colours the toolbar, both texts,
        // the back arrow and the status bar.
        setToolbarColors(TOOLBAR_COLOR, Color.WHITE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so its root layout params are dropped and
        // replaced by MATCH_PARENT on both sides. Each call adds another child to mbaseSrl; it
        // does not replace an earlier one.
        View content = getLayoutInflater().inflate(layoutResID, null);
        mbaseSrl.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * An unchecked cast: a view of the wrong type shows up as a ClassCastException where the
     * caller assigns the result.
     */
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    /**
     * 子类要调 super.onClick(v)：这里处理标题栏的返回。
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here; any other id is left to the subclass's own onClick.
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    /**
     * 点标题栏右侧文字 mRight 时调用。
     */
    public void mToolBarRightEvent() {
    }

    /**
     * 滑动返回开关。本工程没有滑动返回，这里只留给子类声明，基类不读它。
     */
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * true 隐藏整个标题栏（连分隔线），false 显示。
     */
    public void hideToolbar(boolean hide) {
        int visibility = hide ? View.GONE : View.VISIBLE;
        toolbar.setVisibility(visibility);
        toolbar_line.setVisibility(visibility);
    }

    /**
     * 白底标题栏：深色标题、深色返回箭头；状态栏也换成白底深色图标（API 23 起）。
     */
    public void setWhiteToolbar() {
        setToolbarColors(Color.WHITE, TOOLBAR_TEXT_DARK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // The light-status-bar flag is ORed in, so any system UI flags already set stay in
            // place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void setToolbarColors(int background, int textColor) {
        toolbar.setBackgroundColor(background);
        mTitle.setTextColor(textColor);
        mRight.setTextColor(textColor);
        // SRC_IN tints every opaque pixel of the arrow with the text colour while keeping the
        // arrow's shape.
        back_iv.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(background);
        }
    }

    /**
     * 子类返回这些 EditText 的 id：其中一个有焦点时，点到它们以外的地方就收起键盘。
     */
    public int[] hideSoftByEditViewIds() {
        return null;
    }

    /**
     * 点在这些 View 上不收起键盘（一般就是上面那些 EditText）。
     */
    public View[] filterViewByIds() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs once per gesture, on ACTION_DOWN only, and the event is always passed to
        // super, so the tap still reaches its target. For example, with ids {A} and filter views
        // [edit A], a tap on a button while A has focus hides the keyboard, but a tap inside A
        // does not.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] ids = hideSoftByEditViewIds();
            View focus = getCurrentFocus();
            if (ids != null && focus instanceof EditText && isIdIn(focus.getId(), ids)
                    && !isTouchOnViews(filterViewByIds(), ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isIdIn(int id, int[] ids) {
        for (int one : ids) {
            if (one == id) {
                return true;
            }
        }
        return false;
    }

    private boolean isTouchOnViews(View[] views, MotionEvent ev) {
        if (views == null) {
            return false;
        }
        int[] location = new int[2];
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.getLocationOnScreen(location);
            float x = ev.getRawX();
            float y = ev.getRawY();
            // Raw screen coordinates are compared with getLocationOnScreen, and both edges count
            // as inside. A view at (100,200) of size 50x40 covers x 100–150 and y 200–240.
            if (x >= location[0] && x <= location[0] + view.getWidth()
                    && y >= location[1] && y <= location[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开加载框
     */
    public void startProgressDialog() {
        // No dialog is shown while the activity is finishing; otherwise one CustomProgressDialog
        // is created on first use and then reused.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createDialog(this);
        }
        // Calling this again while the dialog is already up does nothing, so overlapping requests
        // still give a single dialog.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 停止加载框
     */
    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 带文字的加载框，如“正在提交...”。
     */
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Not cancelable, so the back key cannot dismiss it; only dismissLoading closes it.
            mLoadingDialog.setCancelable(false);
        }
        // The message is replaced on every call, even while the dialog is already showing.
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
