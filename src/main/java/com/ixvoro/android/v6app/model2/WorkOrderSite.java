/*
 * Work order site data bound through Gson: the work order id, the operator's site code, the
 * previous site code and the regular-vehicle attendance code. The fields are package-private, so
 * code in the same package can reach them directly.
 */
package com.ixvoro.android.v6app.model2;

import com.google.gson.annotations.SerializedName;

public class WorkOrderSite{
    Long workOrderId;       //工单Id
    /**
     * Gson maps the JSON key centerSiteCode onto this field, so the Java field name never appears
     * in the JSON.
     */
    @SerializedName(value = "centerSiteCode")
    String operateUserSiteCode;     //操作人站点code
    String preSiteCode;     //前一站code
    /**
     * In the same way, the JSON key scanCode fills the attendance code field, and serializing
     * writes the field back out as scanCode.
     */
    @SerializedName(value = "scanCode")
    String routineCarAttendanceCode;  //常规车出勤码code

    public String getOperateUserSiteCode() {
        return operateUserSiteCode;
    }

    public String getPreSiteCode() {
        return preSiteCode;
    }

    public String getRoutineCarAttendanceCode() {
        return routineCarAttendanceCode;
    }

    public Long getWorkOrderId() {
        return workOrderId;
    }

    public void setOperateUserSiteCode(String operateUserSiteCode) {
        this.operateUserSiteCode = operateUserSiteCode;
    }

    public void setPreSiteCode(String preSiteCode) {
        this.preSiteCode = preSiteCode;
    }

    public void setRoutineCarAttendanceCode(String routineCarAttendanceCode) {
        this.routineCarAttendanceCode = routineCarAttendanceCode;
    }

    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }
}
