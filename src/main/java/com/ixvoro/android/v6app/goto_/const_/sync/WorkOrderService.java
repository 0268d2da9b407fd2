/*
 * Computes per-transport-order scan progress for a work order and sends work-order queries to the
 * server. buildScanItems reads local scan records and looks up each order's piece count. For each
 * order scanned fewer times than its amount, it produces a ScanStateInfo listing the missing
 * sub-codes. mergeScanResults then reconciles these local entries with server entries by code. The
 * four request methods follow one pattern: wrap the payload in ApiRequest with common fields from
 * HttpHelper, serialize it to JSON, pair it with a RequestTask whose TypeReference fixes the
 * response type, and enqueue it. Results arrive only through the StatusCallback. The class holds
 * no state, and each method creates its own DAOs from the Context.
 */
package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.data.dao.ItemRepository;
import com.ixvoro.android.v6app.data.dao.ReturnOrderDao;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.TransOrderBrief;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.model2.ScanStateInfo;
import com.ixvoro.android.v6app.model2.ScanStatus;
import com.ixvoro.android.v6app.model2.ScanTask;
import com.ixvoro.android.v6app.model2.SiteSubCodes;
import com.ixvoro.android.v6app.data.remote.http.ApiRequest;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.RequestTask;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.blankj.utilcode.util.StringUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import app.util.JsonUtils;
import lib.common.core.support.util.http.CallRecord;
import lib.common.core.support.util.http.RequestDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkOrderService {

    /**
     * 根据父单号和已扫描记录，构造未扫描的子单号列表。
     */
    private List<String> buildUnScannedSubCodes(String subOrderPrefix, List<WorkOrderScanRecord> scanRecords, Integer amount) {
        // found[i] marks sequence i+1 as scanned. A null amount throws on unboxing, and a negative
        // amount makes the array allocation throw.
        boolean[] found = new boolean[amount];

        for (WorkOrderScanRecord record : scanRecords) {
            String subOrderCode = record.getSubOrderCode();
            // Only 14-character sub-codes count, and their last three characters (index 11 to 13)
            // are the piece sequence. For example, a code ending in "007" marks found[6].
            if (subOrderCode == null || subOrderCode.length() != 14) {
                continue;
            }
            // If those three characters are not digits, parseInt throws and the whole computation
            // aborts.
            Integer sequence = Integer.parseInt(subOrderCode.substring(11, 14));
            // Sequences outside 1..amount are ignored. For example, with amount 5, a code ending
            // in "009" is skipped.
            if (sequence > amount || sequence < 1) {
                continue;
            }
            found[sequence - 1] = true;
        }

        List<String> result = new ArrayList<>();
        for (int i = 0; i < amount; i++) {
            if (!found[i]) {
                // Missing codes are rebuilt as the prefix plus a zero-padded sequence. With prefix
                // P, amount 3 and only "…002" scanned, the result is P001 and P003. Sequences
                // above 999 format to more than three digits.
                String subCode = subOrderPrefix + String.format("%03d", i + 1);
                result.add(subCode);
            }
        }
        return result;
    }

    /**
     * 求两个 Set 的交集。
     */
    private Set<String> intersectKeys(Set<String> left, Set<String> right) {
        // Iterates right and keeps the items also present in left. Being a HashSet, the result has
        // no defined order.
        Set<String> result = new HashSet<>();
        for (String item : right) {
            if (left.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 构造一条扫描统计项 ScanStateInfo。
     */
    private ScanStateInfo buildScanItem(String code, List<WorkOrderScanRecord> scanRecords, Integer amount,
                                        List<String> unScannedSubCodes, String dispSiteName) {
        ScanStateInfo scanStateInfo = new ScanStateInfo();
        scanStateInfo.setCode(code);
        scanStateInfo.setAmount(String.valueOf(amount));
        // scannedCount is the raw record count, including malformed or repeated sub-codes. So
        // scannedCount plus the number of unscanned codes need not equal amount.
        scanStateInfo.setScannedCount(String.valueOf(scanRecords.size()));
        scanStateInfo.setUnScannedSubCodeList(unScannedSubCodes);
        scanStateInfo.setDispSiteName(dispSiteName);
        return scanStateInfo;
    }

    /**
     * 将 ScanStateInfo 列表按 code 建索引。
     */
    private Map<String, ScanStateInfo> indexByCode(List<ScanStateInfo> list) {
        Map<String, ScanStateInfo> indexed = new HashMap<>();
        for (ScanStateInfo item : list) {
            // When codes repeat, the later item replaces the earlier one.
            indexed.put(item.getCode(), item);
        }
        return indexed;
    }

    /**
     * 求两个字符串列表的交集。
     */
    private List<String> intersectLists(List<String> left, List<String> right) {
        List<String> result = new ArrayList<>();
        for (String item : right) {
            // List.contains makes this a linear scan per item. The result follows right's order
            // and keeps duplicates from right.
            if (left.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }


    /**
     * Rules: a code present in both lists keeps the remote item only if both unscanned lists share
     * at least one sub-code, and its list is then replaced by the shared codes. For example,
     * remote [A1,A2,A3] and local [A2,A3] give [A2,A3], while local [] drops the code. A
     * remote-only code is kept only when the local pending-record count for it is zero or less. A
     * local-only code is appended unchanged. Remote items are modified in place, and the output
     * order follows HashMap iteration.
     */
    public List<ScanStateInfo> mergeScanResults(Context context, List<ScanStateInfo> localResults, List<ScanStateInfo> remoteResults, WorkOrder workOrder) {

        List<ScanStateInfo> merged = new ArrayList<>();
        Map<String, ScanStateInfo> localIndex = indexByCode(localResults);
        Map<String, ScanStateInfo> remoteIndex = indexByCode(remoteResults);

        Set<String> intersection = intersectKeys(localIndex.keySet(), remoteIndex.keySet());
        WorkOrderRepository workOrderDbSource = new WorkOrderRepository(context);
        // 先按远程结果为主，判断是否需要保留
        for (String remoteCode : remoteIndex.keySet()) {
            ScanStateInfo remoteItem = remoteIndex.get(remoteCode);
            if (intersection.contains(remoteCode)) {
                ScanStateInfo localItem = localIndex.get(remoteCode);
                // The local list is passed as right, so the shared codes keep the local order. A
                // null list on either side throws NullPointerException.
                List<String> unionUnScanned = intersectLists(remoteItem.getUnScannedSubCodeList(), localItem.getUnScannedSubCodeList());
                if (unionUnScanned.size() > 0) {
                    // 取交集：无论远程多少，都只保留本地有的
                    remoteItem.setUnScannedSubCodeList(unionUnScanned);
                    merged.add(remoteItem);
                }
            } else {
                // The count is scoped to this work order's local id and this order code. Any
                // positive count drops the remote-only entry.
                long implUploadCount = workOrderDbSource.countPendingScanRecordsByTransOrder(workOrder.getLocalWorkOrderId(), remoteCode);
                if (implUploadCount <= 0) {
                    merged.add(remoteItem);
                }
            }
        }

        // 再把本地独有的补进来
        for (String localCode : localIndex.keySet()) {
            // Local-only entries are added after all remote decisions, so they come last.
            if (!intersection.contains(localCode)) {
                merged.add(localIndex.get(localCode));
            }
        }

        return merged;
    }

    public void clearOrderRecord(Context context, TransOrderBrief transOrderBrief) {
        if (transOrderBrief == null) {
            return;
        }
        // A null argument is ignored. Otherwise the passed object itself has its id set to null
        // before ReturnOrderDao saves it.
        transOrderBrief.setId(null);
        ReturnOrderDao returnOrderDao = new ReturnOrderDao(context);
        returnOrderDao.save(transOrderBrief);
    }
    //生成显示信息
    public List<ScanStateInfo> buildScanItems(Context context, WorkOrder workOrder) {

        List<ScanStateInfo> scanItems = new ArrayList<>();
        WorkOrderRepository workOrderDbSource = new WorkOrderRepository(context);
        ReturnOrderDao reverseTransOrderDbSource = new ReturnOrderDao(context);
        // Each returned record supplies one transport-order code. That order's scan records are
        // then fetched in a separate query.
        List<WorkOrderScanRecord> workOrderDetails = workOrderDbSource.listDistinctTransOrderCodes(workOrder.getLocalWorkOrderId());
        if (workOrderDetails.isEmpty()) {
            return scanItems;
        }

        for (WorkOrderScanRecord detail : workOrderDetails) {
            String transOrderCode = detail.getTransOrderCode();
            if (StringUtils.isEmpty(transOrderCode)) {
                continue;
            }
            List<WorkOrderScanRecord> details = workOrderDbSource.listScanRecordsByTransOrder(workOrder.getLocalWorkOrderId(), transOrderCode);
            if (details.isEmpty()) {
                continue;
            }
            //一单多件的
            TransOrderBrief transOrder = reverseTransOrderDbSource.findByCode(transOrderCode);
            // Orders with no local TransOrderBrief, or with a null or non-numeric amount, are
            // skipped. This check guards the parseInt below.
            if (transOrder == null || transOrder.getAmount() == null || !CodeMatcher.isNumeric(transOrder.getAmount())) {
                continue;
            }
            Integer amount = Integer.parseInt(transOrder.getAmount());
            // The site name stays empty when the order has no dispatch site code or no site
            // matches it.
            String dispSiteName = "";
            String dispSiteCode = transOrder.getDispSiteCode();
            if (dispSiteCode != null) {
                Site site = new ItemRepository(context).findFirstByCode(dispSiteCode);

                if (null != site) {
                    dispSiteName = site.getName();
                }
            }
            // Only incomplete orders produce an item. With amount 3 and three records, nothing is
            // added even if two records share a sequence.
            if (details.size() < amount) {
                List<String> unScannedSubCodes = buildUnScannedSubCodes(transOrderCode, details, amount);
                scanItems.add(buildScanItem(transOrderCode, details, amount, unScannedSubCodes, dispSiteName));
            }
        }
        return scanItems;
    }

    /**
     * Sends the ScanTask to workorder/deviceCountInfo and expects the response body to be
     * ApiResponse<Boolean>.
     */
    public void requestDeviceCountInfo(Context context, StatusCallback callback, String tag, ScanTask useScanTask) {

        String str = HttpHelper.getBaseUrl() + "workorder/deviceCountInfo";
        ApiRequest<ScanTask> body = new ApiRequest<>();
        // 2. 填充固定字段
        HttpHelper.fillCommonFields(body, context);
        // 3. 填充业务字段
        body.setRequstData(useScanTask);
        // 4. request转json
        String data = null;
        // A serialization failure is only printed, so data stays null and is still passed to
        // createBody and enqueued.
        try {
            data = JsonUtils.toJson(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TypeReference<ApiResponse<Boolean>> aTypeRef = new TypeReference<ApiResponse<Boolean>>() {
        };
        // RequestTask carries the caller's callback and tag together with the response type used
        // to parse the reply.
        RequestTask<ApiResponse<Boolean>> second = new RequestTask<>(callback, aTypeRef, tag);
        // The CallRecord from createHeaderHolder gets its body, callback and url set before
        // enqueue. The method returns void, so the result reaches the caller only through the
        // callback.
        CallRecord value = HttpHelper.createHeaderHolder();
        value.body = RequestDispatcher.createBody(data);
        value.callback = second;
        value.url = str;
        RequestDispatcher.enqueue(value);
    }

    /**
     * Posts the scanned barcode string to transorder/info and expects the response body to be
     * ApiResponse<TransOrderBrief>.
     */
    public void requestTransOrderInfo(Context context, StatusCallback callback, String tag, String barCode) {
        // 1. 构建完整 URL
        String str = HttpHelper.getBaseUrl() + "transorder/info";

        ApiRequest<String> body = new ApiRequest<>();
        // 2. 填充固定字段
        HttpHelper.fillCommonFields(body, context);
        // 3. 填充业务字段
        body.setRequstData(barCode);
        // 4. request转json
        String data = null;
        try {
            data = JsonUtils.toJson(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TypeReference<ApiResponse<TransOrderBrief>> aTypeRef = new TypeReference<ApiResponse<TransOrderBrief>>() {
        };
        RequestTask<ApiResponse<TransOrderBrief>> second = new RequestTask<>(callback, aTypeRef, tag);
        CallRecord value = HttpHelper.createHeaderHolder();
        value.body = RequestDispatcher.createBody(data);
        value.callback = second;
        value.url = str;
        RequestDispatcher.enqueue(value);
    }

    /**
     * Changes the items in place and returns the same list. Codes that fail isValidCode, and codes
     * with no matching site, keep their current name. One ItemRepository is reused for every
     * lookup.
     */
    public List<ScanStateInfo> fillDispSiteNames(Context context, List<ScanStateInfo> scanStateInfos) {
        ItemRepository itemRepository = new ItemRepository(context);

        for (ScanStateInfo info : scanStateInfos) {
            String dispSiteCode = info.getDispSiteCode();
            if (!CodeMatcher.isValidCode(dispSiteCode)) {
                continue;
            }
            Site site = itemRepository.findFirstByCode(dispSiteCode);
            if (null != site) {
                info.setDispSiteName(site.getName());
            }
        }
        return scanStateInfos;
    }

    /**
     * The site code and sub-code list are wrapped in a SiteSubCodes payload, and the response is
     * parsed as ApiResponse<ScanStatus>.
     */
    public void requestCargoState(Context context, StatusCallback callback, String tag, List<String> subCodeList, String siteCode) {

        String str = HttpHelper.getBaseUrl() + "workorder/cargoState";
        ApiRequest<SiteSubCodes> body = new ApiRequest<>();
        // 2. 填充固定字段
        HttpHelper.fillCommonFields(body, context);
        SiteSubCodes siteSubCodes = new SiteSubCodes();
        siteSubCodes.setSiteCode(siteCode);
        siteSubCodes.setSubCodeList(subCodeList);
        // 3. 填充业务字段
        body.setRequstData(siteSubCodes);
        // 4. request转json
        String data = null;
        try {
            data = JsonUtils.toJson(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TypeReference<ApiResponse<ScanStatus>> aTypeRef = new TypeReference<ApiResponse<ScanStatus>>() {
        };
        RequestTask<ApiResponse<ScanStatus>> second = new RequestTask<>(callback, aTypeRef, tag);
        CallRecord value = HttpHelper.createHeaderHolder();
        value.body = RequestDispatcher.createBody(data);
        value.callback = second;
        value.url = str;
        RequestDispatcher.enqueue(value);
    }


    /**
     * Sends the ScanTask to workorder/transOrderScanCount and expects a single ScanStateInfo in
     * the response body.
     */
    public void requestTransOrderScanCount(Context context, StatusCallback callback, String tag, ScanTask scanTask) {
        // 1. 构建完整 URL
        String str = HttpHelper.getBaseUrl() + "workorder/transOrderScanCount";
        ApiRequest<ScanTask> body = new ApiRequest<>();
        // 2. 填充固定字段
        HttpHelper.fillCommonFields(body, context);
        // 3. 填充业务字段
        body.setRequstData(scanTask);
        // 4. request转json
        String data = null;
        try {
            data = JsonUtils.toJson(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TypeReference<ApiResponse<ScanStateInfo>> aTypeRef = new TypeReference<ApiResponse<ScanStateInfo>>() {
        };
        RequestTask<ApiResponse<ScanStateInfo>> second = new RequestTask<>(callback, aTypeRef, tag);
        CallRecord value = HttpHelper.createHeaderHolder();
        value.body = RequestDispatcher.createBody(data);
        value.callback = second;
        value.url = str;
        RequestDispatcher.enqueue(value);
    }

}
