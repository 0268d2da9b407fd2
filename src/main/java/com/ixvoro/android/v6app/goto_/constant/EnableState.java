package com.ixvoro.android.v6app.goto_.constant;

//使用状态
public enum EnableState {
    ENABLE,     //✅:使用
    DISABLE,    //❌:未使用
}
