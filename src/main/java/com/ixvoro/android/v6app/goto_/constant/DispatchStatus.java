/*
 * Dispatch-order states, each with a fixed Chinese label that getName returns; their order follows
 * declaration order.
 */
package com.ixvoro.android.v6app.goto_.constant;

// 调度单状态
public enum DispatchStatus {
    NOT_DISPATCH("未调度"),
    DISPATCHED("未执行"),
    PIN("已执行"),
    DONE("已完成"),
    CANCEL("已取消");

    private String mName;

    DispatchStatus(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
