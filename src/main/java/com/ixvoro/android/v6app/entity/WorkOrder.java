/*
 * Represents one loading or unloading work order, stored in the work_order table through ORMLite
 * and filled from the server's JSON through Gson, where SerializedName maps keys such as
 * workOrderId, licensePlate and scanItems onto differently named fields. Only fields marked
 * DatabaseField are saved; shortCode, noLoadOrder, planAmount, planWeight, truckCard and both scan
 * record lists are not, so after a row is read back they are null or, for the lists, empty.
 * isDataOk checks the site, the attendance or load order code, and the operator's user, team and
 * site, and it logs toString as it runs. The rest are getters and setters, three of which return
 * an empty string in place of null.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.ScheduleType;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import timber.log.Timber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The table name is a literal here, and columns without columnName take the Java field name, so
 * renaming a saved field also renames its column.
 */
@DatabaseTable(tableName = "work_order")
public class WorkOrder implements Serializable {
    /********************************** 以下是本地生成数据 **********************************/
    //本地主键
    @DatabaseField(generatedId = true)
    private long localWorkOrderId;
    /**
     * No Gson or column name is given, so both the JSON key and the column are createTime.
     */
    @DatabaseField
    private Date createTime;
    //发班任务当前完成批次
    @DatabaseField
    private int outOfNum = 0;
    //正常发班任务发送签到后，仓内扫描结束剩余的
    @DatabaseField
    private double turnNextWeight = 0d;
    /********************************** 以上是本地生成数据 **********************************/


    /********************************** 以下是服务器回传数据 **********************************/
    @SerializedName("workOrderId")
    @DatabaseField
    private long serverWorkOrderId;
    /**
     * JSON key workOrderCode; the column still uses the Java name serverWorkOrderCode.
     */
    @SerializedName("workOrderCode")
    @DatabaseField
    private String serverWorkOrderCode;
    /**
     * Primitive long, so a missing JSON key or an unset value reads as 0, never null.
     */
    @DatabaseField
    private long inventoryId;
    /**
     * isLoad compares this value with LoadType.LOAD, so a null type makes isLoad false.
     */
    @SerializedName("v6WorkOrderType")
    @DatabaseField
    private LoadType workOrderType;
    @SerializedName("v6WorkOrderStatus")
    @DatabaseField
    private DispatchStatus workOrderStatus;
    /**
     * The JSON siteCode lands here; isDataOk fails the order if this code or preOrNextSiteName is
     * empty.
     */
    @SerializedName("siteCode")
    @DatabaseField
    private String preOrNextSiteCode;
    @SerializedName("siteName")
    @DatabaseField
    private String preOrNextSiteName;
    //排号（可能为空）
    @SerializedName("pinCode")
    @DatabaseField
    private String routineCarAttendanceCode;
    //车牌号
    @SerializedName("licensePlate")
    @DatabaseField
    private String licencePlate;
    //车型描述
    @SerializedName("truckType")
    @DatabaseField
    private String carDesc;
    //短编码
    private String shortCode;
    /**
     * Held as a String, unlike the Date fields, so whatever text the caller gives is stored as is.
     */
    @DatabaseField
    private String operateDate;
    //预计完成日期
    @DatabaseField
    private Date estimateCompleteTime;

    /**
     * Boxed Integer, so a missing completeCount stays null and callers must check it before
     * unboxing; scannedWeight below works the same way.
     */
    @SerializedName("completeCount")
    @DatabaseField
    private Integer scannedAmount;
    @SerializedName("completeWeight")
    @DatabaseField
    private Double scannedWeight;
    //虚拟工单
    @DatabaseField
    private boolean virtualWorkOrder;
    //半虚拟工单
    @DatabaseField
    private boolean assemblyLineWorkOrder;
    /**
     * JSON clientStartTime and clientEndTime map to startPerformTime and completeTime.
     */
    @SerializedName("clientStartTime")
    @DatabaseField
    private Date startPerformTime;
    @SerializedName("clientEndTime")
    @DatabaseField
    private Date completeTime;
    /**
     * JSON scanSiteId; isDataOk treats null and -1 alike as no site.
     */
    @SerializedName("scanSiteId")
    @DatabaseField
    private Long operateUserSiteId;
    @SerializedName("scanSiteName")
    @DatabaseField
    private String operateUserSiteName;
    //操作人员所在网点编码
    @SerializedName("scanSiteCode")
    @DatabaseField
    private String operateUserSiteCode;
    //工作组id
    @SerializedName("workTeamId")
    @DatabaseField
    private Long operateUserWorkTeamId;
    @SerializedName("workTeamName")
    @DatabaseField
    private String operateUserWorkTeamName;
    /**
     * JSON scanUserId; like the site and team ids, -1 counts as missing in isDataOk.
     */
    @SerializedName("scanUserId")
    @DatabaseField
    private Long operateUserId;
    @SerializedName("scanUserName")
    @DatabaseField
    private String operateUserNameCN;
    //装卸车作业类型
    @DatabaseField
    private ScheduleType scheduleType;

