// Stand-in for the UMeng share SDK (com.umeng.socialize): the share service is not rebuilt; only the members this app calls, written from its callers.
package com.umeng.socialize.bean;

/**
 * 分享平台。
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE
}
