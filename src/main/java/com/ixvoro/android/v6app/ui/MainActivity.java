/*
 * Hosts the home screen shown after login. onCreate starts polling for online logins, sets up the
 * top bar, starts the upload service and registers this activity as its listener, then fetches the
 * user's menus into a list of buttons. Each button carries its UserMenuItem as a tag, and a tap
 * refreshes the idle timer before routing by menu id to a sub-screen or to the logout dialog. The
 * right top-bar button shows how many records are still waiting for upload; the count is refreshed
 * on every resume and whenever uploadingInfoChanged is called. Idle timeout and a confirmed logout
 * both call logout(true).
 */
package com.ixvoro.android.v6app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.error.ApiException;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.SyncDataResetter;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.ixvoro.android.v6app.data.api.model.UploadListener;
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.goto_.database.ScanItemDao;
import com.ixvoro.android.v6app.model2.UserMenuItem;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.service.PollService;
import com.ixvoro.android.v6app.service.UploadService;
import com.ixvoro.android.v6app.ui.assemblyline.AssemblyLineMenuActivity;
import com.ixvoro.android.v6app.ui.assemblyline.dws.DwsScanActivity;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.move.MoveMenuActivity;
import com.ixvoro.android.v6app.ui.noorder.NoOrderMenuActivity;
import com.ixvoro.android.v6app.ui.rollcontainer.RollContainerMenuActivity;
import com.ixvoro.android.v6app.ui.setting.SettingActivity;
import com.ixvoro.android.v6app.ui.workorder.WorkOrderMenuActivity;
import com.ixvoro.android.v6app.ui.workteam.WorkTeamMenuActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.util.DialogUtils;

import timber.log.Timber;

public class MainActivity extends TopBarActivity implements UploadListener {

    private ListView menuListView;
    /**
     * Shared with MenuAdapter, which reads it directly for its count and rows; loadMenus replaces
     * it once and afterwards only clears and refills it.
     */
    private List<UserMenuItem> menus;
    private MenuAdapter menuAdapter;
    private Button uploadCountButton;
    private TextView routeVersionView;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the main thread,
     * where views may be updated.
     */
    private Handler handler;

