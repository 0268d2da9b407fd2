/*
 * Single-constant enum that names the center function configuration type.
 */
package com.ixvoro.android.v6app.goto_.constant;

public enum ConfigType {
    CENTER_FUNC_CONFIG,//中心功能配置
}
