/*
 * Hosts the app's four top-level tabs under a shared search toolbar and handles screen-wide
 * events. onCreate inflates the layout, wires the toolbar clicks, then builds the bottom
 * navigation bar, whose tab listener hides the toolbar on the last tab. Between onPause and
 * onResume the last clipboard text offered for search is saved and restored, so the search dialog
 * appears only when the clipboard holds new text. A back press needs a second press within 2.5
 * seconds to exit, and destroying the screen cancels pending OkGo requests.
 */
package com.norronor.pocketsuperman.activity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.next.easynavigation.view.EasyNavigationBar;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.commactivity.NoticeActivity;
import com.norronor.pocketsuperman.activity.commactivity.SearchActivity;
import com.norronor.pocketsuperman.config.CommNetApi;
import com.norronor.pocketsuperman.config.UserInfo;
import com.norronor.pocketsuperman.dialog.IndexSearchDialog;
import com.norronor.pocketsuperman.fragment.classify.ClassifyMainNewFragment;
import com.norronor.pocketsuperman.fragment.find.FindMainFragment;
import com.norronor.pocketsuperman.fragment.home.HomeMainFragment;
import com.norronor.pocketsuperman.fragment.user.UserMainNewFragment;
import com.norronor.pocketsuperman.update.Update;
import com.norronor.pocketsuperman.utils.PreferenceUtils;
import com.norronor.pocketsuperman.utils.common.ClipDataUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.system.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @function 一级界面
 */
public class MainActivity extends AppCompatActivity {

    private Activity mContext;

    /**
     * 顶部文本搜索
     */
    private TextView main_search_tv;
    private RelativeLayout main_news_rl;
    /**
     * Badge on the notice entry; it starts invisible and is hidden again whenever the notice entry
     * is tapped.
     */
    private TextView news_top_iv;

    /**
     * 输入框容器
     */
    private ConstraintLayout main_toolbar_cl;

     /*双击退出app*/

    long exitTime = 0;

    /**
     * Built in initBottom and exposed through getNavigationBar so other code can reach the same
     * instance.
     */
    private EasyNavigationBar navigationBar;

    /**
     * 自定义导航栏title
     */
    private String[] tabText = {"首页", "分类", "发现", "我的"};

    /**
     * 自定义未选中时导航栏图标
     */
    private int[] normalIcon = {
            R.mipmap.index_n_ic,
            R.mipmap.classify_n_ic,
            R.mipmap.find_n_ic,
            R.mipmap.user_n_ic
    };

    /**
     * 自定义导航栏选中时图标
     */
    private int[] selectIcon = {
            R.mipmap.index_y_ic,
            R.mipmap.classify_y_ic,
            R.mipmap.find_y_ic,
            R.mipmap.user_y_ic
    };

    /**
     * fragment集合
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Holds the latest dialog created by showSearchDialog so onPause can dismiss it; stays null
     * until clipboard text first triggers one.
     */
    private IndexSearchDialog indexSearchDialog = null;
    /**
     * Last clipboard text already offered for search; loaded from preferences in onResume, saved
     * in onPause, and compared with the clipboard so the same text is not offered twice.
     */
    private String clipName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;


        //设置状态栏背景
        StatusBarUtil.immersive(this, getResources().getColor(R.color.white), 0f);

        // Looked up before initBottom because the tab click listener toggles this container's
        // visibility.
        main_toolbar_cl = (ConstraintLayout) findViewById(R.id.main_toolbar_cl);

        initToolBar();
        initBottom();

