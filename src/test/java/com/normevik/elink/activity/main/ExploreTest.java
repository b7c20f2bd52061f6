/*
 * Checks the discover tab's explore list against the test server. Articles and category names are
 * saved into the server store, a user signs in and opens the tab, and the tests read the
 * RecyclerView after laying it out by hand. Some tests replace an endpoint with a handler that
 * pages, fails or holds its answer, and each re-adds DeviceApi in a finally block once done. The
 * cases cover opening an article, pull to refresh during a scroll and while the slides fail,
 * scrolling a category to its end, and leaving the screen while a request is pending.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.WebViewActivity;
import com.normevik.modulebase.userdata.UserDataHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.DeviceApi;
import stubserver.StubServer;
import testsupport.TestServer;

/**
 * The explore articles from the server, an article in the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, so articles and categories saved by earlier tests can still
        // be in the store.
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    /** Signs the user in and shows the main screen's discover tab. */
    private static MainActivity openDiscover(String email) {
        // Registers, logs in and accepts the agreement before the main screen opens, so
        // MainActivity starts signed in.
        AppTestSupport.register(email);
        AppTestSupport.login(email);
        AppTestSupport.agreed();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.showTab(main, R.id.discover_menu);
        return main;
    }

    /** Lays the list out 1000 px wide and the given height, so its visible rows are bound. */
    private static void layOut(RecyclerView list, int height) {
        // Both specs are EXACTLY, so the list takes that size; only rows that fit are bound, and
        // the height decides which rows a test can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, height);
    }

    @Test
    public void articleOpensInTheWebPage() {
        JsonObject article = new JsonObject();
        article.addProperty("title", "Sleep well");
        article.addProperty("subTitle", "Eight hours");
        article.addProperty("fileUrl", "127.0.0.1/sleep.html");
        TestServer.start().store.save("discover", article, "id");
        for (String name : new String[]{"Sleep", "Food", "Sport", "Mind"}) { // the category row has four
            JsonObject type = new JsonObject();
            type.addProperty("name", name);
            TestServer.start().store.save("discoverType", type, "id");
        }
        MainActivity main = openDiscover("d4@example.com");
        RecyclerView list = main.findViewById(R.id.discover_rv);
        // The article is the last item, so the test waits for two or more items and then scrolls
        // to the last one.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        int last = list.getAdapter().getItemCount() - 1;
        // scrollToPosition only records the target; the layout that follows binds that row.
        list.scrollToPosition(last);
        layOut(list, 2000);

        View row = list.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("Sleep well", ((TextView) row.findViewById(R.id.tv_title_explore)).getText().toString());
        row.performClick();
        // startNext opens the next intent the main screen started, here the web page for the
        // tapped row.
        WebViewActivity web = (WebViewActivity) AppTestSupport.startNext(main);
        WebView page = web.findViewById(R.id.web_public_web);
        assertEquals("http://127.0.0.1/sleep.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void scrollDuringPullToRefreshKeepsTheList() {
        for (int i = 0; i < 12; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("title", "Walk " + i);
            TestServer.start().store.save("discover", article, "id");
        }
        for (String name : new String[]{"Sleep", "Food", "Sport", "Mind"}) {
            JsonObject type = new JsonObject();
            type.addProperty("name", name);
            TestServer.start().store.save("discoverType", type, "id");
        }
        MainActivity main = openDiscover("d5@example.com");
        RecyclerView list = main.findViewById(R.id.discover_rv);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 12);
        int rows = list.getAdapter().getItemCount();
        layOut(list, 600);

        SwipeRefreshLayout pull = main.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // The refresh first shortens the list, and the scroll comes while it is below its old
        // size.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() < rows);
        list.scrollBy(0, 5000);

        // Passes once the list is back to its full row count after the scroll.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void pullToRefreshWhileTheSlidesFailStopsTheSpinner() {
        JsonObject article = new JsonObject();
        article.addProperty("title", "Stretch");
        TestServer.start().store.save("discover", article, "id");
        MainActivity main = openDiscover("e22@example.com");
        RecyclerView list = main.findViewById(R.id.discover_rv);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);

        // From here every getRotation call fails with a 500, so the slides fail during the
        // refresh.
        TestServer.start().post("api/discover/getRotation", c -> {
            throw new StubServer.Refused(500, 500, "offline");
        });
        try {
            SwipeRefreshLayout pull = main.findViewById(R.id.swipeRefreshLayout);
            // setRefreshing(true) shows the spinner as a pull would, since only onRefresh is
            // called below.
            pull.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            // Idling the looper and settling the server lets the failed answer be handled before
            // isRefreshing is read.
            TestServer.settle();

            assertFalse(pull.isRefreshing());
        } finally {
            // Runs even when the assert fails, so later tests do not meet the failing handler.
            TestServer.start().add(new DeviceApi());
        }
    }

    @Test
    public void scrollingACategoryToItsEndAddsNoOtherArticles() {
        StubServer server = TestServer.start();
        while (server.store.table("discoverType").size() < 4) { // the category row shows the first four
            JsonObject type = new JsonObject();
            type.addProperty("name", "Type " + server.store.table("discoverType").size());
            server.store.save("discoverType", type, "id");
        }
        // The first category's id tags the twelve Rest articles; the four Run articles carry no
        // type.
        long firstType = server.store.table("discoverType").get(0).get("id").getAsLong();
        for (int i = 0; i < 12; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("title", "Rest " + i);
            article.addProperty("type", firstType);
            server.store.save("discover", article, "id");
        }
        for (int i = 0; i < 4; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("title", "Run " + i);
            server.store.save("discover", article, "id");
        }
        // all articles, two to a page, as a server that pages them sends them
        server.post("api/discover/getDiscoverList", c -> {
            List<JsonObject> all = server.store.query("discover", r -> true);
            // Pages hold two items: page n starts at n × 2, clamped to the list size. With 16
            // stored articles, page 7 gives items 14 and 15, page 8 an empty content, and
            // totalElements is 16 for both.
            int from = Math.min(c.integer("page", 0) * 2, all.size());
            JsonArray content = new JsonArray();
            all.subList(from, Math.min(from + 2, all.size())).forEach(content::add);
            JsonObject page = new JsonObject();
            page.add("content", content);
            page.addProperty("totalElements", all.size());
            return StubServer.ok(page);
        });
        try {
            MainActivity main = openDiscover("e23@example.com");
            RecyclerView list = main.findViewById(R.id.discover_rv);
            TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
            layOut(list, 600);
            int categoryRow = 0;
            // Walks from the top to the first item whose view type is 3, the row holding the
            // category buttons.
            while (list.getAdapter().getItemViewType(categoryRow) != 3) {
                categoryRow++;
            }
            // Taps the first category button, whose articles are the twelve Rest ones.
            list.findViewHolderForAdapterPosition(categoryRow).itemView.findViewById(R.id.tv_discover_type1).performClick();
            // The expected count is the items up to and including the category row plus the twelve
            // Rest articles; a category row at position 1 gives 1 + 1 + 12 = 14.
            int rows = categoryRow + 1 + 12;
            TestServer.waitFor(() -> list.getAdapter().getItemCount() == rows);
            layOut(list, 600);

            // A 20 000 px smooth scroll goes far past the last row, and 3 s of looper time lets it
            // finish; the count must not change, so reaching the end adds no articles of other
            // categories.
            list.smoothScrollBy(0, 20000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestServer.settle();

            assertEquals(rows, list.getAdapter().getItemCount());
            list.scrollToPosition(rows - 1);
            layOut(list, 600);
            View last = list.findViewHolderForAdapterPosition(rows - 1).itemView;
            // The last row must be Rest 11, the twelfth article of the category.
            assertEquals("Rest 11", ((TextView) last.findViewById(R.id.tv_title_explore)).getText().toString());
        } finally {
            server.add(new DeviceApi());
        }
    }

    @Test
    public void leavingWhileTheSlidesLoadKeepsTheAppRunning() {
        AppTestSupport.register("e24@example.com");
        AppTestSupport.login("e24@example.com");
        AppTestSupport.agreed();
        AtomicBoolean asked = new AtomicBoolean();
        CountDownLatch answer = new CountDownLatch(1);
        // The handler records that the slides were asked for, then holds its answer on the latch
        // for up to 30 s before failing, so the screen can be destroyed while the request is
        // pending.
        TestServer.start().post("api/discover/getRotation", c -> {
            asked.set(true);
            answer.await(30, TimeUnit.SECONDS);
            throw new StubServer.Refused(500, 500, "offline");
        });
        try {
            ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null); // as AppTestSupport.open does
            // Built with a controller rather than AppTestSupport.open, so the test can pause, stop
            // and destroy the screen itself.
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            AppTestSupport.showTab(screen.get(), R.id.discover_menu);
            TestServer.waitFor(asked::get);

            // The screen is destroyed first and only then is the request released to fail, so the
            // failure arrives after the screen is gone; the test passes if nothing throws.
            screen.pause().stop().destroy();
            answer.countDown();
            TestServer.settle();
        } finally {
            // A second countDown does nothing once the latch is at zero, and it frees the handler
            // if the test failed before the release above.
            answer.countDown();
            TestServer.start().add(new DeviceApi());
        }
    }
}
