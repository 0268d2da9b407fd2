/*
 * Static helpers for the scan screens. Three endpoint URLs are cached in static fields and
 * persisted in the "pref_default" preferences store. A form-encoded POST path wraps content under
 * a single "req" field and sends it with a signed header list. Builders fill the ApiRequest
 * envelope with user, site, device and client data, and factories create OkHttp clients and Gson
 * instances that carry the app's Date adapters. A typical send builds JSON with buildJsonBody,
 * then passes it to postRequest with a URL from getBaseUrl, getScanUrl or getCommitUrl. The URL
 * getters read preferences only while their cached field is empty.
 */
package com.ixvoro.android.v6app.app.scan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixvoro.android.v6app.app.http.ApiSigner;
import com.ixvoro.android.v6app.app.common.DateDeserializer;
import com.ixvoro.android.v6app.app.common.DateSerializer;
import com.ixvoro.android.v6app.goto_.constant.ConfigType;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.data.dao.ConfigDbSource;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.HeaderItem;
import lib.common.core.support.util.http.HttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

public class HttpHelper {
    /**
     * In-memory copies of the PREF_BASE_URL, PREF_SCAN_URL and PREF_COMMIT_URL entries. Each stays
     * null until its getter or setter first runs.
     */
    static String baseUrl;
    static String scanUrl;
    static String commitUrl;

    /**
     * 判断activity是否活着
     *
     * @return true 活着 false 已结束或已销毁
     */
    public static boolean isActivityAlive(Activity activity) {
        // A null activity returns false instead of throwing. A finishing or destroyed one also
        // returns false.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 获取提交URL
     */
    public static String getCommitUrl() {
        // Only an empty or null cache triggers a read. If the stored entry is also empty, every
        // call reads the store again.
        if (StringUtils.isEmpty(commitUrl)) {
            commitUrl = SPUtils.getInstance("pref_default").getString("PREF_COMMIT_URL");
        }
        return commitUrl;
    }

    public static boolean checkCenterFuncConfig(Context context, FunctionType functionType) {
        // A new ConfigDbSource is opened on every call. The result is true only when a
        // CENTER_FUNC_CONFIG row exists for this function type.
        ConfigDbSource configDbSource = new ConfigDbSource(context);
        return configDbSource.findByTypeAndName(ConfigType.CENTER_FUNC_CONFIG, functionType) != null;
    }

    public static boolean isAboveThreshold(double value) {
        // Double.compare is strict, so exactly 1000.0 gives false and 1000.01 gives true. NaN
        // sorts above every value, so NaN also gives true.
        return Double.compare(value, 1000.0) > 0;
    }

    private static List<HeaderItem> buildHeaders() {
        // A new list is built on each call and ApiSigner is called again, so no authorization
        // value is kept between requests.
        List<HeaderItem> headers = new ArrayList<>();
        headers.add(new HeaderItem("origin", "v6app"));
        headers.add(new HeaderItem("authorization", ApiSigner.generateSignatureHeader()));
        return headers;
    }

    /**
     * 通用请求
     */
    public static String postRequest(String url, String content) {
        try {
            List<BasicNameValuePair> pairs = new ArrayList<>();
            // URL-encoding keeps characters such as & or = in the content from splitting the form
            // body. For example {"a":1} becomes %7B%22a%22%3A1%7D. A null content makes encode
            // throw.
            String encoded = URLEncoder.encode(content, "UTF-8");
            pairs.add(new BasicNameValuePair("req", encoded));
            // The body is exactly req=<encoded> with a form content type, so the server reads
            // everything from the single req parameter.
            StringEntity entity = new StringEntity("req=" + encoded, "UTF-8");
            entity.setContentType("application/x-www-form-urlencoded");
            // Only the response body text is returned. The headers from buildHeaders give each
            // POST an origin and a newly generated authorization value.
            return HttpUtils.execute(url, entity, buildHeaders()).body;
        } catch (Throwable t) {
            // Any failure, including the checked UnsupportedEncodingException, is rethrown as the
            // original throwable, without being wrapped or declared.
            throw sneakyThrow(t);
        }
    }

    /**
     * Sets the same user, site, clock, version and device fields that newApiRequest sets, but on a
     * request the caller already built.
     */
    public static <T> void fillCommonFields(ApiRequest<T> request, Context context) {
        request.setUserID(UserPrefs.getUserId());
        request.setSiteID(UserPrefs.getSiteId());
        request.setClientTime(new Date());
        request.setClientVersion(AppUtils.getAppVersionCode());
        request.setDeviceID(getDeviceId());
        request.setiMEI(PhoneUtils.getIMEI());
        // From Android 10 (API level Q) onward, the IMSI is sent as an empty string instead of
        // being queried.
        request.setiMSI(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "" : PhoneUtils.getIMSI());
        request.setPhoneNumber(getPhoneNumber());
    }

    public static String getDeviceId() {
        // Sources are tried in order. First the IMEI unless it is empty or "0", then Build.SERIAL
        // unless it is empty or "unknown", then a generated id.
        String deviceId = PhoneUtils.getIMEI();
        if (!TextUtils.isEmpty(deviceId) && !"0".equals(deviceId)) {
            return deviceId;
        }
        String serial = Build.SERIAL;
        if (!TextUtils.isEmpty(serial) && !"unknown".equals(serial)) {
            return serial;
        }
        SPUtils prefs = SPUtils.getInstance("pref_default");
        String generated = prefs.getString("device_id", null);
        if (generated == null) {
            Random rnd = new Random();
            // The format is D, then the epoch milliseconds, then a number from 1 to 9999 padded to
            // four digits. For example, millis 123456789 and nextInt result 41 give
            // D1234567890042.
            generated = String.format(
                    "D%d%04d", System.currentTimeMillis(), 1 + rnd.nextInt(9999));
            // The id is saved under device_id, so later calls and restarts return the same value
            // until that entry is removed.
            prefs.put("device_id", generated);
        }
        return generated;
    }

    public static CallRecord createHeaderHolder() {
        // Packs the signed headers into a CallRecord so callers that make their own HttpUtils
        // calls can reuse them.
        CallRecord holder = new CallRecord();
        holder.headers = buildHeaders();
        return holder;
    }

    /**
     * 构建通用请求体（JSON），使用 ApiRequest 结构
     *
     * @param data 请求数据
     */
    public static <T> String buildJsonBody(T data) {
        // The envelope is stamped with current user and device data before the payload goes in. It
        // is then serialized with getGson so Date fields go through the registered adapters.
        ApiRequest<T> request = newApiRequest();
        request.setRequstData(data);
        Gson gson = getGson();
        return gson.toJson(request);
    }

    private static String getPhoneNumber() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when no telephony service is available. Otherwise it returns whatever
        // getLine1Number reports.
        if (tm != null) {
            return tm.getLine1Number();
        }
        return null;
    }

