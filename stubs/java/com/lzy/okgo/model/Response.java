// Stand-in for the OkGo 3 library (com.lzy.okgo): only the members this app calls, written from its callers; real async HTTP over OkHttp 3.
package com.lzy.okgo.model;

/** 一次请求的结果: 成功时有 body, 失败时有 exception; 来自缓存时 isFromCache 为 true */
public class Response<T> {

    private final T body;
    private final int code;
    private final Throwable exception;
    private final boolean fromCache;

    public Response(T body, int code, Throwable exception, boolean fromCache) {
        this.body = body;
        this.code = code;
        this.exception = exception;
        this.fromCache = fromCache;
    }

    public T body() {
        return body;
    }

    /** HTTP 状态码; 没有收到响应时为 -1 */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
