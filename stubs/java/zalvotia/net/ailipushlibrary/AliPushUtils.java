/*
 * Plain stand-in for the maker's push library (zalvotia.net.ailipushlibrary over Aliyun push,
 * neither in the tree nor served): it keeps the aliases and callbacks the app registers; no push
 * service exists here, so no message or notification ever arrives.
 */
package zalvotia.net.ailipushlibrary;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class AliPushUtils {
    private static final AliPushUtils INSTANCE = new AliPushUtils();
    private final Set<String> mAliases = new LinkedHashSet<>();
    private Context mContext;
    private AliNotificaltionCallback mNotificationCallback;
    private AliPushMessageCallback mMessageCallback;
    private Class<?> mOpenActivity;

    public static AliPushUtils getInstance() {
        return INSTANCE;
    }

    public void initCloudChannel(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @param openActivity screen a tapped notification opens, with the device id under extraKey
     */
    public void setNotificationBasicparameter(Class<?> openActivity, String appName, String extraKey, int icon) {
        mOpenActivity = openActivity;
    }

    public void addAlias(String alias) {
        mAliases.add(alias);
    }

    public Set<String> listAlias() {
        return new LinkedHashSet<>(mAliases);
    }

    public void setAliNotificaltionCallback(AliNotificaltionCallback callback) {
        mNotificationCallback = callback;
    }

    public void setAliPushMessageCallback(AliPushMessageCallback callback) {
        mMessageCallback = callback;
    }
}
