/*
 * Autocomplete text field that takes barcodes from the process-wide ScannerManager while it has
 * focus and reports codes to an OnScanListener. Gaining focus installs this view's ScanListener in
 * ScannerManager, and losing focus or being detached clears it, so scans go to the focused field.
 * A scan writes the code into the field according to echoMode and autoshowText, then calls onScan
 * with isScanListen true. Pressing Enter or the IME Next/Done action instead reports the typed
 * text with isScanListen false. Styled attributes set the flags at construction, and setters can
 * change them later.
 */
package com.ixvoro.android.v5.v5comm.Views;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.ixvoro.android.androidlibs.common.view.ScannerManager;

import app.util.ScannerAttrs;

public class AutoCompleteTextViewScanner extends AutoCompleteTextView {

    private AutoCompleteTextViewScanner scanView = this;
    /**
     * 0 replaces the text with the scanned code and 1 appends it after split; any other value
     * leaves the text unchanged.
     */
    private int echoMode = 0;
    /**
     * When false, focus changes and detaching leave ScannerManager's listener untouched, so this
     * view never receives scans.
     */
    private boolean scanListenEnabled = true;
    /**
     * Gates only the IME Next/Done handling in onEditorAction.
     */
    private boolean enableEditionListen = true;
    /**
     * Gates only the Enter key-up reporting in onKeyUp.
     */
    private boolean enableEnterListen = true;
    /**
     * When false, scans still reach onScanListener but the field's text is not changed.
     */
    private boolean autoshowText = true;
    /**
     * Separator placed between existing text and an appended code in echo mode 1; null or empty
     * means no separator.
     */
    private String split = null;
    private boolean enableSound = false;

    public interface OnScanListener {
        void onScan(EditText view, String barcode, boolean isScanListen);

    }

    private OnScanListener onScanListener = null;

    /**
     * Stays null in the layout editor, where ScannerManager is not used, so gaining focus there
     * installs null.
     */
    private ScannerManager.ScanListener editionListener;

    public AutoCompleteTextViewScanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The listener reads the fields only when a scan arrives, so building it before the
        // attributes are read still uses their values.
        initListener();

        Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, ScannerAttrs.EditTextScanner, 0, 0);
        try {
            scanListenEnabled = a.getBoolean(ScannerAttrs.EditTextScanner_EnableScanListen, true);
            enableEditionListen = a.getBoolean(ScannerAttrs.EditTextScanner_EnableEditionListen, true);
            enableEnterListen = a.getBoolean(ScannerAttrs.EditTextScanner_EnableEnterListen, true);
            autoshowText = a.getBoolean(ScannerAttrs.EditTextScanner_autoshowText, true);
            echoMode = a.getInteger(ScannerAttrs.EditTextScanner_echoMode, 0);
            split = a.getString(ScannerAttrs.EditTextScanner_split);
            enableSound = a.getBoolean(ScannerAttrs.EditTextScanner_enableSound, false);
        } finally {
            a.recycle();
        }
    }

    private void initListener() {
        if (!this.isInEditMode()) {
            editionListener = new ScannerManager.ScanListener() {
                @Override
                public void onScanned(String code) {

                    applyScanned(code);

                    boolean isPlaySound = enableSound;

                    if (onScanListener != null) {
                        onScanListener.onScan(scanView, code, true);
                    }
                }
            };
        }

    }

    /**
     * Example in mode 1 with split ",": text "A1" and code "B2" give "A1,B2" with the cursor at 5.
     * With empty text the result is just "B2", with no leading separator.
     */
    private void applyScanned(String code) {
        if (!autoshowText) {
            return;
        }
        int mode = echoMode;
        if (mode == 0) {
            scanView.setText(code);
            // The cursor moves to the end so that further typing or scans continue after the code.
            scanView.setSelection(scanView.getText().length());
        } else if (mode == 1) {
            StringBuilder sb = new StringBuilder(scanView.getText());

            if (!TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(split)) {
                sb.append(split);
            }

            sb.append(code);// 附加字符串

            scanView.setText(sb.toString());
            scanView.setSelection(sb.length());
        }
    }

    public int getEchoMode() {
        return echoMode;
    }

    public OnScanListener getOnScanListener() {
        return onScanListener;
    }

    public String getSplit() {
        return split;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the manager only if it still holds this view's listener, so detaching does not
        // unregister a field that has since taken focus.
        if (scanListenEnabled &&
                ScannerManager.getInstance().getScanListener() != null &&
                ScannerManager.getInstance().getScanListener().equals(editionListener)) {
            ScannerManager.getInstance().setScanListener(null);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Next or Done with a listener set is consumed here: the current text is reported and the
        // default action, such as moving focus, is skipped.
        if (enableEditionListen && onScanListener != null && (actionCode == EditorInfo.IME_ACTION_NEXT ||
                actionCode == EditorInfo.IME_ACTION_DONE)) {

            Editable editable = this.getText();
            String code = editable != null ? editable.toString() : null;
            onScanListener.onScan(scanView, code, false);
        } else {
            super.onEditorAction(actionCode);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (scanListenEnabled) {
            if (focused) {
                ScannerManager.getInstance().setScanListener(editionListener);
            }
            // Losing focus clears the manager's listener unconditionally, whether or not it is
            // this view's.
            if (!focused) {
                ScannerManager.getInstance().setScanListener(null);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (enableEnterListen && onScanListener != null) {
            // Returning true consumes the Enter key-up, so super.onKeyUp does not handle it.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String code = this.getText() == null ? null : this.getText().toString();
                onScanListener.onScan(scanView, code, false);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Takes effect at the next scan; invalidate redraws the view but the current text is not
     * rewritten.
     */
    public void setAutoshowText(boolean autoshowText) {
        this.autoshowText = autoshowText;
        this.invalidate();
    }

    public void setEchoMode(int echoMode) {
        this.echoMode = echoMode;
        this.invalidate();
    }

    public void setEnableEditionListen(boolean enableEditionListen) {
        this.enableEditionListen = enableEditionListen;
    }

    public void setEnableEnterListen(boolean enableEnterListen) {
        this.enableEnterListen = enableEnterListen;
    }

    public void setEnableSound(boolean enableSound) {
        this.enableSound = enableSound;
    }

    public void setOnScanListener(OnScanListener listener) {
        this.onScanListener = listener;
    }

    public void setSplit(String split) {
        this.split = split;
    }
}
