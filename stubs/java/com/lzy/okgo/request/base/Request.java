// Stand-in for the OkGo 3 library (com.lzy.okgo): only the members this app calls, written from its callers; real async HTTP over OkHttp 3.
package com.lzy.okgo.request.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * 请求的公共部分: 链式设置参数, execute 时在主线程调 onStart, 再经 OkHttp 异步发出;
 * 结果在主线程交给回调 (onSuccess / onCacheSuccess / onError, 然后 onFinish)。被取消的请求不再回调。
 */
public abstract class Request<T, R extends Request> {

    /** init 之前的缓存 (init 之后存在 cacheDir/okgo 下) */
    private static final Map<String, String> MEMORY_CACHE = new ConcurrentHashMap<>();

    protected String url;
    protected final String baseUrl;
    protected Object tag;
    /**
     * Starts at 0 in this stub, so a failed connection is not resent unless retryCount is called;
     * OkGo starts each request with its global retry count, which is three by default.
     */
    protected int retryCount;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        params.put(OkGo.getInstance().getCommonParams());
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    /** 用于 OkGo.cancelTag */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** 连接失败时重发的次数 */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return self();
    }

    /** 缺省的缓存键是地址加参数 */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** 只对 CacheMode.DEFAULT 有意义, 这里 DEFAULT 不用缓存, 所以不起作用 */
    public R cacheTime(long cacheTime) {
        // The argument is dropped, so saved bodies never expire in this stub; OkGo uses it as the
        // lifetime of a cached entry.
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) this.params.put(e.getKey(), e.getValue(), isReplace);
        }
        return self();
    }

    /** 实际请求的地址 (GET 在 execute 后含查询参数) */
    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpParams getParams() {
        return params;
    }

    /** 子类给出方法、地址和请求体 */
    protected abstract okhttp3.Request.Builder generateRequest(AbsCallback<T> callback);

    public void execute(final AbsCallback<T> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start(callback);
        } else {
            runOnUiThread(() -> start(callback));
        }
    }

    private void start(final AbsCallback<T> callback) {
        final String key = cacheKey != null ? cacheKey : baseUrl + params.urlParamsMap;
        okhttp3.Request request = null;
        IllegalArgumentException badUrl = null;
        try {
            okhttp3.Request.Builder builder = generateRequest(callback).tag(tag);
            for (Map.Entry<String, String> h : headers.headersMap.entrySet()) builder.header(h.getKey(), h.getValue());
            request = builder.build();
        } catch (IllegalArgumentException e) {
            badUrl = e;
        }
        callback.onStart(this);
        if (request == null) {
            failed(null, callback, key, badUrl, -1);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int retries = retryCount;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retries-- > 0) {
                    call.clone().enqueue(this);
                    return;
                }
                failed(call, callback, key, e, -1);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                T body;
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + code + " " + response.message());
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    failed(call, callback, key, t, code);
                    return;
                } finally {
                    response.close();
                }
                if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && body instanceof String) saveCache(key, (String) body);
                final Response<T> result = new Response<>(body, code, null, false);
                deliver(call, callback, () -> callback.onSuccess(result));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void failed(Call call, final AbsCallback<T> callback, String key, Throwable t, int code) {
        String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? loadCache(key) : null;
        if (cached != null) {
            final Response<T> result = new Response<>((T) cached, 200, null, true);
            deliver(call, callback, () -> callback.onCacheSuccess(result));
        } else {
            final Response<T> result = new Response<>(null, code, t, false);
            deliver(call, callback, () -> callback.onError(result));
        }
    }

    private static <T> void deliver(final Call call, final AbsCallback<T> callback, final Runnable result) {
        runOnUiThread(() -> {
            if (call != null && call.isCanceled()) return;
            result.run();
            callback.onFinish();
        });
    }

    /** 回调送到主线程 */
    protected static void runOnUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Cached bodies are kept as files named by the MD5 hex of the key, or in a static map before
     * init; OkGo keeps its cache in a SQLite database instead.
     */
    private static File cacheFile(String key) {
        Context context = OkGo.getInstance().getContext();
        if (context == null) return null;
        return new File(new File(context.getCacheDir(), "okgo"), ByteString.encodeUtf8(key).md5().hex());
    }

    private static void saveCache(String key, String body) {
        File file = cacheFile(key);
        if (file == null) {
            MEMORY_CACHE.put(key, body);
            return;
        }
        file.getParentFile().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(body);
        } catch (IOException ignored) {
            // 存不下就没有缓存
        }
    }

    private static String loadCache(String key) {
        File file = cacheFile(key);
        if (file == null) return MEMORY_CACHE.get(key);
        if (!file.isFile()) return null;
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }
}
