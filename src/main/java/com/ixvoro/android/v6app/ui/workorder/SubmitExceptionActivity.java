/*
 * Reports a problem cargo record that arrives as a JSON extra, along with a change-order flag and
 * an optional sub-order code. In normal mode the user picks a problem type and scans a code, and
 * each scan is reduced to its sub-order code. In change-order mode the weight-change option is
 * fixed, the passed code is shown, and submit runs automatically without asking for confirmation.
 * submit checks the code for the OTHERS type, stamps the submitter from UserPrefs and sends the
 * record through ProblemCargoClient. callStatusChanged closes the screen after a successful
 * upload.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v5.v5comm.Views.BlockingDialog;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.ProblemCargoRecord;
import com.ixvoro.android.v6app.goto_.const_.sync.ProblemCargoClient;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.ProblemType;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.util.Date;

import com.ixvoro.android.v6app.ui.base.LoadingDialog;
import app.util.DialogUtils;
import app.util.JsonUtils;

/**
 * 提报问题件
 */
public class SubmitExceptionActivity extends TopBarActivity implements StatusCallback, View.OnClickListener {

    private Context context;
    /**
     * 问题件类型
     */
    private RadioGroup problemTypeGroup;
    /**
     * 货号（细单号）
     */
    private EditTextScanner scanInput;
    /**
     * 车扫码号
     */
    private TextView truckScanText;
    /**
     * 线路
     */
    private TextView routeText;
    /**
     * 上传按钮
     */
    private Button submitButton;
    /**
     * 取消按钮
     */
    private Button cancelButton;

    /**
     * 问题件记录
     */
    private ProblemCargoRecord problemCargo;

    //是否是改单提交
    private boolean changeOrder;

    /**
     * Read from the SUB_ORDER_CODE extra, which start sets only for a non-blank code, so it may be
     * null.
     */
    private String subOrderCode;

    /**
     * 获取货号，改单提交时直接使用传入的细单号
     * @return 货号
     */
    private String getCargoCode() {
        // In change-order mode the passed code is used even though the scan input is disabled.
        return changeOrder ? subOrderCode : scanInput.getText().toString().trim();
    }

