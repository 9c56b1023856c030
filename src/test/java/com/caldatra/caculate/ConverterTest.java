/*
 * Checks every unit converter end to end through the App helpers. It reads the typed value back
 * from tv_value1 and the result from the second value view. The speed screen keeps its result in
 * R.id.value2 and the others in tv_value2, so assertConverts picks the id by activity type.
 */
package com.caldatra.caculate;

import static com.caldatra.caculate.App.choose;
import static com.caldatra.caculate.App.press;
import static com.caldatra.caculate.App.text;
import static com.caldatra.caculate.App.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    // Opens the tool, chooses the two units (null keeps the default) and types the value.
    static Activity convert(String tool, String from, String to, String keys) throws Exception {
        Activity a = App.launch(tool);
        if (from != null) {
            choose(a, R.id.sp_select1, from);
        }
        if (to != null) {
            choose(a, R.id.sp_select2, to);
        }
        type(a, keys);
        return a;
    }

    static void assertConverts(String expected, Activity a) {
        int value2 = a instanceof SpeedConversionActivity ? R.id.value2 : R.id.tv_value2;
        assertEquals(expected, text(a, value2));
    }

    @Test
    public void eachConverterConvertsThroughItsKeysAndSpinners() throws Exception {
        // The expected values pin down each tool's default pair of units. For example, 2 in the
        // default time pair gives 120, and 100 in the default temperature pair gives 212.
        assertConverts("1000", convert("长度转换工具", null, null, "1"));
        assertConverts("10000", convert("面积转换工具", "公顷", null, "1"));
        assertConverts("1000", convert("体积转换工具", null, null, "1"));
        assertConverts("10", convert("速度转换工具", "千米/小时", "米/秒", "36"));
        assertConverts("120", convert("时间转换工具", null, null, "2"));
        assertConverts("1", convert("重量转换工具", "斤", "千克", "2"));
        assertConverts("212", convert("温度转换工具", null, null, "100"));
    }

    @Test
    public void offsetsFactorsAndSmallUnitsConvertExactly() throws Exception {
        // 300 K minus 273.15 gives 26.85, with no trailing floating-point digits in the text.
        assertConverts("26.85", convert("温度转换工具", "开尔文", "摄氏度", "300"));
        assertConverts("1", convert("时间转换工具", "皮秒", "皮秒", "1"));
        // One picosecond is so small a number of years that the result prints in Double's exponent
        // notation.
        assertConverts("3.1709791983764586E-20", convert("时间转换工具", "皮秒", "年", "1"));
        assertConverts("1233.48183754752", convert("体积转换工具", "亩英尺", "立方米", "1"));
    }

    @Test
    public void theKeypadReplacesALoneZeroTakesOnePointDeletesClearsAndStopsAtTwenty() throws Exception {
        // The leading 0 is replaced by 5 and the second point is ignored, so 05..5 shows 5.5. The
        // default weight pair turns that into 5500.
        Activity a = convert("重量转换工具", null, null, "05..5");
        assertEquals("5.5", text(a, R.id.tv_value1));
        assertConverts("5500", a);
        App.tap(a, R.id.iv_del);
        App.tap(a, R.id.iv_del);
        App.tap(a, R.id.iv_del);
        // Three deletes empty 5.5, and the view falls back to 0 rather than going blank.
        assertEquals("0", text(a, R.id.tv_value1));
        type(a, "12345678901234567890123");
        assertEquals("12345678901234567890", text(a, R.id.tv_value1));
        press(a, "C");
        assertEquals("0", text(a, R.id.tv_value1));
        assertConverts("0", a);
    }

    @Test
    public void temperatureStartsAt32FahrenheitAndTheSignKeyFlips() throws Exception {
        Activity a = App.launch("温度转换工具");
        // 0 shows 32, and -5 gives 23 (-5 × 1.8 + 32), which matches a Celsius-to-Fahrenheit
        // default pair.
        assertConverts("32", a);
        type(a, "5±");
        assertEquals("-5", text(a, R.id.tv_value1));
        assertConverts("23", a);
        press(a, "±");
        assertEquals("5", text(a, R.id.tv_value1));
        press(a, "±");
        // The value is -5 again before del; after del the view shows 0 and the result is back to
        // 32.
        App.tap(a, R.id.del);
        assertEquals("0", text(a, R.id.tv_value1));
        assertConverts("32", a);
    }
}
