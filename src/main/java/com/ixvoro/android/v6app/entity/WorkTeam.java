/*
 * Stores a work team in the table t_WorkTeam: its id, code, name, the owning site's id and name,
 * and the id of the user the team belongs to. It does not extend BaseBean and declares its own id
 * column, with the columns mapped by field.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 作业组信息
 */
@DatabaseTable(tableName = "t_WorkTeam")
public class WorkTeam implements Serializable {
    public Long getBelongSiteId() {
        return belongSiteId;
    }

    public String getBelongSiteName() {
        return belongSiteName;
    }

    public String getCode() {
        return code;
    }

    /**
     * id is a generated id with allowGeneratedIdInsert. Inserting with a null id lets the database
     * assign one, while an id already set is kept: calling setId(5L) before create stores the row
     * with id 5.
     */
    public Long getId() {
        return id;
    }

    public Long getLoginUserId() {
        return loginUserId;
    }

    public String getName() {
        return name;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setLoginUserId(Long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 所属站点ID
     */
    @DatabaseField
    private Long belongSiteId;
    /**
     * 所属站点名称
     */
    @DatabaseField
    private String belongSiteName;
    /**
     * 作业组编码
     */
    @DatabaseField
    private String code;
    /**
     * 作业组ID
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private Long id;
    /**
     * 作业组所属用户ID
     */
    @DatabaseField
    private Long loginUserId;
    /**
     * 作业组名称
     */
    @DatabaseField
    private String name;
}
