/*
 * Offers two buttons that open the roll-container task screen in seal or unseal mode. Each tap
 * first checks the team members and does nothing if that check fails.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.goto_.constant.SealType;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkTeamMemberHelper;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

public class RollContainerMenuActivity extends TopBarActivity {

    private WorkTeamMemberHelper guard;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RollContainerMenuActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_container_menu);
        ButterKnife.bind(this);
        guard = new WorkTeamMemberHelper();
        setTitle(R.string.roll_container_task);
    }

    /**
     * The button id decides the seal type, with load mapped to SEAL and unload to UNSEAL. Any
     * other id returns without opening a screen. This activity stays open under the task screen.
     */
    @OnClick({R.id.load_roll_container_btn, R.id.unload_roll_container_btn})
    public void onViewClicked(View view) {
        if (!guard.hasNormalMembers(getCurrentActivity())) {
            return;
        }
        SealType sealType;
        switch (view.getId()) {
            case R.id.load_roll_container_btn:
                sealType = SealType.SEAL;
                break;
            case R.id.unload_roll_container_btn:
                sealType = SealType.UNSEAL;
                break;
            default:
                return;
        }
        RollContainerTaskActivity.start(this, sealType);
    }
}
