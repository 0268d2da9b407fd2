/*
 * A BaseBean that ties a code and name to the site it belongs to and to a login user, each given
 * as an id and a name. Every accessor reads or writes its field directly.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.entity.BaseBean;

/**
 * Unlike ProblemCargoRecord, this class does not override BaseBean's id accessors.
 */
public class SiteUserInfo extends BaseBean {
    /**
     * Boxed ids, so both this and loginUserId are null until set.
     */
    private Long belongSiteId;
    private String belongSiteName;
    /**
     * Code and name are separate fields, and nothing here keeps them consistent with each other.
     */
    private String code;
    private Long loginUserId;
    private String loginUserName;
    private String name;

    public Long getBelongSiteId() {
        return this.belongSiteId;
    }

    public String getBelongSiteName() {
        return this.belongSiteName;
    }

    public String getCode() {
        return this.code;
    }

    public Long getLoginUserId() {
        return this.loginUserId;
    }

    public String getLoginUserName() {
        return this.loginUserName;
    }

    public String getName() {
        return this.name;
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

    public void setLoginUserId(Long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
