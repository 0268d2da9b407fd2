// Stand-in for the app's backend (the real one can't be had): sign-in, the login-time sync, the
// background uploads and reports, work teams, the update check and the DWS device.
// Each endpoint is one small method, registered in addTo(); reads answer from the state, writes change it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Endpoints {
    private static final String[] TRANSFERS = {"transferUploads", "workOrderId", "transferWorkOrderScans", "transferScanItemVOList"};
    private static final String[] ROLL_CONTAINERS = {"rollContainers", "id", "rollContainerScans", "scanRecordList"};
    private static final String[] PALLETS = {"pallets", "id", "palletCargos", "palletCargoList"};
    private final State st;
    private final byte[] apk;

    Endpoints(State st) {
        this.st = st;
        // Not a real APK: a few bytes made at start, enough for the app's download step.
        this.apk = ("stand-in update package, made " + State.now() + "\n").getBytes(StandardCharsets.UTF_8);
    }

    void addTo(Map<String, StandInServer.Handler> r) {
        // Sign-in and the login-time sync (data API unless marked).
        r.put("login", this::login);
        r.put("login/out", this::logout);
        r.put("menu/getMenuByUserIdForAndroid", this::menus);
        r.put("team/getByUser", c -> one(st.first("workTeams", t -> Json.is(t, "loginUserId", c.lng())), "该用户未定义工作班组"));
        r.put("team/teams", c -> Reply.list(st.find("workTeams", t -> Json.is(t, "belongSiteId", c.lng()))));
        r.put("site/siteTime", c -> one(st.first("siteTimes", t -> Json.is(t, "siteCode", c.str())), "分拨作业时间未配置"));
        r.put("site/sync/v2", this::siteSync);
        r.put("route/getNewestRoute", this::newestRoutes);
        r.put("route/getAlternateRoute", c -> Reply.list(st.find("alternateRoutes", a -> Json.is(a, "centerCode", c.str()))));
        r.put("siteSortCode/sync", c -> Reply.list(st.find("siteSortCodes", s -> Json.is(s, "centerCode", c.str()))));
        r.put("mobile/v1/config/sync", c -> Reply.list(st.find("configEntries", e -> Json.is(e, "centerCode", c.str())))); // commit URL
        r.put("dws/syncIp", this::storehouses);
        r.put("v6CenterBaseConfig/get", c -> one(st.first("centerBaseConfigs", e -> Json.is(e, "centerCode", c.str())), "未配置中心DWS地址"));
        r.put("mobile/v2/update/check", this::updateCheck); // commit URL, GET, bare answer
        r.put("download/app.apk", c -> Reply.bytes("application/vnd.android.package-archive", apk)); // commit URL, GET
        r.put("deviceSite/combine", this::deviceSite);

        // Background upload (UploadService, UploadManager) and reports.
        r.put("workorder/commit", c -> inventoryUpload(c, false));
        r.put("noorder/commit", c -> inventoryUpload(c, false));
        r.put("workorder/finish", c -> inventoryUpload(c, true));
        r.put("noorder/finish", c -> inventoryUpload(c, true));
        r.put("workorder/checkUploadStatus", this::checkUploadStatus);
        r.put("changeOrder/submit", c -> storeList(c, "scannedChangeOrders"));
        r.put("bfr-scan/commit/v6/transferWorkorderScan", c -> orderUpload(c, TRANSFERS, false)); // scan URL
        r.put("transferworkorder/finish", this::transferFinish);
        r.put("bfr-scan/commit/v6/rollcontainerScan", c -> orderUpload(c, ROLL_CONTAINERS, false)); // scan URL
        r.put("rollcontainer/sealrecord/finish", c -> orderUpload(c, ROLL_CONTAINERS, true));
        r.put("pileline/commit", c -> storeList(c, "pileLineScans"));
        r.put("pallet/create", c -> orderUpload(c, PALLETS, false));
        r.put("pallet/finish", c -> orderUpload(c, PALLETS, true));
        r.put("moveRecord/pallet", this::movePallet);
        r.put("mobile/v1/event/collect", this::events); // commit URL
        r.put("androidFailInfoService/create", c -> store(c, "failInfos"));
        r.put("worker/saveOfflineLoginRecord", c -> teamMoves(c, null));
        r.put("androidApp/saveDBFile", this::dbFile); // commit URL, multipart
        r.put("workorder/dailyCount", this::workOrderDailyCount);
        r.put("moveRecord/dailyCount", this::moveDailyCount);
        r.put("workorder/messageReminder", this::messageReminder);

        // Work teams.
        // The team's members are logged in to it (hasLogin: ticked on TeamMemberSetActivity).
        r.put("team/workers/v2", c -> Reply.list(members(c.obj().get("workTeamId"), Json.str(c.obj(), "appWorkTeamType"))
                .stream().map(e -> with(e.deepCopy(), "hasLogin", true)).collect(java.util.stream.Collectors.toList())));
        r.put("worker/login", c -> teamMoves(c, true));
        r.put("worker/logoutNew", c -> teamMoves(c, false));

        // The DWS weighing device: http://<qzjIp>:8080/pda/...
        r.put("pda/getpresetinfo/", this::dwsGet);
        r.put("pda/submitpresetinfo/", this::dwsSubmit);

        // The configuration centre read by the debug page: GET configfiles/json/<appId>/<cluster>/<namespace>.
        r.put("configfiles/json/", this::appConfig);
    }

    // ---- sign-in and sync ------------------------------------------------------------------

    /** A seeded user name (any case) with any non-empty password: the app RSA-encrypts it and no private key is here. */
    private Reply login(Call c) {
        String name = Json.str(c.obj(), "userName");
        JsonObject user = st.first("users", u -> Json.str(u, "userName").equalsIgnoreCase(name));
        if (user == null || Json.str(c.obj(), "password").isEmpty()) return Reply.fail("用户名或密码错误");
        st.insert("loginRecords", with(c.origin(), "action", "login", "userName", Json.str(user, "userName")));
        return Reply.ok(user);
    }

    private Reply logout(Call c) {
        String name = Json.str(c.obj(), "userName");
        if (st.first("users", u -> Json.str(u, "userName").equalsIgnoreCase(name)) == null) return Reply.fail("用户不存在");
        st.insert("loginRecords", with(c.origin(), "action", "logout", "userName", name.toUpperCase()));
        return Reply.ok();
    }

    private Reply menus(Call c) {
        List<JsonObject> rows = st.find("menus", m -> Json.is(m, "userId", Json.lng(c.obj(), "id")));
        rows.sort(Comparator.comparing(m -> Json.str(m, "sortIndex")));
        return Reply.list(rows);
    }

    /** Sites with version > clientVersion, by version, objectsPerPage at a time. The app moves clientVersion
     *  to maxVersiong after each page, so each page starts after it (pageNumber is not an offset here). */
    private Reply siteSync(Call c) {
        long from = orZero(Json.lng(c.obj(), "clientVersion"));
        long per = orZero(Json.lng(c.obj(), "objectsPerPage"));
        long size = per > 0 ? per : 5000;
        List<JsonObject> newer = st.find("sites", s -> orZero(Json.lng(s, "version")) > from);
        newer.sort(Comparator.comparingLong(s -> orZero(Json.lng(s, "version"))));
        List<JsonObject> page = newer.subList(0, (int) Math.min(size, newer.size()));
        long max = page.isEmpty() ? from : orZero(Json.lng(page.get(page.size() - 1), "version"));
        return Reply.ok(Json.obj("className", "Site", "maxVersiong", max, "continueSync", newer.size() > page.size(),
                "syncData", Json.arr(page)));
    }

    /** The centre's routes newer than routeVersion; cancelled ones go to needCancelRouteList. */
    private Reply newestRoutes(Call c) {
        JsonObject q = c.obj();
        long from = orZero(Json.lng(q, "routeVersion"));
        List<JsonObject> newer = st.find("routes", r -> Json.is(r, "centerCode", Json.str(q, "centerCode"))
                && orZero(Json.lng(r, "routeVersion")) > from);
        List<JsonObject> cancel = new ArrayList<>();
        List<JsonObject> update = new ArrayList<>();
        long max = from;
        for (JsonObject r : newer) {
            (r.has("cancelled") && r.get("cancelled").getAsBoolean() ? cancel : update).add(r);
            max = Math.max(max, orZero(Json.lng(r, "routeVersion")));
        }
        return Reply.ok(Json.obj("routeVersion", String.valueOf(max), "centerCode", Json.str(q, "centerCode"),
                "centerName", Json.str(q, "centerName"), "needCancelRouteList", Json.arr(cancel), "needUpdateOrInsertRouteList", Json.arr(update)));
    }

    private Reply storehouses(Call c) {
        return Reply.ok(Json.obj("centerTruckVOList", Json.arr(st.find("centerTrucks", t -> Json.is(t, "centerCode", c.str()))),
                "storehouseVOList", Json.arr(st.find("storehouses", t -> Json.is(t, "centerCode", c.str())))));
    }

    /** GET ?packageName=&deviceId= → a bare AppVersion {versionCode, versionName, serverTime, updateUrl}. */
    private Reply updateCheck(Call c) {
        JsonObject v = st.table("appVersion").isEmpty() ? Json.obj("versionCode", 1, "versionName", "1.0.0") : st.table("appVersion").get(0).deepCopy();
        v.addProperty("serverTime", System.currentTimeMillis());
        st.insert("updateChecks", Json.obj("packageName", c.query.get("packageName"), "deviceId", c.query.get("deviceId"), "time", State.now()));
        return Reply.json(200, v);
    }

    private Reply deviceSite(Call c) {
        JsonObject d = c.obj();
        if (st.first("sites", s -> Json.is(s, "code", Json.str(d, "siteCode"))) == null) return Reply.fail("站点不存在");
        return Reply.ok(st.upsert("deviceSites", d.deepCopy(), "deviceCode"));
    }

    // ---- uploads and reports ---------------------------------------------------------------

    /** UploadBatch {inventoryVO, isLastCommit, unSubmitScanItems}: the inventory goes to "inventories",
     *  its items to "taskScanItems" (keyed by id, so a resend replaces them). */
    private Reply inventoryUpload(Call c, boolean finish) {
        JsonObject batch = c.obj();
        JsonObject inv = batch.has("inventoryVO") && batch.get("inventoryVO").isJsonObject() ? batch.getAsJsonObject("inventoryVO") : null;
        if (inv == null) return Reply.fail("工单信息为空");
        String workOrderId = Json.str(inv, "workOrderId");
        if (!Json.is(inv, "isVirtual", true) && Json.lng(inv, "workOrderId") != null
                && st.first("workOrders", w -> Json.is(w, "workOrderId", workOrderId)) == null) return Reply.fail("工单不存在");
        JsonObject row = with(inv.deepCopy(), "uploadPath", c.key);
        if (finish) row.addProperty("finished", true);
        st.upsert("inventories", with(row, "deviceID", c.env("deviceID")), "deviceID", "id");
        for (JsonObject item : Json.objects(batch.get("unSubmitScanItems"))) {
            st.upsert("taskScanItems", with(item.deepCopy(), "deviceID", c.env("deviceID"), "uploadPath", c.key, "receivedTime", State.now()), "deviceID", "id");
        }
        return Reply.ok();
    }

    /** RequstDataList of scan item ids → the ids the server holds. */
    private Reply checkUploadStatus(Call c) {
        List<JsonElement> held = new ArrayList<>();
        for (JsonElement id : c.list()) {
            String text = id.isJsonPrimitive() ? id.getAsString() : "";
            if (st.first("taskScanItems", i -> Json.is(i, "id", text) && Json.str(i, "deviceID").equals(c.env("deviceID"))) != null) held.add(id);
        }
        return Reply.list(held);
    }

    /** An order with its item list (tables: order table, its key, item table, item list field): the order
     *  (without the items) is kept by its key (a resend updates it), each item is kept in the item table with
     *  the order's key as "orderKey". finish marks the order finished. */
    Reply orderUpload(Call c, String[] tables, boolean finish) {
        String orderKey = tables[1];
        JsonObject order = c.obj().deepCopy();
        if (order.size() == 0) return Reply.fail("上传数据为空");
        JsonElement items = order.remove(tables[3]);
        with(order, "deviceID", c.env("deviceID"), "uploadPath", c.key, "receivedTime", State.now());
        if (finish) order.addProperty("finished", true);
        JsonObject held = st.first(tables[0], o -> Json.str(o, "deviceID").equals(c.env("deviceID"))
                && Json.str(o, orderKey).equals(Json.str(order, orderKey)));
        if (held == null) st.insert(tables[0], order);
        else order.entrySet().forEach(e -> held.add(e.getKey(), e.getValue()));
        for (JsonObject item : Json.objects(items)) {
            st.insert(tables[2], with(item.deepCopy(), "orderKey", Json.str(order, orderKey), "deviceID", c.env("deviceID"),
                    "receivedTime", State.now()));
        }
        return Reply.ok(order);
    }

    /** TransferWorkOrder with its COMPLETE records: kept like the scans, and the transfer work order is done. */
    private Reply transferFinish(Call c) {
        Reply r = orderUpload(c, TRANSFERS, true);
        JsonObject t = st.first("transferWorkOrders", x -> Json.is(x, "id", Json.str(c.obj(), "workOrderId")));
        if (t != null) t.addProperty("status", "DONE");
        return r;
    }

    /** Pallet {centerCode, palletCargoList: [the scanned cargo]} → the pallet at that centre that holds the cargo,
     *  with its cargo list, each cargo with its trans order's amount ("amount" the server total), weight, cubic and
     *  destination; no data when no pallet holds it (the move starts a new pallet). Each look-up goes to moveRecords. */
    private Reply movePallet(Call c) {
        JsonObject q = c.obj();
        List<JsonObject> scanned = Json.objects(q.get("palletCargoList"));
        if (scanned.isEmpty()) return Reply.fail("货物为空");
        String cargoId = Json.str(scanned.get(0), "cargoId");
        st.insert("moveRecords", with(q.deepCopy(), "deviceID", c.env("deviceID"), "receivedTime", State.now()));
        JsonObject held = st.first("palletCargos", x -> Json.is(x, "cargoId", cargoId) && st.first("pallets",
                p -> Json.is(p, "id", Json.str(x, "orderKey")) && Json.is(p, "centerCode", Json.str(q, "centerCode"))) != null);
        if (held == null) return Reply.ok();
        JsonObject pallet = st.first("pallets", p -> Json.is(p, "id", Json.str(held, "orderKey"))).deepCopy();
        JsonArray cargos = new JsonArray();
        for (JsonObject cargo : st.find("palletCargos", x -> Json.is(x, "orderKey", Json.str(pallet, "id")))) {
            JsonObject item = cargo.deepCopy();
            item.remove("orderKey");
            JsonObject t = st.first("transOrders", o -> Json.is(o, "code", Json.str(cargo, "transOrderCode")));
            for (String f : new String[]{"amount", "weight", "cubic"}) if (t != null) item.add(f, t.get(f));
            cargos.add(item);
        }
        pallet.add("palletCargoList", cargos);
        return Reply.ok(pallet);
    }

    /** RequstDataList of EventRecord → the ids accepted. */
    private Reply events(Call c) {
        List<JsonElement> ids = new ArrayList<>();
        for (JsonObject e : Json.objects(c.list())) {
            if (Json.str(e, "eventName").isEmpty()) continue;
            st.upsert("eventRecords", with(e.deepCopy(), "receivedTime", State.now()), "deviceId", "id");
            if (e.has("id")) ids.add(e.get("id"));
        }
        return Reply.list(ids);
    }

    private Reply dbFile(Call c) {
        if (c.files.size() == 0) return Reply.fail("未收到文件");
        st.insert("dbFiles", Json.obj("code", c.form.get("code"), "files", c.files, "receivedTime", State.now()));
        return Reply.ok(true);
    }

    /** SiteUserInfo → WorkOrderSummary per work order type, from today's scans of the team's work orders. */
    private Reply workOrderDailyCount(Call c) {
        JsonObject q = c.obj();
        JsonObject team = st.first("workTeams", t -> Json.is(t, "code", Json.str(q, "code")) || Json.is(t, "loginUserId", Json.str(q, "loginUserId")));
        if (team == null) return Reply.fail("班组不存在");
        List<JsonObject> out = new ArrayList<>();
        for (String type : new String[]{"LOAD", "UNLOAD", "DELAY"}) {
            List<String> subs = new ArrayList<>();
            for (JsonObject wo : st.find("workOrders", w -> Json.is(w, "workTeamId", Json.str(team, "id")) && Json.is(w, "v6WorkOrderType", type))) {
                for (JsonObject s : st.find("workOrderScans", s -> Json.is(s, "workOrderId", Json.str(wo, "workOrderId"))
                        && !Json.is(s, "completeScanRecord", true) && Json.str(s, "receivedTime").startsWith(State.today()))) {
                    if (!subs.contains(Json.str(s, "subCode"))) subs.add(Json.str(s, "subCode"));
                }
            }
            double weight = 0, cubic = 0;
            List<String> trans = new ArrayList<>();
            for (String sub : subs) {
                JsonObject t = st.first("transOrders", o -> Json.is(o, "code", WorkOrderEndpoints.transCode(sub)));
                if (t == null) continue;
                weight += Json.dbl(t, "weight") / Math.max(1, Json.dbl(t, "amount"));
                cubic += Json.dbl(t, "cubic") / Math.max(1, Json.dbl(t, "amount"));
                if (!trans.contains(Json.str(t, "code"))) trans.add(Json.str(t, "code"));
            }
            out.add(Json.obj("workOrderType", type, "siteName", Json.str(team, "belongSiteName"), "totalSubTransOrderNum", String.valueOf(subs.size()),
                    "totalTransOrderNum", String.valueOf(trans.size()), "totalWeight", String.format("%.2f", weight), "totalCubic", String.format("%.2f", cubic)));
        }
        return Reply.list(out);
    }

    /** MoveOperation {centerCode, movePerson} → today's pallets and their cargo at that centre. */
    private Reply moveDailyCount(Call c) {
        JsonObject q = c.obj();
        List<JsonObject> pallets = st.find("pallets", p -> Json.is(p, "centerCode", Json.str(q, "centerCode"))
                && Json.str(p, "receivedTime").startsWith(State.today())
                && (Json.str(q, "movePerson").isEmpty() || Json.is(p, "operatePerson", Json.str(q, "movePerson")) || Json.is(p, "bindPerson", Json.str(q, "movePerson"))));
        int cargoNum = 0;
        double weight = 0, cubic = 0;
        for (JsonObject p : pallets) {
            for (JsonObject cargo : st.find("palletCargos", x -> Json.is(x, "orderKey", Json.str(p, "id")) && Json.str(x, "deviceID").equals(Json.str(p, "deviceID")))) {
                cargoNum++;
                weight += Json.dbl(cargo, "weight");
                cubic += Json.dbl(cargo, "cubic");
            }
        }
        return Reply.ok(Json.obj("centerCode", Json.str(q, "centerCode"), "movePerson", Json.str(q, "movePerson"), "palletType", q.get("palletType"),
                "moveNum", pallets.size(), "cargoNum", cargoNum, "totalWeight", String.format("%.2f", weight), "totalCubic", String.format("%.2f", cubic),
                "searchTime", State.now(), "operateStartTime", State.today() + " 00:00:00", "operateEndTime", State.now()));
    }

    /** {ownSiteCode, workTeamId} → a text for each open work order of the team not reminded of before. */
    private Reply messageReminder(Call c) {
        JsonObject q = c.obj();
        List<JsonElement> texts = new ArrayList<>();
        for (JsonObject wo : WorkOrderEndpoints.open(st, Json.str(q, "ownSiteCode"), Json.str(q, "workTeamId"))) {
            if (wo.has("reminded")) continue;
            wo.addProperty("reminded", State.now());
            texts.add(Json.tree(String.format("您有新的%s工单：%s，%s，车牌%s", WorkOrderEndpoints.typeName(Json.str(wo, "v6WorkOrderType")),
                    Json.str(wo, "workOrderCode"), Json.str(wo, "siteName"), Json.str(wo, "licensePlate").isEmpty() ? "无" : Json.str(wo, "licensePlate"))));
        }
        return Reply.list(texts);
    }

    // ---- work teams ------------------------------------------------------------------------

    private List<JsonObject> members(JsonElement teamId, String type) {
        String id = teamId == null || teamId.isJsonNull() ? "" : teamId.getAsString();
        return st.find("employees", e -> Json.is(e, "workTeamId", id)
                && (type.isEmpty() || Json.str(e, "appWorkTeamType").equals(type) || (type.equals("NORMAL") && Json.str(e, "appWorkTeamType").isEmpty())));
    }

    /** {workTeamVO, workers, errorType}: join adds the workers (by code) to the team, quit removes them;
     *  the answer lists the workers who joined (or left). With join null, the WorkTeamDetail {workTeamVO, workers}
     *  of the changes made while offline: each worker joins or quits as its mAction (Join, Quit) says, at its own
     *  time, and the upload is kept in offlineLoginRecords; the app reads that answer as ApiResponse<Void>. */
    private Reply teamMoves(Call c, Boolean join) {
        JsonObject q = c.obj();
        JsonObject vo = q.has("workTeamVO") && q.get("workTeamVO").isJsonObject() ? q.getAsJsonObject("workTeamVO") : new JsonObject();
        List<JsonObject> workers = Json.objects(q.get("workers"));
        // without a workTeamVO (the device no longer holds the team) an offline record names the team on its workers
        String teamId = vo.has("id") || workers.isEmpty() ? Json.str(vo, "id") : Json.str(workers.get(0), "workTeamId");
        JsonObject team = st.first("workTeams", t -> Json.is(t, "id", teamId) || Json.is(t, "code", Json.str(vo, "code")));
        if (team == null) return Reply.fail("班组不存在");
        if (workers.isEmpty()) return Reply.fail("请至少选择一个组员");
        String type = Json.str(workers.get(0), "appWorkTeamType").isEmpty() ? "NORMAL" : Json.str(workers.get(0), "appWorkTeamType");
        List<String> refused = new ArrayList<>();
        List<JsonObject> moved = new ArrayList<>();
        for (JsonObject w : workers) {
            boolean joins = join != null ? join : Json.is(w, "mAction", "Join");
            String at = join == null ? Json.str(w, joins ? "startTime" : "endTime") : "";
            String time = at.isEmpty() ? State.now() : at;
            String wType = join == null && !Json.str(w, "appWorkTeamType").isEmpty() ? Json.str(w, "appWorkTeamType") : type;
            JsonObject e = st.first("employees", x -> Json.is(x, "code", Json.str(w, "code")));
            if (e == null || (!joins && !Json.is(e, "workTeamId", Json.str(team, "id")))) {
                refused.add(Json.str(w, "code"));
                continue;
            }
            if (joins) {
                with(e, "workTeamId", team.get("id"), "workTeam", Json.str(team, "name"), "appWorkTeamType", wType, "startTime", time);
                e.remove("endTime");
            } else {
                e.remove("workTeamId");
                e.remove("workTeam");
                e.addProperty("endTime", time);
            }
            st.insert("teamMoves", with(c.origin(), "action", joins ? "join" : "quit", "errorType", Json.str(q, "errorType"),
                    "workTeamId", team.get("id"), "code", Json.str(e, "code"), "appWorkTeamType", wType));
            moved.add(e.deepCopy());
        }
        String message = refused.isEmpty() ? "" : (join == null ? "员工不存在或未加入当前班组：" : join ? "员工不存在：" : "未加入当前班组：") + String.join(",", refused);
        if (refused.size() == workers.size()) return Reply.fail(message);
        if (join == null) store(c, "offlineLoginRecords");
        return Reply.envelope(true, message, null, join == null ? null : Json.arr(moved));
    }

    // ---- DWS device ------------------------------------------------------------------------

    private static String dwsIp(Call c) {
        return c.rest.contains(":") ? c.rest.substring(0, c.rest.indexOf(':')) : c.rest;
    }

    /** GET → the flat key-value configuration of that app, cluster and namespace; 404 when none is kept. */
    private Reply appConfig(Call c) {
        String[] p = c.rest.split("/");
        JsonObject conf = st.first("appConfigs", a -> p.length == 3 && Json.is(a, "appId", p[0])
                && Json.is(a, "cluster", p[1]) && Json.is(a, "namespace", p[2]));
        return conf == null ? Reply.error(404, "no configuration") : Reply.json(200, conf.get("configurations"));
    }

    /** GET → {status:100, message, data:{userId, userName}} (data {} when nothing is preset). */
    private Reply dwsGet(Call c) {
        JsonObject p = st.first("dwsPresets", d -> Json.is(d, "dwsIp", dwsIp(c)));
        JsonObject data = p == null ? new JsonObject() : Json.obj("userId", p.get("userId"), "userName", p.get("userName"));
        return Reply.json(200, Json.obj("status", 100, "message", "成功", "data", data));
    }

    /** POST JSON {userId, userName} → stored as the preset for that DWS, {status:100, data:true}. */
    private Reply dwsSubmit(Call c) {
        JsonObject body = c.json != null && c.json.isJsonObject() ? c.json.getAsJsonObject() : new JsonObject();
        if (Json.lng(body, "userId") == null) return Reply.json(200, Json.obj("status", 101, "message", "用户信息为空", "data", false));
        st.upsert("dwsPresets", Json.obj("dwsIp", dwsIp(c), "userId", body.get("userId"), "userName", body.get("userName"), "time", State.now()), "dwsIp");
        return Reply.json(200, Json.obj("status", 100, "message", "设置成功", "data", true));
    }

    // ---- helpers ---------------------------------------------------------------------------

    private Reply store(Call c, String table) {
        if (c.obj().size() == 0) return Reply.fail("上传数据为空");
        return Reply.ok(st.insert(table, with(c.obj().deepCopy(), "serverId", st.nextId(), "deviceID", c.env("deviceID"), "receivedTime", State.now())));
    }

    private Reply storeList(Call c, String table) {
        List<JsonObject> rows = Json.objects(c.list());
        if (rows.isEmpty()) return Reply.fail("上传数据为空");
        for (JsonObject row : rows) st.insert(table, with(row.deepCopy(), "deviceID", c.env("deviceID"), "receivedTime", State.now()));
        return Reply.ok();
    }

    static Reply one(JsonObject row, String missing) {
        return row == null ? Reply.fail(missing) : Reply.ok(row);
    }

    /** Adds the key/value pairs to o (null values are skipped) and returns o. */
    static JsonObject with(JsonObject o, Object... kv) {
        Json.obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static long orZero(Long v) {
        return v == null ? 0 : v;
    }
}
