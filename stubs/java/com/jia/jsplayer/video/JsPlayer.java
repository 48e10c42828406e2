// Stand-in for the JsPlayer video player (com.jia.jsplayer): no video is decoded or drawn; only the members this app calls, written from its callers.
// A TextView that shows the video's title and the play state; a tap plays (through the listener's onStartPlay, as the real play button does) or pauses.
package com.jia.jsplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jia.jsplayer.bean.IVideoInfo;
import com.jia.jsplayer.listener.OnVideoControlListener;

public class JsPlayer extends FrameLayout {
    private final TextView mText;
    private IVideoInfo mVideo;
    private OnVideoControlListener mListener;
    private boolean mPlaying = false;

    public JsPlayer(Context context) {
        this(context, null);
    }

    public JsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaying) {
                    pause();
                } else if (mListener != null) {
                    mListener.onStartPlay();
                } else {
                    startPlay();
                }
            }
        });
        updateText();
    }

    public void setPath(IVideoInfo video) {
        mVideo = video;
        mPlaying = false;
        updateText();
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        mListener = listener;
    }

    /** 有视频时开始播放 */
    public void startPlay() {
        if (mVideo != null) {
            mPlaying = true;
            updateText();
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** 没有锁屏功能，总是 false */
    public boolean isLock() {
        return false;
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        mPlaying = false;
        mVideo = null;
        mListener = null;
    }

    private void pause() {
        mPlaying = false;
        updateText();
    }

    private void updateText() {
        if (mVideo == null) {
            mText.setText("");
            return;
        }
        mText.setText(mVideo.getVideoTitle() + "\n" + (mPlaying ? "播放中" : "已暂停"));
    }
}
