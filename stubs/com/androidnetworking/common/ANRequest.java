// Stand-in for Fast Android Networking's ANRequest and its builders (the library is served only as an AAR that
// Maven Central does not hold): the requests this app builds, run on OkHttp; answers are parsed by the parser
// factory (Gson) and listeners are called on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private final BaseBuilder spec;
    private DownloadProgressListener downloadProgressListener;

    protected ANRequest(BaseBuilder spec) {
        this.spec = spec;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return this;
    }

    public <T> void getAsParsed(final TypeToken<T> typeToken, final ParsedRequestListener<T> listener) {
        enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final T parsed = parse(response, typeToken.getType());
                    onMain(() -> listener.onResponse(parsed));
                } catch (final ANError e) {
                    onMain(() -> listener.onError(e));
                }
            }
        }, listener::onError);
    }

    public void startDownload(final DownloadListener listener) {
        enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new ANError(response.code(), body == null ? "" : body.string());
                    }
                    File dir = new File(spec.dirPath);
                    dir.mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, spec.fileName))) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long finished = done;
                            if (downloadProgressListener != null) {
                                onMain(() -> downloadProgressListener.onProgress(finished, total));
                            }
                        }
                    }
                    onMain(listener::onDownloadComplete);
                } catch (IOException e) {
                    onMain(() -> listener.onError(new ANError(e)));
                } catch (final ANError e) {
                    onMain(() -> listener.onError(e));
                }
            }
        }, listener::onError);
    }

    /** Runs the request on the calling thread and parses its answer (the Rx2 module's observables use it). */
    protected <T> T executeForParsed(TypeToken<T> typeToken) throws ANError {
        try (Response response = client().newCall(okHttpRequest()).execute()) {
            return parse(response, typeToken.getType());
        } catch (IOException | RuntimeException e) {
            throw new ANError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(Response response, Type type) throws ANError {
        try (ResponseBody body = response.body()) {
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new ANError(response.code(), text);
            }
            return (T) AndroidNetworking.getParserFactory().getObject(text, type);
        } catch (IOException | RuntimeException e) {
            throw new ANError(e);
        }
    }

    private interface ErrorSink {
        void onError(ANError error);
    }

    private void enqueue(Callback callback, final ErrorSink sink) {
        try {
            client().newCall(okHttpRequest()).enqueue(callback);
        } catch (final RuntimeException e) {
            onMain(() -> sink.onError(new ANError(e)));
        }
    }

    private OkHttpClient client() {
        return spec.okHttpClient != null ? spec.okHttpClient : AndroidNetworking.getClient();
    }

    private Request okHttpRequest() {
        HttpUrl.Builder url = HttpUrl.get(spec.url).newBuilder();
        for (Map.Entry<String, String> e : spec.queryParameters.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> e : spec.headers.entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        return spec.post ? request.post(requestBody()).build() : request.get().build();
    }

    private RequestBody requestBody() {
        if (spec.multipart) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : spec.multipartParameters.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : spec.multipartFiles.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            return body.build();
        }
        if (spec.applicationJsonBody != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    AndroidNetworking.getParserFactory().getString(spec.applicationJsonBody));
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : spec.bodyParameters.entrySet()) {
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return body.build();
    }

    private static void onMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** What the builders collect. */
    public abstract static class BaseBuilder {
        final String url;
        final boolean post;
        final boolean multipart;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> queryParameters = new LinkedHashMap<>();
        final Map<String, String> bodyParameters = new LinkedHashMap<>();
        final Map<String, String> multipartParameters = new LinkedHashMap<>();
        final Map<String, File> multipartFiles = new LinkedHashMap<>();
        Object applicationJsonBody;
        OkHttpClient okHttpClient;
        String dirPath;
        String fileName;

        BaseBuilder(String url, boolean post, boolean multipart) {
            this.url = url;
            this.post = post;
            this.multipart = multipart;
        }
    }

    public static class PostRequestBuilder extends BaseBuilder {
        public PostRequestBuilder(String url) {
            super(url, true, false);
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addApplicationJsonBody(Object body) {
            applicationJsonBody = body;
            return this;
        }

        public PostRequestBuilder addHeaders(Map<String, String> headerMap) {
            headers.putAll(headerMap);
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient client) {
            okHttpClient = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class GetRequestBuilder extends BaseBuilder {
        public GetRequestBuilder(String url) {
            super(url, false, false);
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> queryParameterMap) {
            queryParameters.putAll(queryParameterMap);
            return this;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public GetRequestBuilder addHeaders(Map<String, String> headerMap) {
            headers.putAll(headerMap);
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient client) {
            okHttpClient = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class MultiPartBuilder extends BaseBuilder {
        public MultiPartBuilder(String url) {
            super(url, true, true);
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            multipartParameters.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            multipartFiles.put(key, file);
            return this;
        }

        public MultiPartBuilder addHeaders(Map<String, String> headerMap) {
            headers.putAll(headerMap);
            return this;
        }

        public MultiPartBuilder setOkHttpClient(OkHttpClient client) {
            okHttpClient = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class DownloadBuilder extends BaseBuilder {
        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url, false, false);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
