/*
 * Keeps a local row in transfer_work_order for each transfer work order, keyed by the server-side
 * workOrderId rather than a generated id. The TransferTask constructor copies the identifying,
 * storehouse, truck and parking data from a downloaded task. Task status and the no-order flag
 * start from their field defaults, while truck sequence, work group and the three timestamps stay
 * null until set. The scan-item list is not a column: it starts null and is created on first
 * access through its getter. Column-name constants let queries address columns whose names differ
 * from the field names.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.model2.TransferTask;
import com.ixvoro.android.v6app.goto_.constant.DownloadState;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Mapped by direct field access, as no field here uses useGetSet.
 */
@DatabaseTable(tableName = TransferWorkOrder.TABLE_NAME)
public class TransferWorkOrder implements Serializable {

    public static final String TABLE_NAME = "transfer_work_order";

    /**
     * transfer_task_code holds transferTaskCode, which the task constructor fills from the task's
     * job code, not its code; the task code goes to workOrderCode.
     */
    public static final String FIELD_TRANSFER_TASK_CODE = "transfer_task_code";
    /**
     * Primary-key column; rows are identified by the work order id from the server, so two objects
     * with the same id map to one row.
     */
    public static final String FIELD_WORK_ORDER_ID = "work_order_id";
    public static final String FIELD_WORK_ORDER_CODE = "work_order_code";
    public static final String FIELD_CENTER_CODE = "center_code";
    public static final String FIELD_CENTER_NAME = "center_name";
    /**
     * The cur_storehouse columns hold the current storehouse id, code and name, copied from the
     * task.
     */
    public static final String FIELD_CUR_STOREHOUSE_ID = "cur_storehouse_id";
    public static final String FIELD_CUR_STOREHOUSE_CODE = "cur_storehouse_code";
    public static final String FIELD_CUR_STOREHOUSE_NAME = "cur_storehouse_name";
    /**
     * Column for perOrNextStorehouseId; the column says prev_or_next while the field says
     * perOrNext, so queries must use these three constants.
     */
    public static final String FIELD_PREV_OR_NEXT_STOREHOUSE_ID = "prev_or_next_storehouse_id";
    public static final String FIELD_PREV_OR_NEXT_STOREHOUSE_CODE = "prev_or_next_storehouse_code";
    public static final String FIELD_PREV_OR_NEXT_STOREHOUSE_NAME = "prev_or_next_storehouse_name";
    /**
     * truck_code and license_plate are copied from the task; license_plate shares
     * TransferVehicle's column name, but nothing here links the two tables.
     */
    public static final String FIELD_TRUCK_CODE = "truck_code";
    public static final String FIELD_LICENSE_PLATE = "license_plate";
    /**
     * truck_seq holds truckSeq, which the TransferTask constructor leaves null.
     */
    public static final String FIELD_TRUCK_SEQ = "truck_seq";
    /**
     * work_order_type holds the LoadType constant by name, copied from the task's order type.
     */
    public static final String FIELD_WORK_ORDER_TYPE = "work_order_type";
    /**
     * task_status holds a DownloadState; new objects, including those built from a task, start at
     * InProgress.
     */
    public static final String FIELD_TASK_STATUS = "task_status";
    /**
     * upload_time holds uploadTime, null until setUploadTime is called.
     */
    public static final String FIELD_UPLOAD_TIME = "upload_time";
    /**
     * execute_time holds startTime, and complete_time below holds endTime; the columns and fields
     * are named differently.
     */
    public static final String FIELD_EXECUTE_TIME = "execute_time";
    public static final String FIELD_COMPLETE_TIME = "complete_time";
    /**
     * is_no_order holds isNoOrder, which starts false on every new object.
     */
    public static final String FIELD_IS_NO_ORDER = "is_no_order";
    /**
     * work_group_id holds workGroupId, left null by the task constructor.
     */
    public static final String FIELD_WORK_GROUP_ID = "work_group_id";
    /**
     * parking_lot_code holds parkingLotCode, copied from the task but absent from toString.
     */
    public static final String FIELD_PARKING_LOT_CODE = "parking_lot_code";
    //是否是无单工单,如果是为true,如果非无单为false
    @DatabaseField(columnName = FIELD_IS_NO_ORDER)
    private Boolean isNoOrder = false;
    //转运工单任务状态
    @DatabaseField(columnName = FIELD_TASK_STATUS)
    private DownloadState taskStatus = DownloadState.InProgress;
    //工单id
    @DatabaseField(id = true, columnName = FIELD_WORK_ORDER_ID)
    private Long workOrderId;
    //工单编码
    @DatabaseField(columnName = FIELD_WORK_ORDER_CODE)
    private String workOrderCode;
    //中心编码
    @DatabaseField(columnName = FIELD_CENTER_CODE)
    private String centerCode;
    //中心名称
    @DatabaseField(columnName = FIELD_CENTER_NAME)
    private String centerName;
    //当前库口/封车库ID
    @DatabaseField(columnName = FIELD_CUR_STOREHOUSE_ID)
    private Long curStorehouseId;
    //当前库口/封车库code
    @DatabaseField(columnName = FIELD_CUR_STOREHOUSE_CODE)
    private String curStorehouseCode;
    //当前库口/封车库name
    @DatabaseField(columnName = FIELD_CUR_STOREHOUSE_NAME)
    private String curStorehouseName;
    //上游/目的地库口ID
    @DatabaseField(columnName = FIELD_PREV_OR_NEXT_STOREHOUSE_ID)
    private Long perOrNextStorehouseId;
    //上游/目的地库口code
    @DatabaseField(columnName = FIELD_PREV_OR_NEXT_STOREHOUSE_CODE)
    private String perOrNextStorehouseCode;
    //上游/目的地库口name
    @DatabaseField(columnName = FIELD_PREV_OR_NEXT_STOREHOUSE_NAME)
    private String perOrNextStorehouseName;
    //单车code
    @DatabaseField(columnName = FIELD_TRUCK_CODE)
    private String truckCode;
    //车牌
    @DatabaseField(columnName = FIELD_LICENSE_PLATE)
    private String licensePlate;
    //发车序列
    @DatabaseField(columnName = FIELD_TRUCK_SEQ)
    private Long truckSeq;
    //工单类型
    @DatabaseField(columnName = FIELD_WORK_ORDER_TYPE)
    private LoadType workOrderType;
    //转单任务code
    @DatabaseField(columnName = FIELD_TRANSFER_TASK_CODE)
    private String transferTaskCode;
    //停车位code
    @DatabaseField(columnName = FIELD_PARKING_LOT_CODE)
    private String parkingLotCode;
    //工作组id
    @DatabaseField(columnName = FIELD_WORK_GROUP_ID)
    private Long workGroupId;

