/*
 * ButterKnife binder for DwsScanActivity: the constructor finds the required scanner view and
 * assigns it to mScanner, and unbind clears that field.
 */
package com.ixvoro.android.v6app.ui.assemblyline.dws;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public class DwsScanActivity_ViewBinding implements Unbinder {
    private DwsScanActivity target;

    public DwsScanActivity_ViewBinding(DwsScanActivity target, View view) {
        this.target = target;

        target.mScanner = Utils.findRequiredViewAsType(view, R.id.scanner, "field 'mScanner'", EditTextScanner.class);
    }

    @Override
    public void unbind() {
        DwsScanActivity target = this.target;
        // Calling unbind a second time throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScanner = null;
    }
}
