// Stand-in for the app's backend (the real one can't be had): the other work-order screens — auto-line parking
// lots, DK counts of a loading list, forwarding plans, pallet records and adding cargo to a pallet, rain-leak checks,
// vehicle mismatch reports, load evaluations and their reports, and the photos they upload and show.
// Each endpoint is one small method, registered in addTo(); reads answer from the state, writes change it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Endpoints.with;

final class WorkOrderOtherEndpoints {
    private final State st;
    /** The seed's folder, which holds the seeded reports' photos. */
    private final Path seedDir;

    WorkOrderOtherEndpoints(State st, Path seedDir) {
        this.st = st;
        this.seedDir = seedDir;
    }

    void addTo(Map<String, StandInServer.Handler> r) {
        r.put("autoLine/queryParkingLots", this::parkingLots);
        r.put("autoLine/startParkingLot", c -> parkingLot(c, true));
        r.put("autoLine/stopParkingLot", c -> parkingLot(c, false));
        r.put("workorder/queryDkOrderDetail", this::dkOrder);
        r.put("workorder/submitDkOrder", this::submitDk);
        r.put("workorder/getTurnNextDetail", this::turnNext);
        r.put("workorder/getPalletRecords", this::palletRecords);
        r.put("file/uploadPhoto", c -> upload(c, "photos", UUID.randomUUID().toString()));
        r.put("file/uploadImage", c -> upload(c, "images", st.nextId()));
        r.put("file/", this::file);
        r.put("workorder/submitRainLeak", this::rainLeak);
        r.put("workorder/loadTruckTypes", c -> Reply.list(st.find("truckTypes", t -> Json.is(t, "centerCode", c.str()))
                .stream().map(t -> t.get("name")).toList()));
        r.put("workorder/submitCarInfo", this::carInfo);
        r.put("workorder/submitLoadEvaluate", this::loadEvaluate);
        r.put("workorder/evaluateReport", this::evaluateReport);
        r.put("pallet/queryPallet", this::queryPallet);
        r.put("pallet/submitPalletLoad", this::palletLoad);
    }

    // ---- auto-line parking lots ----------------------------------------------------------------

    /** {hubCode, workTeamId} → the hub's parking lots with their status, the hub and team names and the team's planned lots. */
    private Reply parkingLots(Call c) {
        JsonObject q = c.obj();
        JsonObject hub = st.first("sites", s -> Json.is(s, "code", Json.str(q, "hubCode")));
        JsonObject team = st.first("workTeams", t -> Json.is(t, "id", Json.str(q, "workTeamId")));
        List<JsonObject> lots = st.find("parkingLots", p -> Json.is(p, "hubCode", Json.str(q, "hubCode")));
        List<String> planned = lots.stream().filter(p -> Json.is(p, "planWorkTeamId", Json.str(q, "workTeamId")))
                .map(p -> Json.str(p, "parkingLotCode")).toList();
        return Reply.ok(Json.obj("hubName", Json.str(hub, "name"), "workTeamLoginName", Json.str(team, "name"),
                "parkingLotCodes", String.join(",", planned), "parkingLotStatuses", Json.arr(lots)));
    }

    /** {hubCode, parkingLotCode, workTeamId, workTeamName}: start (a stopped lot queues for calling) or stop work on a lot. */
    private Reply parkingLot(Call c, boolean start) {
        JsonObject q = c.obj();
        JsonObject lot = st.first("parkingLots", p -> Json.is(p, "hubCode", Json.str(q, "hubCode"))
                && Json.is(p, "parkingLotCode", Json.str(q, "parkingLotCode")));
        if (lot == null) return Reply.fail("卡位不存在");
        boolean stopped = Json.is(lot, "parkingLotStatus", "FINISHED");
        if (start && !stopped) return Reply.fail("该卡位正在作业");
        if (!start && stopped) return Reply.fail("该卡位已停止作业");
        if (start) {
            with(lot, "parkingLotStatus", "IDLE", "workTeamId", q.get("workTeamId"), "workTeamName", q.get("workTeamName"),
                    "startTime", State.now());
        } else {
            for (String f : new String[]{"licensePlate", "siteName", "remainTime", "operatedTime"}) lot.remove(f);
            with(lot, "parkingLotStatus", "FINISHED", "endTime", State.now());
        }
        return Reply.ok();
    }

    // ---- DK counts of a loading list -----------------------------------------------------------

    /** {hubCode, workOrderId, scanCode} → the loading list's car and its DK lines (planned and actual counts). */
    private Reply dkOrder(Call c) {
        JsonObject dk = dkOf(c.obj());
        return dk == null ? Reply.fail("未查询到配载单信息") : Reply.ok(Json.obj("carNo", dk.get("carNo"), "dkScanNumList", dk.get("dkScanNumList")));
    }

