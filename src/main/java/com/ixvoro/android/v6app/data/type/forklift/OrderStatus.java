/*
 * Lists the five forklift assist order states, each with a Chinese display label.
 */
package com.ixvoro.android.v6app.data.type.forklift;

/**
 * 叉车协助单状态
 */
public enum OrderStatus {
    WAIT_PUBLISHED("待发布"),
    WAIT_ASSIST("待协助"),
    ASSISTING("协助中"),
    FINISHED("已完成"),
    CANCELED("已取消");

    private final String name;

    OrderStatus(String name) {
        this.name = name;
    }

    /**
     * Gives the label, which differs from the constant name that name() returns.
     */
    public String getName() {
        return name;
    }
}
