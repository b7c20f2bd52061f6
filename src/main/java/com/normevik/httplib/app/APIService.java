/*
 * Declares the account, sub-user, family, feedback and friend endpoints as Retrofit calls, created
 * by APIServiceIm against the Retrofit for HttpConfig.HTTP_API. Every method is a POST whose
 * parameters go through @QueryMap into the URL query rather than the body, which is what lets
 * RetrofitUtils append appUserId and token. Retrofit rejects a null key or value in a query map,
 * so callers strip nulls first.
 */
package com.normevik.httplib.app;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.AddFriendBean;
import com.normevik.httplib.app.bean.AddOneFriendBean;
import com.normevik.httplib.app.bean.BindThirdInfoHttpBean;
import com.normevik.httplib.app.bean.ChageFriendMessageStautsBean;
import com.normevik.httplib.app.bean.DeleteSubUserBean;
import com.normevik.httplib.app.bean.FeedbackDataBean;
import com.normevik.httplib.app.bean.FeedbackDataCountBean;
import com.normevik.httplib.app.bean.ForgetPwdBean;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.bean.HttpUserOtherBean;
import com.normevik.httplib.app.bean.ListFamilyBean;
import com.normevik.httplib.app.bean.ListSubUserBean;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.bean.RegisteredBean;
import com.normevik.httplib.app.bean.SendEmailBean;
import com.normevik.httplib.app.bean.StopUserBean;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.TokenBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * App 账号、子用户、家庭、好友、反馈接口
 */
public interface APIService {
    /**
     * 用户
     */
    @POST("api/appUser/login")
    Call<LoginBean> postLoginUser(@QueryMap Map<String, Object> map);

    /**
     * Shares LoginBean with the password login, so both logins go through the same reply handling.
     */
    @POST("api/appUser/thirdLogin")
    Call<LoginBean> postThirdLoginUser(@QueryMap Map<String, Object> map);

    @POST("api/appUser/register")
    Call<RegisteredBean> postRegisteredUser(@QueryMap Map<String, Object> map);

    @POST("api/appUser/stopUser")
    Call<StopUserBean> postStopUser(@QueryMap Map<String, Object> map);

    /**
     * Takes String values, unlike most methods here, so numeric arguments must be converted by the
     * caller.
     */
    @POST("api/appUser/forgetPwd")
    Call<ForgetPwdBean> postForgetPwd(@QueryMap Map<String, String> map);

    /**
     * String-valued like forgetPwd.
     */
    @POST("api/appUser/sendEmail")
    Call<SendEmailBean> postSendEmail(@QueryMap Map<String, String> map);

    /**
     * Posts to the refresh-token path and parses the reply as TokenBean.
     */
    @POST("api/appUser/refreshToken")
    Call<TokenBean> getToKen(@QueryMap Map<String, Object> map);

    @POST("api/appUser/getBindThirdInfo")
    Call<BindThirdInfoHttpBean> getBindThirdInfo(@QueryMap Map<String, Object> map);

    /**
     * Looks up another user by email; the reply is parsed as HttpUserOtherBean.
     */
    @POST("api/appUser/getUserDetailByEmail")
    Call<HttpUserOtherBean> postGetUserDetailByEmail(@QueryMap Map<String, Object> map);

    /**
     * Used by ActiveHttpUtils; the plain BaseHttpBean reply carries only code and msg.
     */
    @POST("api/appActive/addActive")
    Call<BaseHttpBean> addActive(@QueryMap Map<String, Object> map);

    /**
     * 子用户
     */
    @POST("api/subUser/add")
    Call<SubUserDataBean> postAddSubUser(@QueryMap Map<String, Object> map);

    @POST("api/subUser/update")
    Call<UpdateSubUserBean> postUpdateSubUser(@QueryMap Map<String, Object> map);

    /**
     * DeleteSubUserBean adds no fields, so code and msg alone report the outcome.
     */
    @POST("api/subUser/delete")
    Call<DeleteSubUserBean> postDeleteSubUser(@QueryMap Map<String, Object> map);

    @POST("api/subUser/list")
    Call<ListSubUserBean> getListSubUser(@QueryMap Map<String, Object> map);

    /**
     * 家庭
     */
    @POST("api/family/getListFamily")
    Call<ListFamilyBean> getListFamily(@QueryMap Map<String, Object> map);

    /**
     * 反馈
     */
    @POST("api/feedback/save")
    Call<FeedbackDataBean> postFeedback(@QueryMap Map<String, Object> map);

    /**
     * FeedbackDataCountBean carries the count in an int data field, which is 0 when absent.
     */
    @POST("api/feedback/getNoReadCount")
    Call<FeedbackDataCountBean> getFeedbackCount(@QueryMap Map<String, Object> map);

    /**
     * 好友
     */
    @POST("api/friend/add")
    Call<AddFriendBean> postAddfriend(@QueryMap Map<String, Object> map);

    /**
     * FriendListBean wraps a total and a list of FriendList entries.
     */
    @POST("api/friend/list")
    Call<FriendListBean> postfriendlist(@QueryMap Map<String, Object> map);

    /**
     * This and the delete and relation calls below return a plain BaseHttpBean, so success is read
     * from code alone.
     */
    @POST("api/friend/remarkName")
    Call<BaseHttpBean> postremarkName(@QueryMap Map<String, Object> map);

    @POST("api/friend/addOne")
    Call<AddOneFriendBean> postaddOnefriend(@QueryMap Map<String, Object> map);

    @POST("api/friend/deleteOne")
    Call<BaseHttpBean> postdelOnefriend(@QueryMap Map<String, Object> map);

    @POST("api/friend/delete")
    Call<BaseHttpBean> postdelfriend(@QueryMap Map<String, Object> map);

    @POST("api/friend/amendRelation")
    Call<BaseHttpBean> postAmendFriendRelation(@QueryMap Map<String, Object> map);

    /**
     * ChageFriendMessageStautsBean has no fields of its own.
     */
    @POST("api/friendMessage/saveOrUpdate")
    Call<ChageFriendMessageStautsBean> postAddorChangedFriendMessage(@QueryMap Map<String, Object> map);

    @POST("api/friendMessage/list")
    Call<FriendMessageBean> postFriendMessageList(@QueryMap Map<String, Object> map);
}
