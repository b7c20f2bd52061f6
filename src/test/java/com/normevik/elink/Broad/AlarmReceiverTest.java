/*
 * Stores a scale with id 77 in the database and sends the alarm broadcast straight to
 * AlarmReceiver with that id. It then checks that the posted notification's content intent opens
 * the scale's main activity with the same id.
 */
package com.normevik.elink.Broad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.normevik.elink.AppTestSupport;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weigh-in alarm of a stored scale posts a notification that opens the scale's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void weighInAlarmNotifiesAndOpensTheScale() {
        AppTestSupport.agreed();
        Application app = RuntimeEnvironment.getApplication();
        Device scale = new Device(77L);
        scale.setType(19);
        scale.setMac("C0:00:00:00:00:E2");
        DBHelper.getInstance().addDevice(scale);

        // The explicit component delivers the broadcast to AlarmReceiver alone. The DeviceID extra
        // must match the id stored above, because the device_id assertion below expects 77.
        app.sendBroadcast(new Intent("com.normevik.elink.alarm.clock").putExtra("DeviceID", 77L)
                .setComponent(new ComponentName(app, AlarmReceiver.class)));
        // Idling the main looper runs the queued onReceive, so the notification exists before the
        // notification manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity", open.getComponent().getClassName());
        assertEquals(77L, open.getLongExtra("device_id", 0));
    }
}
