package com.ixvoro.android.v6app.model;

import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.model2.SuborderScan;
import com.ixvoro.android.v6app.model2.SyncBatch;
import com.ixvoro.android.v6app.data.dao.DataAccess;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.preferences.Configurable;

import this_.do_.if_;

import java.util.List;

public interface ModelContract extends ApiRepository, DataAccess, Configurable {
   if_<Boolean> isBreakEnabled();

   if_<Boolean> isCaseEnabled();

   if_<Boolean> isContinueEnabled();

   void resetDefault();

   void clearElse();

   if_<SyncBatch<Site>> throwWithCode(long id, int code);

   if_<Boolean> isThrowsEnabled();

   void uploadAllPendingData();

   if_<Boolean> uploadUserLogin();

   if_<Boolean> uploadUserWorkOrders();

   if_<List<SuborderScan>> queryScanRecordsPaged(Long id, String prefix, int count);

   if_<Boolean> uploadWorkGroupRecords();
}
