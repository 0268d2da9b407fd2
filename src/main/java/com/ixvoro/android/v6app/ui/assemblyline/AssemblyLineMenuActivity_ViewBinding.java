/*
 * Connects AssemblyLineMenuActivity to its layout. The constructor looks up four views by id and
 * stores the work-order unload button in the activity's field. It then attaches click listeners
 * that forward to the activity's handlers, with has_order_unload and btnPrepareDws both going to
 * onViewClick. unbind reverses this and may be called once.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class AssemblyLineMenuActivity_ViewBinding implements Unbinder {
  private AssemblyLineMenuActivity target;

  /**
   * Each view reference is kept only so unbind can detach its listener later.
   */
  private View viewHasOrderUnload;

  private View viewNoOrderUnload;

  private View viewPrepareDws;

  private View viewMoveWorkTeam;

  public AssemblyLineMenuActivity_ViewBinding(final AssemblyLineMenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing button fails at bind time
    // rather than on first click.
    view = Utils.findRequiredView(source, R.id.has_order_unload, "field 'mHasOrderUnload' and method 'onViewClick'");
    target.mHasOrderUnload = Utils.castView(view, R.id.has_order_unload, "field 'mHasOrderUnload'", Button.class);
    viewHasOrderUnload = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not start two screens or two server checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_order_unload, "method 'onNoOrderUnlodClicked'");
    viewNoOrderUnload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoOrderUnlodClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrepareDws, "method 'onViewClick'");
    viewPrepareDws = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_work_team_btn, "method 'onMoveWorkTeamClicked'");
    viewMoveWorkTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveWorkTeamClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssemblyLineMenuActivity target = this.target;
    // A second unbind is rejected with an exception; target is cleared right after this check so
    // the check works next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHasOrderUnload = null;

    viewHasOrderUnload.setOnClickListener(null);
    viewHasOrderUnload = null;
    viewNoOrderUnload.setOnClickListener(null);
    viewNoOrderUnload = null;
    viewPrepareDws.setOnClickListener(null);
    viewPrepareDws = null;
    viewMoveWorkTeam.setOnClickListener(null);
    viewMoveWorkTeam = null;
  }
}