    public static String formatAmount(Double amount) {
        // Unboxing means a null amount throws NullPointerException. Negative values are clamped to
        // zero, so -3.5 gives "0.00", while 7.5 gives "7.50" under the default locale.
        double value = amount;
        if (value < 0) {
            value = 0;
        }
        return String.format("%.2f", value);
    }

    public static OkHttpClient createDefaultClient(long timeoutSeconds) {
        // Requests BODY logging, which only takes effect on debuggable builds. Retry on connection
        // failure stays on.
        return createClient(timeoutSeconds, TimeUnit.SECONDS, HttpLoggingInterceptor.Level.BODY);
    }

    public static OkHttpClient createClient(long timeout, TimeUnit unit, HttpLoggingInterceptor.Level logLevel) {
        // Connection retry stays enabled because false is passed for disableConnectionRetry.
        return buildClient(timeout, unit, logLevel, false);
    }

    public static String getBaseUrl() {
        // Same lazy pattern as getCommitUrl: the store is read only while the cached field is
        // empty.
        if (StringUtils.isEmpty(baseUrl)) {
            baseUrl = SPUtils.getInstance("pref_default").getString("PREF_BASE_URL");
        }
        return baseUrl;
    }

    public static OkHttpClient buildClient(long timeout, TimeUnit unit, HttpLoggingInterceptor.Level logLevel,
                                      boolean disableConnectionRetry) {
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        HttpLoggingInterceptor httpClient = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Timber.tag("OKHTTP").d(message);
            }
        });
        // The requested level applies only when the installed app is debuggable. Otherwise logging
        // is NONE, so no request or response content reaches Timber.
        httpClient.setLevel((Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? logLevel : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpClient);
        builder.hostnameVerifier(hostnameVerifier);
        // One timeout value covers connect, read and write alike. For example, 30 seconds applies
        // to each phase separately.
        builder.connectTimeout(timeout, unit);
        builder.readTimeout(timeout, unit);
        builder.writeTimeout(timeout, unit);
        // The flag is inverted: passing true turns OkHttp's automatic retry off.
        builder.retryOnConnectionFailure(!disableConnectionRetry);
        return builder.build();
    }

    public static void setBaseUrl(String url) {
        // Updating the field as well as the store means the next getBaseUrl returns this value
        // without a preference read.
        baseUrl = url;
        SPUtils.getInstance("pref_default").put("PREF_BASE_URL", baseUrl);
    }

    public static void setCommitUrl(String url) {
        // Writes both the cache and the store, so getCommitUrl returns the new value at once.
        commitUrl = url;
        SPUtils.getInstance("pref_default").put("PREF_COMMIT_URL", url);
    }

    public static <T> ApiRequest<T> newApiRequest() {
        // User and site ids come from UserPrefs, which yields -1 for each when nothing has been
        // stored.
        ApiRequest<T> request = new ApiRequest<>();
        request.setUserID(UserPrefs.getUserId());
        request.setSiteID(UserPrefs.getSiteId());
        request.setClientTime(new Date());
        request.setClientVersion(AppUtils.getAppVersionCode());
        request.setDeviceID(getDeviceId());
        request.setiMEI(PhoneUtils.getIMEI());
        request.setiMSI(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "" : PhoneUtils.getIMSI());
        request.setPhoneNumber(getPhoneNumber());
        return request;
    }

    public static void setScanUrl(String url) {
        // Writes both the cache and the store, so getScanUrl returns the new value at once.
        scanUrl = url;
        SPUtils.getInstance("pref_default").put("PREF_SCAN_URL", scanUrl);
    }

    public static String getScanUrl() {
        if (StringUtils.isEmpty(scanUrl)) {
            scanUrl = SPUtils.getInstance("pref_default").getString("PREF_SCAN_URL");
        }
        return scanUrl;
    }

    public static Gson getGson() {
        // A new compact Gson is built on each call. Use buildGson(true) for indented output.
        return buildGson(false);
    }

    public static ProgressDialog showProgressDialog(Context context, String message) {
        // The dialog shows at once and cannot be dismissed by back or an outside tap. The caller
        // holds the returned instance and must dismiss it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static String getTextUpper(EditText editText) {
        // A null view gives an empty string. Otherwise surrounding whitespace is trimmed before
        // upper-casing in the default locale, so " ab12 " becomes "AB12".
        if (editText == null) return "";
        return editText.getText().toString().trim().toUpperCase();
    }

    public static Gson buildGson(boolean pretty) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateSerializer());
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        if (pretty) {
            builder.setPrettyPrinting();
        }
        return builder.create();
    }

    // 抛出受检异常而无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
