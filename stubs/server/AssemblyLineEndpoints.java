// Stand-in for the app's backend (the real one can't be had): the assembly line's cargo areas and
// the semi-automatic line's bunches (AssemblyLineBunchActivity, DwsBunchActivity).
// The pile-line scan upload (pileline/commit) and the DWS device are in Endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class AssemblyLineEndpoints {
    private final State st;

    AssemblyLineEndpoints(State st) {
        this.st = st;
    }

    void addTo(Map<String, StandInServer.Handler> r) {
        r.put("cargoArea/getCargoAreaRecords", c -> Reply.list(st.find("cargoAreas", a -> Json.is(a, "centerCode", c.str()))));
        r.put("bunch/getBunchDetail", this::bunchDetail);
    }

    /** {siteCode, userCode, code} → the centre's bunch holding that sub code: its truck port and each code with
     *  the trans order's destination and that destination's sort code as cargo area. */
    private Reply bunchDetail(Call c) {
        JsonObject q = c.obj();
        String centre = Json.str(q, "siteCode");
        String code = Json.str(q, "code");
        JsonObject bunch = st.first("dwsBunches", b -> Json.is(b, "centerCode", centre)
                && !code.isEmpty() && Json.strings(b, "codes").stream().anyMatch(x -> x.startsWith(code)));
        if (bunch == null) return Reply.fail("未找到该子单的成组信息");
        JsonArray items = new JsonArray();
        for (String x : Json.strings(bunch, "codes")) {
            JsonObject order = st.first("transOrders", t -> x.startsWith(Json.str(t, "code")));
            String disp = order == null ? "" : Json.str(order, "dispSiteCode");
            JsonObject sort = st.first("siteSortCodes", s -> Json.is(s, "centerCode", centre) && Json.is(s, "siteCode", disp));
            items.add(Json.obj("code", x, "cargoAreaCode", sort == null ? "--" : Json.str(sort, "sortCode"),
                    "dispSiteCode", disp, "dispSiteName", order == null ? "" : Json.str(order, "dispSiteName")));
        }
        return Reply.ok(Json.obj("truckPortCode", Json.str(bunch, "truckPortCode"), "codeList", items));
    }
}
