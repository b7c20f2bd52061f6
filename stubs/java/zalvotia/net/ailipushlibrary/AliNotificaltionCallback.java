/*
 * Plain stand-in for the maker's push library (see AliPushUtils): the notification callback.
 */
package zalvotia.net.ailipushlibrary;

import java.util.Map;

public interface AliNotificaltionCallback {
    /**
     * A notification was tapped; messageStr holds its extras as JSON.
     */
    void onNotificationOpened(String messageStr);

    /**
     * A pass-through message arrived.
     */
    void onAliNotification();

    /**
     * A notification arrived while the app runs.
     */
    void onAliNotification(String title, String content, Map<String, String> summaryMap);
}
