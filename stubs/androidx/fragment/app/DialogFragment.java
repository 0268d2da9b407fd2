// Stand-in for androidx.fragment's DialogFragment (served only as an AAR): only what this app calls.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment shown in its own android.app.Dialog: the dialog is made before onCreateView, holds
 * the view onCreateView returns, shows while the fragment is started, and dismissing it removes
 * the fragment (which then gets onDestroyView, onDestroy and onDetach).
 */
public class DialogFragment extends Fragment
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private Dialog dialog;
    private boolean viewDestroyed;
    private boolean dismissed;
    private boolean cancelable = true;

    public DialogFragment() {
    }

    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        dismissInternal();
    }

    @Nullable
    public Dialog getDialog() {
        return dialog;
    }

    public int getTheme() {
        return 0;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // This stub always builds a dialog. The real DialogFragment sets showsDialog to false when
        // it is added to a container, and then it makes no dialog.
        if (dialog == null) {
            viewDestroyed = false;
            dialog = onCreateDialog(savedInstanceState);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
        }
        return LayoutInflater.from(dialog.getContext());
    }

    @Override
    void performCreateView(LayoutInflater inflater, ViewGroup container) {
        super.performCreateView(inflater, container);
        if (dialog != null && getView() != null) {
            dialog.setContentView(getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if (!dismissed) {
                onDismiss(dialog);
            }
            dialog = null;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (!viewDestroyed) {
            dismissInternal();
        }
    }

    private void dismissInternal() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            // dismiss() also commits allowing state loss here. In the real class, dismiss() uses
            // commit(), which throws after state is saved; only dismissAllowingStateLoss()
            // tolerates that.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
