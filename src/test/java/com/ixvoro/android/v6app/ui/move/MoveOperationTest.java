/*
 * Covers the pallet move: scanning sub-order barcodes on MoveOperationActivity, completing a
 * pallet into the local store, and running the upload service so the fake server receives it.
 * openMoveOperation walks the main menu to the screen; text and error read a field's text or
 * inline error; serverCargo finds an uploaded cargo row. The second test inserts an enabled
 * FUNCTION_PALLET_IMPROVE entry for HUB01 before login. It then checks the scan pattern, the
 * question for cargo on an already moved pallet, duplicate scans, and the table grouped by next
 * centre.
 */
package com.ixvoro.android.v6app.ui.move;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.host.AppTest;
import com.ixvoro.android.v6app.service.UploadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, the old pallet move: main menu 移库 → 移动执行, scan, 完成; the pallet is saved locally and uploaded. */
public class MoveOperationTest extends AppTest {

    /** Sub order 10000000043001 for 1020001 (福田网点); no pallet holds it. */
    private static final String LOOSE = "1000000004300111020001";
    /** Sub order 10000000054001 for 3010001 (朝阳网点); no pallet holds it. */
    private static final String LOOSE_2 = "1000000005400113010001";
    /** Sub order 10000000080001 for 3010001; it lies on pallet 7102, which was moved already (DONE). */
    private static final String ON_MOVED_PALLET = "1000000008000113010001";

    private void openMoveOperation(String user) {
        loggedIn(user);
        waitForText("移库", 10000);
        device.click("移库");
        waitForScreen("MoveMenuActivity", 5000);
        device.click("move_menu_operation");
        waitForScreen("MoveOperationActivity", 5000);
    }

    private String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    private String error(String id) {
        CharSequence error = ((TextView) device.view(id)).getError();
        return error == null ? null : error.toString().trim();
    }

    /**
     * Matches on cargoId and also requires a deviceID field, so only rows that carry one count. It
     * returns null until such a row exists, which the later poll relies on.
     */
    private JsonObject serverCargo(String cargoId) {
        for (JsonObject c : server.state().table("palletCargos")) {
            if (cargoId.equals(c.get("cargoId").getAsString()) && c.has("deviceID")) return c;
        }
        return null;
    }

    @Test
    public void looseCargoIsSavedAsANewPalletAndUploaded() {
        openMoveOperation("TEST01");
        device.scan(LOOSE);
        String screen = waitForText("货物未绑定托盘", 10000);
        // One cargo not on any pallet gives a pallet count of 1.
        assertEquals("1", text("mPalletCargoNumberTv"));
        assertTrue(screen, screen.contains("10000000043 | 1 | 福田网点"));

        // Completing saves the scanned cargo locally as a MOVE pallet ready for upload and resets
        // the count to 0.
        device.click("btnComplete");
        assertEquals("操作完成", device.lastToast());
        assertEquals("0", text("mPalletCargoNumberTv"));
        Pallet saved = new CargoDbSource(device.activity()).findFirstReadyUpload();
        assertNotNull(saved);
        assertEquals(Pallet.PalletType.MOVE, saved.getPalletType());

        // the upload service the main menu started sends the pallet with its cargo (pallet/finish)
        Intent intent;
        // Robolectric records started services without running them. The loop drains every
        // recorded start and runs only the UploadService intents by hand, with create and
        // startCommand.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (UploadService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
            }
        }
        // Polls for up to 20 s until the server holds the cargo and the local store has no pallet
        // left to upload; both must hold before the assertions.
        waitUntil(() -> serverCargo("10000000043001") != null
                && new CargoDbSource(device.activity()).findFirstReadyUpload() == null, 20000);
        JsonObject cargo = serverCargo("10000000043001");
        assertNotNull(cargo);
        JsonObject pallet = null;
        // The pallet is the server row whose id equals the cargo's orderKey and that carries
        // deviceID; if several match, the last one wins.
        for (JsonObject p : server.state().table("pallets")) {
            if (p.get("id").getAsString().equals(cargo.get("orderKey").getAsString()) && p.has("deviceID")) pallet = p;
        }
        assertTrue(String.valueOf(pallet), pallet != null && pallet.get("finished").getAsBoolean());
        assertEquals("MOVE", pallet.get("palletType").getAsString());
        assertNull(new CargoDbSource(device.activity()).findFirstReadyUpload());
    }

    @Test
    public void scanRulesDuplicatesMovedPalletAndDetailTable() {
        JsonObject config = new JsonObject();
        config.addProperty("id", 99);
        config.addProperty("centerCode", "HUB01");
        config.addProperty("configType", "CENTER_FUNC_CONFIG");
        config.addProperty("propertyName", "FUNCTION_PALLET_IMPROVE");
        config.addProperty("status", "ENABLE");
        config.addProperty("propertyValue", "1");
        server.state().insert("configEntries", config);
        openMoveOperation("TEST01");

        device.scan("12345");
        assertEquals("单号规则错误!", error("mScanner"));

        device.scan(ON_MOVED_PALLET);
        waitForText("该货物所属托盘已被移动过，是否再次移动？", 10000);
        // Cancelling leaves nothing scanned. Scanning the same code again asks again, so the
        // refusal is not remembered.
        device.click("取消");
        assertEquals("0", text("mPalletCargoNumberTv"));
        device.scan(ON_MOVED_PALLET);
        waitForText("该货物所属托盘已被移动过，是否再次移动？", 10000);
        device.click("取消");

        device.scan(LOOSE_2);
        waitForText("货物未绑定托盘", 10000);
        // A second scan of the same code is refused inline, and the count stays at one.
        device.scan(LOOSE_2);
        assertEquals("该单号已扫过", error("mScanner"));

        // 一托多方向: the table by next centre; a row opens the detail of the scanned trans orders
        String screen = device.screen();
        // Row 0 groups the scan under its next centre with a count of 1; the trailing newline
        // keeps " | 1" from matching a longer number.
        assertTrue(screen, screen.contains("#0 华北分拨中心 | ") && screen.contains(" | 1\n"));
        device.item("recyclerView", 0);
        waitForScreen("MoveDetailActivity", 5000);
        assertTrue(device.screen(), device.screen().contains("#0 华北分拨中心 | "));
    }
}
