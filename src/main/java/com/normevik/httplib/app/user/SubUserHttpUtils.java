/*
 * Builds request maps for adding, editing, deleting and listing the sub-users of a parent account,
 * and sends each through the shared API service. Optional fields go into the map only when
 * non-null, and the edit methods send an empty photo instead of null. Six methods enqueue the call
 * themselves and map the reply onto a listener whose onFailed takes no argument. The plain add and
 * the edit overload without id and token hand their call to the inherited post helper instead. The
 * rope-skip and mode variants reuse the add and update endpoints of the plain forms and differ
 * only in the extra keys they send.
 */
package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.DeleteSubUserBean;
import com.normevik.httplib.app.bean.ListSubUserBean;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubUserHttpUtils extends BaseHttpUtils {
    /**
     * Static, so every instance logs under the same fully qualified class name.
     */
    private static String TAG = SubUserHttpUtils.class.getName();


    /**
     * 添加子用户
     *
     * @param appUserId      父用户Id
     * @param token
     * @param nickname       昵称
     * @param photo          头像
     * @param sex            性别
     * @param birthday       用户生日
     * @param height         身高
     * @param weight         体重
     * @param heightUnit     身高单位
     * @param weightUnit     体重单位
     * @param relation       关系可为空
     * @param weightGoal     体重目标
     * @param weightGoalUnit 体重目标单位
     */
    public void postAddSubUser(Long appUserId, String token, String nickname, String photo, int sex, String birthday, String height, String weight, String heightUnit, String weightUnit, String relation, String weightGoal, String weightGoalUnit, final OnHttpListener<SubUserDataBean> userListener) {
        // The ten leading fields are put in the map even when null. Only relation, weightGoalUnit
        // and weightGoal are left out when null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//父用户Id
        map.put("token", token);//请求传入的token
        map.put("nickname", nickname);//昵称
        map.put("photo", photo);//头像
        map.put("sex", sex);//性别
        map.put("birthday", birthday);//生日
        map.put("height", height);//身高
        map.put("weight", weight);//体重
        map.put("heightUnit", heightUnit);//身高单位
        map.put("weightUnit", weightUnit);//体重单位
        if (relation != null) {
            map.put("relation", relation);//关系：可为空
        }
        if (weightGoalUnit != null) {
            map.put("weightGoalUnit", weightGoalUnit);//体重目标单位
        }
        if (weightGoal != null) {
            map.put("weightGoal", weightGoal);//体重目标
        }
        // Reply handling is left to the inherited post helper, which is given SubUserDataBean as
        // the class to parse into. The listener here is the generic OnHttpListener.
        post(userListener, SubUserDataBean.class, APIServiceIm.getInstance().httpPost().postAddSubUser(map));
    }

    /**
     * 添加子用户（带跳绳参数）
     *
     * @param appUserId            父用户Id
     * @param token
     * @param nickname             昵称
     * @param photo                头像
     * @param sex                  性别
     * @param birthday             用户生日
     * @param height               身高
     * @param weight               体重
     * @param heightUnit           身高单位
     * @param weightUnit           体重单位
     * @param relation             关系可为空
     * @param weightGoal           体重目标
     * @param weightGoalUnit       体重目标单位
     * @param SkipRopeTargetNumber 跳绳目标数
     * @param skipRopeTop          跳绳动作
     * @param ageType              年龄类型
     */
    public void postAddSubUserRopeSkip(Long appUserId, String token, String nickname, String photo, int sex, String birthday, String height, String weight, String heightUnit, String weightUnit, String relation, String weightGoal, String weightGoalUnit, Integer SkipRopeTargetNumber, Integer skipRopeTop, Integer ageType, final SubUserHttpUtils.OnAddSubUserListener userListener) {
        // Same request as postAddSubUser plus three optional keys. Because they are boxed
        // Integers, a caller passes null to leave one out; passing 0 would send 0.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//父用户Id
        map.put("token", token);//请求传入的token
        map.put("nickname", nickname);//昵称
        map.put("photo", photo);//头像
        map.put("sex", sex);//性别
        map.put("birthday", birthday);//生日
        map.put("height", height);//身高
        map.put("weight", weight);//体重
        map.put("heightUnit", heightUnit);//身高单位
        map.put("weightUnit", weightUnit);//体重单位
        if (relation != null) {
            map.put("relation", relation);//关系：可为空
        }
        if (weightGoalUnit != null) {
            map.put("weightGoalUnit", weightGoalUnit);//体重目标单位
        }
        if (weightGoal != null) {
            map.put("weightGoal", weightGoal);//体重目标
        }
        // The server receives this value under the key skipRopeTargetNum, not under the
        // parameter's name.
        if (SkipRopeTargetNumber != null) {
            map.put("skipRopeTargetNum", SkipRopeTargetNumber);//设置跳绳目标数
        }
        if (skipRopeTop != null) {
            map.put("skipRopeTop", skipRopeTop);//设置跳绳动作
        }
        if (ageType != null) {
            map.put("ageType", ageType);//年龄类型
        }
        // Posts to the same add endpoint as postAddSubUser, but handles the reply here rather than
        // through the post helper, so results reach an OnAddSubUserListener.
        APIServiceIm.getInstance().httpPost().postAddSubUser(map).enqueue(new Callback<SubUserDataBean>() {
            @Override
            public void onResponse(Call<SubUserDataBean> call, Response<SubUserDataBean> response) {
                // onSuccess is reached only for a 2xx status with a non-null body. An empty body
                // and a non-2xx status both end in onFailed.
                if (response.isSuccessful()) {
                    SubUserDataBean bean = response.body();
                    if (bean != null) {
                        userListener.onSuccess(bean);
                    } else {
                        userListener.onFailed();
                    }
                } else {
                    // The listener runs before the log line, so a listener that throws prevents
                    // the log.
                    userListener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<SubUserDataBean> call, Throwable e) {
                // The cause of the error is only logged, and the listener learns nothing of it.
                HttpLog.e(TAG, "error: " + e.toString());
                userListener.onFailed();
            }
        });
    }

    /**
     * Callback for postAddSubUserRopeSkip. It does not extend OnHttpListener, and its onFailed
     * takes no argument.
     */
    public interface OnAddSubUserListener {
        void onSuccess(SubUserDataBean subUserDataBean);

        void onFailed();
    }

    /**
     * 编辑子用户
     *
     * @param appUserId  父用户Id
     * @param token
     * @param subUserId  子用户Id
     * @param nickname   昵称
     * @param photo      头像
     * @param sex        性别
     * @param birthday   用户生日
     * @param height     身高
     * @param weight     体重
     * @param heightUnit 身高单位
     * @param weightUnit 体重单位
     */
    public void postUpdateSubUser(Long appUserId, String token, Long subUserId, String nickname, String photo, int sex, String birthday, String height, String weight, String heightUnit, String weightUnit, final OnUpdateSubUserListener onUpdateSubUserListener) {
        // Unlike adding, this edit treats height, weight and both units as optional and drops them
        // when null. Ids, token, nickname, sex and birthday are always put in the map.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//父用户Id
        map.put("token", token);
        map.put("subUserId", subUserId);//子用户Id
        map.put("nickname", nickname);//昵称
        // A null photo becomes an empty string, so the photo key is always present with a String
        // value.
        if (photo == null) {
            photo = "";
        }
        map.put("photo", photo);//头像
        map.put("sex", sex);//性别
        map.put("birthday", birthday);//生日
        if (height != null) {
            map.put("height", height);//身高
        }
        if (weight != null) {
            map.put("weight", weight);//体重
        }
        if (heightUnit != null) {
            map.put("heightUnit", heightUnit);//身高单位
        }
        if (weightUnit != null) {
            map.put("weightUnit", weightUnit);//体重单位
        }
        // A 2xx status with a body reaches onSuccess. Every other outcome, including a transport
        // error, reaches onFailed.
        APIServiceIm.getInstance().httpPost().postUpdateSubUser(map).enqueue(new Callback<UpdateSubUserBean>() {
            @Override
            public void onResponse(Call<UpdateSubUserBean> call, Response<UpdateSubUserBean> response) {
                if (response.isSuccessful()) {
                    UpdateSubUserBean provingLoginBean = response.body();
                    if (provingLoginBean != null) {
                        onUpdateSubUserListener.onSuccess(provingLoginBean);
                    } else {
                        onUpdateSubUserListener.onFailed();
                    }
                } else {
                    onUpdateSubUserListener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<UpdateSubUserBean> call, Throwable e) {
                HttpLog.e(TAG, "error: " + e.toString());
                onUpdateSubUserListener.onFailed();
            }
        });
    }

    /**
     * Overload without the parent id and token, so the map holds only sub-user fields. The call
     * goes through the inherited post helper with a generic OnHttpListener rather than an
     * OnUpdateSubUserListener.
     */
    public void postUpdateSubUser(Long subUserId, String nickname, String photo, int sex, String birthday, String height, String weight, String heightUnit, String weightUnit, final OnHttpListener<UpdateSubUserBean> onUpdateSubUserListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);//子用户Id
        map.put("nickname", nickname);//昵称
        if (photo == null) {
            photo = "";
        }
        map.put("photo", photo);//头像
        map.put("sex", sex);//性别
        map.put("birthday", birthday);//生日
        if (height != null) {
            map.put("height", height);//身高
        }
        if (weight != null) {
            map.put("weight", weight);//体重
        }
        if (heightUnit != null) {
            map.put("heightUnit", heightUnit);//身高单位
        }
        if (weightUnit != null) {
            map.put("weightUnit", weightUnit);//体重单位
        }

        // UpdateSubUserBean is passed so the helper knows which type to parse the reply into.
        post(onUpdateSubUserListener, UpdateSubUserBean.class, APIServiceIm.getInstance().httpPost().postUpdateSubUser(map));
    }

    /**
     * 编辑子用户（带跳绳参数）
     *
     * @param appUserId            父用户Id
     * @param token
     * @param subUserId            子用户Id
     * @param nickname             昵称
     * @param photo                头像
     * @param sex                  性别
     * @param birthday             生日
     * @param height               身高
     * @param weight               体重
     * @param heightUnit           身高单位
     * @param weightUnit           体重单位
     * @param SkipRopeTargetNumber 跳绳目标数
     * @param skipRopeTop          跳绳动作
     * @param ageType              年龄类型
     */
    public void postUpdateSubUserRopeSkip(Long appUserId, String token, Long subUserId, String nickname, String photo, int sex, String birthday, String height, String weight, String heightUnit, String weightUnit, Integer SkipRopeTargetNumber, Integer skipRopeTop, Integer ageType, final SubUserHttpUtils.OnUpdateSubUserListener userListener) {
        // Edit form of the rope-skip request. It takes the optional edit fields of
        // postUpdateSubUser plus the three rope-skip keys, and leaves out each of them when null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//父用户Id
        map.put("token", token);//请求传入的token
        map.put("subUserId", subUserId);
        map.put("nickname", nickname);//昵称
        if (photo == null) {
            photo = "";
        }
        map.put("photo", photo);//头像
        map.put("sex", sex);//性别
        map.put("birthday", birthday);//生日
        if (height != null) {
            map.put("height", height);//身高
        }
        if (weight != null) {
            map.put("weight", weight);//体重
        }
        if (heightUnit != null) {
            map.put("heightUnit", heightUnit);//身高单位
        }
        if (weightUnit != null) {
            map.put("weightUnit", weightUnit);//体重单位
        }
        if (SkipRopeTargetNumber != null) {
            // Sent as skipRopeTargetNum, the same key the add request uses.
            map.put("skipRopeTargetNum", SkipRopeTargetNumber);//设置跳绳目标数
        }
        if (skipRopeTop != null) {
            map.put("skipRopeTop", skipRopeTop);//设置跳绳动作
        }
        if (ageType != null) {
            map.put("ageType", ageType);//年龄类型
        }
        // Uses the same update endpoint as the plain edit, and the reply path matches the other
        // enqueue-based methods.
        APIServiceIm.getInstance().httpPost().postUpdateSubUser(map).enqueue(new Callback<UpdateSubUserBean>() {
            @Override
            public void onResponse(Call<UpdateSubUserBean> call, Response<UpdateSubUserBean> response) {
                if (response.isSuccessful()) {
                    UpdateSubUserBean provingLoginBean = response.body();
                    if (provingLoginBean != null) {
                        userListener.onSuccess(provingLoginBean);
                    } else {
                        userListener.onFailed();
                    }
                } else {
                    userListener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<UpdateSubUserBean> call, Throwable e) {
                HttpLog.e(TAG, "error: " + e.toString());
                userListener.onFailed();
            }
        });
    }


    /**
     * 编辑子用户
     *
     * @param appUserId      父用户Id
     * @param token
     * @param subUserId      子用户Id
     * @param nickname       昵称
     * @param photo          头像
     * @param sex            性别
     * @param birthday       生日
     * @param height         身高
     * @param weight         体重
     * @param heightUnit     身高单位
     * @param weightUnit     体重单位，为空时传0
     * @param weightGoal     体重目标
     * @param weightGoalUnit 体重目标单位
     * @param modeType       模式类型
     */
    public void postUpdateSubUser(Long appUserId, String token, Long subUserId, String nickname, String photo, int sex, String birthday, String height, String weight, String heightUnit, String weightUnit, String weightGoal, String weightGoalUnit, Integer modeType, final OnUpdateSubUserListener userListener) {
        // Like the other edits, this one blanks a null photo and drops null height fields. It
        // differs in always sending weightUnit and in the optional goal and mode keys.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//父用户Id
        map.put("token", token);//请求传入的token
        map.put("subUserId", subUserId);
        map.put("nickname", nickname);//昵称
        if (photo == null) {
            photo = "";
        }
        map.put("photo", photo);//头像
        map.put("sex", sex);//性别
        map.put("birthday", birthday);//生日
        if (height != null) {
            map.put("height", height);//身高
        }
        if (weight != null) {
            map.put("weight", weight);//体重
        }
        if (heightUnit != null) {
            map.put("heightUnit", heightUnit);//身高单位
        }
        // The weightUnit key is always present. It holds the given String, or Integer 0 when null
        // is passed, so passing null sends weightUnit=0 rather than omitting the key.
        map.put("weightUnit", weightUnit == null ? Integer.valueOf(0) : weightUnit);//体重单位
        if (weightGoalUnit != null) {
            map.put("weightGoalUnit", weightGoalUnit);//体重目标单位
        }
        if (weightGoal != null) {
            map.put("weightGoal", weightGoal);//体重目标
        }
        // modeType is boxed so that null can mean leave it out; passing 0 sends 0.
        if (modeType != null) {
            map.put("modeType", modeType);//模式类型
        }
        APIServiceIm.getInstance().httpPost().postUpdateSubUser(map).enqueue(new Callback<UpdateSubUserBean>() {
            @Override
            public void onResponse(Call<UpdateSubUserBean> call, Response<UpdateSubUserBean> response) {
                if (response.isSuccessful()) {
                    UpdateSubUserBean provingLoginBean = response.body();
                    if (provingLoginBean != null) {
                        userListener.onSuccess(provingLoginBean);
                    } else {
                        userListener.onFailed();
                    }
                } else {
                    userListener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<UpdateSubUserBean> call, Throwable e) {
                HttpLog.e(TAG, "error: " + e.toString());
                userListener.onFailed();
            }
        });
    }

    /**
     * Callback shared by the three enqueue-based edit methods. onFailed gives no reason.
     */
    public interface OnUpdateSubUserListener {

        void onSuccess(UpdateSubUserBean updateSPubUserBean);

        void onFailed();
    }

    /**
     * @param appUserId 父用户Id
     * @param token
     * @param subUserId 子用户Id
     */
    public void postDeleteSubUser(Long appUserId, String token, Long subUserId, final OnDeleteSubUserListener onDeleteSubUserListener) {
        // Only the two ids and the token are sent, all without null checks, so a null id goes into
        // the map as null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//父用户Id
        map.put("token", token);//请求传入的token
        map.put("subUserId", subUserId);//子用户Id
        // The reply follows the same pattern as the other enqueue-based methods: onSuccess only
        // for a 2xx status with a body.
        APIServiceIm.getInstance().httpPost().postDeleteSubUser(map).enqueue(new Callback<DeleteSubUserBean>() {
            @Override
            public void onResponse(Call<DeleteSubUserBean> call, Response<DeleteSubUserBean> response) {
                if (response.isSuccessful()) {
                    DeleteSubUserBean provingLoginBean = response.body();
                    if (provingLoginBean != null) {
                        onDeleteSubUserListener.onSuccess(provingLoginBean);
                    } else {
                        onDeleteSubUserListener.onFailed();
                    }
                } else {
                    onDeleteSubUserListener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<DeleteSubUserBean> call, Throwable e) {
                HttpLog.e(TAG, "error: " + e.toString());
                onDeleteSubUserListener.onFailed();
            }
        });
    }

    /**
     * Callback for postDeleteSubUser. A failed HTTP status, an empty body and a transport error
     * all reach the same onFailed.
     */
    public interface OnDeleteSubUserListener {

        void onSuccess(DeleteSubUserBean deleteSubUserBean);

        void onFailed();
    }


    /**
     * @param appUserId
     * @param token
     */
    public void getListSubUser(final int appUserId, final String token, final OnListSubUserListener onListSubUserListener) {
        // appUserId is an int here, while the other methods take a Long, so the map holds an
        // Integer for this key.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//父用户Id
        map.put("token", token);//请求传入的token
        APIServiceIm.getInstance().httpPost().getListSubUser(map).enqueue(new Callback<ListSubUserBean>() {
            @Override
            public void onResponse(Call<ListSubUserBean> call, Response<ListSubUserBean> response) {
                // A null body on a 2xx reply is treated as a failure, so onSuccess never receives
                // null.
                if (response.isSuccessful()) {
                    ListSubUserBean bean = response.body();
                    if (bean != null) {
                        onListSubUserListener.onSuccess(bean);
                    } else {
                        onListSubUserListener.onFailed();
                    }
                } else {
                    onListSubUserListener.onFailed();
                    HttpLog.e(TAG, "响应失败");
                }
            }

            @Override
            public void onFailure(Call<ListSubUserBean> call, Throwable e) {
                HttpLog.e(TAG, "error: " + e.toString());
                onListSubUserListener.onFailed();
            }
        });
    }

    /**
     * Callback for getListSubUser. onSuccess receives the whole parsed ListSubUserBean as
     * returned.
     */
    public interface OnListSubUserListener {

        void onSuccess(ListSubUserBean listSubUserBean);

        void onFailed();
    }

}
