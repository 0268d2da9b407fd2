/*
 * Exposes one shared fixed-size list of six numeric scan codes, built once when the class is
 * loaded.
 */
package com.ixvoro.android.v6app.data.codes;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ScanCodes {
    public static final List<Long> codes;

    static {
        new Date();
        codes = Arrays.asList(601L, 603L, 604L, 605L, 66000L, 66001L);
    }
}
