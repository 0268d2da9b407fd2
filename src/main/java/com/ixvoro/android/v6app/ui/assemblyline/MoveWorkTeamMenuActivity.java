/*
 * Shows a menu for the move work team with the user's current work team name and three buttons
 * that open the current-members, join and quit screens, each with MoveType.PILE_LINE_MOVE.
 * onCreate sets the layout before initView binds, because binding looks the views up in the
 * inflated layout.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.workteam.CurrentTeamMembersActivity;
import com.ixvoro.android.v6app.ui.workteam.TeamMemberJoinActivity;
import com.ixvoro.android.v6app.ui.workteam.TeamMemberQuitActivity;

public class MoveWorkTeamMenuActivity extends TopBarActivity {

    @BindView(R.id.current_work_team_tv)
    TextView tvTeamInfo;

    /**
     * Must run after setContentView, since bind throws if current_work_team_tv is absent. The team
     * label is filled once here and is not refreshed when the user comes back from a member
     * screen.
     */
    private void initView() {
        ButterKnife.bind(this);
        setTitle("移动班组操作");

        tvTeamInfo.setText(UserPrefs.getUserWorkTeamName());
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MoveWorkTeamMenuActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_move_work_team);

        initView();
    }

    /**
     * The ids that reach this method are wired in MoveWorkTeamMenuActivity_ViewBinding, and this
     * switch has to list the same three. Any other id does nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.current_move_work_team_member_btn:
                CurrentTeamMembersActivity.start(getCurrentActivity(), MoveType.PILE_LINE_MOVE);
                break;

            case R.id.join_move_work_team_member_btn:
                TeamMemberJoinActivity.start(getCurrentActivity(), MoveType.PILE_LINE_MOVE);
                break;

            case R.id.exit_move_work_team_member_btn:
                TeamMemberQuitActivity.start(getCurrentActivity(), MoveType.PILE_LINE_MOVE);
                break;
        }
    }
}
