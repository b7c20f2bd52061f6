/*
 * Lazily created shared holder that hands out DiscoverAPIService proxies built from the current
 * RetrofitUtils Retrofit.
 */
package com.normevik.httplib.health;

import com.normevik.httplib.RetrofitUtils;

class DiscoverAPIServiceIm {
    private static DiscoverAPIServiceIm sAPIServiceIm;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized DiscoverAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new DiscoverAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    /**
     * Builds a new proxy on every call rather than caching one.
     */
    public DiscoverAPIService httpPost() {
        return RetrofitUtils.getRetrofit().create(DiscoverAPIService.class);
    }
}
