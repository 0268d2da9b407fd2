/*
 * Base activity that, after each setContentView, looks up the shortcut menu buttons and the top
 * bar (back, title and right button) in the new layout and routes their clicks through one
 * listener. Home and the group menu open their screens with FLAG_ACTIVITY_CLEAR_TOP, while the
 * task and scan menus start through their own startWithFlags. The task menu is refused with a
 * dialog when the user logged in offline. setTitle also writes the top bar title when the layout
 * has one.
 */
package com.ixvoro.android.v6app.ui.base;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoro.android.v5.v5comm.Views.ImportDialog;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.ui.MainActivity;
import com.ixvoro.android.v6app.ui.noorder.NoOrderMenuActivity;
import com.ixvoro.android.v6app.ui.workorder.WorkOrderMenuActivity;
import com.ixvoro.android.v6app.ui.workteam.WorkTeamMenuActivity;

public class TopBarActivity extends KeepFocusActivity {

    private Button scansButton;
    private Button homeButton;
    private Button groupButton;
    private Button tasksButton;
    protected Button backButton;
    protected TextView titleView;
    protected Button rightButton;

    /**
     * One listener for every wired button; IDs not handled in the switch, such as the right
     * button, do nothing here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            switch (view.getId()) {
                // 返回
                case R.id.common_top_bar_btn_back: {
                    finish();
                }
                break;
                // 主页
                case R.id.menu_shotcut_home: {
                    intent = new Intent().setClass(getCurrentActivity(), MainActivity.class);
                }
                break;
                // 组子菜单
                case R.id.menu_shotcut_group: {
                    intent = new Intent(getCurrentActivity(), WorkTeamMenuActivity.class);
                }
                break;
                // 任务子菜单
                case R.id.menu_shotcut_tasks: {
                    if (UserPrefs.isOfflineLogin()) {
                        // An offline login blocks the task menu with a message dialog instead of
                        // navigating.
                        new ImportDialog(TopBarActivity.this).showAndWait("暂时不能操作");
                    }else {
                        WorkOrderMenuActivity.startWithFlags(getCurrentActivity(),Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
                break;
                // 扫描子菜单
                case R.id.menu_shotcut_scans: {
                    NoOrderMenuActivity.startWithFlags(getCurrentActivity(),Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                break;
            }

            // Only home and group set intent; the other cases have already acted and leave it
            // null.
            if (intent != null) {
                // CLEAR_TOP reuses an existing instance of the target in the task and finishes the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    };

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
        // Both overloads rebind, so the bar is wired whichever way the layout is set.
        bindViews();
    }

    @Override
    public void setContentView(View view) {

        super.setContentView(view);
        bindViews();
    }

    /**
     * Each group is optional: a layout without the home button or back button gets none of that
     * group wired, and once the first button of a group is found the rest of that group must exist
     * too.
     */
    private void bindViews() {
        //获取界面元素
        homeButton = (Button) findViewById(R.id.menu_shotcut_home);
        groupButton = (Button) findViewById(R.id.menu_shotcut_group);
        tasksButton = (Button) findViewById(R.id.menu_shotcut_tasks);
        scansButton = (Button) findViewById(R.id.menu_shotcut_scans);
        backButton = (Button) findViewById(R.id.common_top_bar_btn_back);
        titleView = (TextView) findViewById(R.id.common_top_bar_title);
        rightButton = (Button) findViewById(R.id.common_top_bar_btn_r1);

        //绑定按钮事件
        if (homeButton != null) {
            homeButton.setOnClickListener(clickListener);
            groupButton.setOnClickListener(clickListener);
            tasksButton.setOnClickListener(clickListener);
            scansButton.setOnClickListener(clickListener);
        }

        //绑定顶栏按钮
        if (backButton != null) {
            backButton.setOnClickListener(clickListener);

            //右边按钮
            rightButton.setOnClickListener(clickListener);

            // INVISIBLE hides the right button but keeps its space in the layout.
            rightButton.setVisibility(View.INVISIBLE);
        }
    }

    // 同时更新顶栏标题
    @Override
    public void setTitle(CharSequence title) {
        // setTitle(int) from subclasses also ends here, since Activity resolves the resource text
        // and calls this overload; a title set before setContentView is not copied, because
        // titleView is still null then.
        super.setTitle(title);

        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
