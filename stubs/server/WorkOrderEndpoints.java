// Stand-in for the app's backend (the real one can't be had): work orders, trans orders, load orders,
// transfer work orders, problem cargo and roll-container seal checks.
// Each endpoint is one small method, registered in addTo(); reads answer from the state, writes change it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Endpoints.one;
import static server.Endpoints.orZero;
import static server.Endpoints.with;

final class WorkOrderEndpoints {
    private static final List<String> OPEN = List.of("NOT_DISPATCH", "DISPATCHED", "PIN");
    private final State st;

    WorkOrderEndpoints(State st) {
        this.st = st;
    }

    void addTo(Map<String, StandInServer.Handler> r) {
        r.put("workorder/v2/searchNew", c -> Reply.list(open(st, Json.str(c.obj(), "ownSiteCode"), Json.str(c.obj(), "workTeamId"))
                .stream().filter(w -> !Json.is(w, "v6WorkOrderType", "DELAY") && Json.is(w, "workTeamId", Json.str(c.obj(), "workTeamId"))).toList()));
        r.put("workorder/toCollect", this::toCollect);
        r.put("workorder/collect", this::collect);
        r.put("workorder/implement", this::implement);
        r.put("workorder/delayNew", c -> one(open(st, Json.str(c.obj(), "ownSiteCode"), Json.str(c.obj(), "workTeamId")).stream()
                .filter(w -> Json.is(w, "v6WorkOrderType", "DELAY")).findFirst().orElse(null), "没有可操作的留仓工单"));
        r.put("workorder/mustGoOrder", this::mustGo);
        r.put("workorder/planCodeList", this::planCodes);
        r.put("orderitem/listFailGetVo/center", c -> Reply.list(st.find("transOrders", t -> Json.is(t, "pickupFailed", true))
                .stream().map(t -> t.get("code")).toList()));
        r.put("workorder/truckLoadSearch", this::truckLoad);
        r.put("workorder/unLoadOpCount", this::unloadCount);
        r.put("transorder/v2/search", this::transOrderSearch);
        r.put("transorder/info", c -> one(transOrder(c.str()), "运单不存在"));
        r.put("workorder/transOrderScanCount", this::transOrderScanCount);
        r.put("workorder/cargoState", this::cargoState);
        r.put("workorder/deviceCountInfo", this::deviceCount);
        r.put("loadorder/check", this::checkLoadOrder);
        r.put("loadorder/create", this::createLoadOrder);
        r.put("bfr-scan/commit/v6/workorderScan", c -> scans(c, false)); // scan URL
        r.put("bfr-scan/commit/v6/noorderScan", c -> scans(c, false)); // scan URL
        r.put("workorder/finishNew", c -> scans(c, true));
        r.put("noorder/finishNew", c -> scans(c, true));
        r.put("changeOrder/changeOrderList", c -> Reply.list(st.find("changeOrders", o -> Json.is(o, "ownerSiteCode", Json.str(c.obj(), "centerCode")))));
        r.put("problemCargo/submit", c -> Reply.ok(st.insert("problemCargos", with(c.obj().deepCopy(), "id", st.nextId(), "createTime", State.now()))));
        r.put("transferworkorder/query", c -> Reply.list(st.find("transferWorkOrders", t -> Json.is(t, "centerCode", Json.str(c.obj(), "centerCode"))
                && OPEN.contains(Json.str(t, "status")) && (Json.str(t, "workGroupId").isEmpty() || Json.is(t, "workGroupId", Json.str(c.obj(), "workGroupId"))))));
        r.put("transferworkorder/operate", this::transferOperate);
        r.put("rollcontainer/sealrecord/check", this::sealCheck);
        r.put("rollcontainer/sealrecord/weight", this::sealWeight);
        r.put("rollcontainer/sealrecord/getSealSubCodeInfo", this::sealSubCodeInfo);
    }

    // ---- work orders -----------------------------------------------------------------------