    /**
     * The JSON parkingLotCode is saved under the carport column.
     */
    @SerializedName("parkingLotCode")
    @DatabaseField
    private String carport;
    @DatabaseField
    private String loadOrderCode;
    /**
     * Not saved to the table, so it is null on an order loaded from the database.
     */
    private Boolean noLoadOrder;
    /**
     * JSON planCount; this field and the plan and truck fields after it are not saved to the
     * table.
     */
    @SerializedName("planCount")
    private Integer planAmount;
    private Double planWeight;
    private String truckCard;
    @DatabaseField
    private String truckJobId;

    /**
     * Filled from the JSON scanItems array; it is not a table column, so a WorkOrder loaded from
     * the database starts with an empty list, and toString prints every element.
     */
    @SerializedName("scanItems")
    private List<WorkOrderScanRecord> pendingUploadScanRecords = new ArrayList<>(0);
    /**
     * Has no SerializedName, so Gson uses the field name; it is not saved to the table either.
     */
    private List<WorkOrderScanRecord> completeScanRecords = new ArrayList<>(0);

    /********************************** 以上是服务器回传数据 **********************************/

    //判定上传到服务器的数据是否正确
    public boolean isDataOk() {

        // Logs the whole toString, including every pending scan record, under the isDataOk tag on
        // each call.
        Timber.tag("isDataOk").d(toString());

        // StringUtils.isEmpty treats null and zero-length strings as empty, but not blank ones, so
        // a code of a single space passes.
        if (StringUtils.isEmpty(getPreOrNextSiteCode()) || StringUtils.isEmpty(getPreOrNextSiteName()))
            return false;

        // Either code is enough: an empty attendance code with loadOrderCode set passes, and only
        // both empty fails; both getters already turn null into an empty string.
        if (StringUtils.isEmpty(getRoutineCarAttendanceCode()) && StringUtils.isEmpty(getLoadOrderCode()))
            return false;

        // The null test runs first because comparing -1 with the Long unboxes it and would throw
        // on null; -1 counts as no user.
        if (null == getOperateUserId() || -1 == getOperateUserId() || StringUtils.isEmpty(getOperateUserNameCN()))
            return false;

        // Same null, -1 and empty-name rule, applied to the work team.
        if (null == getOperateUserWorkTeamId() || -1 == getOperateUserWorkTeamId() || StringUtils.isEmpty(getOperateUserWorkTeamName()))
            return false;

        // The operator's site also needs a non-empty code as well as a name.
        if (null == getOperateUserSiteId() || -1 == getOperateUserSiteId() || StringUtils.isEmpty(getOperateUserSiteCode()) || StringUtils.isEmpty(getOperateUserSiteName()))
            return false;

        // Reached only after all five groups of checks pass.
        return true;
    }

    @Override
    public String toString() {
        // Prints only some fields; outOfNum, turnNextWeight, scheduleType, loadOrderCode and
        // truckJobId are absent, so the isDataOk log does not show the load order code that one
        // check reads.
        return "WorkOrder{" +
                "id=" + localWorkOrderId +
                ", createTime=" + createTime +
                ", serverWorkOrderId=" + serverWorkOrderId +
                ", serverWorkOrderCode=" + serverWorkOrderCode +
                ", inventoryId=" + inventoryId +
                ", workOrderType=" + workOrderType +
                ", workOrderStatus=" + workOrderStatus +
                ", preOrNextSiteCode='" + preOrNextSiteCode + '\'' +
                ", preOrNextSiteName='" + preOrNextSiteName + '\'' +
                ", routineCarAttendanceCode='" + routineCarAttendanceCode + '\'' +
                ", licencePlate='" + licencePlate + '\'' +
                ", carDesc='" + carDesc + '\'' +
                ", operateDate=" + operateDate +
                ", estimateCompleteTime=" + estimateCompleteTime +
                ", scannedAmount=" + scannedAmount +
                ", scannedWeight=" + scannedWeight +
                ", virtualWorkOrder=" + virtualWorkOrder +
                ", assemblyLineWorkOrder=" + assemblyLineWorkOrder +
                ", startPerformTime=" + startPerformTime +
                ", completeTime=" + completeTime +
                ", operateUserSiteId=" + operateUserSiteId +
                ", operateUserSiteName='" + operateUserSiteName + '\'' +
                ", operateUserSiteCode='" + operateUserSiteCode + '\'' +
                ", operateUserWorkTeamId=" + operateUserWorkTeamId +
                ", operateUserWorkTeamName='" + operateUserWorkTeamName + '\'' +
                ", operateUserId=" + operateUserId +
                ", operateUserNameCN='" + operateUserNameCN + '\'' +
                ", carport='" + carport + '\'' +
                ", pendingUploadScanRecords=" + pendingUploadScanRecords +
                '}';
    }

