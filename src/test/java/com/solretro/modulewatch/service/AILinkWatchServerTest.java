/*
 * Exercises the watch background service end to end against a fake BLE watch and a test server. It
 * covers login sync, boot restart, the keep-alive job, history upload, notification and call
 * forwarding, find-phone, camera shutter, music, weather and the steps notification. Most tests
 * first run connectAndLogIn, then feed frames from the watch with send. They then inspect what the
 * service wrote back through commands, values and lastValue, each keyed by a three-byte header. A
 * local-broadcast receiver registered in setUp records every REFRESH_WATCH_DATE value, so tests
 * can check which refresh the service announced.
 */
package com.solretro.modulewatch.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Process;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.solretro.keepalivelib.receiver.MyBootReceiver;
import com.solretro.keepalivelib.service.JobAwakenService;
import com.solretro.libnotificationservice.MyNotificationListenerService;
import com.solretro.moduleleapwatch.dialog.HintGlobalDialogActivity;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.bean.AppInfoBean;
import com.solretro.modulewatch.utils.PackNameUtils;
import com.solretro.modulewatch.utils.SPWatch;

import org.junit.Assume;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.TestServer;

/**
 * The watch's background service with the watch played over BLE: the service finds the bound
 * watch in the database, scans, connects and logs in on its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AILinkWatchServerTest {
    private FakeWatch mWatch;
    /**
     * Values of REFRESH_WATCH_DATE broadcasts in arrival order; a broadcast without the extra adds
     * 0.
     */
    private final List<Integer> mRefreshed = new ArrayList<>();

    @After
    public void tearDown() {
        mWatch.close();
    }

    @Before
    public void setUp() {
        mWatch = new FakeWatch();
        // Registered before any test step, so broadcasts sent during login are captured too.
        LocalBroadcastManager.getInstance(mWatch.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mRefreshed.add(intent.getIntExtra(BroadcastConfig.REFRESH_WATCH_DATE, 0));
            }
        }, new IntentFilter(BroadcastConfig.REFRESH_WATCH_DATE));
    }

    /** Lets the reconnect loop scan, connects and answers the login. */
    private void connectAndLogIn() {
        // The 1.5 s of fake time give the reconnect loop time to scan. The login command must
        // already be among the writes once the connection is up, and the reply sent next accepts
        // it.
        FakeAilinkDevice.idle(1500);
        mWatch.connect();
        assertTrue(mWatch.commands().contains("02 02 00"));
        mWatch.send(2, 2, 0, 0);
        // Five seconds of fake time let the post-login sync run to the end.
        FakeAilinkDevice.idle(5000);
    }

    /**
     * Decodes the bytes from the offset to the end as UTF-8. trim drops leading and trailing
     * characters up to U+0020, which includes NUL, so zero-padded fixed-width fields compare equal
     * to their text.
     */
    private static String text(byte[] bytes, int from) {
        return new String(bytes, from, bytes.length - from, StandardCharsets.UTF_8).trim();
    }

    /** The reconnect loop connects, and the login syncs time, user, bind info, contacts, language. */
    @Test
    public void reconnectsAndSyncs() {
        connectAndLogIn();
        List<String> sent = mWatch.commands();
        // Each header must appear at least once among the writes; their order is not checked.
        for (String header : new String[]{"01 02 00", "01 06 00", "02 01 10", "04 08 10", "01 0F 00"}) {
            assertTrue(header + " in " + sent, sent.contains(header));
        }
        // The login sync must have announced refresh value 3.
        assertTrue(mRefreshed.contains(3));
    }

    /** The service is started again by the boot receiver. */
    @Test
    public void bootStartsTheService() {
        new MyBootReceiver().onReceive(mWatch.app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedService removes the intent it returns, so each poll looks at the next
        // started service until the watch service shows up.
        TestServer.waitFor(() -> (started[0] = shadowOf(mWatch.app).getNextStartedService()) != null
                && started[0].getComponent().getClassName().equals(AILinkWatchServer.class.getName()));
        assertEquals(AILinkWatchServer.class.getName(), started[0].getComponent().getClassName());
    }

    /** The started service starts the keep-alive job, which schedules its periodic check. */
    @Test
    public void startsTheKeepAliveJob() {
        Intent started;
        // Started services are drained in order until the keep-alive service's intent appears;
        // that intent is then replayed into a real service instance.
        do {
            started = shadowOf(mWatch.app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(JobAwakenService.class.getName()));
        // startCommand with flags 0 and start id 1 runs the service's start path, which is what
        // schedules the job.
        Robolectric.buildService(JobAwakenService.class, started).create().startCommand(0, 1);
        JobScheduler scheduler = (JobScheduler) mWatch.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the first pending job is checked, and its id must be 2.
        assertEquals(2, scheduler.getAllPendingJobs().get(0).getId());
    }

    /** History records go to the database and the server, then REFRESH_WATCH_DATE 2. */
    @Test
    public void historyIsSavedAndUploaded() {
        connectAndLogIn();
        // A record one hour old, in seconds since the epoch.
        long t = System.currentTimeMillis() / 1000 - 3600;
        // The shifts split the timestamp into four bytes, high byte first; 72 is the heart-rate
        // value checked below.
        mWatch.send(4, 1, 0, (int) (t >> 24), (int) (t >> 16), (int) (t >> 8), (int) t, 72, 0);
        // The upload runs asynchronously, so the test polls the server's reportHr table before
        // checking the local database.
        TestServer.waitFor(() -> !mWatch.server.store.table("reportHr").isEmpty());
        FakeAilinkDevice.idle(500);
        assertEquals(72, mWatch.server.store.table("reportHr").get(0).get("hrValue").getAsInt());
        assertEquals(72, (int) DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataHeartRateHelper()
                .getUserDataList(FakeWatch.APP_USER_ID, FakeWatch.SUB_USER_ID).get(0).getHrValue());
        // A history upload is announced with refresh value 2.
        assertTrue(mRefreshed.contains(2));
    }

    /** A forwarded app's notification goes to the watch; other apps' do not. */
    @Test
    public void notificationsGoToTheWatch() {
        connectAndLogIn();
        // Only the package listed as enabled here may be forwarded.
        SPWatch.getInstance().setWatchNotificationData(Arrays.asList(new AppInfoBean(true, "com.whatsapp", 0)));
        MyNotificationListenerService listener = Robolectric.setupService(MyNotificationListenerService.class);
        // The other app's notification is posted first, so the push from the listed app is the one
        // lastValue returns.
        listener.onNotificationPosted(notification("com.other.app", "Ann", "Hidden"));
        listener.onNotificationPosted(notification("com.whatsapp", "Ann", "See you at 8"));
        FakeAilinkDevice.idle(500);
        // In the pushed value, byte 5 holds 6 for this app and bytes 6 to 37 hold the title as a
        // 32-byte field. The body runs from byte 38 to the end.
        byte[] pushed = mWatch.lastValue("03 01 00");
        assertEquals(6, pushed[5]);
        assertEquals("Ann", text(Arrays.copyOfRange(pushed, 6, 38), 0));
        assertEquals("See you at 8", text(pushed, 38));
    }

    /** A ringing call is pushed to the watch with its number. */
    @Test
    public void incomingCallGoesToTheWatch() {
        connectAndLogIn();
        // The call entry from PackNameUtils is enabled the same way an app would be.
        SPWatch.getInstance().setWatchNotificationData(Arrays.asList(new AppInfoBean(true, PackNameUtils.CALL, 0)));
        // The shadow reports a ringing call with this number to the phone-state listeners.
        shadowOf((TelephonyManager) mWatch.app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "+4930123456");
        FakeAilinkDevice.idle(500);
        byte[] pushed = mWatch.lastValue("03 01 00");
        // For a call the first byte is 1, and the number uses the same 32-byte field as a
        // notification title.
        assertEquals(1, pushed[0]);
        assertEquals("+4930123456", text(Arrays.copyOfRange(pushed, 6, 38), 0));
    }

    /** The watch looks for the phone: a notification and the find-phone dialog. */
    @Test
    public void findPhone() {
        connectAndLogIn();
        // A last byte of 1 starts the search and 0 below ends it, which must remove the
        // notification again.
        mWatch.send(1, 0x13, 0x00, 1);
        // The dialog activity must be started as soon as the frame is handled, with no fake time
        // passing.
        Intent dialog = shadowOf(mWatch.app).getNextStartedActivity();
        assertEquals(HintGlobalDialogActivity.class.getName(), dialog.getComponent().getClassName());
        NotificationManager nm = (NotificationManager) mWatch.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        mWatch.send(1, 0x13, 0x00, 0);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /** The watch's shutter button opens the camera. */
    @Test
    public void cameraShutter() {
        connectAndLogIn();
        // The frame is handled at once; the next activity started must carry the still-image
        // camera action.
        mWatch.send(5, 0x01, 0x00, 0, 1);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(mWatch.app).getNextStartedActivity().getAction());
    }

    /** The playing title and the volume go to the watch. */
    @Test
    public void music() {
        connectAndLogIn();
        // The controller wraps a fresh session, and metadata and state are set on its shadow. The
        // session manager shadow then lists it as active, so the listener can find it.
        MediaController player = new MediaController(mWatch.app, new MediaSession(mWatch.app, "player").getSessionToken());
        shadowOf(player).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Blue")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").putLong(MediaMetadata.METADATA_KEY_DURATION, 215000).build());
        shadowOf(player).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        shadowOf((MediaSessionManager) mWatch.app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(player);
        // onListenerConnected is where the listener picks up active sessions; six seconds of fake
        // time let the music info reach the watch.
        Robolectric.setupService(MyNotificationListenerService.class).onListenerConnected();
        FakeAilinkDevice.idle(6000);
        boolean title = false;
        for (byte[] v : mWatch.values("03 02 00")) {
            // Title and artist are expected joined with no separator from byte 6 on, in a value
            // whose first byte is 1; any one matching write is enough.
            title |= v[0] == 1 && v.length > 6 && text(v, 6).equals("BlueBand");
        }
        assertTrue(title);
        AudioManager audio = (AudioManager) mWatch.app.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to half the maximum, rounded down by integer division.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        // A volume request from the watch makes the service answer at once with its current
        // volume.
        mWatch.send(3, 0x02, 0x00, 3, 0);
        byte[] volume = mWatch.lastValue("03 02 00");
        assertEquals(1, volume[0]);
        // Expected percentage: with a maximum of 15, 15 / 2 = 7 and 100 × 7 / 15 = 46.7, which
        // rounds to 47. The delta of 1 allows for the service's own rounding.
        assertEquals(Math.round(100f * (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), volume[1], 1);
    }

    /** The weather forecast goes to the watch at login and again every 3 hours. */
    @Test
    public void weatherEveryThreeHours() {
        // Called before login, so the forecast sent at login is for this location.
        mWatch.inBerlin();
        connectAndLogIn();
        int before = count("03 04 00");
        // Three hours of fake time move the timer to the next forecast; the poll then waits until
        // an extra forecast write is counted.
        FakeAilinkDevice.idle(3 * 3600 * 1000L);
        TestServer.waitFor(() -> count("03 04 00") > before);
        byte[] forecast = mWatch.lastValue("03 04 00");
        // The first byte is the length of the place name, which follows it as UTF-8.
        assertEquals("Berlin,Berlin", new String(forecast, 1, forecast[0], StandardCharsets.UTF_8));
    }

    /**
     * Counts exact matches of a header among every write so far, so each repeat of a command adds
     * one.
     */
    private int count(String header) {
        int n = 0;
        for (String c : mWatch.commands()) {
            if (c.equals(header)) n++;
        }
        return n;
    }

    /** Today's steps show in the service's notification, which opens the app. */
    @Test
    public void stepsNotification() {
        // Assume skips the test, rather than failing it, when the class is missing from the
        // classpath.
        Assume.assumeTrue("the app's MainActivity is not in the build yet", exists("com.normevik.elink.activity.main.MainActivity"));
        connectAndLogIn();
        // The service's foreground notification must show the step count from this frame at the
        // start of its text.
        mWatch.send(4, 0x0B, 0x10, 0, 0, 0, 0x10, 0xE1, 0, 0, 0x09, 0xF5, 0, 0x01, 0xE2, 0x40);
        Notification n = shadowOf(mWatch.service).getLastForegroundNotification();
        assertTrue(shadowOf(n).getContentText().toString().startsWith("4321"));
    }

    /**
     * Class.forName also initialises the class. Only ClassNotFoundException is turned into false,
     * so other loading errors still fail the test.
     */
    private static boolean exists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds a posted notification with the given package as both package and op package, id 1, no
     * tag, this process's uid and user, posted now; this builder constructor requires the channel
     * id.
     */
    private StatusBarNotification notification(String pkg, String title, String text) {
        Notification n = new Notification.Builder(mWatch.app, "c").setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, 0, n, Process.myUserHandle(), System.currentTimeMillis());
    }
}
