package com.normevik.modulebase.listener;

import android.content.Context;
import android.content.Intent;

import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.R;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.dialog.HintExitUserActivity;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

/**
 * 服务器返回码的统一处理.
 * 20998 (logged in on another device) and 20999 (token expired) end the session: SP and the
 * database are wiped and HintExitUserActivity tells the user and leads to the login screen.
 * Network and server errors show a toast; other codes are left to the caller.
 */
public class HttpCodeIm {
    private static final String TAG = "HttpCodeIm";
    private static HttpCodeIm instance;
    private final Context mContext;

    private HttpCodeIm(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (HttpCodeIm.class) {
                if (instance == null) instance = new HttpCodeIm(context);
            }
        }
    }

    public static HttpCodeIm getInstance() {
        return instance;
    }

    public void onCode(int code) {
        L.i(TAG, "code:" + code);
        switch (code) {
            case ServerConfig.ERR_NEW_LOGIN:
            case ServerConfig.ERR_EXPIRED:
                exitUser(code);
                break;
            case ServerConfig.ERR_NETWORK:
                MyToast.makeText(mContext, R.string.http_error_network);
                break;
            case ServerConfig.ERR_SERVER:
                MyToast.makeText(mContext, R.string.http_error_server);
                break;
            default:
                break;
        }
    }

    /**
     * @param msg what answered with the code (the server's message or the reply's name), logged with it
     */
    public void onCode(int code, String msg) {
        L.i(TAG, "code:" + code + " " + msg);
        onCode(code);
    }

    /**
     * 身份失效: 清除本地数据, 提示并回到登录页
     */
    private void exitUser(int code) {
        // Only the first expired answer of a burst acts; the later ones find no token.
        if (SP.getInstance().getToken().isEmpty()) {
            return;
        }
        SP.getInstance().clear();
        DBHelper.getInstance().clean();
        Intent intent = new Intent(mContext, HintExitUserActivity.class);
        intent.putExtra(HintExitUserActivity.EXTRA_CODE, code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
