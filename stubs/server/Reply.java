// Stand-in for the app's backend (the real one can't be had): one answer.
// Usually the envelope {IsSuccess, ServerFlag, ServerMessage, ResponseData, ResponseDataList};
// ResponseDataList is always sent ([] when there is nothing), ResponseData only when there is one.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collection;

final class Reply {
    static final int FLAG_OK = 0;
    static final int FLAG_FAILED = 1;

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply ok() {
        return envelope(true, "", null, null);
    }

    static Reply ok(Object data) {
        return envelope(true, "", Json.tree(data), null);
    }

    static Reply list(Collection<? extends JsonElement> rows) {
        return envelope(true, "", null, Json.arr(rows));
    }

    static Reply fail(String message) {
        return envelope(false, message, null, null);
    }

    static Reply envelope(boolean ok, String message, JsonElement data, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", ok);
        o.addProperty("ServerFlag", ok ? FLAG_OK : FLAG_FAILED);
        o.addProperty("ServerMessage", message == null ? "" : message);
        if (data != null && !data.isJsonNull()) o.add("ResponseData", data);
        o.add("ResponseDataList", list == null ? new JsonArray() : list);
        return json(200, o);
    }

    /** A bare JSON answer (the update check, the DWS device). */
    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json;charset=UTF-8", Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** An error status with the envelope, so the app shows the message. */
    static Reply error(int status, String message) {
        Reply r = fail(message);
        return new Reply(status, r.contentType, r.body);
    }
}
