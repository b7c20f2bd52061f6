/*
 * Turns server result codes into feedback for the user, through one process-wide instance. init
 * must create that instance before getInstance returns anything but null. onCode ignores null and
 * sends the two session-ending codes to exitUser. Any other code goes through getMessage to a
 * string resource, which MyToast shows when it is non-zero. exitUser wipes preferences and the
 * local database, then restarts the task on HintExitUserActivity; it skips all of this when no
 * token is stored.
 */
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
 * The other codes of ServerConfig show their message; unknown codes are only logged.
 */
public class HttpCodeIm {
    private static final String TAG = "HttpCodeIm";
    /**
     * Set only by init; each call to init replaces it.
     */
    private static HttpCodeIm instance;
    private final Context mContext;

    private HttpCodeIm(Context context) {
        // The application context is kept because the static instance lives for the whole process
        // and must toast and start activities outside any screen.
        mContext = context.getApplicationContext();
    }

    /**
     * getInstance returns null until this has run.
     */
    public static synchronized void init(Context context) {
        instance = new HttpCodeIm(context);
    }

    public static HttpCodeIm getInstance() {
        return instance;
    }

    /**
     * @param tag names the request in the log
     */
    public void onCode(Integer code, String tag) {
        // Logs the request's tag with the code, then handles it as the untagged overload does,
        // which logs the code a second time.
        L.i(TAG, tag + " code:" + code);
        onCode(code);
    }

    /**
     * @param code the server's code; null (no answer) does nothing
     */
    public void onCode(Integer code) {
        if (code == null) {
            return;
        }
        L.i(TAG, "code:" + code);
        // code is an Integer compared with int constants, so it is unboxed and compared by value,
        // not by reference.
        if (code == ServerConfig.ERR_NEW_LOGIN || code == ServerConfig.ERR_EXPIRED) {
            exitUser(code);
            return;
        }
        // Codes without a message give 0, and nothing is shown. For example, ServerConfig.ERR_PWD
        // gives R.string.http_error_code_ERR_PWD and a short toast.
        int message = getMessage(code);
        if (message != 0) {
            // The toast replaces any MyToast still showing, so a burst of failing requests leaves
            // only the last message on screen.
            MyToast.makeText(mContext, message);
        }
    }

