package com.solretro.modulechargingcase.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.libnotificationservice.MyNotificationListenerService;
import com.solretro.modulechargingcase.FakeChargingCase;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.bean.AppInfoBean;
import com.solretro.modulechargingcase.dialog.HintGlobalDialogActivity;
import com.solretro.modulechargingcase.utils.SPCharging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import testsupport.TestServer;
import testsupport.UserText;

/**
 * The charging case's background service, with the case connected from its home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AILinkChargingCaseServerTest {
    private FakeChargingCase mCase;

    @Before
    public void setUp() {
        mCase = new FakeChargingCase();
        mCase.openConnected(1, 6, 8, 34);
    }

    @After
    public void tearDown() {
        mCase.close();
    }

    /** Once the case reports its login, the service sets its clock and language and reads its settings. */
    @Test
    public void loginSyncsTheCase() {
        List<String> sent = mCase.commands();
        for (String header : new String[]{"01 02 00", "01 0F 00", "01 08 10", "01 0E 10", "00 05 10", "01 3A 10"}) {
            assertTrue(header, sent.contains(header));
        }
    }

    /** The case rings the phone (notification and dialog); stopping it in the dialog answers the case. */
    @Test
    public void findPhone() {
        mCase.send(1, 0x13, 0, 1, 0);
        NotificationManager nm = (NotificationManager) mCase.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        HintGlobalDialogActivity dialog = mCase.next(HintGlobalDialogActivity.class);
        UserText.click(dialog.findViewById(android.R.id.content), "OK");
        assertArrayEquals(new int[]{0}, mCase.last("01 13 00"));
        assertTrue(dialog.isFinishing());
    }

    /** A notification of an app switched on for the case is pushed to it; other apps' are not. */
    @Test
    public void forwardsNotifications() {
        SPCharging.getInstance().setWatchNotificationData(Arrays.asList(new AppInfoBean(true, "com.whatsapp", 6)));
        MyNotificationListenerService listener = Robolectric.setupService(MyNotificationListenerService.class);
        listener.onNotificationPosted(notification("com.other.app", "Ann", "Hidden"));
        listener.onNotificationPosted(notification("com.whatsapp", "Ann", "See you at 8"));
        int[] pushed = mCase.last("03 01 00");
        assertEquals(6, pushed[5]);
        StringBuilder text = new StringBuilder();
        for (int i = 38; i < pushed.length; i++) text.append((char) pushed[i]);
        assertEquals("See you at 8", text.toString().trim());
    }

    /** Every 3 hours the service sends the case the weather where the phone is. */
    @Test
    public void weatherEveryThreeHours() {
        mCase.inBerlin();
        FakeAilinkDevice.idle(3 * 60 * 60 * 1000);
        TestServer.waitFor(() -> mCase.last("03 04 00") != null || mCase.last("03 03 00") != null);
    }

    /** The case asks to pair: the service answers the request. */
    @Test
    public void pairRequestIsAnswered() {
        mCase.send(2, 3, 0);
        assertArrayEquals(new int[]{0}, mCase.last("02 03 00"));
    }

    /** The case's shutter button opens the phone's camera. */
    @Test
    public void caseOpensCamera() {
        mCase.send(5, 1, 0, 0, 1);
        Intent camera = mCase.lastStarted();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.getAction());
    }

    private StatusBarNotification notification(String pkg, String title, String text) {
        Notification n = new Notification.Builder(mCase.app, "c").setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, 0, n, Process.myUserHandle(), System.currentTimeMillis());
    }
}
