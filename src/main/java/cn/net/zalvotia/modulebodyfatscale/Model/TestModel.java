/*
 * Drives the main measuring screen, reporting each result to baseModel.showData under one of the
 * integer codes declared below. The constructor shows the current sub-user and then compares that
 * user's two latest records for the current device. The comparison yields a bean of weight, BMI
 * and body-fat differences. requestDealBm41Info trims a record's cached sample list and posts it,
 * with the user's height, weight, age and sex, to the BM40 service. It checks the four vital
 * values that service returns; on success it stores the record and passes it to uploadRecord.
 * uploadRecord sends the record to the history service and writes the server copy back to the
 * database and the user's data. Failures at each step end in a dialog code or a REFRESH_UI call.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import android.text.TextUtils;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.BM41CacheBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.VslastRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeUtil;

import com.google.gson.Gson;
import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.bm40.Bm40HttpUtils;
import com.normevik.httplib.device.bm40.bean.AddBm40Bean;
import com.normevik.httplib.device.bm40.bean.HttpBm40Bean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class TestModel extends ModelBase {

    public static final int HISTORY_SECOND_DATA = 14;//获取最近的两条测量数据
    public static final int USERDATA = 10;//获取用户数据
    public static final int HISTORY_DATA = 11;//获取最近的监测数据
    public static final int HIED_HISTORY_SECOND_DATA = 16;//获取最近的两条测量数据
    public static final int NULLDATA = 15;//没有历史数据
    public static final int REFRESH_UI = 20;//刷新Ui
    public static final int SHOW_BM41_DATA_ERROR_DIALOG = 21;// 显示BM41数据格式错误弹窗
    public static final int SHOW_NET_ERROR_DIALOG = 22;// 显示网络错误弹窗
    public static final int SHOW_BM41_RESPONSE_ERROR_DIALOG = 23; // 显示BM41返回数据错误弹窗
    private User mUser;
    /**
     * Passed through to getNewSecondData to choose which records are read.
     */
    private boolean iswifi;
    /**
     * Created on the first BM41 request and reused after that.
     */
    private Bm40HttpUtils bm40HttpUtils;

    /**
     * The user is shown before the records; both steps read the same sub-user id from SPbodyfat.
     */
    public TestModel(BaseModel baseModel, boolean iswifi) {
        super(baseModel);
        this.iswifi = iswifi;
        getUserData();
        getNewTwoData();
    }

    //获取用户数据
    private void getUserData() {
        long dataSubUserId = SPbodyfat.getInstance().getDataSubUserId();
        // mUser stays null when no user matches.
        mUser = DBHelper.getInstance().findUserId(dataSubUserId);
        if (mUser != null) {
            baseModel.showData(USERDATA, mUser);
        }
    }

    public void getNewTwoData() {
        // A null list sends NULLDATA; an empty, non-null list sends nothing at all.
        List<BodyFatRecord> list = DBHelper.getInstance().getBodyFat().getNewSecondData(SPbodyfat.getInstance().getDataSubUserId(), SPbodyfat.getInstance().getDeviceId(), iswifi);
        VslastRecordBean vslastRecordBean = null;
        if (list == null) {
            baseModel.showData(NULLDATA, null);
            return;
        }
        // Index 0 is treated as the newest record and index 1 as the one before it; every
        // difference below is newest minus previous.
        if (list.size() >= 1) {//Vm显示最新的一次数据
            baseModel.showData(HISTORY_DATA, list.get(0));
            if (list.size() >= 2) {//对比最近的两次数据
                try {
                    vslastRecordBean = new VslastRecordBean();
                    vslastRecordBean.setTime(Tools.longtostr(list.get(1).getCreateTime()));

                    // True when either of the two records holds weight only.
                    boolean hasOnlyWeightData = InfantModeUtil.checkOnlyWeight(list.get(1)) || InfantModeUtil.checkOnlyWeight(list.get(0));
                    vslastRecordBean.setHasOnlyWeightData(hasOnlyWeightData);

                    // page is 10 raised to the newest record's weightPoint, the scale used to
                    // round the same-unit difference: weightPoint 1 gives 10, and 2 gives 100.
                    int p = list.get(0).getWeightPoint();
                    int b = 10;
                    float page = (float) Math.pow(b, p);
                    if (list.get(0).getWeightUnit().equals(list.get(1).getWeightUnit())) {
                        String abs = "";
                        // 单位 4 为 st
                        if (list.get(0).getWeightUnit() == 4) {
                            // Both st weights go through UnitUtil.stToLb, are subtracted, and are
                            // rounded to two decimals, e.g. -1.234 becomes -1.23, before
                            // UnitUtil.stLb formats the result.
                            float stLb = UnitUtil.stToLb(list.get(0).getWeight());
                            float stLb1 = UnitUtil.stToLb(list.get(1).getWeight());
                            float v = stLb - stLb1;
                            float round = Math.round(v * 100.0f) / 100.0f;
                            abs = UnitUtil.stLb(round);
                            // A minus sign anywhere in the formatted text is moved to the front;
                            // when none appears but the rounded value is negative, a leading minus
                            // is added.
                            if (abs.contains("-")) {
                                abs = abs.replace("-", "");
                                abs = "-" + abs;
                            } else {
                                if (round < 0) {
                                    abs = abs.replace("-", "");
                                    abs = "-" + abs;
                                }
                            }
                        } else {
                            // Example with weightPoint 1: 65.4 and 64.9 differ by 0.5, times 10 is
                            // 5, rounded and divided back to 0.5.
                            abs = String.valueOf(Math.round((Float.parseFloat(list.get(0).getWeight()) - Float.parseFloat(list.get(1).getWeight())) * page) / page);
                        }
                        vslastRecordBean.setWeight(abs);

                    } else {
                        // The units differ, so both weights are converted to kilograms and
                        // subtracted, and the result is converted back to the newest record's unit
                        // and point.
                        float kgsmall = UnitUtil.getKg(list.get(0).getWeight(), list.get(0).getWeightUnit(), list.get(0).getWeightPoint());
                        float kgmax = UnitUtil.getKg(list.get(1).getWeight(), list.get(1).getWeightUnit(), list.get(1).getWeightPoint());
                        float jian = kgsmall - kgmax;
                        // For unit 4 with a loss, any minus in the converted text is stripped and
                        // a single one is put at the front.
                        if (list.get(0).getWeightUnit() == 4 && jian < 0) {
                            String jianstr = UnitUtil.kgToOther(jian, list.get(0).getWeightUnit(), list.get(0).getWeightPoint());
                            vslastRecordBean.setWeight("-" + jianstr.replace("-", ""));
                        } else {
                            vslastRecordBean.setWeight(UnitUtil.kgToOther(jian, list.get(0).getWeightUnit(), list.get(0).getWeightPoint()));

                        }
                    }
                    vslastRecordBean.setWeightunit(list.get(0).getWeightUnit());
                    // BMI and body-fat differences become sNoData when either value is null or
                    // zero. Otherwise they are newest minus previous, rounded to one decimal, e.g.
                    // 23.4 and 22.1 give 1.3.
                    vslastRecordBean.setBmi(list.get(0).getBmi() == null || list.get(1).getBmi() == null || (list.get(1).getBmi() == 0) || (list.get(0).getBmi() == 0) ? HealthStatusUtils.sNoData : String.valueOf(Math.round(((list.get(0).getBmi() == null ? 0 : list.get(0).getBmi()) - (list.get(1).getBmi() == null ? 0 : (list.get(1).getBmi()))) * 10.0f) / 10.0f));//bmi
                    vslastRecordBean.setBfr(list.get(0).getBfr() == null || list.get(1).getBfr() == null || (list.get(0).getBfr() == 0) || (list.get(1).getBfr() == 0) ? HealthStatusUtils.sNoData : String.valueOf(Math.round(((list.get(0).getBfr() == null ? 0 : list.get(0).getBfr()) - (list.get(1).getBfr() == null ? 0 : (list.get(1).getBfr()))) * 10.0f) / 10.0f));//脂肪
                } catch (Exception e) {
                    // The exception is only printed; a bean created before the failure is still
                    // sent, holding just the fields set so far.
                    e.printStackTrace();
                }
                baseModel.showData(HISTORY_SECOND_DATA, vslastRecordBean);
            } else {
                // With only one record there is nothing to compare, so no bean is sent.
                baseModel.showData(HIED_HISTORY_SECOND_DATA, null);
            }
        }
    }


    /**
     * 请求接口上传BM41数据
     *
     * @param user                      用户
     * @param bodyFatRecord             测量数据
     * @param deviceAddressWithoutColon 设备地址无冒号
     */
    public void requestDealBm41Info(User user, BodyFatRecord bodyFatRecord, String deviceAddressWithoutColon) {
        // A missing or malformed cache ends in the catch below, which shows the data error dialog.
        try {
            String bm40CacheData = bodyFatRecord.getBm40CacheData();
            BM41CacheBean bm41CacheBean = new Gson().fromJson(bm40CacheData, BM41CacheBean.class);
            List<String> cacheDataList = bm41CacheBean.getCacheDataList();
            // A list with fewer than 3072 samples is reported as a data error and nothing is sent.
            if (cacheDataList.size() < 3072) {
                baseModel.showData(SHOW_BM41_DATA_ERROR_DIALOG, bodyFatRecord);
                return;
            }
            // 如果数组长度大于3072，截取前3072个点
            for (int i = cacheDataList.size() - 1; i >= 3072; i--) {
                // Removing from the end keeps the lower indices valid: 3100 samples lose indices
                // 3099 down to 3072, leaving 3072.
                cacheDataList.remove(i);
            }
            String newCacheDataJson = new Gson().toJson(cacheDataList);
            // The stored cache becomes the trimmed JSON array followed by "_" and the count, e.g.
            // ending in _3072, while the request below gets the bare JSON.
            bodyFatRecord.setBm40CacheData(newCacheDataJson + "_" + cacheDataList.size());
            // 请求接口上传BM41数据
            if (bm40HttpUtils == null) {
                bm40HttpUtils = new Bm40HttpUtils();
            }
            // Height and weight are converted to centimetres and kilograms, parsed, and truncated,
            // so 170.6 cm is sent as 170; a non-numeric height unit throws into the catch below.
            int heightCm = (int) Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(user.getHeightUnit()), user.getHeight(), 1));
            int weightKg = (int) Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));
            // A heart rate or SpO2 of -1 is sent as an empty string.
            String heartRate = bm41CacheBean.getHeartRate() == -1 ? "" : String.valueOf(bm41CacheBean.getHeartRate());
            String spo = bm41CacheBean.getSpo() == -1 ? "" : String.valueOf(bm41CacheBean.getSpo());
            // The fixed string literal and the sample count go along with the trimmed samples; the
            // result comes back through the listener below.
            bm40HttpUtils.saveData(bodyFatRecord.getAppUserId(), bodyFatRecord.getSubUserId(), SP.getInstance().getToken(), bodyFatRecord.getDeviceId(),
                    TimeUtils.getAge(user.getBirthday()), user.getSex(), heightCm, weightKg, deviceAddressWithoutColon, newCacheDataJson, "FEFEFEFEFEFEFEFE", cacheDataList.size(),
                    heartRate, spo, new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T result) {
                            // A result of any other type is ignored; a code other than 200 shows
                            // the network error dialog, as onFailed does.
                            if (result instanceof AddBm40Bean) {
                                AddBm40Bean addBm40Bean = (AddBm40Bean) result;
                                if (addBm40Bean.getCode() == 200) {
                                    // 如果请求返回的数据异常，显示错误弹窗
                                    if (isInvalidData(addBm40Bean.getData())) {
                                        // On invalid vitals, the response JSON replaces the
                                        // record's cache, so the dialog receives the server's
                                        // values rather than the samples.
                                        String cacheData = new Gson().toJson(addBm40Bean.getData(), HttpBm40Bean.class);
                                        bodyFatRecord.setBm40CacheData(cacheData);
                                        baseModel.showData(SHOW_BM41_RESPONSE_ERROR_DIALOG, bodyFatRecord);
                                        // 如果请求返回的数据正常，上传数据
                                    } else {
                                        String cacheData = new Gson().toJson(addBm40Bean.getData(), HttpBm40Bean.class);
                                        // A valid response is saved locally first, then uploaded
                                        // for the passed user with the response JSON as head.
                                        DBHelper.getInstance().getBodyFat().addBabyData(bodyFatRecord);
                                        uploadRecord(user, bodyFatRecord, cacheData);
                                    }
                                } else {
                                    baseModel.showData(SHOW_NET_ERROR_DIALOG, bodyFatRecord);
                                }
                            }
                        }

                        @Override
                        public <T> void onFailed(T error) {
                            baseModel.showData(SHOW_NET_ERROR_DIALOG, bodyFatRecord);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            baseModel.showData(SHOW_BM41_DATA_ERROR_DIALOG, bodyFatRecord);
        }
    }

    /**
     * 判断血氧，心率等数据是否正常
     */
    private boolean isInvalidData(HttpBm40Bean httpBm40Bean) {
        // Returns true when any of SpO2, heart rate, diastolic or systolic pressure is empty or
        // parses to 0. A value that is not an integer throws NumberFormatException, which is
        // printed, and the method then returns false.
        boolean isInvalidBm41 = false;
        try {
            // 异常判断逻辑：血氧、心率、舒张压、收缩压不能为空,并且数据不为0。 其中一个为0或为空，则不正常
            if (!TextUtils.isEmpty(httpBm40Bean.getSpo()) && !TextUtils.isEmpty(httpBm40Bean.getHtrate()) &&
                    !TextUtils.isEmpty(httpBm40Bean.getDbp()) && !TextUtils.isEmpty(httpBm40Bean.getSbp()) &&
                    Integer.parseInt(httpBm40Bean.getSpo()) != 0 && Integer.parseInt(httpBm40Bean.getHtrate()) != 0 &&
                    Integer.parseInt(httpBm40Bean.getDbp()) != 0 && Integer.parseInt(httpBm40Bean.getSbp()) != 0) {
                isInvalidBm41 = false;
            } else {
                isInvalidBm41 = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isInvalidBm41;
    }

    // 上传测量记录
    public void uploadRecord(final User user, final BodyFatRecord bodyFatRecord, String head) {
        L.i(JsonHelper.toJsonString(bodyFatRecord));
        // An empty head, as with a plain record, refreshes the UI at once with the local record
        // before the upload. A BM41 upload carries the BM40 response JSON as head and refreshes
        // only when a reply or failure arrives.
        if (TextUtils.isEmpty(head)) {
            baseModel.showData(REFRESH_UI, bodyFatRecord);
        }
        // Sent with the stored device id and the saved token.
        HttpUtil.getHttpUtil().addHistoryRecord(user, SPbodyfat.getInstance().getDeviceId(), bodyFatRecord, SP.getInstance().getToken(), head, new HttpUtil.ResultCallback<AddHistoryBean>() {
            @Override
            public void onSuccess(AddHistoryBean bean) {
                if (bean.getData() != null) {
                    if (bean.getData() != null) {
                        // The server copy updates the local row's id, joins the user's body-fat
                        // data and refreshes the UI.
                        DBHelper.getInstance().getBodyFat().updateBabyDataId(bean.getData());
                        UserDataHelper.getInstance().saveUserBodyFat(bean.getData(), user);
                        baseModel.showData(REFRESH_UI, bean.getData());

                        // When the server copy has a bm40Id, the matching stored BM40Data is
                        // passed on. The flag is true when the local record has no heart rate or
                        // one below 1.
                        Long bm40Id = bean.getData().getBm40Id();
                        if (bm40Id != null) {
                            BM40Data bm40Data = DBHelper.getInstance().getDbBm40Helper().getData(bm40Id);
                            if (bm40Data != null) {
                                UserDataHelper.getInstance().saveHeartRateSpoBo(bm40Data, user, bodyFatRecord.getHeartRate() == null || bodyFatRecord.getHeartRate() < 1);
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailed() {
                // On failure the UI is refreshed with the local record, which holds no server id.
                baseModel.showData(REFRESH_UI, bodyFatRecord);
            }
        });

    }

}
