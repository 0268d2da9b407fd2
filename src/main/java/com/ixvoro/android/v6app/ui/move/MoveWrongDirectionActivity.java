/*
 * Shows the site's wrong-direction orders in a list with a count badge, and lets the user toggle
 * between orders for their own work team and all orders. loadWrongDirections fetches orders for
 * the user's site code on the io scheduler. Back on the ui scheduler, it refills both allList and
 * currentList, and refreshList then gives one of them to the adapter depending on currentOnly.
 * Loading runs on every onResume and on pull-to-refresh, so returning from the detail screen after
 * a confirm or close shows fresh data. Tapping a row opens MoveWrongDirectionDetailActivity with
 * that order.
 */
package com.ixvoro.android.v6app.ui.move;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.databinding.ActivityMoveWrongDirectionBinding;
import com.ixvoro.android.v6app.databinding.ItemWrongDirectionBinding;
import com.ixvoro.android.v6app.data.net.model.WrongDirectionOrder;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MoveWrongDirectionActivity extends BaseActivity {

    private ActivityMoveWrongDirectionBinding binding;
    /**
     * Chooses which list refreshList shows; it starts true, so the team-filtered list is shown
     * until the all option is checked.
     */
    private Boolean currentOnly = true;
    /**
     * Every order from the last successful load; it is cleared and refilled in place on each load.
     */
    private List<WrongDirectionOrder> allList = new ArrayList<>();
    // Orders belonging to the current move team
    private List<WrongDirectionOrder> currentList = new ArrayList<>();
    /**
     * One adapter serves both views of the data; refreshList swaps its data between currentList
     * and allList.
     */
    private BaseBindingAdapter<ItemWrongDirectionBinding, WrongDirectionOrder> adapter = new BaseBindingAdapter<ItemWrongDirectionBinding, WrongDirectionOrder>() {
        @Override
        protected ItemWrongDirectionBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemWrongDirectionBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ItemWrongDirectionBinding binding, int position) {
            WrongDirectionOrder item = getItem(position);
            binding.cargoIdText.setText(item.cargoId);
            binding.lotCodeText.setText(item.lotCode);
            binding.submitPersonText.setText(item.submitPerson);
        }

        @Override
        public void onItemClick(ItemWrongDirectionBinding binding, int position) {
            // The base handler runs first, then the detail screen opens for the tapped order.
            super.onItemClick(binding, position);
            WrongDirectionOrder item = getItem(position);
            MoveWrongDirectionDetailActivity.start(
                    MoveWrongDirectionActivity.this,
                    item
            );
        }
    };

    private void setupViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        binding.recyclerView.setAdapter(adapter);
        // Pull-to-refresh repeats the full load, and the refresh spinner is stopped in both the
        // success and the error handler.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWrongDirections();
            }
        });
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves currentOnly unchanged, but the list is still
                // re-applied below.
                switch (checkedId) {
                    case R.id.rb_cur:
                        currentOnly = true;
                        break;
                    case R.id.rb_all:
                        currentOnly = false;
                        break;
                }
                refreshList();
            }
        });
    }

    /**
     * Only switches which already-loaded list the adapter shows and makes no request, so toggling
     * works on the data from the last load.
     */
    private void refreshList() {
        if (currentOnly) {
            adapter.setData(currentList);
        } else {
            adapter.setData(allList);
        }
    }

    private void loadWrongDirections() {
        showProgress();
        // The request runs on the io scheduler and its handlers run on the ui scheduler, because
        // they update views.
        getDisposable().add(
                getApiClient().getWrongDirections(UserPrefs.getUserSiteCode())
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(
                                new Consumer<List<WrongDirectionOrder>>() {
                                    @Override
                                    public void accept(List<WrongDirectionOrder> orders) {
                                        binding.swipeRefresh.setRefreshing(false);
                                        dismissProgress();
                                        // Count badge, capped at "99+"
                                        String numText = "";
                                        // For example, 0 orders leave the badge empty, 42 orders
                                        // show 42 and 150 orders show 99+.
                                        if (orders.size() > 0) {
                                            numText = String.valueOf(orders.size());
                                            if (orders.size() > 99) {
                                                numText = "99+";
                                            }
                                        }
                                        binding.countText.setText(numText);

                                        // Both lists are rebuilt from this response alone, so an
                                        // order missing from it disappears from either view.
                                        allList.clear();
                                        allList.addAll(orders);
                                        currentList.clear();
                                        // currentList keeps only orders whose moveTeamId equals
                                        // the signed-in user's work team id; with team 7, orders
                                        // for teams 7, 3 and 7 leave two entries.
                                        for (WrongDirectionOrder item : orders) {
                                            if (UserPrefs.getUserWorkTeamId() == item.moveTeamId) {
                                                currentList.add(item);
                                            }
                                        }
                                        // Re-applies whichever list currentOnly selects so that
                                        // the adapter shows the new data.
                                        refreshList();
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // On failure the lists and the badge keep their previous
                                        // contents; only the spinners stop and the error is shown.
                                        binding.swipeRefresh.setRefreshing(false);
                                        dismissProgress();
                                        throwable.printStackTrace();
                                        showError(throwable);
                                    }
                                }
                        )
        );
    }


    /**
     * Takes no extras, because the screen reads the site code and team from UserPrefs when it
     * loads.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MoveWrongDirectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMoveWrongDirectionBinding.inflate(getLayoutInflater());

        // Injects the dependencies before the layout is set and the views are wired.
        getLifecycleHelper().inject(this);

        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.text_wrong_direction_list);
        // setupViews runs after the binding and toolbar exist because it attaches listeners and
        // the adapter to the binding's views.
        setupViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches every time the screen becomes visible
        // again, including after the detail screen finishes.
        loadWrongDirections();
    }

}
