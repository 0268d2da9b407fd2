/*
 * Records prompt events in the local event database; nothing here displays a dialog. Each public
 * method gets a base EventRecord from buildPromptEvent, fills a method-specific subset of the
 * generic string slots str1–str8, and inserts it through a new EventRecordDbSource. The same slot
 * holds different data in different prompt types, so stored records can only be read correctly
 * together with their event name. showNoRoutePrompt is the only method that checks for a duplicate
 * before inserting.
 */
package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.goto_.constant.PromptDialogType;
import com.ixvoro.android.v6app.goto_.constant.ScanType;
import com.ixvoro.android.v6app.goto_.constant.UploadStatus;
import com.ixvoro.android.v6app.data.dao.EventRecordDbSource;
import com.ixvoro.android.v6app.entity.EventRecord;

import java.util.Date;

/**
 * 提示信息业务服务。
 */
public class PromptHelper {

    /**
     * Builds the fields shared by every prompt record. The app name is fixed, the status starts as
     * NOT_UPLOAD, and the event name is the prompt type's name. The time is taken when this method
     * runs, and the user id, name, site code and site name are read from UserPrefs at that moment.
     */
    private EventRecord buildPromptEvent(Context context, PromptDialogType promptDialogType) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setAppName("v6app");
        eventRecord.setStatus(UploadStatus.NOT_UPLOAD);

        eventRecord.setEventName(promptDialogType.getName());

