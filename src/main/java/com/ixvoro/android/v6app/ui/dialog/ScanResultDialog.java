/*
 * setData shows the transport code and the number of scanned sub-codes, and prefills the current
 * difference. Confirming parses the input and passes a new MoveDkItem carrying only that count to
 * the callback.
 */
package com.ixvoro.android.v6app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvoro.android.v6app.callback.ResultCallback;
import com.ixvoro.android.v6app.data.entity.move.dk.MoveDkItem;

/**
 * DK扫描结果：显示DK单已扫件数，可填写差异件数（负数为少件）；确定时交回带差异件数的结果
 */
public class ScanResultDialog extends AlertDialog {

    private final EditText diffInput;
    private ResultCallback<MoveDkItem> callback;

    public ScanResultDialog(Context context) {
        super(context);
        setTitle("差异件数");
        diffInput = new EditText(context);
        // Signed numbers only, so a shortfall can be entered as a negative count.
        diffInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        setView(diffInput);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            String text = diffInput.getText().toString().trim();
            int diff;
            try {
                // Empty input or a lone minus sign count as 0, and -3 gives -3. Overflow such as
                // 99999999999 fails parsing, which shows a toast and skips the callback while the
                // dialog still closes.
                diff = text.isEmpty() || "-".equals(text) ? 0 : Integer.parseInt(text);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("差异件数过大");
                return;
            }
            // The result is a fresh object, not the item given to setData, so only its diff count
            // is set.
            MoveDkItem result = new MoveDkItem();
            result.setDiffCount(diff);
            if (callback != null) {
                callback.accept(result);
            }
        });
    }

    public void setData(MoveDkItem item) {
        setMessage(item.getTransCode() + "\n已扫件数：" + item.getSubCodes().size());
        diffInput.setText(String.valueOf(item.getDiffCount()));
    }

    public void setCallback(ResultCallback<MoveDkItem> callback) {
        this.callback = callback;
    }
}
