package com.ixvoro.android.v6app.ui.workorder;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3, second half: the vehicle mismatch report (车辆不符提报), reached with the start command. */
public class WorkOrderOtherCarInfoTest extends WorkOrderOtherSteps {

    private void submitAndExpect(String toast) {
        device.click("submitButton");
        assertEquals(toast, device.lastToast());
    }

    @Test
    public void plateAndTruckTypeAreTickedWithPhotosAndSubmitted() {
        loggedIn("TEST01");
        open(SubmitCarInfoActivity.class, "workOrder", workOrder(9001));
        device.waitFor(300);
        // With nothing ticked, the first check fires before any other.
        submitAndExpect("请先勾选车辆不符类型，并填写相关内容");

        device.click("plateCheckBox");
        submitAndExpect("请填写实际车牌号");
        // The plate is typed on a separate screen; confirming returns here and the button then
        // shows the plate.
        device.click("plateButton");
        waitForScreen("PlateNumberActivity", 5000);
        device.type("input_view", "粤B54321").click("comfirm_btn");
        waitForScreen("SubmitCarInfoActivity", 5000);
        assertTrue(device.screen(), device.screen().contains("plateButton [Button] 粤B54321"));
        submitAndExpect("请上传实际车牌照片");
        // "+" taps the first photo grid and "+#2" the second, as pickPhoto resolves them.
        pickPhoto("+", 0);

        device.click("truckCheckBox").click("truckTypeButton");
        device.click("7.6米厢式货车");
        assertTrue(device.screen(), device.screen().contains("truckTypeButton [Button] 7.6米厢式货车"));
        submitAndExpect("请上传实际车型照片");
        pickPhoto("+#2", 1);

        device.click("submitButton");
        waitForScreen("MainActivity", 5000);
        // Submit returns to the main screen. The report holds one file id per grid, and two images
        // are stored, one for each picked photo.
        JsonObject report = server.state().table("carInfoReports").get(0);
        assertEquals("粤B54321", report.get("licensePlate").getAsString());
        assertEquals("7.6米厢式货车", report.get("truckType").getAsString());
        assertEquals(9001, report.get("workOrderId").getAsLong());
        assertEquals(2, server.state().table("images").size());
        assertEquals(1, report.getAsJsonArray("fileIdList").size());
        assertEquals(1, report.getAsJsonArray("truckTypeFileList").size());
    }

    @Test
    public void onePhotoPickedForBothPlateAndTruckTypeIsUploadedOnceAndSubmitted() {
        loggedIn("TEST01");
        open(SubmitCarInfoActivity.class, "workOrder", workOrder(9001));
        device.waitFor(300);
        device.click("plateCheckBox").click("plateButton");
        waitForScreen("PlateNumberActivity", 5000);
        device.type("input_view", "粤B54321").click("comfirm_btn");
        waitForScreen("SubmitCarInfoActivity", 5000);
        pickPhoto("+", 0);
        device.click("truckCheckBox").click("truckTypeButton").click("7.6米厢式货车");
        // Device photo 0 is picked again, so both grids hold the same picture.
        pickPhoto("+#2", 0);

        device.click("submitButton");
        waitForScreen("MainActivity", 5000);
        JsonObject report = server.state().table("carInfoReports").get(0);
        // Only one image is stored and the two id lists are equal, so the shared photo is uploaded
        // once and its id is reused.
        assertEquals(1, server.state().table("images").size());
        assertEquals(report.getAsJsonArray("fileIdList"), report.getAsJsonArray("truckTypeFileList"));
    }
}
