package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = TransferVehicle.TABLE_NAME)
public class TransferVehicle implements Serializable {

    public static final String TABLE_NAME = "transfer_vehicle";
    public static final String FIELD_TYPE_CODE = "code";
    /**
     * Queries must use this column name, not the field name licensePlate.
     */
    public static final String FIELD_TYPE_LICENSE_PLATE = "license_plate";

    /**
     * Null on a new object until ORMLite assigns the generated key on insert, so the id cannot
     * serve as identity before saving.
     */
    @DatabaseField(generatedId = true)
    private Long id;


    @DatabaseField(columnName = FIELD_TYPE_CODE)
    private String code;

    @DatabaseField(columnName = FIELD_TYPE_LICENSE_PLATE)
    private String licensePlate;

    public String getCode() {
        return code;
    }

    public Long getId() {
        return id;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }


}
