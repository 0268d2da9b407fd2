// Stand-in for the app's backend (the real one can't be had): setting a work team's members
// (TeamMemberSetActivity): look an employee up by code, and save the ticked members of a team.
// Joining and leaving one by one (worker/login, worker/logoutNew) and the member list are in Endpoints.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WorkTeamEndpoints {
    private final State st;

    WorkTeamEndpoints(State st) {
        this.st = st;
    }

    void addTo(Map<String, StandInServer.Handler> r) {
        r.put("worker/queryMemberByCode", this::queryMemberByCode);
        r.put("worker/saveMembers", this::saveMembers);
    }

    /** {workTeamId, code} → the employee, who must belong to the team's site. */
    private Reply queryMemberByCode(Call c) {
        JsonObject q = c.obj();
        JsonObject team = st.first("workTeams", t -> Json.is(t, "id", Json.str(q, "workTeamId")));
        if (team == null) return Reply.fail("班组不存在");
        JsonObject e = st.first("employees", x -> Json.is(x, "code", Json.str(q, "code")));
        if (e == null) return Reply.fail("员工不存在");
        if (!Json.str(e, "belongSiteId").equals(Json.str(team, "belongSiteId"))) return Reply.fail("员工不属于当前分拨");
        return Reply.ok(e);
    }

    /** {workTeamVO, workers, siteId}: the workers become the team's members of their type and the members left
     *  out leave it (not those barred). The answer lists the changes, loginType "login" for a joined worker, "logout" for one who left. */
    private Reply saveMembers(Call c) {
        JsonObject q = c.obj();
        JsonObject vo = q.has("workTeamVO") && q.get("workTeamVO").isJsonObject() ? q.getAsJsonObject("workTeamVO") : new JsonObject();
        JsonObject team = st.first("workTeams", t -> Json.is(t, "id", Json.str(vo, "id")) || Json.is(t, "code", Json.str(vo, "code")));
        if (team == null) return Reply.fail("班组不存在");
        if (!Json.str(team, "belongSiteId").equals(Json.str(q, "siteId"))) return Reply.fail("班组不属于当前分拨");
        List<JsonObject> workers = Json.objects(q.get("workers"));
        String type = workers.isEmpty() || Json.str(workers.get(0), "appWorkTeamType").isEmpty() ? "NORMAL" : Json.str(workers.get(0), "appWorkTeamType");
        List<String> codes = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (JsonObject w : workers) {
            JsonObject e = st.first("employees", x -> Json.is(x, "code", Json.str(w, "code")));
            if (e == null || barred(e)) refused.add(Json.str(w, "code"));
            else codes.add(Json.str(w, "code"));
        }
        if (!refused.isEmpty()) return Reply.fail("员工不存在或不可上岗：" + String.join(",", refused));
        String teamId = Json.str(team, "id");
        List<JsonObject> changes = new ArrayList<>();
        for (JsonObject e : st.find("employees", x -> Json.is(x, "workTeamId", teamId) && type(x).equals(type))) {
            if (codes.contains(Json.str(e, "code")) || barred(e)) continue;
            e.remove("workTeamId");
            e.remove("workTeam");
            e.addProperty("endTime", State.now());
            changes.add(moved(c, e, team, type, "logout"));
        }
        for (String code : codes) {
            JsonObject e = st.first("employees", x -> Json.is(x, "code", code));
            if (Json.is(e, "workTeamId", teamId) && type(e).equals(type)) continue;
            Endpoints.with(e, "workTeamId", team.get("id"), "workTeam", Json.str(team, "name"), "appWorkTeamType", type, "startTime", State.now());
            e.remove("endTime");
            changes.add(moved(c, e, team, type, "login"));
        }
        return Reply.list(changes);
    }

    /** Left (leaveFlag) or past the trial period (workerInvalid): the app can't tick them, a save leaves them be. */
    private static boolean barred(JsonObject e) {
        return e.has("leaveFlag") && e.get("leaveFlag").getAsBoolean() || e.has("workerInvalid") && e.get("workerInvalid").getAsBoolean();
    }

    private static String type(JsonObject e) {
        return Json.str(e, "appWorkTeamType").isEmpty() ? "NORMAL" : Json.str(e, "appWorkTeamType");
    }

    /** Notes the move in teamMoves and returns the employee as the answer lists it. */
    private JsonObject moved(Call c, JsonObject e, JsonObject team, String type, String loginType) {
        st.insert("teamMoves", Endpoints.with(c.origin(), "action", loginType.equals("login") ? "join" : "quit",
                "workTeamId", team.get("id"), "code", Json.str(e, "code"), "appWorkTeamType", type));
        return Endpoints.with(e.deepCopy(), "loginType", loginType);
    }
}
