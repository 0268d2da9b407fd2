// Stand-in for the maker's in-house HTTP helper library (not published): a synchronous POST of an entity on
// OkHttp, with the timeouts of HttpConfig.
package lib.common.core.support.util.http;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final OkHttpClient BASE = new OkHttpClient();

    /** The answer of a request. */
    public static class Result {
        public final String body;

        Result(String body) {
            this.body = body;
        }
    }

    public static Result execute(String url, HttpEntity entity, List<HeaderItem> headers) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        entity.writeTo(content);
        String type = entity.getContentType() == null ? null : entity.getContentType().getValue();
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(type == null ? null : MediaType.parse(type), content.toByteArray()));
        for (HeaderItem header : headers) {
            request.header(header.name, header.value);
        }
        try (Response response = client().newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + text);
            }
            return new Result(text);
        }
    }

    static OkHttpClient client() {
        return BASE.newBuilder()
                .connectTimeout(HttpConfig.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }
}
