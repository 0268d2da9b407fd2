/*
 * Maps one configuration entry for a transport center to the center_config table through ORMLite.
 * The entry's name, type and status are enums, while its value is kept as raw text with no parsing
 * here. All six columns use useGetSet, so ORMLite goes through the accessors below.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.ConfigType;
import com.ixvoro.android.v6app.goto_.constant.EnableState;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "center_config")
public class ConfigEntry extends BaseBean {

    /**
     * 配置项名称
     */
    @DatabaseField(useGetSet = true)
    private FunctionType propertyName;

    /**
     * 配置项类型
     */
    @DatabaseField(useGetSet = true)
    private ConfigType configType;

    /**
     * 运输中心编码
     */
    @DatabaseField(useGetSet = true)
    private String centerCode;

    /**
     * 运输中心名称
     */
    @DatabaseField(useGetSet = true)
    private String centerName;

    /**
     * 状态
     */
    @DatabaseField(useGetSet = true)
    private EnableState status;

    /**
     * 配置项值
     */
    @DatabaseField(useGetSet = true)
    private String propertyValue;

    public String getCenterCode() {
        return centerCode;
    }

    public String getCenterName() {
        return centerName;
    }

    public ConfigType getConfigType() {
        return configType;
    }

    /**
     * ORMLite stores an enum column by its constant name by default, so renaming a FunctionType,
     * ConfigType or EnableState constant leaves existing rows that no longer match any constant.
     */
    public FunctionType getPropertyName() {
        return propertyName;
    }

    /**
     * Returned exactly as stored; turning the text into a number, flag or list is left to whoever
     * reads it.
     */
    public String getPropertyValue() {
        return propertyValue;
    }

    /**
     * status is an enum reference with no default, so an entry that was never given a status
     * returns null here.
     */
    public EnableState getStatus() {
        return status;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setConfigType(ConfigType configType) {
        this.configType = configType;
    }

    public void setPropertyName(FunctionType propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setStatus(EnableState status) {
        this.status = status;
    }
}
