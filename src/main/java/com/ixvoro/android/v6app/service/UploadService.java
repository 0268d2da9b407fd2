/*
 * Uploads locally stored scan data to the server on a 10-second cycle while the service is alive,
 * and writes each outcome back to the local stores. onHandleIntent opens the stores and posts a
 * repeating runnable to the service's Handler. Each tick starts an UploadTask unless the static
 * uploading flag shows one is already running. The task runs the upload steps in a fixed order on
 * a background thread: inventory batches, then a status check on uploaded items, then the other
 * record kinds. For work-order data, ordinary scan records go first, and the matching COMPLETE
 * record is sent only after they succeed.
 */
package com.ixvoro.android.v6app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.logging.AppLogger;
import com.ixvoro.android.v6app.app.error.ErrorLogger;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.api.model.UploadListener;
import com.ixvoro.android.v6app.goto_.const_.sync.PalletUploader;
import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.ixvoro.android.v6app.goto_.database.Inventory;
import com.ixvoro.android.v6app.goto_.database.ScanItemDao;
import com.ixvoro.android.v6app.goto_.database.TaskScanItem;
import com.ixvoro.android.v6app.goto_.database.UploadBatch;
import com.ixvoro.android.v6app.data.dao.AssemblyLineDbSource;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.data.dao.RollContainerDbSource;
import com.ixvoro.android.v6app.data.dao.TransferWorkOrderDao;
import com.ixvoro.android.v6app.entity.RollContainerWorkOrder;
import com.ixvoro.android.v6app.entity.ScanRecord;
import com.ixvoro.android.v6app.entity.ScannedChangeOrder;
import com.ixvoro.android.v6app.entity.SortScanRecord;
import com.ixvoro.android.v6app.entity.TransferScanRecord;
import com.ixvoro.android.v6app.entity.TransferWorkOrder;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.di.DaggerServiceComponent;
import com.ixvoro.android.v6app.di.module.ServiceModule;
import com.blankj.utilcode.util.NetworkUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.misc.TransactionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

import app.util.JsonUtils;
import lib.common.core.support.util.http.HttpConfig;
import com.fasterxml.jackson.core.type.TypeReference;

public class UploadService extends IntentService {
    /**
     * Static, so a screen can register here and be told, through uploadingInfoChanged, when a full
     * upload pass has ended.
     */
    public static UploadListener uploadListener;
    /**
     * Set in the constructor through initFields, so it holds the most recently constructed service
     * object.
     */
    private static UploadService instance = null;
    private PalletUploader syncHelper;
    private RollContainerDbSource rollContainerStore;
    private ScanItemDao inventoryStore;
    private ChangeOrderDbSource changeOrderStore;
    private TransferWorkOrderDao transferRecordStore;
    Context context;
    /**
     * Shared by the periodic runnable and UploadTask so that only one upload pass runs at a time;
     * volatile makes a change on the background thread visible to the Handler thread.
     */
    private static volatile boolean uploading;
    private Logger logger;
    private boolean debug;
    ModelContract syncManager;
    private Handler handler;
    /**
     * Reposts itself every 10000 ms; removing pending callbacks first keeps at most one future run
     * queued, even when several intents each post it.
     */
    private Runnable periodicRunner = new Runnable() {
        @Override
        public void run() {
            if (!uploading) new UploadTask().execute();
            handler.removeCallbacks(periodicRunner);
            handler.postDelayed(periodicRunner, 10000);
        }
    };

    /**
     * The Handler built in initFields binds to the Looper of the thread that constructs the
     * service, and the periodic runnable runs there.
     */
    public UploadService() {
        super(UploadService.class.getName());
        initFields();
    }

    private void initFields() {
        handler = new Handler();
        syncHelper = new PalletUploader();
        instance = this;
        logger = AppLogger.getLogger(UploadService.class);
    }

