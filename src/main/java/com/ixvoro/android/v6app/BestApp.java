/*
 * Application subclass that prepares process-wide services in onCreate. These are the utility
 * library, the ORMLite database, an OkHttp client shared by AndroidNetworking with Gson parsing,
 * Timber logging, the error logger and the scanner manager. The Dagger component that injects this
 * object is built last. appContext is static and holds the application context once onCreate has
 * run, and it is null before then. getAppComponent returns null until onCreate finishes building
 * the component.
 */
package com.ixvoro.android.v6app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixvoro.android.v6app.app.error.ErrorLogger;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.di.AppComponent;
import com.ixvoro.android.v6app.di.DaggerAppComponent;
import com.ixvoro.android.v6app.di.module.AppModule;
import com.ixvoro.android.v6app.goto_.api.ApiPaths;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.gsonparserfactory.GsonParserFactory;
import com.blankj.utilcode.util.Utils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import androidx.multidex.MultiDexApplication;
import timber.log.Timber;

public class BestApp extends MultiDexApplication {

    public static Context appContext;

    private AppComponent appComponent;

    /**
     * Loads a class by name through reflection and logs the result of its static no-argument
     * getAddressLog at error level. Any failure, such as the class being absent, is printed and
     * startup continues.
     */
    public static void logDbAddress() {
        //print url inside logcat
        try {
            Class<?> c = Class.forName("com.amitshekhar.do");
            Method method = c.getMethod("getAddressLog");
            Object r = method.invoke(null);
            Log.e("DebugDB","Address = " + r);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("BestApp", "BestApp onCreate");

        Utils.init(BestApp.this);

        //init database
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        // Requesting a writable database opens it here, so creation or upgrade runs at startup
        // rather than on the first query.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();


        // 使用系统默认的主机名校验
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        // Routes each OkHttp log line through Timber under the OKHTTP tag, so lines appear only
        // once a Timber tree is planted.
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> {
            Timber.tag("OKHTTP").d(message);
        });

        // Full request and response bodies are logged only in debuggable builds; otherwise nothing
        // is logged.
        logger.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);// 请求结果输出日志

        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(logger)
                .hostnameVerifier(hostnameVerifier);

        // 设置超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        // Connect, read and write each fail after 10 seconds.
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        // 失败重连
        builder.retryOnConnectionFailure(false);

        // With connection retry off, a failed connection reaches the caller as an error instead of
        // being retried. Passing the built client makes AndroidNetworking requests use these
        // settings.
        AndroidNetworking.initialize(this, builder.build());

        // Responses are parsed with the Gson instance from HttpHelper, so its configuration
        // applies to both.
        AndroidNetworking.setParserFactory(new GsonParserFactory(HttpHelper.getGson()));
        Timber.plant(new Timber.DebugTree());

        // Logged after the tree is planted, so these lines are printed.
        Timber.tag("SP1").i(ApiPaths.url("workorder/v2/searchNew"));
        SharedPreferences sp = getSharedPreferences("pref_default", Context.MODE_PRIVATE);
        // When no base URL has been saved, the default is the literal string "null", not a null
        // reference.
        String baseUrl = sp.getString("PREF_BASE_URL", "null");
        Timber.tag("SP2").i(baseUrl);

        // appContext is assigned inside the argument, so it is set before ErrorLogger.init runs.
        ErrorLogger.getInstance().init(appContext = getApplicationContext());


        com.ixvoro.android.androidlibs.common.view.ScannerManager.init(getApplicationContext());
        logDbAddress();

        DaggerAppComponent.Builder daggerComponentBuilder = DaggerAppComponent.builder();
        daggerComponentBuilder.appModule(new AppModule(this));
        // Built after the other services are ready, then used to inject this application.
        appComponent = daggerComponentBuilder.build();

        appComponent.inject(this);
    }
}
