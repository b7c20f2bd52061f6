/*
 * Calls LicenseHttpUtils against the stub server and expects both requests to be refused:
 * getLicenseToMap hands false to its callback, and getLicenseList ends in onFailed.
 */
package com.normevik.httplib.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

/** The licence check stays in force: the server replacement refuses every licence request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseHttpUtilsTest {

    @BeforeClass
    public static void server() {
        String url = TestServer.start().url();
        // Points both HttpConfig URLs at the stub server before any request.
        HttpConfig.initHttpConfig(url, url, "key", "alias", "push", 1);
    }

    @Test
    public void licenceIsRefused() {
        AtomicReference<Boolean> licensed = new AtomicReference<>();
        // The callback gets a Boolean; licensed::set stores it, so waitFor ends as soon as any
        // answer arrives.
        new LicenseHttpUtils().getLicenseToMap(5, licensed::set);
        TestServer.waitFor(() -> licensed.get() != null);
        assertFalse(licensed.get());

        AtomicReference<String> list = new AtomicReference<>();
        // Each outcome becomes a fixed string, so the wait ends even if the bean list is null.
        new LicenseHttpUtils().getLicenseList(new OnHttpListener<List<LicenseHttpBean>>() {
            @Override
            public void onSuccess(List<LicenseHttpBean> beans) {
                list.set("granted");
            }

            @Override
            public void onFailed(List<LicenseHttpBean> beans) {
                list.set("refused");
            }
        });
        TestServer.waitFor(() -> list.get() != null);
        assertEquals("refused", list.get());
    }
}