    /** {centerCode, workTeamId, truckCard, scanCode, shortCode} → open work orders matching any given code. */
    private Reply toCollect(Call c) {
        JsonObject q = c.obj();
        return Reply.list(open(st, Json.str(q, "centerCode"), Json.str(q, "workTeamId")).stream().filter(w ->
                Json.is(w, "truckCard", Json.str(q, "truckCard")) || Json.is(w, "shortCode", Json.str(q, "shortCode"))
                        || Json.is(w, "pinCode", Json.str(q, "scanCode")) || Json.is(w, "loadOrderCode", Json.str(q, "scanCode"))).toList());
    }

    /** {workOrderId, workTeamId, workTeamName}: the team takes the work order. */
    private Reply collect(Call c) {
        JsonObject q = c.obj();
        JsonObject wo = workOrder(Json.str(q, "workOrderId"));
        if (wo == null) return Reply.fail("工单不存在");
        if (!Json.str(wo, "workTeamId").isEmpty() && !Json.is(wo, "workTeamId", Json.str(q, "workTeamId"))) return Reply.fail("工单已被其他班组领取");
        with(wo, "workTeamId", q.get("workTeamId"), "workTeamName", q.get("workTeamName"));
        return Reply.ok(true);
    }

    /** WorkOrderInfo → the work order is being done (PIN); answers WorkOrderProgress. */
    private Reply implement(Call c) {
        JsonObject q = c.obj();
        JsonObject wo = workOrder(Json.str(q, "workOrderId"));
        if (wo == null) return Reply.fail("工单不存在");
        if (Json.is(wo, "v6WorkOrderStatus", "DONE")) return Reply.fail("工单已完成");
        if (Json.is(wo, "v6WorkOrderStatus", "CANCEL")) return Reply.fail("工单已取消");
        String start = Json.str(q, "clientStartTime").isEmpty() ? State.now() : Json.str(q, "clientStartTime");
        with(wo, "v6WorkOrderStatus", "PIN", "inventoryId", q.get("inventoryId"), "parkingLotCode", q.get("parkingLotCode"),
                "workTeamId", q.get("workTeamId"), "workTeamName", q.get("workTeamName"), "clientStartTime", start,
                "estimateCompleteTime", State.format(System.currentTimeMillis() + 2 * 3600_000L));
        return Reply.ok(Json.obj("estimateCompleteTime", wo.get("estimateCompleteTime"), "v6WorkOrderStatus", "PIN"));
    }

    /** A WorkOrder with scanItems (scan URL) or its completion (finishNew): the scans go to "workOrderScans";
     *  a server work order gets its counts (and DONE on finish); a virtual one is kept in "virtualWorkOrders". */
    private Reply scans(Call c, boolean finish) {
        JsonObject sent = c.obj().deepCopy();
        if (sent.size() == 0) return Reply.fail("上传数据为空");
        JsonElement items = sent.remove("scanItems");
        long id = orZero(Json.lng(sent, "workOrderId"));
        JsonObject wo = id > 0 ? workOrder(String.valueOf(id)) : null;
        if (id > 0 && wo == null) return Reply.fail("工单不存在");
        if (wo == null) wo = st.upsert("virtualWorkOrders", with(sent, "deviceID", c.env("deviceID")), "deviceID", "localWorkOrderId");
        for (JsonObject item : Json.objects(items)) {
            st.upsert("workOrderScans", with(item.deepCopy(), "workOrderId", id > 0 ? id : null, "localWorkOrderId", sent.get("localWorkOrderId"),
                    "workOrderType", sent.get("v6WorkOrderType"), "deviceID", c.env("deviceID"), "receivedTime", State.now()), "deviceID", "id");
        }
        if (id > 0) {
            Set<String> subs = scannedSubs(String.valueOf(id));
            double weight = 0;
            for (String sub : subs) weight += subWeight(sub);
            with(wo, "completeCount", subs.size(), "completeWeight", Math.round(weight * 100) / 100.0);
        }
        if (finish) {
            String end = Json.str(sent, "clientEndTime").isEmpty() ? State.now() : Json.str(sent, "clientEndTime");
            with(wo, "v6WorkOrderStatus", "DONE", "clientEndTime", end);
        }
        return Reply.ok(); // the app reads these answers as ApiResponse<Void>: no ResponseData
    }

