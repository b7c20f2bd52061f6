/*
 * Robolectric tests that drive the nutrition scale module's screens against a fake BLE device and
 * a test server, checking what each screen shows, what it writes to the scale, what it stores in
 * the local database and what reaches the server. Each test starts from a ScaleFixture for cid 52
 * made in setUp, and close() tears it down after destroying every activity opened through open().
 * Helpers seed state first: userChosen() fills the preferences so the home screen skips choosing a
 * member, and apple() and eaten() put a food and meals into the database. Moving between screens
 * is followed by reading the intents an activity started (next, forResult) and building the target
 * activity from them, so a test walks the same path a user would.
 */
package com.solretro.moduleblenutritionscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.bean.BlensRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.solretro.moduleblenutritionscale.activity.CustomFoodActivity;
import com.solretro.moduleblenutritionscale.activity.DisplaySettingActivity;
import com.solretro.moduleblenutritionscale.activity.FoodLibraryActivity;
import com.solretro.moduleblenutritionscale.activity.FoodSelectActivity;
import com.solretro.moduleblenutritionscale.activity.MainActivity;
import com.solretro.moduleblenutritionscale.activity.ShareMealActivity;
import com.solretro.moduleblenutritionscale.activity.UserInfoActivity;
import com.solretro.moduleblenutritionscale.activity.UserSelectActivity;
import com.solretro.moduleblenutritionscale.ble.BleNutritionConfig;
import com.solretro.moduleblenutritionscale.util.DateUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.view.BlensRecordLineView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.ScaleFixture;
import testsupport.TestServer;