    public String getCarDesc() {
        return carDesc;
    }

    public String getCarport() {
        return carport;
    }

    public List<WorkOrderScanRecord> getCompleteScanRecords() {
        return completeScanRecords;
    }

    public Date getCompleteTime() {
        return completeTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getEstimateCompleteTime() {
        return estimateCompleteTime;
    }

    public long getInventoryId() {
        return inventoryId;
    }

    /**
     * Returns an empty string for null so callers can show or compare it without a null check; the
     * field itself may still be null.
     */
    public String getLicencePlate() {
        return licencePlate == null ? "" : licencePlate;
    }

    public String getLoadOrderCode() {
        return loadOrderCode == null ? "" : loadOrderCode;
    }

    public long getLocalWorkOrderId() {
        return localWorkOrderId;
    }

    public Boolean getNoLoadOrder() {
        return noLoadOrder;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public Long getOperateUserId() {
        return operateUserId;
    }

    public String getOperateUserNameCN() {
        return operateUserNameCN;
    }

    public String getOperateUserSiteCode() {
        return operateUserSiteCode;
    }

    public Long getOperateUserSiteId() {
        return operateUserSiteId;
    }

    public String getOperateUserSiteName() {
        return operateUserSiteName;
    }

    public Long getOperateUserWorkTeamId() {
        return operateUserWorkTeamId;
    }

    public String getOperateUserWorkTeamName() {
        return operateUserWorkTeamName;
    }

    /**
     * Local counter, saved in the table, that starts at 0 for a new object.
     */
    public int getOutOfNum() {
        return outOfNum;
    }

    public List<WorkOrderScanRecord> getPendingUploadScanRecords() {
        return pendingUploadScanRecords;
    }

    public Integer getPlanAmount() {
        return planAmount;
    }

    public Double getPlanWeight() {
        return planWeight;
    }

    public String getPreOrNextSiteCode() {
        return preOrNextSiteCode;
    }

    public String getPreOrNextSiteName() {
        return preOrNextSiteName;
    }

    /**
     * The null-to-empty mapping here is what lets the either-or check in isDataOk treat a missing
     * attendance code as empty.
     */
    public String getRoutineCarAttendanceCode() {
        return routineCarAttendanceCode == null ? "" : routineCarAttendanceCode;
    }

    public Integer getScannedAmount() {
        return scannedAmount;
    }

    public Double getScannedWeight() {
        return scannedWeight;
    }

    public ScheduleType getScheduleType() {
        return scheduleType;
    }

    public String getServerWorkOrderCode() {
        return serverWorkOrderCode;
    }

    public long getServerWorkOrderId() {
        return serverWorkOrderId;
    }

    public String getShortCode() {
        return shortCode;
    }

    public Date getStartPerformTime() {
        return startPerformTime;
    }

    public String getTruckCard() {
        return truckCard;
    }

    public String getTruckJobId() {
        return truckJobId;
    }

    /**
     * Local value saved in the table; it starts at 0 for a new object.
     */
    public double getTurnNextWeight() {
        return turnNextWeight;
    }

    public DispatchStatus getWorkOrderStatus() {
        return workOrderStatus;
    }

    public LoadType getWorkOrderType() {
        return workOrderType;
    }

    public boolean isAssemblyLineWorkOrder() {
        return assemblyLineWorkOrder;
    }

    public boolean isVirtualWorkOrder() {
        return virtualWorkOrder;
    }

    /** 装车工单 */
    public boolean isLoad() {
        // Returns false when workOrderType is null or any constant other than LOAD.
        return workOrderType == LoadType.LOAD;
    }

    public void setAssemblyLineWorkOrder(boolean assemblyLineWorkOrder) {
        this.assemblyLineWorkOrder = assemblyLineWorkOrder;
    }

    public void setCarDesc(String carDesc) {
        this.carDesc = carDesc;
    }

    public void setCarport(String carport) {
        this.carport = carport;
    }

    public void setCompleteScanRecords(List<WorkOrderScanRecord> completeScanRecords) {
        this.completeScanRecords = completeScanRecords;
    }

    public void setCompleteTime(Date completeTime) {
        this.completeTime = completeTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setEstimateCompleteTime(Date estimateCompleteTime) {
        this.estimateCompleteTime = estimateCompleteTime;
    }

    public void setInventoryId(long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }

    public void setLoadOrderCode(String loadOrderCode) {
        this.loadOrderCode = loadOrderCode;
    }

    public void setLocalWorkOrderId(long localWorkOrderId) {
        this.localWorkOrderId = localWorkOrderId;
    }

    public void setNoLoadOrder(Boolean noLoadOrder) {
        this.noLoadOrder = noLoadOrder;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public void setOperateUserId(Long operateUserId) {
        this.operateUserId = operateUserId;
    }

    public void setOperateUserNameCN(String operateUserNameCN) {
        this.operateUserNameCN = operateUserNameCN;
    }

    public void setOperateUserSiteCode(String operateUserSiteCode) {
        this.operateUserSiteCode = operateUserSiteCode;
    }

    public void setOperateUserSiteId(Long operateUserSiteId) {
        this.operateUserSiteId = operateUserSiteId;
    }

    public void setOperateUserSiteName(String operateUserSiteName) {
        this.operateUserSiteName = operateUserSiteName;
    }

    public void setOperateUserWorkTeamId(Long operateUserWorkTeamId) {
        this.operateUserWorkTeamId = operateUserWorkTeamId;
    }

    public void setOperateUserWorkTeamName(String operateUserWorkTeamName) {
        this.operateUserWorkTeamName = operateUserWorkTeamName;
    }

    public void setOutOfNum(int outOfNum) {
        this.outOfNum = outOfNum;
    }

    /**
     * Keeps the caller's list itself; passing null makes getPendingUploadScanRecords return null
     * and toString print null.
     */
    public void setPendingUploadScanRecords(List<WorkOrderScanRecord> pendingUploadScanRecords) {
        this.pendingUploadScanRecords = pendingUploadScanRecords;
    }

    public void setPlanAmount(Integer planAmount) {
        this.planAmount = planAmount;
    }

    public void setPlanWeight(Double planWeight) {
        this.planWeight = planWeight;
    }

    public void setPreOrNextSiteCode(String preOrNextSiteCode) {
        this.preOrNextSiteCode = preOrNextSiteCode;
    }

    public void setPreOrNextSiteName(String preOrNextSiteName) {
        this.preOrNextSiteName = preOrNextSiteName;
    }

    public void setRoutineCarAttendanceCode(String routineCarAttendanceCode) {
        this.routineCarAttendanceCode = routineCarAttendanceCode;
    }

    public void setScannedAmount(Integer scannedAmount) {
        this.scannedAmount = scannedAmount;
    }

    public void setScannedWeight(Double scannedWeight) {
        this.scannedWeight = scannedWeight;
    }

    public void setScheduleType(ScheduleType scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setServerWorkOrderCode(String serverWorkOrderCode) {
        this.serverWorkOrderCode = serverWorkOrderCode;
    }

    /**
     * Primitive long, so an order never given a server id reports 0.
     */
    public void setServerWorkOrderId(long serverWorkOrderId) {
        this.serverWorkOrderId = serverWorkOrderId;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setStartPerformTime(Date startPerformTime) {
        this.startPerformTime = startPerformTime;
    }

    public void setTruckCard(String truckCard) {
        this.truckCard = truckCard;
    }

    public void setTruckJobId(String truckJobId) {
        this.truckJobId = truckJobId;
    }

    public void setTurnNextWeight(double turnNextWeight) {
        this.turnNextWeight = turnNextWeight;
    }

    public void setVirtualWorkOrder(boolean virtualWorkOrder) {
        this.virtualWorkOrder = virtualWorkOrder;
    }

    public void setWorkOrderStatus(DispatchStatus workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }

    public void setWorkOrderType(LoadType workOrderType) {
        this.workOrderType = workOrderType;
    }
}
