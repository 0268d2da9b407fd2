/*
 * Single interface combining ApiRepository, DataAccess and Configurable with sync and upload
 * operations, so one implementation, which AppModule binds to UploadManager, serves all three
 * roles.
 */
package com.ixvoro.android.v6app.model;

import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.model2.SuborderScan;
import com.ixvoro.android.v6app.model2.SyncBatch;
import com.ixvoro.android.v6app.data.dao.DataAccess;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.preferences.Configurable;

import io.reactivex.Observable;

import java.util.List;

public interface ModelContract extends ApiRepository, DataAccess, Configurable {
   Observable<Boolean> syncStorehouseInfo();

   Observable<Boolean> syncSiteSortCodes();

   Observable<Boolean> syncChangeOrders();

   void uploadPendingEventRecords();

   void uploadPendingWorkOrders();

   /**
    * Unlike the Boolean-returning syncs, this emits SyncBatch values typed by Site, parameterised
    * by an id and an int code.
    */
   Observable<SyncBatch<Site>> syncSites(long id, int code);

   Observable<Boolean> syncRoutes();

   void uploadPendingWorkTeams();

   Observable<Boolean> syncWorkTeams();

   Observable<Boolean> syncAlternateRoutes();

   Observable<List<SuborderScan>> queryContainerCargos(Long id, String prefix, int count);

   Observable<Boolean> syncConfigEntries();
}
