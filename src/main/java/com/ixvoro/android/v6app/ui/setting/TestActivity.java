package com.ixvoro.android.v6app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.data.config.ApolloConfig;
import com.ixvoro.android.v6app.databinding.ActivityTestBinding;
import com.ixvoro.android.v6app.databinding.ItemTextBinding;
import com.ixvoro.android.v6app.ui.base.BaseActivity2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Consumer;

/**
 * 调试页. 同步Apollo配置
 */
public class TestActivity extends BaseActivity2 {

    /**
     * Assigned in onCreate before setupViews reads toolbar and recyclerView from it.
     */
    private ActivityTestBinding binding;

    /**
     * Adapter for single-text rows that shows each position's String in the item's textView.
     */
    private final BaseBindingAdapter<ItemTextBinding, String> adapter = new BaseBindingAdapter<ItemTextBinding, String>() {

        @Override
        protected ItemTextBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemTextBinding.inflate(inflater, parent,false);
        }

        @Override
        public void bindItem(ItemTextBinding binding, int pos) {
            String content = getItem(pos);
            binding.textView.setText(content);
        }
    };

    /**
     * Launches the screen with no extras, using the caller as the context.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TestActivity.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow to the same handling as Back, and returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /*1. 配置依赖注入*/
        getLifecycleHelper().inject(this);
        /*2. 配置视图与接受主动触发的事件*/
        setupViews();
    }

    private void setupViews() {
        setupToolbar(binding.toolbar);
        // Turns on the up arrow that onSupportNavigateUp responds to.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("ApolloConfig");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The divider uses the layout manager's orientation, so the lines fall between the stacked
        // rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getCurrentActivity(), layoutManager.getOrientation());
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);

        if (!TextUtils.isEmpty(null)) {
            String[] allApis = ((String) null).split(",");
            List<String> data = new ArrayList<>();
            Collections.addAll(data, allApis);
            adapter.setData(data);
        }

        // Called last, once the toolbar and the list are in place.
        loadApolloConfig();
    }

    private void loadApolloConfig() {
        // This progress is dismissed by whichever callback runs, success or error, provided the
        // activity is still alive.
        showProgress("同步apollo配置数据...");
        // The subscription is added to the activity's disposable container, so it is held with the
        // activity's other subscriptions instead of being left on its own.
        getDisposable().add(getApolloService().getConfigRequest()
                .appId(getConfigParams().getAppId())
                .cluster(getConfigParams().getCluster())
                .call(new Consumer<Map<String, String>>() {
                          @Override
                          public void accept(Map<String, String> response) {
                              // A response can arrive after the activity has gone, and this check
                              // stops the callback from touching progress or shared state in that
                              // case.
                              if(!isAlive()) return;
                              dismissProgress();

                              // Clearing first makes the sync a full replacement, so keys missing
                              // from the new response do not survive. For example, old keys {a, b}
                              // and a response with {b, c} leave {b, c}.
                              ApolloConfig.configs.clear();
                              Set<String> keys = response.keySet();
                              for(String key:keys){
                                  ApolloConfig.configs.put(key,response.get(key));
                              }

                              if(!TextUtils.isEmpty(null)) {
                                  String[] allApis = ((String) null).split(",");
                                  List<String> data = new ArrayList<>();
                                  Collections.addAll(data, allApis);

                                  adapter.setData(data);
                              }
                          }
                      }
                        ,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable response) {
                                // On failure only the progress is dismissed, and
                                // ApolloConfig.configs keeps whatever it held before.
                                if(!isAlive()) return;
                                dismissProgress();
                            }
                        }
                ));
    }
}
