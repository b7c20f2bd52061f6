/*
 * Checks that AppStart.startModuleActivity either starts the activity of a device type's module,
 * passing the device id and name as extras, or shows the cant_find_module toast when that module
 * is absent. Both paths run on one bare Activity that Robolectric creates without setting up.
 */
package com.normevik.elink.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A device opens its module's screen; a module that is not in the program says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void deviceOpensItsModuleOrTheCannotFindToast() {
        AppTestSupport.agreed();
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).get();

        // Type 19 resolves to the scale module's main activity; 5L and "scale" must arrive as
        // device_id and device_name.
        AppStart.startModuleActivity(screen, 19, 5L, "scale", true);
        Intent module = shadowOf(screen).getNextStartedActivity();
        assertEquals("zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity", module.getComponent().getClassName());
        assertEquals(5L, module.getLongExtra("device_id", 0));
        assertEquals("scale", module.getStringExtra("device_name"));

        // the forehead thermometer's module is not in the tree
        AppStart.startModuleActivity(screen, 2, 6L, "thermometer", false);
        // No intent is started for type 2, only the toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(app.getString(R.string.cant_find_module), ShadowToast.getTextOfLatestToast());
    }
}
