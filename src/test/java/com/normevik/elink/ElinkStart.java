/*
 * Runs the app's whole first-run path under Robolectric as one long test, against the stub server
 * that is started once for the class. The launcher activity is found from the manifest rather than
 * named. Each step then clicks real views: agree in the privacy dialog, fill in and submit the
 * register page, fill in the first-login profile, and visit every bottom-navigation tab. After
 * each screen, show idles the looper, draws the root view into a numbered PNG and prints its
 * texts, so mShot orders the files in the sequence they were taken.
 */
package com.normevik.elink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * The start command (see README): Robolectric is the Android host. This starts the server
 * replacement on this machine, boots the manifest's launcher activity, and goes the way a new
 * user does: privacy dialog (agree), register an account on the login screen's register page,
 * first-login profile, main screen and its tabs. Each screen is saved as a PNG in
 * target/screenshots and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ElinkStart {
    private static final String ACCOUNT = "ada@example.com";
    private static final String PASSWORD = "secret123";
    /**
     * Set once in server() before the test runs; start() only reads its url.
     */
    private static StubServer sServer;
    /**
     * Counter for screenshot names; it is incremented before use, so the splash is saved as 01 and
     * the privacy dialog as 02.
     */
    private int mShot;

    @BeforeClass
    public static void server() {
        sServer = TestServer.start();
    }

    @Test
    public void start() throws Exception {
        System.out.println("server replacement: " + sServer.url());
        AppTestSupport.firstRun();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns the activity that the manifest marks as MAIN/LAUNCHER for this
        // package. Its class is loaded by reflection, so the test follows whatever the manifest
        // declares.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        show("splash", splash.getWindow().getDecorView());

        // Advancing the clock 2 seconds lets the splash's delayed work run, so the privacy dialog
        // is up before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog policy = ShadowDialog.getLatestDialog();
        show("privacy dialog", policy.getWindow().getDecorView());
        policy.findViewById(R.id.tv_confirm).performClick();

        AppCompatActivity login = (AppCompatActivity) AppTestSupport.startNext(splash);
        show("login", login.getWindow().getDecorView());
        // The switch shows the register page as a fragment in frameLayout; idling commits that
        // fragment so that requireView can find its fields.
        login.findViewById(R.id.tv_select_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View register = login.getSupportFragmentManager().findFragmentById(R.id.frameLayout).requireView();
        ((EditText) register.findViewById(R.id.et_reg_name)).setText(ACCOUNT);
        ((EditText) register.findViewById(R.id.et_reg_pwd)).setText(PASSWORD);
        register.findViewById(R.id.iv_clause_all).performClick();
        show("register", login.getWindow().getDecorView());
        register.findViewById(R.id.tv_registered).performClick();
        // Registration is a request to the stub server, so the test waits until the login screen
        // has started its next activity instead of assuming it happens at once.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        System.out.println("registered: " + ACCOUNT + " / " + PASSWORD);

        Activity profile = AppTestSupport.startNext(login);
        show("first-login profile", profile.getWindow().getDecorView());
        profile.findViewById(R.id.ll_first_login_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_content)).setText("Ada");
        name.findViewById(R.id.tv_ok).performClick();
        // The birthday and sex popups are confirmed with their OK buttons, taking whatever values
        // the popups show by default.
        profile.findViewById(R.id.ll_user_info_birthday).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        profile.findViewById(R.id.ll_user_info_sex).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        show("first-login profile, filled in", profile.getWindow().getDecorView());
        profile.findViewById(R.id.tv_first_login_next).performClick();
        TestServer.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);

        Activity main = AppTestSupport.startNext(profile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        // Each menu item is selected in turn and the looper is idled, so the tab's content is laid
        // out before its screenshot.
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
            shadowOf(Looper.getMainLooper()).idle();
            show("main screen, tab " + tabs.getMenu().getItem(i).getTitle(), main.getWindow().getDecorView());
        }
    }

    private void show(String screen, View root) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        // The screenshot.dir system property overrides the default folder, and mkdirs creates it
        // if it is missing.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        // Each run of characters other than letters and digits becomes one dash, so "privacy
        // dialog" as the second shot gives 02-privacy-dialog.png.
        File png = new File(dir, String.format("%02d-%s.png", ++mShot, screen.replaceAll("[^A-Za-z0-9]+", "-")));
        // Math.max(1, ...) keeps the bitmap at least 1x1, because createBitmap rejects a zero
        // width or height, which a view that is not laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen + " (" + png + ")");
        for (String text : AppTestSupport.texts(root)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
