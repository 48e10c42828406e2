// Stand-in for the OkGo 3 library (com.lzy.okgo): only the members this app calls, written from its callers; real async HTTP over OkHttp 3.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** POST: 表单编码; 有文件参数或 isMultipart(true) 时用 multipart, 并报告上传进度 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(AbsCallback<T> callback) {
        RequestBody body;
        if (isMultipart || !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) builder.addFormDataPart(e.getKey(), value);
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File file : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = withProgress(builder.build(), callback);
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) builder.add(e.getKey(), value);
            }
            body = builder.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }

    /** 写出请求体时数字节, 在主线程调 uploadProgress */
    private static RequestBody withProgress(final RequestBody body, final AbsCallback<?> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final Progress progress = new Progress(written, total);
                        // Posts one progress callback for each chunk written, with no rate limit,
                        // whereas OkGo throttles upload progress updates.
                        runOnUiThread(() -> callback.uploadProgress(progress));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
