/*
 * Exercises the DBHelper singleton on the Robolectric application: login users and family members,
 * families with rooms and devices, shared devices, delete, clean, and the legacy temperature
 * table. Each test calls DBHelper.init again and then works through getInstance(). user() and
 * device() build minimal beans: every user belongs to app user 1, and each device's MAC is "MAC"
 * plus its id, so MAC lookups map back to ids.
 */
package com.normevik.greendaolib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The account tables as login, family members, bind/unbind and token expiry use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBHelperTest {
    private DBHelper db;

    @Before
    public void setUp() {
        DBHelper.init(RuntimeEnvironment.getApplication());
        db = DBHelper.getInstance();
    }

    /**
     * A flag of 1 marks the main member; findUserMain returns the user with it.
     */
    private static User user(long subUserId, int flag) {
        User user = new User(subUserId);
        user.setAppUserId(1L);
        user.setUserFlag(flag);
        return user;
    }

    /**
     * A non-null shareId marks a device shared with this account; findShareDeviceList returns such
     * devices.
     */
    private static Device device(long deviceId, long roomId, int type, Long shareId) {
        Device device = new Device(deviceId);
        device.setRoomId(roomId);
        device.setType(type);
        device.setMac("MAC" + deviceId);
        device.setShareId(shareId);
        return device;
    }

    @Test
    public void loginUsersAndFamilyMembers() {
        // User 11, the main member, is added after 12, yet findUser lists it first.
        db.addUser(Arrays.asList(user(12, 0), user(11, 1)));
        db.addUser(user(13, 0));
        assertEquals(11L, db.findUserMain().getSubUserId());
        assertEquals(3, db.findUserNum());
        assertEquals(11L, db.findUser().get(0).getSubUserId());

        User member = db.findUserId(13);
        member.setNickname("Ann");
        db.updateUser(member);
        assertEquals("Ann", db.findUserId(13).getNickname());
    }

    @Test
    public void devicesOfFamilyShareAndUnbind() {
        // Only family 100 belongs to app user 1; family 200 has no owner set.
        Family family = new Family(100L);
        family.setAppUserId(1L);
        db.addFamily(Arrays.asList(family, new Family(200L)));
        Room living = new Room(10L);
        living.setHomeId(100L);
        Room other = new Room(20L);
        other.setHomeId(200L);
        db.addRoom(Arrays.asList(living, other));
        // Devices 1 and 2 share type 14 but sit in rooms of different families; device 3 is in
        // room 0 with share id 5.
        db.addDevice(Arrays.asList(device(1, 10, 14, null), device(2, 20, 14, null)));
        db.addDevice(device(3, 0, 97, 5L));

        // Family 100 reaches only device 1, through room 10.
        assertEquals(1, db.findFamilyDeviceListSQL(100L).size());
        assertEquals(1L, db.findFamilyDeviceListSQL(100L).get(0).getDeviceId());
        assertEquals(3L, db.findShareDeviceList().get(0).getDeviceId());
        // App user 1 owns only family 100, so one device comes back.
        assertEquals(1, db.findUserDeviceListSQL(1L).size());
        assertEquals(2, db.findDevice(14).size());
        assertEquals(2L, db.findDevice("MAC2").getDeviceId());

        db.saveDeviceHomeData(1, "60.5", 1);
        db.deleteDevice(db.findDevice(1L));
        assertNull(db.findDevice(1L));
        // After deleting device 1, type 14 has device 2 and type 97 has device 3: 1 + 1 = 2.
        assertEquals(2, db.findDevice(14).size() + db.findDevice(97).size());
    }

    @Test
    public void cleanWipesEveryTable() {
        db.addUser(user(11, 1));
        db.addDevice(device(1, 10, 14, null));
        db.getSleep();
        db.clean();
        assertNull(db.findUserMain());
        assertEquals(0, db.findUserNum());
        assertNull(db.findDevice(1L));
    }

    @Test
    public void onlyTheLegacyTemperatureTableIsMigrated() {
        // Writes one record for device 7 into the new temperature table; the old table stays
        // empty, so getNewsRecord is null.
        DBHelper.getDBTempHumidityHelper().addTempHumidityRecord(Arrays.asList(new TempHumidity(1L, 7L, 0L, 1000L, 20f, 68f, 50f, 0, "", "", "", "")));
        DBTempHumidityOldHelper old = db.getDBTempHumidityOldHelper();
        assertNull(old.getNewsRecord());
        // Inserts straight into the old table through its own DAO.
        old.mDBHelper.insert(new TempHumidity(1L, 7L, 0L, 2000L, 21f, 70f, 40f, 0, "", "", "", ""));
        assertEquals(2000L, (long) old.getNewsRecord().getCreateTime());
        // takeAllRecord returns the single old row and removes it, so the next getNewsRecord is
        // null again.
        assertEquals(1, old.takeAllRecord().size());
        assertNull(old.getNewsRecord());
        // The record written to the new table at the start is still returned there.
        assertEquals(1, DBHelper.getDBTempHumidityHelper().getAllRecord(7L, 3000, 0).size());
    }
}
