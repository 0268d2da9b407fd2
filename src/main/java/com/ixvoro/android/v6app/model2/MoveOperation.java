/*
 * An upload record for one pallet job, holding its kind from the nested PalletType enum, the
 * operator, the move and cargo counts, the volume and weight totals, the query, start and end
 * times, and the center code. Volume and weight are kept as strings. The counts are nullable
 * Integers, so an absent count stays null rather than 0. The class only stores values, and nothing
 * here checks that the end time comes after the start time.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.entity.UploadRecord;

import java.util.Date;

public class MoveOperation extends UploadRecord {
    /**
     * 作业类型
     */
    private PalletType palletType;
    /**
     * 移动操作员
     */
    private String movePerson;
    /**
     * 移动数
     */
    private Integer moveNum;
    /**
     * 货物量
     */
    private Integer cargoNum;
    /**
     * 总体积
     */
    private String totalCubic;
    /**
     * 总重量
     */
    private String totalWeight;
    /**
     * 查询时间
     */
    private Date searchTime;
    /**
     * 操作开始时间
     */
    private Date operateStartTime;
    /**
     * 操作结束时间
     */
    private Date operateEndTime;
    /**
     * 中心编码
     */
    private String centerCode;

    public Integer getCargoNum() {
        return cargoNum;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public Integer getMoveNum() {
        return moveNum;
    }

    public String getMovePerson() {
        return movePerson;
    }

    public Date getOperateEndTime() {
        return operateEndTime;
    }

    public Date getOperateStartTime() {
        return operateStartTime;
    }

    public PalletType getPalletType() {
        return palletType;
    }

    public Date getSearchTime() {
        return searchTime;
    }

    public String getTotalCubic() {
        return totalCubic;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setCargoNum(Integer cargoNum) {
        this.cargoNum = cargoNum;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public void setMoveNum(Integer moveNum) {
        this.moveNum = moveNum;
    }

    public void setMovePerson(String movePerson) {
        this.movePerson = movePerson;
    }

    public void setOperateEndTime(Date operateEndTime) {
        this.operateEndTime = operateEndTime;
    }

    public void setOperateStartTime(Date operateStartTime) {
        this.operateStartTime = operateStartTime;
    }

    public void setPalletType(PalletType palletType) {
        this.palletType = palletType;
    }

    public void setSearchTime(Date searchTime) {
        this.searchTime = searchTime;
    }

    public void setTotalCubic(String totalCubic) {
        this.totalCubic = totalCubic;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Job kinds, each carrying a display label in name.
     */
    public enum PalletType {
        MOVE("移动作业"),
        TRANSFER("转货作业"),
        ROLL_CONTAINER("笼车作业");

        /**
         * Not final, because setName can replace it.
         */
        private String name;

        PalletType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances, so a new name set here changes that kind's
         * label for every holder of the constant in the running process.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
