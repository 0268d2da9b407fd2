/*
 * Declares the app's local data access: it adds user login, menus, sites and site sort codes to
 * the work-order, sync-config and transfer contracts it extends. Results come back either as
 * Observables or as plain values, and three of the plain methods declare SQLException.
 */
package com.ixvoro.android.v6app.data.dao;

import com.ixvoro.android.v6app.entity.DistributionWorkTime;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.User;
import com.ixvoro.android.v6app.model2.UserMenuItem;
import com.ixvoro.android.v6app.model2.WorkTeamDetail;

import java.sql.SQLException;
import java.util.List;

import io.reactivex.Observable;

public interface DataAccess extends WorkOrderQuery,SyncConfigRepository, TransferUploader {
    Observable<User> loginUser(String userName, String password);

    Observable<List<UserMenuItem>> getMenus(Long userId);

    void saveSite(DistributionWorkTime workTime) throws SQLException;

    SiteSortCode findSiteSortCode(String id);

    void saveUser(User user) throws SQLException;

    void replaceAllSiteSortCodes(List<SiteSortCode> records) throws SQLException;

    DistributionWorkTime findSiteByCode(String siteCode);

    Observable<List<WorkTeamDetail>> getPendingOfflineTeamChanges();
}
