/*
 * Fills the activity's seven view fields from its inflated layout and releases them on unbind. The
 * activity gets this object from ButterKnife.bind in onCreate and passes it to setUnbinder, so the
 * fields are set only when onCreate does not redirect to login.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public class WorkOrdersActivity_ViewBinding implements Unbinder {
  private WorkOrdersActivity target;

  public WorkOrdersActivity_ViewBinding(WorkOrdersActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an error here, so the activity's layout
    // must keep all seven ids with these types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mScanner = Utils.findRequiredViewAsType(source, R.id.routine_car_attendance_code_ets, "field 'mScanner'", EditTextScanner.class);
    target.mUserWorkTeamNameTv = Utils.findRequiredViewAsType(source, R.id.user_work_team_name_tv, "field 'mUserWorkTeamNameTv'", TextView.class);
    target.mWorkOrderTotalAmountTv = Utils.findRequiredViewAsType(source, R.id.work_order_total_amount_tv, "field 'mWorkOrderTotalAmountTv'", TextView.class);
    target.mPerformingWorkOrderAmountTv = Utils.findRequiredViewAsType(source, R.id.performing_work_order_amount_tv, "field 'mPerformingWorkOrderAmountTv'", TextView.class);
    target.mWorkOrderListView = Utils.findRequiredViewAsType(source, R.id.work_order_list_view, "field 'mWorkOrderListView'", ListView.class);
    target.mListEmptyTv = Utils.findRequiredViewAsType(source, R.id.list_empty_tv, "field 'mListEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkOrdersActivity target = this.target;
    // target is cleared before the fields, so any repeated unbind fails at this check instead of
    // nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mScanner = null;
    target.mUserWorkTeamNameTv = null;
    target.mWorkOrderTotalAmountTv = null;
    target.mPerformingWorkOrderAmountTv = null;
    target.mWorkOrderListView = null;
    target.mListEmptyTv = null;
  }
}
