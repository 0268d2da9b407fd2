/*
 * Shows a load-quality evaluation screen for a work order, driven by the LoadEvaluateSearchInfo
 * passed in the intent. The screen has vehicle and load details, read-only screenshots, and one
 * radio group per evaluation item. Rows and labels switch on workOrder.isLoad(). Each radio button
 * writes its option text into its EvaluateItem, and submit sends the screenshot urls together with
 * that same item list. The caller, started with request code 113, gets RESULT_OK after submit
 * whether the call succeeds or fails, while back asks for confirmation before finishing.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentTransaction;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.databinding.ActivityLoadEvaluateBinding;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.data.net.model.EvaluateItem;
import com.ixvoro.android.v6app.data.net.model.LoadEvaluateSearchInfo;
import com.ixvoro.android.v6app.data.net.model.LoadInfo;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.ixvoro.android.v6app.ui.base.widgets.MyRadioGroup;
import com.ixvoro.android.v6app.ui.image.PhotoPickerFragment;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

public class LoadEvaluateActivity extends BaseActivity {
    private ActivityLoadEvaluateBinding binding;
    private WorkOrder workOrder;
    private LoadEvaluateSearchInfo searchInfo;
    private PhotoPickerFragment photoFragment;


    /**
     * Started for a result with request code 113. Only the submit path sets RESULT_OK; finishing
     * through back leaves the activity's default result code.
     */
    public static void start(Activity activity, WorkOrder workOrder, LoadEvaluateSearchInfo searchInfo) {
        Intent intent = new Intent(activity, LoadEvaluateActivity.class);
        intent.putExtra("work_order", workOrder);
        intent.putExtra("loadEvaluateSearchInfo", searchInfo);
        activity.startActivityForResult(intent, 113);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoadEvaluateBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        workOrder = (WorkOrder) getIntent().getSerializableExtra("work_order");
        searchInfo = (LoadEvaluateSearchInfo) getIntent().getSerializableExtra("loadEvaluateSearchInfo");

        // Both extras are required, since the title, the labels and every row are derived from
        // them.
        if (workOrder == null || searchInfo == null) {
            finish();
            return;
        }

        getSupportActionBar().setTitle("装载质量评价-" + getActionLabel());
        bindViews();
    }


    /**
     * Returns one of two action words, which is prefixed or appended to the title, the section
     * labels and the screenshot button.
     */
    private String getActionLabel() {
        if (workOrder.isLoad()) {
            return "装车";
        } else {
            return "卸车";
        }
    }


    private void bindViews() {
        // A load order hides the load-weight row and the plan count. Other orders hide the load
        // row and the load rate, and retitle the evaluation section.
        if (workOrder.isLoad()) {
            binding.loadWeightRow.setVisibility(View.GONE);
            binding.planCountView.setVisibility(View.GONE);

            binding.ticketLabel.setText("装载票/件：");
            binding.weightLabel.setText("装载重量：");
        } else {
            binding.loadRow.setVisibility(View.GONE);
            binding.loadRateView.setVisibility(View.GONE);

            binding.ticketLabel.setText("卸车票/件：");
            binding.weightLabel.setText("卸车重量：");
            binding.evaluationTitle.setText("装车评价（该评价针对上一站，必选）");
        }

        binding.infoLabel.setText(getActionLabel() + "信息");
        binding.teamLabel.setText(getActionLabel() + "班组：");
        binding.screenshotButton.setText(getActionLabel() + "截图");

        LoadInfo info = searchInfo.getLoadInfo();
        // If there is no LoadInfo, all detail fields keep their layout defaults.
        if (info != null) {
            binding.plateText.setText(info.getLicensePlate() + "/" + info.getTrailerLicensePlate());
            binding.routeText.setText(info.getRoute());
            binding.truckPortText.setText(info.getTruckPortCode());
            binding.workGroupText.setText(info.getWorkGroupName());

            binding.planCountView.setText(info.getPlanMainCount() + "/" + info.getPlanSubCount());
            binding.countText.setText(info.getMainCount() + "/" + info.getSubCount());

            binding.weightText.setText(info.getWeight() + "t");
            binding.loadRateView.setText(info.getLoadRate());
        }

        final List<String> urls = searchInfo.getUrls();
        // With at least one url, a non-editable PhotoPickerFragment holding up to 9 photos
        // replaces whatever is in the R.id.photo container. With a null or empty list, only the
        // empty view is shown.
        if (urls != null && !urls.isEmpty()) {
            binding.photoEmptyView.setVisibility(View.GONE);
            photoFragment = new PhotoPickerFragment();
            photoFragment.setMaxCount(9);
            photoFragment.setData(urls);
            photoFragment.setEditable(false);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.photo, photoFragment);
            transaction.commit();

        } else {
            binding.photoEmptyView.setVisibility(View.VISIBLE);
        }

        final List<EvaluateItem> evaluateItemList = searchInfo.getEvaluateItemList();
        if (evaluateItemList != null) {
            for (final EvaluateItem item : evaluateItemList) {
                List<String> itemResultList = item.getItemResultList();
                // A null option list skips rendering of this item only, and the item is not
                // checked on submit.
                if (itemResultList == null) {
                    continue;
                }

                View itemView = getLayoutInflater().inflate(R.layout.item_load_evaluate, null);
                TextView tvInfo = itemView.findViewById(R.id.tvInfo);
                final MyRadioGroup rgChoose = itemView.findViewById(R.id.rgChoose);

                tvInfo.setText(item.getItemName());

                // Adds one radio button per option, in list order.
                for (final String resultOption : itemResultList) {
                    RadioButton radioButton = new AppCompatRadioButton(getCurrentActivity());
                    radioButton.setText(resultOption);
                    rgChoose.addView(radioButton);

                    // Only a check records a result; an uncheck clears nothing. The item therefore
                    // keeps the text of the most recently checked option.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked)
                                item.setItemResult(resultOption);
                        }
                    });
                }

                binding.evaluateContainer.addView(itemView);
            }
        }

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is checked if evaluateItemList was null. Every item shown above must
                // have a result.
                if (evaluateItemList != null) for (EvaluateItem item : evaluateItemList) {
                    if (item.getItemResultList() != null && item.getItemResult() == null) {
                        ToastUtils.showShort("请先完成评价再进行报竣");
                        return;
                    }
                }

                showProgress();
                // Sends the urls exactly as received, which may be null or empty, together with
                // the full item list. That list includes skipped items, which still have no
                // result.
                getDisposable().add(getApiClient().submitLoadEvaluate(workOrder.getServerWorkOrderId(), urls, evaluateItemList)
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object args) {
                                dismissProgress();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable args) {
                                dismissProgress();
                                // Shows the error with a fallback message before the screen closes
                                // the same way as on success.
                                showError(args, "装载质量评价保存接口调用失败，请重试");

                                // 保存失败也按成功返回
                                setResult(RESULT_OK);
                                finish();
                            }
                        }));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and up both lead here. The dialog cannot be dismissed by tapping outside it:
        // confirm finishes without setting a result, and cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("退出后需重新报竣，确认退出?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).create().show();
    }
}
