/*
 * Shows the current work team name and three buttons that open the join, quit and member-list
 * screens, each with the NORMAL member type. When launched through startFromPage with the value
 * MainActivity, finishing this screen also brings MainActivity back to the top.
 */
package com.ixvoro.android.v6app.ui.workteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.ui.MainActivity;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

public class WorkTeamMenuActivity extends TopBarActivity {
    Button joinButton;
    Button removeButton;
    Button listMemberButton;
    TextView currentTeamView;
    /**
     * Page name passed by startFromPage. It is null when the screen is started with start, and
     * then finish does nothing extra.
     */
    private String returnPage;

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button opens its screen on top of this one without finishing this menu.
            switch (v.getId()) {
                case R.id.activity_group_menu_join:
                    TeamMemberJoinActivity.start(getCurrentActivity(), MoveType.NORMAL);
                    break;
                case R.id.activity_group_menu_remove:
                    TeamMemberQuitActivity.start(getCurrentActivity(), MoveType.NORMAL);
                    break;
                case R.id.activity_group_menu_list_member:
                    CurrentTeamMembersActivity.start(getCurrentActivity(), MoveType.NORMAL);
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        setTitle(R.string.title_activity_menu_group);
        Intent intent = getIntent();
        returnPage = intent.getStringExtra("finishToPage");

        currentTeamView = findViewById(R.id.current_work_team_tv);
        joinButton = (Button) findViewById(R.id.activity_group_menu_join);
        removeButton = (Button) findViewById(R.id.activity_group_menu_remove);
        listMemberButton = (Button) findViewById(R.id.activity_group_menu_list_member);

        joinButton.setOnClickListener(menuClickListener);
        removeButton.setOnClickListener(menuClickListener);
        listMemberButton.setOnClickListener(menuClickListener);

        currentTeamView.setText(UserPrefs.getUserWorkTeamName());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WorkTeamMenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * The page name is stored under the key initViews reads into returnPage.
     */
    public static void startFromPage(Context context, String fromPage) {
        Intent intent = new Intent(context, WorkTeamMenuActivity.class);
        intent.putExtra("finishToPage", fromPage);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Checked on every call to finish. CLEAR_TOP with SINGLE_TOP reuses an existing
        // MainActivity instance and clears the activities above it.
        if ("MainActivity".equals(returnPage)) {
            MainActivity.start(this, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_team);

        initViews();
    }

}
