package com.ixvoro.android.v6app.goto_.constant;

// 订单修改类型
public enum ModifyType {
    CHANGE_DESTINATION, //修改目的地
    CHANGE_WEIGHT, //修改重量
    CANCEL_DELIVERY, //取消派件
}