    /** DkOrderSubmitRequest: the actual counts replace those of the matching DK lines. */
    private Reply submitDk(Call c) {
        JsonObject q = c.obj();
        JsonObject dk = dkOf(q);
        if (dk == null) return Reply.fail("未查询到配载单信息");
        List<JsonObject> sent = Json.objects(q.get("dkFixRecord"));
        if (sent.isEmpty()) return Reply.fail("上传数据为空");
        for (JsonObject line : sent) {
            if (Json.lng(line, "actualNum") == null || Json.lng(line, "actualNum") < 0) return Reply.fail("实际件数不能为空");
        }
        for (JsonObject line : Json.objects(dk.get("dkScanNumList"))) {
            for (JsonObject s : sent) {
                if (Json.is(line, "dkCode", Json.str(s, "dkCode"))) line.add("actualNum", s.get("actualNum"));
            }
        }
        st.insert("dkSubmits", with(q.deepCopy(), "deviceID", c.env("deviceID"), "receivedTime", State.now()));
        return Reply.ok("提交成功");
    }

    private JsonObject dkOf(JsonObject q) {
        return st.first("dkOrders", d -> Json.is(d, "workOrderId", Json.str(q, "workOrderId")) && Json.is(d, "hubCode", Json.str(q, "hubCode")));
    }

    // ---- forwarding plans and pallet records of a work order -----------------------------------

    /** {workOrderId} → the work order's forwarding plans with the forwarded and mis-sorted totals. */
    private Reply turnNext(Call c) {
        List<JsonObject> plans = st.find("turnNextPlans", p -> Json.is(p, "workOrderId", Json.str(c.obj(), "workOrderId")));
        double forwarded = 0, wrong = 0;
        for (JsonObject p : plans) {
            forwarded += Json.dbl(p, "alreadyTurnNextVolume");
            wrong += Json.dbl(p, "errorLoadVolume");
        }
        return Reply.ok(Json.obj("totalAlreadyTurnNextVolume", Math.round(forwarded * 100) / 100.0,
                "errorLoadVolume", Math.round(wrong * 100) / 100.0, "turnNextDetailList", Json.arr(plans)));
    }

