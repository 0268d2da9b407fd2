package com.ixvoro.android.v6app.goto_.constant;

//扫描类型
public enum ScanType {
    WORK_ORDER_SCAN,  //有单操作
    NO_ORDER_SCAN,   //无单操作
    ASSEMBLY_LINE_SORTING_SCAN,  //流水线分拣操作
    TRANSFER_SCAN,//中转
    ROLL_CONTAINER_SCAN//笼车
}
