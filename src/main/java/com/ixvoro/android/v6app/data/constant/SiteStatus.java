/*
 * Two states for a next-stop site: normal or abnormal.
 */
package com.ixvoro.android.v6app.data.constant;

/**
 * 下一站网点状态：异常网点的货物合托
 */
public enum SiteStatus {
    NORMAL,
    ABNORMAL
}
