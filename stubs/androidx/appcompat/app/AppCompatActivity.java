// Stand-in for androidx.appcompat's AppCompatActivity (served only as an AAR): only what this app calls.
package androidx.appcompat.app;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/**
 * A FragmentActivity with a support action bar. setSupportActionBar makes the Toolbar the
 * platform action bar (android.app.Activity.setActionBar); getSupportActionBar wraps whatever
 * platform action bar the activity has. The home/up button calls onSupportNavigateUp.
 */
public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException windowHasActionBar) {
            // The theme already gives the window a decor action bar; that one stays in use.
        }
        supportActionBar = null;
    }

    @Nullable
    public ActionBar getSupportActionBar() {
        android.app.ActionBar platform = getActionBar();
        if (platform == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.platform() != platform) {
            supportActionBar = new ActionBar(platform);
        }
        return supportActionBar;
    }

    /** Called when the user picks Up in the action bar; by default goes to the manifest's parent. */
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
