/*
 * Describes an employee for work-team membership, mixing columns stored in t_Employee with values
 * that live only in memory or JSON. Only fields annotated with DatabaseField are stored: the
 * join/quit action, workTeamId, code, start and end times, status and the member move type. The
 * upload columns inherited from UploadRecord are stored as well. Team and shift names, shift id,
 * name, owning site and the member-setting flags are not stored, and fields marked useGetSet are
 * accessed by ORMLite through their getters and setters.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 员工信息
 */
@DatabaseTable(tableName = "t_Employee")
public class Employee extends UploadRecord {
    /**
     * Not a database column; only workTeamId is stored. The team name must be filled in again
     * after a row is loaded.
     */
    private String workTeam;
    /**
     * Stored under column groupingType rather than under the field name. ORMLite writes enum
     * columns as the constant name by default, so the Join and Quit names must stay stable.
     */
    @DatabaseField(columnName = "groupingType")
    private JoinQuitAction mAction;
    @DatabaseField
    private Long workTeamId;
    /**
     * Neither the shift id nor the shift name is stored, unlike workTeamId just above.
     */
    private Long workShiftId;
    private String workShift;
    /**
     * 员工工号
     */
    @DatabaseField(useGetSet = true)
    private String code;
    /**
     * 结束时间
     */
    @DatabaseField(useGetSet = true)
    private Date endTime;
    /**
     * 员工姓名
     */
    private String name;
    /**
     * 开始时间
     */
    @DatabaseField(useGetSet = true)
    private Date startTime;
    /**
     * 员工状态
     */
    @DatabaseField(useGetSet = true)
    private String status;

    /**
     * The accessors are named after "action" rather than mAction. This column does not use
     * useGetSet, so ORMLite reads the field directly and these names do not matter to it.
     */
    public JoinQuitAction getAction() {
        return mAction;
    }

    public Long getBelongSiteId() {
        return belongSiteId;
    }

    public String getBelongSiteName() {
        return belongSiteName;
    }

    public String getCode() {
        return code;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getWorkShift() {
        return workShift;
    }

    public Long getWorkShiftId() {
        return workShiftId;
    }

    public String getWorkTeam() {
        return this.workTeam;
    }

    public Long getWorkTeamId() {
        return workTeamId;
    }

    /**
     * Because of its SerializedName annotation, the matching field is read from and written to
     * JSON under the key appWorkTeamType, not workTeamMemberType.
     */
    public MoveType getWorkTeamMemberType() {
        return workTeamMemberType;
    }

    public void setAction(JoinQuitAction action) {
        this.mAction = action;
    }

    public void setBelongSiteId(Long belongSiteId) {
        this.belongSiteId = belongSiteId;
    }

    public void setBelongSiteName(String belongSiteName) {
        this.belongSiteName = belongSiteName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWorkShift(String workShift) {
        this.workShift = workShift;
    }

    public void setWorkShiftId(Long workShiftId) {
        this.workShiftId = workShiftId;
    }

    public void setWorkTeam(String workTeam) {
        this.workTeam = workTeam;
    }

    public void setWorkTeamId(Long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public void setWorkTeamMemberType(MoveType workTeamMemberType) {
        this.workTeamMemberType = workTeamMemberType;
    }

    /***
     * 所属机构(包含所属公司 网点)
     */
    private Long belongSiteId;

    /**
     * 所属机构
     */
    private String belongSiteName;

    /**
     * 班次成员调动类型
     */
    @DatabaseField
    @SerializedName(value = "appWorkTeamType")
    private MoveType workTeamMemberType;

    /** 已选中（组员设置） */
    private boolean hasLogin;
    /** 已离职 */
    private boolean leaveFlag;
    /** 试工超期 */
    private boolean workerInvalid;
    /** 组员设置结果：login 加入，logout 退出 */
    private String loginType;

    /**
     * These flags have no DatabaseField annotation, so an Employee loaded from the table starts
     * with false for each, and loginType starts as null.
     */
    public boolean isHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    public boolean isLeaveFlag() {
        return leaveFlag;
    }

    public void setLeaveFlag(boolean leaveFlag) {
        this.leaveFlag = leaveFlag;
    }

    public boolean isWorkerInvalid() {
        return workerInvalid;
    }

    public void setWorkerInvalid(boolean workerInvalid) {
        this.workerInvalid = workerInvalid;
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * 加入退出
     */
    public enum JoinQuitAction {
        Join("加入"),
        Quit("退出");

        private String desc;

        JoinQuitAction(String desc) {
            this.desc = desc;
        }
    }

}
