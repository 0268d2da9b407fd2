/*
 * Connects WorkOrderDetailActivity's view fields to the views in its layout by id, and routes
 * clicks on the perform button to onViewClicked. The constructor looks up every view with required
 * lookups, which fail when an id is missing or the view has the wrong type. unbind reverses this
 * by clearing each field and the click listener.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class WorkOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds it null and throws.
     */
    private WorkOrderDetailActivity target;

    /**
     * Kept so unbind can remove the listener from the same view.
     */
    private View clickView;

    public WorkOrderDetailActivity_ViewBinding(final WorkOrderDetailActivity activity, View source) {
        target = activity;

        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mLicencePlateTv = Utils.findRequiredViewAsType(source, R.id.car_info_tv, "field 'mLicencePlateTv'", TextView.class);
        activity.mPreOrNextSiteNameTv = Utils.findRequiredViewAsType(source, R.id.pre_or_next_site_name_tv, "field 'mPreOrNextSiteNameTv'", TextView.class);
        activity.mTopInfoLayout = Utils.findRequiredViewAsType(source, R.id.top_info_layout, "field 'mTopInfoLayout'", LinearLayout.class);
        activity.mScannedAmountTv = Utils.findRequiredViewAsType(source, R.id.scanned_amount_tv, "field 'mScannedAmountTv'", TextView.class);
        activity.mScannedWeightTv = Utils.findRequiredViewAsType(source, R.id.scanned_weight_tv, "field 'mScannedWeightTv'", TextView.class);
        activity.mWorkOrderTypeTv = Utils.findRequiredViewAsType(source, R.id.work_order_type_tv, "field 'mWorkOrderTypeTv'", TextView.class);
        activity.mWorkOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.work_order_status_tv, "field 'mWorkOrderStatusTv'", TextView.class);
        activity.mTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.time_title_tv, "field 'mTimeTitleTv'", TextView.class);
        activity.mEstimateCompleteTimeTv = Utils.findRequiredViewAsType(source, R.id.estimate_complete_time_tv, "field 'mEstimateCompleteTimeTv'", TextView.class);
        activity.mEstimateCompleteTimeLayout = Utils.findRequiredViewAsType(source, R.id.estimate_complete_time_layout, "field 'mEstimateCompleteTimeLayout'", LinearLayout.class);
        activity.mRoutineCarAttendanceCodeTv = Utils.findRequiredViewAsType(source, R.id.routine_car_attendance_code_tv, "field 'mRoutineCarAttendanceCodeTv'", TextView.class);
        activity.mRoutineCarAttendanceCodeLayout = Utils.findRequiredViewAsType(source, R.id.routine_car_attendance_code_layout, "field 'mRoutineCarAttendanceCodeLayout'", LinearLayout.class);
        activity.mCarDescTv = Utils.findRequiredViewAsType(source, R.id.car_desc_tv, "field 'mCarDescTv'", TextView.class);
        activity.mCarDescLayout = Utils.findRequiredViewAsType(source, R.id.car_desc_layout, "field 'mCarDescLayout'", LinearLayout.class);
        activity.mCarportEt = Utils.findRequiredViewAsType(source, R.id.carport_et, "field 'mCarportEt'", EditText.class);
        activity.mCarportLayout = Utils.findRequiredViewAsType(source, R.id.carport_layout, "field 'mCarportLayout'", LinearLayout.class);
        // One lookup serves both the button field and its click handler; castView then checks that
        // the view is a Button.
        View view = Utils.findRequiredView(source, R.id.perform_btn, "field 'btnPerform' and method 'onViewClicked'");
        activity.btnPerform = Utils.castView(view, R.id.perform_btn, "field 'btnPerform'", Button.class);
        clickView = view;
        // A debouncing listener drops a click that arrives within the debounce window of the
        // previous one. A quick double tap therefore does not start the claim or sync chain twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked();
            }
        });
    }

    /**
     * Clears every bound field so the activity keeps no references to views after unbinding.
     * Calling unbind twice throws IllegalStateException.
     */
    @Override
    public void unbind() {
        WorkOrderDetailActivity activity = this.target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        activity.mToolbar = null;
        activity.mLicencePlateTv = null;
        activity.mPreOrNextSiteNameTv = null;
        activity.mTopInfoLayout = null;
        activity.mScannedAmountTv = null;
        activity.mScannedWeightTv = null;
        activity.mWorkOrderTypeTv = null;
        activity.mWorkOrderStatusTv = null;
        activity.mTimeTitleTv = null;
        activity.mEstimateCompleteTimeTv = null;
        activity.mEstimateCompleteTimeLayout = null;
        activity.mRoutineCarAttendanceCodeTv = null;
        activity.mRoutineCarAttendanceCodeLayout = null;
        activity.mCarDescTv = null;
        activity.mCarDescLayout = null;
        activity.mCarportEt = null;
        activity.mCarportLayout = null;
        activity.btnPerform = null;

        // The listener is removed before clickView is cleared, because this is the only remaining
        // reference to the button.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
