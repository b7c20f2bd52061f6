/*
 * Runs the measurement jobs of UserDataHelper against the stub server. A body-fat reading is
 * stored locally with its computed ranges and uploaded as body-mass and weight reports.
 * Blood-pressure data deleted locally comes back through the all-data download. Deleting a
 * blood-pressure record removes it on the server and locally. Each test signs in a new account and
 * points SP at it. UserDataHelper is reset each time so it uses the freshly set up database.
 */
package com.normevik.modulebase.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.UserHttpUtilsTest;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.utils.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * The measurement jobs of UserDataHelper against the server replacement: a reading is stored with
 * its ranges and uploaded, all data of a member comes down into the local tables, a record is
 * deleted on the server and locally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserDataHelperTest {
    /**
     * Kept so the tests can query the server's tables directly.
     */
    private static StubServer sServer;
    private long appUserId;
    private long subUserId;
    private String token;

    @After
    public void settle() {
        // Waits for the background work left by a test before the next one starts.
        TestServer.settle();
    }

    @BeforeClass
    public static void server() {
        sServer = TestServer.start();
        HttpConfig.initHttpConfig(sServer.url(), sServer.url(), "key", "alias", "push", 1);
    }

    @Before
    public void login() {
        SP.init(RuntimeEnvironment.getApplication());
        DBHelper.init(RuntimeEnvironment.getApplication());
        // the helper keeps the database of the application it was made in: a fresh one per test
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
        LoginBean login = UserHttpUtilsTest.login("mb" + System.nanoTime() + "@example.com", "pw-md5");
        appUserId = login.getData().getAppUserId();
        subUserId = login.getData().getSubUserList().get(0).getSubUserId();
        token = login.getToken();
        SP.getInstance().putAppUserId(appUserId);
        SP.getInstance().putToken(token);
    }

    /**
     * Builds a blood-pressure record for the signed-in member, with pulse 72 and unit and point 0.
     */
    private SphyRecord bloodPressure(long time, String sys, String dia) {
        SphyRecord record = new SphyRecord();
        record.setCreateTime(time);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(3L);
        record.setSys(sys);
        record.setDia(dia);
        record.setUnit(0);
        record.setPoint(0);
        record.setPul(72);
        return record;
    }

    private UserDataBPM saveBloodPressure(long time) {
        AtomicBoolean uploaded = new AtomicBoolean();
        // Waits for the upload callback, then reads the newest local row, the first of up to 10.
        UserDataHelper.getInstance().saveBPM(bloodPressure(time, "128", "84"), () -> uploaded.set(true));
        TestServer.waitFor(uploaded::get);
        return UserDataHelper.getInstance().getUserBPM(appUserId, subUserId, 10).get(0);
    }

    @Test
    public void bodyFatReadingIsStoredWithItsRangesAndUploaded() {
        User user = new User(subUserId);
        user.setAppUserId(appUserId);
        user.setSex(1);
        // A birthday on 1 January, 25 years before the current year, gives an adult age.
        user.setBirthday((Calendar.getInstance().get(Calendar.YEAR) - 25) + "-01-01");
        user.setHeight("170");
        user.setHeightUnit("0");
        BodyFatRecord record = new BodyFatRecord();
        record.setCreateTime(System.currentTimeMillis() - 60_000);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(5L);
        record.setWeight("150.0");
        // The weight is "150.0" with unit 6 and one decimal place.
        record.setWeightUnit(6);
        record.setWeightPoint(1);
        record.setBmi(23.5f);
        record.setBfr(18.2f);

        UserDataHelper.getInstance().saveUserBodyFat(record, user);

        UserDataBodyindex stored = UserDataHelper.getInstance().getUserUserDataBodyIndex(appUserId, subUserId, 1).get(0);
        // 150 lb is 68 039 g; the ranges are the adult BMI table and the male body fat below 30
        assertEquals(68039, (int) stored.getWeightStandard());
        assertEquals("0.0,18.5,25.0,30.0,84.0", stored.getBmiInterval());
        assertEquals("0.0,10.0,21.0,26.0,78.0", stored.getBfrInterval());
        // The local id must no longer be -1 and the server must hold a weight report before the
        // per-user counts are checked.
        TestServer.waitFor(() -> stored.getId() != -1 && !sServer.store.table("reportWeight").isEmpty());
        assertEquals(1, sServer.store.query("reportBodyMass", r -> r.get("appUserId").getAsLong() == appUserId).size());
        assertEquals(1, sServer.store.query("reportWeight", r -> r.get("appUserId").getAsLong() == appUserId).size());
    }

    @Test
    public void allDataOfAMemberComesDownIntoTheLocalTables() {
        long time = System.currentTimeMillis() - 3_600_000;
        saveBloodPressure(time);
        // Emptying the local tables makes the download the only way the reading can come back.
        DBHelper.getInstance().clean();
        assertTrue(UserDataHelper.getInstance().getUserBPM(appUserId, subUserId, 10).isEmpty());

        // Asks for page 1 of 30 records of all data types for the member.
        UserDataHelper.getInstance().getUserAllData(appUserId, token, subUserId, 1, 30, 0);

        TestServer.waitFor(() -> !UserDataHelper.getInstance().getUserBPM(appUserId, subUserId, 10).isEmpty());
        UserDataBPM bpm = UserDataHelper.getInstance().getUserBPM(appUserId, subUserId, 10).get(0);
        // The downloaded row keeps the reading's createTime as its uploadTime, and dia "84"
        // becomes a dbpStandard of 84.
        assertEquals(time, (long) bpm.getUploadTime());
        assertEquals("128", bpm.getSbp());
        assertEquals(84, (int) bpm.getDbpStandard());
    }

    @Test
    public void deletedRecordLeavesServerAndLocalTable() {
        UserDataBPM bpm = saveBloodPressure(System.currentTimeMillis() - 120_000);
        // An id other than -1 shows the reading was stored locally before the delete.
        assertNotEquals(-1L, (long) bpm.getId());
        AtomicBoolean deleted = new AtomicBoolean();

        UserDataHelper.getInstance().delUserBPM(bpm, token, new UserDataHelper.OnDelOnListener() {
            @Override
            public void onSuccess() {
                deleted.set(true);
            }

            // Failure is left empty, so a failed delete makes the wait below time out.
            @Override
            public void onFailed() {
            }
        });

        TestServer.waitFor(deleted::get);
        assertTrue(UserDataHelper.getInstance().getUserBPM(appUserId, subUserId, 10).isEmpty());
        // No reportBp row is left for this account on the server.
        List<?> left = sServer.store.query("reportBp", r -> r.get("appUserId").getAsLong() == appUserId);
        assertTrue(left.isEmpty());
    }
}
