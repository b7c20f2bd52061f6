/*
 * Shows the scan screen's input dialog on a fully set-up activity and checks that the soft
 * keyboard is visible afterwards.
 */
package com.normevik.elink.utils.scan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scan screen's input dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDialogUtilTest {

    @Test
    public void inputDialogOpensTheKeyboard() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ScanDialogUtil.showInputDialog(screen, "Name", "", "", null);
        // Idling the main looper runs any work the dialog queued before the keyboard state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(screen.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        // Closes the dialog so it does not carry into later tests.
        ScanDialogUtil.dismissAllDialog();
    }
}