    //上传时间
    @DatabaseField(columnName = FIELD_UPLOAD_TIME)
    private Date uploadTime;

    //执行时间,工单开始时间
    @DatabaseField(columnName = FIELD_EXECUTE_TIME)
    private Date startTime;

    //工单结束时间
    @DatabaseField(columnName = FIELD_COMPLETE_TIME)
    private Date endTime;

    //区分每个工单下的包裹、箱包、钩车单号等明细
    private List<TransferScanRecord> transferScanItemVOList;

    /**
     * Field initialisers run here, so isNoOrder is false and taskStatus is InProgress until
     * changed.
     */
    public TransferWorkOrder() {
    }

    /**
     * Copies the task's values one to one, mapping getId to workOrderId, getCode to workOrderCode,
     * getOrderType to workOrderType and getJobCode to transferTaskCode. A null task throws
     * NullPointerException on the first call.
     */
    public TransferWorkOrder(TransferTask transferTask) {
        this();
        setWorkOrderId(transferTask.getId());
        setWorkOrderCode(transferTask.getCode());
        setCenterCode(transferTask.getCenterCode());
        setCenterName(transferTask.getCenterName());
        setCurStorehouseId(transferTask.getCurStorehouseId());
        setCurStorehouseCode(transferTask.getCurStorehouseCode());
        setCurStorehouseName(transferTask.getCurStorehouseName());
        setPerOrNextStorehouseId(transferTask.getPerOrNextStorehouseId());
        setPerOrNextStorehouseCode(transferTask.getPerOrNextStorehouseCode());
        setPerOrNextStorehouseName(transferTask.getPerOrNextStorehouseName());
        setTruckCode(transferTask.getTruckCode());
        setLicensePlate(transferTask.getLicensePlate());
        setWorkOrderType(transferTask.getOrderType());
        setTransferTaskCode(transferTask.getJobCode());
        setParkingLotCode(transferTask.getParkingLotCode());
    }

    public String getCenterCode() {
        return this.centerCode;
    }

    public String getCenterName() {
        return this.centerName;
    }

    public String getCurStorehouseCode() {
        return this.curStorehouseCode;
    }

    public Long getCurStorehouseId() {
        return this.curStorehouseId;
    }

