/*
 * Checks the BMI screen through the app's own path. Each test opens it from the home grid, fills
 * the age, height and weight fields key by key, taps calculate and builds BMIResultActivity from
 * the intent that was started. The tests cover the value and category shown, the toasts for
 * missing input and a young age, the sex keys, and the height field's input filter.
 */
package com.caldatra.caculate;

import static com.caldatra.caculate.App.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BmiTest {
    BMICalculateActivity bmi;

    @Before
    public void open() throws Exception {
        // Opened fresh before each test from the grid entry labelled BMI计算器.
        bmi = App.launch("BMI计算器");
    }

    // Types into the field one key at a time, through its input filters.
    void enter(int id, String keys) {
        EditText field = bmi.findViewById(id);
        for (char c : keys.toCharArray()) {
            field.getText().append(c);
        }
    }

    Intent calculate(String age, String height, String weight) {
        enter(R.id.et_age, age);
        enter(R.id.et_height, height);
        enter(R.id.et_weight, weight);
        App.tap(bmi, R.id.btn_calculate);
        // The intent the calculate tap started; the toast tests ignore it.
        return shadowOf(bmi).getNextStartedActivity();
    }

    BMIResultActivity result(String height, String weight) {
        // Age is fixed at 30 so that only height and weight vary.
        return Robolectric.buildActivity(BMIResultActivity.class, calculate("30", height, weight)).setup().get();
    }

    @Test
    public void aValidEntryOpensTheResultWithItsBmiAndCategory() throws Exception {
        BMIResultActivity result = result("170", "65");
        assertEquals("BMI计算结果", text(result, R.id.tv_title));
        // 65 / 1.7² = 22.49…, shown as 22.5, which lies from 18.5 to under 24.
        assertEquals("22.5", text(result, R.id.tv_bmi));
        assertEquals("正常", text(result, R.id.tv_category));
        // A new screen is needed because enter appends, and the first screen's fields are already
        // filled.
        bmi = App.launch("BMI计算器");
        result = result("170", "50");
        // 50 / 2.89 = 17.30…, below 18.5.
        assertEquals("17.3", text(result, R.id.tv_bmi));
        assertEquals("偏瘦", text(result, R.id.tv_category));
        // The other ranges, at their lower bounds.
        assertEquals("正常", BMIResultActivity.category(18.5));
        assertEquals("偏胖", BMIResultActivity.category(24));
        assertEquals("肥胖", BMIResultActivity.category(28));
    }

    @Test
    public void emptyFieldsAndChildrenGetAMessage() {
        calculate("", "170", "65");
        assertEquals("请填写完整的参数", ShadowToast.getTextOfLatestToast());
        calculate("13", "", "");
        // The age message is expected here even though height and weight are also empty.
        assertEquals("14周岁以下暂不提供BMI计算服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSexKeysSwitch() {
        App.tap(bmi, R.id.ll_sex_2);
        assertEquals("性别(女)", text(bmi, R.id.tv_sex));
        // Tapping the chosen sex again keeps it; only the other key switches.
        App.tap(bmi, R.id.ll_sex_2);
        assertEquals("性别(女)", text(bmi, R.id.tv_sex));
        App.tap(bmi, R.id.ll_sex_1);
        assertEquals("性别(男)", text(bmi, R.id.tv_sex));
    }

    @Test
    public void theHeightFilterRefusesALeadingZeroAndAThirdDecimal() {
        enter(R.id.et_height, "0170.255");
        // Of the keys 0170.255, the leading 0 and the final 5, a third decimal, are refused.
        assertEquals("170.25", text(bmi, R.id.et_height));
    }
}
