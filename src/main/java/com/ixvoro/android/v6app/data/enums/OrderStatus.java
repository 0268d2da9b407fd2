/*
 * Three forward-transfer order states, each holding the display label that getValue returns.
 */
package com.ixvoro.android.v6app.data.enums;

/**
 * 前转工单状态
 */
public enum OrderStatus {
    UNEXECUTED("未执行"),
    EXECUTING("执行中"),
    EXECUTED("已完成");

    private final String value;

    OrderStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
