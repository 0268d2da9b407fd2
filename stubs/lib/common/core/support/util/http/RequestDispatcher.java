// Stand-in for the maker's in-house HTTP helper library (not published): the form body `req=<json>` and the
// asynchronous POST of a CallRecord on OkHttp.
package lib.common.core.support.util.http;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestDispatcher {

    public static RequestBody createBody(String json) {
        return new FormBody.Builder().add("req", json == null ? "" : json).build();
    }

    public static void enqueue(CallRecord record) {
        Request.Builder request = new Request.Builder().url(record.url).post(record.body);
        if (record.headers != null) {
            for (HeaderItem header : record.headers) {
                request.header(header.name, header.value);
            }
        }
        HttpUtils.client().newCall(request.build()).enqueue(record.callback);
    }
}
