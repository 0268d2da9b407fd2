/*
 * Activity base that hands creation, activity results, new intents, back presses and key presses
 * to an ActivityDelegate. onCreate picks the delegate first from createDelegate and then from
 * DelegateRegistry, and finishes the activity straight after creation when neither gives one.
 * Before that, attachBaseContext wraps the base context through AppComponents.
 * applyOverrideConfiguration copies that base context's locales into any override configuration so
 * the override keeps them. Every forwarding method checks the delegate for null because it is only
 * assigned in onCreate.
 */
package com.ixvoro.android.kit.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.kit.view.delegate.DelegateRegistry;

import java.util.Locale;

import kit.core.app.runtime.support.AppComponents;

/**
 * activity基类
 */
public class BestActivity extends AppCompatActivity {

    /**
     * Assigned only in onCreate and stays null when no delegate is found, in which case each
     * override falls back to the framework behaviour.
     */
    private ActivityDelegate delegate;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // carry the base context's locale over into the override configuration
            Configuration base = getBaseContext().getResources().getConfiguration();
            // Uses the locale list where system info reports support, else the single locale,
            // cloned so the override holds its own Locale object; a null base locale stays null.
            if (AppComponents.getInstance().getSystemInfo().supportsLocaleList()) {
                overrideConfiguration.setLocales(base.getLocales());
            } else {
                if (Build.VERSION.SDK_INT >= 17) {
                    overrideConfiguration.setLocale(base.locale != null ? (Locale) base.locale.clone() : null);
                } else {
                    overrideConfiguration.locale = base.locale != null ? (Locale) base.locale.clone() : null;
                }

            }
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppComponents.getInstance().getContextWrapper().wrap(base));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Subclasses return their own delegate here; a null result makes onCreate ask DelegateRegistry
     * instead.
     */
    protected ActivityDelegate createDelegate() {
        return ActivityDelegate.of(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The delegate consumes a back press by returning true; the default back handling runs
        // only otherwise or when there is no delegate.
        if (delegate == null || !delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        delegate = createDelegate();

        if (delegate == null) {
            delegate = DelegateRegistry.find(this);
        }

        if (delegate == null) {
            super.onCreate(savedInstanceState);
            finish();
        } else {
            // onPreCreate runs before super.onCreate, so its changes to the activity come before
            // the framework's own creation; the delegate's onCreate follows it.
            delegate.onPreCreate(this);
            super.onCreate(savedInstanceState);
            delegate.onCreate(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return delegate != null && delegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (delegate != null) {
            delegate.onNewIntent(intent);
        }
    }
}
