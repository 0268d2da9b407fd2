// Stand-in for androidx.appcompat's AlertDialog (served only as an AAR): only what this app calls.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** An alert dialog: it wraps the platform android.app.AlertDialog that its Builder makes. */
public class AlertDialog implements DialogInterface {

    /**
     * The dialog here is a wrapped platform AlertDialog, so this class is not itself an
     * android.app.Dialog, unlike the androidx AlertDialog, which extends Dialog through
     * AppCompatDialog.
     */
    private final android.app.AlertDialog platform;

    AlertDialog(@NonNull android.app.AlertDialog platform) {
        this.platform = platform;
    }

    public void show() {
        platform.show();
    }

    public boolean isShowing() {
        return platform.isShowing();
    }

    @Override
    public void dismiss() {
        platform.dismiss();
    }

    @Override
    public void cancel() {
        platform.cancel();
    }

    public static class Builder {

        private final android.app.AlertDialog.Builder platform;

        public Builder(@NonNull Context context) {
            platform = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(@Nullable CharSequence title) {
            platform.setTitle(title);
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            platform.setItems(items, listener);
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(platform.create());
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
