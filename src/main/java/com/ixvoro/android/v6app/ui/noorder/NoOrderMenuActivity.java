/*
 * Menu for no-order scanning with three buttons: load, unload and today's operations. For load and
 * unload, it first asks WorkTeamMemberHelper whether the team has normal members. Only if it does,
 * it opens NoOrderInfoInputActivity with the matching LoadType. The third button opens the today
 * view without that check.
 */
package com.ixvoro.android.v6app.ui.noorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkTeamMemberHelper;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

/**
 * 无单扫描菜单：发件扫描、到件扫描、今日作业
 */
public class NoOrderMenuActivity extends TopBarActivity {

    /**
     * Created in onCreate before the listener is attached to any button, so clicks never see it
     * null.
     */
    private WorkTeamMemberHelper teamChecker;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoOrderMenuActivity.class));
    }

    /**
     * Same as start, but it replaces the intent's flags with the given ones.
     */
    public static void startWithFlags(Context context, int flags) {
        Intent intent = new Intent(context, NoOrderMenuActivity.class);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_no_order_menu);
        getLifecycleHelper().inject(this);
        setTitle("无单扫描");
        teamChecker = new WorkTeamMemberHelper();

        findViewById(R.id.no_order_load_btn).setOnClickListener(clickListener);
        findViewById(R.id.no_order_unload_btn).setOnClickListener(clickListener);
        findViewById(R.id.no_order_today_operation_btn).setOnClickListener(clickListener);
    }

    /**
     * A field initializer, so the listener exists before onCreate attaches it to the buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.no_order_load_btn:
                    // hasNormalMembers receives the activity; when it returns false, nothing opens
                    // here.
                    if (teamChecker.hasNormalMembers(getCurrentActivity())) {
                        NoOrderInfoInputActivity.start(getCurrentActivity(), WorkType.NO_ORDER_OPERATION, LoadType.LOAD);
                    }
                    break;
                case R.id.no_order_unload_btn:
                    if (teamChecker.hasNormalMembers(getCurrentActivity())) {
                        NoOrderInfoInputActivity.start(getCurrentActivity(), WorkType.NO_ORDER_OPERATION, LoadType.UNLOAD);
                    }
                    break;
                // This entry opens without the team member check.
                case R.id.no_order_today_operation_btn:
                    startActivity(new Intent(getCurrentActivity(), NoOrderTodayOperationActivity.class));
                    break;
            }
        }
    };
}
