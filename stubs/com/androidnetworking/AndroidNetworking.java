// Stand-in for Fast Android Networking's entry point (com.androidnetworking.AndroidNetworking; the library is
// served only as an AAR that Maven Central does not hold): the calls this app makes, handed on to OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.gsonparserfactory.GsonParserFactory;
import com.androidnetworking.interfaces.Parser;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient okHttpClient;
    private static Parser.Factory parserFactory;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient client) {
        okHttpClient = client;
    }

    public static void setParserFactory(Parser.Factory factory) {
        parserFactory = factory;
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /** The client given at initialize, else a default one. */
    public static synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** The parser factory set by the app, else Gson with its defaults. */
    public static synchronized Parser.Factory getParserFactory() {
        if (parserFactory == null) {
            parserFactory = new GsonParserFactory(new Gson());
        }
        return parserFactory;
    }
}
