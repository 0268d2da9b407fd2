package com.ixvoro.android.v6app.ui.rollcontainer;


import com.ixvoro.android.v6app.host.AppTest;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;


/** What the roll-container and transfer tests share: each test its own database, and the started services run. */
public abstract class DeviceTest extends AppTest {

    /** ORMLite keeps one open helper per process: each test gets the database of its own app. */
    @BeforeClass
    @AfterClass
    public static void forgetDatabase() {
        OpenHelperManager.setHelper(null);
    }

    @After
    public void closeDatabase() {
        OpenHelperManager.setHelper(null);
    }

    /** Runs the services the app started (RollContainerScanService, UploadService), as the system does. */
    protected void runServices() {
        device.runServices();
        device.settle();
    }

    @Before
    public void servicesRunWhenTheTestSays() {
        device.autoServices(false);
    }
}