    /**
     * Relies on problemCargo and changeOrder, so onCreate must set both before calling this.
     */
    private void initViews() {
        setTitle("提报问题件");

        problemTypeGroup = (RadioGroup) findViewById(R.id.radio_group_problem_cargo_type);
        scanInput = (EditTextScanner) findViewById(R.id.activity_submit_exception_edit_text_scanner_scan_code);
        truckScanText = (TextView) findViewById(R.id.activity_submit_exception_text_view_truck_scan_code);
        routeText = (TextView) findViewById(R.id.activity_submit_exception_text_view_route);
        submitButton = (Button) findViewById(R.id.activity_submit_exception_button_submit);
        cancelButton = (Button) findViewById(R.id.activity_submit_exception_button_cancel);

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        scanInput.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner view, String message, boolean newScan) {
                // Line breaks are trimmed, the code type is identified, and the sub-order code is
                // extracted using that type; the result replaces the typed text.
                String code = DialogUtils.trimLineBreaks(message);
                String formattedCode = WorkOrderHelper.extractSubOrderCode(code, WorkOrderHelper.identifyCodeType(code));
                scanInput.setText(formattedCode);
            }
        });

        if (changeOrder) {
            RadioButton radioOthers = (RadioButton) findViewById(R.id.radio_others);
            RadioButton radioNoTitle = (RadioButton) findViewById(R.id.radio_no_title);
            RadioButton radioWeightChangeOrder = (RadioButton) findViewById(R.id.radio_weight_change_order);

            //彻底禁用其他单选钮按键事件
            radioOthers.setEnabled(false);
            radioNoTitle.setEnabled(false);

            // This branch registers no check-change listener, so updateCargoTypeSelection does not
            // run here and setChangeOrderFlag is not called. The flag keeps whatever value the
            // deserialized record carries.
            radioWeightChangeOrder.setChecked(true);

            problemCargo.setProblemCargoType(ProblemType.OTHERS);

            scanInput.setEnabled(false);
            scanInput.clearInput();

            if (!CodeMatcher.isBlank(subOrderCode)) {
                scanInput.setText(subOrderCode);
            }
        } else {
            problemTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    updateCargoTypeSelection();
                }
            });

            // Applies the initially checked option once, since the listener only fires on later
            // changes.
            updateCargoTypeSelection();
        }

        truckScanText.setText(problemCargo.getTruckScanCode());
        routeText.setText(problemCargo.getRoute());

        // Posting to the Handler defers submit until onCreate has returned and the views are in
        // place.
        if (changeOrder) {
            //自动提交
            (new Handler()).post(new Runnable() {
                @Override
                public void run() {
                    submit();
                }
            });
        }
    }

    /**
     * 切换问题件类型的显示
     */
    private void updateCargoTypeSelection() {
        // The flag is reset to 0 before the switch. The weight-change case has no break, so it
        // sets the flag to 1 and then falls into the others case, which enables the scan input. No
        // title sets NO_TITLE and clears and disables the input. With nothing checked (-1), only
        // the flag reset happens.
        int checkedId = problemTypeGroup.getCheckedRadioButtonId();
        problemCargo.setChangeOrderFlag(0);
        switch (checkedId) {
            case R.id.radio_weight_change_order:
                problemCargo.setProblemCargoType(ProblemType.OTHERS);
                problemCargo.setChangeOrderFlag(1);
            case R.id.radio_others:
                problemCargo.setProblemCargoType(ProblemType.OTHERS);
                scanInput.setEnabled(true);
                scanInput.requestFocus();
                scanInput.hideSoftInput();
                break;
            case R.id.radio_no_title:
                problemCargo.setProblemCargoType(ProblemType.NO_TITLE);
                scanInput.setEnabled(false);
                scanInput.clearInput();
                break;
        }
    }

    /**
     * 打开新建提报问题件界面
     * @param context    上下文
     * @param problemCargo 问题件记录
     * @param changeOrder  改单提交
     * @param subOrderCode 细单号
     */
    public static void start(Activity context, ProblemCargoRecord problemCargo, boolean changeOrder, String subOrderCode) {
        // A null record opens nothing.
        if (problemCargo == null) {
            return;
        }
        Intent intent = new Intent(context, SubmitExceptionActivity.class);
        // Sent as JSON; onCreate closes the screen if it cannot be read back.
        intent.putExtra("problemCargo", JsonUtils.toJson(problemCargo));
        intent.putExtra("IS_CHANGE_ORDER", changeOrder);

        if (!CodeMatcher.isBlank(subOrderCode)) {
            intent.putExtra("SUB_ORDER_CODE", subOrderCode);
        }

        context.startActivity(intent);
    }

    /**
     * 提交问题件
     */
    private void submit() {
        // Only the OTHERS type needs a cargo code; NO_TITLE records skip these checks.
        if (ProblemType.OTHERS.equals(problemCargo.getProblemCargoType())) {
            String code = getCargoCode();

            if ((code == null) || (code.length() == 0)) {
                LoadingDialog.dismiss();

                Toast.makeText(context, R.string.no_cargo_id_alert, Toast.LENGTH_SHORT).show();
                return;
            }

            OrderType type = WorkOrderHelper.identifyCodeType(code);
            // Only a 14-digit sub-order code is accepted, as identified by WorkOrderHelper.
            if (!OrderType.SUB_ORDER_14.equals(type)) {
                LoadingDialog.dismiss();

                Toast.makeText(context, R.string.wrong_code_type, Toast.LENGTH_SHORT).show();
                return;
            }

            problemCargo.setCargoId(code);
        }

        problemCargo.setSubmitPerson(UserPrefs.getUserNameCn());
        problemCargo.setSubmitCenterCode(UserPrefs.getUserSiteCode());
        problemCargo.setSubmitCenterName(UserPrefs.getUserSiteName());
        problemCargo.setSubmitTime(new Date());

        // Asks for confirmation only outside change-order mode; any return value other than -1
        // stops the submission.
        if (!changeOrder) {
            if (BlockingDialog.showBlockingDialog("是否提交？", context) != -1) {
                return;
            }
        }

        LoadingDialog.show(context, "数据上传中...");

        ProblemCargoClient client = new ProblemCargoClient();
        // The tag passed here is the one callStatusChanged matches to close the screen.
        client.submitProblemCargo(context, this, "submitProblemCargo", problemCargo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set before super.onCreate, ahead of any use of it.
        context = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_exception);

        // A missing or unparseable record closes the screen before any view is set up.
        String jsonProblem = getIntent().getStringExtra("problemCargo");
        if (jsonProblem == null) {
            finish();
            return;
        }

        problemCargo = JsonUtils.fromJsonClass(jsonProblem, ProblemCargoRecord.class);
        if (problemCargo == null) {
            finish();
            return;
        }

        changeOrder = getIntent().getBooleanExtra("IS_CHANGE_ORDER", false);
        subOrderCode = getIntent().getStringExtra("SUB_ORDER_CODE");

        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanInput != null) {
            scanInput.hideSoftInput();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_submit_exception_button_cancel:
                finish();
                break;
            case R.id.activity_submit_exception_button_submit:
                submit();
                break;
        }
    }

    @Override
    public void callStatusChanged(Boolean success, String mesg, Object data, String tag) {
        // A non-empty message ends handling after the toast, whatever success is, so the screen
        // closes only on success with an empty message.
        if (!isAlive()) {
            return;
        }

        LoadingDialog.dismiss();
        if (!TextUtils.isEmpty(mesg)) {
            Toast.makeText(this, mesg, Toast.LENGTH_LONG).show();
            return;
        }

        if (!success) {
            return;
        }

        if ("submitProblemCargo".equals(tag)) {
            Toast.makeText(context, R.string.upload_success, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
