package com.ixvoro.android.v6app.goto_.constant;

/**
 * 描述：装卸车作业的班次类型
 */
public enum ScheduleType {
    //干线
    SCH_TRUNK,
    //支线
    SCH_BRANCH
}
