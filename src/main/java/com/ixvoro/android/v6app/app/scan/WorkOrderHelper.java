/*
 * Static helpers for scan-based loading and unloading work. identifyCodeType sorts a raw barcode
 * into an OrderType by length, prefix and a mod-7 check digit. The extract and normalize methods
 * then cut that barcode into transport order, sub-order, version and suffix parts, which
 * buildScanRecord copies into a pending-upload WorkOrderScanRecord. The other methods build work
 * orders, virtual pallets, pallet-cargo rows and change-order summaries, filling operator and site
 * fields from UserPrefs and writing through the given CargoDbSource. No state is kept here, but
 * identifyCodeType writes flags and descriptions onto the shared OrderType constants it returns.
 */
package com.ixvoro.android.v6app.app.scan;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.entity.ChangeOrder;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.ScannedChangeOrder;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.goto_.constant.AppCode;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.PublishState;
import com.ixvoro.android.v6app.model2.ProblemCargoRecord;
import com.ixvoro.android.v6app.ui.workorder.SubmitExceptionActivity;

import java.util.Date;
import java.util.Set;

import timber.log.Timber;

import static com.ixvoro.android.v6app.goto_.constant.OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_C;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_M;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P_9;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S_9;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.EXPRESS_TRANS_ORDER;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.OTHER_SUB_ORDER;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.RECEIPT;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE_W;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.SUB_ORDER_14;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.SUB_ORDER_22;
import static com.ixvoro.android.v6app.goto_.constant.OrderType.TRANS_ORDER;
import static com.ixvoro.android.v6app.goto_.constant.PublishState.PENDING_UPLOAD;

/**
 * 作业处理Helper
 */
public class WorkOrderHelper {
    /**
     * Opens the exception screen for an ordinary work order: the change-order flag is off and no
     * current cargo id is passed.
     */
    public static void submitWorkOrder(Activity activity, WorkOrder workOrder) {
        startSubmitActivity(activity, workOrder, false, null);
    }

