/*
 * Plain stand-in for the maker's push library (see AliPushUtils): the message callback.
 */
package zalvotia.net.ailipushlibrary;

public interface AliPushMessageCallback {
    void onPushMessage(String message);
}
