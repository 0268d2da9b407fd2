/*
 * Dialog configured with chained with-setters, each returning this. It cannot be cancelled, so the
 * confirm button is the only way out. The order-code row and the checkbox stay hidden until
 * withExtraText or withHint shows them. Confirming closes the dialog, then hands the checkbox
 * state to the callback.
 */
package com.ixvoro.android.v6app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvoro.android.v6app.binding.InterceptDialogBinding;
import com.ixvoro.android.v6app.callback.ResultCallback;

/**
 * 拦截提示框：标题、提示、单号，可选“不再提醒”勾选框；确定时回调勾选状态
 */
public class CheckboxConfirmDialog extends Dialog {

    private final InterceptDialogBinding binding;
    private ResultCallback<Boolean> callback;

    public CheckboxConfirmDialog(Context context) {
        super(context);
        binding = InterceptDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);
        binding.orderCodeLayout.setVisibility(View.GONE);
        binding.notifyCheckBox.setVisibility(View.GONE);
        binding.confirmButton.setOnClickListener(v -> {
            dismiss();
            // With no callback, confirming only closes the dialog.
            if (callback != null) {
                // The checkbox state is read even when the box was never shown.
                callback.accept(binding.notifyCheckBox.isChecked());
            }
        });
    }

    public CheckboxConfirmDialog withTitle(String title) {
        binding.titleView.setText(title);
        return this;
    }

    public CheckboxConfirmDialog withMessage(String message) {
        binding.messageView.setText(message);
        return this;
    }

    /** 单号 */
    public CheckboxConfirmDialog withExtraText(String text) {
        binding.orderCodeView.setText(text);
        binding.orderCodeLayout.setVisibility(View.VISIBLE);
        return this;
    }

    /** 勾选框文字，设置后显示勾选框 */
    public CheckboxConfirmDialog withHint(String hint) {
        binding.notifyCheckBox.setText(hint);
        binding.notifyCheckBox.setVisibility(View.VISIBLE);
        return this;
    }

    public CheckboxConfirmDialog withCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
        return this;
    }

    public CheckboxConfirmDialog withDismissListener(DialogInterface.OnDismissListener listener) {
        // The listener also fires for the dismiss done by the confirm button.
        setOnDismissListener(listener);
        return this;
    }
}
