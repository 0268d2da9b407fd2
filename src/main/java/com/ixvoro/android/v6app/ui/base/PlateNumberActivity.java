/*
 * Screen for entering a plate number with a pop-up keyboard and returning it to the caller. start
 * opens it for a result, onCreate binds the views and attaches the keyboard to the input view, and
 * onResume focuses the first field. The confirm button puts the number in the result Intent under
 * "EXTRA_PLATE_NUMBER" and finishes with RESULT_OK. Toolbar up navigation ends the screen like the
 * back key, without that result.
 */
package com.ixvoro.android.v6app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

/**
 * 输入车牌界面
 */
public class PlateNumberActivity extends TopBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.input_view)
    InputView mInputView;

    private PopupKeyboard keyboardController;

    /**
     * Needs mToolbar and mInputView bound, so it runs after ButterKnife.bind; the keyboard is set
     * to show its OK key.
     */
    private void initKeyboard() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("输入车牌号");
        keyboardController = new PopupKeyboard(this);

        keyboardController.attach(mInputView, this);
        keyboardController.getKeyboardEngine().setHideOKKey(false);
        keyboardController.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onCompleted(String number, boolean isCompleted) {
                // Completion only dismisses the keyboard; the number goes back only when the
                // confirm button is pressed.
                keyboardController.dismiss(getCurrentActivity());
            }

            @Override
            public void onChanged(String number, boolean isSelected) {
                // The keyboard is also dismissed when the change callback reports a selection.
                if (isSelected) {
                    keyboardController.dismiss(getCurrentActivity());
                }
            }
        });
    }

    /**
     * The caller gets the plate in onActivityResult under this requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PlateNumberActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.act_plate_number);
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        initKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves input to the first character field each time the screen returns to the foreground.
        mInputView.performFirstFieldView();
    }

    @OnClick(R.id.comfirm_btn)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_PLATE_NUMBER", mInputView.getNumber());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back and returns true to show it was handled.
        onBackPressed();
        return true;
    }
}
