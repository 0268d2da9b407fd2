/*
 * Uploads locally stored pallets to the server, records each outcome on the pallet's cargo rows,
 * and also offers an asynchronous daily count query. finishPallet and createPallet follow the same
 * path: take one pallet from CargoDbSource, attach its cargo that is not yet uploaded, serialize
 * the request, post it and wait for the reply, then write the result back inside a database
 * transaction. A server rejection or any exception marks every cargo in the sent list as rejected
 * with a message. Success marks them uploaded and changes the pallet status only when a fresh
 * query finds no unuploaded cargo left. queryDailyCount instead hands its request to
 * RequestDispatcher with a callback.
 */
package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;

import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.app.error.ErrorLogger;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.model2.MoveOperation;
import app.util.JsonUtils;
import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.HttpConfig;
import lib.common.core.support.util.http.RequestDispatcher;
import com.fasterxml.jackson.core.type.TypeReference;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class PalletUploader {
    /**
     * Runs the callable as one OrmLite transaction, so the per-cargo updates in each loop are
     * committed together or not at all. getHelper is paired with releaseHelper in finally, so the
     * helper is released even when the callable or the commit throws; the SQLException goes on to
     * the caller.
     */
    private static <T> T runInTransaction(Context context, Callable<T> callable) throws SQLException {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            return TransactionManager.callInTransaction(helper.getConnectionSource(), callable);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    //--------完成托盘
    public void finishPallet(final Context context, boolean debug, Logger logger) {
        final CargoDbSource cargoDbSource = new CargoDbSource(context);
        // At most one pallet is handled per call; when none is found, nothing is sent and no rows
        // change.
        final Pallet pallet = cargoDbSource.findFirstReadyUpload();
        if (pallet == null)
            return;

        String url = HttpHelper.getBaseUrl() + "pallet/finish";
        final ApiRequest request = new ApiRequest();
        HttpHelper.fillCommonFields(request, context);

        // Only cargo not yet uploaded is sent, and this same list is the set of rows later marked
        // uploaded or rejected, whatever the outcome.
        final List<PalletCargo> palletCargoList = cargoDbSource.findUnuploadedByPallet(pallet.getId());
        pallet.setPalletCargoList(palletCargoList);

        //更新上传时间
        Date uploadDate = new Date();
        // The time is set on the in-memory pallet before serialization, so it travels in the
        // request body.
        pallet.setUploadTime(uploadDate);

        request.setRequstData(pallet);

        String json = null;
        try {
            json = JsonUtils.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ApiResponse<Pallet> response;
        try {
            // The timeouts are assigned through the HttpConfig class right before the post, so
            // they apply beyond this one request.
            HttpConfig.connectTimeout = 10000;
            HttpConfig.readTimeout = 30000;
            String responseStr = HttpHelper.postRequest(url, json);
            // The anonymous TypeReference subclass keeps the full generic type, so Jackson can
            // build an ApiResponse with a Pallet payload.
            response = JsonUtils.fromJson(responseStr, new TypeReference<ApiResponse<Pallet>>() {
            });
            // A reply that parses to null is turned into an exception, so it takes the rejected
            // path in the catch block, with the raw reply in the message.
            if (response == null) {
                throw new Exception("服务器返回信息错误" + responseStr);
            }

            // A server rejection is not thrown: every sent cargo gets the server's message, and
            // the pallet status is left as it was.
            if (response.getIsSuccess().equals(false)) {
                //更新服务器返回错误信息
                runInTransaction(context, new Callable<Void>() {

                    @Override
                    public Void call() {
                        for (PalletCargo palletCargo : palletCargoList) {
                            palletCargo.setErrorType("rejected");
                            palletCargo.setErrorMsg(response.getServerMessage());
                            cargoDbSource.updateCargo(palletCargo);
                        }
                        return null;
                    }
                });

            } else {
                //更新成功状态
                runInTransaction(context, new Callable<Void>() {

                    @Override
                    public Void call() {
                        for (PalletCargo palletCargo : palletCargoList) {
                            // Each cargo gets its own upload time here, apart from the pallet's
                            // uploadDate that was sent in the request.
                            palletCargo.setIsUploaded(true);
                            palletCargo.setUploadTime(new Date());
                            cargoDbSource.updateCargo(palletCargo);
                        }

                        // The table is queried again instead of trusting the list, so cargo that
                        // is still unuploaded, such as rows added after the list was read, keeps
                        // the pallet from being marked UPLOADED.
                        if (cargoDbSource.findUnuploadedByPallet(pallet.getId()).size() == 0) {
                            pallet.setBunchStatus("UPLOADED");
                            cargoDbSource.updateBunch(pallet);
                        }
                        return null;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The text is copied into a final local because the anonymous Callable below can only
            // capture final variables.
            final String errorMessage = e.toString();
            if (debug) {
                logger.debug(String.format("UploadError--完成移动"), e);
            }

            try {
                // The rejected marking is the same as for a server rejection, but it uses the
                // local exception text. If this write fails as well, the SQLException is only
                // printed, and the error still goes to ErrorLogger.
                runInTransaction(context, new Callable<Void>() {

                    @Override
                    public Void call() {
                        for (PalletCargo palletCargo : palletCargoList) {
                            palletCargo.setErrorType("rejected");
                            palletCargo.setErrorMsg(errorMessage);
                            cargoDbSource.updateCargo(palletCargo);
                        }
                        return null;
                    }
                });
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            ErrorLogger.log("v6app_error", "upload_move_record", e, context);
        }
    }

    //--------托盘成组
    public void createPallet(final Context context, boolean debug, Logger logger) {
        final CargoDbSource cargoDbSource = new CargoDbSource(context);
        // The pinned virtual bunch is used here instead of a ready-to-upload pallet; as in
        // finishPallet, at most one pallet goes out per call.
        final Pallet pallet = cargoDbSource.findPinnedVirtualBunch();
        if (pallet == null)
            return;

        String url = HttpHelper.getBaseUrl() + "pallet/create";
        final ApiRequest request = new ApiRequest();
        HttpHelper.fillCommonFields(request, context);

        // Unlike finishPallet, no upload time is set here, so the request carries whatever upload
        // time the pallet already holds.
        final List<PalletCargo> palletCargoList = cargoDbSource.findUnuploadedByPallet(pallet.getId());
        pallet.setPalletCargoList(palletCargoList);

        request.setRequstData(pallet);

        String json = null;
        try {
            json = JsonUtils.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ApiResponse<Pallet> response;
        try {
            HttpConfig.connectTimeout = 10000;
            HttpConfig.readTimeout = 30000;
            String responseStr = HttpHelper.postRequest(url, json);
            response = JsonUtils.fromJson(responseStr, new TypeReference<ApiResponse<Pallet>>() {
            });
            if (response == null) {
                throw new Exception("服务器返回信息错误" + responseStr);
            }

            if (response.getIsSuccess().equals(false)) {
                //更新服务器返回错误信息
                runInTransaction(context, new Callable<Void>() {

                    @Override
                    public Void call() {
                        for (PalletCargo palletCargo : palletCargoList) {
                            palletCargo.setErrorType("rejected");
                            palletCargo.setErrorMsg(response.getServerMessage());
                            cargoDbSource.updateCargo(palletCargo);
                        }
                        return null;
                    }
                });

            } else {
                //更新成功状态
                runInTransaction(context, new Callable<Void>() {

                    @Override
                    public Void call() {
                        for (PalletCargo palletCargo : palletCargoList) {
                            palletCargo.setIsUploaded(true);
                            palletCargo.setUploadTime(new Date());
                            cargoDbSource.updateCargo(palletCargo);
                        }

                        if (cargoDbSource.findUnuploadedByPallet(pallet.getId()).size() == 0) {
                            // A success here sets DONE rather than UPLOADED, again only after the
                            // re-query finds no unuploaded cargo.
                            pallet.setBunchStatus("DONE");
                            cargoDbSource.updateBunch(pallet);
                        }
                        return null;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            final String errorMessage = e.toString();
            if (debug) {
                logger.debug(String.format("UploadError--托盘成组"), e);
            }

            try {
                runInTransaction(context, new Callable<Void>() {

                    @Override
                    public Void call() {
                        for (PalletCargo palletCargo : palletCargoList) {
                            palletCargo.setErrorType("rejected");
                            palletCargo.setErrorMsg(errorMessage);
                            cargoDbSource.updateCargo(palletCargo);
                        }
                        return null;
                    }
                });
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            ErrorLogger.log("v6app_error", "upload_pallet", e, context);
        }

    }
    /**
     * Requests the daily move count for the site code and user name kept in UserPrefs. RequestTask
     * parses the reply as an ApiResponse of MoveOperation and passes it to callback together with
     * filterKey.
     */
    public void queryDailyCount(Context context, StatusCallback callback, String filterKey) {
        String url = HttpHelper.getBaseUrl() + "moveRecord/dailyCount";

        ApiRequest request = new ApiRequest();
        HttpHelper.fillCommonFields(request, context);

        MoveOperation entity = new MoveOperation();
        entity.setCenterCode(UserPrefs.getUserSiteCode());
        entity.setMovePerson(UserPrefs.getUserNameCn());
        request.setRequstData(entity);

        String json = null;
        try {
            json = JsonUtils.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TypeReference<ApiResponse<MoveOperation>> typeRef = new TypeReference<ApiResponse<MoveOperation>>() {
        };

        RequestTask task = new RequestTask(callback, typeRef, filterKey);

        // The CallRecord from createHeaderHolder is given body, callback and url before it is
        // enqueued; the result reaches the caller only through callback.
        CallRecord callRecord = HttpHelper.createHeaderHolder();

        callRecord.body = RequestDispatcher.createBody(json);
        callRecord.callback = task;
        callRecord.url = url;

        RequestDispatcher.enqueue(callRecord);
    }


}
