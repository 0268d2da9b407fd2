/*
 * ButterKnife binder for PlateNumberActivity that finds the required toolbar and input view and
 * wires the confirm button to onViewClicked through a debouncing click listener. unbind clears the
 * fields and the listener, and may run only once.
 */
package com.ixvoro.android.v6app.ui.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;
import com.parkingwang.keyboard.view.InputView;

public class PlateNumberActivity_ViewBinding implements Unbinder {
    private PlateNumberActivity target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View confirmView;

    public PlateNumberActivity_ViewBinding(final PlateNumberActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", InputView.class);
        // The description string names the bound method and goes into the error raised when the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.comfirm_btn, "method 'onViewClicked'");
        confirmView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do
        // not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PlateNumberActivity target = this.target;
        // A second unbind throws, because the first nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mInputView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
