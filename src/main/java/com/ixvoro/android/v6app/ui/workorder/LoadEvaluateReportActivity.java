/*
 * Shows one loading-quality evaluation report at a time from a serialized
 * LoadEvaluateSearchReport, picked by the index extra. bindReport fills in the header fields and
 * adds one row per evaluation item. It then sets the overall grade image and the finish photo, and
 * wires the next button. Stepping forward starts a fresh instance of this activity with the same
 * report set and index + 1, then finishes the current one, so only one report screen is on the
 * stack at a time. On the last report the button sends the ids of every report in the set with
 * evaluateReport, and the screen closes when that succeeds.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.databinding.LoadEvaluateReportBinding;
import com.ixvoro.android.v6app.data.net.model.EvaluateItem;
import com.ixvoro.android.v6app.data.remote.model.EvaluateSearchReport;
import com.ixvoro.android.v6app.data.remote.model.LoadEvaluateSearchReport;
import com.ixvoro.android.v6app.data.net.model.LoadInfo;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.ixvoro.android.v6app.ui.image.ImagePreviewBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;

public class LoadEvaluateReportActivity extends BaseActivity {

    private LoadEvaluateReportBinding binding;

    /**
     * The whole report set received through the intent; it is passed on unchanged to the next
     * screen, so each step serializes every report again.
     */
    private LoadEvaluateSearchReport loadInfo;
    /**
     * Zero-based position of the report being shown; stays -1 when the index extra is absent.
     */
    private int index = -1;

    /**
     * Precondition: loadInfo is non-null and index lies in 0..size-1 of its report list, otherwise
     * get throws. It is called once from onCreate, so the item containers are filled only once per
     * instance.
     */
    private void bindReport() {
        final List<EvaluateSearchReport> evaluateSearchReportInfos = loadInfo.getEvaluateSearchReportInfos();
        EvaluateSearchReport evaluateSearchReport = evaluateSearchReportInfos.get(index);
        // On the last report the button reads 完毕 and submits; otherwise it reads 下一个 and advances.
        // With 3 reports, index 2 gives 2 + 1 == 3, so it is the last one.
        if (index + 1 == evaluateSearchReportInfos.size()) {
            binding.nextButton.setText("完毕");
        } else {
            binding.nextButton.setText("下一个");
        }

        // index + 1 is added as ints before the string join, so index 0 of 3 reports shows 1/3.
        binding.indexText.setText(index + 1 + "/" + evaluateSearchReportInfos.size());

        // This local shadows the loadInfo field for the rest of the method, which is why the
        // next-button handler reaches the field through LoadEvaluateReportActivity.this. When it
        // is null the header fields keep their layout defaults.
        LoadInfo loadInfo = evaluateSearchReport.getLoadInfo();
        if (loadInfo != null) {
            // Plate and trailer plate, and further down main and sub counts, are each shown as one
            // slash-separated pair; weight gets a t suffix.
            binding.plateText.setText(loadInfo.getLicensePlate() + "/" + loadInfo.getTrailerLicensePlate());
            binding.routeText.setText(loadInfo.getRoute());
            binding.portCodeText.setText(loadInfo.getTruckPortCode());
            binding.workGroupText.setText(loadInfo.getWorkGroupName());
            binding.countText.setText(loadInfo.getMainCount() + "/" + loadInfo.getSubCount());
            binding.weightText.setText(loadInfo.getWeight() + "t");
            binding.loadRateText.setText(loadInfo.getLoadRate());
        }

        final List<EvaluateItem> evaluateList = evaluateSearchReport.getEvaluateList();
        final List<EvaluateItem> evaluateList2 = evaluateSearchReport.getEvaluateList2();

        // Every item of the first list is shown. It gets the check icon when its itemResult is
        // exactly the string true, and the cross icon for anything else, including null.
        if (evaluateList != null) {
            for (EvaluateItem evaluateItem : evaluateList) {
                View view = getLayoutInflater().inflate(R.layout.item_load_evaluate_report, null);
                TextView textView = view.findViewById(R.id.tvInfo);
                ImageView checkResultImage = view.findViewById(R.id.ivCheckResult);
                checkResultImage.setImageResource("true".equals(evaluateItem.getItemResult()) ? R.drawable.ic_duigou : R.drawable.ic_chahao);
                textView.setText(evaluateItem.getItemName());
                binding.evaluateContainer.addView(view);
            }
        }

        // When the second list is null its section is neither filled nor hidden.
        if (evaluateList2 != null) {
            // Only items that did not pass are listed; the section is hidden when there are none
            int count = 0;
            for (EvaluateItem evaluateItem : evaluateList2) {
                if ("true".equals(evaluateItem.getItemResult())) {
                    continue;
                }
                View view = getLayoutInflater().inflate(R.layout.item_load_evaluate_report, null);
                TextView textView = view.findViewById(R.id.tvInfo);
                ImageView checkResultImage = view.findViewById(R.id.ivCheckResult);
                // Passing items were skipped above, so this always resolves to the cross icon.
                checkResultImage.setImageResource("true".equals(evaluateItem.getItemResult()) ? R.drawable.ic_duigou : R.drawable.ic_chahao);
                textView.setText(evaluateItem.getItemName());
                binding.subContainer.addView(view);
                count++;
            }
            if (count == 0) {
                binding.subTitleView.setVisibility(View.GONE);
                binding.subContainer.setVisibility(View.GONE);
            }
        }

        // Grades 1, 2 and 3 each pick their own drawable; any other value leaves resultImage as
        // the layout set it.
        if (evaluateSearchReport.getResult() == 1) {
            binding.resultImage.setImageResource(R.drawable.ic_you);
        } else if (evaluateSearchReport.getResult() == 2) {
            binding.resultImage.setImageResource(R.drawable.ic_liang);
        } else if (evaluateSearchReport.getResult() == 3) {
            binding.resultImage.setImageResource(R.drawable.ic_cha);
        }

        final String finishUrl = evaluateSearchReport.getFinishUrl();
        // With a null URL, neither the image nor its tap-to-preview handler is set up.
        if (finishUrl != null) {
            Glide.with(this)
                    .load(finishUrl)
                    .placeholder(R.drawable.ic_noimg)
                    .error(R.drawable.ic_noimg)
                    .dontAnimate()
                    .into(binding.finishImage);
            binding.finishImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a one-image preview of the finish photo at position 0, with deletion
                    // turned off.
                    ImagePreviewBuilder previewBuilder = new ImagePreviewBuilder();
                    previewBuilder.setImageList(Collections.singletonList(finishUrl));
                    previewBuilder.setPosition(0);
                    previewBuilder.setShowDeleteButton(false);
                    previewBuilder.show(LoadEvaluateReportActivity.this);
                }
            });
        }

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same last-report test as the button label, so the label always matches
                // what a tap does.
                if (index + 1 == evaluateSearchReportInfos.size()) {
                    showProgress();
                    // Ids are collected from every report in the set, not only the one shown, so
                    // the whole set goes out in one evaluateReport call.
                    List<String> ids = new ArrayList<>();
                    for (EvaluateSearchReport searchReport : evaluateSearchReportInfos) {
                        ids.add(searchReport.getId());
                    }
                    // The subscription is kept in disposables(). The screen closes only after
                    // success; a failure shows the error and keeps the screen open for another
                    // tap.
                    getDisposable().add(
                            getApiClient().evaluateReport(ids)
                                    .subscribeOn(getSchedulers().io())
                                    .observeOn(getSchedulers().ui())
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) {
                                            dismissProgress();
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
                } else {
                    // Opens the next report before finishing this one, so going back from any
                    // report does not return to earlier ones.
                    start(LoadEvaluateReportActivity.this, LoadEvaluateReportActivity.this.loadInfo, index + 1);
                    finish();
                }
            }
        });
    }

    /**
     * Packs the whole report set and the zero-based position into the intent and starts the screen
     * with request code 113.
     */
    public static void start(Activity activity, LoadEvaluateSearchReport loadInfo, int position) {
        Intent intent = new Intent(activity, LoadEvaluateReportActivity.class);
        intent.putExtra("loadEvaluateSearchReportInfo", loadInfo);
        intent.putExtra("index", position);
        activity.startActivityForResult(intent, 113);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same exit confirmation as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It asks for confirmation: cancel just dismisses,
        // confirm finishes, and the dialog cannot be dismissed by tapping outside it or pressing
        // back.
        new AlertDialog.Builder(this)
                .setMessage("确认退出?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoadEvaluateReportBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("装载质量报告");

        loadInfo = (LoadEvaluateSearchReport) getIntent().getSerializableExtra("loadEvaluateSearchReportInfo");
        // Defaults to -1 when the extra is missing, which bindReport cannot index.
        index = getIntent().getIntExtra("index", -1);

        // Without the report set the screen stays open with an unfilled layout and no next-button
        // handler.
        if (loadInfo == null) {
            return;
        }

        bindReport();
    }
}
