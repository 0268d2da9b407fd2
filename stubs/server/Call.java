// Stand-in for the app's backend (the real one can't be had): one request as the app sends it.
// A POST form with the field `req` holding the JSON envelope {userID, siteID, clientTime, clientVersion,
// deviceID, iMEI, iMSI, phoneNumber, RequstData, RequstDataList, RequstType} (keys in any case), a GET
// with query parameters, a JSON body (the DWS device) or a multipart form (androidApp/saveDBFile).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Call {
    final String method;
    final String host;
    /** The path without the leading "/" and the data API's "ws/" prefix, e.g. "login", "bfr-scan/commit/v6/workorderScan". */
    final String key;
    /** What follows a prefix route, e.g. the "<dwsIp>:6000" of "pda/getpresetinfo/<dwsIp>:6000". */
    String rest = "";
    final Map<String, String> query;
    final Map<String, String> form = new LinkedHashMap<>();
    final JsonArray files = new JsonArray();
    /** The bytes of each file part, in the order of files. */
    final List<byte[]> fileData = new ArrayList<>();
    final JsonObject headers = new JsonObject();
    /** The envelope's fields under lower-case keys. */
    private final Map<String, JsonElement> envelope = new HashMap<>();
    /** A JSON request body that is not in a form (the DWS device), else null. */
    final JsonElement json;

    private Call(HttpExchange ex, byte[] body) {
        method = ex.getRequestMethod();
        host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        String path = ex.getRequestURI().getPath().trim();
        path = path.startsWith("/") ? path.substring(1) : path;
        key = path.startsWith("ws/") ? path.substring(3) : path;
        query = decodeForm(ex.getRequestURI().getRawQuery());
        for (String h : new String[]{"origin", "authorization"}) {
            if (ex.getRequestHeaders().getFirst(h) != null) headers.addProperty(h, ex.getRequestHeaders().getFirst(h));
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement envelopeJson = null;
        JsonElement bodyJson = null;
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            readMultipart(body, type);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            bodyJson = JsonParser.parseString(text);
            envelopeJson = bodyJson;
        } else {
            form.putAll(decodeForm(text));
            if (form.containsKey("req")) envelopeJson = JsonParser.parseString(form.get("req"));
        }
        json = bodyJson;
        if (envelopeJson != null && envelopeJson.isJsonObject()) {
            envelopeJson.getAsJsonObject().entrySet().forEach(e -> envelope.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue()));
        }
    }

    static Call read(HttpExchange ex) throws IOException {
        return new Call(ex, ex.getRequestBody().readAllBytes());
    }

    /** An envelope field as text ("" when absent), e.g. env("deviceID"). */
    String env(String name) {
        JsonElement e = envelope.get(name.toLowerCase(Locale.ROOT));
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** RequstData; a string that holds JSON is parsed. */
    JsonElement data() {
        JsonElement d = envelope.get("requstdata");
        if (d != null && d.isJsonPrimitive() && d.getAsJsonPrimitive().isString()) {
            String s = d.getAsString().trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    return JsonParser.parseString(s);
                } catch (RuntimeException ignored) {
                    return d;
                }
            }
        }
        return d;
    }

    /** RequstData as an object (empty when it is not one). */
    JsonObject obj() {
        JsonElement d = data();
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }

    /** RequstData as text, e.g. a bare siteCode ("" when absent). */
    String str() {
        JsonElement d = data();
        return d == null || d.isJsonNull() ? "" : d.isJsonPrimitive() ? d.getAsString().trim() : d.toString();
    }

    /** RequstData as a number, e.g. a userId (null when it is not one). */
    Long lng() {
        return Json.toLong(str());
    }

    /** RequstDataList (empty when absent). */
    JsonArray list() {
        JsonElement l = envelope.get("requstdatalist");
        return l != null && l.isJsonArray() ? l.getAsJsonArray() : new JsonArray();
    }

    /** Envelope fields worth keeping beside a stored row. */
    JsonObject origin() {
        return Json.obj("deviceID", env("deviceID"), "userID", Json.toLong(env("userID")), "requstType", env("requstType"),
                "receivedTime", State.now());
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Text parts go to form; file parts are noted in files as {name, fileName, size}, their bytes in fileData. */
    private void readMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                files.add(Json.obj("name", name, "fileName", fileName, "size", content.length()));
                fileData.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
