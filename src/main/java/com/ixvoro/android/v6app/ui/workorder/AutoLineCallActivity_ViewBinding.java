/*
 * Binds AutoLineCallActivity's @BindView fields to views in the inflated layout and clears them
 * again. The constructor fills each field, and unbind nulls the same set, so the two lists must
 * stay in step whenever a field is added or removed.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.kit.view.widget.SwipeRefreshLayout;
import com.ixvoro.android.v6app.R;

public class AutoLineCallActivity_ViewBinding implements Unbinder {
    private AutoLineCallActivity target;

    public AutoLineCallActivity_ViewBinding(AutoLineCallActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view is not of the named class;
        // the quoted field name appears in that error.
        target.btnWorkList = Utils.findRequiredViewAsType(source, R.id.btnWorkList, "field 'btnWorkList'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.work_team_list_view, "field 'listView'", ListView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.list_empty_tv, "field 'emptyTv'", TextView.class);
        target.siteTv = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'siteTv'", TextView.class);
        target.teamTv = Utils.findRequiredViewAsType(source, R.id.teamTv, "field 'teamTv'", TextView.class);
        target.carportPlanTv = Utils.findRequiredViewAsType(source, R.id.carportPlanTv, "field 'carportPlanTv'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AutoLineCallActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnWorkList = null;
        target.mToolbar = null;
        target.listView = null;
        target.emptyTv = null;
        target.siteTv = null;
        target.teamTv = null;
        target.carportPlanTv = null;
        target.swipeRefreshLayout = null;
    }
}
