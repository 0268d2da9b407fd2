/*
 * Kinds of scanned code, each with a Chinese description and a newType flag; INVALID closes the
 * list.
 */
package com.ixvoro.android.v6app.goto_.constant;

public enum OrderType {

    TRANS_ORDER("运单"),
    SUB_ORDER_14("14位子单"),
    SUB_ORDER_22("22位子单"),
    EXPRESS_TRANS_ORDER("快递运单"),
    OTHER_SUB_ORDER("其他子单"),
    RECEIPT("回单"),
    ROLL_CONTAINER_SEAL("笼车封签"),
    EMPLOYEE_NUMBER("员工编号"),
    SITE_ROUTINE_CAR_ATTENDANCE_CODE("网点班车考勤码"),
    SITE_ROUTINE_CAR_ATTENDANCE_CODE_W("网点班车考勤码_W"),
    DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S("班车考勤码_S"),
    DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P("班车考勤码_P"),
    DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S_9("班车考勤码_S_9"),
    DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P_9("班车考勤码_P_9"),
    DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_C("班车考勤码_C"),
    DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_M("班车考勤码_M"),
    DK("DK单"),
    INVALID("无效"),
    ;

    private String desc;
    /**
     * The constructor never sets this, so it starts false on every constant until setNewType is
     * called.
     */
    private boolean newType;

    OrderType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    public boolean isNewType() {
        return this.newType;
    }

    /**
     * This setter and setNewType both change the shared enum constant, so any change is visible
     * across the whole process.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setNewType(boolean newType) {
        this.newType = newType;
    }
}
