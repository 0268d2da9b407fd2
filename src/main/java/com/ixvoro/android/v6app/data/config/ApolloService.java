/*
 * Fetches one configuration namespace as a flat string map. getConfigRequest returns a builder,
 * and appId and cluster must be set on it before call. call runs the HTTP GET on the io scheduler
 * and delivers either the map or the error on the main thread.
 */
package com.ixvoro.android.v6app.data.config;

import com.google.gson.reflect.TypeToken;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.goto_.api.ApiPaths;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置中心（Apollo）的读取：GET configfiles/json/{appId}/{cluster}/application，得到键值对
 */
public class ApolloService {

    public ConfigRequest getConfigRequest() {
        return new ConfigRequest();
    }

    public static class ConfigRequest {
        private String appId;
        private String cluster;

        public ConfigRequest appId(String appId) {
            this.appId = appId;
            return this;
        }

        public ConfigRequest cluster(String cluster) {
            this.cluster = cluster;
            return this;
        }

        /**
         * The returned Disposable cancels delivery. If it is not disposed, the callbacks still run
         * after the caller is gone.
         */
        public Disposable call(Consumer<Map<String, String>> onSuccess, Consumer<Throwable> onError) {
            return Observable.fromCallable(this::fetch)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);
        }

        private Map<String, String> fetch() throws IOException {
            // An unset appId or cluster appears as the text "null" in the path. With the
            // ConfigParams values, the path is configfiles/json/v6app/default/application.
            String url = ApiPaths.commitUrl("configfiles/json/" + appId + "/" + cluster + "/application");
            // try-with-resources closes the response and its body even when parsing throws. A new
            // OkHttpClient is built for each fetch.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an IOException that reaches onError.
                    throw new IOException("配置中心返回 " + response.code());
                }
                // Expects a JSON object whose values are all strings, such as {"k":"v"}. An empty
                // body makes fromJson return null, which fromCallable rejects with a
                // NullPointerException sent to onError.
                return HttpHelper.getGson().fromJson(response.body().string(), new TypeToken<Map<String, String>>() {
                }.getType());
            }
        }
    }
}
