/*
 * Shows one wrong-direction order passed in through the intent and lets the user confirm or close
 * it on the server. start parcels the order under the detail key, and bindDetail reads it back,
 * fills the text fields and wires both buttons. Confirm sends its request directly. Close first
 * goes through CloseClickListener's dialog and then CloseConfirmListener, which calls doClose. A
 * successful request of either kind shows a toast and finishes, returning to the list screen,
 * which reloads in onResume.
 */
package com.ixvoro.android.v6app.ui.move;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.databinding.ActivityMoveWrongDirectionDetailBinding;
import com.ixvoro.android.v6app.data.net.model.OperationResult;
import com.ixvoro.android.v6app.data.net.model.WrongDirectionOrder;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import java.util.Date;

import io.reactivex.functions.Consumer;

public class MoveWrongDirectionDetailActivity extends BaseActivity {

    private ActivityMoveWrongDirectionDetailBinding binding;

    private void bindDetail() {

        // The key must match the one written by start.
        final WrongDirectionOrder order = getIntent().getParcelableExtra("detail");
        // Without an order there is nothing to show or act on, so the screen closes before
        // touching any field.
        if (order == null) {
            finish();
            return;
        }

        binding.cargoIdText.setText(order.cargoId);
        binding.loadCodeText.setText(order.loadCode);
        binding.routeText.setText(order.route);
        binding.putAreaText.setText(order.putArea);
        binding.submitPersonText.setText(order.submitPerson);
        binding.postCenterNameText.setText(order.postCenterName);
        binding.amountText.setText(order.amount);

        getApiClient().findSiteSortCode(order.postCenterCode);
        // A missing cargo area code is shown as a dash instead of leaving the field blank.
        if (order.cargoAreaCode == null) {
            binding.cargoAreaCodeText.setText("-");
        } else {
            binding.cargoAreaCodeText.setText(order.cargoAreaCode);
        }

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the order id, the signed-in user's name and the current
                // device time.
                showProgress();
                getDisposable().add(
                        getApiClient().confirmWrongDirection(order.id, UserPrefs.getUserName(), new Date())
                                .subscribeOn(getSchedulers().io())
                                .observeOn(getSchedulers().ui())
                                .subscribe(
                                        new Consumer<OperationResult>() {
                                            @Override
                                            public void accept(OperationResult operationResult) {
                                                // The screen finishes only on success; on error it
                                                // stays open so the user can try again.
                                                dismissProgress();
                                                showToast(R.string.text_complete_success);
                                                finish();
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                dismissProgress();
                                                throwable.printStackTrace();
                                                showError(throwable);
                                            }
                                        }
                                )
                );
            }
        });

        // Close goes through a confirmation dialog, so the listener keeps this activity and the
        // order for the later doClose call.
        binding.closeButton.setOnClickListener(new CloseClickListener(this, order));
    }



    /**
     * Package-private so that CloseConfirmListener in this package can call it. It follows the
     * same pattern as the confirm request but calls closeWrongDirection and shows the close
     * success message.
     */
    final void doClose(WrongDirectionOrder order) {
        showProgress();
        getDisposable().add(
                getApiClient().closeWrongDirection(order.id, UserPrefs.getUserName(), new Date())
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(
                                new Consumer<OperationResult>() {
                                    @Override
                                    public void accept(OperationResult operationResult) {
                                        dismissProgress();
                                        showToast(R.string.text_close_success);
                                        finish();
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dismissProgress();
                                        throwable.printStackTrace();
                                        showError(throwable);
                                    }
                                }
                        )
        );
    }

    /**
     * The order travels as a Parcelable extra, which bindDetail reads back with getParcelableExtra
     * under the same key.
     */
    public static void start(Context context, WrongDirectionOrder order) {
        Intent intent = new Intent(context, MoveWrongDirectionDetailActivity.class);
        intent.putExtra("detail", order);
        context.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMoveWrongDirectionDetailBinding.inflate(getLayoutInflater());

        getLifecycleHelper().inject(this);

        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.text_wrong_direction_detail);

        // bindDetail runs last because it writes into the binding's views and may call finish.
        bindDetail();
    }

}
