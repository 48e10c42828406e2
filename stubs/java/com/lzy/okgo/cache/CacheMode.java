// Stand-in for the OkGo 3 library (com.lzy.okgo): only the members this app calls, written from its callers; real async HTTP over OkHttp 3.
package com.lzy.okgo.cache;

/**
 * NO_CACHE: 只请求网络。
 * DEFAULT: 库里按 HTTP 协议的缓存头处理; 这里的服务端不发缓存头, 所以与 NO_CACHE 相同。
 * REQUEST_FAILED_READ_CACHE: 请求成功时按缓存键保存响应体; 请求失败时若有保存的响应体,
 * 经 onCacheSuccess 交出它, 否则 onError。
 */
public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE
}
