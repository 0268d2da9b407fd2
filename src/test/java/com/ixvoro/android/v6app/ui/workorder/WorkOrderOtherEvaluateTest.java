package com.ixvoro.android.v6app.ui.workorder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.data.net.model.LoadEvaluateSearchInfo;
import com.ixvoro.android.v6app.data.remote.model.LoadEvaluateSearchReport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: the load quality evaluation (装载质量评价) and its reports (装载质量报告), reached with the start command. */
public class WorkOrderOtherEvaluateTest extends WorkOrderOtherSteps {

    /**
     * Plan counts 4 and 6 should show as 4/6. urls is empty, and the screen is expected to show
     * 暂无截图.
     */
    private static final String EVALUATION = "{\"loadInfo\":{\"licensePlate\":\"京A54321\",\"trailerLicensePlate\":\"京A5432挂\","
            + "\"route\":\"华北分拨中心-华南分拨中心\",\"truckPortCode\":\"A03\",\"workGroupName\":\"装卸一组\",\"planMainCount\":4,"
            + "\"planSubCount\":6,\"mainCount\":3,\"subCount\":5,\"weight\":28.5,\"loadRate\":\"85%\"},\"urls\":[],"
            + "\"evaluateItemList\":[{\"itemName\":\"装车是否整齐\",\"itemResultList\":[\"整齐\",\"不整齐\"]},"
            + "{\"itemName\":\"货物是否破损\",\"itemResultList\":[\"无破损\",\"有破损\"]}]}";

    @Test
    public void everyItemMustBeAnsweredBeforeTheEvaluationIsSubmitted() {
        loggedIn("TEST01");
        open(LoadEvaluateActivity.class, "work_order", workOrder(9002), "loadEvaluateSearchInfo",
                fromJson(EVALUATION, LoadEvaluateSearchInfo.class));
        assertEquals("装载质量评价-卸车", ((AppCompatActivity) device.activity()).getSupportActionBar().getTitle().toString());
        String screen = device.screen();
        assertTrue(screen, screen.contains("京A54321/京A5432挂") && screen.contains("4/6") && screen.contains("暂无截图"));

        // Answering only the first item is not enough: submit shows the toast and nothing reaches
        // loadEvaluates.
        device.click("不整齐").click("submitButton");
        assertEquals("请先完成评价再进行报竣", device.lastToast());
        assertEquals(0, server.state().table("loadEvaluates").size());

        // Once the second item is answered, the submit goes through and each item's chosen result
        // is stored in list order.
        device.click("无破损").click("submitButton").waitFor(500);
        waitForScreen("MainActivity", 5000);
        JsonObject evaluation = server.state().table("loadEvaluates").get(0);
        assertEquals(9002, evaluation.get("workOrderId").getAsLong());
        assertEquals("不整齐", evaluation.getAsJsonArray("evaluateItemList").get(0).getAsJsonObject().get("itemResult").getAsString());
        assertEquals("无破损", evaluation.getAsJsonArray("evaluateItemList").get(1).getAsJsonObject().get("itemResult").getAsString());
    }

    /** A search info without items, or with an option-less item (answered by the server) before others, still submits. */
    @Test
    public void evaluationWithoutItemsOrWithAnOptionlessItemFirstIsSubmitted() {
        loggedIn("TEST01");
        // The greedy .*} match runs from ,"evaluateItemList" to the final closing brace, and one
        // brace is put back. That leaves only loadInfo and urls.
        String noItems = EVALUATION.replaceFirst(",\"evaluateItemList\".*}", "}");
        open(LoadEvaluateActivity.class, "work_order", workOrder(9002), "loadEvaluateSearchInfo",
                fromJson(noItems, LoadEvaluateSearchInfo.class));
        // With no items there is nothing to answer, so submit goes straight through.
        device.click("submitButton").waitFor(500);
        waitForScreen("MainActivity", 5000);
        assertEquals(1, server.state().table("loadEvaluates").size());

        // The first item loses its option list and gets a preset itemResult, so only the second
        // item is tapped.
        String optionlessFirst = EVALUATION.replace("\"itemResultList\":[\"整齐\",\"不整齐\"]", "\"itemResult\":\"整齐\"");
        open(LoadEvaluateActivity.class, "work_order", workOrder(9002), "loadEvaluateSearchInfo",
                fromJson(optionlessFirst, LoadEvaluateSearchInfo.class));
        device.click("无破损").click("submitButton").waitFor(500);
        waitForScreen("MainActivity", 5000);
        JsonObject evaluation = server.state().table("loadEvaluates").get(0);
        assertEquals("无破损", evaluation.getAsJsonArray("evaluateItemList").get(1).getAsJsonObject().get("itemResult").getAsString());
    }

    /** The view shows the report's photo as the server serves it (ER0001.jpg beside the seed, 48x32), not the placeholder. */
    private void assertServedPhoto(String view) {
        waitUntil(() -> ((ImageView) device.view(view)).getDrawable() instanceof BitmapDrawable, 5000);
        // The drawable is read again after waiting, so a failure message names the drawable
        // actually shown.
        Drawable shown = ((ImageView) device.view(view)).getDrawable();
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable);
        Bitmap photo = ((BitmapDrawable) shown).getBitmap();
        // Width and height are joined into one string, so a mismatch reports both values at once.
        assertEquals(48 + "x" + 32, photo.getWidth() + "x" + photo.getHeight());
    }

    @Test
    public void reportsArePagedThePhotoPreviewedAndAllConfirmed() {
        loggedIn("TEST01");
        JsonObject reports = new JsonObject();
        // The payload is built from the server's own evaluateReports rows, serialised with the
        // app's Gson and parsed back, so the screen shows what the server holds.
        reports.add("evaluateSearchReportInfos", com.ixvoro.android.v6app.app.scan.HttpHelper.getGson()
                .toJsonTree(server.state().table("evaluateReports")));
        open(LoadEvaluateReportActivity.class, "loadEvaluateSearchReportInfo", fromJson(reports.toString(), LoadEvaluateSearchReport.class),
                "index", 0);
        String screen = device.screen();
        // There are two reports, so the pager reads 1/2 and the button says 下一个.
        assertTrue(screen, screen.contains("1/2") && screen.contains("nextButton [Button] 下一个") && screen.contains("大不压小"));
        assertEquals(1, ((ViewGroup) device.view("subContainer")).getChildCount());
        assertServedPhoto("finishImage");

        // Tapping the photo opens the preview, which must load the same served image.
        device.click("finishImage");
        waitForScreen("ImagePreviewActivity", 5000);
        assertServedPhoto("photo_view");
        device.back();
        waitForScreen("LoadEvaluateReportActivity", 5000);

        device.click("nextButton");
        screen = waitForText("2/2", 5000);
        // On the last report the button becomes 完毕 and no subtitle view is present.
        assertTrue(screen, screen.contains("nextButton [Button] 完毕"));
        assertTrue(screen, !screen.contains("subTitleView"));
        device.click("nextButton").waitFor(500);
        waitForScreen("MainActivity", 5000);
        // Finishing the last report marks every report confirmed on the server.
        for (JsonObject report : server.state().table("evaluateReports")) {
            assertTrue(report.toString(), report.get("confirmed").getAsBoolean());
        }
    }
}
