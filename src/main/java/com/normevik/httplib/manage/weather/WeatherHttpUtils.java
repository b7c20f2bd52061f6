/*
 * Weather requests: a city lookup, then forecast and current conditions keyed by the location id
 * that the lookup presumably yields. Each method builds a query map and passes the Retrofit call
 * to the inherited post. Forecast and current weather build identical maps through weatherMap.
 */
package com.normevik.httplib.manage.weather;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.manage.weather.bean.WeatherForecastBean;
import com.normevik.httplib.manage.weather.bean.WeatherLocationHttpBean;
import com.normevik.httplib.manage.weather.bean.WeatherNowBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 天气：城市查询、逐日预报和实时天气
 */
public class WeatherHttpUtils extends BaseHttpUtils {

    interface WeatherAPIService {
        @POST("api/weather/getLocationList")
        Call<WeatherLocationHttpBean> getLocationList(@QueryMap Map<String, Object> map);

        @POST("api/weather/getForecast")
        Call<WeatherForecastBean> getForecast(@QueryMap Map<String, Object> map);

        @POST("api/weather/getNow")
        Call<WeatherNowBean> getNow(@QueryMap Map<String, Object> map);
    }

    /**
     * A fresh service proxy is created for every request.
     */
    private WeatherAPIService api() {
        return RetrofitUtils.getRetrofit().create(WeatherAPIService.class);
    }

    public void postGetLocationList(String city, String lang, OnHttpListener<WeatherLocationHttpBean> listener) {
        Map<String, Object> map = new HashMap<>();
        // The city text goes out under the key "location".
        map.put("location", city);
        map.put("lang", lang);
        post(listener, WeatherLocationHttpBean.class, api().getLocationList(map));
    }

    public void postGetForecastWeatherNew(String date, String heLocationId, String lang, OnHttpListener<WeatherForecastBean> listener) {
        post(listener, WeatherForecastBean.class, api().getForecast(weatherMap(date, heLocationId, lang)));
    }

    public void postGetNowWeatherNew(String date, String heLocationId, String lang, OnHttpListener<WeatherNowBean> listener) {
        post(listener, WeatherNowBean.class, api().getNow(weatherMap(date, heLocationId, lang)));
    }

    /**
     * Shared by both weather calls. Unlike the watch and OTA maps, null values are not passed
     * through removeMapNullData here.
     */
    private Map<String, Object> weatherMap(String date, String heLocationId, String lang) {
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("heLocationId", heLocationId);
        map.put("lang", lang);
        return map;
    }
}
