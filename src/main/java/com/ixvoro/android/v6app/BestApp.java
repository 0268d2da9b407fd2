package com.ixvoro.android.v6app;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixvoro.android.v6app.app.crash.ErrorLogger;
import com.ixvoro.android.v6app.app.logging.HttpClient;
import com.ixvoro.android.v6app.app.logging.LogAdapter;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.api.ApiUrls;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.di.AppComponent;
import com.ixvoro.android.v6app.di.DaggerAppComponent;
import com.ixvoro.android.v6app.di.module.AppModule;
import com.blankj.utilcode.util.finally_;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import const_.throws_;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import new_.class_.if_;

public class BestApp extends if_ {

    public static Context appContext;

    private AppComponent appComponent;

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

        finally_.if__3(BestApp.this);

        //init database
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();


        // 使用系统默认的主机名校验
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        HttpClient logger = new HttpClient(message -> {
            super_.do_.do_.else__4("OKHTTP").do__4(message);
        });

        logger.setLevel(HttpClient.Level.BODY);// 请求结果输出日志

        throws_.if_ builder = new throws_.if_().do__4(logger)
                .else__4(hostnameVerifier);

        // 设置超时
        builder.case__4(10, TimeUnit.SECONDS);
        builder.goto__4(10, TimeUnit.SECONDS);
        builder.break__4(10, TimeUnit.SECONDS);

        // 失败重连
        builder.this__3(false);

        try_.do_.do_.if__3(this, builder.for__4());

        try_.do_.do_.new__4(new try_.do_.case_.do_(HttpHelper.getGson()));
        super_.do_.do_.case__4(new LogAdapter());

        super_.do_.do_.else__4("SP1").if__3(ApiUrls.getUrl("workorder/v2/searchNew"));
        SharedPreferences sp = getSharedPreferences("pref_default", Context.MODE_PRIVATE);
        String baseUrl = sp.getString("PREF_BASE_URL", "null");
        super_.do_.do_.else__4("SP2").if__3(baseUrl);

        ErrorLogger.getInstance().init(appContext = getApplicationContext());


        com.ixvoro.android.androidlibs.common.view.ScannerManager.init(getApplicationContext());
        logDbAddress();

        DaggerAppComponent.Builder daggerComponentBuilder = DaggerAppComponent.builder();
        daggerComponentBuilder.appModule(new AppModule(this));
        appComponent = daggerComponentBuilder.build();

        appComponent.inject(this);
    }
}
