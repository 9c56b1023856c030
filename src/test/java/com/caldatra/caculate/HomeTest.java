/*
 * Checks the home grid and how it opens tools: the grid's items, tapping an entry, opening each
 * tool by name, and the back button. The back-button test also checks SensorApp's list of open
 * activities. NAMES and ICONS run in grid order, so index i in one matches index i in the other.
 */
package com.caldatra.caculate;

import static com.caldatra.caculate.App.entry;
import static com.caldatra.caculate.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HomeTest {
    static final List<String> NAMES = Arrays.asList("简易计算器", "长度转换工具", "面积转换工具", "体积转换工具", "速度转换工具",
            "时间转换工具", "重量转换工具", "汇率转换工具", "温度转换工具", "进制转换工具", "亲戚称呼转换", "大写金额转换", "BMI计算器");
    static final List<String> ICONS = Arrays.asList("ic_calculator", "ic_length", "ic_area", "ic_volume", "ic_speed",
            "ic_time", "ic_weight", "ic_exchange_rate", "ic_temperature", "ic_decimal", "ic_relatives", "ic_money", "ic_bmi");

    @Test
    public void gridShowsTheToolsInOrderWithIconsAndOneRedDot() throws Exception {
        MainActivity home = App.home();
        assertEquals("万能计算器", text(home, R.id.tv_title));
        assertEquals(13, home.recyclerView.getChildCount());
        for (int i = 0; i < NAMES.size(); i++) {
            View item = home.recyclerView.getChildAt(i);
            assertEquals(NAMES.get(i), text(item, R.id.tv_sensor_user_name));
            assertNotNull(((ImageView) item.findViewById(R.id.ci_sensor_user_images)).getDrawable());
            // The icon is checked twice: the ImageView must hold a drawable, and the item's
            // resourceId must name the expected drawable entry.
            assertEquals(ICONS.get(i), home.getResources().getResourceEntryName(home.sensorList.get(i).resourceId));
            boolean dot = item.findViewById(R.id.detail_reddot).getVisibility() == View.VISIBLE;
            // Only index 7, the exchange-rate tool, shows the red dot. The tool's name serves as
            // the failure message.
            assertEquals(NAMES.get(i), i == 7, dot);
        }
    }

    @Test
    public void anEntryStartsTheActivityItsActionNames() throws Exception {
        Intent intent = App.tapEntry("长度转换工具");
        assertEquals("LengthConversionActivity", intent.getAction());
        // The action is resolved through the package manager, so the manifest must map that action
        // name to the activity class.
        assertEquals(LengthConversionActivity.class.getName(),
                App.home().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void everyToolOpensFromItsEntry() throws Exception {
        for (String name : NAMES) {
            assertEquals(name, App.launch(name).getTitle().toString());
        }
    }

    @Test
    public void aToolHasItsTitleAndBackReturnsToTheGrid() throws Exception {
        ActivityController<BaseActivity> tool = App.open("速度转换工具");
        assertEquals("速度转换工具", text(tool.get(), R.id.tv_title));
        // An open tool is in SensorApp.instance.list. Tapping back only finishes it; it leaves the
        // list only once the controller destroys it.
        assertTrue(SensorApp.instance.list.contains(tool.get()));
        App.tap(tool.get(), R.id.iv_back);
        assertTrue(tool.get().isFinishing());
        tool.pause().stop().destroy();
        assertFalse(SensorApp.instance.list.contains(tool.get()));
    }
}
