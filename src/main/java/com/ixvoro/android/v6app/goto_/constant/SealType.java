package com.ixvoro.android.v6app.goto_.constant;

//封车操作类型
public enum SealType {
    SEAL,  //封车
    UNSEAL,//解封车
}
