// Stand-in for the maker's in-house HTTP helper library (not published; its obfuscated and renamed copies in the
// first commit are pointed here): one request header.
package lib.common.core.support.util.http;

public class HeaderItem {
    final String name;
    final String value;

    public HeaderItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
