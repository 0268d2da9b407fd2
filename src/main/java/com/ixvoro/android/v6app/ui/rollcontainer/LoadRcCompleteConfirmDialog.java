/*
 * Asks the user to scan a seal code and accepts it only if it is a valid code that matches the
 * code given to newInstance. The host activity must implement OnSealActionListener; it is told
 * when the seal is confirmed and when the dialog is destroyed. newInstance stores the expected
 * code in the arguments, and onCreate reads it back into sealCode.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.InputValidator;

public class LoadRcCompleteConfirmDialog extends DialogFragment {

    @BindView(R.id.seal_code_scanner)
    EditTextScanner mSealCodeScanner;
    private Unbinder unbinder;

    private static final String ARG_ORIGIN_SEAL_CODE = "ARG_ORIGIN_SEAL_CODE";
    private String sealCode;
    private OnSealActionListener listener;

    /**
     * The scanned code must pass two checks in order: the format check first, then the match
     * against the task's code. Each failure sets an error on the scanner and leaves the dialog
     * open. If no code was stored, this.sealCode is null and the match always fails.
     */
    private void confirmSeal() {
        String sealCode = HttpHelper.getTextUpper(mSealCodeScanner);
        if (!InputValidator.isFqCode(sealCode)) {
            mSealCodeScanner.setError(getString(R.string.seal_code_invalid));
            return;
        }
        if (!sealCode.equals(this.sealCode)) {
            mSealCodeScanner.setError("封签编号和任务封签编号不同");
            return;
        }
        listener.onSealConfirmed();
        getDialog().dismiss();
    }

    public static LoadRcCompleteConfirmDialog newInstance(String sealCode) {
        LoadRcCompleteConfirmDialog fragment = new LoadRcCompleteConfirmDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ORIGIN_SEAL_CODE, sealCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time, not later when a
        // callback is called.
        if (context instanceof OnSealActionListener) {
            listener = (OnSealActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sealCode = getArguments().getString(ARG_ORIGIN_SEAL_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_roll_container_complete_confirm,
                container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The fragment lifecycle calls onDestroy before onDetach, so the listener is still set when it
     * is told the dialog is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listener.onDialogDestroyed();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                getDialog().dismiss();
                break;
            case R.id.confirm_btn:
                confirmSeal();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle("报竣确认");
    }

    public interface OnSealActionListener {
        public void onSealConfirmed();

        public void onDialogDestroyed();
    }
}
