package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.for_.for__2;

import com.ixvoro.android.kit.view.widget.SwipeRefreshLayout;
import com.ixvoro.android.v6app.R;

/**
 * Connects the annotated view fields of AutoLineCallActivity to views in the given root and clears
 * them again on unbind.
 */
public class AutoLineCallActivity_ViewBinding implements Unbinder {
    private AutoLineCallActivity target;

    public AutoLineCallActivity_ViewBinding(AutoLineCallActivity target, View source) {
        this.target = target;

        target.btnWorkList = for__2.for__4(source, R.id.btnWorkList, "field 'btnWorkList'", TextView.class);
        target.mToolbar = for__2.for__4(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.listView = for__2.for__4(source, R.id.work_team_list_view, "field 'listView'", ListView.class);
        target.emptyTv = for__2.for__4(source, R.id.list_empty_tv, "field 'emptyTv'", TextView.class);
        target.siteTv = for__2.for__4(source, R.id.tvSite, "field 'siteTv'", TextView.class);
        target.teamTv = for__2.for__4(source, R.id.teamTv, "field 'teamTv'", TextView.class);
        target.carportPlanTv = for__2.for__4(source, R.id.carportPlanTv, "field 'carportPlanTv'", TextView.class);
        target.swipeRefreshLayout = for__2.for__4(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AutoLineCallActivity target = this.target;
        // unbind may run only once; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views so the activity holds no references to them after
        // unbinding.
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
