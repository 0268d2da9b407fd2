/*
 * Displays one forklift assist record and the work order passed in through the intent. It also
 * lets the user publish or cancel that record. The layout depends on the status: a record waiting
 * to be published shows a Code 128 barcode of its code and a publish button, while every other
 * status shows a cancel button and the assist info block. The confirmed and unconfirmed sub codes
 * each have their own list and count. Publishing and pull-to-refresh both fetch the record again
 * by work order, replace the held record and re-render it through showDetail. A confirmed cancel
 * shows a toast and closes the screen.
 */
package com.ixvoro.android.v6app.ui.forklift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.databinding.ForkliftSubCodeItemBinding;
import com.ixvoro.android.v6app.databinding.NeedForkliftDetailBinding;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.data.type.forklift.OrderStatus;
import com.ixvoro.android.v6app.data.model.forklift.ForkliftAssist;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.blankj.utilcode.util.SizeUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import io.reactivex.functions.Consumer;

//叉协单详情
public class NeedForkliftDetailActivity extends BaseActivity {

    //已确认的子单
    private SubCodeAdapter confirmedAdapter = new SubCodeAdapter();
    //未确认的子单
    private SubCodeAdapter unconfirmedAdapter = new SubCodeAdapter();
    /**
     * Holds the view binding, which is inflated in onCreate before any other method touches the
     * views.
     */
    private NeedForkliftDetailBinding binding;
    /**
     * Read by showDetail, publish and cancel. Each successful loadDetail replaces it with the
     * record the server returned.
     */
    private ForkliftAssist forkliftAssist;
    //工单对象
    private WorkOrder workOrder;

    /**
     * Both objects are put as serializable extras. Their keys must match the getSerializableExtra
     * calls in onCreate.
     */
    public static void start(Activity activity, ForkliftAssist forkliftAssist, WorkOrder workOrder) {

        //当前页与目标页
        Intent intent = new Intent(activity, NeedForkliftDetailActivity.class);
        //当前页携带参数
        intent.putExtra("forkliftAssist", forkliftAssist);//叉协单
        intent.putExtra("workOrder", workOrder);//工单对象
        activity.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        //结束当前页面
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NeedForkliftDetailBinding.inflate(getLayoutInflater());//绑定页面视图之间的关系
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("协助单查看");
        //拿到上级页面传递过来的数据
        forkliftAssist = (ForkliftAssist) getIntent().getSerializableExtra("forkliftAssist");//叉协单
        workOrder = (WorkOrder) getIntent().getSerializableExtra("workOrder");//工单对象
        // Only the assist record is checked. The return after finish keeps initView and showDetail
        // from dereferencing a null record.
        if (forkliftAssist == null) {//叉协单为空
            finish();
            return;
        }
        //单个协单－－详情页初始化
        initView();
    }

