/*
 * Reads height in centimetres and weight in kilograms from the launching intent, divides the
 * weight by the square of the height in metres, and shows the rounded value with its category.
 */
package com.caldatra.caculate;

import android.os.Bundle;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Shows the BMI of the height (cm) and weight (kg) that BMICalculateActivity sends, and its
 * category by the Chinese adult ranges.
 */
public class BMIResultActivity extends BaseActivity {

    // The category of a BMI: under 18.5, 18.5 to under 24, 24 to under 28, 28 and over.
    public static String category(double bmi) {
        // Every test is strict, so a value exactly on a boundary takes the higher category: 18.5
        // gives 正常.
        if (bmi < 18.5) {
            return "偏瘦";
        } else if (bmi < 24) {
            return "正常";
        } else if (bmi < 28) {
            return "偏胖";
        }
        return "肥胖";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_result);
        initStatusBar();
        initTitle();
        initBackButton();
        // Divided by 100 to turn centimetres into metres: 170 becomes 1.7.
        double height = getIntent().getDoubleExtra("height", 0) / 100;
        double weight = getIntent().getDoubleExtra("weight", 0);
        // Rounded to one decimal first, so that the category agrees with the value shown.
        BigDecimal bmi = new BigDecimal(weight / (height * height)).setScale(1, BigDecimal.ROUND_HALF_UP);
        ((TextView) findViewById(R.id.tv_bmi)).setText(bmi.toPlainString());
        ((TextView) findViewById(R.id.tv_category)).setText(category(bmi.doubleValue()));
    }
}
