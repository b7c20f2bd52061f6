/*
 * Checks the camera permission helper's three paths under Robolectric. A permission already
 * granted succeeds without a request, and a denied request reports failure. When a rationale is
 * due, a tips dialog comes first: its negative button refuses and its positive button leads to the
 * system request. The listener appends each outcome to results, so a test can assert both how many
 * callbacks ran and their order.
 */
package com.solretro.modulepermission.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solretro.modulepermission.ui.PermissionDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckPermissionUtilsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private AppCompatActivity activity;
    /**
     * Shared by the listener and the assertions; JUnit builds the class anew for each test, so
     * every test starts with it empty.
     */
    private final List<String> results = new ArrayList<>();
    private final OnPermissionListener listener = new OnPermissionListener() {
        @Override
        public void onPermissionsSuccess(String[] permissions) {
            results.add("ok");
        }

        @Override
        public void onPermissionsFailure() {
            results.add("refused");
        }
    };

    @Before
    public void setUp() {
        // Built through create, start and resume before each test.
        activity = Robolectric.setupActivity(ThemedActivity.class);
    }

    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the AppCompat dialogs shown later have an
            // AppCompat theme to inflate with.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    private void answer(int grant) {
        // Replies to the most recent request with a single result, so it fits only
        // single-permission requests such as the camera one.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant});
    }

    @Test
    public void grantedAlreadySucceedsWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        new CheckCameraPermissionUtils(activity).checkPermissions(listener);
        assertEquals(List.of("ok"), results);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deniedRequestRefuses() {
        new CheckCameraPermissionUtils(activity).checkPermissions(listener);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("refused"), results);
    }

    private AlertDialog tipsDialog() {
        // Idling the main looper lets the dialog fragment's pending transaction run before it is
        // looked up by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionDialogFragment dialog = (PermissionDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PermissionDialogFragment.class.getName());
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void rationaleShowsTipsFirst() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        new CheckCameraPermissionUtils(activity).checkPermissions(listener);
        AlertDialog tips = tipsDialog();
        // No system request yet: the tips dialog comes before it.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(activity.getString(com.solretro.modulepermission.R.string.permission_tips_camera),
                ((android.widget.TextView) tips.findViewById(android.R.id.message)).getText().toString());
        // Negative closes the tips and reports refused.
        tips.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A second check shows the tips again; this time positive goes on to the request, which is
        // granted here.
        new CheckCameraPermissionUtils(activity).checkPermissions(listener);
        tipsDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("refused", "ok"), results);
    }
}
