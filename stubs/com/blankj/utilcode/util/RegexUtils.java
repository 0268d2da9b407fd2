// Stand-in for Blankj AndroidUtilCode (served only as an AAR): only the members this app calls.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    private static final String REGEX_IP = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";

    private RegexUtils() {
    }

    /** Whether the input is an IPv4 address. */
    public static boolean isIP(final CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_IP, input);
    }
}
