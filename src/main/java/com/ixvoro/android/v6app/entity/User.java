/*
 * Stores a login user in the table t_SysUser: the user name, Chinese user name, password, and the
 * owning site's id, code and name. Unlike the useGetSet entities, all columns here are mapped by
 * field, so ORMLite reads and writes the fields directly and the accessors are for callers only.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户信息
 */
@DatabaseTable(tableName = "t_SysUser")
public class User extends BaseBean {
    public String getOwnerSiteCode() {
        return ownerSiteCode;
    }

    /**
     * The site id is a boxed Long, so it is null on rows saved without one and must be checked
     * before unboxing.
     */
    public Long getOwnerSiteId() {
        return ownerSiteId;
    }

    public String getOwnerSiteName() {
        return ownerSiteName;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNameCN() {
        return userNameCN;
    }

    public void setOwnerSiteCode(String ownerSiteCode) {
        this.ownerSiteCode = ownerSiteCode;
    }

    public void setOwnerSiteId(Long ownerSiteId) {
        this.ownerSiteId = ownerSiteId;
    }

    public void setOwnerSiteName(String ownerSiteName) {
        this.ownerSiteName = ownerSiteName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameCN(String userNameCN) {
        this.userNameCN = userNameCN;
    }

    /**
     * 归属网点编码
     */
    @DatabaseField
    private String ownerSiteCode;
    /**
     * 归属网点ID
     */
    @DatabaseField
    private Long ownerSiteId;
    /**
     * 归属网点名称
     */
    @DatabaseField
    private String ownerSiteName;
    /**
     * 密码
     */
    @DatabaseField
    private String password;
    /**
     * 用户名
     */
    @DatabaseField
    private String userName;
    /**
     * 中文用户名
     */
    @DatabaseField
    private String userNameCN;

}
