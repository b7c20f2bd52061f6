/*
 * Unit checks of the brushing score and of the clamping of manual gear steps. They also check how
 * ToothBrushBleData reads brush frames, with its callback replaced by a proxy that records each
 * call as text.
 */
package zalvotia.net.modulebletoothbrush.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;

/** The brushing score, the manual gear's steps and the brush's frames as the module reads them. */
public class ToothBrushRulesTest {

    @Test
    public void scoresTimeAndBalance() {
        assertEquals(100, GradeUtil.getGrade(0, 120, 120, 60, 60));
        assertEquals(100, GradeUtil.getGrade(0, 120, 150, 75, 75));    // longer than set: no extra
        assertEquals(65, GradeUtil.getGrade(0, 120, 60, 30, 30));      // half the time: 35 + 30
        // A 120/0 split costs 30 points against the balanced 60/60, and the 90/30 split on the
        // next line costs 15.
        assertEquals(70, GradeUtil.getGrade(0, 120, 120, 120, 0));     // one side only
        assertEquals(85, GradeUtil.getGrade(0, null, 120, 90, 30));    // no set time: 120 s
        // No brushing time at all gives 0, whatever the set time.
        assertEquals(0, GradeUtil.getGrade(0, 120, null, null, null));
    }

    @Test
    public void manualStepsAreClampedBothWays() {
        assertEquals(200, ModeUtil.getHzModel(0));
        // Step 25 gives the same 300 as step 10, so steps above 10 are held at the top; step 0
        // gives 200.
        assertEquals(300, ModeUtil.getHzModel(10));
        assertEquals(300, ModeUtil.getHzModel(25));
        assertEquals(65, ModeUtil.getDutyValue(5));
        assertEquals(4, ModeUtil.getHzStep(243));
        // Raw duty 10 gives step 0, the lowest, while the value of step 10 maps back to 10.
        assertEquals(0, ModeUtil.getDutyStep(10));
        assertEquals(10, ModeUtil.getDutyStep(ModeUtil.getDutyValue(10)));
    }

    /**
     * Filled by the proxy: one string per callback, the method name followed by each argument.
     */
    private final List<String> calls = new ArrayList<>();

    private ToothBrushBleData brush() {
        // init(null) and then getInstance give the parser under test; clear() at the end removes
        // the instance again.
        ToothBrushBleData.init(null);
        ToothBrushBleData data = ToothBrushBleData.getInstance();
        // A dynamic proxy stands in for the callback interface, so every callback is recorded
        // without a written implementation.
        data.setToothBrushCallback((ToothBrushBleData.ToothBrushCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ToothBrushBleData.ToothBrushCallback.class}, (p, m, args) -> {
                    StringBuilder b = new StringBuilder(m.getName());
                    for (Object a : args) b.append(' ').append(a);
                    calls.add(b.toString());
                    return null;
                }));
        return data;
    }

    private static byte[] frame(int... values) {
        byte[] p = new byte[values.length];
        for (int i = 0; i < p.length; i++) p[i] = (byte) values[i];
        return p;
    }

    @Test
    public void readsTheBrushFrames() {
        ToothBrushBleData data = brush();
        data.onNotifyData(frame(0x08, 2, 1, 2, 1, 255), 45);
        data.onNotifyData(frame(0x08, 4, 1, 2), 45);                  // count beyond the frame: dropped
        // 0x655F0000 s is 1,700,724,736 s, reported in ms as 1700724736000, followed by 100, 60
        // and 40 from two-byte values and the last two bytes as they are.
        data.onNotifyData(frame(0x19, 0x65, 0x5F, 0x00, 0x00, 0, 100, 0, 60, 0, 40, 2, 70), 45);
        // 0x01 0x2C read big-endian gives a duration of 300; 255 and 2 follow it into the
        // callback.
        data.onNotifyData(frame(0x0A, 0x01, 0x2C, 255, 2), 45);
        data.onNotifyData(frame(0x06, 1, 50), 18);                    // another cid: not this brush
        // Three calls for five frames: the short 0x08 frame and the cid 18 frame call nothing.
        assertEquals(List.of("onGetSupportGears [1, 2] [255]",
                "onMcuSendOfflineHistory 1700724736000 100 60 40 2 70",
                "onGetDefaultGearAndDuration 300 255 2"), calls);
        data.clear();
        assertNull(ToothBrushBleData.getInstance());
    }
}
