package com.normevik.httplib.license;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoint declarations for licensing: a GET with query parameters that returns license
 * status, and a GET of a fixed-path file that returns a list of license entries.
 */
interface LicenseAPIService {

    /**
     * 检查授权
     */
    @GET("api/servicesLicense/getServicesLicenseStatus")
    Call<LicenseBean> getLicense(@QueryMap Map<String, Object> map);
    /**
     * 授权列表
     */
    @GET("AiLink/license/key/json/list.txt")
    Call<List<LicenseHttpBean>> getLicenseList();


}
