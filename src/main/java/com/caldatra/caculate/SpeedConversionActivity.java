/*
 * Converts a typed speed between nine units: a keypad builds a decimal string, and two spinners
 * pick the source and target units. Digit, delete and spinner events rerun convert(), which first
 * normalizes the input to metres per second in baseValue and then scales it to the target, leaving
 * formatted text in resultValue. refreshDisplay() then copies inputValue and resultValue to the
 * screen. Units are held as their display names, so the strings in speedNames also serve as the
 * switch keys in convert().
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

public class SpeedConversionActivity extends BaseActivity
        implements View.OnClickListener, Spinner.OnItemSelectedListener {
    public List<Button> keyButtons = new ArrayList<>();
    public ImageButton iv_del;
    public Spinner sp_select1;
    public Spinner sp_select2;
    public TextView tv_value1;
    public TextView tv_unit1;
    public TextView tv_value2;
    public TextView tv_unit2;
    /**
     * Intermediate speed in metres per second, written by the first switch in convert() and read
     * by the second.
     */
    public BigDecimal baseValue;
    /**
     * Parallel to speedUnits: index i of both arrays describes the same unit and is also the
     * spinner position, so onItemSelected can index either array by position. The names are
     * matched literally by the cases in convert(), so renaming one means changing its cases too.
     */
    public static final String[] speedNames = {"米/秒", "千米/小时", "千米/秒", "海里/小时", "英里/小时", "英寸/秒", "英尺/秒", "光速", "马赫"};
    public static final String[] speedUnits = {"m/s", "km/h", "km/s", "kn", "mph", "ips", "fps", "c", "Ma"};
    public String sourceUnit = "米/秒";
    public String targetUnit = "千米/小时";
    /**
     * Raw keypad text, never empty: it starts as "0", and both clear and delete fall back to "0",
     * so the BigDecimal parse in convert() always has digits. It may end in a point, such as
     * "12.", which BigDecimal accepts.
     */
    public String inputValue = "0";
    /**
     * Formatted converted value shown in the second text view; only convert() and the clear key
     * write it.
     */
    public String resultValue = "0";

    // Converts the input to m/s first, then from m/s to the target unit.
    public final void convert() {
        BigDecimal value = new BigDecimal(inputValue);
        // Each source case moves the value into m/s with the unit's factor, using either a divide
        // helper (scale 20, half-up) or a multiply helper. The target switch below applies the
        // opposite helper with the same factor, so the two switches mirror each other per unit.
        switch (sourceUnit) {
            case "米/秒":
                baseValue = value;
                break;
            case "千米/小时":
                baseValue = TextOps.divideDouble(3.6, value, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "千米/秒":
                baseValue = TextOps.divideDouble(0.001, value, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "海里/小时":
                baseValue = TextOps.divideDouble(1.9438444924406046, value, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "英里/小时":
                baseValue = TextOps.multiplyDouble(0.44704, value);
                break;
            case "英寸/秒":
                baseValue = TextOps.multiplyDouble(0.0254, value);
                break;
            case "英尺/秒":
                baseValue = TextOps.multiplyDouble(0.3048, value);
                break;
            case "光速":
                baseValue = TextOps.multiplyInt(299792458, value);
                break;
            case "马赫":
                baseValue = TextOps.multiplyDouble(340.3, value);
                break;
        }
        // Starts at zero, so the result reads 0 if targetUnit matches no case.
        BigDecimal temp = new BigDecimal(0);
        switch (targetUnit) {
            case "米/秒":
                temp = baseValue;
                break;
            case "千米/小时":
                temp = TextOps.multiplyDouble(3.6, baseValue);
                break;
            case "千米/秒":
                temp = TextOps.multiplyDouble(0.001, baseValue);
                break;
            case "海里/小时":
                temp = TextOps.multiplyDouble(1.9438444924406046, baseValue);
                break;
            case "英里/小时":
                temp = TextOps.divideDouble(0.44704, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "英寸/秒":
                temp = TextOps.divideDouble(0.0254, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "英尺/秒":
                temp = TextOps.divideDouble(0.3048, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "光速":
                temp = TextOps.divideInt(299792458, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "马赫":
                temp = TextOps.divideDouble(340.3, baseValue, 20, BigDecimal.ROUND_HALF_UP);
                break;
        }
        // The result goes through a double, so precision is that of a double and very large or
        // small values print in exponent form. A whole number such as 12 prints as "12.0" and the
        // check below trims it to "12", while "12.5" is kept.
        String tempStr = String.valueOf(temp.doubleValue());
        String curStr = tempStr.substring(tempStr.length() - 2);
        if (curStr.equals(".0")) {
            tempStr = tempStr.substring(0, tempStr.length() - 2);
        }
        resultValue = tempStr;
    }

    /**
     * Only writes the two value views; the unit labels are set in onItemSelected.
     */
    public final void refreshDisplay() {
        tv_value1.setText(inputValue);
        tv_value2.setText(resultValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_conversion);
        initStatusBar();
        initTitle();
        initBackButton();

        sp_select1 = findViewById(R.id.sp_select1);
        sp_select2 = findViewById(R.id.sp_select2);
        tv_value1 = findViewById(R.id.value1);
        tv_unit1 = findViewById(R.id.unit1);
        tv_value2 = findViewById(R.id.value2);
        tv_unit2 = findViewById(R.id.unit2);

        Button bt_number_0 = findViewById(R.id.key_0);
        Button bt_number_1 = findViewById(R.id.key_1);
        Button bt_number_2 = findViewById(R.id.key_2);
        Button bt_number_3 = findViewById(R.id.key_3);
        Button bt_number_4 = findViewById(R.id.key_4);
        Button bt_number_5 = findViewById(R.id.key_5);
        Button bt_number_6 = findViewById(R.id.key_6);
        Button bt_number_7 = findViewById(R.id.key_7);
        Button bt_number_8 = findViewById(R.id.key_8);
        Button bt_number_9 = findViewById(R.id.key_9);
        Button bt_key_point = findViewById(R.id.key_point);
        Button bt_key_c = findViewById(R.id.key_c);
        keyButtons.add(bt_number_0);
        keyButtons.add(bt_number_1);
        keyButtons.add(bt_number_2);
        keyButtons.add(bt_number_3);
        keyButtons.add(bt_number_4);
        keyButtons.add(bt_number_5);
        keyButtons.add(bt_number_6);
        keyButtons.add(bt_number_7);
        keyButtons.add(bt_number_8);
        keyButtons.add(bt_number_9);
        keyButtons.add(bt_key_point);
        keyButtons.add(bt_key_c);
        iv_del = findViewById(R.id.key_d);
        // Every keypad key, including clear and the point, shares onClick, which dispatches on
        // view id.
        for (Button temp : keyButtons) {
            temp.setOnClickListener(this);
        }
        iv_del.setOnClickListener(this);

        // Builds one map per unit with keys "name" and "unit", which SimpleAdapter binds to the
        // R.id.name and R.id.spinner_unit views of each row. Both spinners share this adapter and
        // list.
        List<HashMap<String, String >> speedList = new ArrayList<HashMap<String, String >>();
        for (int i = 0; i < speedNames.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", speedNames[i]);
            map.put("unit", speedUnits[i]);
            speedList.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(
                this,
                speedList,
                R.layout.spinner_layout,
                new String[]{"name", "unit"},
                new int[]{R.id.name, R.id.spinner_unit}
        );
        sp_select1.setAdapter(adapter);
        sp_select2.setAdapter(adapter);

        // The default pair is m/s to km/h, matching the initial sourceUnit and targetUnit; the
        // listeners are attached after these selections are set.
        sp_select1.setSelection(0);
        sp_select2.setSelection(1);
        sp_select1.setOnItemSelectedListener(this);
        sp_select2.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Caps input at 20 characters for digit and point keys; clear and delete still work at the
        // limit.
        if (v.getId() != R.id.key_d && v.getId() != R.id.key_c) {
            if (inputValue.length() >= 20) {
                return;
            }
        }
        String key = "";
        // The delete key is an ImageButton, not a TextView, so only the other keys are read for
        // their label, which is the character appended.
        if (v.getId() != R.id.key_d) {
            key = ((TextView)v).getText().toString();
        }
        switch (v.getId()) {
            // Clear resets both values to "0" without calling convert().
            case R.id.key_c:
                resultValue = "0";
                inputValue = "0";
                refreshDisplay();
                break;
            case R.id.key_d:
                // If trimming leaves the input empty, it falls back to "0" so convert() still
                // parses.
                if (inputValue.length() != 0) {
                    inputValue = TextOps.substringRelative(inputValue, -1, 0);
                    if (inputValue.length() == 0) {
                        inputValue = "0";
                    }
                    convert();
                    refreshDisplay();
                }
                break;
            case R.id.key_point:
                // A second point is ignored. The point key redraws without converting, so the
                // result keeps its earlier value until the next digit.
                if (inputValue.indexOf(".") == -1) {
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, ".");
                }
                refreshDisplay();
                break;
            default:
                // A lone "0" is replaced instead of extended, so typing 5 gives "5" rather than
                // "05". "0." does not equal "0", so digits after a point append normally.
                if (inputValue.equals("0")) {
                    inputValue = key;
                } else {
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, key);
                }
                convert();
                refreshDisplay();
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemSelected(AdapterView<?> v, View view, int position, long id) {
        // Hides the unit column inside the spinner's own row view, found by id from the spinner;
        // the chosen unit symbol goes to the label beside the value instead.
        final TextView tv_unit = v.findViewById(R.id.spinner_unit);
        tv_unit.setVisibility(View.GONE);
        // Both spinners share this listener and are told apart by id. Position indexes speedNames
        // and speedUnits because the adapter was built from them in order.
        if (v.getId() == R.id.sp_select1) {
            tv_unit1.setText(speedUnits[position]);
            sourceUnit = speedNames[position];
            convert();
            refreshDisplay();
        } else {
            tv_unit2.setText(speedUnits[position]);
            targetUnit = speedNames[position];
            convert();
            refreshDisplay();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
