/*
 * A route sync payload for one center, with its code and name, the route version it carries, and
 * two lists of Route entries: one to cancel and one to insert or update. It extends BaseBean and
 * only stores values. Both lists are returned as the stored references.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.entity.BaseBean;
import com.ixvoro.android.v6app.entity.Route;

import java.util.List;

public class RouteSyncData extends BaseBean {
    private String centerCode;
    private String centerName;
    private String routeVersion;
    private List<Route> needCancelRouteList;
    private List<Route> needUpdateOrInsertRouteList;

    public String getCenterCode() {
        return centerCode;
    }

    public String getCenterName() {
        return centerName;
    }

    /**
     * Returns null, not an empty list, when no list was set; the same holds for the
     * update-or-insert list below.
     */
    public List<Route> getNeedCancelRouteList() {
        return needCancelRouteList;
    }

    public List<Route> getNeedUpdateOrInsertRouteList() {
        return needUpdateOrInsertRouteList;
    }

    public String getRouteVersion() {
        return routeVersion;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setNeedCancelRouteList(List<Route> needCancelRouteList) {
        this.needCancelRouteList = needCancelRouteList;
    }

    public void setNeedUpdateOrInsertRouteList(List<Route> needUpdateOrInsertRouteList) {
        this.needUpdateOrInsertRouteList = needUpdateOrInsertRouteList;
    }

    public void setRouteVersion(String routeVersion) {
        this.routeVersion = routeVersion;
    }
}
