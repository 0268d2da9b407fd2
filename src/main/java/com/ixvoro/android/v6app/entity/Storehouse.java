/*
 * Stores a storehouse as its id, code and name in the storehouse table.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 仓库（倒货的当前仓库与上/下一站）
 */
@DatabaseTable(tableName = Storehouse.TABLE_NAME)
public class Storehouse implements Serializable {

    /**
     * Exposed so queries can name the table through this constant instead of repeating the
     * literal.
     */
    public static final String TABLE_NAME = "storehouse";

    /**
     * id = true makes this a caller-supplied key, not a generated one, so it must be set before
     * the row is saved.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String code;

    @DatabaseField
    private String name;

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, so anything that prints these objects shows the name. A null name
     * gives null.
     */
    @Override
    public String toString() {
        return name;
    }
}
