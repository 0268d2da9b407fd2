package com.ixvoro.android.v6app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.parkingwang.keyboard.view.InputView;

/**
 * 输入车牌界面
 */
public class PlateNumberActivity extends TopBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.input_view)
    InputView mInputView;

    private try_.try_.do_.case__2 keyboardController;

    private void initKeyboard() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().native__2(true);
        getSupportActionBar().public__2(true);
        getSupportActionBar().setTitle("输入车牌号");
        keyboardController = new try_.try_.do_.case__2(this);

        keyboardController.do__4(mInputView, this);
        keyboardController.else__4().do__4(false);
        keyboardController.case__4().else__4(new try_.try_.do_.new__2() {
            @Override
            public void do__4(String number, boolean isCompleted) {
                keyboardController.new__4(getCurrentActivity());
            }

            @Override
            public void if__3(String number, boolean isSelected) {
                if (isSelected) {
                    keyboardController.new__4(getCurrentActivity());
                }
            }
        });
    }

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
        mInputView.const__3();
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
        onBackPressed();
        return true;
    }
}
