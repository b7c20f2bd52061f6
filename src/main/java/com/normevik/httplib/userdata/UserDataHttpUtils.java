/*
 * Builds the request parameters for a user health-data service and posts them. Each method fills a
 * key-value map, runs it through the inherited removeMapNullData step, then hands three things to
 * the inherited post method: the listener, the response bean class to parse into, and the call
 * taken from UserDataAPIServiceIm.getInstance().httpPost(). Each public method covers one record
 * type and one action: list your own or a friend's records, upload a record, or delete by record
 * id or by a time range. The older list and delete calls share the private getMap and delMap
 * helpers. The microcirculation, HRV, emotion, stress and tired calls build their maps inline and
 * carry a -1 marker in their value field. Two methods skip the map and pass a prepared parameter
 * object straight to the service.
 */
package com.normevik.httplib.userdata;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.httplib.userdata.bean.AddBloodOxygenBean;
import com.normevik.httplib.userdata.bean.AddEmotionBean;
import com.normevik.httplib.userdata.bean.AddMicrocirculationBean;
import com.normevik.httplib.userdata.bean.AddSleepBean;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.AddUserBodyindexBean;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.httplib.userdata.bean.AddUserHeighBean;
import com.normevik.httplib.userdata.bean.AddUserTempBean;
import com.normevik.httplib.userdata.bean.AddUserWeightBean;
import com.normevik.httplib.userdata.bean.BeanBindDevice;
import com.normevik.httplib.userdata.bean.BeanDeleteTemperature;
import com.normevik.httplib.userdata.bean.BodyIndexUploadBean;
import com.normevik.httplib.userdata.bean.EmotionListBean;
import com.normevik.httplib.userdata.bean.HttpAddHRVBean;
import com.normevik.httplib.userdata.bean.HttpAddStressBean;
import com.normevik.httplib.userdata.bean.HttpAddTiredBean;
import com.normevik.httplib.userdata.bean.HttpUserHRVBean;
import com.normevik.httplib.userdata.bean.HttpUserMicrocirculationBean;
import com.normevik.httplib.userdata.bean.HttpUserStressBean;
import com.normevik.httplib.userdata.bean.HttpUserTiredBean;
import com.normevik.httplib.userdata.bean.UserBPMBean;
import com.normevik.httplib.userdata.bean.UserBloodOxygenBean;
import com.normevik.httplib.userdata.bean.UserBodyIndexBean;
import com.normevik.httplib.userdata.bean.UserHeartRateBean;
import com.normevik.httplib.userdata.bean.UserHeighBean;
import com.normevik.httplib.userdata.bean.UserSleepBean;
import com.normevik.httplib.userdata.bean.UserSportsBean;
import com.normevik.httplib.userdata.bean.UserTempBean;
import com.normevik.httplib.userdata.bean.UserWeightBean;
import com.normevik.httplib.userdata.param.ParamBindDevices;
import com.normevik.httplib.userdata.param.ParamDeleteTemperature;
import com.normevik.httplib.utils.BeanMapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户数据
 */
public class UserDataHttpUtils extends BaseHttpUtils {
    /**
     * Holds the class's fully qualified name, taken from getName(), so it includes the package. It
     * is static and not final, so every instance shares one value and any code could reassign it.
     */
    private static String TAG = UserDataHttpUtils.class.getName();

