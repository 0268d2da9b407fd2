// Stand-in for the app's backend (the real one can't be had): moves and forklifts — device checks, move work
// orders and the pallets they move, re-check and restricted-goods lists, DK moves, wrong-direction orders,
// forwarding (turn-next) orders and forklift assist orders.
// Each endpoint is one small method, registered in addTo(); reads answer from the state, writes change it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Endpoints.with;

final class MoveEndpoints {
    private final State st;

    MoveEndpoints(State st) {
        this.st = st;
    }

    void addTo(Map<String, StandInServer.Handler> r) {
        r.put("device/checkDevice", this::checkDevice);
        r.put("device/submitCheck", this::submitCheck);
        r.put("moveWorkOrder/listWorkOrders", this::listWorkOrders);
        r.put("moveWorkOrder/checkPending", c -> Reply.ok(!openMoveOrders(siteOf(c)).isEmpty()));
        r.put("moveWorkOrder/queryCurrent", this::queryCurrent);
        r.put("moveWorkOrder/checkPort", this::checkPort);
        r.put("moveWorkOrder/queryPalletDetail", this::checkPort);
        r.put("moveWorkOrder/queryRecheckOrders", c -> Reply.list(codes("recheckOrders", Json.str(c.obj(), "centerCode"))));
        r.put("moveWorkOrder/queryRestrictedOrders", c -> Reply.list(codes("restrictedOrders", c.str())));
        r.put("moveWorkOrder/queryRecheckInfo", this::recheckInfo);
        r.put("moveWorkOrder/uploadRestricted", this::uploadRestricted);
        r.put("moveWorkOrder/uploadPallet", this::uploadPallet);
        r.put("dkMove/uploadMoveDetails", this::uploadMoveDetails);
        r.put("wrongDirection/getWrongDirections", c -> Reply.list(st.find("wrongDirections", w -> Json.is(w, "siteCode", c.str()) && Json.is(w, "status", "OPEN"))));
        r.put("wrongDirection/confirmWrongDirection", c -> handleWrongDirection(c, "CONFIRMED"));
        r.put("wrongDirection/closeWrongDirection", c -> handleWrongDirection(c, "CLOSED"));
        r.put("turnNext/queryTurnNextOrders", c -> Reply.list(st.find("turnNextOrders", t -> Json.is(t, "centerCode", c.str()) && !Json.is(t, "status", "EXECUTED"))));
        r.put("turnNext/getWorkOrderDetail", c -> Endpoints.one(turnNextOrder(c.obj()), "前转工单不存在"));
        r.put("turnNext/submitScan", this::turnNextScan);
        r.put("turnNext/finishWorkOrder", this::turnNextFinish);
        r.put("forklift/getForkliftAssistOrderListByAssist", this::forkliftOrders);
        r.put("forklift/acceptOrder", this::acceptForklift);
        r.put("forklift/acceptScannedOrder", this::acceptForklift);
        r.put("forklift/publishForkliftAssist", c -> forkliftStep(c, "WAIT_PUBLISHED", "WAIT_ASSIST", "发布成功"));
        r.put("forklift/cancelForkliftAssist", c -> forkliftStep(c, null, "CANCELED", "取消成功"));
        r.put("forklift/finishForkliftOrder", c -> forkliftStep(c, "ASSISTING", "FINISHED", "协助完成"));
        r.put("forklift/getForkliftOrderDetail", c -> Endpoints.one(assist(Json.str(c.obj(), "code")), "协助单不存在"));
        r.put("forklift/getForkliftAssistDetail", this::forkliftAssistDetail);
    }

    // ---- device check ----------------------------------------------------------------------

    /** assetCode → CheckResponse code: 001 no such device, 002 checked today by this user, 003 to check (with its items). */
    private Reply checkDevice(Call c) {
        String asset = Json.str(c.obj(), "assetCode");
        JsonObject device = st.first("devices", d -> Json.is(d, "assetCode", asset));
        if (device == null) return Reply.ok(Json.obj("code", "001"));
        boolean checked = st.first("deviceChecks", k -> Json.is(k, "assetCode", asset) && Json.is(k, "loginUserId", c.env("userID"))
                && Json.str(k, "checkTime").startsWith(State.today())) != null;
        if (checked) return Reply.ok(Json.obj("code", "002", "assetCode", asset));
        return Reply.ok(Json.obj("code", "003", "assetCode", asset, "checkItemList", device.get("checkItemList").deepCopy()));
    }

