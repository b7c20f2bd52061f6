/*
 * Checks the firmware upgrade screen against a stub HTTP server: the version lookup for the
 * device, the battery gate, the MD5-checked download and the start of the Nordic DFU service. One
 * server holding a firmware file and its package record is shared by all tests. Before each test a
 * plain host activity registers a result launcher. open drives OtaJumpManager from that host, then
 * builds the screen from the intent it started. Tests press the update button and inspect the
 * started service intent, the shown dialog fragment, or whether the screen finishes.
 */
package com.solretro.ota.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.normevik.httplib.HttpConfig;
import com.solretro.moduleota.R;
import com.solretro.ota.dfu.DfuService;
import com.solretro.ota.manager.OtaJumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import no.nordicsemi.android.dfu.DfuBaseService;
import stubserver.StubServer;
import testsupport.TestServer;

/**
 * A Nordic-chip device is upgraded through OtaJumpManager: server version, battery limit,
 * download, then the Nordic DFU service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareUpgradeActivityTest {
    private static final String MAC = "C0:11:22:33:44:55";
    /**
     * Started once for the class; damagedDownloadIsNotSent changes its file and must put it back.
     */
    private static StubServer sServer;
    private AppCompatActivity mHost;
    private ActivityResultLauncher<Intent> mLauncher;
    private ActivityController<FirmwareUpgradeActivity> mScreen;

    @BeforeClass
    public static void server() throws Exception {
        sServer = TestServer.start();
        byte[] zip = "firmware".getBytes(StandardCharsets.UTF_8);
        sServer.store.files.put("ota/fw.zip", zip);
        JsonObject pkg = new JsonObject();
        // cid, vid and pid match the setDeviceInfo values used by the tests, so the server's
        // record is found for the device.
        pkg.addProperty("cid", 14);
        pkg.addProperty("vid", 2);
        pkg.addProperty("pid", 3);
        pkg.addProperty("type", "ble");
        // versionHead plus version gives BF1S1.0.2, which is newer than the current BF1S1.0.1 that
        // the tests report.
        pkg.addProperty("versionHead", "BF1S");
        pkg.addProperty("version", "1.0.2");
        pkg.addProperty("downloadUrl", sServer.url() + "ota/fw.zip");
        // BigInteger with signum 1 treats the digest as positive, and %032x restores leading
        // zeros. This gives the 32-character hex MD5 of the stored bytes.
        pkg.addProperty("md5Sign", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))));
        // The content is a JSON string holding one entry per language; the en entry matches the
        // language flag set in open.
        pkg.addProperty("updateContent", "[{\"language\":\"en\",\"updateContent\":\"Faster sync\"}]");
        sServer.store.save("otaPackage", pkg, "id");
    }

    @Before
    public void setUp() {
        // Both base URLs point at the stub server.
        HttpConfig.initHttpConfig(sServer.url(), sServer.url(), "key", "alias", "push", 1);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme, which must be set before setup runs
        // onCreate.
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        mHost = host.setup().get();
        // The launcher only gives jump something to start the screen with; its result is ignored.
        mLauncher = mHost.getActivityResultRegistry().register("ota", new ActivityResultContracts.StartActivityForResult(), r -> {
        });
    }

    @After
    public void tearDown() {
        // Guarded because a test can fail before it builds the screen.
        if (mScreen != null) {
            mScreen.pause().stop().destroy();
        }
        TestServer.settle();
    }

    /**
     * Starts the upgrade flow with the given battery level and returns the screen once it shows
     * the server's version. With 20 as the second battery argument, 80 lets the upgrade run and 10
     * blocks it in the tests below.
     */
    private FirmwareUpgradeActivity open(int battery) {
        new OtaJumpManager.Builder(mHost, 1)
                .setDeviceInfo(14, 2, 3, MAC)
                .setCurVersion("BF1S1.0.1", 0)
                .setBatteryLimit(battery, 20)
                .setWebLanguageFlag("en")
                .jump(mLauncher);
        // jump starts the screen through the host, so the intent it built is taken from the host's
        // shadow and used to build the real activity.
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        mScreen = Robolectric.buildActivity(FirmwareUpgradeActivity.class, intent).setup();
        FirmwareUpgradeActivity activity = mScreen.get();
        // The version label fills in once the server answers; three more seconds of main-looper
        // time run the delayed UI work.
        TestServer.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_new_version_code)).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void newVersionIsDownloadedAndSentByNordicDfu() {
        FirmwareUpgradeActivity activity = open(80);
        TextView button = activity.findViewById(R.id.btn_update);
        assertEquals("BF1S1.0.2", ((TextView) activity.findViewById(R.id.tv_new_version_code)).getText().toString());
        assertEquals("Faster sync", ((TextView) activity.findViewById(R.id.tv_new_version_content)).getText().toString());
        // Before a press, the button shows the prepare-upgrade text.
        assertEquals(activity.getString(R.string.ota_prepare_upgrade), button.getText().toString());

        // The press downloads the file, checks its MD5 and starts the DFU service, all
        // asynchronously, hence the poll.
        button.performClick();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(MAC, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The download is stored under a name built from cid, vid and pid.
        assertTrue(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH).endsWith("14_2_3.zip"));
        // resolveService confirms that DfuService is declared in the manifest, which a real start
        // would need.
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, DfuService.class), 0));

        // The DFU service reports the end of the transfer; the screen shows success and closes.
        Intent done = new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, MAC);
        // Sent through LocalBroadcastManager with the device address; four seconds of looper time
        // run the success display and the close.
        LocalBroadcastManager.getInstance(app).sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
    }

    /** A download that is not the server's file (MD5) is not sent: the "download failed" dialog shows. */
    @Test
    public void damagedDownloadIsNotSent() {
        byte[] good = sServer.store.files.get("ota/fw.zip");
        // The stored bytes no longer match md5Sign in the record.
        sServer.store.files.put("ota/fw.zip", "damaged".getBytes(StandardCharsets.UTF_8));
        try {
            FirmwareUpgradeActivity activity = open(80);
            activity.findViewById(R.id.btn_update).performClick();
            // waitFor is needed because the failure shows only after the download and check
            // complete.
            TestServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("OtaFailDialogFragment") != null);
            Fragment fail = activity.getSupportFragmentManager().findFragmentByTag("OtaFailDialogFragment");
            assertEquals(activity.getString(R.string.ota_download_file_fail),
                    ((TextView) fail.getView().findViewById(R.id.tv_ota_dialog_reason)).getText().toString());
            // No service may have started, since the damaged file must never reach DFU.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        } finally {
            // Restored in finally because the server is shared by every test in the class.
            sServer.store.files.put("ota/fw.zip", good);
        }
    }

    /** A local file given with setOtaFile(false, path) is sent as it is, without a download. */
    @Test
    public void givenFileIsSentWithoutDownload() {
        // No battery limit or language flag is set here.
        String local = RuntimeEnvironment.getApplication().getCacheDir() + "/local.zip";
        new OtaJumpManager.Builder(mHost, 1)
                .setDeviceInfo(14, 2, 3, MAC)
                .setCurVersion("BF1S1.0.1", 0)
                .setOtaFile(false, local)
                .jump(mLauncher);
        mScreen = Robolectric.buildActivity(FirmwareUpgradeActivity.class, shadowOf(mHost).getNextStartedActivity()).setup();
        FirmwareUpgradeActivity activity = mScreen.get();
        TestServer.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_new_version_code)).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.btn_update).performClick();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The DFU service must receive exactly the given path.
        assertEquals(local, shadowOf(app).getNextStartedService().getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
    }

    @Test
    public void lowBatteryBlocksTheUpgrade() {
        FirmwareUpgradeActivity activity = open(10);
        activity.findViewById(R.id.btn_update).performClick();
        // Running pending main-looper tasks commits the dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tips = activity.getSupportFragmentManager().findFragmentByTag("OtaTipsDialogFragment");
        assertNotNull(tips);
        Application app = RuntimeEnvironment.getApplication();
        // The tips dialog takes the place of the upgrade, so no service may have started.
        assertEquals(null, shadowOf(app).peekNextStartedService());
    }
}
