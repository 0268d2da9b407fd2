/*
 * Creates Rx2AndroidNetworking request builders for GET, form POST and multipart calls, each
 * carrying the shared origin and authorization headers from commonHeaders. The POST variants
 * serialize the payload with HttpHelper.buildJsonBody and send it as one form field named req. The
 * signature header is computed when a builder method runs, not when the returned request is later
 * executed.
 */
package com.ixvoro.android.v6app.app.http;

import com.ixvoro.android.v6app.app.scan.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import com.rx2androidnetworking.Rx2ANRequest;

import timber.log.Timber;

/**
 * @Desc: 构建带公共请求头的网络请求
 */
public class RequestBuilder {
    public static Rx2ANRequest.GetRequestBuilder buildGetRequest(String url, Map<String, String> headers) {
        Rx2ANRequest.GetRequestBuilder req = new Rx2ANRequest.GetRequestBuilder(url);
        // The map named headers is added as URL query parameters, not as HTTP headers.
        req.addQueryParameter(headers);
        req.addHeaders(commonHeaders());
        return req;
    }

    public static <T> Rx2ANRequest.PostRequestBuilder buildPostRequest(String url, T req) {
        String args = HttpHelper.buildJsonBody(req);
        Timber.d("PostRequestBuilder.post=" + args);

        Rx2ANRequest.PostRequestBuilder ret = new Rx2ANRequest.PostRequestBuilder(url);
        ret.addBodyParameter("req", args);
        ret.addHeaders(commonHeaders());
        return ret;
    }

    public static Rx2ANRequest.PostRequestBuilder buildJsonPostRequest(String url, Object req) {
        String args = HttpHelper.buildJsonBody(req);
        Rx2ANRequest.PostRequestBuilder ret = new Rx2ANRequest.PostRequestBuilder(url);
        ret.addBodyParameter("req", args);
        ret.addHeaders(commonHeaders());
        return ret;
    }

    public static Rx2ANRequest.MultiPartBuilder buildMultipartRequest(String url, Map<String, Object> params) {
        Rx2ANRequest.MultiPartBuilder ret = new Rx2ANRequest.MultiPartBuilder(url);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Every value is sent as text through String.valueOf, so a null value becomes the
            // string "null" and no file parts are added.
            ret.addMultipartParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        ret.addHeaders(commonHeaders());
        return ret;
    }

    public static Map<String, String> commonHeaders() {
        Map<String, String> ret = new HashMap<>();
        ret.put("origin", "v6app");
        // Each call produces a new timestamp, nonce and signature.
        ret.put("authorization", ApiSigner.generateSignatureHeader()); 
        return ret;
    }
}
