/*
 * Base activity that builds every screen inside the shared activity_base layout. onCreate installs
 * that layout, binds its header and page-state views, sets mtoolbar as the support action bar,
 * passes saved state or intent extras to initParam, then wires the custom toolbar clicks. The
 * overridden setContentView then appends the subclass layout to the root LinearLayout. Subclasses
 * choose a header through InitBaseBar/MMToolbar, MyToolBar or initTitleBar, and drive a shared
 * empty/error overlay with changePageState. Right-side clicks and the reload button go to
 * toolbarRightEvent and reloadInterface, which the subclass sets.
 */
package com.norronor.pocketsuperman.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.mirkowu.basetoolbar.BaseToolbar;
import com.norronor.pocketsuperman.MainApp;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.utils.CustomProgressDialog;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created lazily by startProgressDialog and reused for every later show.
     */
    private CustomProgressDialog mProgressDialog = null;

    View mStateLayout;
    LinearLayout ll_page_state_empty, ll_page_state_error;
    Button btReload;
    /**
     * mtoolbar is the BaseToolbar at R.id.mtoolbar; mToolbar at R.id.mToolbar is a separate view
     * whose background the four-argument MMToolbar and every MyToolBar form set.
     */
    public BaseToolbar mtoolbar;
    View mToolbar;
    LinearLayout mRootBaseView;
    /**
     * Called by the error overlay's reload button without a null check, so it must be set before
     * that button can be clicked.
     */
    public ReloadInterface reloadInterface;
    /**
     * Every right-side click handler calls this directly, so set it before a right text or image
     * can be clicked.
     */
    public ToolbarRightEvent toolbarRightEvent;

    //自定义toolber view
    private ImageView goback_iv;
    TextView toolbar_center_tv;
    TextView toolbar_end_tv;
    ImageView toolbar_end_iv;

    //自定义title view
    TextView tvLeft;
    TextView tvMiddle;
    View titleView;

    /**
     * States the overlay can be switched to; NORMAL hides the overlay.
     */
    public enum PageState {
        // 加载正常
        NORMAL,
        // 加载为空
        EMPTY,
        // 加载错误
        ERROR;
    }

    public interface ReloadInterface {
        abstract void reloadClickListener();
    }

    public interface ToolbarRightEvent {
        abstract void ToolbarRightListener();
    }

    public void setReloadInterface(ReloadInterface reloadInterface) {
        this.reloadInterface = reloadInterface;
    }

    public void setToolbarRightEvent(ToolbarRightEvent toolbarRightEvent) {
        this.toolbarRightEvent = toolbarRightEvent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses super.setContentView because this class's own override only appends to
        // mRootBaseView, which is not found until initBaseView runs next.
        super.setContentView(R.layout.activity_base);
        initBaseView();
        setSupportActionBar(mtoolbar);

        // Saved state takes precedence; intent extras are used only when there is no saved state
        // and extras exist, so initParam may not run at all.
        if (savedInstanceState != null) {
            initParam(savedInstanceState);
        } else {
            if (getIntent() != null && getIntent().getExtras() != null) {
                initParam(getIntent().getExtras());
            }
        }

        //初始化toolbar
        initToolbar();
    }

    /**
     * Hook for reading arguments; it runs inside onCreate after the base views are bound and
     * before initToolbar.
     */
    protected void initParam(Bundle bundle) {
    }

    public void initBaseView() {
        mRootBaseView = (LinearLayout) findViewById(R.id.activity_base_root);
        mToolbar = findView(R.id.mToolbar);
        mtoolbar = findView(R.id.mtoolbar);

        titleView = findViewById(R.id.activity_base_title_bar);

        tvLeft = (TextView) findViewById(R.id.title_bart_tv_left);
        tvMiddle = (TextView) findViewById(R.id.title_bart_tv_middle);

        mStateLayout = findViewById(R.id.activity_base_state_layout);
        btReload = findViewById(R.id.state_layout_error_bt);
        ll_page_state_empty = findViewById(R.id.state_layout_empty);
        ll_page_state_error = findViewById(R.id.state_layout_error);
    }

    /**
     * Unchecked cast: the type comes from the assignment, so a mismatched view type fails with
     * ClassCastException at the caller.
     */
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout root's own params are dropped and MATCH_PARENT
        // in both directions is applied here instead.
        View view = getLayoutInflater().inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Before onCreate has run, the root is null and the view is silently discarded, so
        // subclasses must call super.onCreate first.
        if (mRootBaseView != null) {
            mRootBaseView.addView(view, params);
        }
    }

    public void TLog(String tag, String msg) {
        // Logs at info level only while MainApp.isDebug is true.
        if (MainApp.isDebug) {
            Log.i(tag, msg);
        }
    }

    /**
     * Shows the toolbar. When isShow is false, it instead makes the status and navigation bars
     * transparent, hides the system bars and hides the toolbar again.
     */
    public void InitBaseBar(Boolean isShow) {
        mtoolbar.setVisibility(View.VISIBLE);
        if (!isShow) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .transparentBar()
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
            mtoolbar.setVisibility(View.GONE);
        }
    }

    public void InitBaseBar(Boolean isShow, Boolean isShowGoBack, String title) {
        // With isShow false only the system bars change; the toolbar's visibility is left as it
        // was.
        if (!isShow) {
            ImmersionBar.with(this)
                    .transparentStatusBar()  //透明状态栏，不写默认透明色
                    .transparentBar()             //透明状态栏和导航栏，不写默认透明色
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        } else {
            // Shown case: white status bar with dark status icons, a transparent navigation bar
            // and fitsSystemWindows, then the toolbar is filled in white.
            ImmersionBar.with(this)
                    .statusBarColor(R.color.colorBarWhite)
                    .transparentNavigationBar()
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();

            //初始化toolber
            MMToolbar(isShow, isShowGoBack, title, R.color.colorBarWhite);
        }
    }

    /**
     * Same flow as the three-argument form, but the toolbar also gets rightImage.
     */
    public void InitBaseBar(Boolean isShow, Boolean isShowGoBack, String title, int rightImage) {
        if (!isShow) {
            ImmersionBar.with(this)
                    .transparentStatusBar()  //透明状态栏，不写默认透明色
                    .transparentBar()             //透明状态栏和导航栏，不写默认透明色
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.colorBarWhite)
                    .transparentNavigationBar()
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();

            //初始化toolber
            MMToolbar(isShow, isShowGoBack, title, rightImage, R.color.colorBarWhite);
        }
    }

    /**
     * Same flow again, with a right-side text instead of an image.
     */
    public void InitBaseBar(Boolean isShow, Boolean isShowGoBack, String title, String rightText) {
        if (!isShow) {
            ImmersionBar.with(this)
                    .transparentStatusBar()  //透明状态栏，不写默认透明色
                    .transparentBar()             //透明状态栏和导航栏，不写默认透明色
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.colorBarWhite)
                    .transparentNavigationBar()
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();

            //初始化toolber
            MMToolbar(isShow, isShowGoBack, title, rightText, R.color.colorBarWhite);
        }
    }

    /**
     * toolbar相关
     * @param isShow
     */
    public void ToolbarIsShow(Boolean isShow) {
        if (isShow) {
            mtoolbar.setVisibility(View.VISIBLE);
        } else {
            mtoolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the back button when isShowGoBack is false, then sets the back icon in any case.
     * Unlike the other two overloads, this one colours mToolbar rather than mtoolbar.
     */
    public void MMToolbar(Boolean isShow, Boolean isShowGoBack, String title, int colorId) {
        if (isShow) {
            if (!isShowGoBack) {
                mtoolbar.hideBackButton();
            }
            mtoolbar.setBackButton(R.mipmap.common_goback_ic);
            mtoolbar.setTitle(title);
            // getColor takes a colour resource id such as R.color.colorBarWhite, not a packed ARGB
            // value.
            mToolbar.setBackgroundColor(getResources().getColor(colorId));
            mtoolbar.setVisibility(View.VISIBLE);
        } else {
            mtoolbar.setVisibility(View.GONE);
        }
    }

    public void MMToolbar(Boolean isShow, Boolean isShowGoBack, String title, int rightImage, int colorId) {
        if (isShow) {
            if (!isShowGoBack) {
                mtoolbar.hideBackButton();
            }
            mtoolbar.setBackButton(R.mipmap.back);
            mtoolbar.setTitle(title);
            mtoolbar.setBackgroundColor(getResources().getColor(colorId));
            // The handler reads toolbarRightEvent at click time, so it may be set after this call
            // as long as it is set before the first click.
            mtoolbar.addRightImage(rightImage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbarRightEvent.ToolbarRightListener();
                }
            });
            mtoolbar.setVisibility(View.VISIBLE);
        } else {
            mtoolbar.setVisibility(View.GONE);
        }
    }

    public void MMToolbar(Boolean isShow, Boolean isShowGoBack, String title, String rightText, int colorId) {
        if (isShow) {
            if (!isShowGoBack) {
                mtoolbar.hideBackButton();
            }
            mtoolbar.setBackButton(R.mipmap.back);
            mtoolbar.setTitle(title);
            mtoolbar.setBackgroundColor(getResources().getColor(colorId));
            mtoolbar.addRightText(rightText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbarRightEvent.ToolbarRightListener();
                }
            });
            mtoolbar.setVisibility(View.VISIBLE);
        } else {
            mtoolbar.setVisibility(View.GONE);
        }
    }

    /**
     * titleLog false hides the whole title bar. Otherwise the middle text is set, and the left
     * view either closes the activity on click or is hidden when titleBack is false.
     */
    public void initTitleBar(boolean titleLog, boolean titleBack, String titleName) {
        if (titleLog) {
            if (!titleBack) {
                tvLeft.setVisibility(View.GONE);
            } else {
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            tvMiddle.setText(titleName);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     *自定义ToolBar
     */

    private void initToolbar() {
        // Runs in onCreate before any subclass layout is added, so these ids must come from
        // activity_base.
        goback_iv = (ImageView) findView(R.id.goback_iv);
        toolbar_center_tv = (TextView) findView(R.id.toolbar_center_tv);
        toolbar_end_tv = (TextView) findView(R.id.toolbar_end_tv);
        toolbar_end_iv = (ImageView) findView(R.id.toolbar_end_iv);

        goback_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar_end_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarRightEvent.ToolbarRightListener();
            }
        });

        toolbar_end_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 仅ToolBar
     * @param isShowToolBar
     * @param rightText
     * @param backgroundColor
     */
    public void MyToolBar(boolean isShowToolBar, String rightText, int backgroundColor) {
        // With isShowToolBar false nothing changes; no view is hidden.
        if (isShowToolBar) {
            goback_iv.setVisibility(View.VISIBLE);
            toolbar_end_tv.setText(rightText);
            mToolbar.setBackgroundColor(getResources().getColor(backgroundColor));
        }
    }

    public void MyToolBar(boolean isShowToolBar, String middleText, String rightText, int backgroundColor) {
        if (isShowToolBar) {
            toolbar_center_tv.setText(middleText);
            toolbar_end_tv.setText(rightText);
            toolbar_end_tv.setVisibility(View.VISIBLE);
            mToolbar.setBackgroundColor(getResources().getColor(backgroundColor));
        }
    }

    public void MyToolBar(boolean isShowToolBar, String middleText, int rightImage, int backgroundColor) {
        if (isShowToolBar) {
            toolbar_center_tv.setText(middleText);
            toolbar_end_iv.setImageResource(rightImage);
            toolbar_end_tv.setVisibility(View.VISIBLE);
            mToolbar.setBackgroundColor(getResources().getColor(backgroundColor));
        }
    }


    /**隐藏系统键盘
     *
     */
    public void hideSoftInput() {
        // Needs a focused view for its window token; with nothing focused the keyboard is left as
        // it is.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showInputMethod(){
        // Asks for the keyboard only when some view has focus, since showSoftInput targets that
        // view.
        if (getCurrentFocus()!=null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }

    /**
     * 打开加载框
     */
    public void startProgressDialog() {
        // Avoids showing a dialog on a window that is being torn down.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createDialog(this);
        }

        // Keeps repeated start calls from showing the same dialog twice before a stop.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 停止加载框
     */
    public void stopProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden, so it can be called
        // at any time.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 加载数据内容异常
     */
    public void changePageState(PageState pageState) {
        // ERROR and EMPTY act only while the overlay is GONE, so going straight from EMPTY to
        // ERROR leaves the empty view showing; pass through NORMAL first. An INVISIBLE overlay
        // matches none of the checks.
        switch (pageState) {
            case NORMAL:
                if (mStateLayout.getVisibility() == View.VISIBLE) {
                    mStateLayout.setVisibility(View.GONE);
                }
                break;
            case ERROR:
                if (mStateLayout.getVisibility() == View.GONE) {
                    mStateLayout.setVisibility(View.VISIBLE);
                    ll_page_state_error.setVisibility(View.VISIBLE);
                    // A new listener replaces the old one on each switch to ERROR and calls
                    // reloadInterface at click time.
                    btReload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadInterface.reloadClickListener();
                        }
                    });

                    ll_page_state_empty.setVisibility(View.GONE);
                }
                break;
            case EMPTY:
                if (mStateLayout.getVisibility() == View.GONE) {
                    mStateLayout.setVisibility(View.VISIBLE);
                    ll_page_state_error.setVisibility(View.GONE);
                    ll_page_state_empty.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
