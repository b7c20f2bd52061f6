/*
 * Collects int result codes for server and network replies, a few defaults for user records, login
 * type codes, and four mutable settings. HTTP_UPDATE_BASE and SHORTCUT_HELP are plain static
 * fields that init replaces, so init has to run before any code reads them for the new values to
 * be seen; BABY_MIN and BABY_MAX are also non-final.
 */
package com.normevik.modulebase.config;

public class ServerConfig {
    /**
     * 400, 500 and 200 follow the HTTP status classes; every app-specific code below has four or
     * five digits, so none collides with these three.
     */
    public static final int ERR_NETWORK = 400;//网络错误

    public static final int ERR_SERVER = 500;//服务器错误

    public static final int HTTP_OK = 200;//网络请求成功

    /**
     * Account codes fall in 20101 to 20116, family codes in 202xx, room codes in 203xx, sharing in
     * 205xx and session errors at 20998 and 20999, so the hundreds part names the area: 20302 /
     * 100 = 203, the room group.
     */
    public static final int ERR_BIND_EMAIL = 20105;//该邮箱已经绑定其它用户

    public static final int ERR_EMAIL = 20102;//邮箱格式不正确

    public static final int ERR_NO_EMAIL = 20103;//错误的邮箱

    public static final int ERR_PWD = 20104;//密码错误

    public static final int ERR_PARAMETER = 20101;//参数不合法

    public static final int ERR_MAIN_FAMILY = 20202;//不能删除主家庭

    public static final int ERR_NO_FAMILY = 20201;//没有找到对应的家庭信息

    public static final int ERR_REPEAT_EMAIL = 20106;//该邮箱已注册，请使用其它邮箱

    public static final int ERR_NO_THIRD = 20107;//第三方登录用户不存在

    public static final int ERR_DATA = 20108;//不支持的数据类型

    public static final int ERR_NO_BIND_EMAIL = 20109;//该账号没有绑定邮箱

    public static final int ERR_NO_SET_PWD = 20110;//该账号没有设置密码

    public static final int ERR_NO_MOVE_PWD = 20111;//该账号没有移除原密码

    public static final int ERR_CODE = 20112;//验证码错误

    public static final int ERR_CODE_EXPIRED = 20113;//验证码已过期

    public static final int ERR_CODE_NO_USER = 20114;//该原始邮箱没有注册用户

    public static final int ERR_MAIN_USER = 20116;//不能删除主用户

    public static final int ERR_CODE_7009 = 7009;

    public static final int ADDER_ERR = 7010;//设备地址不合法

    public static final int ERR_MAIN_ROOM = 20302;//不能删除该用户主房间

    public static final int ERR_NO_ROOM = 20301;//没有找到房间信息

    public static final int ERR_EXPIRED = 20999;//token过期

    public static final int ERR_NEW_LOGIN = 20998;//有新下设备登录

    public static final int ERR_SHARE_DUPLICATES = 20501;//该用户已被分享过，请勿重复邀请

    public static final int ERR_NO_BALANCE = 10014;// Ai币余额不足

    //友情提示码
    public static final int FRIEND_ADD_ERROR = 9001;//邀请好友信息不合法
    public static final int FRIEND_ADD_EMPTY = 9002;//数据为空
    public static final int FRIEND_HEAVED = 9003;//已经是好友
    public static final int FRIEND_DEL_ERROR = 9004;//删除不存在的用户
    public static final int FRIEND_DOUBLE = 9005;//好友双向没有添加
    public static final int FRIEND_ADD_CODE_EMPTY = 9006;//添加无效邀请码
    public static final int FRIEND_ADD_CODE_DOUBLE = 9007;//重复添加自己的邀请码
    public static final int FRIEND_ADD_CODE_ACCOUNT_NOT_EXIT = 9008;//该邀请码对应账号已不存在
    public static final int FRIEND_NO_PASS = 9009;//好友双向未添加
    public static final int PARAM_EMPTY = 9901;//参数为空
    public static final int USER_NOT_EXIST = 9903;//用户不存在
    public static final int USER_EXIST = 9905;//用户已存在
    public static final int NETWORK_ERROR_DONT_HAVE_AUTH = 9916;//无访问权限
    public static final int VCODE_VALUE_ERROR = 7004;//邮箱/手机参数错误
    public static final int VCODE_VALUE_CHECK_TIME = 7007;//校验时间在10分钟之外
    public static final int VERIFY_CODE_NOT_EXIST = 9909;//验证码不存在
    public static final int PARAM_ERROR_REGION_PUT = 9911;//手机号码格式不正确

    public static String HTTP_UPDATE_BASE = "http://res.vendor.example/";
    /**
     * 数据库排序和查询标志
     */
    public static final int MAIN_FLAG = 1;//首位
    public static final int SON_FLAG = 0;
    /**
     * 用户数据
     */
    public static final String DEFAULT_BIRTH = "1900-01-01";
    public static final float DEFAULT_WEIGHT = 0.0f;
    public static final float DEFAULT_HEIGHT = 0.0f;

    /**
     * SEX_ERR (2) lies outside the male 1 and female 0 pair, so it cannot be confused with either.
     */
    public static final int SEX_ERR = 2;
    public static final int SEX_MALE = 1;//男
    public static final int SEX_FEMALE = 0;//女


    public static final int FACEBOOK_LOGIN = 2;
    public static final int WECHAT_LOGIN = 1;
    public static final int GOOGLE_LOGIN = 6;

    /**
     * Separate from UserConfig's BABY_MIN and BABY_MAX: each class holds its own fields with the
     * same starting values, so reassigning one pair leaves the other at 0 and 5.
     */
    public static int BABY_MIN = 0;

    public static int BABY_MAX = 5;

    public static String SHORTCUT_HELP = "https://help.vendor.example/app/createLinkIcon.html";

    /**
     * 初始化配置参数
     *
     * @param helpUrl        动态语音更新帮助连接
     * @param httpUpdateBase 动态更新配置参数（统一模块资源文件加载接口）
     */

    public static void init(String helpUrl, String httpUpdateBase) {
        // Both are assigned as given, with no check, so a null argument is stored as null.
        SHORTCUT_HELP = helpUrl;
        HTTP_UPDATE_BASE = httpUpdateBase;
    }

}
