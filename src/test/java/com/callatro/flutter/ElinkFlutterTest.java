/*
 * Opens the health ring the way the device list does and checks the glue between the Flutter
 * engine, the ring service, the ring screen, the local database and the stub server. setUp resets
 * the app-wide singletons and seeds one member, one ring device and their server rows. open lets
 * AppStart start the service and the engine, installs a Dart side that records every message sent
 * to Dart, and builds the service and the screen from the intents that were started. Tests act as
 * Dart through call, read what reached Dart through sent, and play the ring through
 * FakeAilinkDevice. tearDown destroys the screen, waits for pending requests, then destroys the
 * service and releases the engine.
 */
package com.callatro.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callatro.flutter.service.ElinkRingService;
import com.callatro.flutter.utils.ModelExtensionsKt;
import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.dialog.WeightDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.bleotalibrary.dialog.DialogOtaManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import stubserver.StubServer;
import testsupport.TestServer;

/**
 * The health ring (cid 93) as the device list opens it: the Flutter engine with the app's plug-ins,
 * the ring service and the ring screen. The test plays the Dart program on the engine's channels
 * and the ring over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElinkFlutterTest {
    /**
     * Fixed ids and MAC shared by every test; setUp deletes any server rows with these ids before
     * adding them, so each test sees one of each.
     */
    private static final String MAC = "C0:11:22:33:44:93";
    private static final long APP_USER_ID = 7301;
    private static final long SUB_USER_ID = 8301;
    private static final long DEVICE_ID = 9301;
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = TestServer.start();
    private FakeAilinkDevice ring;
    /** Every message the app sent to Dart: channel, then the bytes. */
    private final List<Object[]> toDart = new ArrayList<>();
    /** Dart's answer to the app's request for the alert thresholds. */
    private ElinkRingRemindInfo remindInfo;
    private ElinkRingService service;
    private ActivityController<ElinkFlutterActivity> screen;
    private final Device device = new Device();

    @Before
    public void setUp() {
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        // SP and HttpCodeIm keep a static instance; nulling it before init builds them again on
        // this test's Application.
        ReflectionHelpers.setStaticField(SP.class, "instance", null);
        SP.init(app);
        com.normevik.httplib.utils.SPHttp.init(app);
        ReflectionHelpers.setStaticField(HttpCodeIm.class, "instance", null);
        HttpCodeIm.init(app);
        // Gives the package a version name in Robolectric's package manager, so code reading the
        // app's version finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        com.normevik.elink.AppRoutes.register();
        DBHelper.init(app);
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
        // Releases any engine left from an earlier test so open() starts a fresh one; tearDown
        // releases it again.
        ElinkFlutterEngineManager.INSTANCE.release();
        // AppStart ignores a launch within a second of the last ring screen's close
        ReflectionHelpers.setStaticField(ElinkFlutterEngineManager.class, "preCloseTime", 0L);
        ring = new FakeAilinkDevice(MAC);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SP.getInstance().putAppUserId(APP_USER_ID);
        SP.getInstance().putToken(server.store.login(APP_USER_ID));
        // Recorded as the bound ring: getBondHealthRingId must return this id, and deleting the
        // ring must clear it to an empty string.
        SP.getInstance().setBindHealthRingId(String.valueOf(DEVICE_ID));
        // The member the profile and weight tests later read back through findUserMain.
        User user = new User(SUB_USER_ID);
        user.setAppUserId(APP_USER_ID);
        user.setNickname("Rita");
        user.setSex(0);
        user.setBirthday("1992-03-04");
        user.setHeight("165");
        user.setWeight("55");
        user.setUserFlag(1);
        DBHelper.getInstance().addUser(user);
        JsonObject subUser = new JsonObject();
        subUser.addProperty("subUserId", SUB_USER_ID);
        subUser.addProperty("appUserId", APP_USER_ID);
        // Delete first, then add, so a row left by an earlier test with the same id does not give
        // find a second match.
        server.store.delete("subUser", r -> r.get("subUserId").getAsLong() == SUB_USER_ID);
        server.store.table("subUser").add(subUser);
        device.setDeviceId(DEVICE_ID);
        device.setAppUserId(APP_USER_ID);
        device.setType(93);
        device.setVid(1);
        device.setPid(1);
        device.setMac(MAC);
        device.setDeviceName("Ring");
        DBHelper.getInstance().addDevice(device);
        JsonObject serverDevice = new JsonObject();
        serverDevice.addProperty("deviceId", DEVICE_ID);
        serverDevice.addProperty("appUserId", APP_USER_ID);
        server.store.delete("device", r -> r.get("deviceId").getAsLong() == DEVICE_ID);
        server.store.table("device").add(serverDevice);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        TestServer.settle();
        if (service != null) {
            service.onDestroy();
        }
        // Released here and again in setUp, so no engine carries over between tests; the idle lets
        // work posted during teardown run.
        ElinkFlutterEngineManager.INSTANCE.release();
        FakeAilinkDevice.idle(100);
    }

    /**
     * Opens the ring from the device list: AppStart starts the ring service and the engine, whose
     * ready callback opens the ring screen; the service and the screen are created from the
     * intents they were started with.
     */
    private void open() {
        // A plain activity acts as the device list; the ring screen is started from it, so its
        // started intents are read from it below.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        AppStart.startModuleActivity(list, 93, DEVICE_ID, "Ring", true);
        // dart() reads the engine through the manager, so the Dart side is installed only after
        // AppStart has started it. Every message to Dart is recorded; only getRingRemindInfo is
        // answered with data, the encoded remindInfo once a test has set it, and everything else
        // gets null.
        dart().setDartSide((channel, message, reply) -> {
            toDart.add(new Object[]{channel, message});
            reply.reply(channel.endsWith("getRingRemindInfo") && remindInfo != null
                    ? ConfigApi.Companion.getCodec().encodeMessage(remindInfo) : null);
        });
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ElinkRingService.class.getName(), started.getComponent().getClassName());
        // The service is built from the intent AppStart started it with and run through onCreate
        // and onStartCommand.
        service = Robolectric.buildService(ElinkRingService.class, started).create().startCommand(0, 1).get();
        // Later bindService calls for ElinkRingService are handed this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ElinkRingService.class), service.onBind(null));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ElinkFlutterActivity.class.getName(), opened.getComponent().getClassName());
        // The screen gets the started intent so it sees the extras AppStart put on it; the idle
        // lets its start-up work run.
        screen = Robolectric.buildActivity(ElinkFlutterActivity.class, opened).setup();
        FakeAilinkDevice.idle(500);
    }

    private static DartExecutor dart() {
        // Looked up through the manager on every call, so it always reaches the engine open()
        // started.
        return ElinkFlutterEngineManager.INSTANCE.getEngine().getDartExecutor();
    }

    /** Dart calls a host method of a Pigeon API; returns its result (a failure fails the test). */
    private static Object call(String api, String method, MessageCodec<Object> codec, Object... args) {
        // The reply callback stores the raw answer, which is read right after, so the handler must
        // reply before handleMessageFromDart returns.
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        // Channel name is the Pigeon prefix plus api and method, and the arguments go as one
        // encoded list, for example [0x5D, {0x10, 0x20}] for sendMcuData; an unhandled channel
        // fails with api.method as message.
        assertTrue(api + "." + method, dart().handleMessageFromDart("dev.flutter.pigeon.module_ring." + api + "." + method,
                codec.encodeMessage(Arrays.asList(args)), reply::set));
        List<?> result = (List<?>) codec.decodeMessage(reply.get());
        // A Pigeon success reply is a one-element list, while an error reply carries code, message
        // and details, so the size check turns a host error into a failure that shows the reply.
        assertEquals(String.valueOf(result), 1, result.size());
        return result.get(0);
    }

    /** The last message the app sent to Dart on this Pigeon method, decoded, or null. */
    private Object sent(String apiMethod, MessageCodec<Object> codec) {
        // Scans all recorded messages and keeps the last match; a message with no bytes becomes an
        // empty list, keeping it distinct from never sent, which stays null.
        Object found = null;
        for (Object[] message : toDart) {
            if (message[0].equals("dev.flutter.pigeon.module_ring." + apiMethod)) {
                found = message[1] == null ? Collections.emptyList() : codec.decodeMessage((ByteBuffer) message[1]);
            }
        }
        return found;
    }

    /** The engine answers Dart's initParamChannel with the session, the user and the ring. */
    @Test
    public void openingTheRingGivesDartItsParameters() {
        open();
        assertTrue(dart().isExecutingDart());
        // a method call: name, no arguments (standard method codec); reply: 0, then the result
        ByteBuffer method = StandardMessageCodec.INSTANCE.encodeMessage("getParam");
        // position() is the encoded length because the returned buffer is not flipped; flip() then
        // exposes those bytes, and the extra byte holds the encoded null arguments.
        ByteBuffer getParam = ByteBuffer.allocate(method.position() + 1);
        method.flip();
        getParam.put(method).put((byte) 0);
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        assertTrue(dart().handleMessageFromDart("initParamChannel", getParam, reply::set));
        // get() reads the envelope's first byte, 0 for success, and moves past it, so slice()
        // below starts at the result.
        assertEquals(0, reply.get().get());
        String param = (String) StandardMessageCodec.INSTANCE.decodeMessage(reply.get().slice());
        assertTrue(param, param.startsWith("/param?config="));
        assertTrue(param, param.contains("\"token\":\"" + SP.getInstance().getToken() + "\""));
        assertTrue(param, param.contains("\"deviceId\":" + DEVICE_ID));
        assertTrue(param, param.contains("\"nickname\":\"Rita\""));
        // Opening the ring also records its device id in SP as the ring device.
        assertEquals(DEVICE_ID, SP.getInstance().getRingDeviceId());
    }

    /** Dart asks for the bound ring, and to open Bluetooth (the screen asks the user). */
    @Test
    public void dartAsksForTheBoundRingAndToOpenBluetooth() {
        open();
        // The bound id from setUp comes back as a string.
        assertEquals(String.valueOf(DEVICE_ID), call("BleCallerApi", "getBondHealthRingId", BleCallerApi.Companion.getCodec()));
        call("BleCallerApi", "toOpenBle", BleCallerApi.Companion.getCodec());
        FakeAilinkDevice.idle(100);
        // The screen shows this tagged dialog to ask the user to turn Bluetooth on.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("BleTipsDialog"));
    }

    /**
     * The service connects to the ring, answers and forwards its data to Dart, sends Dart's
     * commands to the ring; Dart's ring update sends the image to the ring block by block, with
     * progress and success told to Dart (without an image it fails).
     */
    @Test
    public void ringLinkCarriesDataBothWays() throws Exception {
        open();
        // The ring advertises as cid 93 and accepts the connection; the last status Dart received
        // must be SERVICESDISCOVERED.
        ring.advertise(93, 1, 1, new byte[0], false);
        FakeAilinkDevice.idle(1000);
        ring.acceptConnection();
        FakeAilinkDevice.idle(1000);
        assertEquals(Collections.singletonList(ConnectStatus.SERVICESDISCOVERED.getRaw()), sent("BleApi.onConnectStatusChanged", BleApi.Companion.getCodec()));
        // A7 00 5D 02 | 01 02 | sum 7A
        ring.notify(BleConfig.UUID_NOTIFY_AILINK, new byte[]{(byte) 0xA7, 0, 0x5D, 2, 1, 2, 0x62, 0x7A});
        // In the frame just sent, the checksum 0x62 is the low byte of 0x5D + 2 + 1 + 2, and 0x7A
        // ends every frame in this test.
        FakeAilinkDevice.idle(500);
        List<?> data = (List<?>) sent("BleApi.onNotifyData", BleApi.Companion.getCodec());
        assertTrue(Arrays.equals(new byte[]{1, 2}, (byte[]) data.get(0)));
        // Dart gets the payload without framing and the cid 0x5D as its own argument; the
        // acknowledgment checked next has checksum 0x5D + 2 + 0x88 + 0 = 0xE7.
        assertEquals(0x5D, data.get(1));
        // the service acknowledges (88 00) before handing the data on
        assertTrue(ring.written.stream().anyMatch(f -> Arrays.equals(new byte[]{(byte) 0xA7, 0, 0x5D, 2, (byte) 0x88, 0, (byte) 0xE7, 0x7A}, f)));
        MessageCodec<Object> codec = BleSendCmdApi.Companion.getCodec();
        call("BleSendCmdApi", "sendMcuData", codec, 0x5D, new byte[]{0x10, 0x20});
        FakeAilinkDevice.idle(500);
        // The last written frame wraps Dart's bytes with cid 0x5D and checksum 0x5D + 2 + 0x10 +
        // 0x20 = 0x8F.
        assertTrue(Arrays.equals(new byte[]{(byte) 0xA7, 0, 0x5D, 2, 0x10, 0x20, (byte) 0x8F, 0x7A}, ring.written.get(ring.written.size() - 1)));
        File image = new File(app.getFilesDir(), "ring.img");
        // The image file does not exist yet, so the update must fail with ERR_FILE as the first
        // reported value.
        call("BleSendCmdApi", "startOTA585", codec, image.getPath());
        assertEquals(DialogOtaManager.ERR_FILE, ((Number) ((List<?>) sent("OTAApi.onOTAFailure", StandardMessageCodec.INSTANCE)).get(0)).intValue());
        byte[] firmware = new byte[45];
        // A fixed seed keeps the 45 firmware bytes the same on every run.
        new Random(5).nextBytes(firmware);
        Files.write(image.toPath(), firmware);
        // Frames written before the update are skipped; everything written after it, joined in
        // order, must equal the image exactly, so no other frame may be written during the update.
        int before = ring.written.size();
        call("BleSendCmdApi", "startOTA585", codec, image.getPath());
        FakeAilinkDevice.idle(500);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (byte[] block : ring.written.subList(before, ring.written.size())) received.write(block, 0, block.length);
        assertTrue(Arrays.equals(firmware, received.toByteArray()));
        // The last progress report reaches 100.0, with its two counts equal at 3.
        assertEquals("[100.0, 3, 3]", String.valueOf(sent("OTAApi.onOTAProgress", StandardMessageCodec.INSTANCE)));
        assertNotNull(sent("OTAApi.onOTASuccess", StandardMessageCodec.INSTANCE));
    }

    private String notificationTexts() {
        StringBuilder texts = new StringBuilder();
        // Joins the EXTRA_TEXT of every posted notification, one per line.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        return texts.toString();
    }

    /**
     * A reading of the last 30 minutes past Dart's thresholds becomes a notification (no
     * overlay permission); older readings and those in range do not.
     */
    @Test
    public void abnormalReadingsNotify() {
        open();
        // Set after open(), so the thresholds go to Dart's later getRingRemindInfo replies.
        remindInfo = new ElinkRingRemindInfo(true, 50, 120, 90, 0, 0, 0, false);
        long now = System.currentTimeMillis();
        // Against the in-range third reading (80, 98, three minutes old), the first differs with
        // 150 one minute ago, the second with 85 two minutes ago, and the last with 160 but an
        // hour ago, outside the 30-minute window; two alerts are expected.
        call("BleSendCmdApi", "onGetHistory", BleSendCmdApi.Companion.getCodec(), Arrays.asList(
                new RingHistory("150", "98", null, null, null, now - 60_000),
                new RingHistory("80", "85", null, null, null, now - 120_000),
                new RingHistory("80", "98", null, null, null, now - 180_000),
                new RingHistory("160", "98", null, null, null, now - 3_600_000)));
        FakeAilinkDevice.idle(500);
        List<String> alerts = new ArrayList<>();
        for (String text : notificationTexts().split("\n")) {
            if (text.contains("abnormal")) alerts.add(text);
        }
        // Sorted because the order the notifications were posted in is not part of the check.
        Collections.sort(alerts);
        assertEquals(Arrays.asList("Blood oxygen abnormal, tap to see the details.", "Heart rate abnormal, tap to see the details."), alerts);
    }

    /** A battery under 20% is told once by a notification while the ring screen is not in front. */
    @Test
    public void lowBatteryNotifiesOnce() {
        open();
        MessageCodec<Object> codec = BleSendCmdApi.Companion.getCodec();
        call("BleSendCmdApi", "onBatteryChanged", codec, false, 15, false);
        call("BleSendCmdApi", "onBatteryChanged", codec, false, 14, false);
        String texts = notificationTexts();
        // split with limit -1 keeps trailing empty parts, so the part count minus one is how often
        // 20% occurs; the reports of 15 then 14 give one notice.
        assertEquals(texts, 1, texts.split("20%", -1).length - 1);
        // The notice starts with a date and time of the form yyyy/MM/dd HH:mm.
        assertTrue(texts, texts.matches("(?s).*\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d The ring's battery is below 20%, please charge it\\.\n.*"));
        // A report with the first flag true at the same level 14 still leaves a single notice.
        call("BleSendCmdApi", "onBatteryChanged", codec, true, 14, false);
        assertEquals(1, notificationTexts().split("20%", -1).length - 1);
    }

    /** Once the ring has been charged, a battery low again is told again. */
    @Test
    public void lowBatteryIsToldAgainAfterCharging() {
        open();
        MessageCodec<Object> codec = BleSendCmdApi.Companion.getCodec();
        call("BleSendCmdApi", "onBatteryChanged", codec, false, 15, false);
        // The report at 80 with the first flag true re-arms the notice, so the next 15 gives a
        // second one; the idle lets that report be handled first.
        call("BleSendCmdApi", "onBatteryChanged", codec, true, 80, false);
        FakeAilinkDevice.idle(1000);
        call("BleSendCmdApi", "onBatteryChanged", codec, false, 15, false);
        assertEquals(2, notificationTexts().split("20%", -1).length - 1);
    }

    /**
     * A measurement from Dart is saved (heart rate, blood pressure, SpO2) and given back
     * to Dart; a synced fatigue list sets the earliest fatigue time; the step target is the app's;
     * a day's steps without a run are stored with no run values.
     */
    @Test
    public void measurementsAreSavedAndGivenBackToDart() {
        open();
        String token = SP.getInstance().getToken();
        // A fixed timestamp, so the fatigue time checked below is exactly time - 5000.
        long time = 1_790_000_000_000L;
        call("MeasureDataApi", "refreshData", MeasureDataApi.Companion.getCodec(),
                APP_USER_ID, SUB_USER_ID, token, DEVICE_ID, time, 72, 97, 128, 84);
        call("MeasureDataApi", "syncData", MeasureDataApi.Companion.getCodec(), SyncType.TIRED.getRaw(),
                APP_USER_ID, SUB_USER_ID, token, Collections.singletonList(new SyncData(DEVICE_ID, time - 5000, "40")));
        // Both records reach the server in the background, so the heart rate and blood pressure
        // tables are polled before reading back.
        TestServer.waitFor(() -> !server.store.table("reportHr").isEmpty() && !server.store.table("reportBp").isEmpty());
        MessageCodec<Object> codec = DataApi.Companion.getCodec();
        List<?> bp = (List<?>) call("DataApi", "onGetBpData", codec, APP_USER_ID, SUB_USER_ID, 10);
        assertEquals(1, bp.size());
        DataBloodPressure reading = (DataBloodPressure) bp.get(0);
        // 128 and 84 are the last two values passed to refreshData.
        assertEquals(Long.valueOf(128), reading.getSbp());
        assertEquals(Long.valueOf(84), reading.getDbp());
        // the synced fatigue record is stored off the main thread
        TestServer.waitFor(() -> Long.valueOf(time - 5000).equals(call("DataApi", "getTiredEarliestTime", codec, APP_USER_ID, SUB_USER_ID)));
        // No stress data was synced, and the earliest time is then Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, call("DataApi", "getStressEarliestTime", codec, APP_USER_ID, SUB_USER_ID));
        call("DataApi", "setTargetStep", codec, 9000);
        assertEquals(9000, ((Number) call("DataApi", "getTargetStep", codec)).intValue());
        // 5000 steps with the run fields null; the stored WatchRecord must keep the step count and
        // leave the run length null.
        call("DataApi", "updateSteps", codec, Collections.singletonList(new ElinkStepInfo(time, time, APP_USER_ID, SUB_USER_ID,
                DEVICE_ID, 1L, null, 5000L, 9000L, null, null, null, null, null, null)));
        WatchRecord steps = DBHelper.getInstance().getSportHelper().getSportDataByDeviceAndSubUserId(DEVICE_ID, SUB_USER_ID).get(0);
        assertEquals(5000, (int) steps.getStepNumber());
        assertNull(steps.getRunLength());
    }

    /** The profile Dart edits is saved on the server and in the database, then given to Dart. */
    @Test
    public void profileEditIsSaved() {
        open();
        // Name changed to Rita B and height to 166 from the 165 set in setUp; the same model must
        // come back to Dart on onSetUserInfo.
        UserModel edited = new UserModel(SUB_USER_ID, APP_USER_ID, "Rita B", null, 0L, "1992-03-04",
                "166", "55", "0", "0", null, null, 1L, null, null, null, null, null, null);
        call("ModifyUserApi", "toModifyName", ModifyUserApi.Companion.getCodec(), edited);
        TestServer.waitFor(() -> "Rita B".equals(DBHelper.getInstance().findUserMain().getNickname()));
        assertEquals("Rita B", server.store.find("subUser", r -> r.get("subUserId").getAsLong() == SUB_USER_ID).get("nickname").getAsString());
        assertEquals(Collections.singletonList(edited), sent("UserApi.onSetUserInfo", UserApi.Companion.getCodec()));
    }

    /** A whole-number weight opens the weight picker at ".0", and OK saves that weight. */
    @Test
    public void weightEditIsSaved() {
        open();
        UserModel user = new UserModel(SUB_USER_ID, APP_USER_ID, "Rita", null, 0L, "1992-03-04",
                "165", "55", "0", "0", null, null, 1L, null, null, null, null, null, null);
        call("ModifyUserApi", "toModifyWeight", ModifyUserApi.Companion.getCodec(), user);
        // Runs the main looper so the picker's fragment is added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        WeightDialog picker = (WeightDialog) screen.get().getSupportFragmentManager().findFragmentByTag("WeightDialog");
        picker.requireView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        // The weight 55 becomes 55.0 both locally and on the server after OK, with the picker left
        // at its starting value.
        TestServer.waitFor(() -> "55.0".equals(DBHelper.getInstance().findUserMain().getWeight()));
        assertEquals("55.0", server.store.find("subUser", r -> r.get("subUserId").getAsLong() == SUB_USER_ID).get("weight").getAsString());
    }

    /** Renaming and deleting the ring from Dart's settings reach the server and the database. */
    @Test
    public void ringIsRenamedAndDeleted() {
        open();
        MessageCodec<Object> codec = SettingOthersApi.Companion.getCodec();
        // Built from the database row, so both calls carry this ring's id.
        DeviceModel model = ModelExtensionsKt.toDeviceModel(DBHelper.getInstance().findDevice(DEVICE_ID));
        call("SettingOthersApi", "toModifyDeviceName", codec, "Ring 2", model);
        TestServer.waitFor(() -> "Ring 2".equals(DBHelper.getInstance().findDevice(DEVICE_ID).getDeviceName()));
        assertEquals(Collections.singletonList("Ring 2"), sent("DeviceApi.onModifyDeviceName", DeviceApi.Companion.getCodec()));
        assertEquals("Ring 2", server.store.find("device", r -> r.get("deviceId").getAsLong() == DEVICE_ID).get("deviceName").getAsString());
        call("SettingOthersApi", "deleteDevice", codec, model);
        TestServer.waitFor(() -> DBHelper.getInstance().findDevice(DEVICE_ID) == null);
        assertNull(server.store.find("device", r -> r.get("deviceId").getAsLong() == DEVICE_ID));
        // Deleting clears the bound ring id set in setUp to an empty string.
        assertEquals("", SP.getInstance().getBindHealthRingId());
    }
}
