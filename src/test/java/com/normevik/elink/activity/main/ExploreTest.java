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
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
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
        AppTestSupport.register("d4@example.com");
        AppTestSupport.login("d4@example.com");
        AppTestSupport.agreed();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.showTab(main, R.id.discover_menu);
        RecyclerView list = main.findViewById(R.id.discover_rv);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        View row = list.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("Sleep well", ((TextView) row.findViewById(R.id.tv_title_explore)).getText().toString());
        row.performClick();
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
        AppTestSupport.register("d5@example.com");
        AppTestSupport.login("d5@example.com");
        AppTestSupport.agreed();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.showTab(main, R.id.discover_menu);
        RecyclerView list = main.findViewById(R.id.discover_rv);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 12);
        int rows = list.getAdapter().getItemCount();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 600);

        SwipeRefreshLayout pull = main.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() < rows);
        list.scrollBy(0, 5000);

        TestServer.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void pullToRefreshWhileTheSlidesFailStopsTheSpinner() {
        JsonObject article = new JsonObject();
        article.addProperty("title", "Stretch");
        TestServer.start().store.save("discover", article, "id");
        AppTestSupport.register("e22@example.com");
        AppTestSupport.login("e22@example.com");
        AppTestSupport.agreed();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.showTab(main, R.id.discover_menu);
        RecyclerView list = main.findViewById(R.id.discover_rv);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);

        TestServer.start().post("api/discover/getRotation", c -> {
            throw new StubServer.Refused(500, 500, "offline");
        });
        try {
            SwipeRefreshLayout pull = main.findViewById(R.id.swipeRefreshLayout);
            pull.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            TestServer.settle();

            assertFalse(pull.isRefreshing());
        } finally {
            TestServer.start().add(new DeviceApi());
        }
    }

    @Test
    public void leavingWhileTheSlidesLoadKeepsTheAppRunning() {
        AppTestSupport.register("e24@example.com");
        AppTestSupport.login("e24@example.com");
        AppTestSupport.agreed();
        AtomicBoolean asked = new AtomicBoolean();
        CountDownLatch answer = new CountDownLatch(1);
        TestServer.start().post("api/discover/getRotation", c -> {
            asked.set(true);
            answer.await(30, TimeUnit.SECONDS);
            throw new StubServer.Refused(500, 500, "offline");
        });
        try {
            ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null); // as AppTestSupport.open does
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            AppTestSupport.showTab(screen.get(), R.id.discover_menu);
            TestServer.waitFor(asked::get);

            screen.pause().stop().destroy();
            answer.countDown();
            TestServer.settle();
        } finally {
            answer.countDown();
            TestServer.start().add(new DeviceApi());
        }
    }
}
