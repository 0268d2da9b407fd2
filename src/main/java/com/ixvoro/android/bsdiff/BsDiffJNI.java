/*
 * Loads the native bsdiff library when the class initializes and exposes its bspatch call, which
 * takes three path strings.
 */
package com.ixvoro.android.bsdiff;

public class BsDiffJNI {

    static {
        System.loadLibrary("bsdiff");
    }

    public native int bspatch(String oldApk, String newApk, String patch);

}
