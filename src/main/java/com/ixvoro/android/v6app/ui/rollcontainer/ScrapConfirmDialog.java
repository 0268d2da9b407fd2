/*
 * Asks the user to confirm that unloading is complete and reports a positive answer to the host
 * activity through OnConfirmListener. The host is bound in onAttach and dropped in onDetach, so it
 * must implement the interface. The cancel button only closes the dialog.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * 卸笼报竣确认
 */
public class ScrapConfirmDialog extends DialogFragment {

    private OnConfirmListener listener;

    public static ScrapConfirmDialog newInstance() {
        return new ScrapConfirmDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than at the first click when the host lacks the interface.
        if (context instanceof OnConfirmListener) {
            listener = (OnConfirmListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnConfirmListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("报竣确认")
                .setMessage("确定卸笼完成？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops a detached dialog from holding on to its former activity.
        listener = null;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