    public String getCurStorehouseName() {
        return this.curStorehouseName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getLicensePlate() {
        return this.licensePlate;
    }

    /**
     * Returns the boxed flag, which is null only if setNoOrder was given null or the column held
     * NULL; unboxing it then throws.
     */
    public Boolean getNoOrder() {
        return this.isNoOrder;
    }

    public String getParkingLotCode() {
        return this.parkingLotCode;
    }

    public String getPerOrNextStorehouseCode() {
        return this.perOrNextStorehouseCode;
    }

    public Long getPerOrNextStorehouseId() {
        return this.perOrNextStorehouseId;
    }

    public String getPerOrNextStorehouseName() {
        return this.perOrNextStorehouseName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public DownloadState getTaskStatus() {
        return this.taskStatus;
    }

    /**
     * Creates and keeps an empty list on the first call, so it never returns null and items added
     * to the result stay on this object. Rows read from the table start with no list, because it
     * is not a column.
     */
    public List<TransferScanRecord> getTransferScanItemVOList() {
        if (transferScanItemVOList == null) {
            transferScanItemVOList = new ArrayList<>();
        }
        return transferScanItemVOList;
    }

    public String getTransferTaskCode() {
        return transferTaskCode;
    }

    public String getTruckCode() {
        return this.truckCode;
    }

    public Long getTruckSeq() {
        return this.truckSeq;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public Long getWorkGroupId() {
        return workGroupId;
    }

    public String getWorkOrderCode() {
        return this.workOrderCode;
    }

    public Long getWorkOrderId() {
        return this.workOrderId;
    }

    public LoadType getWorkOrderType() {
        return this.workOrderType;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setCurStorehouseCode(String curStorehouseCode) {
        this.curStorehouseCode = curStorehouseCode;
    }

    public void setCurStorehouseId(Long curStorehouseId) {
        this.curStorehouseId = curStorehouseId;
    }

    public void setCurStorehouseName(String curStorehouseName) {
        this.curStorehouseName = curStorehouseName;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setNoOrder(Boolean isNoOrder) {
        this.isNoOrder = isNoOrder;
    }

    public void setParkingLotCode(String parkingLotCode) {
        this.parkingLotCode = parkingLotCode;
    }

    public void setPerOrNextStorehouseCode(String perOrNextStorehouseCode) {
        this.perOrNextStorehouseCode = perOrNextStorehouseCode;
    }

    public void setPerOrNextStorehouseId(Long perOrNextStorehouseId) {
        this.perOrNextStorehouseId = perOrNextStorehouseId;
    }

    public void setPerOrNextStorehouseName(String perOrNextStorehouseName) {
        this.perOrNextStorehouseName = perOrNextStorehouseName;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTaskStatus(DownloadState taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * Accepts null; the next getTransferScanItemVOList call then replaces it with a new empty
     * list.
     */
    public void setTransferScanItemVOList(List<TransferScanRecord> transferScanItemVOList) {
        this.transferScanItemVOList = transferScanItemVOList;
    }

    public void setTransferTaskCode(String transferTaskCode) {
        this.transferTaskCode = transferTaskCode;
    }

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public void setTruckSeq(Long truckSeq) {
        this.truckSeq = truckSeq;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setWorkGroupId(Long workGroupId) {
        this.workGroupId = workGroupId;
    }

    public void setWorkOrderCode(String workOrderCode) {
        this.workOrderCode = workOrderCode;
    }

    /**
     * Changes the primary key, so a later update or refresh targets the row with the new id.
     */
    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setWorkOrderType(LoadType workOrderType) {
        this.workOrderType = workOrderType;
    }

    @Override
    public String toString() {
        // Lists every field except parkingLotCode. It reads the scan list field directly, so it
        // prints null when the getter has never been called and does not create the list.
        return "TransferWorkOrder{" +
                "transferTaskCode='" + transferTaskCode + '\'' +
                ", taskStatus=" + taskStatus +
                ", workOrderId=" + workOrderId +
                ", workOrderCode='" + workOrderCode + '\'' +
                ", centerCode='" + centerCode + '\'' +
                ", centerName='" + centerName + '\'' +
                ", curStorehouseId=" + curStorehouseId +
                ", curStorehouseCode='" + curStorehouseCode + '\'' +
                ", curStorehouseName='" + curStorehouseName + '\'' +
                ", perOrNextStorehouseId=" + perOrNextStorehouseId +
                ", perOrNextStorehouseCode='" + perOrNextStorehouseCode + '\'' +
                ", perOrNextStorehouseName='" + perOrNextStorehouseName + '\'' +
                ", truckCode='" + truckCode + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", truckSeq=" + truckSeq +
                ", workOrderType=" + workOrderType +
                ", workGroupId=" + workGroupId +
                ", uploadTime=" + uploadTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isNoOrder=" + isNoOrder +
                ", transferScanItemVOList=" + transferScanItemVOList +
                '}';
    }


}
