// Stand-in for the JsPlayer video player (com.jia.jsplayer): no video is decoded or drawn; only the members this app calls, written from its callers.
package com.jia.jsplayer.bean;

import java.io.Serializable;

/**
 * 一个视频：标题和地址。
 */
public interface IVideoInfo extends Serializable {
    String getVideoTitle();

    String getVideoPath();
}
