/*
 * Feeds posted notifications to MyNotificationListenerService and collects the local broadcasts it
 * sends, keyed by package, title and text. Post times in the test are chosen around a 200 ms
 * window: the same package, title and text again within it is dropped, while a later repeat, a
 * different text or a new window is forwarded. A notification with empty title and text is not
 * forwarded.
 */
package com.solretro.libnotificationservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.solretro.libnotificationservice.config.NotificationConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Each posted notification goes on as a local broadcast; a repeat within 200 ms is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyNotificationListenerServiceTest {

    /**
     * Builds a StatusBarNotification whose extras hold the title and text and whose post time is
     * the last argument, the time the repeat window is measured on.
     */
    private static StatusBarNotification posted(String pkg, String title, String text, long time) {
        Notification notification = new Notification();
        notification.extras.putString(Notification.EXTRA_TITLE, title);
        notification.extras.putString(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(), time);
    }

    @Test
    public void forwardsNotificationsAndDropsRepeatsWithin200ms() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getStringExtra(NotificationConfig.NOTIFICATION_PACK_NAME) + "|"
                        + intent.getStringExtra(NotificationConfig.NOTIFICATION_TITLE) + "|"
                        + intent.getStringExtra(NotificationConfig.NOTIFICATION_MESSAGE));
            }
        }, new IntentFilter(NotificationConfig.NOTIFICATION_BROADCAST));

        MyNotificationListenerService service = Robolectric.buildService(MyNotificationListenerService.class).create().get();
        // Timeline: 10_000 forwarded; 10_150 is 150 ms after the same content, under 200, so
        // dropped; 10_400 is 400 ms after, forwarded; 10_450 differs in title and text, forwarded
        // despite 50 ms; 10_500 has nothing to say.
        service.onNotificationPosted(posted("com.chat", "Ann", "Hi", 10_000));
        service.onNotificationPosted(posted("com.chat", "Ann", "Hi", 10_150)); // repeat: dropped
        service.onNotificationPosted(posted("com.chat", "Ann", "Hi", 10_400)); // later: forwarded
        service.onNotificationPosted(posted("com.chat", "Bob", "Yo", 10_450)); // other text: forwarded
        service.onNotificationPosted(posted("com.chat", "", "", 10_500));      // nothing to say: dropped
        // LocalBroadcastManager delivers on the main looper, so idling runs the receiver before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly three broadcasts, in posting order.
        assertEquals(List.of("com.chat|Ann|Hi", "com.chat|Ann|Hi", "com.chat|Bob|Yo"), received);
    }
}
