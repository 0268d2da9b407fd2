/*
 * Builds full URLs by appending a path to one of three base addresses from HttpHelper. The join is
 * plain concatenation, so the path must supply any separator the base lacks.
 */
package com.ixvoro.android.v6app.goto_.api;

import com.ixvoro.android.v6app.app.scan.HttpHelper;

/**
 * 接口地址：数据接口、扫描提交、离线提交三个服务地址 + 路径
 */
public class ApiPaths {

    public static String url(String path) {
        return HttpHelper.getBaseUrl() + path;
    }

    public static String scanUrl(String path) {
        return HttpHelper.getScanUrl() + path;
    }

    public static String commitUrl(String path) {
        return HttpHelper.getCommitUrl() + path;
    }
}
