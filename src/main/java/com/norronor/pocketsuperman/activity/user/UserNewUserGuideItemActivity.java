/*
 * Plays the video of one new-user guide entry, which arrives as a bean in the launching intent.
 * onCreate inflates the layout and then calls initView, initData and initListener in that order,
 * because initData uses the views that initView finds. Control callbacks from JsPlayer start
 * playback, close the page or switch screen orientation. Lifecycle events are passed on to the
 * player: playback starts on resume and the player is told to stop and be destroyed. Landscape
 * orientation also puts the window into full screen.
 */
package com.norronor.pocketsuperman.activity.user;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jia.jsplayer.listener.OnVideoControlListener;
import com.jia.jsplayer.utils.DisplayUtils;
import com.jia.jsplayer.video.JsPlayer;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.UserNewUserGuideBean;
import com.norronor.pocketsuperman.bean.VideoInfo;

@SuppressWarnings("all")
//“新人引导”中单独的Item对应的播放页面（从RecyclerView的Item的点击事件点击打开此界面）
public class UserNewUserGuideItemActivity extends Activity {
    private JsPlayer jsPlayer;//播放控件
    private TextView empty_pager_tv;//提示无数据
    private MediaPlayer mediaPlayer = new MediaPlayer();//播放器

    private UserNewUserGuideBean userGuideBean = new UserNewUserGuideBean();
    private String Title = null;//标题
    /**
     * initData overwrites this with the bean's videoUrl, so the "_" check below tests the value
     * received.
     */
    private String path = "_";//视频地址，初始值“_”代表没有传回视频，否则是传回的视频地址

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BindView());
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        jsPlayer = (JsPlayer) findViewById(R.id.jsPlayer);
        empty_pager_tv = (TextView) findViewById(R.id.empty_pager_tv);
    }

    protected void initData() {
        userGuideBean = (UserNewUserGuideBean) this.getIntent().getExtras().getSerializable("userGuideBean");
        Title = userGuideBean.getVideoName();
        path = userGuideBean.getVideoUrl();

        // Only the exact string "_" shows the empty-page text. Any other value, even an empty one,
        // is given to the player together with the title.
        if (path.equals("_")) {
            empty_pager_tv.setVisibility(View.VISIBLE);
        } else {
            empty_pager_tv.setVisibility(View.GONE);
            jsPlayer.setPath(new VideoInfo(Title, path));
        }
    }

    protected void initListener() {
        jsPlayer.setOnVideoControlListener(new OnVideoControlListener() {
            @Override
            public void onRetry(int position) {

            }

            @Override
            public void onStartPlay() {
                jsPlayer.startPlay();
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onFullScreen() {
                DisplayUtils.toggleScreenOrientation(UserNewUserGuideItemActivity.this);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        jsPlayer.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: the first time right after onCreate, and again each time the page
        // returns from the background.
        jsPlayer.startPlay();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates the screen to portrait instead of leaving. When the player is
        // locked, back does nothing at all.
        if (DisplayUtils.isPortrait(this)) {
            super.onBackPressed();
        } else {
            if (!jsPlayer.isLock()) {
                DisplayUtils.toggleScreenOrientation(this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the activity handles the orientation change itself. Portrait clears the
        // full-screen flag, and landscape sets it so the video fills the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player only while it is playing, then releases it and sets the field to null
        // so it cannot be used again.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        jsPlayer.onDestroy();
    }

    public int BindView() {
       return R.layout.activity_newperson_guide_video_player;
    }
}
