// Stand-in for the maker's in-house HTTP helper library (not published): the timeouts, in milliseconds, that the
// next requests use.
package lib.common.core.support.util.http;

public class HttpConfig {
    public static int connectTimeout = 10000;
    public static int readTimeout = 30000;
}
