// Stand-in for the OkGo 3 library (com.lzy.okgo): only the members this app calls, written from its callers; real async HTTP over OkHttp 3.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 请求的回调, 除 convertResponse 外都在主线程: onStart, 然后 onSuccess / onCacheSuccess / onError 之一, 然后 onFinish。
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    /** 在网络线程把 OkHttp 的响应转成 T */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
