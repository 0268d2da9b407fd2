package com.ixvoro.android.v6app.goto_.constant;

//作业类型
public enum WorkType {
    WORK_ORDER_OPERATION,             //有单操作
    NO_ORDER_OPERATION,               //无单操作
    KEEP_WAREHOUSE_WORK_ORDER, //留仓有单操作
    KEEP_WAREHOUSE_NO_ORDER, //留仓无单操作
    ASSEMBLY_LINE_WORK_ORDER_UNLOAD,  //流水线有单卸货操作
    ASSEMBLY_LINE_NO_ORDER_UNLOAD,   //流水线无单卸货操作
    WORK_ORDER_GET,                 //工单记录
}
