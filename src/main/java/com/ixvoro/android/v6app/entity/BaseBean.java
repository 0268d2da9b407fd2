/*
 * Gives entities a shared id and creation time mapped by ORMLite. It also holds an operation type
 * with no DatabaseField annotation, so that value lives only in the object and its serialized
 * form, not in the table.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.goto_.constant.OperationType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

/**
 * 实体基类：主键、创建时间，以及同步数据带回的操作类型
 */
public class BaseBean implements Serializable {

    /**
     * The database generates the id on insert, but allowGeneratedIdInsert lets a caller that has
     * already set id insert the row with that value instead.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private Long id;

    @DatabaseField
    private Date createdTime;

    private OperationType operateType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public OperationType getOperateType() {
        return operateType;
    }

    public void setOperateType(OperationType operateType) {
        this.operateType = operateType;
    }
}
