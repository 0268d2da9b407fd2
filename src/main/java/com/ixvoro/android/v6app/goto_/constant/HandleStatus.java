/*
 * Work-order handling states, each with a Chinese display name.
 */
package com.ixvoro.android.v6app.goto_.constant;

//工单处理状态
public enum HandleStatus {
    NOT_ACCEPTED("未受理"),  //未受理
    ACCEPTED("已受理"),       //已受理
    CLOSED("已关闭"),        //已关闭
    IN_WAREHOUSE("已入库"),  //已入库
    OUT_WAREHOUSE("已出库"),//已出库
    DONE("已完结")//已完结
    ;
    private String name;

HandleStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * setName rewrites the label on the shared constant for every caller, not on a copy.
     */
    public void setName(String name) {
        this.name = name;
    }
}
