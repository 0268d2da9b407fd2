/*
 * Vehicle operation types with Chinese names; valueOfCnName finds a type by that name.
 */
package com.ixvoro.android.v6app.goto_.constant;

/**
 * 描述：车辆作业类型
 */

public enum LoadType {

    LOAD("装车"),
    UNLOAD("卸车"),
    DELAY("留仓"),
    //倒货装车
    TRANSFER_LOAD("倒货装车"),
    //倒货卸车
    TRANSFER_UNLOAD("倒货卸车"),
    //流水线扫描
    PILE_LINE_SCAN("流水线扫描");
    private String mCnName;

    LoadType(String name) {
        mCnName = name;
    }

    /**
     * 根据作业类型中文名，返回类型枚举
     *
     * @param cnName 车辆作业类型中文名
     * @return value
     */
    public static LoadType valueOfCnName(String cnName) {
        // Scans in declaration order. With no match, including null input, it returns LOAD rather
        // than null, so a miss looks the same as a real LOAD.
        for (LoadType loadType : LoadType.values()) {
            if (loadType.getCnName().equals(cnName)) {
                return loadType;
            }
        }
        return LOAD;
    }

    public String getCnName() {
        return mCnName;
    }
}
