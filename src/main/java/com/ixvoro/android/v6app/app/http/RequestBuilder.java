package com.ixvoro.android.v6app.app.http;

import com.ixvoro.android.v6app.app.scan.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import logging.core.Logger2;
import networking.http.request.GetRequest;
import networking.http.request.JsonPostRequest;
import networking.http.request.PostRequest;

/**
 * @Desc: 构建带公共请求头的网络请求
 */
public class RequestBuilder {
    public static GetRequest buildGetRequest(String url, Map<String, String> headers) {
        GetRequest req = new GetRequest(url);
        req.addParams(headers);
        req.addHeaders(commonHeaders());
        return req;
    }

    public static <T> PostRequest buildPostRequest(String url, T req) {
        String args = HttpHelper.buildJsonBody(req);
        Logger2.log("PostRequestBuilder.post=" + args);

        PostRequest ret = new PostRequest(url);
        ret.addParam("req", args);
        ret.addHeaders(commonHeaders());
        return ret;
    }

    public static JsonPostRequest buildJsonPostRequest(String url, Object req) {
        String args = HttpHelper.buildJsonBody(req);
        JsonPostRequest ret = new JsonPostRequest(url);
        ret.addParam("req", args);
        ret.addHeaders(commonHeaders());
        return ret;
    }

    public static Map<String, String> commonHeaders() {
        Map<String, String> ret = new HashMap<>();
        ret.put("origin", "v6app");
        ret.put("authorization", ApiSigner.generateSignatureHeader()); 
        return ret;
    }
}
