/*
 * Checks how the body fat scale's Me tab and settings use the device maker's customization that
 * the stub server holds for cid 14, vid 1, pid 1. meTab seeds that record, adds a matching scale,
 * opens and connects its screen and switches to the Me tab. It then waits until the phone row
 * appears, which shows the server reply has been applied. The tests tap the support rows, send
 * feedback or tap the firmware row, then check started intents, the clipboard, the stored record,
 * the server's feedback table or the dialog text.
 */
package cn.net.zalvotia.modulecustomize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.ScaleTestApp;
import cn.net.zalvotia.modulebodyfatscale.ScaleTestBase;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestServer;

/**
 * The device maker's customization, as the body fat scale's Me tab shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaleTestApp.class)
public class CustomizeTest extends ScaleTestBase {

    /**
     * The tap counter is a static field that outlives the test, so it is cleared after each one;
     * otherwise taps from one test could add to the five counted in another.
     */
    @After
    public void tapCount() {
        ReflectionHelpers.setStaticField(CustomizeModuleUtil.class, "mClickCountBean", null);
    }

    /**
     * The scale's customization on the server; the Me tab of its screen.
     */
    private BodyFatMainActivity meTab() {
        // Cid 14 with vid 1 and pid 1 is the key the customization below is saved under and the
        // key the kept record is looked up by.
        addScale(14, "C0:11:22:33:44:26");
        JsonObject info = new JsonObject();
        info.addProperty("cid", 14);
        info.addProperty("vid", 1);
        info.addProperty("pid", 1);
        info.addProperty("buyTelPhone", "0123456");
        info.addProperty("buyEmail", "help@example.com");
        info.addProperty("buyLink", "shop.example.com");
        // A JSON object keyed by language; the help row is expected to pass the en entry's address
        // as the url extra.
        info.addProperty("buyFaq", "{\"en\":\"http://127.0.0.1/faq\"}");
        server.store.save("customize", info, "id");
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        screen.findViewById(R.id.bottom_me_tv).performClick();
        FakeAilinkDevice.idle(300);
        // The customization comes from the server after the tab opens, so the phone row is polled
        // until visible.
        TestServer.waitFor(() -> screen.findViewById(R.id.ll_phone_customize).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * The customization comes from the server and is kept; its rows dial the
     * number, copy the e-mail, open the shop and the usage help.
     */
    @Test
    public void supportRowsComeFromTheServer() {
        BodyFatMainActivity screen = meTab();
        // The record reaches the local database only after the reply, hence the wait before
        // reading it back.
        TestServer.waitFor(() -> DBHelper.getInstance().getCustomize().getCustomizeInfo(14, 1, 1) != null);
        CustomizeInfo kept = DBHelper.getInstance().getCustomize().getCustomizeInfo(14, 1, 1);
        assertEquals("0123456", kept.getBuyTelPhone());

        screen.findViewById(R.id.ll_phone_customize).performClick();
        assertEquals("tel:0123456", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.ll_email_customize).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.ll_buy_link_customize).performClick();
        assertEquals("http://shop.example.com", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.ll_using_help_customize).performClick();
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomizeWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://127.0.0.1/faq", help.getStringExtra("url"));
    }

    /**
     * The feedback row's screen sends the text and phone with the scale's ids.
     */
    @Test
    public void feedbackIsSent() {
        BodyFatMainActivity screen = meTab();
        screen.findViewById(R.id.ll_feedback_customize).performClick();
        CustomizeProblemAndSuggestActivity feedback = next(screen, CustomizeProblemAndSuggestActivity.class);
        ((EditText) feedback.findViewById(R.id.et_suggest_data)).setText("The scale shows Err");
        ((EditText) feedback.findViewById(R.id.et_problem_phone)).setText("0987");
        feedback.findViewById(R.id.tv_suggest_ok).performClick();
        TestServer.waitFor(feedback::isFinishing);
        // Found by the typed text, then checked for the typed phone and the scale's cid 14 sent
        // with it.
        JsonObject sent = server.store.find("feedback", r -> r.get("content").getAsString().equals("The scale shows Err"));
        assertEquals("0987", sent.get("phone").getAsString());
        assertEquals(14, sent.get("cid").getAsInt());
    }

    /**
     * Five quick taps on the firmware row of the scale's settings show its module info.
     */
    @Test
    public void quickTapsShowTheModuleInfo() {
        BodyFatMainActivity screen = meTab();
        screen.findViewById(R.id.me_setting_ll).performClick();
        MeActivity settings = next(screen, MeActivity.class);
        // Five taps with no clock movement between them, so they fall within the quick-tap count.
        for (int i = 0; i < 5; i++) {
            settings.findViewById(R.id.ll_me_device_version).performClick();
        }
        HintDataDialogFragment info = shown(settings, HintDataDialogFragment.class);
        String shownText = ((TextView) info.getView().findViewById(R.id.tv_content)).getText().toString();
        // 14 is 0x0E, so the info starts with the cid in hex and in decimal; the text is the
        // assertion message so a failure shows what was displayed.
        assertTrue(shownText, shownText.startsWith("CID：0x0E(14)"));
    }
}
