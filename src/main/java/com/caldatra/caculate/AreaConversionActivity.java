/*
 * Converts an area typed on an on-screen keypad from the unit picked in one spinner to the unit
 * picked in another. Key presses and spinner changes update inputValue, fromUnit or toUnit, then
 * call convert and updateDisplay. convert works in two steps: it scales the input into square
 * metres in baseValue, then maps toUnit to its position in unitNames and scales out of square
 * metres by that position. The spinner rows, the unit labels and both switches depend on the order
 * and exact text of unitNames and unitSymbols.
 */
package com.caldatra.caculate;

import app.calc.util.TextOps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaConversionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Parallel arrays: entry i of each describes the same unit, and spinner position i picks both.
     * Each name must match a case label in convert exactly. Its index must also equal the number
     * the second switch assigns to it.
     */
    public static final String[] unitNames = {"平方千米", "平方米", "平方分米", "平方厘米", "平方毫米", "平方微米", "公顷", "公亩", "英亩",  "平方英里", "平方码", "平方英尺", "平方英寸", "平方竿", "顷", "亩", "平方尺", "平方寸", "平方公里"};
    public static final String[] unitSymbols = {"km²", "m²", "dm²", "cm²", "mm²", "μm²", "ha", "a", "ac",  "mile²", "yd²", "ft²", "in²", "rd²", "qing", "mu", "chi²", "cun²", "gongli²"};
    public ImageButton iv_del;
    public List<Button> numberButtons = new ArrayList<>();
    public Spinner sp_select1;
    public Spinner sp_select2;
    public TextView tv_value1;
    public TextView tv_value2;
    public TextView tv_unit1;
    public TextView tv_unit2;
    /**
     * The defaults equal unitNames[0] and unitNames[1], the entries onCreate selects in the two
     * spinners.
     */
    public String fromUnit = "平方千米";
    public String toUnit = "平方米";

    /**
     * "0" stands for an empty entry: digit keys replace it instead of appending to it.
     */
    public String inputValue = "0";
    public String resultValue = "0";
    // input value expressed in square metres
    public BigDecimal baseValue;

    /**
     * Rewrites baseValue and resultValue from inputValue, fromUnit and toUnit. Callers follow it
     * with updateDisplay to show the result.
     */
    public final void convert() {
        BigDecimal result;
        int i = 0;
        // A trailing point such as "12." is accepted by BigDecimal and reads as 12.
        BigDecimal value = new BigDecimal(inputValue);
        // first convert the input to square metres
        switch (fromUnit) {
            // No default case: in this class fromUnit is set only from unitNames, so a case
            // matches. Without a match, baseValue would keep the value from the previous call.
            case "平方千米":
                this.baseValue = TextOps.multiplyString("1.0E6", value);
                break;
            case "平方米":
                this.baseValue = value;
                break;
            case "平方分米":
                this.baseValue = TextOps.divideString("1.0E2", value, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "平方厘米":
                this.baseValue = TextOps.divideString("1.0E4", value, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "平方毫米":
                this.baseValue = TextOps.divideString("1.0E6", value, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "平方微米":
                this.baseValue = TextOps.divideString("1.0E12", value, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "公顷":
                this.baseValue = TextOps.multiplyString("1.0E4", value);
                break;
            case "公亩":
                this.baseValue = TextOps.multiplyString("1.0E2", value);
                break;
            case "英亩":
                // Cases 8 to 13 of the reverse switch divide by these same constants, so each
                // imperial unit uses one factor in both directions.
                this.baseValue = TextOps.multiplyDouble(4046.856, value);
                break;

            case "平方英里":
                this.baseValue = TextOps.multiplyDouble(2589988.110336, value);
                break;
            case "平方码":
                this.baseValue = TextOps.multiplyDouble(0.83612736, value);
                break;
            case "平方英尺":
                this.baseValue = TextOps.multiplyDouble(0.09290304, value);
                break;
            case "平方英寸":
                this.baseValue = TextOps.multiplyDouble(0.00064516, value);
                break;
            case "平方竿":
                this.baseValue = TextOps.multiplyDouble(25.29285264, value);
                break;
            case "顷":
                // The factor is 1 / 0.000015, computed in BigDecimal to 50 places rounded down,
                // then passed through doubleValue, so it keeps only double precision. new
                // BigDecimal(0.000015) takes the exact binary value of the double. Example: 1 顷
                // gives about 66666.67 m², and case 14 multiplies by 0.000015 to get back to about
                // 1.
                this.baseValue = value.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(0.000015), 50, BigDecimal.ROUND_DOWN).doubleValue()));
                break;
            case "亩":
                // Same pattern with 0.0015: 1 亩 gives about 666.67 m², and case 15 multiplies by
                // 0.0015 to go back.
                this.baseValue = value.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(0.0015), 50, BigDecimal.ROUND_DOWN).doubleValue()));
                break;
            case "平方尺":
                // 1 平方尺 gives 1 / 9 ≈ 0.1111 m², which case 16 reverses by multiplying by 9. 平方寸
                // works the same way with 900 and case 17.
                this.baseValue = value.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(9), 50, BigDecimal.ROUND_DOWN).doubleValue()));
                break;
            case "平方寸":
                this.baseValue = value.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(900), 50, BigDecimal.ROUND_DOWN).doubleValue()));
                break;
            case "平方公里":
                // Same factor as the 平方千米 case, and index 18 mirrors index 0, so both names
                // convert identically.
                this.baseValue = TextOps.multiplyString("1.0E6", value);
                break;
        }
        // index of the target unit in unitNames
        switch (toUnit) {
            case "平方千米":
                i = 0;
                break;
            case "平方米":
                i = 1;
                break;
            case "平方分米":
                i = 2;
                break;
            case "平方厘米":
                i = 3;
                break;
            case "平方毫米":
                i = 4;
                break;
            case "平方微米":
                i = 5;
                break;

            case "公顷":
                i = 6;
                break;
            case "公亩":
                i = 7;
                break;
            case "英亩":
                i = 8;
                break;

            case "平方英里":
                i = 9;
                break;
            case "平方码":
                i = 10;
                break;
            case "平方英尺":
                i = 11;
                break;
            case "平方英寸":
                i = 12;
                break;

            case "平方竿":
                i = 13;
                break;
            case "顷":
                i = 14;
                break;
            case "亩":
                i = 15;
                break;
            case "平方尺":
                i = 16;
                break;
            case "平方寸":
                i = 17;
                break;

            case "平方公里":
                i = 18;
                break;
            // A name outside these labels gives -1, which the next switch turns into a result of
            // 0.
            default:
                i = -1;
                break;
        }
        // then convert square metres to the target unit
        switch (i) {
            case 0:
                result = TextOps.divideString("1.0E6", baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case 1:
                result = baseValue;
                break;
            case 2:
                result = TextOps.multiplyString("1.0E2", baseValue);
                break;
            case 3:
                result = TextOps.multiplyString("1.0E4", baseValue);
                break;
            case 4:
                result = TextOps.multiplyString("1.0E6", baseValue);
                break;
            case 5:
                result = TextOps.multiplyString("1.0E12", baseValue);
                break;
            case 6:
                result = TextOps.divideString("1.0E4", baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case 7:
                result = TextOps.divideString("1.0E2", baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case 8:
                result = TextOps.divideDouble(4046.856, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case 9:
                result = TextOps.divideDouble(2589988.110336, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case 10:
                result = TextOps.divideDouble(0.83612736, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case 11:
                result = TextOps.divideDouble(0.09290304, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case 12:
                result = TextOps.divideDouble(0.00064516, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case 13:
                result = TextOps.divideDouble(25.29285264, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case 14:
                result = TextOps.multiplyDouble(0.000015, baseValue);
                break;
            case 15:
                result = TextOps.multiplyDouble(0.0015, baseValue);
                break;
            case 16:
                result = TextOps.multiplyInt(9, baseValue);
                break;
            case 17:
                result = TextOps.multiplyInt(900, baseValue);
                break;

            case 18:
                result = TextOps.divideString("1.0E6", baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;

            default:
                result = new BigDecimal(0);
                break;
        }
        // Double.toString uses scientific notation outside 10^-3 to 10^7, so the result can read
        // "5.0E-4" or "1.0E7", which keep their form. A plain 2 becomes "2.0", and the next line
        // trims it to "2". The string is at least three characters long, so the two-character
        // substring stays in range.
        String resultStr = String.valueOf(result.doubleValue());
        // drop a trailing ".0"
        resultValue = resultStr.substring(resultStr.length() - 2).equals(".0") ? resultStr.substring(0, resultStr.length() - 2) : resultStr;
    }
    public final void updateDisplay() {
        tv_value1.setText(inputValue);
        tv_value2.setText(resultValue);
    }
    @Override
    public void onClick(View view) {
        // Once the input reaches 20 characters, only delete and clear are handled; any other key
        // is dropped before anything changes.
        if (view.getId() != R.id.iv_del && view.getId() != R.id.btn_clear && inputValue.length() >= 20) {
            return;
        }
        String key = "";
        // iv_del is an ImageButton, not a TextView, so its text is never read. Every other
        // registered view is a Button whose label is the key value.
        if (view.getId() != R.id.iv_del) {
            key = ((TextView) view).getText().toString();
        }
        switch (view.getId()) {
            case R.id.btn_point:
                // Appends a point only when there is none, so "3" becomes "3." and a second press
                // changes nothing. resultValue is left as it was.
                if (inputValue.indexOf(".") == -1) {
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, ".");
                }
                updateDisplay();
                return;
            // Resets both strings directly without calling convert; 0 in any unit converts to 0.
            case R.id.btn_clear:
                inputValue = "0";
                resultValue = "0";
                updateDisplay();
                return;
            case R.id.iv_del:
                if (inputValue.length() != 0) {
                    inputValue = TextOps.substringRelative(inputValue, -1, 0);
                    // If the removal leaves nothing, the input falls back to "0" so convert still
                    // has a number to parse.
                    if (inputValue.length() == 0) {
                        inputValue = "0";
                    }
                    convert();
                    updateDisplay();
                }
                return;
            default:
                // Replacing the "0" placeholder avoids a leading zero: "0" then 5 gives "5", while
                // "0." then 5 appends to make "0.5".
                if (inputValue.equals("0")) {
                    inputValue = key;
                } else {
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, key);
                }
                convert();
                updateDisplay();
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_conversion);
        initStatusBar();
        initTitle();
        initBackButton();
        sp_select1 = findViewById(R.id.sp_select1);
        sp_select2 = findViewById(R.id.sp_select2);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_unit1 = findViewById(R.id.tv_unit1);
        tv_value2 = findViewById(R.id.tv_value2);
        tv_unit2 = findViewById(R.id.tv_unit2);
        // btn_point and btn_clear share numberButtons with the digits, so every key goes through
        // onClick. iv_del is an ImageButton and is registered separately.
        this.numberButtons.add(findViewById(R.id.btn_0));
        this.numberButtons.add(findViewById(R.id.btn_1));
        this.numberButtons.add(findViewById(R.id.btn_2));
        this.numberButtons.add(findViewById(R.id.btn_3));
        this.numberButtons.add(findViewById(R.id.btn_4));
        this.numberButtons.add(findViewById(R.id.btn_5));
        this.numberButtons.add(findViewById(R.id.btn_6));
        this.numberButtons.add(findViewById(R.id.btn_7));
        this.numberButtons.add(findViewById(R.id.btn_8));
        this.numberButtons.add(findViewById(R.id.btn_9));
        this.numberButtons.add(findViewById(R.id.btn_point));
        this.numberButtons.add(findViewById(R.id.btn_clear));
        this.iv_del = findViewById(R.id.iv_del);
        for (Button button : this.numberButtons) {
            button.setOnClickListener(this);
        }
        this.iv_del.setOnClickListener(this);
        // Builds one row per unit in unitNames order, so a spinner position equals the array index
        // that onItemSelected uses.
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < unitNames.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", unitNames[i]);
            map.put("unit", unitSymbols[i]);
            data.add(map);
        }
        // Both spinners share this adapter. The key array and the view id array pair by position:
        // name goes to tv_item_name and unit to tv_item_unit.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.area_spinner_item, new String[]{"name", "unit"}, new int[]{R.id.tv_item_name, R.id.tv_item_unit});
        this.sp_select1.setAdapter(simpleAdapter);
        this.sp_select2.setAdapter(simpleAdapter);
        this.sp_select1.setSelection(0);
        this.sp_select2.setSelection(1);
        this.sp_select1.setOnItemSelectedListener(this);
        this.sp_select2.setOnItemSelectedListener(this);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Hides the symbol view inside the spinner itself; the symbol is shown in tv_unit1 or
        // tv_unit2 instead.
        adapterView.findViewById(R.id.tv_item_unit).setVisibility(View.GONE);
        // Both spinners share this listener. Any spinner other than sp_select1 is treated as the
        // target unit.
        if (adapterView.getId() == R.id.sp_select1) {
            this.tv_unit1.setText(unitSymbols[i]);
            this.fromUnit = unitNames[i];
            convert();
            updateDisplay();
            return;
        }
        this.tv_unit2.setText(unitSymbols[i]);
        this.toUnit = unitNames[i];
        convert();
        updateDisplay();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
