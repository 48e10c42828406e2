// Stand-in for the JsPlayer video player (com.jia.jsplayer): no video is decoded or drawn; only the members this app calls, written from its callers.
package com.jia.jsplayer.listener;

public interface OnVideoControlListener {
    /** 出错后点“重试” */
    void onRetry(int errorStatus);

    /** 点“播放” */
    void onStartPlay();

    /** 点“返回” */
    void onBack();

    /** 点“全屏” */
    void onFullScreen();
}
