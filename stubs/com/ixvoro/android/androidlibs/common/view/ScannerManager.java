// Stand-in for the maker's scanner library (com.ixvoro.android.androidlibs.common.view.ScannerManager):
// the PDA's barcode scanner. A scan is the code handed to deliver(), which passes it to the listener of the
// focused scanner field; no scanner hardware or broadcast is involved.
package com.ixvoro.android.androidlibs.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ScannerManager {

    /** Receives each scanned code; the focused scanner field registers one. */
    public interface ScanListener {
        void onScanned(String code);
    }

    private static ScannerManager instance;

    private ScanListener scanListener;

    private ScannerManager() {
    }

    /** Sets up the scanner for the app; before it no field can take scans. */
    public static void init(Context context) {
        instance = new ScannerManager();
    }

    public static ScannerManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ScannerManager.init(Context) has not been called");
        }
        return instance;
    }

    public ScanListener getScanListener() {
        return scanListener;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /** What the scanner does on a read: the code goes to the registered listener on the main thread. */
    public void deliver(final String code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (scanListener != null) {
                    scanListener.onScanned(code);
                }
            }
        });
    }
}
