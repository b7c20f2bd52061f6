/*
 * Drives the three manual-entry screens through their confirm button and checks what lands in the
 * local database, the test server's record counts and local broadcasts. Each test opens an entry
 * activity, clicks confirm, then waits or idles the main looper before asserting, because uploads
 * and saves finish asynchronously. broadcasts() has to be called before the click, so its receiver
 * is in place when the weight screen sends its actions.
 */
package com.solretro.datacenter.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.solretro.datacenter.medical.bloodglucose.input.InputBloodGlucoseActivity;
import com.solretro.datacenter.medical.bloodpressure.input.InputBloodPressureActivity;
import com.solretro.datacenter.medical.bodyfat.input.InputBodyFatActivity;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Manual entry of blood pressure (its rule), glucose, and weight with body fat or a target. */
public class MedicalInputTest extends DataCenterTestBase {

    /**
     * Registers a receiver on the app's LocalBroadcastManager and returns the list it appends each
     * received action to; the list keeps filling for the rest of the test, so later asserts see
     * every matching broadcast since the call.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, new IntentFilter() {{
            // Double-brace initialisation: the anonymous IntentFilter's instance block adds both
            // actions before registration.
            addAction("BROAD_WEIGHT_CHANGED");
            addAction("REFRESH_FAMILY_LIST");
        }});
        return actions;
    }

    @Test
    public void diastolicAboveSystolicIsRefused() {
        // The extras preset the fields, so an untouched confirm submits systolic 80 with diastolic
        // 100, the case the screen must refuse.
        Intent intent = cardIntent(InputBloodPressureActivity.class).putExtra("SBP_DEFAULT", 80).putExtra("DBP_DEFAULT", 100);
        Activity entry = open(InputBloodPressureActivity.class, intent);
        entry.findViewById(R.id.btn_input_confirm).performClick();
        idle();
        // A refused entry leaves the screen open and reports nothing, so the server count stays 0.
        assertFalse(entry.isFinishing());
        assertEquals(0, serverRecords("reportBp"));
    }

    @Test
    public void glucoseEntry() {
        Activity entry = open(InputBloodGlucoseActivity.class);
        entry.findViewById(R.id.btn_input_confirm).performClick();
        // Polling until the upload is counted, then idling, lets the local save run before the
        // database is read back.
        waitFor(() -> serverRecords("reportGlu") == 1);
        idle();
        assertEquals(5.5f, UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 1).get(0).getBsValue(), 0.01f);
    }

    @Test
    public void weightEntryAndTarget() {
        List<String> sent = broadcasts();
        Activity entry = open(InputBodyFatActivity.class);
        entry.findViewById(R.id.btn_input_confirm).performClick();
        waitFor(() -> serverRecords("reportWeight") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the result is posted 500 ms later
        assertTrue(sent.contains("BROAD_WEIGHT_CHANGED"));

        // A second opening in goal mode with weight "55" preset; it sets a target rather than a
        // reading, so the reportWeight count must still be 1 below.
        Intent target = cardIntent(InputBodyFatActivity.class).putExtra("EXTRA_SET_GOAL", true).putExtra("WEIGHT", "55");
        open(InputBodyFatActivity.class, target).findViewById(R.id.btn_input_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(sent.contains("REFRESH_FAMILY_LIST"));
        // The input "55" comes back stored as "55.0".
        assertEquals("55.0", DBHelper.getInstance().findUserId(subUserId).getWieghtGoal());
        assertEquals(1, serverRecords("reportWeight"));
        // the target is also the member's on the server
        waitFor(() -> "55.0".equals(String.valueOf(server.store.find("subUser", r -> r.get("subUserId").getAsLong() == subUserId).get("weightGoal"))));
    }

    /** A member with no height is asked for it first; the weight is saved on the next confirm. */
    @Test
    public void weightEntryAsksForTheHeightFirst() {
        // Height "0" counts as no height, so the first confirm must prompt instead of reporting.
        user.setHeight("0");
        DBHelper.getInstance().updateUser(user);
        Activity entry = open(InputBodyFatActivity.class);
        entry.findViewById(R.id.btn_input_confirm).performClick();
        idle();
        assertEquals(0, serverRecords("reportWeight"));

        // Confirming the latest popup unchanged stores "170" as the member's height.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals("170", DBHelper.getInstance().findUserId(subUserId).getHeight());
        // With a height now stored, the same confirm goes through and reports the weight.
        entry.findViewById(R.id.btn_input_confirm).performClick();
        waitFor(() -> serverRecords("reportWeight") == 1);
    }
}
