// Stand-in for the maker's in-house HTTP helper library (not published): one asynchronous request: where it goes,
// its headers and body, and the callback that gets the answer.
package lib.common.core.support.util.http;

import java.util.List;

import okhttp3.Callback;
import okhttp3.RequestBody;

public class CallRecord {
    public List<HeaderItem> headers;
    public RequestBody body;
    public Callback callback;
    public String url;
}
