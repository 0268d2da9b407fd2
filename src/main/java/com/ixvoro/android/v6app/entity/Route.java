/*
 * Maps one routing result to the t_Route table through ORMLite, giving the next center, the
 * destination center and the delivery site, each by code and name, plus a route version. All
 * columns use useGetSet. A static factory builds a placeholder route for when no routing is found.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_Route")
public class Route extends BaseBean {

    /**
     * 下一场站编码
     */
    @DatabaseField(useGetSet = true)
    private String nextCenterCode;

    /**
     * Builds an unsaved Route whose next center, destination center and delivery site codes and
     * names all hold the text "无路由" ("no route"), so code reading any of these fields sees that
     * marker instead of null; routeVersion is left null.
     */
    public static Route newNoRoute() {
        Route route = new Route();
        route.setNextCenterCode("无路由");
        route.setNextCenterName("无路由");

        // The codes get the same marker as the names, so a check on a code field alone can tell
        // the placeholder apart from a real route.
        route.setDispSiteName("无路由");
        route.setDispSiteCode("无路由");

        route.setDestCenterCode("无路由");
        route.setDestCenterName("无路由");

        return route;

    }
    /**
     * 下一场站名称
     */
    @DatabaseField(useGetSet = true)
    private String nextCenterName;

    /**
     * 目的划区编码
     */
    @DatabaseField(useGetSet = true)
    private String destCenterCode;

    /**
     * 目的划区名称
     */
    @DatabaseField(useGetSet = true)
    private String destCenterName;

    /**
     * 配送网点编码
     */
    @DatabaseField(useGetSet = true)
    private String dispSiteCode;

    /**
     * 配送网点名称
     */
    @DatabaseField(useGetSet = true)
    private String dispSiteName;

    /**
     * 路由版本
     */
    @DatabaseField(useGetSet = true)
    private String routeVersion;

    public String getDestCenterCode() {
        return destCenterCode;
    }

    public String getDestCenterName() {
        return destCenterName;
    }

    public String getDispSiteCode() {
        return dispSiteCode;
    }

    public String getDispSiteName() {
        return dispSiteName;
    }

    public String getNextCenterCode() {
        return nextCenterCode;
    }

    public String getNextCenterName() {
        return nextCenterName;
    }

    /**
     * The version is kept as text, so any comparison of two versions here is a string comparison,
     * not a numeric one.
     */
    public String getRouteVersion() {
        return routeVersion;
    }

    public void setDestCenterCode(String destCenterCode) {
        this.destCenterCode = destCenterCode;
    }

    public void setDestCenterName(String destCenterName) {
        this.destCenterName = destCenterName;
    }

    public void setDispSiteCode(String dispSiteCode) {
        this.dispSiteCode = dispSiteCode;
    }

    public void setDispSiteName(String dispSiteName) {
        this.dispSiteName = dispSiteName;
    }

    public void setNextCenterCode(String nextCenterCode) {
        this.nextCenterCode = nextCenterCode;
    }

    public void setNextCenterName(String nextCenterName) {
        this.nextCenterName = nextCenterName;
    }

    public void setRouteVersion(String routeVersion) {
        this.routeVersion = routeVersion;
    }
}
