/*
 * Lists the forklift assist orders for the employee number handed in through the launching intent,
 * and lets the user accept one by tapping it or by scanning its code. The list is reloaded on
 * every resume and on pull-to-refresh. Tapping an order that waits for assistance asks for
 * confirmation and then accepts it. Any other order opens its detail screen directly. Each network
 * call runs on the io scheduler, delivers its result on the UI scheduler and is added to the
 * shared disposable container. Each call shows the progress indicator first and dismisses it in
 * both the success path and the error path.
 */
package com.ixvoro.android.v6app.ui.forklift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.databinding.ForkliftOrderItemBinding;
import com.ixvoro.android.v6app.databinding.ForkliftOrderListBinding;
import com.ixvoro.android.v6app.data.type.forklift.OrderStatus;
import com.ixvoro.android.v6app.data.model.forklift.ForkliftOrder;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ForkliftOrderListActivity extends BaseActivity {

    /**
     * Each row shows the parking lot code, the worker's name and the status name, and its
     * background is highlighted only for orders in the ASSISTING state.
     */
    private final BaseBindingAdapter<ForkliftOrderItemBinding, ForkliftOrder> adapter = new BaseBindingAdapter<ForkliftOrderItemBinding, ForkliftOrder>() {
        @Override
        protected ForkliftOrderItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ForkliftOrderItemBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ForkliftOrderItemBinding binding, int position) {
            ForkliftOrder forkliftOrder = getItem(position);
            binding.tvParkingLotCode.setText(forkliftOrder.getParkingLotCode());
            binding.tvWorkUserName.setText(forkliftOrder.getWorkLoginUserName());
            binding.tvStatus.setText(forkliftOrder.getStatus().getName());
            // The background is set in both branches because rows are recycled. Without the white
            // reset, a row reused from an ASSISTING order would stay highlighted.
            boolean isAssist = OrderStatus.ASSISTING.equals(forkliftOrder.getStatus());
            LinearLayout root = binding.getRoot();
            if (isAssist) {
                root.setBackgroundResource(R.color.blue_shou);
            } else {
                root.setBackgroundColor(Color.WHITE);
            }
        }

        @Override
        public void onItemClick(ForkliftOrderItemBinding binding, int position) {
            super.onItemClick(binding, position);
            //点击接单
            ForkliftOrder forkliftOrder = getItem(position);
            OrderStatus status = forkliftOrder.getStatus();
            // Only WAIT_ASSIST orders go through the accept dialog. Orders in every other state
            // skip acceptance and open their detail page.
            if (OrderStatus.WAIT_ASSIST.equals(status)) {
                new AlertDialog.Builder(ForkliftOrderListActivity.this)
                        .setMessage("是否接单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The code comes from the order captured when the row was tapped,
                                // not from the position. A reload between the tap and the
                                // confirmation therefore cannot change which order is accepted.
                                acceptOrder(forkliftOrder.getCode());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
            } else {
                openDetail(forkliftOrder.getCode());
            }
        }
    };
    private ForkliftOrderListBinding binding;

    private String employeeNumber;

    /**
     * The employee number travels under the key "employee_number", which onCreate reads back. Both
     * places must use the same key.
     */
    public static void start(Activity activity, String employeeNumber) {

        Intent intent = new Intent(activity, ForkliftOrderListActivity.class);
        intent.putExtra("employee_number", employeeNumber);
        activity.startActivity(intent);
    }

    //结束当前页
    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through the normal back handling. Returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForkliftOrderListBinding.inflate(getLayoutInflater());//绑定页面视图之间的关系
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("协助单列表");
        // The employee number is read before initView runs, and onResume only runs after onCreate.
        // The first loadOrders call therefore already has it.
        employeeNumber = getIntent().getStringExtra("employee_number");
        initView();
    }

    private void initView() {
        //设置适配器
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        //刷新
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders();
            }
        });
        //扫码
        binding.etScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner editTextScanner, final String code, boolean isBarcodeReader) {//扫描成功回调
                // A scanned code is not checked against the loaded list. After confirmation it
                // goes straight to the scan-specific accept endpoint.
                new AlertDialog.Builder(ForkliftOrderListActivity.this)
                        .setMessage("是否接单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                acceptScannedOrder(code);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
            }
        });
    }

    //订单的详情
    private void openDetail(String code) {
        ForkliftOrderDetailActivity.start(this, code);
    }


    /**
     * 通过扫码直接接单
     */
    private void acceptScannedOrder(final String code) {
        // Sends the same arguments as acceptOrder but to a different endpoint. The returned string
        // is ignored, and success simply opens the detail page for the scanned code.
        showProgress();//显示进度条
        getDisposable()
                .add(getApiClient().acceptScannedOrder(code, employeeNumber)
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                dismissProgress();//取消等待框
                                openDetail(code);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissProgress();
                                showError(throwable);
                            }
                        })
                );
    }

    //重写Activity的onResume方法
    @Override
    public void onResume() {
        super.onResume();
        // Scanning resumes here and pauses in onPause, so scans are only handled while the screen
        // is in the foreground.
        binding.etScanner.resumeScan();
        // Clearing focus and then requesting it again puts input focus back on the scanner field
        // when the screen returns.
        binding.etScanner.clearFocus();
        binding.etScanner.requestFocus();
        // Reloading on every resume means the list reflects an order that was accepted or changed
        // while the detail page was open.
        loadOrders();
    }

    /**
     * 获取订单列表
     */
    private void loadOrders() {
        // Both callbacks dismiss the progress indicator and stop the refresh spinner. On error the
        // adapter keeps its previous data and only the error is shown.
        showProgress();
        getDisposable()
                .add(getApiClient().getForkliftAssistOrderListByAssist(employeeNumber)
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<List<ForkliftOrder>>() {
                            @Override
                            public void accept(List<ForkliftOrder> forkliftOrders) {
                                dismissProgress();
                                binding.refreshLayout.setRefreshing(false);//设置不刷新
                                adapter.setData(forkliftOrders);//加载页面数据
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissProgress();
                                binding.refreshLayout.setRefreshing(false);
                                showError(throwable);
                            }
                        })
                );
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.etScanner.pauseScan();
    }

    //接单
    private void acceptOrder(final String code) {
        // Accepts an order from a tapped row. On success it opens that order's detail page. Since
        // onResume reloads, the list is refreshed when the user comes back.
        showProgress();
        getDisposable()
                .add(getApiClient().acceptOrder(code, employeeNumber)
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                dismissProgress();
                                openDetail(code);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissProgress();
                                showError(throwable);
                            }
                        })
                );
    }

}