    /**
     * @return the message of a server code, 0 for success and unknown codes
     */
    private static int getMessage(int code) {
        // Each known ServerConfig constant maps to the string resource of the same name. Case
        // labels must be compile-time constants, so a new code needs both a constant and a string
        // resource.
        switch (code) {
            case ServerConfig.ERR_NETWORK:
                return R.string.http_error_code_ERR_NETWORK;
            case ServerConfig.ERR_SERVER:
                return R.string.http_error_code_ERR_SERVER;
            case ServerConfig.ERR_PARAMETER:
                return R.string.http_error_code_ERR_PARAMETER;
            case ServerConfig.ERR_EMAIL:
                return R.string.http_error_code_ERR_EMAIL;
            case ServerConfig.ERR_NO_EMAIL:
                return R.string.http_error_code_ERR_NO_EMAIL;
            case ServerConfig.ERR_PWD:
                return R.string.http_error_code_ERR_PWD;
            case ServerConfig.ERR_BIND_EMAIL:
                return R.string.http_error_code_ERR_BIND_EMAIL;
            case ServerConfig.ERR_REPEAT_EMAIL:
                return R.string.http_error_code_ERR_REPEAT_EMAIL;
            case ServerConfig.ERR_NO_THIRD:
                return R.string.http_error_code_ERR_NO_THIRD;
            case ServerConfig.ERR_DATA:
                return R.string.http_error_code_ERR_DATA;
            case ServerConfig.ERR_NO_BIND_EMAIL:
                return R.string.http_error_code_ERR_NO_BIND_EMAIL;
            case ServerConfig.ERR_NO_SET_PWD:
                return R.string.http_error_code_ERR_NO_SET_PWD;
            case ServerConfig.ERR_NO_MOVE_PWD:
                return R.string.http_error_code_ERR_NO_MOVE_PWD;
            case ServerConfig.ERR_CODE:
                return R.string.http_error_code_ERR_CODE;
            case ServerConfig.ERR_CODE_EXPIRED:
                return R.string.http_error_code_ERR_CODE_EXPIRED;
            case ServerConfig.ERR_CODE_NO_USER:
                return R.string.http_error_code_ERR_CODE_NO_USER;
            case ServerConfig.ERR_MAIN_USER:
                return R.string.http_error_code_ERR_MAIN_USER;
            case ServerConfig.ERR_NO_FAMILY:
                return R.string.http_error_code_ERR_NO_FAMILY;
            case ServerConfig.ERR_MAIN_FAMILY:
                return R.string.http_error_code_ERR_MAIN_FAMILY;
            case ServerConfig.ERR_NO_ROOM:
                return R.string.http_error_code_ERR_NO_ROOM;
            case ServerConfig.ERR_MAIN_ROOM:
                return R.string.http_error_code_ERR_MAIN_ROOM;
            case ServerConfig.ERR_SHARE_DUPLICATES:
                return R.string.http_error_code_ERR_SHARE_DUPLICATES;
            case ServerConfig.ERR_NO_BALANCE:
                return R.string.http_error_code_ERR_NO_BALANCE;
            case ServerConfig.FRIEND_ADD_ERROR:
                return R.string.http_error_code_FRIEND_ADD_ERROR;
            case ServerConfig.FRIEND_ADD_EMPTY:
                return R.string.http_error_code_FRIEND_ADD_EMPTY;
            case ServerConfig.FRIEND_HEAVED:
                return R.string.http_error_code_FRIEND_HEAVED;
            case ServerConfig.FRIEND_DEL_ERROR:
                return R.string.http_error_code_FRIEND_DEL_ERROR;
            case ServerConfig.FRIEND_DOUBLE:
                return R.string.http_error_code_FRIEND_DOUBLE;
            case ServerConfig.FRIEND_ADD_CODE_EMPTY:
                return R.string.http_error_code_FRIEND_ADD_CODE_EMPTY;
            case ServerConfig.FRIEND_ADD_CODE_DOUBLE:
                return R.string.http_error_code_FRIEND_ADD_CODE_DOUBLE;
            case ServerConfig.FRIEND_ADD_CODE_ACCOUNT_NOT_EXIT:
                return R.string.http_error_code_FRIEND_ADD_CODE_ACCOUNT_NOT_EXIT;
            case ServerConfig.FRIEND_NO_PASS:
                return R.string.http_error_code_FRIEND_NO_PASS;
            case ServerConfig.PARAM_EMPTY:
                return R.string.http_error_code_PARAM_EMPTY;
            case ServerConfig.USER_NOT_EXIST:
                return R.string.http_error_code_USER_NOT_EXIST;
            case ServerConfig.USER_EXIST:
                return R.string.http_error_code_USER_EXIST;
            case ServerConfig.NETWORK_ERROR_DONT_HAVE_AUTH:
                return R.string.http_error_code_NETWORK_ERROR_DONT_HAVE_AUTH;
            case ServerConfig.VCODE_VALUE_ERROR:
                return R.string.http_error_code_VCODE_VALUE_ERROR;
            case ServerConfig.VCODE_VALUE_CHECK_TIME:
                return R.string.http_error_code_VCODE_VALUE_CHECK_TIME;
            case ServerConfig.VERIFY_CODE_NOT_EXIST:
                return R.string.http_error_code_VERIFY_CODE_NOT_EXIST;
            case ServerConfig.PARAM_ERROR_REGION_PUT:
                return R.string.http_error_code_PARAM_ERROR_REGION_PUT;
            case ServerConfig.ADDER_ERR:
                return R.string.http_error_code_ADDER_ERR;
            // Any unlisted code, success included, returns 0, which onCode reads as nothing to
            // show.
            default:
                return 0;
        }
    }


    /**
     * 身份失效: 清除本地数据, 提示并回到登录页
     */
    private void exitUser(int code) {
        // Only the first expired answer of a burst acts; the later ones find no token.
        if (SP.getInstance().getToken().isEmpty()) {
            return;
        }
        // Local data is wiped before HintExitUserActivity starts. EXTRA_CODE carries which of the
        // two codes ended the session.
        SP.getInstance().clear();
        DBHelper.getInstance().clean();
        Intent intent = new Intent(mContext, HintExitUserActivity.class);
        intent.putExtra(HintExitUserActivity.EXTRA_CODE, code);
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
        // removes the old session's screens from that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
