/*
 * Cargo position states, each with a Chinese description label.
 */
package com.ixvoro.android.v6app.goto_.constant;

public enum PositionType {

    /**
     * This is the only label that ends in a full-width colon.
     */
    OTHER_POS("定位："),              //目的地
    ARRIVING("在途"),                 //在途
    WAIT_UNLOAD("待卸"),             //待卸
    MOVED("已移"),                  //已移
    UNLOADED("已卸"),               //已卸
    LOADED("已装"),                //已装
    SENT("已发走"),               //已发走
    UNKNOWN("无定位");             //无定位

    private String description;

    PositionType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
