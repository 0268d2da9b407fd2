/*
 * Stores one site in the ORMLite table t_SysSite: its code, name and numeric type, its owning
 * company's id, name and organization tree path, and its parent site's id and name. Every column
 * is declared with useGetSet, so ORMLite reads and writes through the getters and setters, and
 * their names must keep matching the fields.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 站点信息
 */
@DatabaseTable(tableName = "t_SysSite")
public class Site extends BaseBean {

    /**
     * code, companyId, companyName and name are package-private rather than private. Classes in
     * the entity package can therefore reach them without going through these accessors.
     */
    public String getCode() {
        return code;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTreePath() {
        return companyTreePath;
    }

    public String getName() {
        return name;
    }

    public Long getParentSiteId() {
        return parentSiteId;
    }

    public String getParentSiteName() {
        return parentSiteName;
    }

    /**
     * The type is a boxed Long and may be null, so callers comparing it to a number should check
     * for null before unboxing.
     */
    public Long getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyTreePath(String companyTreePath) {
        this.companyTreePath = companyTreePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentSiteId(Long parentSiteId) {
        this.parentSiteId = parentSiteId;
    }

    public void setParentSiteName(String parentSiteName) {
        this.parentSiteName = parentSiteName;
    }

    public void setType(Long type) {
        this.type = type;
    }

    /**
     * 站点编码
     */
    @DatabaseField(useGetSet = true)
    String code;
    /**
     * 站点归属公司ID
     */
    @DatabaseField(useGetSet = true)
    Long companyId;
    /**
     * 站点归属公司名称
     */
    @DatabaseField(useGetSet = true)
    String companyName;
    /**
     * 站点归属公司组织树
     */
    @DatabaseField(useGetSet = true)
    private String companyTreePath;
    /**
     * 站点名称
     */
    @DatabaseField(useGetSet = true)
    String name;
    /**
     * 上级站点ID
     */
    @DatabaseField(useGetSet = true)
    private Long parentSiteId;
    /**
     * 上级站点名称
     */
    @DatabaseField(useGetSet = true)
    private String parentSiteName;
    /**
     * 站点类型
     */
    @DatabaseField(useGetSet = true)
    private Long type;

}
