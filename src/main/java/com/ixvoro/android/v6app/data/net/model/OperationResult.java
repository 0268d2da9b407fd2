/*
 * Holds the status and operate time of a confirm or close action on a misrouted order.
 */
package com.ixvoro.android.v6app.data.net.model;

/**
 * 错分工单确认、关闭的结果：处理后的状态和处理时间
 */
public class OperationResult {
    private String status;
    private String operateTime;
}
