/*
 * Wraps the friend and friend-message endpoints of the HTTP API. Each public method builds a new
 * parameter map, sends it through the service from APIServiceIm.getInstance().httpPost(), and
 * reports the outcome to a listener the caller supplies. Every request carries the same fixed
 * "key" value plus the caller's appUserId and token. The five friend-list queries share one
 * endpoint and hand decoding to the inherited post() with FriendListBean. The other calls enqueue
 * their own Retrofit Callback, which sends a successful response with a non-null body to onSuccess
 * and sends anything else to onFailed. The calls share no state apart from the log tag, so they
 * can run in any order, and each returns before its listener fires.
 */
package com.normevik.httplib.app.friend;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.AddFriendBean;
import com.normevik.httplib.app.bean.AddOneFriendBean;
import com.normevik.httplib.app.bean.ChageFriendMessageStautsBean;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.bean.HttpUserOtherBean;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddfrienHttpUtils extends BaseHttpUtils {
    /**
     * Log tag used only by addfriend. It is a public, non-final instance field, so a caller can
     * change it for one instance.
     */
    public String TAG = "AddfrienHttpUtils";

    /**
     * 日志输出用的参数副本，不包含token
     */
    private static String paramsForLog(Map<String, Object> jsonParams) {
        // Copies the map so that removing the token changes only the logged text, while the
        // caller's map keeps the token it still has to send. For example, {appUserId=7, token=t1}
        // logs as "{appUserId=7}", in HashMap order rather than insertion order.
        Map<String, Object> logParams = new HashMap<>(jsonParams);
        logParams.remove("token");
        return logParams.toString();
    }

    /**
     * 添加好友
     */
    public void addfriend(long appUserIdFriend, long subUserIdFriend, String remarkName, String remark, String subUsers, long appUserId, long subUserId, String token, OnAddFriendListener addFriendListener) {
        // Puts nine fields into the request. remarkName, remark and subUsers go in exactly as
        // given, and unlike the list queries this map is not passed through removeMapNullData.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("appUserIdFriend", appUserIdFriend);
        jsonParams.put("subUserIdFriend", subUserIdFriend);
        jsonParams.put("remarkName", remarkName);
        jsonParams.put("remark", remark);
        jsonParams.put("subUsers", subUsers);
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("subUserId", subUserId);
        jsonParams.put("token", token);
        // Logs through paramsForLog so the token stays out of Logcat. The request on the next line
        // still sends jsonParams, token included.
        Log.e(TAG, paramsForLog(jsonParams));
        // enqueue runs the call asynchronously, so addfriend returns before either callback below
        // runs. Retrofit invokes exactly one of onResponse or onFailure for each call.
        APIServiceIm.getInstance().httpPost().postAddfriend(jsonParams).enqueue(new Callback<AddFriendBean>() {
            @Override
            public void onResponse(@NonNull Call<AddFriendBean> call, @NonNull Response<AddFriendBean> response) {
                // Logs the decoded body before the status is checked, so it runs whatever the
                // outcome.
                HttpLog.e(String.valueOf(response.body()));
                // Success needs both a 2xx status and a non-null decoded body. A 2xx with a null
                // body is still reported as onFailed.
                if (response.isSuccessful()) {
                    AddFriendBean body = response.body();
                    if (body != null) {
                        addFriendListener.onSuccess(body);
                    } else {
                        addFriendListener.onFailed();
                    }
                } else {
                    HttpLog.e(String.valueOf(response.body()));
                    addFriendListener.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddFriendBean> call, @NonNull Throwable t) {
                // Network errors and conversion exceptions arrive here. The Throwable is only
                // logged, so the listener learns that the call failed but not why.
                HttpLog.e(t.getMessage());
                addFriendListener.onFailed();
            }
        });
    }


    /**
     * Result callback for addfriend. For each call exactly one of these two methods is invoked.
     */
    public interface OnAddFriendListener {
        void onFailed();

        void onSuccess(AddFriendBean addFriendBean);
    }


    /**
     * 根据邮箱查询是否存在用户
     */
    public void queryUserIsExist(long appUserId, String token, String email, OnQueryUserIsExistListener queryUserIsExistListener) {
        // Looks up a user by email with no logging and no null-stripping, so the email is sent
        // exactly as given.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("email", email);
        APIServiceIm.getInstance().httpPost().postGetUserDetailByEmail(jsonParams).enqueue(new Callback<HttpUserOtherBean>() {
            @Override
            public void onResponse(@NonNull Call<HttpUserOtherBean> call, @NonNull Response<HttpUserOtherBean> response) {
                // Uses the same rule as the other hand-written callbacks: onSuccess only for a 2xx
                // with a non-null body, and onFailed for everything else.
                if (response.isSuccessful()) {
                    HttpUserOtherBean body = response.body();
                    if (body != null) {
                        queryUserIsExistListener.onSuccess(body);
                    } else {
                        queryUserIsExistListener.onFailed();
                    }
                } else {
                    queryUserIsExistListener.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpUserOtherBean> call, @NonNull Throwable t) {
                queryUserIsExistListener.onFailed();
            }
        });

    }


    public interface OnQueryUserIsExistListener {
        void onFailed();

        void onSuccess(HttpUserOtherBean httpUserBean);
    }


    /**
     * 好友列表
     */
    public void friendList(long appUserId, String token, int start, int pageSize, OnFriendListListener httpListener) {
        // First of five queries that all post to postfriendlist. They differ only in the filter
        // fields they put in the map.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("start", start);
        jsonParams.put("pageSize", pageSize);
        // friendStatus 1 and dataTypeIsNull 1 are fixed filters, and the sortColumns value asks
        // for the most recently updated first. These three fields are what set this query apart
        // from findFriendId.
        jsonParams.put("friendStatus", 1);
        jsonParams.put("dataTypeIsNull", 1);
        jsonParams.put("sortColumns", "updateTime desc");
        // Passes the map through the inherited helper before the service call is built, so the map
        // that is sent is the one after that step.
        removeMapNullData(jsonParams);
        // Response handling is left to the inherited post(). It gets FriendListBean.class as the
        // expected body type and reports through httpListener instead of a hand-written Callback.
        post(httpListener, FriendListBean.class, APIServiceIm.getInstance().httpPost().postfriendlist(jsonParams));
    }


    /**
     * 好友列表
     */
    public void findFriendId(long appUserId, String token, int start, int pageSize, long appUserIdFriend, long subUserId, OnFriendListListener httpListener) {
        // Narrows the list by appUserIdFriend and subUserId. It sends none of friendList's status,
        // type filter or sort order.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("start", start);
        jsonParams.put("pageSize", pageSize);
        jsonParams.put("appUserIdFriend", appUserIdFriend);
        jsonParams.put("subUserId", subUserId);
        removeMapNullData(jsonParams);
        post(httpListener, FriendListBean.class, APIServiceIm.getInstance().httpPost().postfriendlist(jsonParams));
    }

    /**
     * 好友列表,查看某用户是否被添加为好友
     */
    public void findFriendIsExist(long appUserId, String token, int start, int pageSize, long appUserIdFriend, long subUserId, OnFriendListListener httpListener) {
        // Builds the same map and calls the same endpoint as findFriendId. Working out from the
        // returned list whether the user is already a friend is left to the caller.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("start", start);
        jsonParams.put("pageSize", pageSize);
        jsonParams.put("appUserIdFriend", appUserIdFriend);
        jsonParams.put("subUserId", subUserId);
        removeMapNullData(jsonParams);
        post(httpListener, FriendListBean.class, APIServiceIm.getInstance().httpPost().postfriendlist(jsonParams));
    }

    /**
     * Binds OnHttpListener to FriendListBean so that all five list queries share one listener type
     * with post().
     */
    public interface OnFriendListListener extends OnHttpListener<FriendListBean> {
    }


    /**
     * 好友列表,查看某用户和我的好友关系
     */
    public void friendUserList(long appUserId, String token, long appUserIdFriend, int start, int pageSize, OnFriendListListener httpListener) {
        // Keeps friendStatus 1 and adds appUserIdFriend, but omits subUserId, dataTypeIsNull and
        // sorting. Note that in this signature appUserIdFriend comes before start and pageSize,
        // unlike in findFriendId.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("start", start);
        jsonParams.put("pageSize", pageSize);
        jsonParams.put("friendStatus", 1);
        jsonParams.put("appUserIdFriend", appUserIdFriend);
        removeMapNullData(jsonParams);
        post(httpListener, FriendListBean.class, APIServiceIm.getInstance().httpPost().postfriendlist(jsonParams));
    }


    /**
     * 修改备注
     */
    public void remarkNickName(long appUserId, String token, long id, String remarkName, OnPostCallbackListener postCallbackListener) {
        // id selects the record whose remarkName is changed.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("id", id);
        jsonParams.put("remarkName", remarkName);
        // Logs through HttpLog rather than Log, and still strips the token from the log text.
        HttpLog.e(paramsForLog(jsonParams));
        APIServiceIm.getInstance().httpPost().postremarkName(jsonParams).enqueue(new Callback<BaseHttpBean>() {
            @Override
            public void onResponse(@NonNull Call<BaseHttpBean> call, @NonNull Response<BaseHttpBean> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        postCallbackListener.onSuccess(response.body());
                    } else {
                        postCallbackListener.onFailed();
                    }
                } else {
                    postCallbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseHttpBean> call, @NonNull Throwable t) {
                HttpLog.e(t.getMessage());
                postCallbackListener.onFailed();
            }
        });
    }


    /**
     * Shared by remarkNickName, delOneFriend, delFriend and amendFriendRelation. onSuccess only
     * means a 2xx with a body; the body's contents are passed on without being checked.
     */
    public interface OnPostCallbackListener {
        void onFailed();

        void onSuccess(BaseHttpBean baseHttpBean);
    }

    /**
     * 别人的好友公开列表
     */
    public void myOpenFriendList(long appUserId, String token, long appUserIdFriend, OnFriendListListener httpListener) {
        // Sends no start, pageSize or friendStatus, only the other user's appUserIdFriend.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("appUserIdFriend", appUserIdFriend);
        removeMapNullData(jsonParams);
        post(httpListener, FriendListBean.class, APIServiceIm.getInstance().httpPost().postfriendlist(jsonParams));
    }


    /**
     * 添加单个好友关系
     */
    public void addOneFriend(long appUserId, String token,
                             long subUserId, long appUserIdFriend, long subUserIdFriend, String remarkName, AddOneFriendListener addOneFriendListener) {
        // Creates a single relation already at friendStatus 1. By contrast, addfriend sends remark
        // and subUsers and no status field.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("subUserId", subUserId);
        jsonParams.put("remarkName", remarkName);
        jsonParams.put("appUserIdFriend", appUserIdFriend);
        jsonParams.put("subUserIdFriend", subUserIdFriend);
        jsonParams.put("friendStatus", 1);
        //默认userFlag = 0
        jsonParams.put("userFlag", 0);
        // Unlike addfriend, this call does no logging of parameters, responses or failures.
        APIServiceIm.getInstance().httpPost().postaddOnefriend(jsonParams).enqueue(new Callback<AddOneFriendBean>() {
            @Override
            public void onResponse(@NonNull Call<AddOneFriendBean> call, @NonNull Response<AddOneFriendBean> response) {
                // Without braces, the if applies only to the onSuccess line, and the else pairs
                // with it.
                if (response.isSuccessful()) {
                    if (response.body() != null)
                        addOneFriendListener.onSuccess(response.body());
                    else
                        addOneFriendListener.onFailed();
                } else {
                    addOneFriendListener.onFailed();

                }
            }

            @Override
            public void onFailure(@NonNull Call<AddOneFriendBean> call, @NonNull Throwable t) {
                addOneFriendListener.onFailed();
            }
        });
    }


    /**
     * Result callback for addOneFriend, carrying the AddOneFriendBean body on success.
     */
    public interface AddOneFriendListener {

        void onFailed();

        void onSuccess(AddOneFriendBean addOneFriendBean);
    }


    /**
     * 根据记录id删除好友
     */
    public void delOneFriend(long appUserId, String token, long id, OnPostCallbackListener postCallbackListener) {
        // Deletes by the relation record's id. delFriend below deletes by the friend's
        // appUserIdFriend instead, and both report through OnPostCallbackListener.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("id", id);
        APIServiceIm.getInstance().httpPost().postdelOnefriend(jsonParams).enqueue(new Callback<BaseHttpBean>() {
            @Override
            public void onResponse(@NonNull Call<BaseHttpBean> call, @NonNull Response<BaseHttpBean> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        postCallbackListener.onSuccess(response.body());
                    } else {
                        postCallbackListener.onFailed();
                    }
                } else {
                    postCallbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseHttpBean> call, @NonNull Throwable t) {
                postCallbackListener.onFailed();
            }
        });
    }

    /**
     * 根据好友用户id删除好友
     */
    public void delFriend(long appUserId, String token, long appUserIdFriend, OnPostCallbackListener postCallbackListener) {
        // Identifies the relation by appUserIdFriend rather than by record id. Nothing is logged
        // on either path.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("appUserIdFriend", appUserIdFriend);
        APIServiceIm.getInstance().httpPost().postdelfriend(jsonParams).enqueue(new Callback<BaseHttpBean>() {
            @Override
            public void onResponse(@NonNull Call<BaseHttpBean> call, @NonNull Response<BaseHttpBean> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        postCallbackListener.onSuccess(response.body());
                    } else {
                        postCallbackListener.onFailed();
                    }
                } else {
                    postCallbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseHttpBean> call, @NonNull Throwable t) {
                postCallbackListener.onFailed();
            }
        });
    }


    /**
     * 发送消息
     *
     * @param appUserId      我的id
     * @param token          我的token
     * @param userId         发送给谁
     * @param msgTitle       消息标题
     * @param msgTxt         消息内容
     * @param msgType        消息类型
     * @param urlJsonParams  请求参数
     * @param pushToUser     接收者
     * @param readNum        阅读标记，0未阅读
     * @param id             消息id，为-1时不传
     * @param putFriendMessage 请求回调
     */

    public void sendMessage(long appUserId, String token, long userId, String msgTitle, String msgTxt, String msgType, String urlJsonParams, String pushToUser, int readNum, long id, OnPutFriendMessage putFriendMessage) {
        // Every message body is built from the caller's arguments, except for key and sendType,
        // which are fixed.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("userId", userId);
        jsonParams.put("msgTitle", msgTitle);
        jsonParams.put("msgTxt", msgTxt);
        jsonParams.put("msgType", msgType);
        //发送类型
        jsonParams.put("sendType", 1);
        jsonParams.put("urlJsonParams", urlJsonParams);
        jsonParams.put("pushToUser", pushToUser);
        //阅读状态
        jsonParams.put("readNum", readNum);
        // -1 is the marker for "no id". With id = -1 the key is left out; with id = 42 the map
        // gets id=42. Either way the same add-or-change endpoint is called.
        if (id != -1)
            jsonParams.put("id", id);
        // Failures from any cause reach the listener as onFailed with no details and no logging.
        APIServiceIm.getInstance().httpPost().postAddorChangedFriendMessage(jsonParams).enqueue(new Callback<ChageFriendMessageStautsBean>() {
            @Override
            public void onResponse(@NonNull Call<ChageFriendMessageStautsBean> call, @NonNull Response<ChageFriendMessageStautsBean> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        putFriendMessage.onSuccess(response.body());
                    } else {
                        putFriendMessage.onFailed();
                    }
                } else {
                    putFriendMessage.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ChageFriendMessageStautsBean> call, @NonNull Throwable t) {
                putFriendMessage.onFailed();
            }
        });
    }

    /**
     * Result callback for sendMessage, carrying the ChageFriendMessageStautsBean body on success.
     */
    public interface OnPutFriendMessage {
        void onFailed();

        void onSuccess(ChageFriendMessageStautsBean chageFriendMessageStautsBean);
    }


    /**
     * 同意添加好友
     */
    public void amendFriendRelation(long appUserId, String token, long appUserIdFriend, OnPostCallbackListener postCallbackListener) {
        // Posts friendStatus 1 for the relation with appUserIdFriend. This is the same status
        // value that addOneFriend sends and that the list queries filter on.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("appUserIdFriend", appUserIdFriend);
        jsonParams.put("friendStatus", 1);
        // The token is removed from the logged copy only, as in addfriend.
        HttpLog.e(paramsForLog(jsonParams));
        APIServiceIm.getInstance().httpPost().postAmendFriendRelation(jsonParams).enqueue(new Callback<BaseHttpBean>() {
            @Override
            public void onResponse(@NonNull Call<BaseHttpBean> call, @NonNull Response<BaseHttpBean> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        postCallbackListener.onSuccess(response.body());
                    } else {
                        postCallbackListener.onFailed();
                    }
                } else {
                    postCallbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseHttpBean> call, @NonNull Throwable t) {
                postCallbackListener.onFailed();
            }
        });
    }

    /**
     * 我的消息列表
     */
    public void getMyMessge(long appUserId, String token, int start, int pageSize, OnFriendMessage friendMessage) {
        // Sorted by most recent creation time first, with no readNum filter, so both read and
        // unread messages come back.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("start", start);
        jsonParams.put("pageSize", pageSize);
        jsonParams.put("sortColumns", "createTime desc");
        APIServiceIm.getInstance().httpPost().postFriendMessageList(jsonParams).enqueue(new Callback<FriendMessageBean>() {
            @Override
            public void onResponse(@NonNull Call<FriendMessageBean> call, @NonNull Response<FriendMessageBean> response) {
                if (response.isSuccessful()) {
                    // Does not throw when the body is null, because Gson serializes null as the
                    // text null. The null check comes after this line.
                    HttpLog.i(new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        friendMessage.onSuccess(response.body());
                    } else {
                        friendMessage.onFailed();
                    }
                } else {
                    friendMessage.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FriendMessageBean> call, @NonNull Throwable t) {
                // The failure message is logged before onFailed, which receives no argument.
                HttpLog.e(t.getMessage());
                friendMessage.onFailed();
            }
        });
    }

    /**
     * 我的消息列表,
     * 只查找未读消息
     */
    public void getMyMessgeNoRead(long appUserId, String token, int start, int pageSize, OnFriendMessage friendMessage) {
        // readNum 0 limits the result to unread messages, matching the meaning of readNum in
        // sendMessage. No sortColumns is sent, so the createTime ordering used by getMyMessge is
        // not requested.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("key", "inet_elink");
        jsonParams.put("appUserId", appUserId);
        jsonParams.put("token", token);
        jsonParams.put("start", start);
        jsonParams.put("pageSize", pageSize);
        jsonParams.put("readNum", 0);
        APIServiceIm.getInstance().httpPost().postFriendMessageList(jsonParams).enqueue(new Callback<FriendMessageBean>() {
            @Override
            public void onResponse(@NonNull Call<FriendMessageBean> call, @NonNull Response<FriendMessageBean> response) {
                if (response.isSuccessful()) {
                    // Logs the full decoded body as JSON before deciding success, just as
                    // getMyMessge does.
                    HttpLog.i(new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        friendMessage.onSuccess(response.body());
                    } else {
                        friendMessage.onFailed();
                    }
                } else {
                    friendMessage.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FriendMessageBean> call, @NonNull Throwable t) {
                HttpLog.e(t.getMessage());
                friendMessage.onFailed();
            }
        });
    }


    /**
     * Shared by both message-list calls. onSuccess gets the FriendMessageBean, and onFailed covers
     * HTTP errors, null bodies and transport failures.
     */
    public interface OnFriendMessage {
        void onFailed();

        void onSuccess(FriendMessageBean friendMessageBean);
    }

}