    /** CheckResponse with every item's checkResult → kept in deviceChecks. */
    private Reply submitCheck(Call c) {
        JsonObject check = c.obj();
        if (st.first("devices", d -> Json.is(d, "assetCode", Json.str(check, "assetCode"))) == null) return Reply.fail("资产编码不存在");
        for (JsonObject item : Json.objects(check.get("checkItemList"))) {
            if (Json.str(item, "checkResult").isEmpty()) return Reply.fail(Json.str(item, "checkItemName") + "未填写");
        }
        st.insert("deviceChecks", with(check.deepCopy(), "checkTime", State.now()));
        return Reply.ok(true);
    }

    // ---- move work orders ------------------------------------------------------------------

    private String siteOf(Call c) {
        JsonObject user = st.first("users", u -> Json.is(u, "id", c.env("userID")));
        return Json.str(user, "ownerSiteCode");
    }

    private List<JsonObject> openMoveOrders(String siteCode) {
        return st.find("moveWorkOrders", w -> Json.is(w, "siteCode", siteCode) && !Json.is(w, "status", "DONE"));
    }

    private List<JsonObject> cargos(JsonObject pallet) {
        return st.find("palletCargos", x -> Json.is(x, "orderKey", Json.str(pallet, "id")));
    }

    /** {userId, siteCode} → the site's move work orders not yet moved, each with its pallet's cargo count. */
    private Reply listWorkOrders(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : openMoveOrders(Json.str(c.obj(), "siteCode"))) {
            JsonObject pallet = st.first("pallets", p -> Json.is(p, "id", Json.str(w, "palletId")));
            out.add(with(w.deepCopy(), "count", pallet == null ? 0 : cargos(pallet).size()));
        }
        return Reply.list(out);
    }

    /** The open wrong-direction order of the caller's team, if any (the app must not move while one is open). */
    private Reply queryCurrent(Call c) {
        JsonObject team = st.first("workTeams", t -> Json.is(t, "loginUserId", c.env("userID")));
        JsonObject order = team == null ? null : st.first("wrongDirections", w -> Json.is(w, "moveTeamId", Json.str(team, "id")) && Json.is(w, "status", "OPEN"));
        return order == null ? Reply.ok() : Reply.ok(order);
    }

    /** {workOrderId} or {code | cargoId} (+ siteCode | centerCode) → PalletDetail of the pallet, none when no pallet holds it. */
    private Reply checkPort(Call c) {
        JsonObject q = c.obj();
        String site = Json.str(q, "siteCode").isEmpty() ? Json.str(q, "centerCode") : Json.str(q, "siteCode");
        JsonObject order = st.first("moveWorkOrders", w -> Json.is(w, "workOrderId", Json.str(q, "workOrderId")));
        String palletId = order != null ? Json.str(order, "palletId") : "";
        if (order == null) {
            String cargoId = Json.str(q, "code").isEmpty() ? Json.str(q, "cargoId") : Json.str(q, "code");
            JsonObject cargo = st.first("palletCargos", x -> Json.is(x, "cargoId", cargoId)
                    && st.first("pallets", p -> Json.is(p, "id", Json.str(x, "orderKey")) && Json.is(p, "centerCode", site)) != null);
            palletId = Json.str(cargo, "orderKey");
        }
        String id = palletId;
        JsonObject pallet = st.first("pallets", p -> Json.is(p, "id", id));
        if (pallet == null) return Reply.ok();
        JsonObject move = order != null ? order : st.first("moveWorkOrders", w -> Json.is(w, "palletId", id) && !Json.is(w, "status", "DONE"));
        JsonArray list = new JsonArray();
        for (JsonObject cargo : cargos(pallet)) {
            JsonObject t = st.first("transOrders", o -> Json.is(o, "code", Json.str(cargo, "transOrderCode")));
            list.add(with(cargo.deepCopy(), "pack", Json.str(t, "pack"), "tag", Json.str(t, "tag"),
                    "cargoAreaCode", Json.str(move, "cargoAreaCode")));
        }
        return Reply.ok(Json.obj("palletId", pallet.get("id"), "workOrderId", move == null ? null : move.get("workOrderId"),
                "status", Json.str(pallet, "status"), "nextCenterCode", Json.str(pallet, "postCenterCode"), "nextCenterName", Json.str(pallet, "postCenterName"),
                "cargoAreaCode", Json.str(move, "cargoAreaCode"), "truckPortCode", Json.str(move, "truckPortCode"),
                "planTruckPortCodes", move == null ? null : move.get("planTruckPortCodes"), "nextSiteStatus", move == null ? null : move.get("nextSiteStatus"),
                "latestStartTime", move == null ? null : move.get("latestStartTime"), "palletCargoList", list));
    }

    private List<JsonElement> codes(String table, String centerCode) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject row : st.find(table, x -> Json.is(x, "centerCode", centerCode))) out.add(row.get("transOrderCode"));
        return out;
    }

    /** {centerCode, orderCodes}: the quality checkers are told these orders go to the re-check area. */
    private Reply recheckInfo(Call c) {
        JsonObject q = c.obj();
        st.insert("recheckNotices", with(q.deepCopy(), "deviceID", c.env("deviceID"), "receivedTime", State.now()));
        return Reply.ok("已通知质检");
    }

    private Reply uploadRestricted(Call c) {
        if (Json.strings(c.obj(), "subOrderCodeList").isEmpty()) return Reply.fail("禁运品子单为空");
        st.insert("restrictedUploads", with(c.obj().deepCopy(), "receivedTime", State.now()));
        return Reply.ok();
    }

    /** Pallet of a move work order: the scanned cargo joins the pallet (a new one when NOId), the pallet is
     *  moved (status DONE) and its move work order is done; each move is kept in palletMoves. */
    private Reply uploadPallet(Call c) {
        JsonObject p = c.obj().deepCopy();
        JsonElement items = p.remove("palletCargoList");
        JsonObject pallet = Json.is(p, "NOId", true) ? null : st.first("pallets", x -> Json.is(x, "id", Json.str(p, "id")));
        if (pallet == null) {
            if (Json.objects(items).isEmpty()) return Reply.fail("托盘货物为空");
            pallet = st.insert("pallets", with(p.deepCopy(), "id", st.nextId()));
        }
        for (JsonObject cargo : Json.objects(items)) {
            st.insert("palletCargos", with(cargo.deepCopy(), "orderKey", Json.str(pallet, "id"), "receivedTime", State.now()));
        }
        with(pallet, "status", "DONE", "moveTime", State.now());
        JsonObject move = st.first("moveWorkOrders", w -> Json.is(w, "workOrderId", Json.str(p, "moveWorkOrderId")));
        if (move != null) move.addProperty("status", "DONE");
        String palletId = Json.str(pallet, "id");
        st.insert("palletMoves", Json.obj("palletId", pallet.get("id"), "moveWorkOrderId", p.get("moveWorkOrderId"), "centerCode", Json.str(p, "centerCode"),
                "workTeamId", p.get("workTeamId"), "operatePerson", Json.str(p, "operatePerson"), "scannedCount", Json.objects(items).size(),
                "cargoCount", st.find("palletCargos", x -> Json.is(x, "orderKey", palletId)).size(), "receivedTime", State.now()));
        return Reply.ok(with(pallet.deepCopy(), "palletCargoList", Json.arr(cargos(pallet))));
    }

    /** RequstData: a list of MoveDkDetail → kept in dkMoves. */
    private Reply uploadMoveDetails(Call c) {
        List<JsonObject> details = Json.objects(c.data());
        if (details.isEmpty()) return Reply.fail("移动信息为空");
        for (JsonObject d : details) st.insert("dkMoves", with(d.deepCopy(), "deviceID", c.env("deviceID"), "receivedTime", State.now()));
        return Reply.ok("操作完成");
    }

    // ---- wrong-direction orders --------------------------------------------------------------

    /** {id, userCode, operateTime}: an open wrong-direction order is confirmed or closed. */
    private Reply handleWrongDirection(Call c, String status) {
        JsonObject q = c.obj();
        JsonObject order = st.first("wrongDirections", w -> Json.is(w, "id", Json.str(q, "id")));
        if (order == null) return Reply.fail("错分工单不存在");
        if (!Json.is(order, "status", "OPEN")) return Reply.fail("错分工单已处理");
        with(order, "status", status, "operator", Json.str(q, "userCode"), "operateTime", Json.str(q, "operateTime"));
        return Reply.ok(Json.obj("status", status, "operateTime", Json.str(q, "operateTime")));
    }

    // ---- forwarding (turn-next) orders ---------------------------------------------------------

    private JsonObject turnNextOrder(JsonObject q) {
        return st.first("turnNextOrders", t -> Json.is(t, "id", Json.str(q, "workOrderId")));
    }

    /** TransOrderRequest: the scanned piece's share of its trans order's weight (tons) adds to the order's scanVolume. */
    private Reply turnNextScan(Call c) {
        JsonObject q = c.obj();
        JsonObject order = turnNextOrder(q);
        if (order == null) return Reply.fail("前转工单不存在");
        if (Json.is(order, "status", "EXECUTED")) return Reply.fail("前转工单已结束");
        if (st.first("turnNextScans", s -> Json.is(s, "workOrderId", Json.str(q, "workOrderId")) && Json.is(s, "code", Json.str(q, "code"))) != null) {
            return Reply.fail("该单号已扫过");
        }
        JsonObject t = st.first("transOrders", o -> Json.is(o, "code", Json.str(q, "transOrderCode")));
        if (t == null) return Reply.fail("运单不存在：" + Json.str(q, "transOrderCode"));
        double tons = Json.dbl(t, "weight") / Math.max(1, Json.dbl(t, "amount")) / 1000;
        order.addProperty("scanVolume", Math.round((Json.dbl(order, "scanVolume") + tons) * 1000) / 1000.0);
        if (!Json.is(order, "status", "EXECUTING")) with(order, "status", "EXECUTING", "startTime", State.now());
        st.insert("turnNextScans", with(q.deepCopy(), "receivedTime", State.now()));
        return Reply.ok(order);
    }

    private Reply turnNextFinish(Call c) {
        JsonObject order = turnNextOrder(c.obj());
        if (order == null) return Reply.fail("前转工单不存在");
        with(order, "status", "EXECUTED", "endTime", State.now());
        return Reply.ok();
    }

    // ---- forklift assist orders --------------------------------------------------------------

    private JsonObject assist(String code) {
        return st.first("forkliftAssists", a -> Json.is(a, "code", code));
    }

    /** {employeeNumber} → the orders waiting for a forklift and those this driver is assisting. */
    private Reply forkliftOrders(Call c) {
        String emp = Json.str(c.obj(), "employeeNumber");
        return Reply.list(st.find("forkliftAssists", a -> Json.is(a, "status", "WAIT_ASSIST")
                || (Json.is(a, "status", "ASSISTING") && Json.is(a, "forkliftEmployeeNumber", emp))));
    }

    /** {code, employeeNumber}: a waiting order is taken by the driver (an employee, or a user by user name). */
    private Reply acceptForklift(Call c) {
        JsonObject q = c.obj();
        JsonObject a = assist(Json.str(q, "code"));
        if (a == null) return Reply.fail("协助单不存在");
        String emp = Json.str(q, "employeeNumber");
        if (!Json.is(a, "status", "WAIT_ASSIST")) return Reply.fail("协助单" + Json.str(a, "code") + "不能接单");
        JsonObject e = st.first("employees", x -> Json.is(x, "code", emp));
        JsonObject u = st.first("users", x -> Json.str(x, "userName").equalsIgnoreCase(emp));
        String name = e != null ? Json.str(e, "name") : u != null ? Json.str(u, "userNameCN") : emp;
        with(a, "status", "ASSISTING", "forkliftEmployeeNumber", emp, "forkliftLoginUserName", name, "acceptTime", State.now());
        return Reply.ok("接单成功");
    }

    /** {code}: from status `from` (any but FINISHED/CANCELED when null) to status `to`. */
    private Reply forkliftStep(Call c, String from, String to, String message) {
        JsonObject a = assist(Json.str(c.obj(), "code"));
        if (a == null) return Reply.fail("协助单不存在");
        boolean allowed = from == null ? !Json.is(a, "status", "FINISHED") && !Json.is(a, "status", "CANCELED") : Json.is(a, "status", from);
        if (!allowed) return Reply.fail("协助单状态不允许该操作");
        with(a, "status", to, "updateTime", State.now());
        return Reply.ok(message);
    }

    /** WorkOrder → the live assist order of that work order. */
    private Reply forkliftAssistDetail(Call c) {
        String workOrderId = Json.str(c.obj(), "workOrderId");
        JsonObject a = st.first("forkliftAssists", x -> Json.is(x, "workOrderId", workOrderId) && !Json.is(x, "status", "CANCELED"));
        return Endpoints.one(a, "协助单不存在");
    }
}
