// Stand-in for androidx.appcompat's ActionBar (served only as an AAR): only what this app calls.
package androidx.appcompat.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The support action bar: each call goes to the platform android.app.ActionBar it wraps. */
public class ActionBar {

    private final android.app.ActionBar platform;

    ActionBar(@NonNull android.app.ActionBar platform) {
        this.platform = platform;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platform.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        platform.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        platform.setDisplayShowTitleEnabled(showTitle);
    }

    public void setTitle(@Nullable CharSequence title) {
        platform.setTitle(title);
    }

    public void setTitle(int resId) {
        platform.setTitle(resId);
    }

    @Nullable
    public CharSequence getTitle() {
        return platform.getTitle();
    }

    public int getDisplayOptions() {
        return platform.getDisplayOptions();
    }

    android.app.ActionBar platform() {
        return platform;
    }
}
