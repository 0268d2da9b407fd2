/*
 * One DK line of a stowage order. dkCode and planNum are read-only, while actualNum has a setter
 * so the counted value can be entered before submission.
 */
package com.ixvoro.android.v6app.data.model.workorder.dk;

/**
 * 配载单的一个DK：计划件数和实际件数
 */
public class DkScanItem {
    private String dkCode;
    private int planNum;
    private int actualNum;

    public String getDkCode() {
        return dkCode;
    }

    public int getPlanNum() {
        return planNum;
    }

    public int getActualNum() {
        return actualNum;
    }

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }
}
