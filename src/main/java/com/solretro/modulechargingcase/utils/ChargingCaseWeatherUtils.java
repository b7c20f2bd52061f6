package com.solretro.modulechargingcase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solretro.locationlib.MyLocationUtils;
import com.solretro.locationlib.OnLocationListener;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBleWeatherBean;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.manage.weather.WeatherHttpUtils;
import com.normevik.httplib.manage.weather.bean.WeatherForecastBean;
import com.normevik.httplib.manage.weather.bean.WeatherLocationHttpBean;
import com.normevik.httplib.manage.weather.bean.WeatherNowBean;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chains asynchronous requests: device location, then location id, then a daily forecast list,
 * then current weather for the first day. Results arrive only through OnWeatherListener.
 */
public class ChargingCaseWeatherUtils {
    public static final int WEATHER_VALID_TIME_MIN = 720;

    private static ChargingCaseWeatherUtils sInstance;
    private WeatherHttpUtils mWeatherHttpUtils;
    /**
     * Language of the weather texts; the app's language while none is given.
     */
    private Locale mLocale;

    public static synchronized ChargingCaseWeatherUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ChargingCaseWeatherUtils();
        }
        return sInstance;
    }

    /**
     * Same as synchronizeLocationAndWeather(listener), with the weather texts in the given
     * language (the watch's).
     */
    public void synchronizeLocationAndWeather(Locale locale, OnWeatherListener listener) {
        mLocale = locale;
        synchronizeLocationAndWeather(listener);
    }

    private String getLang() {
        return mLocale != null ? mLocale.getLanguage() : LanguageUtils.getWebLanguage(0).toLowerCase();
    }



    public interface OnWeatherListener {
        void onWeather(String cityName, ChargingCaseBleWeatherBean weatherBeans);

        void onWeatherList(String cityName, List<ChargingCaseBleWeatherBean> weatherBeans);
    }

    /**
     * 同步天气
     */
    public void synchronizeLocationAndWeather(OnWeatherListener listener) {

        MyLocationUtils.getInstance().getLocation(new OnLocationListener() {

            @Override
            public void onLocation(String province, String city, String district, String street, double Lon, double Lat) {
                L.i("\n" + "地址 : " + province + city + district + street +
                        "经度:" + Lon + "纬度:" + Lat);
                // Without a city nothing is stored and no weather request is made, so the listener
                // is never called.
                if (!TextUtils.isEmpty(city)) {
                    if (SPCharging.getInstance() != null) {
                        // Stored as "province;city;lon;lat"; readers have to split on ';'.
                        SPCharging.getInstance().setCityInfo(province + ";" + city + ";" + Lon + ";" + Lat);
                    }
                    SP.getInstance().saveCity(city);
                    SP.getInstance().saveProvince(province);

                    if (!TextUtils.isEmpty(city)) {
                        /*输入地址，获取地址id*/
                        synchronizeTheWeather(province, city, listener);
                    }
                }

            }
        });
    }

    /*同步天气*/
    public void synchronizeTheWeather(String province, String city, OnWeatherListener listener) {
        // Created lazily here. synchronizeTheWeatherNow uses this field without a null check and
        // is reached only through this method.
        if (mWeatherHttpUtils == null) {
            mWeatherHttpUtils = new WeatherHttpUtils();
        }
        // Formatted once with Locale.US so the digits stay ASCII in the yyyy-MM-dd form; the same
        // date string is passed to both the forecast and the current-weather requests.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        final String lang = getLang();
        /*输入地址，获取地址id*/
        mWeatherHttpUtils.postGetLocationList(city, lang, new OnHttpListener<WeatherLocationHttpBean>() {
            @Override
            public void onSuccess(WeatherLocationHttpBean data) {
                List<WeatherLocationHttpBean.DataEntity> list = data.getData();
                // Only the first matching location is used. A null or empty result ends the chain
                // silently, as does onFailed below, and no listener method is called.
                if (list != null && !list.isEmpty()) {
                    WeatherLocationHttpBean.DataEntity dataEntity = list.get(0);
                    final String heLocationId = dataEntity.getHeLocationId();
                    /*获取预报天气*/
                    mWeatherHttpUtils.postGetForecastWeatherNew(date, heLocationId, lang, new OnHttpListener<WeatherForecastBean>() {
                        @Override
                        public void onSuccess(WeatherForecastBean bean) {
                            // With no forecast data the listener is never called.
                            if (bean.getData() == null) {
                                BleLog.e("获取天气数据异常");
                                return;
                            }
                            String CityName = province + "," + city;//城市  address
                            List<WeatherForecastBean.DataEntity> dataList = bean.getData();
                            List<ChargingCaseBleWeatherBean> weatherBeans = new ArrayList<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                WeatherForecastBean.DataEntity dataEntity = dataList.get(i);
                                String time = dataEntity.getFxDate();
                                long timeStamp = ChargingCaseTimeUtils.getTimestamp(time);
                                // Each field must be a plain integer string. A null, empty or
                                // decimal value throws NumberFormatException, which ends this
                                // callback before the listener gets any list.
                                int mintemp = Integer.parseInt(dataEntity.getTempMin());//最低温度
                                int maxtemp = Integer.parseInt(dataEntity.getTempMax());//最高温度
                                int wind = Integer.parseInt(dataEntity.getWindSpeedDay());//风速
                                int humidity = Integer.parseInt(dataEntity.getHumidity());//湿度
                                int vis = Integer.parseInt(dataEntity.getVis());//能见度
                                int uvIndex = Integer.parseInt(dataEntity.getUvIndex());//紫外线
                                // Parsed as a float and then truncated toward zero, so "2.7"
                                // becomes 2 and "0.0" becomes 0.
                                int AQI = (int) Float.parseFloat(dataEntity.getPrecip());//降水
                                // Integer mean, truncated toward zero: min 18 and max 25 give 21;
                                // min -3 and max 4 give 0.
                                int temp = (mintemp + maxtemp) / 2;

                                int code1 = Integer.parseInt(dataEntity.getIconDay()); //天气Id

                                int Code = getWristbandWeatherCode(code1);//手环天气码
                                L.i(String.format(Locale.US, "获取到天气：时间:%s, 当前温度：%d，最低温度：%d，最高温度：%d，天气码：%d，天气：%s，城市名：%s , 时间戳:%d ",
                                        dataEntity.getFxDate(), temp, mintemp, maxtemp, code1, dataEntity.getTextDay(), city, timeStamp));
                                String weatherString = dataEntity.getTextDay();
                                ChargingCaseBleWeatherBean weatherBean = new ChargingCaseBleWeatherBean(timeStamp, 720,
                                        temp, maxtemp, mintemp, Code,
                                        wind, humidity, vis, uvIndex,
                                        AQI, weatherString);
                                // Only the first forecast day triggers the current-weather request
                                // and is saved as "min;max;avg". The same object is also added to
                                // the list, so the description and temperature set later by
                                // synchronizeTheWeatherNow change that list entry as well.
                                if (i == 0) {
                                    synchronizeTheWeatherNow(date, heLocationId, weatherBean, CityName, listener);
                                    SPCharging.getInstance().setTemperature(mintemp + ";" + maxtemp + ";" + temp);
                                }
                                weatherBeans.add(weatherBean);
                            }
                            if (listener != null) {
                                listener.onWeatherList(CityName, weatherBeans);
                            }
                        }

                        @Override
                        public void onFailed(WeatherForecastBean data) {
                            BleLog.e("获取天气失败");
                        }

                    });
                }
            }

            @Override
            public void onFailed(WeatherLocationHttpBean data) {
            }
        });

    }

    /**
     * 同步实时天气
     */
    private void synchronizeTheWeatherNow(String date, String heLocationId, ChargingCaseBleWeatherBean weatherBean, String CityName, OnWeatherListener listener) {
        final String lang = getLang();
        // On success with data, the day's description and temperature are replaced by the current
        // values. On failure the forecast values are kept and onWeather still fires. A success
        // with null data fires nothing.
        mWeatherHttpUtils.postGetNowWeatherNew(date, heLocationId, lang, new OnHttpListener<WeatherNowBean>() {
            @Override
            public void onSuccess(WeatherNowBean nowBean) {
                L.i("实时天气:" + nowBean.toString());
                final WeatherNowBean.DataBean data = nowBean.getData();
                if (data != null) {
                    final String text = data.getText();
                    weatherBean.setDescribe(text);
                    // The temperature must be an integer string, otherwise parseInt throws and
                    // onWeather is not called.
                    weatherBean.setTemp(Integer.parseInt(data.getTemp()));
                    if (listener != null) {
                        listener.onWeather(CityName, weatherBean);
                    }
                }
            }

            @Override
            public void onFailed(WeatherNowBean data) {
                if (listener != null) {
                    listener.onWeather(CityName, weatherBean);
                }
            }
        });
    }



    /*将和风天气代码转换为手环代码
     * @param weatherIcon 和风天气代码
     * @return 手环代码
     * 0 未知天气
     * 1 晴
     * 2 多云
     * 3 阴天
     * 4 阵雨
     * 5 雷雨
     * 6 中雨
     * 7 大雨
     * 8 雨雪
     * 9 小雪
     * 10 大雪
     * 11 沙尘暴
     * 12 雾霾*/
    public static int getWristbandWeatherCode(int weatherIcon) {
        // Day codes (1xx) and their night counterparts (15x) map to the same value. Any code not
        // listed, including one parsed from an unexpected icon string, maps to 0.
        int wristCode = 0;
        switch (weatherIcon) {
            case 100://晴
            case 150://晴
                wristCode = 1;
                break;
            case 101://多云
            case 102://少云
            case 103://晴间多云
            case 151://多云
            case 152://少云
            case 153://晴间多云
                wristCode = 2;
                break;
            case 104://阴天

            case 154://阴天
                wristCode = 3;
                break;

            case 305://小雨
            case 309://毛毛雨

                wristCode = 4;
                break;


            case 306://中雨
            case 314:
                wristCode = 5;
                break;


            case 307://大雨
            case 315:
                wristCode = 6;
                break;


            case 308://极端降雨
            case 310://暴雨
            case 311://大暴雨
            case 312://特大暴雨
            case 316:
            case 317:
            case 318:
            case 399:
                wristCode = 8;
                break;


            case 300://阵雨
            case 301://强阵雨
                wristCode = 7;
                break;


            case 302://雷阵雨
            case 303://强雷阵雨
            case 304://雷阵雨伴有冰雹
                wristCode = 9;
                break;


            case 313://冻雨
            case 400://小雪
            case 404://雨夹雪
            case 405://雨雪天气
            case 406://阵雨夹雪
                wristCode = 11;
                break;


            case 401://中雪
            case 408://小到中雪
                wristCode = 12;
                break;

            case 402://大雪
            case 409://中到大雪
                wristCode = 13;
                break;

            case 403://暴雪
            case 407://阵雪
            case 410://大到暴雪
            case 499:
                wristCode = 14;
                break;


            case 500://薄雾
            case 501:
                wristCode = 15;
                break;


            case 502://霾
                wristCode = 17;
                break;


            case 503:
            case 504:
            case 507://沙尘
            case 508://强沙尘暴
                wristCode = 16;
                break;


            case 509:
            case 510://特强浓雾
            case 514:
            case 515://大雾
                wristCode = 15;
                break;

            case 511://中度霾
            case 512://重度霾
            case 513://严重霾
                wristCode = 17;
                break;

            default:
                wristCode = 0;
                break;
        }
        return wristCode;
    }
}
