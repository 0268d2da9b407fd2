/*
 * Shows the work-order menu screen and turns taps on its three entries into navigation. One shared
 * click listener, attached to each entry in onCreate, switches on the tapped view's id and opens
 * either the work-order list for the operation work type or one of two scan screens. The static
 * start helpers open the menu from an Activity or, with explicit intent flags, from any Context.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

/**
 * 有单作业菜单
 */
public class WorkOrderMenuActivity extends TopBarActivity {

    /**
     * Shared by all three menu views; an id outside the three cases falls to default and does
     * nothing.
     */
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.work_order_menu_operation:
                    WorkOrdersActivity.start(getCurrentActivity(), WorkType.WORK_ORDER_OPERATION);
                    break;
                case R.id.work_order_menu_change_order_scan:
                    startActivity(new Intent(getCurrentActivity(), ChangeOrderScanActivity.class));
                    break;
                case R.id.work_order_menu_auto_line_call:
                    startActivity(new Intent(getCurrentActivity(), AutoLineCallActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WorkOrderMenuActivity.class));
    }

    public static void start(Context context, int flags) {
        Intent intent = new Intent(context, WorkOrderMenuActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them; a Context
        // that is not an Activity needs FLAG_ACTIVITY_NEW_TASK among them for startActivity to
        // work.
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    public static void startWithFlags(Activity activity, int flags) {
        start(activity, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_work_order_menu);
        setTitle("有单作业");
        findViewById(R.id.work_order_menu_operation).setOnClickListener(menuClickListener);
        findViewById(R.id.work_order_menu_change_order_scan).setOnClickListener(menuClickListener);
        findViewById(R.id.work_order_menu_auto_line_call).setOnClickListener(menuClickListener);
    }
}