/**
 * The nutrition scale (cid 52), opened as AppStart opens it from the device tab, the scale played
 * over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NutritionScaleTest {
    /**
     * Address the fake scale advertises under and the fixture binds the device to, so the app
     * connects to this scale and no other.
     */
    private static final String MAC = "C0:11:22:33:00:52";
    private ScaleFixture fixture;
    /**
     * Every controller built by open(), in opening order, so close() can destroy them newest
     * first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The fixture is rebuilt for each test; the preferences are bound to its application right
        // after, because every helper and screen below reads and writes SpBleNutritionScale.
        fixture = new ScaleFixture(52, MAC, 0);
        SpBleNutritionScale.init(fixture.app);
    }

    @After
    public void close() {
        // no late reply may reach a screen after it is gone
        TestServer.settle();
        // Activities are destroyed in reverse order of opening so a screen goes before the screen
        // that started it; the finally block still closes the fixture if a destroy throws.
        try {
            for (int i = opened.size() - 1; i >= 0; i--) {
                opened.get(i).pause().stop().destroy();
            }
        } finally {
            fixture.close();
        }
    }

    /**
     * Runs the activity through create, start and resume and records its controller, so every
     * screen a test opens is destroyed in close().
     */
    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen of the type that the activity started, built and shown. */
    private <A extends Activity> A next(Activity from, Class<A> type) {
        // Pops started intents until one names the wanted class, skipping any others the activity
        // started; if the queue runs out first, assertNotNull fails the test.
        Intent started;
        do {
            started = shadowOf(from).getNextStartedActivity();
            assertNotNull(started);
        } while (started.getComponent() == null || !type.getName().equals(started.getComponent().getClassName()));
        return open(type, started);
    }

    /** The last intent the activity started for a result of the screen. */
    private static Intent forResult(Activity from, Class<?> type) {
        // Drains the whole queue of for-result starts and keeps the last that names the class, so
        // an earlier start of the same screen is passed over.
        Intent found = null;
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent().getClassName().equals(type.getName())) found = next.intent;
        }
        assertNotNull(found);
        return found;
    }

    /** The eating user is set up: the main member, 70 kg, moderate activity. */
    private void userChosen() {
        // With these values set, the home screen opens straight onto the scale;
        // firstEntryChoosesAndSetsUpTheEatingUser leaves them unset and is sent to
        // UserSelectActivity instead.
        SpBleNutritionScale.setSubUserId(fixture.user.getSubUserId());
        SpBleNutritionScale.setAlreadySelectUser(true);
        SpBleNutritionScale.setGender(1);
        SpBleNutritionScale.setBirthday("1990-01-01");
        SpBleNutritionScale.setHeight(175);
        SpBleNutritionScale.setWeight(70);
        SpBleNutritionScale.setActivityLevel(2);
    }

    /** A custom food of the member: 52 kcal, 0.3 g protein, 0.2 g fat, 14 g carbohydrate per 100 g. */
    private BlensFood apple() {
        // The id is taken from the helper's next custom id for this member, so the food does not
        // collide with another custom food of the same member.
        BlensFood food = new BlensFood();
        food.setFoodId(DBHelper.getInstance().getBlensHelper().getNextCustomFoodId(fixture.user.getSubUserId()));
        food.setSubUserId(fixture.user.getSubUserId());
        food.setDeviceId(fixture.device.getDeviceId());
        food.setName("Apple");
        food.setIsCustom(true);
        food.setCal(52f);
        food.setPro(0.3f);
        food.setFat(0.2f);
        food.setCarbo(14f);
        // The nutrients not set above are each set to 0 through reflection, so the stored food has
        // a value for every nutrient field named here.
        for (String field : new String[]{"fatSaturated", "fatTrans", "fatMonounsaturated", "fatPolyunsaturated", "chole", "dietary", "sugars",
                "k", "na", "ca", "mg", "fe", "mn", "zn", "cu", "p", "se", "va", "carotene", "retinol", "vb1", "vb2", "niacin", "vc", "vd", "ve"}) {
            org.robolectric.util.ReflectionHelpers.setField(food, field, 0f);
        }
        DBHelper.getInstance().getBlensHelper().addFood(food);
        return food;
    }

    /** The home screen with the scale found and connected. */
    private MainActivity openConnected(FakeAilinkDevice scale) {
        MainActivity home = open(MainActivity.class, fixture.intent(MainActivity.class));
        // 600 ms lets the screen start its scan before the scale advertises; a further 500 ms
        // after acceptConnection lets the connection settle before the test reads or writes.
        FakeAilinkDevice.idle(600);
        scale.advertise(52, 1, 1, new byte[0], false);
        scale.acceptConnection();
        FakeAilinkDevice.idle(500);
        return home;
    }

    /** The A7 payloads the app wrote to the scale. */
    private static List<byte[]> mcuWrites(FakeAilinkDevice scale) {
        // Keeps only the frames that SendMcuBean.unpack turns into a payload and drops the rest,
        // so index 0 is the first such payload written after the test cleared the list.
        List<byte[]> list = new ArrayList<>();
        for (byte[] frame : scale.written) {
            byte[] payload = com.normevik.bluetoothlib.device.SendMcuBean.unpack(frame);
            if (payload != null) list.add(payload);
        }
        return list;
    }

    private static AlertDialog dialog() {
        // Idles 100 ms first so a dialog opened by the last click is shown before the latest one
        // is taken; the cast fails if it is not an androidx AlertDialog.
        FakeAilinkDevice.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static void choose(int item) {
        ListView list = dialog().getListView();
        // performItemClick needs the row view, which exists only because the dialog is shown; the
        // position is passed as both position and id.
        list.performItemClick(list.getChildAt(item), item, item);
        FakeAilinkDevice.idle(100);
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays the list out at 1080 by 6000 px so the adapter binds view holders;
        // without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * On first entry the member to eat as is chosen and completed (weight, activity level;
     * the nickname goes to the server); then the scale's screen opens for that member.
     */
    @Test
    public void firstEntryChoosesAndSetsUpTheEatingUser() {
        new FakeAilinkDevice(MAC);
        // With no member chosen in the preferences, the home screen starts UserSelectActivity, and
        // that page's next button starts UserInfoActivity.
        MainActivity home = open(MainActivity.class, fixture.intent(MainActivity.class));
        UserSelectActivity select = next(home, UserSelectActivity.class);
        select.findViewById(R.id.tv_next).performClick();
        UserInfoActivity info = next(select, UserInfoActivity.class);
        // The next button stays disabled until weight and activity level are filled in.
        assertFalse(info.findViewById(R.id.tv_next).isEnabled());

        info.findViewById(R.id.cons_nick).performClick();
        EditText nick = findEdit(dialog().getWindow().getDecorView());
        nick.setText("Nora");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The nickname is saved through the server, so the test waits until the store holds this
        // member's record with the new name.
        TestServer.waitFor(() -> fixture.server.store.find("subUser", r -> r.get("subUserId").getAsLong() == fixture.user.getSubUserId()
                && "Nora".equals(r.get("nickname").getAsString())) != null);
        info.findViewById(R.id.cons_weight).performClick();
        findEdit(dialog().getWindow().getDecorView()).setText("70");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        info.findViewById(R.id.cons_activity_level).performClick();
        // The second entry of the activity list is chosen; the preferences later read activity
        // level 2, so list row 1 is stored as level 2.
        choose(1);
        assertTrue(info.findViewById(R.id.tv_next).isEnabled());
        assertTrue(((TextView) info.findViewById(R.id.tv_recommend_intake)).getText().toString().matches("\\d+.*"));

        info.findViewById(R.id.tv_next).performClick();
        // The user info page returns its result to the select page by hand, as the system would,
        // and the checks then read what the two pages left in the preferences.
        shadowOf(select).receiveResult(forResult(select, UserInfoActivity.class), Activity.RESULT_OK, null);
        assertTrue(SpBleNutritionScale.isAlreadySelectUser());
        assertEquals(fixture.user.getSubUserId(), SpBleNutritionScale.getSubUserId());
        assertEquals(70f, SpBleNutritionScale.getWeight(), 0.01f);
        assertEquals(2, SpBleNutritionScale.getActivityLevel());
    }

    private static EditText findEdit(View view) {
        // Depth-first search that returns the first EditText under the view, or null if there is
        // none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * A food from the library is weighed on the scale; its nutrients for the weight are
     * shown and sent to the scale, and adding it logs the record to the meal.
     */
    @Test
    public void weighedFoodIsSentToTheScaleAndLogged() {
        userChosen();
        BlensFood apple = apple();
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        MainActivity home = openConnected(scale);
        home.findViewById(R.id.tv_food).performClick();
        Intent library = forResult(home, FoodLibraryActivity.class);
        // The library's answer is given by hand: the food's id, and timeType 2, which the record
        // added later must carry.
        shadowOf(home).receiveResult(library, Activity.RESULT_OK, new Intent().putExtra("foodId", apple.getFoodId()).putExtra("timeType", 2));
        FakeAilinkDevice.idle(100);
        assertEquals("Apple", ((TextView) home.findViewById(R.id.tv_food)).getText().toString());

        // Cleared so that only the writes caused by the reading below are checked.
        scale.written.clear();
        // a locked reading of 150.0 g
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(52, 0x01, 1, 0x10, 0, 0x05, 0xDC));
        FakeAilinkDevice.idle(100);
        // The bytes 0x05, 0xDC read as 0x05DC = 1500 tenths, shown as 150.0; the apple's 52 kcal
        // per 100 g gives 52 × 150 / 100 = 78 kcal.
        assertEquals("150.0", ((EditText) home.findViewById(R.id.et_value)).getText().toString());
        assertEquals("78", ((TextView) home.findViewById(R.id.tv_kcal)).getText().toString());
        byte[] nutrients = mcuWrites(scale).get(0);
        // The first payload after the reading starts with 0x85, and its next two bytes, high byte
        // first, hold the 78 kcal.
        assertEquals(0x85, nutrients[0] & 0xFF);
        assertEquals(78, ((nutrients[1] & 0xFF) << 8) | (nutrients[2] & 0xFF));

        home.findViewById(R.id.tv_add).performClick();
        FakeAilinkDevice.idle(100);
        // Records are looked up by device, member and the current day, so the one record must be
        // the one just added.
        List<BlensRecord> records = DBHelper.getInstance().getBlensHelper().getRecordByDay(fixture.device.getDeviceId(), fixture.user.getSubUserId(), System.currentTimeMillis());
        assertEquals(1, records.size());
        assertEquals(150f, records.get(0).getWeight(), 0.01f);
        assertEquals(2, records.get(0).getTimeType());
        // The point marker becomes visible once the meal has a logged record.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_point).getVisibility());
    }

    /**
     * A scale that is not found within the scan's 30 s is shown as failed, and a tap scans again.
     */
    @Test
    public void scaleNotFoundEndsTheScanAndATapScansAgain() {
        userChosen();
        new FakeAilinkDevice(MAC);
        MainActivity home = open(MainActivity.class, fixture.intent(MainActivity.class));
        // 31 s of idle time passes the scan's 30 s limit without the scale advertising, so the
        // status turns to the failure text.
        FakeAilinkDevice.idle(31_000);
        TextView status = home.findViewById(R.id.tv_ble_status);
        assertEquals(fixture.app.getString(R.string.blens_connect_fail), status.getText().toString());
        status.performClick();
        FakeAilinkDevice.idle(300);
        assertTrue(status.getText().toString().startsWith(fixture.app.getString(R.string.blens_connecting)));
    }

    /**
     * A food weighed on the AC05 scale (cid 55): it talks in AC05 frames over its own service; the tare
     * goes out as one, a reading comes in as one (a frame with a wrong sum is dropped), no
     * nutrients go back as they do to cid 52, and the weighed food is logged.
     */
    @Test
    public void ac05ScaleWeighsOverItsOwnService() {
        userChosen();
        BlensFood apple = apple();
        // The device is saved as type 55 before the home screen opens, so the screen treats it as
        // an AC05 scale from the start.
        fixture.device.setType(55);
        DBHelper.getInstance().updateDevice(fixture.device);
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        MainActivity home = open(MainActivity.class, fixture.intent(MainActivity.class));
        FakeAilinkDevice.idle(600);
        scale.advertise(55, 1, 1, new byte[0], false);
        // The fake scale offers the AC05 service with a write and a notify characteristic; the
        // app's tare write must go to the write one.
        BluetoothGattService ac05 = new BluetoothGattService(BleNutritionConfig.UUID_AC05_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ac05.addCharacteristic(new BluetoothGattCharacteristic(BleNutritionConfig.UUID_AC05_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        ac05.addCharacteristic(new BluetoothGattCharacteristic(BleNutritionConfig.UUID_AC05_READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        scale.acceptConnection(ac05);
        FakeAilinkDevice.idle(500);

        scale.written.clear();
        home.findViewById(R.id.iv_zero).performClick();
        FakeAilinkDevice.idle(200);
        assertEquals(BleNutritionConfig.UUID_AC05_WRITE, scale.writtenTo.get(scale.writtenTo.size() - 1));
        // The tare frame is AC 05, then 0x83, 0 and a last byte 0x83, which is the sum of the two
        // bytes before it.
        assertArrayEquals(new byte[]{(byte) 0xAC, 0x05, (byte) 0x83, 0, (byte) 0x83}, scale.written.get(0));

        home.findViewById(R.id.tv_food).performClick();
        shadowOf(home).receiveResult(forResult(home, FoodLibraryActivity.class), Activity.RESULT_OK, new Intent().putExtra("foodId", apple.getFoodId()).putExtra("timeType", 3));
        scale.written.clear();
        EditText value = home.findViewById(R.id.et_value);
        // 200.0 g with a wrong sum, then a locked 150.0 g
        scale.notify(BleNutritionConfig.UUID_AC05_READ, new byte[]{(byte) 0xAC, 0x05, 0x01, 0x05, 0x01, 0x10, 0, 0x07, (byte) 0xD0, 0});
        assertFalse("200.0".equals(value.getText().toString()));
        scale.notify(BleNutritionConfig.UUID_AC05_READ, new byte[]{(byte) 0xAC, 0x05, 0x01, 0x05, 0x01, 0x10, 0, 0x05, (byte) 0xDC, (byte) 0xF8});
        FakeAilinkDevice.idle(100);
        assertEquals("150.0", value.getText().toString());
        assertEquals("78", ((TextView) home.findViewById(R.id.tv_kcal)).getText().toString());
        // Unlike cid 52, no nutrient payload is written back after the reading.
        assertTrue(scale.written.isEmpty());

        home.findViewById(R.id.tv_add).performClick();
        FakeAilinkDevice.idle(100);
        List<BlensRecord> records = DBHelper.getInstance().getBlensHelper().getRecordByDay(fixture.device.getDeviceId(), fixture.user.getSubUserId(), System.currentTimeMillis());
        assertEquals(150f, records.get(0).getWeight(), 0.01f);
        assertEquals(3, records.get(0).getTimeType());
    }

    /**
     * A custom food is made in the library, kept as a favourite and taken from there.
     */
    @Test
    public void customFoodIsMadeFavouredAndTaken() {
        userChosen();
        // timeType 3 given to the library must come back unchanged in its result after the food is
        // picked.
        Intent intent = new Intent(fixture.app, FoodLibraryActivity.class).putExtra("timeType", 3);
        FoodLibraryActivity library = open(FoodLibraryActivity.class, intent);
        ((TabLayout) library.findViewById(R.id.tab_layout)).getTabAt(2).select();
        FakeAilinkDevice.idle(100);
        library.findViewById(R.id.tv_add).performClick();
        CustomFoodActivity custom = next(library, CustomFoodActivity.class);
        RecyclerView base = custom.findViewById(R.id.rv_base);
        // One value per row of the base list, in row order: name, then the numbers; the saved
        // food's calories come out as 130, the third entry.
        String[] values = {"Rice", "100", "130", "28", "0.3", "2.7"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) row(base, i).findViewById(R.id.et_value)).setText(values[i]);
        }
        custom.findViewById(R.id.iv_save).performClick();
        FakeAilinkDevice.idle(100);
        assertTrue(custom.isFinishing());
        List<BlensFood> foods = DBHelper.getInstance().getBlensHelper().getAllCustomFood(fixture.user.getSubUserId());
        assertEquals(1, foods.size());
        assertEquals(130f, foods.get(0).getCal(), 0.01f);
        RecyclerView customList = library.findViewById(R.id.rv_data);
        // The new food is the first row of the custom list, and tapping it opens
        // FoodSelectActivity for it.
        row(customList, 0).performClick();

        FoodSelectActivity food = next(library, FoodSelectActivity.class);
        food.findViewById(R.id.tv_confirm).performClick();
        // The select page's result is handed to the library by hand; the library then finishes
        // with the food id and the timeType, and puts the food first in the recent list.
        shadowOf(library).receiveResult(forResult(library, FoodSelectActivity.class), Activity.RESULT_OK, shadowOf(food).getResultIntent());
        assertTrue(library.isFinishing());
        assertEquals(foods.get(0).getFoodId(), shadowOf(library).getResultIntent().getLongExtra("foodId", -1));
        assertEquals(3, shadowOf(library).getResultIntent().getIntExtra("timeType", -1));
        assertEquals(foods.get(0).getFoodId(), (long) SpBleNutritionScale.getFoodRecent().get(0));
    }

    /**
     * Stores a meal of the food eaten at the given time, copying each nutrient field from the food
     * onto the record by reflection.
     */
    private BlensRecord eaten(BlensFood food, int timeType, float weight, long time) {
        BlensRecord record = new BlensRecord();
        record.setFoodId(food.getFoodId());
        record.setDeviceId(fixture.device.getDeviceId());
        record.setSubUserId(fixture.user.getSubUserId());
        record.setName(food.getName());
        record.setTimeType(timeType);
        record.setWeight(weight);
        record.setUploadTime(time);
        for (String field : new String[]{"cal", "pro", "fat", "carbo", "fatSaturated", "fatTrans", "fatMonounsaturated", "fatPolyunsaturated", "chole",
                "dietary", "sugars", "k", "na", "ca", "mg", "fe", "mn", "zn", "cu", "p", "se", "va", "carotene", "retinol", "vb1", "vb2", "niacin",
                "vc", "vd", "ve"}) {
            org.robolectric.util.ReflectionHelpers.setField(record, field, org.robolectric.util.ReflectionHelpers.getField(food, field));
        }
        DBHelper.getInstance().getBlensHelper().addRecord(record);
        return record;
    }

    /**
     * The Plate tab sums the day's meals against the recommended intake; a meal opens its
     * share page, which shares an image of it.
     */
    @Test
    public void plateShowsTheDayAndSharesAMeal() {
        userChosen();
        BlensFood apple = apple();
        // 200 g of the apple at 52 kcal per 100 g gives 104 kcal, the day's total on the Plate tab
        // and the meal's total on its share page.
        eaten(apple, 1, 200, System.currentTimeMillis());
        MainActivity home = open(MainActivity.class, fixture.intent(MainActivity.class));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        FakeAilinkDevice.idle(100);
        assertEquals("104", ((TextView) home.findViewById(R.id.tv_cur)).getText().toString());
        RecyclerView plate = home.findViewById(R.id.rv_plate);
        row(plate, 0).performClick();
        ShareMealActivity meal = next(home, ShareMealActivity.class);
        assertEquals("104", ((TextView) meal.findViewById(R.id.tv_kcal)).getText().toString());
        // Storage permission is granted first so the share page can write the image instead of
        // asking for permission.
        shadowOf(fixture.app).grantPermissions(com.solretro.modulepermission.permission.CheckStoragePermissionUtils.getPermissions());
        // the picture store keeps the image it is given (the first insert)
        shadowOf(meal.getContentResolver()).registerOutputStream(android.net.Uri.parse(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new java.io.ByteArrayOutputStream());
        meal.findViewById(R.id.iv_share).performClick();
        // The page starts a chooser; the send intent is inside it as EXTRA_INTENT and must carry
        // the image as EXTRA_STREAM.
        Intent chooser = shadowOf(meal).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * The Record tab charts a nutrient day by day; its settings choose the nutrients.
     */
    @Test
    public void recordChartsTheChosenNutrient() {
        userChosen();
        BlensFood apple = apple();
        // One hour past midnight today, so yesterday's meal, 24 h earlier, falls on the previous
        // day and not on today.
        long today = DateUtil.getZeroStamp(System.currentTimeMillis()) + 3_600_000L;
        // Yesterday 100 g (52 kcal) and today 200 g (104 kcal) give the chart one point per day;
        // the second point is today's 104.0.
        eaten(apple, 1, 100, today - 86_400_000L);
        eaten(apple, 2, 200, today);
        MainActivity home = open(MainActivity.class, fixture.intent(MainActivity.class));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        FakeAilinkDevice.idle(100);
        // the chart's points are summed off the main thread
        List<?> points = org.robolectric.util.ReflectionHelpers.getField(home.findViewById(R.id.record_view), "mList");
        // mList is read through reflection and polled, since the points arrive only after the
        // summing ends.
        TestServer.waitFor(() -> points.size() == 2);
        assertEquals("104.0", ((com.solretro.moduleblenutritionscale.bean.BlensRecordLineBean) points.get(1)).getNumStr());

        home.findViewById(R.id.iv_setting).performClick();
        DisplaySettingActivity setting = next(home, DisplaySettingActivity.class);
        ListView list = setting.findViewById(R.id.lv_nutrition);
        // Unchecking row 0 and checking row 9 before saving leaves the saved nutrient list as 1,
        // 2, 3 and 9.
        list.setItemChecked(0, false);
        list.setItemChecked(9, true);
        setting.findViewById(R.id.iv_save).performClick();
        assertEquals(java.util.Arrays.asList(1, 2, 3, 9), SpBleNutritionScale.getNutritionList());
    }

    /**
     * The Me tab shows the scale and the member's settings; the unit chosen goes to the
     * scale, the key beep switch is kept.
     */
    @Test
    public void meTabSetsUnitAndBeep() {
        userChosen();
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        MainActivity home = openConnected(scale);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        FakeAilinkDevice.idle(100);
        assertEquals(fixture.device.getDeviceName(), ((TextView) home.findViewById(R.id.tv_device_name)).getText().toString());
        home.findViewById(R.id.cons_unit).performClick();
        scale.written.clear();
        // The fourth entry of the unit list is stored as unit 3 and written to the scale as a
        // payload starting 0x81 with 3 next.
        choose(3);
        FakeAilinkDevice.idle(200);
        assertEquals(3, SpBleNutritionScale.getUnit());
        byte[] unit = mcuWrites(scale).get(0);
        assertEquals(0x81, unit[0] & 0xFF);
        assertEquals(3, unit[1]);
        // The beep switch is expected to start on, so one tap turns it off in the preferences.
        home.findViewById(R.id.sw_beep).performClick();
        assertFalse(SpBleNutritionScale.isBeepOpen());
    }
    /**
     * The broadcast nutrition scale (cid 65539) is read from its advertisements alone (no zero
     * button); a repeated packet is shown once, an overweight scale shows the error.
     */
    @Test
    public void broadcastScaleIsReadFromAdvertisements() {
        userChosen();
        // Type 65539 is saved before the screen opens, so the screen hides the zero button and
        // reads weights from advertisements.
        fixture.device.setType(65539);
        DBHelper.getInstance().updateDevice(fixture.device);
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        MainActivity home = open(MainActivity.class, fixture.intent(MainActivity.class));
        FakeAilinkDevice.idle(600);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_zero).getVisibility());
        // packet 1: 250.0 g, live
        scale.advertise(65539, 1, 1, new byte[]{1, 0, 0x10, 0, 0x09, (byte) 0xC4, 0}, true);
        FakeAilinkDevice.idle(100);
        EditText value = home.findViewById(R.id.et_value);
        assertEquals("250.0", value.getText().toString());
        // the same packet again with another weight is dropped
        scale.advertise(65539, 1, 1, new byte[]{1, 0, 0x10, 0, 0x0A, 0x28, 0}, true);
        FakeAilinkDevice.idle(100);
        assertEquals("250.0", value.getText().toString());
        // packet 2: overweight
        scale.advertise(65539, 1, 1, new byte[]{2, 0, 0x10, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 1}, true);
        FakeAilinkDevice.idle(100);
        assertEquals(fixture.app.getString(R.string.blens_error), value.getText().toString());
    }
}
