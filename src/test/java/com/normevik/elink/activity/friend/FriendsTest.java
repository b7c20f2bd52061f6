/*
 * Runs the friend features end to end against the test server, switching between two accounts on
 * one emulated phone. account and switchTo register and log in, cleaning the local database first
 * so each login starts as on a phone after logout. friendRow writes a friendship straight into the
 * server store, so the sleep tests skip the request flow. The main test sends a request through a
 * deep link, logs in as the friend to accept it from the message list, then returns to the sender
 * to open the friend's data and rename them. The other tests check records with missing parts and
 * that a user's own link is refused.
 */
package com.normevik.elink.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.friend.Adapter.FriendListAdapter;
import com.normevik.elink.activity.main.DiscoverFragment;
import com.normevik.elink.activity.main.FriendFragment;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.utils.SP;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

/**
 * A friend request sent from the add-friend screen that a link opens, answered from the message
 * list behind the discover tab's red point; then each friend list shows the other, and a friend's
 * data (and renaming the friend); with two accounts on the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @BeforeClass
    public static void server() {
        // The server is started once for the whole class, and each test registers accounts under
        // its own email addresses.
        TestServer.start();
    }

    @After
    public void close() {
        // JUnit runs this after every test, also after a failed one.
        AppTestSupport.close();
    }

    /** Registers and logs in an account; returns {appUserId, main subUserId}. */
    private static long[] account(String email) {
        AppTestSupport.register(email);
        switchTo(email);
        // Both ids are read after login, the app user id from SP and the main member's subUserId
        // from the local database.
        return new long[]{SP.getInstance().getAppUserId(), DBHelper.getInstance().findUserMain().getSubUserId()};
    }

    /** Logs in on this phone after the last account logged out (which empties the database). */
    private static void switchTo(String email) {
        DBHelper.getInstance().clean();
        AppTestSupport.login(email);
    }

    private static void rename(FriendAllDataActivity data, String remark) {
        // Tapping the name shows the rename dialog; idling the main looper lets that dialog
        // fragment be added before the loop looks for it.
        data.findViewById(R.id.tv_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment dialog : data.getSupportFragmentManager().getFragments()) {
            // Only an added MoveDataDialogFragment is filled in and confirmed; any other fragment
            // of the screen is left alone.
            if (dialog instanceof MoveDataDialogFragment && dialog.isAdded()) {
                ((EditText) dialog.requireView().findViewById(R.id.et_content)).setText(remark);
                dialog.requireView().findViewById(R.id.tv_ok).performClick();
            }
        }
        // Idles again so anything the confirm posts to the main thread runs before the caller
        // waits for the new name.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FriendFragment friends(MainActivity main) {
        // The friend list is a child fragment of the discover tab, so the search goes two fragment
        // managers deep; if it is not there the method throws an AssertionError.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof DiscoverFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof FriendFragment) {
                        return (FriendFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("no friend list");
    }

    /** The only row of a list, once it is shown. */
    private static View onlyRow(RecyclerView list) {
        // RecyclerView creates view holders only during layout, so after exactly one item is
        // present the list is measured and laid out at 1000 by 2000 px; without that,
        // findViewHolderForAdapterPosition returns null.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the friend's row and waits until their data screen shows its records, laid out. */
    private static FriendAllDataActivity openData(MainActivity main, View row) {
        row.findViewById(R.id.cl_adapter).performClick();
        // The row starts the data screen for a result; the recorded intent is then opened as a
        // real activity.
        FriendAllDataActivity data = AppTestSupport.open(FriendAllDataActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent);
        RecyclerView rows = data.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> {
            // Each poll moves the main looper's clock by 500 ms, so the 2 s delay passes after
            // about four polls, 4 × 500 = 2000.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the records are shown 2 s after they came
            return rows.isShown();
        });
        // Exact 1000 by 2000 px specs fix the list's size, so the first card is bound when callers
        // read position 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        return data;
    }

    /** A friendship on the server: me, with a friend under the given remark name. */
    private static JsonObject friendRow(long[] me, long[] friend, String remarkName) {
        // owner is the account that sees this friendship and is the key the rename test later
        // searches by; appUserId and subUserId name the friend, and mySubUserId names the owner's
        // own member.
        JsonObject row = new JsonObject();
        row.addProperty("owner", me[0]);
        row.addProperty("appUserId", friend[0]);
        row.addProperty("subUserId", friend[1]);
        row.addProperty("mySubUserId", me[1]);
        row.addProperty("remarkName", remarkName);
        row.addProperty("friendStatus", 1);
        return row;
    }

    private static RecyclerView friendList(MainActivity main) {
        AppTestSupport.showTab(main, R.id.discover_menu);
        // The friend entry is tapped so that the FriendFragment exists before friends() searches
        // for it.
        main.findViewById(R.id.tv_discover_friend).performClick();
        return friends(main).requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void acceptedRequestMakesFriendsWhoseDataShows() {
        AppTestSupport.agreed();
        long[] friend = account("d1-friend@example.com");
        AtomicReference<AddUserHeartRateBean> saved = new AtomicReference<>();
        // As the friend, uploads one heart rate through the app's own HTTP helper with the
        // friend's token; its value 72 is what the data card shows later. onFailed throws, so a
        // refused upload fails the test.
        new UserDataHttpUtils().uploadHeartRate(friend[0], SP.getInstance().getToken(), friend[1], 0L,
                System.currentTimeMillis(), 1, 72, 1, 1, new UserDataHttpUtils.OnUserDataListener<AddUserHeartRateBean>() {
                    @Override
                    public void onSuccess(AddUserHeartRateBean bean) {
                        saved.set(bean);
                    }

                    @Override
                    public void onFailed(AddUserHeartRateBean bean) {
                        throw new AssertionError("upload failed");
                    }
                });
        // Waits until onSuccess has stored the answer, so the record exists before the account
        // changes.
        TestServer.waitFor(() -> saved.get() != null);

        // I send the request from the add-friend screen that the friend's link opens
        account("d1@example.com");
        // The link carries the friend's appUserId; the main screen is expected to start the
        // add-friend screen for it, which the wait detects as the next started activity.
        MainActivity main = AppTestSupport.open(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("elinkhealth://" + friend[0])));
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        AddFriendDetailActivity detail = (AddFriendDetailActivity) AppTestSupport.startNext(main);
        ((EditText) detail.findViewById(R.id.ed_remark)).setText("Fred");
        detail.findViewById(R.id.btn_add).performClick();
        // Waits for the add screen to finish after the add tap before the sender's screens are
        // closed.
        TestServer.waitFor(detail::isFinishing);
        AppTestSupport.close();

        // the friend sees the red point, opens the messages and accepts
        switchTo("d1-friend@example.com");
        MainActivity friendMain = AppTestSupport.open(MainActivity.class, null);
        // The friend list is fetched now, while the friend has no friends, and is read again after
        // the request is accepted.
        RecyclerView friendsOfFriend = friendList(friendMain);
        View redPoint = friendMain.findViewById(R.id.img_discover_red_point);
        TestServer.waitFor(redPoint::isShown);
        friendMain.findViewById(R.id.img_discover_message).performClick();
        // The message screen is started for a result; opened is kept so the same request can be
        // answered below.
        ShadowActivity.IntentForResult opened = shadowOf(friendMain).getNextStartedActivityForResult();
        MyMessageActivity messages = AppTestSupport.open(MyMessageActivity.class, opened.intent);
        RecyclerView requests = messages.findViewById(R.id.recyclerView);
        // Tapping the only request row brings up a HintDataDialogFragment; idling lets it be
        // added, and its ok button accepts the request.
        onlyRow(requests).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment dialog : messages.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof HintDataDialogFragment) {
                dialog.requireView().findViewById(R.id.tv_ok).performClick();
            }
        }
        String added = messages.getString(R.string.friend_message_status_added);
        // Waits until the request's status text equals the string for an added friend.
        TestServer.waitFor(() -> ((TextView) onlyRow(requests).findViewById(R.id.tv_status)).getText().toString().equals(added));
        // Hands FriendConfig.ACTIVITY_REFRESH back to the main screen as the message screen's
        // result; the checks that follow expect the new friend in the list and the red point
        // hidden.
        shadowOf(friendMain).receiveResult(opened.intent, FriendConfig.ACTIVITY_REFRESH, null);
        AppTestSupport.back(friendMain);
        assertEquals("d1", ((TextView) onlyRow(friendsOfFriend).findViewById(R.id.tv_nickname)).getText().toString());
        assertFalse(redPoint.isShown());
        AppTestSupport.close();

        // my list shows the friend, whose data opens from it
        switchTo("d1@example.com");
        MainActivity myMain = AppTestSupport.open(MainActivity.class, null);
        View row = onlyRow(friendList(myMain));
        // The sender's row shows Fred, the remark given with the request.
        assertEquals("Fred", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());

        FriendAllDataActivity data = openData(myMain, row);
        RecyclerView rows = data.findViewById(R.id.recyclerView);
        // Position 0 is bound because openData laid the list out; it is the heart rate card, whose
        // status begins with the uploaded 72.
        View card = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(data.getString(R.string.heart_rate_result), ((TextView) card.findViewById(R.id.tv_item_user_data_title)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_item_user_data_status)).getText().toString().startsWith("72"));

        rename(data, "Freddy");
        TextView name = data.findViewById(R.id.tv_name);
        TestServer.waitFor(() -> name.getText().toString().equals("Freddy"));
        // The new remark is checked in the server's friend table as well, on the row owned by the
        // signed-in account.
        assertEquals("Freddy", TestServer.start().store.find("friend", r -> r.get("owner").getAsLong() == SP.getInstance().getAppUserId())
                .get("remarkName").getAsString());
    }

    @Test
    public void friendsSleepWithAnEmptyPartShowsInTheList() {
        AppTestSupport.agreed();
        long[] friend = account("e21-friend@example.com");
        long[] me = account("e21@example.com");
        JsonObject row = friendRow(me, friend, "Sam");
        // dataJson is a JSON string with each duration also given as a string; sleepUp is an empty
        // string, not a number.
        row.addProperty("dataType", 7); // the friend's latest record is a night's sleep, with no awake time
        row.addProperty("dataJson", "{\"uploadTime\":1700000000000,\"sleepTimeUnit\":\"0\",\"sleepLight\":\"14400\",\"sleepHeavy\":\"7200\",\"sleepUp\":\"\"}");
        TestServer.start().store.save("friend", row, "id");

        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        View shown = onlyRow(friendList(main));

        assertEquals("Sam", ((TextView) shown.findViewById(R.id.tv_nickname)).getText().toString());
        // The row's type title must still be the sleep title although one part of the sleep is
        // empty.
        assertEquals(main.getString(R.string.data_sleep_title), ((TextView) shown.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void friendsSleepWithAnEmptyPartOpensTheirData() {
        AppTestSupport.agreed();
        long[] friend = account("e25-friend@example.com");
        JsonObject night = new JsonObject(); // a night's sleep on the friend's account, with no awake time
        night.addProperty("appUserId", friend[0]);
        night.addProperty("subUserId", friend[1]);
        // The upload time is one hour before now, 3 600 000 ms.
        night.addProperty("uploadTime", System.currentTimeMillis() - 3600_000L);
        night.addProperty("sleepTimeUnit", "0");
        night.addProperty("sleepLight", "14400");
        night.addProperty("sleepHeavy", "7200");
        night.addProperty("sleepUp", "");
        // Saved straight into the server's reportSleep table, so no device or upload call is
        // needed.
        TestServer.start().store.save("reportSleep", night, "id");
        long[] me = account("e25@example.com");
        // The friendship is seeded directly, this time without a latest-record type or JSON on the
        // row.
        TestServer.start().store.save("friend", friendRow(me, friend, "Kim"), "id");

        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        FriendAllDataActivity data = openData(main, onlyRow(friendList(main)));
        RecyclerView rows = data.findViewById(R.id.recyclerView);

        // The friend's first data card must carry the sleep title, so a sleep with an empty awake
        // part still yields a card.
        assertEquals(data.getString(R.string.data_sleep_title),
                ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_user_data_title)).getText().toString());
    }

    @Test
    public void friendsRunWithoutTimeUnitStillShows() {
        // No account or server is used: the adapter is driven by hand on a bare activity.
        Activity screen = AppTestSupport.open(Activity.class, null);
        FriendList friend = new FriendList();
        friend.setRemarkName("Rex");
        friend.setDataType(6);
        // The run record has runType, runLength and runTime but no time-unit field.
        friend.setDataJson("{\"uploadTime\":1700000000000,\"runType\":1,\"runLength\":\"5236\",\"runTime\":\"600\"}");
        FriendListAdapter adapter = new FriendListAdapter(screen, Collections.singletonList(friend), f -> { });
        // View type 6, the same number as dataType, is passed by hand, since no RecyclerView picks
        // the type here.
        FriendListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 6);
        adapter.onBindViewHolder(row, 0);

        // runLength 5236 is expected as 5.24km: 5236 / 1000 = 5.236, shown with two decimals.
        assertEquals("5.24km", ((TextView) row.itemView.findViewById(R.id.tv_sport_2)).getText().toString());
    }

    @Test
    public void ownLinkIsRefused() {
        AppTestSupport.agreed();
        long[] me = account("d3-self@example.com");
        // Reset so that showedToast sees only toasts from this test.
        ShadowToast.reset();
        MainActivity main = AppTestSupport.open(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("elinkhealth://" + me[0])));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.friend_add_friend_tip_error_add_myself)));
        // Besides the toast, no screen may be started for the user's own id.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
