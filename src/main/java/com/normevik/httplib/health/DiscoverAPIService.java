/*
 * Retrofit endpoints for the discover page, each sending its map as query parameters on a POST.
 * Carousel and article list share SlideshowBean; categories and per-category articles have their
 * own beans.
 */
package com.normevik.httplib.health;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

interface DiscoverAPIService {
    @POST("api/discover/getRotation")
    Call<SlideshowBean> getRotation(@QueryMap Map<String, Object> map);

    @POST("api/discover/getDiscoverList")
    Call<SlideshowBean> getDiscoverList(@QueryMap Map<String, Object> map);

    @POST("api/discover/getDiscoverTypeAll")
    Call<ExploreTypeBean> getDiscoverTypeAll(@QueryMap Map<String, Object> map);

    @POST("api/discover/getDiscoverTypeList")
    Call<ExploreTypePagerBean> getDiscoverTypeList(@QueryMap Map<String, Object> map);
}