    public static void resetUploadListener() {
        uploadListener = null;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, UploadService.class));
    }

    /**
     * Uses the Dagger component from the application object, which must be a BestApp, to inject
     * this service's dependencies before any intent is handled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DaggerServiceComponent.Builder daggerBuilder = DaggerServiceComponent.builder();
        daggerBuilder.serviceModule(new ServiceModule(this));
        daggerBuilder.appComponent(((BestApp) getApplication()).getAppComponent());
        daggerBuilder.build().injectUploadService(this);
    }

    /**
     * The stores are created only here, so every upload method needs at least one intent to have
     * been handled first.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Returns immediately
        context = getApplicationContext();
        inventoryStore = new ScanItemDao(context);
        changeOrderStore = new ChangeOrderDbSource(context);
        transferRecordStore = new TransferWorkOrderDao(context);
        rollContainerStore = new RollContainerDbSource(context);
        // Calling start again posts the runnable again, but the removeCallbacks step inside it
        // keeps a single 10-second cycle.
        handler.post(periodicRunner);
    }

    /**
     * Handles each batch in two phases. Non-COMPLETE items go to a commit URL; COMPLETE items go
     * to a finish URL only if the first phase succeeded or had nothing to send. For example, a
     * batch holding items A, B and COMPLETE posts A and B to workorder/commit, and only after that
     * succeeds posts the finish request.
     */
    private void uploadInventoryItems() {
        List<UploadBatch> uploadBatches = this.inventoryStore.getUploadItems();

        String baseUrl = HttpHelper.getBaseUrl();
        String uploadUrl = baseUrl + "workorder/commit";
        String uploadVirtualUrl = baseUrl + "noorder/commit";
        String finishUrl = baseUrl + "workorder/finish";
        String finishVirtualUrl = baseUrl + "noorder/finish";

        for (UploadBatch batch : uploadBatches) {
            List<TaskScanItem> taskScanItems = batch.getUnSubmitScanItems();
            Inventory inventory = batch.getInventoryVO();
            // Upload times are stamped on the objects before sending; uploadInventory writes items
            // back to the store whatever the outcome.
            inventory.setUploadTime(new Date());

            boolean allSuccess = true;
            List<TaskScanItem> scanItems = new ArrayList<>();
            List<TaskScanItem> completeItems = new ArrayList<>();
            boolean hasCompleteItem = false;

            // A null virtual flag counts as false, so the batch uses the workorder URLs rather
            // than the noorder ones.
            boolean isVirtual = inventory.getIsVirtual() != null ? inventory.getIsVirtual() : false;

            for (TaskScanItem item : taskScanItems) {
                item.setUploadTime(new Date());
                if (item.getCode().equals("COMPLETE")) {
                    hasCompleteItem = true;
                    completeItems.add(item);
                } else {
                    scanItems.add(item);
                }
            }

            // With no ordinary items the commit call is skipped and allSuccess stays true, so a
            // batch holding only COMPLETE items goes straight to the finish phase.
            if (scanItems.size() == 0) {
                allSuccess = true;
            } else {
                // The batch's unsubmitted list is replaced, so the commit body carries only the
                // non-COMPLETE items.
                batch.setIsLastCommit(false);
                batch.setUnSubmitScanItems(scanItems);
                if (isVirtual) {
                    allSuccess = uploadInventory(batch, scanItems, uploadVirtualUrl, "扫描记录");
                } else {
                    allSuccess = uploadInventory(batch, scanItems, uploadUrl, "扫描记录");
                }
            }

            if (hasCompleteItem && allSuccess) {
                batch.setIsLastCommit(true);
                // The finish request carries an empty item list and the last-commit flag set. The
                // COMPLETE items are still passed separately, so their status is the one updated.
                batch.setUnSubmitScanItems(new ArrayList<TaskScanItem>());
                if (isVirtual) {
                    uploadInventory(batch, completeItems, finishVirtualUrl, "无单报竣");
                } else {
                    uploadInventory(batch, completeItems, finishUrl, "有单报竣");
                }
            }
        }
    }

    /**
     * Returns true only when the server answers with success. A server rejection marks each given
     * item with error type "rejected" and the server message. Any thrown error, including a null
     * parsed response, marks them "inner" with the exception text. Every item is saved back in
     * each case.
     */
    private boolean uploadInventory(UploadBatch batch, List<TaskScanItem> syncItems, String uploadUrl, String tag) {
        boolean allSuccess = true;
        Inventory inventory = batch.getInventoryVO();
        ApiRequest<UploadBatch> request = new ApiRequest<>();
        HttpHelper.fillCommonFields(request, context);
        // The request type embeds the inventory's scan code after a fixed prefix.
        request.setRequstType(String.format("bg_upload_Inventory%s", inventory.getScanCode()));
        request.setRequstData(batch);
        String json = JsonUtils.toJson(request);
        try {
            // These timeouts are static fields of the HTTP config, so setting them here also
            // changes every later request that does not set its own.
            HttpConfig.connectTimeout = 10000;
            HttpConfig.readTimeout = 30000;
            if (debug) logger.debug(String.format("Uploading-- %s ----- %s", tag, json));
            String response = HttpHelper.postRequest(uploadUrl, json);
            TypeReference<ApiResponse<UploadBatch>> typeRef = new TypeReference<ApiResponse<UploadBatch>>() {
            };
            if (debug) logger.debug(String.format("Response-- %s ----- %s", tag, response));
            ApiResponse<UploadBatch> apiResponse = JsonUtils.fromJson(response, typeRef);
            if (apiResponse == null) {
                throw new Exception("服务器返回信息错误" + response);
            } else if (apiResponse.getIsSuccess().equals(false)) {
                // an error occurred
                allSuccess = false;
                for (TaskScanItem scanItem : syncItems) {
                    scanItem.setErrorType("rejected");  // mark error
                    scanItem.setErrorMsg(apiResponse.getServerMessage());
                    inventoryStore.updateTaskScanItem(scanItem);
                }
            } else {
                for (TaskScanItem scanItem : syncItems) {
                    // COMPLETE items become Checked at once, while scan items become Uploaded and
                    // wait for checkUploadStatus to confirm them.
                    scanItem.setItemStatus(scanItem.getCode().equals("COMPLETE") ? ScanStatus.Checked : ScanStatus.Uploaded);
                    inventoryStore.updateTaskScanItem(scanItem);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            allSuccess = false;

            // Keeps the stored error text short: anything over 200 characters is cut to its first
            // 199.
            String message = e.toString();
            if (message.length() > 200) {
                message = message.substring(0, 199);
            }
            if (debug) logger.debug(String.format("UploadError-- %s ", tag), e);
            for (TaskScanItem scanItem : syncItems) {
                scanItem.setErrorType("inner");  // mark error
                scanItem.setErrorMsg(message);
                inventoryStore.updateTaskScanItem(scanItem);
            }
            ErrorLogger.log("v6app_error", "upload_inventory", e, context);
        }
        return allSuccess;
    }

    /**
     * Asks the server which unchecked item ids it has received. In one transaction, ids the server
     * returns become Checked and the rest go back to Scaned. For example, unchecked ids 1, 2, 3
     * with a reply of 1 and 3 mark 1 and 3 Checked and 2 Scaned.
     */
    private void checkUploadStatus() {
        String url = HttpHelper.getBaseUrl() + "workorder/checkUploadStatus";
        ApiRequest<Long> request = new ApiRequest<>();
        final List<Long> uncheckedItems = inventoryStore.getUncheckedItems();
        // With nothing unchecked, no request is made.
        if (uncheckedItems == null || uncheckedItems.size() == 0) {
            return;
        }

        HttpHelper.fillCommonFields(request, context);
        request.setRequstType("bg_check_upload");
        request.setRequstDataList(uncheckedItems);
        String json = JsonUtils.toJson(request);
        ApiResponse<Long> apiResponse;
        try {
            HttpConfig.connectTimeout = 10000;
            HttpConfig.readTimeout = 30000;
            String response = HttpHelper.postRequest(url, json);
            TypeReference<ApiResponse<Long>> typeRef = new TypeReference<ApiResponse<Long>>() {
            };
            apiResponse = JsonUtils.fromJson(response, typeRef);
            if (apiResponse == null) {
                throw new Exception("服务器返回信息错误" + response);
            }

            // A reply without an id list leaves every item's status as it was, instead of
            // resetting all of them to Scaned.
            final List<Long> responseIds = apiResponse.getResponseDataList();
            if (responseIds == null) return;

            // Every getHelper call here is paired with the releaseHelper in the finally block, so
            // the helper's reference count is restored even if the transaction throws.
            DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            try {
                // Running all the status updates in one transaction means a failure partway
                // through applies none of them.
                TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() {
                        for (Long id : uncheckedItems) {
                            if (responseIds.contains(id)) {
                                inventoryStore.updateItemStatusById(id, ScanStatus.Checked);
                            } else {
                                inventoryStore.updateItemStatusById(id, ScanStatus.Scaned);
                            }
                        }
                        return null;
                    }
                });
            } finally {
                OpenHelperManager.releaseHelper();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every pending change order in one request, and marks them uploaded only when the
     * server reports success. On a rejection or error they keep their previous status, and a
     * thrown error is only printed and logged. This step does not set timeouts, so it uses the
     * values left by the steps before it.
     */
    private void uploadChangeOrders() {
        List<ScannedChangeOrder> orders = changeOrderStore.findPending();
        if (orders == null || orders.isEmpty()) {
            return;
        }

        String url = HttpHelper.getBaseUrl() + "changeOrder/submit";
        ApiRequest<ScannedChangeOrder> request = new ApiRequest<>();
        HttpHelper.fillCommonFields(request, context);
        request.setRequstDataList(orders);
        ApiResponse apiResponse;
        try {
            String response = HttpHelper.postRequest(url, JsonUtils.toJson(request));
            TypeReference<ApiResponse> typeRef = new TypeReference<ApiResponse>() {
            };
            apiResponse = JsonUtils.fromJson(response, typeRef);
            if (apiResponse == null) {
                throw new Exception("服务器返回信息错误" + response);
            }

            if (apiResponse.getIsSuccess().equals(true)) {
                changeOrderStore.updateStatusBatch(orders, ScannedChangeOrder.STATUS_UPLOADED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log("v6app_error", "upload_scanned_newest_change_order", e, context);
        }
    }

    /**
     * For each pending transfer work order, removes the COMPLETE record from its list, posts the
     * remaining scan records, and then posts the COMPLETE record alone to the finish URL. The
     * finish step runs only if the scan post succeeded or there were no scan records left.
     */
    private void uploadTransferRecords() {
        List<TransferWorkOrder> transferWorkOrders = transferRecordStore.getPendingUploadWorkOrders();
        for (TransferWorkOrder workOrder : transferWorkOrders) {
            workOrder.setUploadTime(new Date());
            List<TransferScanRecord> transferItems = workOrder.getTransferScanItemVOList();
            // This changes the work order's own list, so the scan upload that follows does not
            // include the COMPLETE record.
            TransferScanRecord transferCompleteItem = pollCompleteTransferItem(transferItems);
            boolean success = transferItems.isEmpty() || uploadTransferScanRecord(workOrder);
            if (transferCompleteItem != null && success) {
                // The list is replaced with a one-element list, so the finish request and the
                // status write-back cover only the COMPLETE record.
                workOrder.setTransferScanItemVOList(Arrays.asList(transferCompleteItem));
                uploadTransferComplete(workOrder);
            }
        }
    }

    /**
     * Removes and returns only the first record whose code is COMPLETE; any later COMPLETE records
     * stay in the list. Returns null when there is none.
     */
    private TransferScanRecord pollCompleteTransferItem(List<TransferScanRecord> transferItems) {
        for (Iterator<TransferScanRecord> iterator = transferItems.iterator(); iterator.hasNext(); ) {
            TransferScanRecord scanRecord = iterator.next();
            if ("COMPLETE".equals(scanRecord.getCode())) {
                iterator.remove();
                return scanRecord;
            }
        }
        return null;
    }

    /**
     * Shared by the scan and finish uploads. It writes the outcome onto every record currently in
     * the work order's list and returns true only on server success. A server rejection stores the
     * server message, and a thrown error stores the exception text cut to 199 characters.
     */
    private boolean postTransferRecord(String url, TransferWorkOrder workOrder) {
        ApiRequest<TransferWorkOrder> request = new ApiRequest<>();
        HttpHelper.fillCommonFields(request, context);
        request.setRequstData(workOrder);
        try {
            String json = JsonUtils.toJson(request);
            HttpConfig.connectTimeout = 10000;
            HttpConfig.readTimeout = 30000;
            Log.e("UploadService", "request = " + json);
            String response = HttpHelper.postRequest(url, json);
            Log.e("UploadService", "response = " + response);
            ApiResponse apiResponse = JsonUtils.fromJsonClass(response, ApiResponse.class);
            if (apiResponse == null) {
                throw new Exception("服务器返回信息错误" + response);
            } else if (apiResponse.getIsSuccess()) {
                // Each record gets its own upload time, set as it is saved.
                for (TransferScanRecord record : workOrder.getTransferScanItemVOList()) {
                    record.setStatus(ScanStatus.Uploaded);
                    record.setUploadTime(new Date());
                    transferRecordStore.saveScanItem(record);
                }
                return true;
            } else {
                for (TransferScanRecord record : workOrder.getTransferScanItemVOList()) {
                    record.setErrorMsg(apiResponse.getServerMessage());
                    transferRecordStore.saveScanItem(record);
                }
            }
        } catch (Exception e) {
            String message = e.toString();
            if (message.length() > 200) {
                message = message.substring(0, 199);
            }

            for (TransferScanRecord record : workOrder.getTransferScanItemVOList()) {
                record.setErrorMsg(message);
                transferRecordStore.saveScanItem(record);
            }
            ErrorLogger.log("v6app_error", "upload_transfer_scan_record", e, context);
        }
        return false;
    }

    // 调拨待交接扫描结果
    private boolean uploadTransferScanRecord(TransferWorkOrder workOrder) {
        // Scan records go to the scan host from getScanUrl, while the finish call goes to the base
        // URL.
        Log.e("UploadService", "uploadTransferScanRecord");
        String baseUrl = HttpHelper.getScanUrl();
        String url = baseUrl + "bfr-scan/commit/v6/transferWorkorderScan";
        return postTransferRecord(url, workOrder);
    }

    /**
     * The result is ignored; postTransferRecord has already written any error message onto the
     * COMPLETE record.
     */
    private void uploadTransferComplete(TransferWorkOrder workOrder) {
        Log.e("UploadService", "uploadTransferCompleteRecord");
        String baseUrl = HttpHelper.getBaseUrl();
        String url = baseUrl + "transferworkorder/finish";
        postTransferRecord(url, workOrder);
    }

    // 笼交接消息
    private void uploadRollContainerRecords() {
        // Follows the same two-phase order as uploadTransferRecords, but for roll-container work
        // orders and their scan records.
        List<RollContainerWorkOrder> rollContainerWorkOrders = rollContainerStore.getPendingUploadWorkOrders();
        for (RollContainerWorkOrder workOrder : rollContainerWorkOrders) {
            workOrder.setUploadTime(new Date());
            List<ScanRecord> scanRecordList = workOrder.getScanRecordList();
            ScanRecord completeRecord = pollCompleteRollRecord(scanRecordList);
            boolean success = scanRecordList.isEmpty() || uploadRollContainerScanRecord(workOrder);
            if (completeRecord != null && success) {
                workOrder.setScanRecordList(Arrays.asList(completeRecord));
                uploadRollContainerComplete(workOrder);
            }
        }
    }

    /**
     * Unlike the transfer version, this matches COMPLETE against the record's sub-code, not its
     * code; it removes only the first match.
     */
    private ScanRecord pollCompleteRollRecord(List<ScanRecord> scanRecordList) {
        for (Iterator<ScanRecord> iterator = scanRecordList.iterator(); iterator.hasNext(); ) {
            ScanRecord scanRecord = iterator.next();
            if ("COMPLETE".equals(scanRecord.getSubCode())) {
                iterator.remove();
                return scanRecord;
            }
        }
        return null;
    }

    /**
     * Works like postTransferRecord for roll-container records: every record in the current list
     * is saved with Uploaded status on success, or with an error message otherwise. It returns
     * true only on success.
     */
    private boolean postRollContainer(String url, RollContainerWorkOrder workOrder) {
        ApiRequest<RollContainerWorkOrder> request = new ApiRequest<>();
        HttpHelper.fillCommonFields(request, context);
        request.setRequstData(workOrder);
        try {
            String json = JsonUtils.toJson(request);
            HttpConfig.connectTimeout = 10000;
            HttpConfig.readTimeout = 30000;
            Log.e("UploadService", "request = " + json);
            String response = HttpHelper.postRequest(url, json);
            Log.e("UploadService", "response = " + response);
            ApiResponse apiResponse = JsonUtils.fromJsonClass(response, ApiResponse.class);
            if (apiResponse == null) {
                throw new Exception("服务器返回信息错误" + response);
            } else if (apiResponse.getIsSuccess()) {
                for (ScanRecord record : workOrder.getScanRecordList()) {
                    record.setStatus(ScanStatus.Uploaded);
                    record.setUploadTime(new Date());
                    rollContainerStore.saveScanRecord(record);
                }
                return true;
            } else {
                for (ScanRecord record : workOrder.getScanRecordList()) {
                    record.setErrorMsg(apiResponse.getServerMessage());
                    rollContainerStore.saveScanRecord(record);
                }
            }
        } catch (Exception e) {
            String message = e.toString();
            if (message.length() > 200) {
                message = message.substring(0, 199);
            }

            for (ScanRecord record : workOrder.getScanRecordList()) {
                record.setErrorMsg(message);
                rollContainerStore.saveScanRecord(record);
            }
            ErrorLogger.log("v6app_error", "upload_roll_container_data", e, context);
        }
        return false;
    }

    /**
     * Uses the scan host from getScanUrl, while the finish call in uploadRollContainerComplete
     * uses the base URL.
     */
    private boolean uploadRollContainerScanRecord(RollContainerWorkOrder workOrder) {
        Log.e("UploadService", "uploadRollContainerScanRecord");
        String baseUrl = HttpHelper.getScanUrl();
        String url = baseUrl + "bfr-scan/commit/v6/rollcontainerScan";
        Log.e("UploadService", "url=" + url);
        return postRollContainer(url, workOrder);
    }

    private void uploadRollContainerComplete(RollContainerWorkOrder workOrder) {
        Log.e("UploadService", "uploadRollContainerCompleteRecord");
        String baseUrl = HttpHelper.getBaseUrl();
        String url = baseUrl + "rollcontainer/sealrecord/finish";
        Log.e("UploadService", "url=" + url);
        postRollContainer(url, workOrder);
    }

    /**
     * When nothing has been constructed yet, this builds an object whose constructor stores itself
     * in instance. Android has not started that object, so onCreate and onHandleIntent have not
     * run, and its context and stores stay unset.
     */
    public static UploadService getInstance() {
        if (instance == null) new UploadService();
        return instance;
    }

    /**
     * One upload pass on a background thread. The steps run in sequence, so an exception from any
     * step ends the rest of that pass, and the finally block still clears the flag.
     */
    public class UploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Checked again here, because the runnable's check and this task's start are separate
            // moments.
            if (uploading) return null;
            uploading = true;
            try {

                // When offline, the pass ends without calling the listener, and the next tick
                // tries again.
                if (!NetworkUtils.isConnected()) {
                    uploading = false;
                    return null;
                }

                // The syncManager and syncHelper steps run on dependencies supplied from outside
                // this class, the first through injection in onCreate.
                syncManager.uploadPendingWorkTeams();
                syncManager.uploadPendingEventRecords();

                uploadInventoryItems();

                // query result from serve
                checkUploadStatus();

                syncManager.uploadPendingWorkOrders();

                // Pallet creation runs before pallet finishing within the same pass.
                syncHelper.createPallet(context, debug, logger);

                syncHelper.finishPallet(context, debug, logger);

                uploadChangeOrders();

                uploadTransferRecords();

                uploadRollContainerRecords();

                uploadSortScanRecords();

                // Reached only when every step above has returned, so the listener is not told
                // about passes that were offline or ended by an exception.
                if (uploadListener != null) uploadListener.uploadingInfoChanged();
            } finally {
                // Without this reset a thrown exception would leave the flag set, and the periodic
                // runnable would never start another task.
                uploading = false;
            }
            return null;
        }

    }

    /**
     * Posts all scanned sort records in one request, all stamped with the same upload time. A null
     * reply or a false success flag throws, so no record is saved. On success each record is saved
     * as Uploaded, together with its upload time.
     */
    public void uploadSortScanRecords() {
        String baseUrl = HttpHelper.getBaseUrl();
        String uploadUrl = baseUrl + "pileline/commit";
        Date uploadTime = new Date();
        AssemblyLineDbSource assemblyLineStore = new AssemblyLineDbSource(context);
        List<SortScanRecord> scanRecords = assemblyLineStore.findScanned();
        // With no scanned records, no request is made.
        if (scanRecords.size() == 0) {
            return;
        }
        for (SortScanRecord record : scanRecords) {
            record.setUploadTime(uploadTime);
        }

        ApiRequest<SortScanRecord> request = new ApiRequest<>();
        HttpHelper.fillCommonFields(request, context);
        request.setRequstDataList(scanRecords);
        String json = JsonUtils.toJson(request);
        try {
            HttpConfig.connectTimeout = 10000;
            HttpConfig.readTimeout = 30000;
            String response = HttpHelper.postRequest(uploadUrl, json);
            ApiResponse<Long> apiResponse = JsonUtils.fromJson(response, new TypeReference<ApiResponse<Long>>() {
            });
            if (apiResponse == null || !apiResponse.getIsSuccess()) {
                throw new Exception("服务器返回信息错误" + response);
            }
            // Records are saved only here, so on failure the upload time set above is never
            // stored.
            for (SortScanRecord record : scanRecords) {
                record.setStatus(ScanStatus.Uploaded);
                assemblyLineStore.save(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log("v6app_error", "uploadSortScanRecords", e, context);
        }
    }

}
