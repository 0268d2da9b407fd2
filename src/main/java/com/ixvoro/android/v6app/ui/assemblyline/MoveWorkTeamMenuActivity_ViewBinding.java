/*
 * Connects MoveWorkTeamMenuActivity to its layout. It fills tvTeamInfo from current_work_team_tv
 * and sends clicks on the join, exit and current-member buttons to onViewClicked(View). The three
 * button views are held in private fields only so unbind can remove their listeners. unbind nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.v6app.R;

public class MoveWorkTeamMenuActivity_ViewBinding implements Unbinder {
  private MoveWorkTeamMenuActivity target;

  private View joinMemberBtnView;

  private View exitMemberBtnView;

  private View currentMemberBtnView;

  public MoveWorkTeamMenuActivity_ViewBinding(final MoveWorkTeamMenuActivity target, View source) {
    this.target = target;

    View view;
    target.tvTeamInfo = Utils.findRequiredViewAsType(source, R.id.current_work_team_tv, "field 'tvTeamInfo'", TextView.class);
    // The buttons have no activity field. findRequiredView throws if the id is missing from
    // source, and its message names the method being bound.
    view = Utils.findRequiredView(source, R.id.join_move_work_team_member_btn, "method 'onViewClicked'");
    joinMemberBtnView = view;
    // Passing v lets onViewClicked switch on its id, and the debouncing listener drops quick
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_move_work_team_member_btn, "method 'onViewClicked'");
    exitMemberBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_move_work_team_member_btn, "method 'onViewClicked'");
    currentMemberBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoveWorkTeamMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeamInfo = null;

    // Clearing the listeners removes the views' references to listener objects that hold the
    // activity.
    joinMemberBtnView.setOnClickListener(null);
    joinMemberBtnView = null;
    exitMemberBtnView.setOnClickListener(null);
    exitMemberBtnView = null;
    currentMemberBtnView.setOnClickListener(null);
    currentMemberBtnView = null;
  }
}