        eventRecord.setEventTime(new Date());
        eventRecord.setUserId(UserPrefs.getUserId());
        eventRecord.setUserName(UserPrefs.getUserName());
        eventRecord.setSiteCode(UserPrefs.getUserSiteCode());
        eventRecord.setSiteName(UserPrefs.getUserSiteName());
        return eventRecord;
    }

    /**
     * Slot layout: connectNumber goes in str1, parentCode in str2, zipCode in str5, amount in
     * str6, phone in str7 and address in str8. str3 and str4 stay unset.
     */
    public void showWrongScanCodeTypePrompt(Context context, String connectNumber, String parentCode, String zipCode, String amount, String phone, String address) {
        EventRecord eventRecord = buildPromptEvent(context, PromptDialogType.LOAD_ERROR_PROMPT_WRONG_SCAN_CODE_TYPE);
        eventRecord.setStr1(connectNumber);
        eventRecord.setStr2(parentCode);
        eventRecord.setStr5(zipCode);
        eventRecord.setStr6(amount);
        eventRecord.setStr7(phone);
        eventRecord.setStr8(address);
        EventRecordDbSource eventRecordDbSource = new EventRecordDbSource(context);
        eventRecordDbSource.insert(eventRecord);
    }

    /**
     * The long time and the int Result are stored as decimal strings, for example 1500 becomes
     * "1500", in str3 and str8. Device number and device code go in str5 and str6.
     */
    public void showNoOrderInterceptDialog(Context context, String zipCode, String subCode, String deviceNumber, String deviceCode, long time, int Result) {
        EventRecord eventRecord = buildPromptEvent(context, PromptDialogType.NO_ORDER_INTERCEPT_DIALOG);
        eventRecord.setStr1(zipCode);
        eventRecord.setStr2(subCode);
        eventRecord.setStr3(String.valueOf(time));
        eventRecord.setStr5(deviceNumber);
        eventRecord.setStr6(deviceCode);
        eventRecord.setStr8(String.valueOf(Result));
        EventRecordDbSource eventRecordDbSource = new EventRecordDbSource(context);
        eventRecordDbSource.insert(eventRecord);
    }


    /**
     * This is the only prompt that fills all eight string slots, from zipCode in str1 through
     * portNumber in str8.
     */
    public void showLoadErrorDialog(Context context, String zipCode, String connectNumber, String address, String amount, String subCode, String deviceNumber, String deviceCode, String portNumber) {
        EventRecord eventRecord = buildPromptEvent(context, PromptDialogType.LOAD_ERROR_PROMPT_DIALOG);
        eventRecord.setStr1(zipCode);
        eventRecord.setStr2(connectNumber);
        eventRecord.setStr3(address);
        eventRecord.setStr4(amount);
        eventRecord.setStr5(subCode);
        eventRecord.setStr6(deviceNumber);
        eventRecord.setStr7(deviceCode);
        eventRecord.setStr8(portNumber);
        EventRecordDbSource eventRecordDbSource = new EventRecordDbSource(context);
        eventRecordDbSource.insert(eventRecord);
    }

    /**
     * str5 holds the enum constant name of type. A null type throws NullPointerException before
     * the insert, so no record is written.
     */
    public void showPalletPromptDialog(Context context, String palletNo, String loadPvStatus, String loadCargoStatus, String loadFlightMark, ScanType type) {
        EventRecord eventRecord = buildPromptEvent(context, PromptDialogType.PALLET_PROMPT_DIALOG);
        eventRecord.setStr1(palletNo);
        eventRecord.setStr2(loadPvStatus);
        eventRecord.setStr3(loadCargoStatus);
        eventRecord.setStr4(loadFlightMark);
        eventRecord.setStr5(type.name());
        EventRecordDbSource eventRecordDbSource = new EventRecordDbSource(context);
        eventRecordDbSource.insert(eventRecord);
    }


    /**
     * Fills str1 to str5 in parameter order. str6 to str8 stay unset.
     */
    public void showRollContainerLoadError(Context context, String dispName, String cargoStatus, String pvStatus, String subCode, String boxLabel) {
        EventRecord eventRecord = buildPromptEvent(context, PromptDialogType.ROLL_CONTAINER_LOAD_ERROR);
        eventRecord.setStr1(dispName);
        eventRecord.setStr2(cargoStatus);
        eventRecord.setStr3(pvStatus);
        eventRecord.setStr4(subCode);
        eventRecord.setStr5(boxLabel);
        EventRecordDbSource eventRecordDbSource = new EventRecordDbSource(context);
        eventRecordDbSource.insert(eventRecord);
    }

    /**
     * amount is stored in str8 here, while showWrongScanCodeTypePrompt stores amount in str6 and
     * address in str8.
     */
    public void showExistApplicationPrompt(Context context, String zipCode, String amount, String connectNumber, String address, String phone) {
        EventRecord eventRecord = buildPromptEvent(context, PromptDialogType.LOAD_ERROR_PROMPT_EXIST_APPLICATION);
        eventRecord.setStr1(zipCode);
        eventRecord.setStr2(connectNumber);
        eventRecord.setStr5(address);
        eventRecord.setStr7(phone);
        eventRecord.setStr8(amount);
        EventRecordDbSource eventRecordDbSource = new EventRecordDbSource(context);
        eventRecordDbSource.insert(eventRecord);
    }

    /**
     * phone goes in str6 here, and str7 and str8 stay unset.
     */
    public void showPickUpFailedPrompt(Context context, String zipCode, String connectNumber, String address, String phone) {
        EventRecord eventRecord = buildPromptEvent(context, PromptDialogType.PICK_UP_FAILED_INTERCEPT_FAILED);
        eventRecord.setStr1(zipCode);
        eventRecord.setStr2(connectNumber);
        eventRecord.setStr5(address);
        eventRecord.setStr6(phone);
        EventRecordDbSource eventRecordDbSource = new EventRecordDbSource(context);
        eventRecordDbSource.insert(eventRecord);
    }

    public void showNoRoutePrompt(Context context, String zipCode, String amount, String connectNumber, String address, String phone, String deviceCodes) {
        EventRecord eventRecord = buildPromptEvent(context, PromptDialogType.LOAD_ERROR_PROMPT_NO_ROUTE);
        eventRecord.setStr1(zipCode);
        eventRecord.setStr2(connectNumber);
        eventRecord.setStr5(address);
        eventRecord.setStr6(phone);
        eventRecord.setStr7(deviceCodes);
        eventRecord.setStr8(amount);
        EventRecordDbSource eventRecordDbSource = new EventRecordDbSource(context);
        // The record is built completely before the duplicate check, so the DAO compares the full
        // record. If it reports a duplicate, the method returns and nothing is stored.
        if (eventRecordDbSource.isDuplicate(eventRecord)) {
            return;
        }
        eventRecordDbSource.insert(eventRecord);
    }
}
