/*
 * Wraps a single name string that is fixed at construction.
 */
package com.ixvoro.android.v6app.goto_.api;

/**
 * 接口配置：应用名（v6app）
 */
public class ApiConfig {
    private final String name;

    public ApiConfig(String name) {
        this.name = name;
    }
}
