/*
 * Uploads blood pressure records through UserDataHttpUtils for an account made by
 * UserHttpUtilsTest.login, then reads them back by page, with and without maxId, and deletes one.
 * await() and into() use the same pattern as the account tests: the reply is put into an
 * AtomicReference on success or failure, and TestServer.waitFor polls until it is set.
 */
package com.normevik.httplib.userdata;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.UserHttpUtilsTest;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.BPMDataBean;
import com.normevik.httplib.userdata.bean.UserBPMBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

/** Report records through httplib: saved records come back newest first, after maxId; deleted by id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDataHttpUtilsTest {

    @BeforeClass
    public static void server() {
        String url = TestServer.start().url();
        HttpConfig.initHttpConfig(url, url, "key", "alias", "push", 1);
    }

    private static <T> T await(AtomicReference<T> ref) {
        TestServer.waitFor(() -> ref.get() != null);
        return ref.get();
    }

    private static <T> UserDataHttpUtils.OnUserDataListener<T> into(AtomicReference<T> ref) {
        return new UserDataHttpUtils.OnUserDataListener<T>() {
            @Override
            public void onSuccess(T t) {
                ref.set(t);
            }

            @Override
            public void onFailed(T t) {
                ref.set(t);
            }
        };
    }

    private BPMDataBean saveBp(long appUserId, String token, long subUserId, long time, String sbp) {
        AtomicReference<AddUserBPMBean> saved = new AtomicReference<>();
        // Only the systolic value and the time vary between calls; the reply's data holds the
        // saved record and its server id.
        new UserDataHttpUtils().uploadBPM(appUserId, token, subUserId, 7L, "80", sbp, null, null, 0, 1, 6, 2, time, 70, into(saved));
        return await(saved).getData();
    }

    private List<BPMDataBean> page(long appUserId, String token, long subUserId, Long maxId) {
        AtomicReference<UserBPMBean> page = new AtomicReference<>();
        // A null maxId asks for records with no lower id bound.
        new UserDataHttpUtils().getBPMData(appUserId, token, subUserId, 1, 10, maxId, into(page));
        return await(page).getData().getList();
    }

    @Test
    public void savedRecordsComeBackByPage() {
        LoginBean login = UserHttpUtilsTest.login("cat@example.com", "pw-md5");
        long appUserId = login.getData().getAppUserId();
        long subUserId = login.getData().getSubUserList().get(0).getSubUserId();
        String token = login.getToken();
        // The two records are 100 seconds apart, so their order is known.
        BPMDataBean older = saveBp(appUserId, token, subUserId, 1_700_000_000_000L, "120");
        BPMDataBean newer = saveBp(appUserId, token, subUserId, 1_700_000_100_000L, "135");

        // With no maxId both come back, newest first.
        List<BPMDataBean> all = page(appUserId, token, subUserId, null);
        assertEquals(2, all.size());
        assertEquals("135", all.get(0).getSbp());
        assertEquals(1_700_000_000_000L, all.get(1).getUploadTime());
        // With the older record's id as maxId only later records return, so the newer one comes
        // first.
        assertEquals(newer.getId(), page(appUserId, token, subUserId, older.getId()).get(0).getId());

        AtomicReference<BaseHttpBean> deleted = new AtomicReference<>();
        new UserDataHttpUtils().delBPM(appUserId, token, subUserId, older.getId(), into(deleted));
        // A successful delete reports code 1 here, not 200.
        assertEquals(1, await(deleted).getCode());
        assertEquals(1, page(appUserId, token, subUserId, null).size());
    }
}
