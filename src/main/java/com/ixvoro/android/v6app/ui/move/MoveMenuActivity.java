/*
 * Menu screen whose six buttons each open one move-related screen. onCreate attaches one shared
 * listener to all six IDs, and the listener picks the destination by view ID. The forklift entry
 * also passes the current user name from UserPrefs.
 */
package com.ixvoro.android.v6app.ui.move;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.forklift.ForkliftOrderListActivity;

/**
 * 移库菜单：移库、叉车协助下没有其他入口的页面
 */
public class MoveMenuActivity extends TopBarActivity {

    /**
     * Shared by every menu button; an ID without a case does nothing.
     */
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.move_menu_operation:
                    startActivity(new Intent(getCurrentActivity(), MoveOperationActivity.class));
                    break;
                case R.id.move_menu_orders:
                    ScanDeviceActivity.start(getCurrentActivity());
                    break;
                case R.id.move_menu_dk:
                    DKMoveActivity.start(getCurrentActivity());
                    break;
                case R.id.move_menu_wrong_direction:
                    MoveWrongDirectionActivity.start(getCurrentActivity());
                    break;
                case R.id.move_menu_turn_next:
                    TurnNextOrderListActivity.start(getCurrentActivity());
                    break;
                case R.id.move_menu_forklift:
                    ForkliftOrderListActivity.start(getCurrentActivity(), UserPrefs.getUserName());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_move_menu);
        setTitle("移库");
        // Each ID here needs a matching case in menuClickListener. findViewById must find each one
        // in act_move_menu, or setOnClickListener throws on null.
        for (int id : new int[]{R.id.move_menu_operation, R.id.move_menu_orders, R.id.move_menu_dk,
                R.id.move_menu_wrong_direction, R.id.move_menu_turn_next, R.id.move_menu_forklift}) {
            findViewById(id).setOnClickListener(menuClickListener);
        }
    }
}
