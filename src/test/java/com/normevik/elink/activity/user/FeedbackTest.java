/*
 * Sends feedback with one photo from the Me tab through the stub server. The flow is: Feedback
 * row, "App problems" type, edit screen. A photo is picked by feeding a content Uri back as the
 * picker's result, and Robolectric's content resolver serves four known bytes for that Uri. After
 * Submit, the test reads the stored "feedback" record. It then matches the record's first image
 * URL to an uploaded file and checks that the file's bytes are those four.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.solretro.modulepermission.permission.CheckStoragePermissionUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.function.Predicate;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * Feedback with a photo, from the Me tab; the photo goes to the cloud store and the feedback
 * names it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    @Test
    public void feedbackWithAPhotoIsSent() {
        AppTestSupport.register("d7@example.com");
        AppTestSupport.login("d7@example.com");
        AppTestSupport.agreed();
        // Storage permissions are granted to the application before the flow starts, so the photo
        // step runs with them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CheckStoragePermissionUtils.getPermissions());
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.showTab(main, R.id.me_menu);
        AppTestSupport.tap(main.findViewById(android.R.id.content), "Feedback");
        Activity types = AppTestSupport.startNext(main);
        AppTestSupport.tap(types.findViewById(android.R.id.content), "App problems");
        ProblemAndSuggestEditActivity edit = (ProblemAndSuggestEditActivity) AppTestSupport.startNext(types);

        RecyclerView photos = edit.findViewById(R.id.rv_suggest_img_data);
        photos.measure(0, 0);
        // Manual measure and layout give the photo list view holders. The first row is the cell
        // whose click starts the picker for result.
        photos.layout(0, 0, 1000, 1000);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = {1, 2, 3, 4};
        // The content resolver will return these four bytes when the app opens the picked Uri, so
        // the upload can be compared byte for byte.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        TextView count = edit.findViewById(R.id.tv_suggest_img_hint);
        // The counter reads "1/4" once the one picked photo is taken in.
        TestServer.waitFor(() -> count.getText().toString().equals("1/4"));

        ((EditText) edit.findViewById(R.id.et_suggest_data)).setText("Scale shows no weight");
        AppTestSupport.tap(edit.findViewById(android.R.id.content), "Submit");
        StubServer server = TestServer.start();
        Predicate<JsonObject> mine = r -> r.get("content").getAsString().equals("Scale shows no weight");
        TestServer.waitFor(() -> server.store.find("feedback", mine) != null);
        JsonObject feedback = server.store.find("feedback", mine);
        // Choosing "App problems" must store problemType 1.
        assertEquals(1, feedback.get("problemType").getAsInt());
        // imageUrls holds comma-separated URLs. The first one must end with the key of an uploaded
        // file, and the test waits for that upload before comparing bytes.
        String photoUrl = feedback.get("imageUrls").getAsString().split(",")[0];
        TestServer.waitFor(() -> server.store.files.keySet().stream().anyMatch(photoUrl::endsWith));
        String key = server.store.files.keySet().stream().filter(photoUrl::endsWith).findFirst().get();
        assertArrayEquals(bytes, server.store.files.get(key));
    }
}
