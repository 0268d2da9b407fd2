/*
 * Finds six views of a TeamMemberSetActivity inside a source view and stores them in the
 * activity's fields, then clears those fields on unbind. The constructor does all the lookups, and
 * unbind can succeed only once per binding.
 */
package com.ixvoro.android.v6app.ui.workteam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public class TeamMemberSetActivity_ViewBinding implements Unbinder {
  private TeamMemberSetActivity target;

  public TeamMemberSetActivity_ViewBinding(TeamMemberSetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // quoted field in the error.
    target.etTeamInfo = Utils.findRequiredViewAsType(source, R.id.activity_team_set_team_info, "field 'etTeamInfo'", TextView.class);
    target.etList = Utils.findRequiredViewAsType(source, R.id.activity_team_set_list, "field 'etList'", ListView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.activity_team_set_submit, "field 'btnSubmit'", Button.class);
    target.tvActionInfo = Utils.findRequiredViewAsType(source, R.id.activity_team_set_action_info, "field 'tvActionInfo'", TextView.class);
    target.etEmployeeCode = Utils.findRequiredViewAsType(source, R.id.activity_team_quit_member_code, "field 'etEmployeeCode'", EditTextScanner.class);
    target.btnAdd2List = Utils.findRequiredViewAsType(source, R.id.activity_team_set_add2list, "field 'btnAdd2List'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TeamMemberSetActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the views from staying reachable through the activity after
    // unbinding.
    target.etTeamInfo = null;
    target.etList = null;
    target.btnSubmit = null;
    target.tvActionInfo = null;
    target.etEmployeeCode = null;
    target.btnAdd2List = null;
  }
}