    /**
     * Only 22-character sub-order codes carry a version: the single character at index 14 is
     * parsed. A '3' there gives 3, and a non-digit throws, is logged and gives 0. Null input and
     * every other type also give 0.
     */
    public static int getSubOrderVersion(String scanCode, OrderType scanCodeType) {
        if (scanCode == null) {
            return 0;
        }
        try {
            if (OrderType.SUB_ORDER_22 == scanCodeType) {
                return Integer.parseInt(scanCode.substring(14, 15));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return 0;
    }

    /**
     * Text is trimmed, so input made only of spaces comes back as an empty string.
     */
    public static String getTextValue(EditText editText) {
        return editText.getText().toString().trim();
    }


    public static String extractTransOrderCode(String barCode) {
        return extractTransOrderCode(barCode, null);
    }

    /**
     * With no type given, the barcode is classified first. 14- and 22-character sub-orders and
     * transport orders yield their first 11 characters, a roll-container seal is returned whole,
     * and a DK code yields the part before the first hyphen, upper-cased, so "dk123-4" gives
     * "DK123". Every other type, and a barcode too short to cut, gives "".
     */
    public static String extractTransOrderCode(String barCode, OrderType orderType) {
        if (barCode == null) {
            return "";
        }
        if (orderType == null) {
            orderType = identifyCodeType(barCode);
        }

        if (OrderType.SUB_ORDER_14 == orderType || OrderType.TRANS_ORDER == orderType || OrderType.SUB_ORDER_22 == orderType) {
            try {
                return barCode.substring(0, 11);
            } catch (RuntimeException e) {

            }
        } else if (OrderType.ROLL_CONTAINER_SEAL == orderType) {

            return barCode;
        } else if (OrderType.DK == orderType) {
            return barCode.split("-")[0].toUpperCase();
        }
        return "";
    }

    /**
     * A code is muted when its first 11 characters, its transport order part, are in the set. A
     * code shorter than 11 characters or a null code throws inside the try, and the code then
     * counts as not muted.
     */
    public static boolean isNotMuted(String subCode, Set<String> mutedTransOrderCodes) {
        if (mutedTransOrderCodes.isEmpty()) {
            return true;
        }
        try {
            if (mutedTransOrderCodes.contains(subCode.substring(0, 11))) {
                return false;
            }
        } catch (RuntimeException e) {
        }

        return true;
    }

    /**
     * The truck scan code is the load order code, or the routine car attendance code when the load
     * order code is empty. The route string always reads source-destination: for UNLOAD it is
     * "previous site-own site" and the other site is stored as the pre-center. For any other type
     * it is "own site-next site" and the other site is stored as the post-center.
     */
    public static void startSubmitActivity(Activity activity, WorkOrder workOrder, boolean isChangeOrderWorkOrder, String currentCargoId) {
        ProblemCargoRecord problemCargoRecord = new ProblemCargoRecord();
        String truckScanCode;
        if (com.blankj.utilcode.util.StringUtils.isEmpty(workOrder.getLoadOrderCode())) {
            truckScanCode = workOrder.getRoutineCarAttendanceCode();
        } else {
            truckScanCode = workOrder.getLoadOrderCode();
        }

        problemCargoRecord.setTruckScanCode(truckScanCode);
        problemCargoRecord.setWorkOrderId(workOrder.getServerWorkOrderId());
        String route;
        if (workOrder.getWorkOrderType() == LoadType.UNLOAD) {
            route = workOrder.getPreOrNextSiteName() + "-" + workOrder.getOperateUserSiteName();
            problemCargoRecord.setPreCenterCode(workOrder.getPreOrNextSiteCode());
            problemCargoRecord.setPreCenterName(workOrder.getPreOrNextSiteName());
        } else {
            route = workOrder.getOperateUserSiteName() + "-" + workOrder.getPreOrNextSiteName();
            problemCargoRecord.setPostCenterCode(workOrder.getPreOrNextSiteCode());
            problemCargoRecord.setPostCenterName(workOrder.getPreOrNextSiteName());
        }

        problemCargoRecord.setChangeOrderFlag(isChangeOrderWorkOrder ? 1 : 0);
        problemCargoRecord.setRoute(route);

        SubmitExceptionActivity.start(activity, problemCargoRecord, isChangeOrderWorkOrder, currentCargoId);
    }

    /**
     * The pallet starts at the user's site, is sent on to the route's next center, is marked
     * virtual with bunch status "NEW", and gets a creation time. What is returned comes back from
     * createPalletIfNotExists.
     */
    public static Pallet createVirtualPallet(CargoDbSource db, Long workOrderId, String palletScanCode, Route route, Pallet.PalletType palletType) {
        final Pallet pallet = new Pallet();
        pallet.setWorkOrderId(workOrderId);
        pallet.setScanCode(palletScanCode);
        pallet.setCenterCode(UserPrefs.getUserSiteCode());
        pallet.setCenterName(UserPrefs.getUserSiteName());
        pallet.setPostCenterCode(route.getNextCenterCode());
        pallet.setPostCenterName(route.getNextCenterName());
        pallet.setIsVirtual(Boolean.TRUE);
        pallet.setPalletType(palletType);
        pallet.setCreatedTime(new Date());
        pallet.setBunchStatus("NEW");

        return db.createPalletIfNotExists(pallet);
    }

    /**
     * Rotates distribution car codes into a P or C form. For S, "S1234567" gives 'P' + "234567" +
     * "1" = "P2345671". For S_9, "S12345678" gives 'P' + "1" + "345678" + "2" = "P13456782". M
     * follows the S_9 pattern with a 'C' prefix, so "M12345678" gives "C13456782". Any other type
     * is only upper-cased.
     */
    public static String normalizeCarAttendanceCode(String barcode, OrderType cargoOrderType) {
        String ret = barcode;
        if (DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S == cargoOrderType) {
            ret = 'P' + barcode.substring(2) + barcode.substring(1, 2);
        } else if (DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S_9 == cargoOrderType) {
            String temp = barcode.substring(3);
            String temp2 = barcode.substring(2, 3);
            ret = 'P' + barcode.substring(1, 2) + temp + temp2;
        } else if (DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_M == cargoOrderType) {
            String temp = barcode.substring(3);
            String temp2 = barcode.substring(2, 3);
            ret = 'C' + ret.substring(1, 2) + temp + temp2;
        }
        return ret.toUpperCase();
    }

    /**
     * Rules are tried in order, and the first match wins. A DK code is checked before any length
     * test, so a DK code of any length is caught here.
     */
    public static OrderType identifyCodeType(String barcode) {
        if (com.blankj.utilcode.util.StringUtils.isEmpty(barcode)) {
            return OrderType.INVALID;
        }
        int barcodeLength = barcode.length();
        OrderType orderType;
        // DK单：DK单号，或DK单号-件序号
        if (barcode.toUpperCase().matches("^DK\\d+(-\\d+)?$")) {
            return OrderType.DK;
        }
        // A 22-character code passes only if it is all digits, starts with 1, 8 or 9, and passes
        // the mod-7 check.
        if (barcodeLength == 22) {
            if (isCheckDigitValid(barcode)) {
                orderType = SUB_ORDER_22;
                orderType.setNewType(true);
                return orderType;
            } else {
                return OrderType.INVALID;
            }
        } else if (barcodeLength == 14) {
            // Among 14-digit codes, those starting with 7, 50 or 51 count as express orders before
            // the check digit is tried. Any other 14-character code is a sub-order only if its
            // check digit holds.
            if (isDigits(barcode) && (barcode.startsWith("7") || barcode.startsWith("50") || barcode.startsWith("51"))) {
                orderType = EXPRESS_TRANS_ORDER;
                orderType.setNewType(true);
                return orderType;
            } else if (isCheckDigitValid(barcode)) {
                orderType = SUB_ORDER_14;
                orderType.setNewType(true);
                return orderType;
            } else {
                return OrderType.INVALID;
            }
        } else if (20 == barcodeLength && 'F' == barcode.toUpperCase().charAt(0) && 'Q' == barcode.toUpperCase().charAt(1)) {
            if (!isDigits(barcode.substring(2))) {
                return OrderType.INVALID;
            }
            return OrderType.ROLL_CONTAINER_SEAL;
        } else if (barcodeLength == 8 && (barcode.startsWith("S") || (barcode.startsWith("s")))) {
            if (!isDigits(barcode.substring(1))) {
                return OrderType.INVALID;
            }
            orderType = DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S;
            orderType.setNewType(true);
            return orderType;
        } else if (barcodeLength == 8 && (barcode.startsWith("P") || barcode.startsWith("p"))) {
            if (!isDigits(barcode.substring(1))) {
                return OrderType.INVALID;
            }
            orderType = DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P;
            orderType.setNewType(true);
            return orderType;
        } else if (barcodeLength == 7 || barcodeLength == 8) {
            if (isDigits(barcode)) {
                OrderType siteRoutineCarAttendanceCode = SITE_ROUTINE_CAR_ATTENDANCE_CODE;
                siteRoutineCarAttendanceCode.setDesc("网点班车");
                return siteRoutineCarAttendanceCode;
            }
        } else if (barcodeLength == 9) {
            if ((barcode.startsWith("C") || (barcode.startsWith("c"))) && isDigits(barcode.substring(1))) {
                return DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_C;
            } else if ((barcode.startsWith("M") || barcode.startsWith("m")) && isDigits(barcode.substring(1))) {
                return DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_M;
            } else if ((barcode.startsWith("P") || barcode.startsWith("p")) && isDigits(barcode.substring(1))) {
                return DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P_9;
            } else if ((barcode.startsWith("S") || barcode.startsWith("s")) && isDigits(barcode.substring(1))) {
                return DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S_9;
            } else if ((barcode.startsWith("Q") || barcode.startsWith("q")) && isDigits(barcode.substring(1))) {
                return EXPRESS_TRANS_ORDER;
            } else if (barcode.startsWith("HD")) {
                return OrderType.RECEIPT;
            } else if (barcode.startsWith("150") || barcode.startsWith("600") || barcode.startsWith("610")) {
                OrderType siteRoutineCarAttendanceCode = SITE_ROUTINE_CAR_ATTENDANCE_CODE;
                siteRoutineCarAttendanceCode.setDesc("干线班车");
                return siteRoutineCarAttendanceCode;
            }
        } else if (barcodeLength == 10) {
            if (barcode.startsWith("HD")) {
                return OrderType.RECEIPT;
            } else if (isDigits(barcode)) {
                return OrderType.EMPLOYEE_NUMBER;
            }
        } else if (barcodeLength == 12 && isDigits(barcode)) {
            return EXPRESS_TRANS_ORDER;
        } else if (barcodeLength == 13 && isDigits(barcode)) {
            return EXPRESS_TRANS_ORDER;
        } else if (barcodeLength == 16 && isAlphanumeric(barcode)) {
            return OrderType.OTHER_SUB_ORDER;
        } else if (barcodeLength == 20 || barcodeLength == 19 || barcodeLength == 18) {
            if (barcode.startsWith("W") || barcode.startsWith("w")) {
                return OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE_W;
            }
        }
        return OrderType.INVALID;
    }

    /**
     * Saves a pallet-cargo row with no car attendance number.
     */
    public static void saveCargoRecord(CargoDbSource db, Long workOrderId, String transOrderCode, String cargoId, String routeDispSiteCode, Pallet pallet, Route route) {
        saveCargoRecordDetail(db, workOrderId, null, transOrderCode, cargoId, routeDispSiteCode, pallet, route);
    }

    private static boolean isDigits(String barcode) {
        return barcode.matches("^\\d+$");
    }

    /**
     * The site code comes from the caller, while the site name comes from the route, and the
     * pallet must already have an id. The row is stored with isUploaded false, so it is still
     * waiting to be uploaded.
     */
    public static void saveCargoRecordDetail(CargoDbSource db, Long workOrderId, String carAttendanceNo, String transOrderCode, String cargoId, String routeDispSiteCode, Pallet pallet, Route route) {
        PalletCargo palletCargo = new PalletCargo();
        palletCargo.setCargoId(cargoId);
        palletCargo.setWorkOrderId(workOrderId);
        palletCargo.setCarNumber(carAttendanceNo);
        palletCargo.setDispSiteCode(routeDispSiteCode);
        palletCargo.setDispSiteName(route.getDispSiteName());
        palletCargo.setPalletId(pallet.getId());
        palletCargo.setCreatedTime(new Date());
        palletCargo.setIsUploaded(false);
        palletCargo.setTransOrderCode(transOrderCode);
        db.insert(palletCargo);
    }

    /**
     * Only 20-character codes have a serial: their last five characters, from index 15 to 19. Null
     * and every other length give "--".
     */
    public static String getSerialSuffix(String barCode) {
        String serial = "--";
        if (barCode != null) {
            if (barCode.length() == 20) {
                serial = barCode.substring(15, 20);
            }
        }
        return serial;
    }

    /**
     * Maps a load mode to a numeric operation code, for example UNLOAD to 105. Any other mode
     * gives null, so callers must handle that. A null loadMode throws, as a switch on a null enum
     * does.
     */
    public static Long toOperationCode(LoadType loadMode) {
        Long operationCode;
        switch (loadMode) {
            case LOAD:
                operationCode = 104L;
                break;
            case UNLOAD:
                operationCode = 105L;
                break;
            case DELAY:
                operationCode = 108L;
                break;
            case TRANSFER_LOAD:
                operationCode = 900L;
                break;
            case TRANSFER_UNLOAD:
                operationCode = 901L;
                break;
            case PILE_LINE_SCAN:
                operationCode = 902L;
                break;
            default:
                operationCode = null;
        }
        return operationCode;
    }

    /**
     * The divide flag becomes the digit 0 for true and 1 for false, so buildLogTag(true, false)
     * gives "v6app|0|d". The Boolean is unboxed, so a null newType throws.
     */
    public static String buildLogTag(boolean divide, Boolean newType) {
        return String.format("v6app|%s|%s", divide ? 0 : 1, newType ? "dn" : "d");
    }

    public static boolean isTransportType(OrderType barcodeType) {
        return barcodeType == TRANS_ORDER || barcodeType == SUB_ORDER_14 || barcodeType == RECEIPT ||
                barcodeType == SUB_ORDER_22 || barcodeType == OTHER_SUB_ORDER || barcodeType == EXPRESS_TRANS_ORDER;
    }

    /**
     * The code must be all digits and start with 1, 8 or 9. The first ten digits modulo 7 must
     * then equal the eleventh digit. For example 1000000000 mod 7 = 6, so "10000000006123" passes.
     * An eleventh digit of 7, 8 or 9 can never match.
     */
    private static boolean isCheckDigitValid(String barcode) {
        if (!barcode.matches("^(1|8|9)\\d+$")) {
            return false;
        }

        try {
            Long transOrderCode = Long.valueOf(barcode.substring(0, 10));
            Long checkDigit = Long.valueOf(barcode.substring(10, 11));
            return checkDigit == (transOrderCode % 7);
        } catch (NumberFormatException e) {
            Timber.e(e);
            return false;
        }
    }

    private static boolean isAlphanumeric(String barcode) {
        return barcode.matches("^[A-Za-z0-9]+$");
    }

    /**
     * The delay work order is pinned and virtual and carries only the current user's identity,
     * team and site. It has no other site, car or load order code.
     */
    public static WorkOrder createDelayWorkOrder() {
        WorkOrder delayWorkOrder = new WorkOrder();
        delayWorkOrder.setWorkOrderType(LoadType.DELAY);
        delayWorkOrder.setWorkOrderStatus(DispatchStatus.PIN);
        delayWorkOrder.setOperateUserId(UserPrefs.getUserId());
        delayWorkOrder.setOperateUserNameCN(UserPrefs.getUserNameCn());
        delayWorkOrder.setOperateUserWorkTeamId(UserPrefs.getUserWorkTeamId());
        delayWorkOrder.setOperateUserWorkTeamName(UserPrefs.getUserWorkTeamName());
        delayWorkOrder.setOperateUserSiteId(UserPrefs.getSiteId());
        delayWorkOrder.setOperateUserSiteCode(UserPrefs.getUserSiteCode());
        delayWorkOrder.setOperateUserSiteName(UserPrefs.getUserSiteName());
        delayWorkOrder.setCreateTime(new Date());
        delayWorkOrder.setStartPerformTime(new Date());
        delayWorkOrder.setVirtualWorkOrder(true);
        return delayWorkOrder;
    }

    /**
     * For 14- and 22-character sub-orders, the sub-order code is the first 14 characters. Any
     * other type, or a code too short to cut, is returned unchanged.
     */
    public static String extractSubOrderCode(String barCode, OrderType orderType) {
        if (barCode == null) {
            return null;
        }
        String subOrderCode = barCode;
        if (SUB_ORDER_14 == orderType || SUB_ORDER_22 == orderType) {
            try {
                subOrderCode = barCode.substring(0, 14);
            } catch (RuntimeException e) {
            }
        }
        return subOrderCode;
    }

    /**
     * Only the six distribution car types count here. Site routine car codes, including the W
     * form, do not. isSiteOrDistributionType includes them.
     */
    public static boolean isRoutineCarCode(String bizCode) {
        OrderType codeType = identifyCodeType(bizCode);
        return codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S_9 ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P_9 ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_C ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_M;
    }

    public static Pallet createVirtualPalletNoScan(CargoDbSource db, Long workOrderId, Route route, Pallet.PalletType palletType) {
        return createVirtualPallet(db, workOrderId, null, route, palletType);
    }

    /**
     * A null work order counts as not done.
     */
    public static boolean isWorkOrderDone(WorkOrder workOrder) {
        if (workOrder == null) {
            return false;
        }
        return workOrder.getWorkOrderStatus() == DispatchStatus.DONE;
    }


    /**
     * A 20-character roll-container seal gives its last five characters. Any 22-character code
     * gives the seven characters from index 15, whatever its type, which is just after the version
     * digit that getSubOrderVersion reads. Everything else gives "unknown".
     */
    public static String extractCodeSuffix(String barCode, OrderType orderType) {
        String str = "unknown";
        if (orderType == OrderType.ROLL_CONTAINER_SEAL && barCode != null && barCode.length() == 20) {
            str = barCode.substring(15, 20);
        } else if (barCode != null && barCode.length() == 22) {
            str = barCode.substring(15, 22);
        }
        return str;
    }

    /**
     * The site becomes the previous or next site, depending on the work order type. The work order
     * starts pinned and virtual, with the operator fields filled from UserPrefs.
     */
    public static WorkOrder createPinnedWorkOrder(LoadType workOrderType, String carAttendanceNumber, String loadOrderCode, Site site,
                                                  boolean assemblyLineWorkOrder, String carport) {
        WorkOrder workOrder = new WorkOrder();
        workOrder.setWorkOrderType(workOrderType);

        workOrder.setWorkOrderStatus(DispatchStatus.PIN);
        workOrder.setPreOrNextSiteCode(site.getCode());
        workOrder.setPreOrNextSiteName(site.getName());
        workOrder.setRoutineCarAttendanceCode(carAttendanceNumber);
        workOrder.setLoadOrderCode(loadOrderCode);
        workOrder.setOperateUserId(UserPrefs.getUserId());
        workOrder.setOperateUserNameCN(UserPrefs.getUserNameCn());
        workOrder.setOperateUserWorkTeamId(UserPrefs.getUserWorkTeamId());
        workOrder.setOperateUserWorkTeamName(UserPrefs.getUserWorkTeamName());
        workOrder.setOperateUserSiteId(UserPrefs.getSiteId());
        workOrder.setOperateUserSiteCode(UserPrefs.getUserSiteCode());
        workOrder.setOperateUserSiteName(UserPrefs.getUserSiteName());
        workOrder.setCreateTime(new Date());
        workOrder.setStartPerformTime(new Date());
        workOrder.setVirtualWorkOrder(true);
        workOrder.setAssemblyLineWorkOrder(assemblyLineWorkOrder);
        workOrder.setCarport(carport);

        return workOrder;
    }

    /**
     * A completion marker holds only the local work order id and a timestamp. It is queued as
     * pending upload like any other scan.
     */
    public static WorkOrderScanRecord buildCompleteScanRecord(WorkOrder activeWorkOrder) {
        WorkOrderScanRecord record = new WorkOrderScanRecord();
        record.setLocalWorkOrderId(activeWorkOrder.getLocalWorkOrderId());
        record.setCreateTime(new Date());
        record.setCompleteScanRecord(true);
        record.setScanRecordStatus(PublishState.PENDING_UPLOAD);
        return record;
    }

    /**
     * A null pallet is ignored. Otherwise the pallet is set to "PIN", bound to the current user's
     * Chinese name with a bind time, and written back.
     */
    public static void bindPalletToUser(CargoDbSource db, Pallet pallet) {
        if (pallet == null) {
            return;
        }
        pallet.setBunchStatus("PIN");
        pallet.setBindPerson(UserPrefs.getUserNameCn());
        pallet.setBindTime(new Date());
        db.updateBunch(pallet);
    }

    /**
     * Every derived field uses the caller's barcode type. The sub-order version is stored as text,
     * so it is "0" for anything but a 22-character sub-order. The transport order code is "" for
     * types that have none.
     */
    public static WorkOrderScanRecord buildScanRecord(WorkOrder activeWorkOrder, String barCode, OrderType barcodeType, AppCode scanOrigin) {
        WorkOrderScanRecord workOrderScanRecord = new WorkOrderScanRecord();
        workOrderScanRecord.setLocalWorkOrderId(activeWorkOrder.getLocalWorkOrderId());
        workOrderScanRecord.setLoadOrderCode(activeWorkOrder.getLoadOrderCode());
        workOrderScanRecord.setSubOrderCode(extractSubOrderCode(barCode, barcodeType));
        workOrderScanRecord.setScanCode(barCode);
        workOrderScanRecord.setTransOrderCode(extractTransOrderCode(barCode, barcodeType));
        workOrderScanRecord.setSubOrderVersionCode(String.valueOf(getSubOrderVersion(barCode, barcodeType)));
        workOrderScanRecord.setCreateTime(new Date());
        workOrderScanRecord.setScanCode(barCode);
        workOrderScanRecord.setScanOrigin(scanOrigin);
        workOrderScanRecord.setScanCodeType(barcodeType);
        workOrderScanRecord.setScanRecordStatus(PENDING_UPLOAD);
        return workOrderScanRecord;
    }

    /**
     * Classifies the barcode first, so a 22-character code that fails the check digit is INVALID
     * but still gets its 22-character suffix.
     */
    public static String extractSuffix(String barCode) {
        OrderType orderType = identifyCodeType(barCode);
        return extractCodeSuffix(barCode, orderType);
    }

    /**
     * The isCurrentCargoId argument is stored as the "newest" flag. The owner site and work team
     * come from the current user's preferences.
     */
    public static ScannedChangeOrder createCargoSummary(Context context, String cargoId, int changeOrderVersionId, ChangeOrder changeOrder, int isCurrentCargoId) {
        ScannedChangeOrder changeOrderSummary = new ScannedChangeOrder();
        changeOrderSummary.setCargoId(cargoId);
        changeOrderSummary.setVersion(changeOrderVersionId);
        changeOrderSummary.setChangeOrderType(changeOrder.getChangeType());
        changeOrderSummary.setNewest(isCurrentCargoId);
        changeOrderSummary.setOwnerSiteCode(UserPrefs.getUserSiteCode());
        changeOrderSummary.setOwnerSiteName(UserPrefs.getUserSiteName());
        changeOrderSummary.setWorkTeamName(UserPrefs.getUserWorkTeamName());
        changeOrderSummary.setWorkTeamCode(UserPrefs.getUserWorkTeamCode());
        return changeOrderSummary;
    }

    /**
     * Covers the six distribution car types plus both site routine car forms, including W.
     */
    public static boolean isSiteOrDistributionType(OrderType codeType) {
        return codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S_9 ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P_9 ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_C ||
                codeType == DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_M ||
                codeType == SITE_ROUTINE_CAR_ATTENDANCE_CODE_W ||
                codeType == SITE_ROUTINE_CAR_ATTENDANCE_CODE;
    }
}