    /** {workOrderId} → one record per pallet grouped on the work order: pallet, bind time and person, its cargo. */
    private Reply palletRecords(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.find("pallets", p -> Json.is(p, "workOrderId", Json.str(c.obj(), "workOrderId")))) {
            out.add(Json.obj("palletId", Json.str(p, "id"), "bindTime", p.get("bindTime"), "bindPerson", p.get("bindPerson"),
                    "cargoCodes", cargos(p).stream().map(x -> x.get("cargoId")).toList()));
        }
        return Reply.list(out);
    }

    // ---- photos and the forms that send them ---------------------------------------------------

    /** multipart: part "file" → kept in table with the new id, which is the answer, and its bytes (base64). */
    private Reply upload(Call c, String table, Object id) {
        if (c.files.size() == 0) return Reply.fail("未收到图片");
        JsonObject file = c.files.get(0).getAsJsonObject();
        st.insert(table, Json.obj("id", id, "fileName", file.get("fileName"), "size", file.get("size"),
                "data", Base64.getEncoder().encodeToString(c.fileData.get(0)), "deviceID", c.env("deviceID"), "receivedTime", State.now()));
        return Reply.ok(id);
    }

    /** GET file/NAME → the photo or image uploaded with the id NAME, else the image file NAME in the seed's folder. */
    private Reply file(Call c) throws IOException {
        for (String table : new String[]{"photos", "images"}) {
            JsonObject f = st.first(table, x -> Json.is(x, "id", c.rest));
            if (f != null) return Reply.bytes(contentType(Json.str(f, "fileName")), Base64.getDecoder().decode(Json.str(f, "data")));
        }
        Path seeded = seedDir.resolve(c.rest);
        if (!contentType(c.rest).startsWith("image/") || !Files.isRegularFile(seeded)) return Reply.error(404, "文件不存在：" + c.rest);
        return Reply.bytes(contentType(c.rest), Files.readAllBytes(seeded));
    }

    private static String contentType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return type == null ? "application/octet-stream" : type;
    }

    private boolean uploaded(String table, JsonElement ids) {
        for (JsonElement id : ids == null || !ids.isJsonArray() ? new JsonArray() : ids.getAsJsonArray()) {
            if (st.first(table, f -> Json.is(f, "id", id.getAsString())) == null) return false;
        }
        return true;
    }

    /** RainLeakSubmitRequest: every item answered, the photos it names uploaded. */
    private Reply rainLeak(Call c) {
        JsonObject q = c.obj();
        List<JsonObject> items = Json.objects(q.get("checkResultList"));
        if (items.isEmpty()) return Reply.fail("检查项为空");
        JsonArray photos = new JsonArray();
        for (JsonObject item : items) {
            if (Json.str(item, "itemResult").isEmpty()) return Reply.fail("请选择" + Json.str(item, "itemName") + "选项");
            if (item.has("photos")) photos.addAll(item.getAsJsonArray("photos"));
        }
        for (String f : new String[]{"vanWithLicensePhotoUuid", "wholeVanPhotoUuid"}) {
            if (!Json.str(q, f).isEmpty()) photos.add(q.get(f));
        }
        if (!uploaded("photos", photos)) return Reply.fail("图片不存在，请重新上传");
        st.insert("rainLeakChecks", with(q.deepCopy(), "deviceID", c.env("deviceID"), "receivedTime", State.now()));
        return Reply.ok("提交成功");
    }

    /** SubmitCarInfoRequest: a plate and/or a truck type, each with uploaded images. */
    private Reply carInfo(Call c) {
        JsonObject q = c.obj();
        if (Json.str(q, "licensePlate").isEmpty() && Json.str(q, "truckType").isEmpty()) return Reply.fail("请填写实际车牌号或车型");
        if (!uploaded("images", q.get("fileIdList")) || !uploaded("images", q.get("truckTypeFileList"))) return Reply.fail("图片不存在，请重新上传");
        st.insert("carInfoReports", with(q.deepCopy(), "deviceID", c.env("deviceID"), "receivedTime", State.now()));
        return Reply.ok("提交成功");
    }

    /** {workOrderId, urls, evaluateItemList, workTeamId, workTeamName}: every item evaluated. */
    private Reply loadEvaluate(Call c) {
        JsonObject q = c.obj();
        if (st.first("workOrders", w -> Json.is(w, "workOrderId", Json.str(q, "workOrderId"))) == null) return Reply.fail("工单不存在");
        for (JsonObject item : Json.objects(q.get("evaluateItemList"))) {
            if (Json.str(item, "itemResult").isEmpty()) return Reply.fail("请先完成评价再进行报竣");
        }
        st.upsert("loadEvaluates", with(q.deepCopy(), "deviceID", c.env("deviceID"), "receivedTime", State.now()), "workOrderId");
        return Reply.ok();
    }

    /** {ids, workTeamId, workTeamName}: the team has read these load-quality reports. */
    private Reply evaluateReport(Call c) {
        JsonObject q = c.obj();
        List<JsonObject> reports = new ArrayList<>();
        for (String id : Json.strings(q, "ids")) {
            JsonObject report = st.first("evaluateReports", e -> Json.is(e, "id", id));
            if (report == null) return Reply.fail("报告不存在：" + id);
            reports.add(report);
        }
        reports.forEach(e -> with(e, "confirmed", true, "confirmTeamId", q.get("workTeamId"), "confirmTime", State.now()));
        return Reply.ok();
    }

    // ---- adding cargo to a pallet --------------------------------------------------------------

    /** {centerCode, cargoId} → the centre's pallet that holds the cargo, with its cargo; no data when none does. */
    private Reply queryPallet(Call c) {
        JsonObject q = c.obj();
        JsonObject cargo = st.first("palletCargos", x -> Json.is(x, "cargoId", Json.str(q, "cargoId"))
                && st.first("pallets", p -> Json.is(p, "id", Json.str(x, "orderKey")) && Json.is(p, "centerCode", Json.str(q, "centerCode"))) != null);
        if (cargo == null) return Reply.ok();
        JsonObject pallet = st.first("pallets", p -> Json.is(p, "id", Json.str(cargo, "orderKey"))).deepCopy();
        pallet.add("palletCargoList", Json.arr(cargos(pallet)));
        return Reply.ok(pallet);
    }

    /** PalletLoadRequest {palletId, centerCode, centerName, palletCargoList}: the cargo joins an open pallet. */
    private Reply palletLoad(Call c) {
        JsonObject q = c.obj();
        JsonObject pallet = st.first("pallets", p -> Json.is(p, "id", Json.str(q, "palletId")));
        if (pallet == null) return Reply.fail("托盘不存在");
        if (Json.is(pallet, "status", "DONE")) return Reply.fail("该托盘已被移动过，不允许加货");
        List<JsonObject> sent = Json.objects(q.get("palletCargoList"));
        if (sent.isEmpty()) return Reply.fail("上传数据为空");
        for (JsonObject cargo : sent) {
            if (st.first("palletCargos", x -> Json.is(x, "orderKey", Json.str(pallet, "id")) && Json.is(x, "cargoId", Json.str(cargo, "cargoId"))) == null) {
                st.insert("palletCargos", with(cargo.deepCopy(), "orderKey", Json.str(pallet, "id"), "deviceID", c.env("deviceID"),
                        "receivedTime", State.now()));
            }
        }
        return Reply.ok("加货成功");
    }

    private List<JsonObject> cargos(JsonObject pallet) {
        return st.find("palletCargos", x -> Json.is(x, "orderKey", Json.str(pallet, "id")));
    }
}