        CommNetApi.queryBeiAnByNet(this);

    }

    /**
     * 底部导航器
     */
    private void initBottom() {
        navigationBar = (EasyNavigationBar) findViewById(R.id.navigationBar);

        // Order matters: index i of this list, tabText, normalIcon and selectIcon describe the
        // same tab, and the listener below relies on index 3 being the user tab.
        fragments.add(new HomeMainFragment());
        fragments.add(new ClassifyMainNewFragment());
        fragments.add(new FindMainFragment());
        fragments.add(new UserMainNewFragment());

        navigationBar
                .titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .normalTextColor(Color.parseColor("#555c67"))
                .selectTextColor(Color.parseColor("#ef493a"))
                .lineColor(Color.parseColor("#50d9d9d9"))
                .addIconSize(40)
                .mode(0)
                .addAsFragment(true)
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        // 个人中心页不显示顶部搜索栏
                        if (position == 3) {
                            // Position 3 is the fourth entry, UserMainNewFragment; tapping any
                            // other tab shows the toolbar again.
                            main_toolbar_cl.setVisibility(View.GONE);
                        } else {
                            main_toolbar_cl.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                })
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .build();
    }

    public EasyNavigationBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * 标题栏
     */
    public void initToolBar() {
        main_search_tv = (TextView) findViewById(R.id.main_search_tv);
        main_news_rl = (RelativeLayout) findViewById(R.id.main_news_rl);
        news_top_iv = (TextView) findViewById(R.id.news_top_iv);
        // The badge starts hidden when the toolbar is set up.
        news_top_iv.setVisibility(View.INVISIBLE);
        main_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        main_news_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the notice entry clears the badge before opening NoticeActivity.
                news_top_iv.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(MainActivity.this, NoticeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitTime starts at 0, so the first press always shows the hint. Example: a press at
            // 10000 ms stores 10000; a second press at 11500 ms gives 1500, not above 2500, so the
            // process exits; one at 13000 ms gives 3000 and only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2500) {
                ToastUtils.toastShort(MainActivity.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // Ends the whole process rather than only finishing this activity.
                System.exit(0);
            }
            // Returning true consumes the back key so the default handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here keeps the value if the process is killed while paused; the dialog is
        // dismissed so it is not left showing over a paused screen.
        PreferenceUtils.saveString(UserInfo.userIndexSearchStr, clipName);

        if (indexSearchDialog != null) {
            indexSearchDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from reading preferences or the clipboard is swallowed, so resume
        // continues without a dialog.
        try {
            clipName = PreferenceUtils.getString(UserInfo.userIndexSearchStr);
            //从剪贴板中读取搜索框搜索内容
            showSearchDialog();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request queued through OkGo, not only those tagged with this activity.
        OkGo.getInstance().cancelAll();
    }

    /**
     * Shows the dialog only when the clipboard has non-empty text that differs from clipName, then
     * records that text. Example: saved clipName empty and clipboard "shoes" shows the dialog and
     * sets clipName to "shoes"; the next resume with "shoes" still copied shows nothing.
     */
    private void showSearchDialog() {
        String clipText = ClipDataUtils.getTextFromClip(this);
        if (StringUtil.isNotEmpty(clipText) && !clipName.equals(clipText)) {
            clipName = clipText;
            indexSearchDialog = new IndexSearchDialog(this, clipName);
            // Marked not cancelable, so it stays until dismissed, for example by onPause.
            indexSearchDialog.setCancelable(false);
            indexSearchDialog.show();
        }
    }

    /**
     * Posts to the update endpoint tagged with this activity; on a successful business result it
     * offers an update when the server's versionCode exceeds the installed one, with isMust taken
     * from the update field. Parse errors are swallowed, so a bad response leaves the app
     * unchanged.
     */
    protected void checkUpdate() {

        OkGo.<String>post(NetApiConfig.apkUpdate)//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            L.d("CheckVersion:", true);
                            // Every occurrence of the text null becomes 0 before parsing, so JSON
                            // null values read as 0.
                            String json = response.body().replaceAll("null", "0");
                            JSONObject obj = new JSONObject(json);
                            if (obj.optBoolean("bizSucc")) {
                                boolean isMust = obj.optBoolean("update");
                                int newVsCode = obj.optInt("versionCode");
                                String upDetails = "有新版本啦，快去下载体验吧!!!";
                                try {
                                    // Semicolons become line breaks and a version line is
                                    // prefixed. Example: updateDetails "Fix A;Fix B" with
                                    // andRoidVesion "2.1" gives 更新版本:2.1 followed by Fix A and Fix
                                    // B on their own lines.
                                    upDetails = obj.optString("updateDetails").replaceAll(";", "\n");
                                    upDetails = "更新版本:" + obj.optString("andRoidVesion") + "\n" + upDetails;
                                } catch (Exception e) {

                                }

                                String appUrl = obj.optString("softUrl");

                                // A missing versionCode reads as 0 through optInt.
                                if (newVsCode > Update.getVersionCode(mContext)) {
                                    new Update(mContext, upDetails, appUrl, isMust);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

}