    /**
     * Reacts only to the top bar's right button by starting UploadService again; clicks from other
     * ids are ignored.
     */
    private View.OnClickListener uploadClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.common_top_bar_btn_r1) {
                Intent intent = new Intent(getCurrentActivity(), UploadService.class);
                MainActivity.this.startService(intent);
            }
        }
    };

    /**
     * Renders one button per entry in menus. getItem and getItemId both return the position, and
     * taps are resolved from the button's tag rather than through the adapter.
     */
    class MenuAdapter extends BaseAdapter {
        LayoutInflater inflater;

        MenuAdapter() {
            inflater = LayoutInflater.from(MainActivity.this.getCurrentActivity());
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; the tag, text and listener are set again below
            // on every call, so a reused row never keeps an earlier item.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_menu_cell, null);
            }

            UserMenuItem menuItem = menus.get(position);

            Button button = convertView.findViewById(R.id.listview_menu_button);
            button.setTag(menuItem);
            button.setText(menuItem.getName());
            button.setOnClickListener(menuClickListener);

            return convertView;
        }
    }

    /**
     * Any menu tap counts as user activity for the idle watcher before it is dispatched.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            IdleWatcher.getInstance(getCurrentActivity()).updateLastActiveTime();

            UserMenuItem menuItem = (UserMenuItem)v.getTag();

            handleMenuClick(menuItem);
        }
    };

    /**
     * Cannot be dismissed by back or an outside tap: cancel just closes it, and confirm logs out
     * through logout(true).
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.tip_logout_by_user)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(true);
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    private void openNoOrderMenu() {
        NoOrderMenuActivity.start(getCurrentActivity());
    }

    private void openMoveMenu() {
        Intent intent = new Intent(getCurrentActivity(), MoveMenuActivity.class);
        startActivity(intent);
    }

    /**
     * The title joins the team name with an offline or online label, so team A logged in offline
     * shows A(离线模式). The back button is repurposed to open settings, and the right button becomes
     * the upload counter with an alert icon.
     */
    private void setupTopBar() {
        String title = String.format("%s(%s)", UserPrefs.getUserWorkTeamName()
                , UserPrefs.isOfflineLogin() ? "离线模式" : "在线模式");
        setTitle(title);

        backButton.setText("设置");
        backButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Activity currentActivity = getCurrentActivity();
                Intent intent = new Intent(currentActivity, SettingActivity.class);
                startActivity(intent);
            }
        });

        // Must be assigned here, before onResume or any upload callback reaches
        // uploadingInfoChanged, which writes to this button.
        uploadCountButton = rightButton;
        uploadCountButton.setOnClickListener(uploadClickListener);
        Drawable drawable= getResources().getDrawable(R.drawable.new_alert32);
        uploadCountButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void openWorkOrderMenu() {
        WorkOrderMenuActivity.start(getCurrentActivity());
    }

    /**
     * setFlags replaces the intent's flags rather than adding to them.
     */
    public static void start(Activity activity, int flags) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(flags);
        activity.startActivity(intent);
    }

    /**
     * Looks up the views that loadMenus and onResume use, so it must run before either of them.
     */
    private void initServices() {
        routeVersionView = findViewById(R.id.my_activity_text_view_route_version);
        menuListView = findViewById(R.id.my_activity_menu_list);

        Intent intent = new Intent(getCurrentActivity(), UploadService.class);
        startService(intent);

        // Clears any earlier listener before installing this activity, because uploadListener is a
        // static field shared by every instance.
        UploadService.resetUploadListener();
        UploadService.uploadListener = this;

        // Idle timeout logs out directly, without the confirmation dialog.
        IdleWatcher.getInstance(this).setListener(new IdleWatcher.IdleListener(){
            @Override
            public void onIdleTimeout() {
                logout(true);
            }
        });
    }

    /**
     * Ids are compared as unboxed longs, and an id that matches none of the values does nothing.
     * The logout check sits outside the chain, so 605 leads only to the dialog.
     */
    private void handleMenuClick(UserMenuItem menuItem) {
        Long menuId = menuItem.getId();

        if (menuId == 601L) {
            WorkTeamMenuActivity.start(getCurrentActivity());
        }
        else if (menuId == 602L) {
            openWorkOrderMenu();
        }
        else if (menuId == 603L) {
            openNoOrderMenu();
        }
        else if (menuId == 604L) {
            openMoveMenu();
        }
        else if (menuId == 66000L) {
            RollContainerMenuActivity.start(getCurrentActivity());
        }
        else if (menuId == 66001L) {
            AssemblyLineMenuActivity.start(getCurrentActivity());
        }
        else if (menuId == 65710L) {
            DwsScanActivity.start(getCurrentActivity());
        }

        if (menuId == 605L) {
            showLogoutDialog();
        }
    }

    /**
     * Installs an empty list and its adapter before the request, so the list has something to read
     * while loading. The request runs on the io scheduler and its results arrive on the ui
     * scheduler.
     */
    private void loadMenus() {
        menus = new ArrayList<>();
        menuAdapter = new MenuAdapter();
        menuListView.setAdapter(menuAdapter);

        showProgress("获取用户菜单...");
        getApiClient().getMenus(UserPrefs.getUserId())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<UserMenuItem>>() {
                    @Override
                    public void accept(List<UserMenuItem> menuItems) {

                        // Drops results that arrive after the activity is no longer alive, since
                        // the dialogs and views below need it.
                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.i("getMenus, success");

                        // A user with no menus can only acknowledge the dialog, which finishes the
                        // activity.
                        if (menuItems.isEmpty()) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MainActivity.this.finish();
                                }
                            };
                            DialogUtils.showOnMainThread(getCurrentActivity(), "没有分配任何菜单", listener);
                        } else {
                            menus.clear();
                            menus.addAll(menuItems);
                            menuAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        if (!isAlive()) return;

                        dismissProgress();

                        Timber.i("getMenus, fail");

                        // An ApiException shows its message and closes the screen once
                        // acknowledged. Any other failure shows an error with the fallback text
                        // and leaves the screen open with an empty list.
                        if (throwable instanceof ApiException) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MainActivity.this.finish();
                                }
                            };
                            DialogUtils.showOnMainThread(getCurrentActivity(), throwable.getMessage(), listener);
                        }
                        else {
                            showError(throwable, "获取菜单失败");
                        }
                    }
                });
    }

    /**
     * Back never leaves the screen directly; it asks whether to log out.
     */
    @Override
    public void onBackPressed() {
        showLogoutDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_main);

        handler = new Handler();

        getLifecycleHelper().inject(this);

        setUnbinder(ButterKnife.bind(this));

        // Polling is started only for online logins.
        if(UserPrefs.getLoginMode() == LoginType.ONLINE_LOGIN) {
            PollService.start(this);
        }

        // Order matters: setupTopBar assigns uploadCountButton, and initServices finds the views
        // that loadMenus needs.
        setupTopBar();
        initServices();
        loadMenus();

        UserPrefs.logUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the static listener so the service no longer calls back into this
        // destroyed activity.
        UploadService.resetUploadListener();
        UploadService.uploadListener = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recounts pending uploads each time the screen returns, for example after a sub-screen
        // has saved new records.
        uploadingInfoChanged();

        SyncDataResetter resetter = new SyncDataResetter();
        SyncDataInfo info = resetter.getOrCreateSyncInfo(Route.class, getCurrentActivity());
        // If no version is known, the text view keeps whatever it showed before.
        if (info != null && info.getCurrentVersion() != null) {
            String text = String.format("路由版本：%s", info.getCurrentVersion().toString());
            routeVersionView.setText(text);
        }
    }

    /**
     * May be called from the upload service, so both the counting and the button update are posted
     * to the main-thread handler, and the three DAO counts also run there.
     */
    @Override
    public void uploadingInfoChanged() {
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                ScanItemDao scanDao = new ScanItemDao(getCurrentActivity());
                WorkOrderRepository scanRecordDao = new WorkOrderRepository(getCurrentActivity());
                WorkTeamRepository workTeamRecordDao = new WorkTeamRepository(getCurrentActivity());

                // The pending total is the sum of three stores' counts: 2 unsent scans, 0 scan
                // records and 3 team records show "5".
                long totalCount = scanDao.getCountOfNotUpload()
                        + scanRecordDao.countPendingUploadScanRecords()
                        + workTeamRecordDao.countReadyRecords();
                String text = String.format("%d", totalCount);
                MainActivity.this.uploadCountButton.setText(text);

                Button button = MainActivity.this.uploadCountButton;
                // INVISIBLE hides the counter at zero but keeps its space in the top bar.
                if (totalCount == 0) {
                    button.setVisibility(View.INVISIBLE);
                }
                else {
                    button.setVisibility(View.VISIBLE);
                }
            }
        };
        handler.post(runnable);
    }
}
