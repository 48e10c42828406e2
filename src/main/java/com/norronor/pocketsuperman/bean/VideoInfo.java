/*
 * Immutable pair of title and address that the player reads through the IVideoInfo interface.
 */
package com.norronor.pocketsuperman.bean;

import com.jia.jsplayer.bean.IVideoInfo;

/**
 * 交给播放器 JsPlayer.setPath 的视频：标题和地址。
 */
public class VideoInfo implements IVideoInfo {

    private String videoTitle;//标题
    private String videoPath;//视频地址

    /**
     * Both values are fixed at construction time, because the class has no setters.
     */
    public VideoInfo(String videoTitle, String videoPath) {
        this.videoTitle = videoTitle;
        this.videoPath = videoPath;
    }

    @Override
    public String getVideoTitle() {
        return videoTitle;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }
}
