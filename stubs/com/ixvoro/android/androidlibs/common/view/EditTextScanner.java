// Stand-in for the maker's scanner library (com.ixvoro.android.androidlibs.common.view.EditTextScanner):
// an input field that takes the PDA's scans while it has the focus (through ScannerManager) and reports
// each scan, and each Enter / IME done on typed text, to its OnScanListener.
package com.ixvoro.android.androidlibs.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Arrays;

/**
 * Registers its scan listener with the ScannerManager singleton while it has focus and is not
 * paused, and drops it on blur, pause or detach only if it is still the registered one, so another
 * field's listener stays. A delivered scan replaces the text, or with echo mode 1 appends after
 * split, moves the cursor to the end, may beep, then reaches OnScanListener with true. Enter on
 * key up or IME next/done sends the typed text with false. Attributes are found by name and read
 * through a sorted id array, as obtainStyledAttributes needs.
 */
public class EditTextScanner extends EditText {

    public interface OnScanListener {
        void onScan(EditTextScanner editText, String code, boolean isScanListen);
    }

    /** The styleable EditTextScanner, attribute names in their declared order. */
    private static final String[] ATTRS = {"EnableEditionListen", "EnableEnterListen", "EnableScanListen",
            "autoshowText", "echoMode", "enableSound", "soundResID", "split"};

    private boolean enableEditionListen = true;
    private boolean enableEnterListen = true;
    private boolean scanListenEnabled = true;
    private boolean autoshowText = true;
    private int echoMode = 0;
    private boolean enableSound = false;
    private String split;
    private boolean paused;
    private OnScanListener onScanListener;

    private final ScannerManager.ScanListener scanListener = new ScannerManager.ScanListener() {
        @Override
        public void onScanned(String code) {
            applyScanned(code);
            if (enableSound) {
                new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            }
            if (onScanListener != null) {
                onScanListener.onScan(EditTextScanner.this, code, true);
            }
        }
    };

    public EditTextScanner(Context context) {
        this(context, null);
    }

    public EditTextScanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            enableEditionListen = a.getBoolean(indexOf(sorted, ids[0]), true);
            enableEnterListen = a.getBoolean(indexOf(sorted, ids[1]), true);
            scanListenEnabled = a.getBoolean(indexOf(sorted, ids[2]), true);
            autoshowText = a.getBoolean(indexOf(sorted, ids[3]), true);
            echoMode = a.getInteger(indexOf(sorted, ids[4]), 0);
            enableSound = a.getBoolean(indexOf(sorted, ids[5]), false);
            split = a.getString(indexOf(sorted, ids[7]));
        } finally {
            a.recycle();
        }
    }

    private static int indexOf(int[] array, int value) {
        return Arrays.binarySearch(array, value);
    }

    private void applyScanned(String code) {
        if (!autoshowText) {
            return;
        }
        if (echoMode == 1) {
            StringBuilder sb = new StringBuilder(getText());
            if (sb.length() > 0 && split != null) {
                sb.append(split);
            }
            sb.append(code);
            setText(sb.toString());
        } else {
            setText(code);
        }
        setSelection(getText().length());
    }

    private void listen(boolean on) {
        if (!scanListenEnabled) {
            return;
        }
        ScannerManager manager = ScannerManager.getInstance();
        if (on) {
            manager.setScanListener(scanListener);
        } else if (manager.getScanListener() == scanListener) {
            manager.setScanListener(null);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        listen(focused && !paused);
    }

    @Override
    protected void onDetachedFromWindow() {
        listen(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (enableEditionListen && onScanListener != null
                && (actionCode == EditorInfo.IME_ACTION_NEXT || actionCode == EditorInfo.IME_ACTION_DONE)) {
            onScanListener.onScan(this, getText().toString(), false);
        } else {
            super.onEditorAction(actionCode);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (enableEnterListen && onScanListener != null && keyCode == KeyEvent.KEYCODE_ENTER) {
            onScanListener.onScan(this, getText().toString(), false);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setOnScanListener(OnScanListener listener) {
        this.onScanListener = listener;
    }

    public void setAutoshowText(boolean autoshowText) {
        this.autoshowText = autoshowText;
    }

    public void setEnableSound(boolean enableSound) {
        this.enableSound = enableSound;
    }

    /** Stops taking scans until resumeScan. */
    public void pauseScan() {
        paused = true;
        listen(false);
    }

    public void resumeScan() {
        paused = false;
        listen(hasFocus());
    }

    public void clearInput() {
        setText("");
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
