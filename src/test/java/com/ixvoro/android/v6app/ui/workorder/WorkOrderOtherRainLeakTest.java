/*
 * Takes the rain-leak check screen through its validation order and checks the stored check. The
 * screen is started with CHECK_ITEMS: two items, the first with photoNum 1 and the second with
 * photoNum 0. Each submitAndExpect shows the next missing input: an answer for each item, the roof
 * photo, the photo with the plate, then the whole-van photo. Only after all of these does submit
 * reach the server and return to the work-order menu.
 */
package com.ixvoro.android.v6app.ui.workorder;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.data.net.model.RainLeakResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 3, first half: the rain-leak check (车辆漏雨检查), reached with the start command. */
public class WorkOrderOtherRainLeakTest extends WorkOrderOtherSteps {

    private static final String CHECK_ITEMS = "{\"licensePlate\":\"粤B12345\",\"checkItemList\":["
            + "{\"id\":1,\"itemName\":\"车厢顶部\",\"itemOrder\":1,\"itemResult1\":\"无漏雨\",\"itemResult2\":\"有漏雨\",\"photoNum\":1},"
            + "{\"id\":2,\"itemName\":\"车门密封\",\"itemOrder\":2,\"itemResult1\":\"密封良好\",\"itemResult2\":\"密封损坏\",\"photoNum\":0}]}";

    private void submitAndExpect(String toast) {
        device.click("submitButton");
        assertEquals(toast, device.lastToast());
    }

    @Test
    public void itemsAreAnsweredPhotosUploadedAndTheCheckSubmitted() {
        loggedIn("TEST01");
        open(LeakingRainCheckActivity.class, "work_order", workOrder(9001), "rainLeakResult", fromJson(CHECK_ITEMS, RainLeakResult.class));
        assertEquals("车辆漏雨检查-粤B12345", ((AppCompatActivity) device.activity()).getSupportActionBar().getTitle().toString());
        submitAndExpect("请选择车厢顶部选项");

        // The second item gets its second option, 密封损坏, and is stored as chosen.
        device.click("无漏雨").click("密封损坏");
        submitAndExpect("请上传车厢顶部图片");
        // the camera is asked for at the first "+": the user allows it and taps again
        device.click("+");
        assertEquals("请先打开拍照权限，拍照后再进行操作", device.lastToast());
        pickPhoto("+", 0);
        // The photo is uploaded as soon as it is picked, before submit.
        assertEquals(1, server.state().table("photos").size());
        submitAndExpect("请上传含车牌的车厢照");
        // Device photos 1 and 2 fill the next two required photos, in the order the toasts ask for
        // them.
        pickPhoto("+", 1);
        submitAndExpect("请上传整体车厢照片");
        pickPhoto("+", 2);

        device.click("submitButton");
        waitForScreen("WorkOrderMenuActivity", 5000);
        JsonObject check = server.state().table("rainLeakChecks").get(0);
        assertEquals(9001, check.get("workOrderId").getAsLong());
        JsonObject roof = check.getAsJsonArray("checkResultList").get(0).getAsJsonObject();
        assertEquals("无漏雨", roof.get("itemResult").getAsString());
        assertEquals(server.state().table("photos").get(0).get("id").getAsString(), roof.getAsJsonArray("photos").get(0).getAsString());
        assertEquals("密封损坏", check.getAsJsonArray("checkResultList").get(1).getAsJsonObject().get("itemResult").getAsString());
        // Server photo rows follow the picking order: the first id belongs to the roof item and
        // the third is stored as wholeVanPhotoUuid.
        assertEquals(server.state().table("photos").get(2).get("id").getAsString(), check.get("wholeVanPhotoUuid").getAsString());
    }
}