    /**
     * 获取血压记录
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param pageSize
     * @param maxId
     */
    public void getBPMData(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, OnUserDataListener<UserBPMBean> listener) {
        // getMap sends maxId when it is given and otherwise asks for descending uploadTime order.
        // It always sends start and pageSize. A first page with no maxId therefore becomes
        // start=0, pageSize=20, sortColumns="uploadTime desc".
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId);
        removeMapNullData(map);
        // The reply is parsed as UserBPMBean, so the listener's type argument has to match it.
        post(listener, UserBPMBean.class, UserDataAPIServiceIm.getInstance().httpPost().getBPMRecord(map));
    }

    /**
     * 获取好友血压记录
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param pageSize
     * @param maxId
     */
    public void getBPMData(Long appUserId, String token, Long subUserId, Long appUserIdFriend, Long subUserIdFriend, int start, int pageSize, Long maxId, OnUserDataListener listener) {
        // Posts to the same getBPMRecord endpoint as the overload above. The only difference is
        // that getMap's friend overload adds appUserIdFriend and subUserIdFriend. This overload
        // takes a raw OnUserDataListener, so the compiler does not tie it to UserBPMBean.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId, appUserIdFriend, subUserIdFriend);
        removeMapNullData(map);
        post(listener, UserBPMBean.class, UserDataAPIServiceIm.getInstance().httpPost().getBPMRecord(map));
    }


    /**
     * 上传血压记录
     *
     * @param appUserId   appId 为了兼容安卓使用
     * @param token
     * @param subUserId
     * @param deviceId    设备ID
     * @param dbp         舒张压 mmHg/KPa
     * @param sbp         收缩压 mmHg/KPa
     * @param dbpInterval 舒张压 设备原始上传区间值 以逗号分割如 60-70
     * @param sbpInterval 收缩压 设备原始上传区间值 以逗号分割如 80-90
     * @param bpUnit      血压单位 0 mmHg ，1 KPa
     * @param sbpStandard 收缩压代码 标准 0:正常 1:理想 2:正常高压 3:轻度高压 4:中度高压 5:重度高压
     * @param dbpStandard 舒张压代码 标准 6:理想 7:正常低压 8:正常高压 9:轻度低压 10:轻度高压 11:中度低压 12:中度高压 13:重度低压 14:重度高压
     * @param dataSource  数据来源
     * @param uploadTime  测量时间
     * @param hr          心率
     */

    public void uploadBPM(Long appUserId, String token, Long subUserId, Long deviceId, String dbp, String sbp, String dbpInterval, String sbpInterval, Integer bpUnit, Integer sbpStandard, Integer dbpStandard, Integer dataSource, Long uploadTime, Integer hr, OnUserDataListener listener) {
        // Values mostly keep their parameter names as keys, and most are put even when null,
        // leaving removeMapNullData to deal with them before posting.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("dbp", dbp);
        map.put("sbp", sbp);
        map.put("bpdbpInterval", dbpInterval);
        map.put("sbpInterval", sbpInterval);
        map.put("deviceId", deviceId);
        map.put("bpUnit", bpUnit);
        map.put("dataSource", dataSource);
        map.put("uploadTime", uploadTime);
        map.put("dbpStandard", dbpStandard);
        // sbpStandard is the only value in this method with an explicit null check before the put.
        // dbpStandard, which sits next to it, is put unconditionally.
        if (sbpStandard != null) {
            map.put("sbpStandard", sbpStandard);
        }
        map.put("hr", hr);
        removeMapNullData(map);
        // Upload replies are parsed as AddUserBPMBean, while the delete below uses the plain
        // BaseHttpBean.
        post(listener, AddUserBPMBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadBPMRecord(map));
    }


    /**
     * 删除血压记录
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param id
     */
    public void delBPM(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener<BaseHttpBean> listener) {
        // delMap builds appUserId, token, subUserId and id. This same helper serves every
        // delete-by-id in the class, and each caller sends the result to its own endpoint.
        Map<String, Object> map = delMap(appUserId, token, subUserId, id);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().delBPMRecord(map));

    }

    /**
     * 获取心率记录
     *
     * @param appUserId
     * @param token
     * @param subUserId
     */
    public void getHeartRateRcord(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, OnUserDataListener<UserHeartRateBean> listener) {
        // Same paging keys as every getMap-based list call. The reply is parsed as
        // UserHeartRateBean.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId);
        removeMapNullData(map);
        post(listener, UserHeartRateBean.class, UserDataAPIServiceIm.getInstance().httpPost().getHeartRateRecord(map));
    }

    /**
     * 获取心率记录
     *
     * @param appUserId
     * @param token
     * @param subUserId
     */
    public void getHeartRateRcord(Long appUserId, String token, Long subUserId, Long appUserIdFriend, Long subUserIdFriend, int start, int pageSize, Long maxId, OnUserDataListener<UserHeartRateBean> listener) {
        // Friend variant: identical paging, plus the two friend ids, sent to the same
        // getHeartRateRecord endpoint.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId, appUserIdFriend, subUserIdFriend);
        removeMapNullData(map);
        post(listener, UserHeartRateBean.class, UserDataAPIServiceIm.getInstance().httpPost().getHeartRateRecord(map));
    }


    /**
     * 上传心率记录
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param deviceId    设备ID
     * @param uploadTime
     * @param hrType      hr类型，测量类型 0-静息心率，1-活动心率，2-睡眠心率
     * @param hrValue     hr值
     * @param hrStandard  0:心率 过缓 1:心率正常 2:心率过速
     * @param dataSource  数据来源
     */
    public void uploadHeartRate(Long appUserId, String token, Long subUserId, Long deviceId, Long uploadTime, Integer hrType, Integer hrValue, Integer hrStandard, Integer dataSource, OnUserDataListener<AddUserHeartRateBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        // The optional fields (hrType, hrValue, dataSource and hrStandard) are added only when
        // non-null. A missing one produces no key at all. appUserId, token, subUserId, deviceId
        // and uploadTime are put whatever their value.
        if (hrType != null)
            map.put("hrType", hrType);
        if (hrValue != null)
            map.put("hrValue", hrValue);
        map.put("deviceId", deviceId);
        if (dataSource != null)
            map.put("dataSource", dataSource);
        map.put("uploadTime", uploadTime);
        if (hrStandard != null)
            map.put("hrStandard", hrStandard);
        removeMapNullData(map);
        post(listener, AddUserHeartRateBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadHeartRateRecord(map));
    }


    /**
     * 删除心率记录
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param id
     */
    public void delHeartRate(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener<BaseHttpBean> listener) {
        // Deletes one heart-rate record by id. The reply is read only as a BaseHttpBean status.
        Map<String, Object> map = delMap(appUserId, token, subUserId, id);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().delHeartRateRecord(map));
    }

    /**
     * 删除一段时间的心率记录
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void delHeartRate(Long appUserId, String token, Long subUserId, long startTime, long endTime, OnUserDataListener listener) {
        // The long-range overload of delMap sends searchStartTime and searchEndTime in place of
        // id. Both delete overloads post to the same delHeartRateRecord endpoint. The bounds are
        // primitive longs, so the range can never be null here.
        Map<String, Object> map = delMap(appUserId, token, subUserId, startTime, endTime);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().delHeartRateRecord(map));
    }

    /**
     * 上传体温数据
     *
     * @param appUserId             用户ID
     * @param token
     * @param subUserId
     * @param deviceId
     * @param uploadTime
     * @param dataSource
     * @param temperatureValue
     * @param temperatureUnit
     * @param temperaturePoint
     * @param temperatureStandard
     * @param id                   温度Id 默认值-1  表示后台自动生成
     */
    public void uploadTemp(Long appUserId, String token, Long subUserId, Long deviceId, Long uploadTime, Integer dataSource, String temperatureValue, Integer temperatureUnit, Integer temperaturePoint, Integer temperatureStandard, Long id, OnUserDataListener<AddUserTempBean> listener) {
        // Builds the temperature upload map. temperatureValue travels as a String, while unit,
        // point and standard are boxed Integers.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("temperatureValue", temperatureValue);
        map.put("temperatureUnit", temperatureUnit);
        map.put("temperaturePoint", temperaturePoint);
        // The temperatureStandard argument travels under the key temperatureValueStandard.
        map.put("temperatureValueStandard", temperatureStandard);
        map.put("deviceId", deviceId);
        map.put("dataSource", dataSource);
        map.put("uploadTime", uploadTime);
        // id is sent only when it is neither null nor -1. For example, id=-1 or null leaves the
        // key out, while id=42 sends id=42. Because the null test comes first, the Long is never
        // unboxed while null.
        if (id != null && id != -1) {
            map.put("id", id);
        }
        removeMapNullData(map);
        post(listener, AddUserTempBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadTempRecord(map));
    }

    /**
     * 获取体温数据
     *
     * @param appUserId  用户ID
     * @param token
     * @param subUserId
     * @param start
     * @param pageSize
     * @param maxId
     */

    public void getTempRecord(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, OnUserDataListener<UserTempBean> listener) {
        // Standard paging list for the user's own temperature records, parsed as UserTempBean.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId);
        removeMapNullData(map);
        post(listener, UserTempBean.class, UserDataAPIServiceIm.getInstance().httpPost().getTempRecord(map));
    }

    /**
     * 获取好友体温数据
     *
     * @param appUserId       用户ID
     * @param token
     * @param subUserId
     * @param appUserIdFriend
     * @param subUserIdFriend
     * @param start
     * @param pageSize
     * @param maxId
     */

    public void getTempRecord(Long appUserId, String token, Long subUserId, Long appUserIdFriend, Long subUserIdFriend, int start, int pageSize, Long maxId, OnUserDataListener<UserTempBean> listener) {
        // Friend temperature list: the same getTempRecord endpoint with appUserIdFriend and
        // subUserIdFriend added.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId, appUserIdFriend, subUserIdFriend);
        removeMapNullData(map);
        post(listener, UserTempBean.class, UserDataAPIServiceIm.getInstance().httpPost().getTempRecord(map));
    }

    /**
     * 删除体温数据
     *
     * @param id 体温记录Id,必填参数，否则无法删除
     */
    public void delTemp(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener listener) {
        // The listener here is a raw OnUserDataListener, so nothing at compile time ties it to the
        // BaseHttpBean reply.
        Map<String, Object> map = delMap(appUserId, token, subUserId, id);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().delTempRecord(map));
    }

    /**
     * 批量删除体温数据
     *
     * @param param
     */
    public void deleteReportTemperatureBatch(ParamDeleteTemperature param, OnUserDataListener<BeanDeleteTemperature> listener) {
        // Passes the ParamDeleteTemperature object straight to the service call. No map is built,
        // and no token or removeMapNullData step is added here.
        post(listener, BeanDeleteTemperature.class, UserDataAPIServiceIm.getInstance().httpPost().deleteReportTemperatureBatch(param));
    }

    /**
     * 获取身高数据
     */
    public void getHeightRecord(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, OnUserDataListener listener) {
        // Same getMap paging as the other list calls. The reply class is UserHeighBean.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId);
        removeMapNullData(map);
        post(listener, UserHeighBean.class, UserDataAPIServiceIm.getInstance().httpPost().getHeightRecord(map));
    }

    /**
     * 获取好友身高数据
     */
    public void getHeightRecord(Long appUserId, String token, Long subUserId, Long appUserIdFriend, Long subUserIdFriend, int start, int pageSize, Long maxId, OnUserDataListener listener) {
        // Friend variant of the height list, sent to the same getHeightRecord endpoint.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId, appUserIdFriend, subUserIdFriend);
        removeMapNullData(map);
        post(listener, UserHeighBean.class, UserDataAPIServiceIm.getInstance().httpPost().getHeightRecord(map));
    }


    /**
     * 上传身高数据 原有接口，有字段已不使用，
     */
    public void uploadHeightRecord(Long appUserId, String token, Long subUserId, Long deviceId, Long uploadTime, Integer dataSource, String height, Integer unit, Integer smallUnit, Integer standard, OnUserDataListener listener) {
        // The unit argument is sent as heightUnit and standard as heightStandard. Every value is
        // put without a null check and left to removeMapNullData.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("height", height);
        map.put("heightUnit", unit);
        map.put("heightStandard", standard);
        map.put("deviceId", deviceId);
        map.put("dataSource", dataSource);
        map.put("uploadTime", uploadTime);
        removeMapNullData(map);
        post(listener, AddUserHeighBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadHeightRecord(map));

    }

    /**
     * 删除身高数据
     */
    public void delHeight(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener listener) {
        // Delete-by-id through delMap, posted to delHeightRecord.
        Map<String, Object> map = delMap(appUserId, token, subUserId, id);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().delHeightRecord(map));
    }


    /**
     * 获取体重数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start
     * @param pageSize
     * @param maxId
     * @param listener
     */
    public void getWeightRecore(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, OnUserDataListener listener) {
        // Own weight records via getMap. The listener is raw, so the UserWeightBean reply is not
        // checked against its type argument.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId);
        removeMapNullData(map);
        post(listener, UserWeightBean.class, UserDataAPIServiceIm.getInstance().httpPost().getWeightRecord(map));
    }
    /**
     * 获取体重数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start
     * @param pageSize
     * @param maxId
     * @param listener
     */
    public void getWeightRecore(Long appUserId, String token, Long subUserId,Long appUserIdFriend, Long subUserIdFriend, int start, int pageSize, Long maxId, OnUserDataListener<UserWeightBean> listener) {
        // Friend variant: the same getWeightRecord endpoint with the two friend ids added by
        // getMap.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId,appUserIdFriend,subUserIdFriend);
        removeMapNullData(map);
        post(listener, UserWeightBean.class, UserDataAPIServiceIm.getInstance().httpPost().getWeightRecord(map));
    }

    /**
     * 上传体重数据
     */
    public void uploadWeightRecord(Long appUserId, String token, Long subUserId, Long deviceId, Long uploadTime, Integer dataSource, String weight, Integer unit, String weightInterval, Integer standard, OnUserDataListener<AddUserWeightBean> listener) {
        // Builds the weight upload map. unit becomes weightUnit and standard becomes
        // weightStandard.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("weight", weight);
        map.put("weightUnit", unit);
        // weightInterval is the only value with a null check before its put. The rest rely on
        // removeMapNullData.
        if (weightInterval != null)
            map.put("weightInterval", weightInterval);
        map.put("weightStandard", standard);
        map.put("dataSource", dataSource);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        removeMapNullData(map);
        post(listener, AddUserWeightBean.class, UserDataAPIServiceIm.getInstance().httpPost().UploadWeightRecord(map));
    }

    /**
     * 删除体重数据
     */
    public void delWeightRecord(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener<BaseHttpBean> listener) {
        // Deletes one weight record by id through delMap.
        Map<String, Object> map = delMap(appUserId, token, subUserId, id);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().delWeightRecord(map));
    }


    /**
     * 获取身体指数
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start
     * @param pageSize
     * @param maxId
     * @param listener
     */
    public void getBodyIndexData(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, OnUserDataListener<UserBodyIndexBean> listener) {
        // Own body-index records with getMap paging, parsed as UserBodyIndexBean.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId);
        removeMapNullData(map);
        post(listener, UserBodyIndexBean.class, UserDataAPIServiceIm.getInstance().httpPost().getBodyIndexRecord(map));
    }

    /**
     * 获取身体指数
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start
     * @param pageSize
     * @param maxId
     * @param listener
     */
    public void getBodyIndexData(Long appUserId, String token, Long subUserId, Long appUserIdFriend, Long subUserIdFriend, int start, int pageSize, Long maxId, OnUserDataListener<UserBodyIndexBean> listener) {
        // Friend body-index records: same endpoint, friend ids added.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId, appUserIdFriend, subUserIdFriend);
        removeMapNullData(map);
        post(listener, UserBodyIndexBean.class, UserDataAPIServiceIm.getInstance().httpPost().getBodyIndexRecord(map));
    }

    /**
     * 删除身体指数
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param id
     * @param listener
     */
    public void delBodyIndexData(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener<BaseHttpBean> listener) {
        // Deletes one body-index record by id through delMap.
        Map<String, Object> map = delMap(appUserId, token, subUserId, id);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().delBodyIndexRecord(map));
    }

    /**
     * 上传身体指数 已废弃，改用 uploadBodyIndexData(String, BodyIndexUploadBean, OnUserDataListener)
     */
    @Deprecated
    public void uploadBodyIndexData(Long appUserId, String token, Long subUserId, Long deviceId, Long uploadTime, Integer dataSource, Integer weightUnit, String weight, Float bmi, String bmiInterval, Float bfr, String bfrInterval, Float rom, String romInterval, String vwc, String vwcInterval, String bm, String bmInterval, Integer bmStandard, Float bmr, String bmrInterval, Float pp, String ppInterval, Float bodyAge, String bodyAgeInterval, Float uvi, String uviInterval, Float sfr, String sfrInterval, OnUserDataListener<AddUserBodyindexBean> listener) {
        // Deprecated form, kept for callers that still pass every measurement separately. The
        // newer overload below takes a BodyIndexUploadBean.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("dataSource", dataSource);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        // bmi, bfr and rom each gate only their own value and interval, so an interval passed
        // without its value is dropped along with it.
        if (bmi != null) {
            map.put("bmi", bmi);
            map.put("bmiInterval", bmiInterval);
        }

        if (bfr != null) {
            map.put("bfr", bfr);
            map.put("bfrInterval", bfrInterval);
        }
        if (rom != null) {
            map.put("rom", rom);
            map.put("romInterval", romInterval);
        }
        // A non-null vwc gates the whole second group: sfr, uvi, bmr, bm, bodyAge, pp, their
        // intervals and bmStandard. If vwc is null, all of these are left out even when set. For
        // example, bmi=22.5f with vwc=null sends bmi and bmiInterval but no bmr or bodyAge.
        if (vwc != null) {
            map.put("sfr", sfr);
            map.put("sfrInterval", sfrInterval);
            map.put("uvi", uvi);
            map.put("uviInterval", uviInterval);
            map.put("bmr", bmr);
            map.put("bmrInterval", bmrInterval);
            map.put("bm", bm);
            map.put("bmInterval", bmInterval);
            map.put("vwc", vwc);
            map.put("vwcInterval", vwcInterval);
            map.put("bodyAge", bodyAge);
            map.put("bodyAgeInterval", bodyAgeInterval);
            map.put("pp", pp);
            map.put("ppInterval", ppInterval);
            map.put("bmStandard", bmStandard);
        }
        // weight and weightUnit are put unconditionally, after all the gated groups.
        map.put("weight", weight);
        map.put("weightUnit", weightUnit);
        removeMapNullData(map);
        post(listener, AddUserBodyindexBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadBodyIndexRecord(map));
    }

    /**
     * 上传体征指数
     *
     * @param token
     * @param bodyIndexUploadBean 上传的内容
     * @param listener
     */
    public void uploadBodyIndexData(String token, BodyIndexUploadBean bodyIndexUploadBean, OnUserDataListener<AddUserBodyindexBean> listener) {
        // BeanMapUtil.convertToMap turns the bean into a key-value map. token is put afterwards,
        // so it replaces any token entry the bean produced. appUserId and subUserId can only come
        // from the bean.
        Map<String, Object> map = BeanMapUtil.convertToMap(bodyIndexUploadBean);
        map.put("token", token);
        removeMapNullData(map);
        post(listener, AddUserBodyindexBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadBodyIndexRecord(map));
    }

    /**
     * 上传运动数据
     *
     * @param map id 运动记录编号  runType 运动类型
     */
    public void uploadSportData(Map<String, Object> map, OnHttpNewListener listener) {
        // The caller's map is passed on as given, so the caller chooses every key, including
        // identity keys. The overload below, for example, sends subUserId but no appUserId or
        // token.
        removeMapNullData(map);
        post(listener, AddSportsBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadSportRecord(map));
    }

    /**
     * 上传运动数据
     *
     * @param subUserId            subUserId
     * @param deviceId             设备 id
     * @param uploadTime           运动结论时间
     * @param stepNumb             运动步数
     * @param stepNumberTarget     运动目标
     * @param runLength            运动距离
     * @param runLengthUnit        运动距离单位 0.km, 1.mile
     * @param runTime              运动时间(多久 ms)
     * @param runTimeUnit          运动 时间运动时间单位 0.分钟 1.秒
     * @param runCalories          运动卡路里
     * @param runCaloriesUnit      运动卡路里单位
     * @param runResult            运动结果
     * @param runLengthStandard    运动距离标准值
     * @param runCaloriesStandard  运动卡路里标准值
     * @param runType              运动类型
     * @param heartRate            运动心率
     */
    public void uploadSportData(long subUserId, long deviceId, long uploadTime, Integer stepNumb, Integer stepNumberTarget, String runLength, String runLengthUnit, String runTime, String runTimeUnit, String runCalories, String runCaloriesUnit, String runResult, String runLengthStandard, String runCaloriesStandard, String runType, Integer heartRate, OnHttpNewListener listener) {
        // Builds the sport upload map and then delegates. dataSource is fixed at 0, and there is
        // no parameter to change it.
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("dataSource", 0);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        // stepNumb is sent under stepNumber. Each optional count and string from here on is added
        // only when non-null.
        if (stepNumb != null)
            map.put("stepNumber", stepNumb);
        if (stepNumberTarget != null)
            map.put("stepNumberTarget", stepNumberTarget);
        if (runLength != null)
            map.put("runLength", runLength);
        if (runLengthUnit != null)
            map.put("runLengthUnit", runLengthUnit);
        if (runTime != null)
            map.put("runTime", runTime);
        if (runTimeUnit != null)
            map.put("runTimeUnit", runTimeUnit);
        if (runCalories != null)
            map.put("runCalories", runCalories);
        if (runCaloriesUnit != null)
            map.put("runCaloriesUnit", runCaloriesUnit);
        if (runResult != null)
            map.put("runResult", runResult);
        // The two standard strings are skipped when empty as well as when null, so "" is never put
        // for runLengthStandard or runCaloriesStandard.
        if (runLengthStandard != null && !runLengthStandard.isEmpty())
            map.put("runLengthStandard", runLengthStandard);
        if (runCaloriesStandard != null && !runCaloriesStandard.isEmpty())
            map.put("runCaloriesStandard", runCaloriesStandard);
        // runType is put without a null check, unlike the fields around it.
        map.put("runType", runType);
        if (heartRate != null)
            map.put("heartRate", heartRate);
        // Delegates to the map overload, which runs removeMapNullData and posts with
        // AddSportsBean.
        uploadSportData(map, listener);
    }


    /**
     * 获取运动总数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start
     * @param pageSize
     * @param maxId
     * @param listener
     */
    public void getSportData(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, OnHttpNewListener listener) {
        // Takes an OnHttpNewListener instead of OnUserDataListener. The reply is parsed as
        // UserSportsBean.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId);
        removeMapNullData(map);
        post(listener, UserSportsBean.class, UserDataAPIServiceIm.getInstance().httpPost().getSportRecord(map));
    }

    /**
     * 获取运动总数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start
     * @param pageSize
     * @param maxId
     * @param listener
     */
    public void getSportData(Long appUserId, String token, Long subUserId, Long appUserIdFriend, Long subUserIdFriend, int start, int pageSize, Long maxId, OnHttpNewListener listener) {
        // Friend sport records through getMap's friend overload, sent to the same getSportRecord
        // endpoint.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId, appUserIdFriend, subUserIdFriend);
        removeMapNullData(map);
        post(listener, UserSportsBean.class, UserDataAPIServiceIm.getInstance().httpPost().getSportRecord(map));
    }

    /**
     * 上传睡眠数据
     *
     * @param appId               appId
     * @param userId              token
     * @param subUserId           子userId
     * @param deviceId            设备Id
     * @param uploadTime          测量时间
     * @param sportTimeUnit       测量时间(6小时)
     * @param sleepUp             睡眠上
     * @param sleepLight          浅睡
     * @param sleepIn             清醒
     * @param sleepHeavy          深睡
     * @param runTimeUnit         时间单位 ms
     * @param sleepUpStandard     上 分钟
     * @param sleepLightStandard  浅睡（分钟）
     * @param sleepHeavyStandard  深睡（分钟）
     * @param sleepInStandard     清醒标准 1一般 2差 3好
     */
    public void uploadSleepData(long appId, String userId, long subUserId, long deviceId, long uploadTime,
                                Integer sportTimeUnit, Long sleepUp, Long sleepLight, Long sleepIn, Long sleepHeavy,
                                String runTimeUnit, String sleepUpStandard, String sleepLightStandard, String sleepHeavyStandard, Integer sleepInStandard,
                                OnHttpNewListener listener) {
        // appId goes under the lowercase key appid, and the userId argument goes under token.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", appId);
        map.put("token", userId);
        map.put("subUserId", subUserId);
        // dataSource is fixed at 0 for sleep uploads, and there is no parameter to change it.
        map.put("dataSource", 0);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        // sportTimeUnit is stored under sleepTimeUnit. Every optional sleep field after it is
        // added only when non-null.
        if (sportTimeUnit != null)
            map.put("sleepTimeUnit", sportTimeUnit);
        if (sleepUp != null)
            map.put("sleepUp", sleepUp);
        if (sleepLight != null)
            map.put("sleepLight", sleepLight);
        if (sleepIn != null)
            map.put("sleepIn", sleepIn);
        if (sleepHeavy != null)
            map.put("sleepHeavy", sleepHeavy);
        if (runTimeUnit != null)
            map.put("runTimeUnit", runTimeUnit);
        if (sleepUpStandard != null)
            map.put("sleepUpStandard", sleepUpStandard);
        if (sleepLightStandard != null)
            map.put("sleepLightStandard", sleepLightStandard);
        if (sleepHeavyStandard != null)
            map.put("sleepHeavyStandard", sleepHeavyStandard);
        if (sleepInStandard != null)
            map.put("sleepInStandard", sleepInStandard);
        removeMapNullData(map);
        // The reply is parsed as AddSleepBean and delivered to an OnHttpNewListener.
        post(listener, AddSleepBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadSleepRecord(map));
    }

    /**
     * 获取睡眠总数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start
     * @param pageSize
     * @param maxId
     * @param listener
     */
    public void getSleepData(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, OnHttpNewListener listener) {
        // Own sleep records via getMap, parsed as UserSleepBean.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId);
        removeMapNullData(map);
        post(listener, UserSleepBean.class, UserDataAPIServiceIm.getInstance().httpPost().getSleepRecord(map));
    }

    /**
     * 获取睡眠总数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start
     * @param pageSize
     * @param maxId
     * @param listener
     */
    public void getSleepData(Long appUserId, String token, Long subUserId, Long appUserIdFriend, Long subUserIdFriend, int start, int pageSize, Long maxId, OnHttpNewListener listener) {
        // getMap's friend overload adds appUserIdFriend and subUserIdFriend on top of the same
        // paging keys.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId, appUserIdFriend, subUserIdFriend);
        post(listener, UserSleepBean.class, UserDataAPIServiceIm.getInstance().httpPost().getSleepRecord(map));
    }

    /**
     * Deletes sleep records for one sub-user within a time range. The userId argument travels as
     * subUserId, and no appUserId or token key is added. Both bounds are boxed Longs, so either
     * may be null when it reaches removeMapNullData.
     */
    public void delSleepData(Long userId, Long searchStartTime, Long searchEndTime, OnHttpListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", userId);
        map.put("searchStartTime", searchStartTime);
        map.put("searchEndTime", searchEndTime);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().deleteSleepRecord(map));
    }


    /**
     * 上传血糖 UpGluData
     *
     * @param appId     appId 安卓设备登录appId
     * @param userId    userId 蓝牙设备登录openId
     * @param subUserId 选中的用户Id
     * @param deviceId  设备Id
     * @param runTime   设备时间
     * @param runCount  运动计划 血糖值
     * @param dataSource
     */
    public void upGluData(long appId, String userId, long subUserId, long deviceId, long runTime, String runCount, String runCountBag, Integer runCountUnit, Integer eatType, Integer runCountBagType, String sportTimeUnit, Integer dataSource, OnHttpNewListener listener) {
        // Blood-glucose upload. The keys differ from the parameter names: runCount becomes
        // gluFasting, runCountUnit becomes gluUnit, runCountBagType becomes gluFastingResult,
        // runCountBag becomes gluFastingStandard, sportTimeUnit becomes gluFastingInterval,
        // eatType becomes gluEatType and runTime becomes uploadTime. The regex on runCountBag is
        // anchored at the end and needs a dot followed by one zero, so "6.50", "6.05" and "6.00"
        // are all sent unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", appId);
        map.put("token", userId);
        map.put("subUserId", subUserId);
        // A null dataSource falls back to 0 instead of being dropped, so this key is always
        // present.
        map.put("dataSource", dataSource == null ? 0 : dataSource);
        map.put("deviceId", deviceId);
        map.put("uploadTime", runTime);
        if (runCountUnit != null)
            map.put("gluUnit", runCountUnit);
        if (runCount != null)
            map.put("gluFasting", runCount);
        if (runCountBagType != null)
            map.put("gluFastingResult", runCountBagType);
        // A trailing ".0" is stripped from the text before it is sent, so "6.0" becomes
        // "6".
        if (runCountBag != null)
            map.put("gluFastingStandard", runCountBag.replaceAll("\\.0$",""));
        if (sportTimeUnit != null)
            map.put("gluFastingInterval", sportTimeUnit);
        if (eatType != null)
            map.put("gluEatType", eatType);
        removeMapNullData(map);
        // The reply class AddBloodsugarBean comes from the device Bloodglucose package rather than
        // userdata.bean.
        post(listener, AddBloodsugarBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadReportGlu(map));
    }

    /**
     * 获取血糖数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start     开始条数
     * @param pageSize  请求数量
     * @param maxId     数据最大 Id
     * @param listener
     */
    public void getGluData(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, OnUserDataListener listener) {
        // Own glucose records via getMap, parsed as ListBloodSugarBean. The listener is raw.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId);
        removeMapNullData(map);
        post(listener, ListBloodSugarBean.class, UserDataAPIServiceIm.getInstance().httpPost().getReportGlu(map));
    }

    /**
     * 获取血糖数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param start     开始条数
     * @param pageSize  请求数量
     * @param maxId     数据最大 Id
     * @param listener
     */
    public void getGluData(Long appUserId, String token, Long subUserId, Long appUserIdFriend, Long subUserIdFriend, int start, int pageSize, Long maxId, OnUserDataListener listener) {
        // Friend glucose records: same getReportGlu endpoint, friend ids added.
        Map<String, Object> map = getMap(appUserId, token, subUserId, start, pageSize, maxId, appUserIdFriend, subUserIdFriend);
        removeMapNullData(map);
        post(listener, ListBloodSugarBean.class, UserDataAPIServiceIm.getInstance().httpPost().getReportGlu(map));
    }

    /**
     * 删除血糖
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param id        血糖记录
     */
    public void delGluData(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener<BaseHttpBean> listener) {
        // Uses the id overload of delMap and posts to deleteReportGlu with a BaseHttpBean reply.
        Map<String, Object> map = delMap(appUserId, token, subUserId, id);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().deleteReportGlu(map));
    }


    /**
     * 按记录 id 删除数据的参数
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @return
     */
    private Map<String, Object> delMap(Long appUserId, String token, Long subUserId, Long id) {
        // Puts all four keys unconditionally, even when a value is null. What happens to nulls is
        // left to the calling method.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("id", id);
        return map;
    }

    /**
     * 按时间段删除数据的参数
     *
     * @param appUserId 用户 id
     * @param token
     * @param subUserId
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return
     */
    private Map<String, Object> delMap(Long appUserId, String token, Long subUserId, long startTime, long endTime) {
        // Range variant. The primitive long bounds are autoboxed into the map and can never be
        // null, so only appUserId, token and subUserId can hold null here.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("searchStartTime", startTime);
        map.put("searchEndTime", endTime);
        return map;
    }

    /**
     * 获取数据的参数
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @return
     */
    private Map<String, Object> getMap(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId) {
        // Identity keys are added only when present. subUserId is also skipped when it equals 0,
        // so a subUserId of 0 produces the same map as null.
        Map<String, Object> map = new HashMap<>();
        if (appUserId != null)
            map.put("appUserId", appUserId);
        if (token != null)
            map.put("token", token);
        if (subUserId != null && subUserId != 0)
            map.put("subUserId", subUserId);

        // maxId and sortColumns exclude each other. With maxId=500 the map holds maxId=500 and no
        // sortColumns; with maxId=null it holds sortColumns="uploadTime desc" and no maxId. Unlike
        // the blood-oxygen and microcirculation-style calls, maxId is sent as given, with nothing
        // added.
        if (maxId != null) {
            map.put("maxId", maxId);
        } else {
            map.put("sortColumns", "uploadTime desc");
        }

        // start and pageSize are primitive ints, so they are always present, even when 0.
        map.put("start", start);
        map.put("pageSize", pageSize);
        return map;
    }

    /**
     * 获取好友数据的参数
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @return
     */
    private Map<String, Object> getMap(Long appUserId, String token, Long subUserId, int start, int pageSize, Long maxId, Long appUserIdFriend, Long subUserIdFriend) {
        // Repeats the rules of the overload above instead of delegating to it, so any change to
        // the paging keys has to be made in both.
        Map<String, Object> map = new HashMap<>();
        if (appUserId != null)
            map.put("appUserId", appUserId);
        if (token != null)
            map.put("token", token);
        if (subUserId != null && subUserId != 0)
            map.put("subUserId", subUserId);

        if (maxId != null) {
            map.put("maxId", maxId);
        } else {
            map.put("sortColumns", "uploadTime desc");
        }

        map.put("start", start);
        map.put("pageSize", pageSize);
        // The friend ids are put without null or zero checks, unlike subUserId above and unlike
        // the friend filters in the blood-oxygen and microcirculation-style calls.
        map.put("appUserIdFriend", appUserIdFriend);
        map.put("subUserIdFriend", subUserIdFriend);
        return map;
    }

    /**
     * 上传血氧
     *
     * @param appUserId 用户ID
     * @param userId    token
     * @param subUserId
     * @param deviceId
     * @param collectDt 采集时间
     * @param spo2      血氧值
     * @param pi        脉搏强度
     */
    public void uploadBloodOxygenRecord(long appUserId, long subUserId, long deviceId, String userId, Long collectDt, Integer spo2, Integer pulse, Float pi, Integer rr, OnHttpNewListener listener) {
        // The argument order differs from the other uploads: userId, placed after deviceId, is the
        // one sent as token.
        Map<String, Object> map = new HashMap<>();
        // A constant key entry is sent with this upload and with both blood-oxygen list calls
        // below.
        map.put("key", "YOUR_APP_KEY");
        map.put("appUserId", appUserId);
        map.put("token", userId);
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        // collectDt is sent as endTime and pulse as pr. spo2, pulse, pi and rr are boxed and may
        // be null when they reach removeMapNullData.
        map.put("endTime", collectDt);
        map.put("spo2", spo2);
        map.put("pr", pulse);
        map.put("pi", pi);
        map.put("rr", rr);
        removeMapNullData(map);
        post(listener, AddBloodOxygenBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadBloodOxygenRecord(map));
    }

    /**
     * 获取血氧记录
     *
     * @param appUserId   用户ID
     * @param subUserId
     * @param maxId
     * @param pageSize
     */
    public void getBloodOxygenRecord(long appUserId, Long subUserId, String token, Long maxId, int start, int pageSize, OnHttpNewListener listener) {
        // Unlike the getMap calls, subUserId comes before token in this parameter list, and
        // appUserId is a primitive long, so it is always sent.
        Map<String, Object> map = new HashMap<>();
        map.put("key", "YOUR_APP_KEY");
        map.put("appUserId", appUserId);
        map.put("token", token);
        // subUserId is skipped when null or 0, the same rule as in getMap.
        if (subUserId != null && subUserId != 0)
            map.put("subUserId", subUserId);

        if (maxId != null) {
            // maxId is sent one higher than given, so maxId=100 becomes 101. A null maxId switches
            // to descending uploadTime order instead, as in getMap.
            map.put("maxId", maxId + 1);
        } else {
            map.put("sortColumns", "uploadTime desc");
        }
        // This endpoint pages with page and size rather than start and pageSize. page is fixed at
        // 0, and size takes pageSize.
        map.put("page", 0);
        map.put("size", pageSize);
        removeMapNullData(map);
        post(listener, UserBloodOxygenBean.class, UserDataAPIServiceIm.getInstance().httpPost().getBloodOxygenRecord(map));
    }

    /**
     * 获取好友血氧记录
     *
     * @param appUserId   用户ID
     * @param maxId
     * @param pageSize
     */
    public void getFriendBloodOxygenRecord(long appUserId, Long appUserIdFriend, Long subUserIdFriend, String token, Long maxId, int start, int pageSize, OnHttpNewListener listener) {
        // Friend blood-oxygen list, with the caller's own appUserId and token plus the friend
        // filters.
        Map<String, Object> map = new HashMap<>();
        map.put("key", "YOUR_APP_KEY");
        map.put("appUserId", appUserId);
        map.put("token", token);
        // Each friend id is added only when it is non-null and non-zero.
        if (appUserIdFriend != null && appUserIdFriend != 0)
            map.put("appUserIdFriend", appUserIdFriend);

        if (subUserIdFriend != null && subUserIdFriend != 0)
            map.put("subUserIdFriend", subUserIdFriend);

        if (maxId != null) {
            // Same plus-one rule as getBloodOxygenRecord (100 becomes 101), but this call uses the
            // start and pageSize keys.
            map.put("maxId", maxId + 1);
        } else {
            map.put("sortColumns", "uploadTime desc");
        }
        map.put("start", start);
        map.put("pageSize", pageSize);

        removeMapNullData(map);
        // Posts to the separate getFriendBloodOxygenRecord endpoint, parsed as
        // UserBloodOxygenBean.
        post(listener, UserBloodOxygenBean.class, UserDataAPIServiceIm.getInstance().httpPost().getFriendBloodOxygenRecord(map));
    }


    /**
     * 上传微循环数据
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param bk         微循环数值  不为-1
     */
    public void uploadMicrocirculationRecord(long subUserId, long deviceId, long uploadTime, String bk, OnHttpListener<AddMicrocirculationBean> listener) {
        // Short overload that fixes dataSource at 0 and forwards everything else unchanged.
        uploadMicrocirculationRecord(subUserId, deviceId, uploadTime, 0, bk, listener);
    }

    /**
     * 上传微循环数据
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param dataSource 数据来源 0 表示自动监测  1表示手动测量
     * @param bk         微循环数值  不为-1
     */
    public void uploadMicrocirculationRecord(long subUserId, long deviceId, long uploadTime, int dataSource, String bk, OnHttpListener<AddMicrocirculationBean> listener) {
        // bk is a String here. Like the other newer record types, the map carries only subUserId
        // for identity, with no appUserId or token key.
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        map.put("dataSource", dataSource);
        map.put("bk", bk);
        removeMapNullData(map);
        post(listener, AddMicrocirculationBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadMicrocirculationRecord(map));
    }

    /**
     * 删除微循环数据
     *
     * @param subUserId       userId
     * @param searchStartTime 开始时间
     * @param searchEndTime   结束时间
     */
    public void deleteMicrocirculationRecord(long subUserId, long searchStartTime, long searchEndTime, OnHttpListener<BaseHttpBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("searchStartTime", searchStartTime);
        map.put("searchEndTime", searchEndTime);
        // bk is set to -1 on the delete request as well. Which records go is decided by subUserId
        // and the searchStartTime and searchEndTime range.
        map.put("bk", -1);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().deleteMicrocirculationRecord(map));
    }

    /**
     * 获取微循环数据
     *
     * @param subUserId userId
     * @param maxId     最大id   第一次默认值0
     * @param start     开始位置
     * @param pageSize  每页数量
     */
    public void getMicrocirculationRecord(Long subUserId, Long maxId, int start, int pageSize, OnHttpListener<HttpUserMicrocirculationBean> listener) {
        // Microcirculation list for one sub-user, parsed as HttpUserMicrocirculationBean.
        Map<String, Object> map = new HashMap<>();
        // subUserId is skipped when null or 0.
        if (subUserId != null && subUserId != 0)
            map.put("subUserId", subUserId);
        map.put("start", start);
        map.put("pageSize", pageSize);
        // Unlike getMap, sortColumns is always sent, together with maxId.
        map.put("sortColumns", "uploadTime desc");
        // Replacing null with 0L before the comparison prevents an unboxing NullPointerException.
        // Only a positive maxId gets one added: 57 becomes 58, 0 stays 0 and -5 stays -5.
        if (maxId == null) maxId = 0L;
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        // The bk=-1 marker is sent on list requests too.
        map.put("bk", -1);
        removeMapNullData(map);
        post(listener, HttpUserMicrocirculationBean.class, UserDataAPIServiceIm.getInstance().httpPost().getMicrocirculationRecord(map));
    }

    /**
     * 获取好友微循环数据
     *
     * @param appUserIdFriend 好友appUsserId
     * @param subUserIdFriend 好友subUsserId
     * @param maxId           最大id   第一次默认值0
     * @param start           开始位置
     * @param pageSize        每页数量
     */
    public void getFriendMicrocirculationRecord(Long appUserIdFriend, Long subUserIdFriend, Long maxId, int start, int pageSize, OnHttpListener<HttpUserMicrocirculationBean> listener) {
        // Same paging and bk marker as getMicrocirculationRecord, but filtered by friend ids. Each
        // id is added only when non-null and non-zero, and the request goes to a separate friend
        // endpoint.
        Map<String, Object> map = new HashMap<>();
        if (appUserIdFriend != null && appUserIdFriend != 0)
            map.put("appUserIdFriend", appUserIdFriend);
        if (subUserIdFriend != null && subUserIdFriend != 0)
            map.put("subUserIdFriend", subUserIdFriend);
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("sortColumns", "uploadTime desc");
        if (maxId == null) maxId = 0L;
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        map.put("bk", -1);
        removeMapNullData(map);
        post(listener, HttpUserMicrocirculationBean.class, UserDataAPIServiceIm.getInstance().httpPost().getFriendMicrocirculationRecord(map));
    }

    /**
     * 上传HRV数据
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param hrv        HRV数值  不为-1
     */
    public void uploadHRVRecord(long subUserId, long deviceId, long uploadTime, String hrv, OnHttpListener<HttpAddHRVBean> listener) {
        // Short HRV overload that fixes dataSource at 0.
        uploadHRVRecord(subUserId, deviceId, uploadTime, 0, hrv, listener);
    }

    /**
     * 上传HRV数据
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param dataSource 数据来源 0 表示自动监测  1表示手动测量
     * @param hrv        HRV数值  不为-1
     */
    public void uploadHRVRecord(long subUserId, long deviceId, long uploadTime, int dataSource, String hrv, OnHttpListener<HttpAddHRVBean> listener) {
        // HRV upload map: subUserId, deviceId, uploadTime, dataSource and the hrv string, with no
        // appUserId or token.
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        map.put("dataSource", dataSource);
        map.put("hrv", hrv);
        removeMapNullData(map);
        post(listener, HttpAddHRVBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadHRVRecord(map));
    }

    /**
     * 删除HRV数据
     *
     * @param subUserId       userId
     * @param searchStartTime 开始时间
     * @param searchEndTime   结束时间
     */
    public void deleteHRVRecord(long subUserId, long searchStartTime, long searchEndTime, OnHttpListener<BaseHttpBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("searchStartTime", searchStartTime);
        map.put("searchEndTime", searchEndTime);
        // hrv=-1 goes with the time-range delete, following the same marker pattern as bk for
        // microcirculation.
        map.put("hrv", -1);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().deleteHRVRecord(map));
    }

    /**
     * 获取HRV数据
     *
     * @param subUserId userId
     * @param maxId     最大id   第一次默认值0
     * @param start     开始位置
     * @param pageSize  每页数量
     */
    public void getHRVRecord(Long subUserId, Long maxId, int start, int pageSize, OnHttpListener<HttpUserHRVBean> listener) {
        // HRV list for one sub-user, with a subUserId of 0 or null left out.
        Map<String, Object> map = new HashMap<>();
        if (subUserId != null && subUserId != 0)
            map.put("subUserId", subUserId);
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("sortColumns", "uploadTime desc");
        if (maxId == null) maxId = 0L;
        // A null maxId becomes 0, and a positive one gets one added, so 57 is sent as 58.
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        // hrv=-1 marker on the list request, matching the delete.
        map.put("hrv", -1);
        removeMapNullData(map);
        post(listener, HttpUserHRVBean.class, UserDataAPIServiceIm.getInstance().httpPost().getHRVRecord(map));
    }

    /**
     * 获取好友HRV数据
     *
     * @param appUserIdFriend 好友appUsserId
     * @param subUserIdFriend 好友subUsserId
     * @param maxId           最大id   第一次默认值0
     * @param start           开始位置
     * @param pageSize        每页数量
     */
    public void getFriendHRVRecord(Long appUserIdFriend, Long subUserIdFriend, Long maxId, int start, int pageSize, OnHttpListener<HttpUserHRVBean> listener) {
        // Friend HRV list. Friend ids are included only when non-null and non-zero, and the
        // request goes to getFriendHRVRecord.
        Map<String, Object> map = new HashMap<>();
        if (appUserIdFriend != null && appUserIdFriend != 0)
            map.put("appUserIdFriend", appUserIdFriend);
        if (subUserIdFriend != null && subUserIdFriend != 0)
            map.put("subUserIdFriend", subUserIdFriend);
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("sortColumns", "uploadTime desc");
        if (maxId == null) maxId = 0L;
        // Same maxId handling as getHRVRecord: null becomes 0, and a positive value gets one
        // added.
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        map.put("hrv", -1);
        removeMapNullData(map);
        post(listener, HttpUserHRVBean.class, UserDataAPIServiceIm.getInstance().httpPost().getFriendHRVRecord(map));
    }

    /**
     * 上传情绪
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param emotion    情绪指数  不为-1
     */
    public void uploadEmotionRecord(long subUserId, long deviceId, long uploadTime, String emotion, OnHttpListener<AddEmotionBean> listener) {
        // Short emotion overload that fixes dataSource at 0.
        uploadEmotionRecord(subUserId, deviceId, uploadTime, 0, emotion, listener);
    }

    /**
     * 上传情绪
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param dataSource 数据来源 0 表示自动监测  1表示手动测量
     * @param emotion    情绪指数  不为-1
     */
    public void uploadEmotionRecord(long subUserId, long deviceId, long uploadTime, int dataSource, String emotion, OnHttpListener<AddEmotionBean> listener) {
        // The emotion upload map has the same shape as the HRV and stress uploads, with only the
        // value key changed.
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        map.put("dataSource", dataSource);
        map.put("emotion", emotion);
        removeMapNullData(map);
        post(listener, AddEmotionBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadEmotionRecord(map));
    }

    /**
     * 删除情绪数据
     *
     * @param subUserId       userId
     * @param searchStartTime 开始时间
     * @param searchEndTime   结束时间
     */
    public void deleteEmotionRecord(long subUserId, long searchStartTime, long searchEndTime, OnHttpListener<BaseHttpBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("searchStartTime", searchStartTime);
        map.put("searchEndTime", searchEndTime);
        // The emotion=-1 marker goes with the range delete.
        map.put("emotion", -1);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().deleteEmotionRecord(map));
    }

    /**
     * 获取情绪数据
     *
     * @param subUserId userId
     * @param maxId     最大id   第一次默认值0
     * @param start     开始位置
     * @param pageSize  每页数量
     */
    public void getEmotionRecord(Long subUserId, Long maxId, int start, int pageSize, OnHttpListener<EmotionListBean> listener) {
        // Emotion list for one sub-user. The reply class is EmotionListBean rather than an
        // HttpUser name.
        Map<String, Object> map = new HashMap<>();
        if (subUserId != null && subUserId != 0)
            map.put("subUserId", subUserId);
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("sortColumns", "uploadTime desc");
        if (maxId == null) maxId = 0L;
        // With maxId=null the map gets maxId=0; with maxId=12 it gets 13.
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        map.put("emotion", -1);
        removeMapNullData(map);
        post(listener, EmotionListBean.class, UserDataAPIServiceIm.getInstance().httpPost().getEmotionRecord(map));
    }

    /**
     * 获取好友情绪数据
     *
     * @param appUserIdFriend 好友appUsserId
     * @param subUserIdFriend 好友subUsserId
     * @param maxId           最大id   第一次默认值0
     * @param start           开始位置
     * @param pageSize        每页数量
     */
    public void getFriendEmotionRecord(Long appUserIdFriend, Long subUserIdFriend, Long maxId, int start, int pageSize, OnHttpListener<EmotionListBean> listener) {
        // Friend emotion list. Friend ids are added only when non-null and non-zero, and the
        // request goes to getFriendEmotionRecord.
        Map<String, Object> map = new HashMap<>();
        if (appUserIdFriend != null && appUserIdFriend != 0)
            map.put("appUserIdFriend", appUserIdFriend);
        if (subUserIdFriend != null && subUserIdFriend != 0)
            map.put("subUserIdFriend", subUserIdFriend);
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("sortColumns", "uploadTime desc");
        if (maxId == null) maxId = 0L;
        // Same maxId plus-one rule, applied only to positive values.
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        map.put("emotion", -1);
        removeMapNullData(map);
        post(listener, EmotionListBean.class, UserDataAPIServiceIm.getInstance().httpPost().getFriendEmotionRecord(map));
    }

    /**
     * 上传压力数据
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param stress     压力数值  不为-1
     */
    public void uploadStressRecord(long subUserId, long deviceId, long uploadTime, String stress, OnHttpListener<HttpAddStressBean> listener) {
        // Short stress overload that fixes dataSource at 0.
        uploadStressRecord(subUserId, deviceId, uploadTime, 0, stress, listener);
    }

    /**
     * 上传压力数据
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param dataSource 数据来源 0 表示自动监测  1表示手动测量
     * @param stress     压力数值  不为-1
     */
    public void uploadStressRecord(long subUserId, long deviceId, long uploadTime, int dataSource, String stress, OnHttpListener<HttpAddStressBean> listener) {
        // The stress upload map carries only subUserId for identity, plus deviceId, uploadTime,
        // dataSource and the stress string.
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        map.put("dataSource", dataSource);
        map.put("stress", stress);
        removeMapNullData(map);
        post(listener, HttpAddStressBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadStressRecord(map));
    }

    /**
     * 删除压力数据
     *
     * @param subUserId       userId
     * @param searchStartTime 开始时间
     * @param searchEndTime   结束时间
     */
    public void deleteStressRecord(long subUserId, long searchStartTime, long searchEndTime, OnHttpListener<BaseHttpBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("searchStartTime", searchStartTime);
        map.put("searchEndTime", searchEndTime);
        // The stress=-1 marker goes with the range delete.
        map.put("stress", -1);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().deleteStressRecord(map));
    }

    /**
     * 获取压力数据
     *
     * @param subUserId userId
     * @param maxId     最大id   第一次默认值0
     * @param start     开始位置
     * @param pageSize  每页数量
     */
    public void getStressRecord(Long subUserId, Long maxId, int start, int pageSize, OnHttpListener<HttpUserStressBean> listener) {
        // Stress list for one sub-user, parsed as HttpUserStressBean.
        Map<String, Object> map = new HashMap<>();
        if (subUserId != null && subUserId != 0)
            map.put("subUserId", subUserId);
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("sortColumns", "uploadTime desc");
        if (maxId == null) maxId = 0L;
        // A positive maxId gets one added; null becomes 0.
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        map.put("stress", -1);
        removeMapNullData(map);
        post(listener, HttpUserStressBean.class, UserDataAPIServiceIm.getInstance().httpPost().getStressRecord(map));
    }

    /**
     * 获取好友压力数据
     *
     * @param appUserIdFriend 好友appUsserId
     * @param subUserIdFriend 好友subUsserId
     * @param maxId           最大id   第一次默认值0
     * @param start           开始位置
     * @param pageSize        每页数量
     */
    public void getFriendStressRecord(Long appUserIdFriend, Long subUserIdFriend, Long maxId, int start, int pageSize, OnHttpListener<HttpUserStressBean> listener) {
        // Friend stress list. Friend ids are filtered on null and 0, and the request goes to
        // getFriendStressRecord.
        Map<String, Object> map = new HashMap<>();
        if (appUserIdFriend != null && appUserIdFriend != 0)
            map.put("appUserIdFriend", appUserIdFriend);
        if (subUserIdFriend != null && subUserIdFriend != 0)
            map.put("subUserIdFriend", subUserIdFriend);
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("sortColumns", "uploadTime desc");
        if (maxId == null) maxId = 0L;
        // Same maxId handling as getStressRecord.
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        map.put("stress", -1);
        removeMapNullData(map);
        post(listener, HttpUserStressBean.class, UserDataAPIServiceIm.getInstance().httpPost().getFriendStressRecord(map));
    }

    /**
     * 上传Tired数据
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param tired      该设备上传的Tired数据是--当前时间往前两次的值除2，用户获取后需要展示为 value1，Value2 例如-- 12:00 value1=80/2=40 12:30 value2=60/2=30
     */
    public void uploadTiredRecord(long subUserId, long deviceId, long uploadTime, String tired, OnHttpListener<HttpAddTiredBean> listener) {
        // Short tired overload that fixes dataSource at 0.
        uploadTiredRecord(subUserId, deviceId, uploadTime, 0, tired, listener);
    }

    /**
     * 上传Tired数据
     *
     * @param subUserId  userId
     * @param deviceId   设备Id
     * @param uploadTime 测量时间
     * @param dataSource 数据来源 0 表示自动监测  1表示手动测量
     * @param tired      该设备上传的Tired数据是--当前时间往前两次的值除2，用户获取后需要展示为 value1，Value2 例如-- 12:00 value1=80/2=40 12:30 value2=60/2=30
     */
    public void uploadTiredRecord(long subUserId, long deviceId, long uploadTime, int dataSource, String tired, OnHttpListener<HttpAddTiredBean> listener) {
        // The tired value is sent as the caller's string, with nothing changed in this method.
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        map.put("dataSource", dataSource);
        map.put("tired", tired);
        removeMapNullData(map);
        post(listener, HttpAddTiredBean.class, UserDataAPIServiceIm.getInstance().httpPost().uploadTiredRecord(map));
    }

    /**
     * 删除Tired数据
     *
     * @param subUserId       userId
     * @param searchStartTime 开始时间
     * @param searchEndTime   结束时间
     */
    public void deleteTiredRecord(long subUserId, long searchStartTime, long searchEndTime, OnHttpListener<BaseHttpBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("subUserId", subUserId);
        map.put("searchStartTime", searchStartTime);
        map.put("searchEndTime", searchEndTime);
        // The tired=-1 marker goes with the range delete.
        map.put("tired", -1);
        removeMapNullData(map);
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().httpPost().deleteTiredRecord(map));
    }

    /**
     * 获取Tired数据
     *
     * @param subUserId userId
     * @param maxId     最大id   第一次默认值0
     * @param start     开始位置
     * @param pageSize  每页数量
     */
    public void getTiredRecord(Long subUserId, Long maxId, int start, int pageSize, OnHttpListener<HttpUserTiredBean> listener) {
        // Tired list for one sub-user, parsed as HttpUserTiredBean.
        Map<String, Object> map = new HashMap<>();
        if (subUserId != null && subUserId != 0)
            map.put("subUserId", subUserId);
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("sortColumns", "uploadTime desc");
        if (maxId == null) maxId = 0L;
        // A null maxId becomes 0, and a positive one gets one added.
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        map.put("tired", -1);
        removeMapNullData(map);
        post(listener, HttpUserTiredBean.class, UserDataAPIServiceIm.getInstance().httpPost().getTiredRecord(map));
    }

    /**
     * 获取好友Tired数据
     *
     * @param appUserIdFriend 好友appUsserId
     * @param subUserIdFriend 好友subUsserId
     * @param maxId           最大id   第一次默认值0
     * @param start           开始位置
     * @param pageSize        每页数量
     */
    public void getFriendTiredRecord(Long appUserIdFriend, Long subUserIdFriend, Long maxId, int start, int pageSize, OnHttpListener<HttpUserTiredBean> listener) {
        // Friend tired list. Friend ids are added only when non-null and non-zero, and the request
        // goes to getFriendTiredRecord.
        Map<String, Object> map = new HashMap<>();
        if (appUserIdFriend != null && appUserIdFriend != 0)
            map.put("appUserIdFriend", appUserIdFriend);
        if (subUserIdFriend != null && subUserIdFriend != 0)
            map.put("subUserIdFriend", subUserIdFriend);
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("sortColumns", "uploadTime desc");
        if (maxId == null) maxId = 0L;
        // Same maxId plus-one rule as getTiredRecord.
        map.put("maxId", maxId > 0 ? maxId + 1 : maxId);
        map.put("tired", -1);
        removeMapNullData(map);
        post(listener, HttpUserTiredBean.class, UserDataAPIServiceIm.getInstance().httpPost().getFriendTiredRecord(map));
    }

    /**
     * 获取绑定态设备
     *
     * @param param
     * @param listener
     */
    public void getBindDevices(ParamBindDevices param, OnUserDataListener<BeanBindDevice> listener) {
        // Passes the ParamBindDevices object straight to the service call, with no map or
        // removeMapNullData step. The reply is parsed as BeanBindDevice.
        post(listener, BeanBindDevice.class, UserDataAPIServiceIm.getInstance().httpPost().getBindDevices(param));
    }

    /**
     * Subtype of OnHttpListener with no members of its own. Several methods above accept it raw,
     * so the type argument is not checked against the reply class at compile time.
     */
    public interface OnUserDataListener<T> extends OnHttpListener<T> {
        //扩展 OnHttpListener 接口，由子类扩展
    }
}