    /** {centerCode, nextSiteCode, planDepTime, needDetail} → MustGoSummary of the must-go sub codes not yet scanned. */
    private Reply mustGo(Call c) {
        JsonObject q = c.obj();
        List<JsonObject> rows = st.find("mustGoOrders", m -> Json.is(m, "centerCode", Json.str(q, "centerCode"))
                && Json.is(m, "nextSiteCode", Json.str(q, "nextSiteCode"))
                && st.first("workOrderScans", s -> Json.is(s, "subCode", Json.str(m, "subCode"))) == null);
        Map<String, JsonObject> byTrans = new LinkedHashMap<>();
        for (JsonObject m : rows) {
            JsonObject t = transOrder(Json.str(m, "subCode"));
            JsonObject vo = byTrans.computeIfAbsent(transCode(Json.str(m, "subCode")), k -> Json.obj("transOrderCode", k,
                    "amount", t == null ? 0 : (int) Json.dbl(t, "amount"), "weight", t == null ? 0.0 : Json.dbl(t, "weight"),
                    "pack", t == null ? null : t.get("pack"), "productType", m.get("productType"), "subCodeList", new JsonArray()));
            vo.getAsJsonArray("subCodeList").add(Json.str(m, "subCode"));
        }
        return Reply.ok(Json.obj("allCount", rows.size(), "mustGoVOList", Json.is(q, "needDetail", true) ? Json.arr(byTrans.values()) : new JsonArray()));
    }

