/*
 * Collects sex, age, height and weight, checks them, and opens BMIResultActivity with height and
 * weight in the intent extras. Tapping the unselected sex panel swaps the tints, icons and label
 * and flips isFemale. Height and weight run every edit through InputPatternFilter, which holds
 * them to decimalPattern. Age is read as typed and checked only on calculate.
 */
package com.caldatra.caculate;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class BMICalculateActivity extends BaseActivity implements View.OnClickListener {
    public ImageView iv_sex_1;
    public ImageView iv_sex_2;
    public LinearLayout ll_sex_1;
    public LinearLayout ll_sex_2;
    public EditText et_height;
    public EditText et_weight;
    public EditText et_age;
    public Button btn_calculate;
    /**
     * false means male. Each sex handler checks it, so tapping the panel that is already selected
     * does nothing.
     */
    public boolean isFemale = false;
    public TextView tv_sex;
    // up to three digits, optionally followed by up to two decimals
    public String decimalPattern = "[1-9][0-9]{0,2}(\\.[0-9]{0,2}){0,1}";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_calculate:
                String age = this.et_age.getText().toString();
                String height = this.et_height.getText().toString();
                String weight = this.et_weight.getText().toString();
                // Empty fields stop here, so the parses below never see an empty string.
                if (age.equals("") || height.equals("") || weight.equals("")) {
                    Toast.makeText(this, "请填写完整的参数", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Integer.parseInt(age) < 14) {
                    Toast.makeText(this, "14周岁以下暂不提供BMI计算服务", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, BMIResultActivity.class);
                    // Only height and weight go into the bundle; age and isFemale are not passed.
                    bundle.putDouble("height", Double.parseDouble(height));
                    bundle.putDouble("weight", Double.parseDouble(weight));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
            case R.id.ll_sex_1:
                if (this.isFemale) {
                    this.tv_sex.setText("性别(男)");
                    this.ll_sex_1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFD9EBFF")));
                    this.iv_sex_1.setImageResource(R.mipmap.ic_male);
                    this.ll_sex_2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFF5F5F5")));
                    this.iv_sex_2.setImageResource(R.mipmap.ic_female_gray);
                    this.isFemale = false;
                    return;
                }
                return;
            case R.id.ll_sex_2:
                if (!this.isFemale) {
                    this.tv_sex.setText("性别(女)");
                    this.ll_sex_1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFF5F5F5")));
                    this.iv_sex_1.setImageResource(R.mipmap.ic_male_gray);
                    this.ll_sex_2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFEE0E0")));
                    this.iv_sex_2.setImageResource(R.mipmap.ic_female);
                    this.isFemale = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_calulate);
        initStatusBar();
        initTitle();
        initBackButton();
        this.iv_sex_1 = findViewById(R.id.imv_sex_1);
        this.iv_sex_2 = findViewById(R.id.imv_sex_2);
        this.ll_sex_1 = findViewById(R.id.ll_sex_1);
        this.ll_sex_2 = findViewById(R.id.ll_sex_2);
        this.tv_sex = findViewById(R.id.tv_sex);
        this.et_age = findViewById(R.id.et_age);
        this.et_height = findViewById(R.id.et_height);
        this.et_weight = findViewById(R.id.et_weight);
        this.btn_calculate = findViewById(R.id.btn_calculate);
        this.ll_sex_1.setOnClickListener(this);
        this.ll_sex_2.setOnClickListener(this);
        this.btn_calculate.setOnClickListener(this);
        // Each field gets its own filter instance; the age field has no filter.
        this.et_height.setFilters(new InputPatternFilter[]{new InputPatternFilter()});
        this.et_weight.setFilters(new InputPatternFilter[]{new InputPatternFilter()});
    }

    // rejects edits that would not match decimalPattern
    private class InputPatternFilter implements InputFilter {
        private InputPatternFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Tests dest + source against decimalPattern, that is, the text as if the new
            // characters were typed at the end. Returning "" drops the edit and returning source
            // keeps it. Example: "72.5" plus "3" gives "72.53", which is kept; adding "1" gives
            // "72.531", which is dropped.
            return !(dest.toString() + source).matches(BMICalculateActivity.this.decimalPattern) ? "" : source;
        }
    }
}