    //单个协单－－详情页初始化
    private void initView() {

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager instance
        // cannot be shared between two RecyclerViews.
        binding.rvConfirmed.setLayoutManager(new LinearLayoutManager(this));
        binding.rvConfirmed.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.rvUnconfirmed.setLayoutManager(new LinearLayoutManager(this));
        binding.rvUnconfirmed.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        binding.rvConfirmed.setAdapter(confirmedAdapter);
        binding.rvUnconfirmed.setAdapter(unconfirmedAdapter);
        //给定页面赋值
        showDetail();
        //发布协单
        binding.btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful publish the screen fetches the record again instead of
                // changing its status locally. The status and the visible buttons then come from
                // the server.
                showProgress();
                getDisposable()
                        .add(getApiClient().publishForkliftAssist(forkliftAssist.getCode())
                                .subscribeOn(getSchedulers().io())
                                .observeOn(getSchedulers().ui())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) {
                                        dismissProgress();
                                        loadDetail();//重新获取数据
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
        });
        //取消协助单(跳出取消弹出框)
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only happens after the user confirms. Dismissing the dialog leaves
                // the record untouched.
                new AlertDialog.Builder(NeedForkliftDetailActivity.this)
                        .setMessage("确定取消吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelAssist();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
            }
        });
        //刷新
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新获取数据
                loadDetail();
            }
        });
    }

    //单个协单--赋值
    private void showDetail() {
        // All four visibilities are set in both branches because showDetail runs again after every
        // reload. A record whose status changed must not keep the previous layout.
        if (forkliftAssist.getStatus() == OrderStatus.WAIT_PUBLISHED) {//待发布
            binding.btnCancel.setVisibility(View.GONE);
            binding.btnPublish.setVisibility(View.VISIBLE);
            binding.ivBarcode.setVisibility(View.VISIBLE);
            binding.layoutAssistInfo.setVisibility(View.GONE);
            try {
                //生成条形码
                Bitmap bitmap = createBarcode(forkliftAssist.getCode(), SizeUtils.dp2px(300.0F), SizeUtils.dp2px(100.0F));
                binding.ivBarcode.setImageBitmap(bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            binding.btnCancel.setVisibility(View.VISIBLE);
            binding.btnPublish.setVisibility(View.GONE);
            binding.ivBarcode.setVisibility(View.GONE);
            binding.layoutAssistInfo.setVisibility(View.VISIBLE);
        }
        binding.tvCode.setText(forkliftAssist.getCode());//单号
        // The status name, the user name and both sub code lists are read without null checks. The
        // record must carry both lists for the counts and adapters to work.
        binding.tvStatus.setText(forkliftAssist.getStatus().getName());
        binding.tvForkliftUserName.setText(forkliftAssist.getForkliftLoginUserName());
        binding.tvUnconfirmedCount.setText("未确认件数:" + forkliftAssist.getUnConfirmSubCodeList().size());
        binding.tvConfirmedCount.setText("已确认件数:" + forkliftAssist.getConfirmSubCodeList().size());
        //已确认
        confirmedAdapter.setData(forkliftAssist.getConfirmSubCodeList());
        //未确认
        unconfirmedAdapter.setData(forkliftAssist.getUnConfirmSubCodeList());
    }

    //重新获取数据
    private void loadDetail() {
        // Fetches the record by work order, not by assist code. Both callbacks stop the progress
        // indicator and the refresh spinner.
        showProgress();
        getDisposable()
                .add(getApiClient().getForkliftAssistDetail(workOrder)
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<ForkliftAssist>() {
                            @Override
                            public void accept(ForkliftAssist forkliftAssist) {
                                dismissProgress();
                                binding.refreshLayout.setRefreshing(false);//设置不刷新
                                // The outer field is named explicitly because the callback
                                // parameter has the same name and would otherwise shadow it.
                                NeedForkliftDetailActivity.this.forkliftAssist = forkliftAssist;
                                showDetail();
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

    /**
     * 取消协助单
     */
    private void cancelAssist() {
        // On success there is no reload; the screen closes after the toast. On error the screen
        // stays open with the current record.
        showProgress();
        getDisposable()
                .add(getApiClient().cancelForkliftAssist(forkliftAssist.getCode())
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                dismissProgress();
                                showToast("取消成功");
                                finish();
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

    /**
     * Encodes the code as Code 128 at the requested size, then copies the module matrix into an
     * ARGB bitmap, black for set modules and white otherwise. It throws WriterException when the
     * content cannot be encoded.
     */
    public Bitmap createBarcode(String code, int desiredWidth, int desiredHeight) throws WriterException {
        Bitmap ret;
        BitMatrix result;
        result = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, desiredWidth, desiredHeight);
        // The width and height are read back from the matrix because the encoder may return a size
        // other than the one requested. The pixel array must match the matrix, not the request.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // The pixels are laid out row by row at index y * width + x. With a width of 600, the
            // pixel at x = 5, y = 2 lands at index 1205.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride passed here equals the matrix width, which matches the row-major layout
        // filled in above.
        ret.setPixels(pixels, 0, width, 0, 0, width, height);
        return ret;
    }

    //子协单列表
    public static class SubCodeAdapter extends BaseBindingAdapter<ForkliftSubCodeItemBinding, String> {
        @Override
        protected ForkliftSubCodeItemBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ForkliftSubCodeItemBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ForkliftSubCodeItemBinding binding, int position) {
            // Each item is a plain sub code string shown as-is, with no formatting.
            String s = getItem(position);//子协单
            binding.tvSubCode.setText(s);//子协单
        }
    }

}