    /** {scanCode, centerSiteCode, preSiteCode} → the sub codes still to unload from that truck, with the destination centre
     *  (destHub) and whether the goods have stayed over twice (stayOver2Times, flagged on the trans order). */
    private Reply planCodes(Call c) {
        JsonObject q = c.obj();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject wo : st.find("workOrders", w -> Json.is(w, "v6WorkOrderType", "UNLOAD") && Json.is(w, "scanSiteCode", Json.str(q, "centerSiteCode"))
                && (Json.is(w, "pinCode", Json.str(q, "scanCode")) || Json.is(w, "loadOrderCode", Json.str(q, "scanCode")))
                && (Json.str(q, "preSiteCode").isEmpty() || Json.is(w, "siteCode", Json.str(q, "preSiteCode"))))) {
            Set<String> done = scannedSubs(Json.str(wo, "workOrderId"));
            for (JsonObject t : transOrders(wo)) {
                for (String sub : Json.strings(t, "subCodeList")) {
                    JsonObject route = route(c, Json.str(t, "dispSiteCode"));
                    if (!done.contains(sub)) out.add(Json.obj("subCode", sub, "destHub", route == null ? t.get("dispSiteCode") : route.get("destCenterCode"),
                            "stayOver2Times", Json.is(t, "stayOver2Times", true)));
                }
            }
        }
        return Reply.list(out);
    }

    /** {loadOrderCode} → TransportCapacity: the truck's plan and what has been scanned on it. */
    private Reply truckLoad(Call c) {
        JsonObject wo = st.first("workOrders", w -> Json.is(w, "loadOrderCode", Json.str(c.obj(), "loadOrderCode")));
        if (wo == null) return Reply.fail("装车单不存在");
        List<JsonObject> scans = st.find("workOrderScans", s -> Json.is(s, "workOrderId", Json.str(wo, "workOrderId")) && !Json.is(s, "completeScanRecord", true));
        Set<String> subs = scannedSubs(Json.str(wo, "workOrderId"));
        Set<String> trans = new LinkedHashSet<>();
        double weight = 0, cubic = 0;
        for (String sub : subs) {
            JsonObject t = transOrder(sub);
            if (t == null) continue;
            trans.add(Json.str(t, "code"));
            weight += subWeight(sub);
            cubic += Json.dbl(t, "cubic") / Math.max(1, Json.dbl(t, "amount"));
        }
        return Reply.ok(Json.obj("pinCode", wo.get("pinCode"), "routeName", Json.str(wo, "scanSiteName") + "-" + Json.str(wo, "siteName"),
                "jobCode", wo.get("truckJobId"), "centerCode", wo.get("scanSiteCode"), "centerId", wo.get("scanSiteId"), "centerName", wo.get("scanSiteName"),
                "licensePlate", wo.get("licensePlate"), "truckType", wo.get("truckType"), "truckCard", wo.get("truckCard"),
                "nextSiteNames", wo.get("siteName"), "nextSiteCodes", wo.get("siteCode"), "weightPlan", wo.get("planWeight"),
                "weightAct", Math.round(weight * 100) / 100.0, "mainAct", trans.size(), "subAct", subs.size(), "cubicAct", Math.round(cubic * 100) / 100.0,
                "loadOrderCode", wo.get("loadOrderCode"), "scanCode", wo.get("pinCode"), "inOut", Json.is(wo, "v6WorkOrderType", "UNLOAD") ? 1 : 0,
                "firstScanTime", scans.isEmpty() ? null : scans.get(0).get("receivedTime"),
                "lastScanTime", scans.isEmpty() ? null : scans.get(scans.size() - 1).get("receivedTime")));
    }

    /** WorkOrderSite {workOrderId, centerSiteCode, preSiteCode, scanCode} → the unload difference report: a TransOrderScanInfo
     *  (plan, scanned, sub codes not yet unloaded) for each trans order of the truck. */
    private Reply unloadCount(Call c) {
        JsonObject q = c.obj();
        JsonObject wo = byIdOrTruck(q);
        if (wo == null) return Reply.fail("工单不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : transOrders(wo)) out.add(scanState(t, Json.str(wo, "workOrderId")));
        return Reply.list(out);
    }

    /** A trans order code (or a JSON string {code | transOrderCode | scanCode}) → OrderLookupResult {hasOrder, transOrderBrief}:
     *  whether the server knows the trans order (the scan screens intercept parcels without one). */
    private Reply transOrderSearch(Call c) {
        JsonObject q = c.obj();
        String code = java.util.stream.Stream.of("code", "transOrderCode", "scanCode").map(k -> Json.str(q, k))
                .filter(s -> !s.isEmpty()).findFirst().orElse(c.str());
        JsonObject t = transOrder(code);
        if (t == null) return Reply.ok(Json.obj("hasOrder", false));
        return Reply.ok(Json.obj("hasOrder", true, "transOrderBrief", Json.obj("id", t.get("id"), "code", t.get("code"),
                "caiNiao", Json.is(t, "caiNiao", true), "pack", t.get("pack"), "tag", t.get("tag"),
                "cancelDelivery", Json.is(t, "cancelDelivery", true), "amount", t.get("amount"), "weight", t.get("weight"))));
    }

    /** ScanTask {workOrderId, scanCode, ...} → ScanStateInfo for each trans order of the work order. */
    private Reply transOrderScanCount(Call c) {
        JsonObject q = c.obj();
        JsonObject wo = byIdOrTruck(q);
        if (wo == null) return Reply.fail("工单不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : transOrders(wo)) out.add(scanState(t, Json.str(wo, "workOrderId")));
        return Reply.list(out);
    }

    /** ScanTask {workOrderId, scanCode, ...} → whether the work order's scans held here come from one device at most;
     *  false (scanned on several devices) makes the app merge the server's transOrderScanCount into its own. */
    private Reply deviceCount(Call c) {
        JsonObject wo = byIdOrTruck(c.obj());
        Set<String> devices = new LinkedHashSet<>();
        if (wo != null) st.find("workOrderScans", s -> Json.is(s, "workOrderId", Json.str(wo, "workOrderId"))).forEach(s -> devices.add(Json.str(s, "deviceID")));
        return Reply.ok(devices.size() <= 1);
    }

    /** SiteSubCodes {siteCode, subCodeList} → where each sub code is, from the scans the server holds. */
    private Reply cargoState(Call c) {
        JsonObject q = c.obj();
        List<JsonObject> out = new ArrayList<>();
        for (String sub : Json.strings(q, "subCodeList")) {
            List<JsonObject> seen = st.find("workOrderScans", s -> Json.is(s, "subCode", sub) && !Json.is(s, "completeScanRecord", true));
            JsonObject last = seen.isEmpty() ? null : seen.get(seen.size() - 1);
            JsonObject wo = last == null ? null : workOrder(Json.str(last, "workOrderId"));
            String state = wo != null ? (Json.is(wo, "v6WorkOrderType", "LOAD") ? "LOADED" : "UNLOADED") : transOrder(sub) != null ? "ARRIVING" : "UNKNOWN";
            String detail = wo != null ? Json.str(wo, "scanSiteName") + " " + Json.str(wo, "workOrderCode") : state.equals("ARRIVING") ? "在途" : "无定位";
            out.add(Json.obj("siteCode", Json.str(q, "siteCode"), "subCode", sub, "detail", detail, "currentState", state));
        }
        return Reply.list(out);
    }

    // ---- load orders -----------------------------------------------------------------------

    /** TruckWorkOrder → TruckTaskResult: "01" when an open load work order already has that truck, else "00". */
    private Reply checkLoadOrder(Call c) {
        JsonObject q = c.obj();
        JsonObject own = workOrder(Json.str(q, "workOrderId"));
        if (own != null && !Json.str(own, "loadOrderCode").isEmpty()) {
            return Reply.ok(Json.obj("resultCode", "03", "resultData3", Json.obj("licensePlate", own.get("licensePlate"), "creatorName", own.get("workTeamName"))));
        }
        List<JsonObject> same = st.find("workOrders", w -> w != own && Json.is(w, "v6WorkOrderType", "LOAD") && OPEN.contains(Json.str(w, "v6WorkOrderStatus"))
                && Json.is(w, "scanSiteCode", Json.str(q, "centerCode"))
                && (Json.is(w, "truckCard", Json.str(q, "truckCard")) || Json.is(w, "licensePlate", Json.str(q, "licensePlate"))));
        if (same.isEmpty()) return Reply.ok(Json.obj("resultCode", "00"));
        JsonObject w = same.get(0);
        JsonArray plans = new JsonArray();
        same.forEach(x -> plans.add(Json.obj("creatorName", x.get("workTeamName"), "patchName", x.get("workOrderCode"),
                "planDepTime", x.get("estimateCompleteTime"))));
        return Reply.ok(Json.obj("resultCode", "01", "resultData1List", plans,
                "resultData2", Json.obj("createdCenterName", w.get("scanSiteName"),
                        "patchNameList", Json.arr(same.stream().map(x -> x.get("workOrderCode")).toList())),
                "resultData3", Json.obj("licensePlate", w.get("licensePlate"), "creatorName", w.get("workTeamName"))));
    }

    /** TruckWorkOrder → a new load work order with its load order code; with a workOrderId, that work order gets
     *  the load order code and the truck (binding a car code to a trunk load work order). */
    private Reply createLoadOrder(Call c) {
        JsonObject q = c.obj();
        JsonObject centre = st.first("sites", s -> Json.is(s, "code", Json.str(q, "centerCode")));
        if (centre == null) return Reply.fail("站点不存在");
        long id = st.nextId();
        JsonObject own = workOrder(Json.str(q, "workOrderId"));
        if (own != null) {
            return Reply.ok(with(own, "loadOrderCode", "LO" + id, "truckCard", q.has("truckCard") ? q.get("truckCard") : own.get("truckCard"),
                    "licensePlate", q.has("licensePlate") ? q.get("licensePlate") : own.get("licensePlate")));
        }
        return Reply.ok(st.insert("workOrders", Json.obj("workOrderId", id, "workOrderCode", "WO" + id, "loadOrderCode", "LO" + id,
                "v6WorkOrderType", "LOAD", "v6WorkOrderStatus", "DISPATCHED", "siteCode", q.get("siteCode"), "siteName", q.get("siteName"),
                "licensePlate", q.get("licensePlate"), "truckCard", q.get("truckCard"), "inventoryId", q.get("inventoryId"),
                "scanSiteId", centre.get("id"), "scanSiteCode", centre.get("code"), "scanSiteName", centre.get("name"),
                "workTeamId", q.get("workTeamId"), "workTeamName", q.get("workTeamName"), "operateDate", State.today(),
                "completeCount", 0, "completeWeight", 0, "virtualWorkOrder", false, "assemblyLineWorkOrder", false, "noLoadOrder", false,
                "transOrderCodes", new JsonArray())));
    }

    // ---- transfer work orders and roll containers -----------------------------------------

    /** {workOrderId, workOrderType, workGroupId, parkingLotCode}: the team starts the transfer work order. */
    private Reply transferOperate(Call c) {
        JsonObject q = c.obj();
        JsonObject t = st.first("transferWorkOrders", x -> Json.is(x, "id", Json.str(q, "workOrderId")));
        if (t == null) return Reply.fail("倒货工单不存在");
        if (!OPEN.contains(Json.str(t, "status"))) return Reply.fail("倒货工单已完成");
        with(t, "status", "PIN", "workGroupId", q.get("workGroupId"), "parkingLotCode", q.get("parkingLotCode"));
        return Reply.ok(true);
    }

    /** {destCode, subCodeList} → SubCodeList of the sub codes that do not go to destCode. */
    private Reply sealCheck(Call c) {
        JsonObject q = c.obj();
        String dest = Json.str(q, "destCode");
        JsonArray wrong = new JsonArray();
        for (String sub : Json.strings(q, "subCodeList")) {
            JsonObject t = transOrder(sub);
            JsonObject route = t == null ? null : route(c, Json.str(t, "dispSiteCode"));
            boolean ok = t != null && (Json.is(t, "dispSiteCode", dest)
                    || (route != null && (Json.is(route, "destCenterCode", dest) || Json.is(route, "nextCenterCode", dest))));
            if (!ok) wrong.add(Json.obj("subCode", sub, "destHubName", t == null ? "未知" : Json.str(t, "dispSiteName")));
        }
        return Reply.ok(Json.obj("errorSealSubCodesVOList", wrong));
    }

    private Reply sealWeight(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (String sub : Json.strings(c.obj(), "subCodeList")) out.add(Json.obj("subCode", sub, "weight", subWeight(sub)));
        return Reply.list(out);
    }

    /** A sub code → DestHubInfo {destHubCode, destHubName, amount, weight} of its trans order (the route's destination centre). */
    private Reply sealSubCodeInfo(Call c) {
        JsonObject t = transOrder(c.str());
        if (t == null) return Reply.fail("子单不存在");
        JsonObject route = route(c, Json.str(t, "dispSiteCode"));
        return Reply.ok(Json.obj("destHubCode", route == null ? t.get("dispSiteCode") : route.get("destCenterCode"),
                "destHubName", route == null ? t.get("dispSiteName") : route.get("destCenterName"),
                "amount", (int) Json.dbl(t, "amount"), "weight", Json.dbl(t, "weight")));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** The open (not done or cancelled) server work orders of a site for a team (or for no team yet). */
    static List<JsonObject> open(State st, String siteCode, String teamId) {
        return st.find("workOrders", w -> Json.is(w, "scanSiteCode", siteCode) && OPEN.contains(Json.str(w, "v6WorkOrderStatus"))
                && (Json.str(w, "workTeamId").isEmpty() || Json.is(w, "workTeamId", teamId)));
    }

    static String typeName(String type) {
        return switch (type) {
            case "LOAD" -> "装车";
            case "UNLOAD" -> "卸车";
            case "DELAY" -> "留仓";
            case "TRANSFER_LOAD" -> "倒货装车";
            case "TRANSFER_UNLOAD" -> "倒货卸车";
            default -> "";
        };
    }

    /** The trans order code of a sub code (its first 11 characters) or of a trans order code. */
    static String transCode(String code) {
        return code.length() > 11 ? code.substring(0, 11) : code;
    }

    private JsonObject transOrder(String code) {
        return st.first("transOrders", t -> Json.is(t, "code", transCode(code.trim())));
    }

    private List<JsonObject> transOrders(JsonObject wo) {
        List<String> codes = Json.strings(wo, "transOrderCodes");
        return st.find("transOrders", t -> codes.contains(Json.str(t, "code")));
    }

    /** The work order of workOrderId, else the one whose attendance code (pinCode) is scanCode. */
    private JsonObject byIdOrTruck(JsonObject q) {
        // a no-order (virtual) work order has no server id: the app sends 0, and the truck's code finds the work order
        if (orZero(Json.lng(q, "workOrderId")) > 0) return workOrder(Json.str(q, "workOrderId"));
        return st.first("workOrders", w -> Json.is(w, "pinCode", Json.str(q, "scanCode")));
    }

    private JsonObject workOrder(String id) {
        return id.isEmpty() ? null : st.first("workOrders", w -> Json.is(w, "workOrderId", id));
    }

    private Set<String> scannedSubs(String workOrderId) {
        Set<String> subs = new LinkedHashSet<>();
        for (JsonObject s : st.find("workOrderScans", s -> Json.is(s, "workOrderId", workOrderId) && !Json.is(s, "completeScanRecord", true))) {
            if (!Json.str(s, "subCode").isEmpty()) subs.add(Json.str(s, "subCode"));
        }
        return subs;
    }

    private double subWeight(String sub) {
        JsonObject t = transOrder(sub);
        return t == null ? 0 : Math.round(Json.dbl(t, "weight") / Math.max(1, Json.dbl(t, "amount")) * 100) / 100.0;
    }

    private JsonObject scanState(JsonObject t, String workOrderId) {
        List<String> subs = Json.strings(t, "subCodeList");
        Set<String> done = workOrderId.isEmpty() ? new LinkedHashSet<>() : scannedSubs(workOrderId);
        if (workOrderId.isEmpty()) st.find("workOrderScans", s -> true).forEach(s -> done.add(Json.str(s, "subCode")));
        List<JsonElement> left = subs.stream().filter(s -> !done.contains(s)).map(Json::tree).toList();
        return Json.obj("code", t.get("code"), "amount", t.get("amount"), "scannedCount", String.valueOf(subs.size() - left.size()),
                "unScannedSubCodeList", Json.arr(left), "dispSiteCode", t.get("dispSiteCode"), "dispSiteName", t.get("dispSiteName"));
    }

    /** The caller's centre's route to a destination site (the centre from the envelope's siteID). */
    private JsonObject route(Call c, String dispSiteCode) {
        JsonObject site = st.first("sites", s -> Json.is(s, "id", c.env("siteID")));
        String centre = site == null ? "" : Json.str(site, "code");
        return st.first("routes", r -> Json.is(r, "centerCode", centre) && Json.is(r, "dispSiteCode", dispSiteCode) && !Json.is(r, "cancelled", true));
    }
}
