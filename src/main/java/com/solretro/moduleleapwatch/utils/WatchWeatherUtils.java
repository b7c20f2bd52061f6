/*
 * Finds the phone's city, turns it into a weather-service location id, and fetches a multi-day
 * forecast and the current conditions, converting them into WatchBleWeatherBean objects for a
 * listener. Control runs from the location callback to the location-list request. The first
 * match's id then feeds the forecast request, and the forecast's first day triggers the
 * current-weather request. The singleton shares a lazily built WeatherHttpUtils and an optional
 * Locale with every later call. Static helpers map weather-service icon codes to watch codes, and
 * watch codes to icons and strings, and read cityList.json from the assets.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solretro.locationlib.MyLocationUtils;
import com.solretro.locationlib.OnLocationListener;
import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.ble.bean.WatchBleWeatherBean;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.modulewatch.utils.WatchTimeUtils;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.manage.weather.WeatherHttpUtils;
import com.normevik.httplib.manage.weather.bean.WeatherForecastBean;
import com.normevik.httplib.manage.weather.bean.WeatherLocationHttpBean;
import com.normevik.httplib.manage.weather.bean.WeatherNowBean;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class WatchWeatherUtils {
    /**
     * Holds the same number, 720, that each forecast bean is built with below.
     */
    public static final int WEATHER_VALID_TIME_MIN = 720;

    /**
     * Built on the first getInstance call; getInstance is synchronized so two threads cannot each
     * build an instance.
     */
    private static WatchWeatherUtils sInstance;
    /**
     * Created on the first synchronizeTheWeather call and reused afterwards;
     * synchronizeTheWeatherNow uses it without a null check, which holds because it is only called
     * from inside the forecast callback.
     */
    private WeatherHttpUtils mWeatherHttpUtils;
    /**
     * Language of the weather texts; the app's language while none is given.
     */
    private Locale mLocale;

    public static synchronized WatchWeatherUtils getInstance() {
        if (sInstance == null) {
            sInstance = new WatchWeatherUtils();
        }
        return sInstance;
    }

    /**
     * Same as synchronizeLocationAndWeather(listener), with the weather texts in the given
     * language (the watch's).
     */
    public void synchronizeLocationAndWeather(Locale locale, OnWeatherListener listener) {
        // mLocale is not cleared afterwards, so later calls to the one-argument overload or to
        // synchronizeTheWeather keep using this language until another locale is passed here.
        mLocale = locale;
        synchronizeLocationAndWeather(listener);
    }

    private String getLang() {
        // With a locale set this is its lowercase language code, so Locale.FRANCE gives "fr";
        // otherwise the app's web language is lowercased.
        return mLocale != null ? mLocale.getLanguage() : LanguageUtils.getWebLanguage(0).toLowerCase();
    }



    /**
     * onWeather receives only the first forecast day, updated with current conditions;
     * onWeatherList receives every forecast day.
     */
    public interface OnWeatherListener {
        void onWeather(String cityName, WatchBleWeatherBean weatherBeans);

        void onWeatherList(String cityName, List<WatchBleWeatherBean> weatherBeans);
    }

    /**
     * 同步天气
     */
    public void synchronizeLocationAndWeather(OnWeatherListener listener) {

        // Every later step runs inside this callback, so no weather request is made unless a
        // location arrives.
        MyLocationUtils.getInstance().getLocation(new OnLocationListener() {

            @Override
            public void onLocation(String province, String city, String district, String street, double Lon, double Lat) {
                L.i("\n" + "地址 : " + province + city + district + street +
                        "经度:" + Lon + "纬度:" + Lat);
                // A null or empty city stops here: nothing is saved, no weather request is made,
                // and the listener is never called.
                if (!TextUtils.isEmpty(city)) {
                    if (SPWatch.getInstance() != null) {
                        // Stored as "province;city;lon;lat", so province "A", city "B", Lon 116.4
                        // and Lat 39.9 give "A;B;116.4;39.9".
                        SPWatch.getInstance().setCityInfo(province + ";" + city + ";" + Lon + ";" + Lat);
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
        if (mWeatherHttpUtils == null) {
            mWeatherHttpUtils = new WeatherHttpUtils();
        }
        // Formatted with Locale.US so the digits stay ASCII on any device locale; the same date
        // string is reused for the current-weather request.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Read once for the location and forecast requests; the current-weather request calls
        // getLang again, so it picks up any locale change made in between.
        final String lang = getLang();
        /*输入地址，获取地址id*/
        mWeatherHttpUtils.postGetLocationList(city, lang, new OnHttpListener<WeatherLocationHttpBean>() {
            @Override
            public void onSuccess(WeatherLocationHttpBean data) {
                List<WeatherLocationHttpBean.DataEntity> list = data.getData();
                // A null or empty match list ends the chain silently, with no listener call.
                if (list != null && !list.isEmpty()) {
                    // Only the first match is used, so if several places share the city name, the
                    // service's first result wins.
                    WeatherLocationHttpBean.DataEntity dataEntity = list.get(0);
                    final String heLocationId = dataEntity.getHeLocationId();
                    /*获取预报天气*/
                    mWeatherHttpUtils.postGetForecastWeatherNew(date, heLocationId, lang, new OnHttpListener<WeatherForecastBean>() {
                        @Override
                        public void onSuccess(WeatherForecastBean bean) {
                            // Without forecast data, the chain ends after logging and neither
                            // listener method is called.
                            if (bean.getData() == null) {
                                BleLog.e("获取天气数据异常");
                                return;
                            }
                            // Province "A" and city "B" give the display name "A,B", which is
                            // passed to both listener methods.
                            String CityName = province + "," + city;//城市  address
                            List<WeatherForecastBean.DataEntity> dataList = bean.getData();
                            List<WatchBleWeatherBean> weatherBeans = new ArrayList<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                WeatherForecastBean.DataEntity dataEntity = dataList.get(i);
                                String time = dataEntity.getFxDate();
                                long timeStamp = WatchTimeUtils.getTimestamp(time);
                                // Integer.parseInt throws NumberFormatException on text such as
                                // "12.5" or an empty string, which ends this callback before any
                                // listener call.
                                int mintemp = Integer.parseInt(dataEntity.getTempMin());//最低温度
                                int maxtemp = Integer.parseInt(dataEntity.getTempMax());//最高温度
                                int wind = Integer.parseInt(dataEntity.getWindSpeedDay());//风速
                                int humidity = Integer.parseInt(dataEntity.getHumidity());//湿度
                                int vis = Integer.parseInt(dataEntity.getVis());//能见度
                                int uvIndex = Integer.parseInt(dataEntity.getUvIndex());//紫外线
                                // The precipitation value is parsed as a float and truncated
                                // toward zero, so "2.6" becomes 2 and "0.8" becomes 0.
                                int AQI = (int) Float.parseFloat(dataEntity.getPrecip());//降水
                                // Integer average that truncates toward zero: min 18 and max 25
                                // give 43 / 2 = 21, and min -3 and max 2 give -1 / 2 = 0.
                                int temp = (mintemp + maxtemp) / 2;

                                int code1 = Integer.parseInt(dataEntity.getIconDay()); //天气Id

                                // The service icon code becomes a watch code, e.g. 101 gives 2 and
                                // 305 gives 4.
                                int Code = getWristbandWeatherCode(code1);//手环天气码
                                L.i(String.format(Locale.US, "获取到天气：时间:%s, 当前温度：%d，最低温度：%d，最高温度：%d，天气码：%d，天气：%s，城市名：%s , 时间戳:%d ",
                                        dataEntity.getFxDate(), temp, mintemp, maxtemp, code1, dataEntity.getTextDay(), city, timeStamp));
                                String weatherString = dataEntity.getTextDay();
                                WatchBleWeatherBean weatherBean = new WatchBleWeatherBean(timeStamp, 720,
                                        temp, maxtemp, mintemp, Code,
                                        wind, humidity, vis, uvIndex,
                                        AQI, weatherString);
                                // Only the first element of the list starts the current-weather
                                // request and saves "min;max;avg", e.g. "18;25;21".
                                if (i == 0) {
                                    synchronizeTheWeatherNow(date, heLocationId, weatherBean, CityName, listener);
                                    SPWatch.getInstance().setTemperature(mintemp + ";" + maxtemp + ";" + temp);
                                }
                                // The first-day bean placed in the list is the same object the
                                // current-weather callback later changes, so once that callback
                                // runs, the list's first element also carries the current text and
                                // temperature.
                                weatherBeans.add(weatherBean);
                            }
                            // Called once after all days are converted, with the beans in the
                            // order the service returned them.
                            if (listener != null) {
                                listener.onWeatherList(CityName, weatherBeans);
                            }
                        }

                        @Override
                        public void onFailed(WeatherForecastBean data) {
                            // A forecast failure is only logged; the listener is not called.
                            BleLog.e("获取天气失败");
                        }

                    });
                }
            }

            // A failed location lookup is ignored, so the listener hears nothing.
            @Override
            public void onFailed(WeatherLocationHttpBean data) {
            }
        });

    }

    /**
     * 同步实时天气
     */
    private void synchronizeTheWeatherNow(String date, String heLocationId, WatchBleWeatherBean weatherBean, String CityName, OnWeatherListener listener) {
        final String lang = getLang();
        mWeatherHttpUtils.postGetNowWeatherNew(date, heLocationId, lang, new OnHttpListener<WeatherNowBean>() {
            @Override
            public void onSuccess(WeatherNowBean nowBean) {
                L.i("实时天气:" + nowBean.toString());
                final WeatherNowBean.DataBean data = nowBean.getData();
                // With a null data block, the request succeeds but onWeather is not called at all.
                if (data != null) {
                    final String text = data.getText();
                    // Only the description and temperature are replaced; the min, max, wind and
                    // other fields stay as the forecast set them.
                    weatherBean.setDescribe(text);
                    // A non-integer temperature string throws here, so neither field change is
                    // followed by an onWeather call.
                    weatherBean.setTemp(Integer.parseInt(data.getTemp()));
                    if (listener != null) {
                        listener.onWeather(CityName, weatherBean);
                    }
                }
            }

            @Override
            public void onFailed(WeatherNowBean data) {
                // On failure the listener still gets today's bean, holding the forecast
                // description and the min/max average as its temperature.
                if (listener != null) {
                    listener.onWeather(CityName, weatherBean);
                }
            }
        });
    }


    /**
     * 获取文件中的字符串
     */
    public static String getProvinceCityJson(Context context) {
        try {
            // Any exception, including a missing cityList.json asset, is printed and turned into a
            // null return.
            InputStream open = context.getAssets().open("cityList.json");
            return convertStreamToString(open);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String convertStreamToString(InputStream is) {
        String result = null;
        try {
            // The "\\A" delimiter matches only the start of input, so next() returns the whole
            // stream as one token; an empty stream fails hasNext and gives null.
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                result = scanner.next();
            }
            // The stream is closed here, and an IOException from close is printed while any text
            // already read is still returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*根据天气代码获取对应的本地天气图标*/
    public static int getWeatherIcon(int code) {
        int iconId;
        // Takes watch codes as returned by getWristbandWeatherCode; values without a case fall to
        // watch_weather_03_ic.
        switch (code) {
            // Watch code 0, the unknown-weather result of getWristbandWeatherCode, shares the
            // cloudy icon with code 2.
            case 0:
            case 2:
                iconId = R.mipmap.watch_weather_02_ic;
                break;
            case 1:
                iconId = R.mipmap.watch_weather_01_ic;
                break;
            case 3:
            case 10:
                iconId = R.mipmap.watch_weather_03_ic;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                iconId = R.mipmap.watch_weather_06_ic;
                break;
            case 8:
                iconId = R.mipmap.watch_weather_07_ic;
                break;
            case 9:
                iconId = R.mipmap.watch_weather_04_ic;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                iconId = R.mipmap.watch_weather_09_ic;
                break;
            // Codes 15 to 17 get the same icon as the default branch.
            case 15:
            case 16:
            case 17:
                iconId = R.mipmap.watch_weather_03_ic;
                break;
            default:
                iconId = R.mipmap.watch_weather_03_ic;//未知天气
                break;
        }
        return iconId;
    }

    /*根据天气代码，翻译天描述*/
    public static String getWeatherString(Context mContext, int code) {
        // Codes outside 1 to 17 give an empty string.
        String weatherString = "";
        // Several watch codes share one string; for example 4 and 5 both give
        // watch_weather_light_rain, and 6 and 8 give watch_weather_heavy_rain.
        switch (code) {
            case 1:
                weatherString = mContext.getString(R.string.watch_weather_sunny);//"晴";
                break;
            case 2:
                weatherString = mContext.getString(R.string.watch_weather_cloudy);//"多云";
                break;
            case 3:
                weatherString = mContext.getString(R.string.watch_weather_yintian);//"阴天";
                break;
            case 7:
                weatherString = mContext.getString(R.string.watch_weather_showers);//"阵雨";
                break;
            case 9:
                weatherString = mContext.getString(R.string.watch_weather_thunder);//"雷雨";
                break;
            case 4:
            case 5:
                weatherString = mContext.getString(R.string.watch_weather_light_rain);//"中雨";
                break;
            case 6:
            case 8:
                weatherString = mContext.getString(R.string.watch_weather_heavy_rain);//"大雨";
                break;
            case 11:
                weatherString = mContext.getString(R.string.watch_weather_rain_snow);//"雨雪";
                break;
            case 12:
                weatherString = mContext.getString(R.string.watch_weather_light_snow);//"小雪";
                break;
            case 10:
            case 13:
            case 14:
                weatherString = mContext.getString(R.string.watch_weather_heavy_snow);//"大雪";
                break;
            case 16:
                weatherString = mContext.getString(R.string.watch_weather_sand_storm);//"沙尘暴";
                break;
            case 15:
            case 17:
                weatherString = mContext.getString(R.string.watch_weather_fog);//"雾霾";
                break;
        }
        return weatherString;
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
        // Returns one of 0 to 9 or 11 to 17, and no case gives 10; for example 305 gives 4, which
        // getWeatherString turns into watch_weather_light_rain and getWeatherIcon turns into
        // watch_weather_06_ic.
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


            // Heavier rain codes map to 8, the same watch code used for heavy rain strings.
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


            // Showers get 7 even though their case is placed after the code-8 group; case order
            // does not matter in a switch.
            case 300://阵雨
            case 301://强阵雨
                wristCode = 7;
                break;


            case 302://雷阵雨
            case 303://强雷阵雨
            case 304://雷阵雨伴有冰雹
                wristCode = 9;
                break;


            // Freezing rain and sleet codes map to 11, which getWeatherString reports as rain and
            // snow.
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


            // Mist and the fog codes further down both give 15, which getWeatherString reports
            // with the fog string.
            case 500://薄雾
            case 501:
                wristCode = 15;
                break;


            // Haze codes give 17, which getWeatherString reports with the same fog string as 15.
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

            // Any unlisted code, e.g. 900, gives 0, which getWeatherString turns into an empty
            // string and getWeatherIcon into watch_weather_02_ic.
            default:
                wristCode = 0;
                break;
        }
        return wristCode;
    }

}
