/*
 * Converts a temperature typed on an on-screen keypad between the five units in temperatureNames,
 * showing the input and the result side by side. Two spinners pick the source and target units,
 * and onItemSelected stores their names in fromUnit and toUnit. Key presses in onClick edit
 * inputValue as a string. After each change, convert turns inputValue into baseValue in the unit
 * paired with °C and then into resultValue in the target unit. refreshDisplay then copies both
 * strings to the two text views, so convert must run first for the shown result to match the
 * current input and units.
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

public class TemperatureConversionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public TextView tv_value1, tv_value2;
    public TextView tv_unit1, tv_unit2;

    public Spinner sp_select1, sp_select2;

    public List<Button> keyButtons = new ArrayList<>();
    public ImageButton iv_del;

    /**
     * Holds an entry of temperatureNames, since convert picks its branch by these exact strings;
     * the default pair matches spinner positions 0 and 1 set in onCreate.
     */
    public String fromUnit = "摄氏度";
    public String toUnit = "华氏度";

    /**
     * Intermediate value in the unit paired with °C; convert assigns it in its first switch before
     * the second switch reads it.
     */
    public BigDecimal baseValue;
    /**
     * Parallel arrays: index i of the symbols belongs to index i of the names, and a spinner
     * position indexes both.
     */
    public static final String[] temperatureSymbols = new String[]{"°C", "°F", "K", "°R", "°Re"};
    public static final String[] temperatureNames = new String[]{"摄氏度", "华氏度", "开尔文", "兰氏度", "列氏度"};

    /**
     * Keypad text that convert parses with new BigDecimal; it starts as "0", delete never leaves
     * it empty, and a trailing point like "5." still parses.
     */
    public String inputValue = "0";
    public String resultValue = "0";

    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Finds the first view with id unit under the spinner, which is the symbol of the shown
        // item, and hides it because tv_unit1 or tv_unit2 already shows that symbol.
        TextView unit = adapterView.findViewById(R.id.unit);
        unit.setVisibility(View.GONE);
        // Both spinners share this listener, so the view id decides which side changes; any
        // spinner other than sp_select1 is treated as the target.
        if (adapterView.getId() == R.id.sp_select1) {
            tv_unit1.setText(temperatureSymbols[i]);
            fromUnit = temperatureNames[i];
            convert();
            refreshDisplay();
        } else {
            tv_unit2.setText(temperatureSymbols[i]);
            toUnit = temperatureNames[i];
            convert();
            refreshDisplay();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {


    }

    /**
     * Converts in two steps through the unit paired with °C, so each unit needs one branch into
     * the base and one out of it rather than a branch for every pair.
     */
    public final void convert() {
        BigDecimal value = new BigDecimal(inputValue);
        switch (fromUnit) {
            case "摄氏度":
                baseValue = value;
                break;
            case "华氏度":
                baseValue = TextOps.multiplyInt(5, TextOps.divideInt(9, value.subtract(new BigDecimal(32)), 20, BigDecimal.ROUND_HALF_UP));
                break;
            // Example: 300 in the unit paired with K gives a baseValue of 26.85, and choosing K
            // again as the target adds 273.15 back to give 300.
            case "开尔文":
                baseValue = value.subtract(new BigDecimal("273.15"));
                break;
            case "兰氏度":
                baseValue = TextOps.divideInt(9, TextOps.multiplyInt(5, value), 20, BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal("273.15"));
                break;
            case "列氏度":
                baseValue = TextOps.divideDouble(0.8, value, 20, BigDecimal.ROUND_HALF_UP);
                break;
        }


        BigDecimal result = new BigDecimal(0);
        switch (toUnit) {
            case "摄氏度":
                result = baseValue;
                break;
            case "华氏度":
                result = TextOps.multiplyInt(9, TextOps.divideInt(5, baseValue, 20, BigDecimal.ROUND_HALF_UP)).add(new BigDecimal(32));
                break;
            case "开尔文":
                result = baseValue.add(new BigDecimal("273.15"));
                break;
            case "兰氏度":
                result = TextOps.divideInt(5, TextOps.multiplyInt(9, baseValue.add(new BigDecimal("273.15"))), 20, BigDecimal.ROUND_HALF_UP);
                break;
            case "列氏度":
                result = TextOps.multiplyDouble(0.8,baseValue);
                break;
        }
        // Formats through double. A whole result such as 32 prints as "32.0" and drops the ".0",
        // while "26.85" or an exponent form like "1.0E21" stays as printed.
        String temp = String.valueOf(result.doubleValue());
        resultValue = temp.substring(temp.length() - 2).equals(".0") ? temp.substring(0, temp.length() - 2) : temp;

    }

    public final void refreshDisplay() {
        tv_value1.setText(inputValue);
        tv_value2.setText(resultValue);
    }

    @Override
    public void onClick(View v) {
        String value = "";
        // Caps the typed number at 20 characters. Delete, clear and sign change are still allowed
        // at the cap.
        if (v.getId() != R.id.del && v.getId() != R.id.btn_clear && v.getId() != R.id.btn_minus && inputValue.length() >= 20) {
            return;
        }
        // The delete key is an ImageButton without a label, so only the other keys are cast to
        // TextView to read the text that the default branch appends.
        if (v.getId() != R.id.del) {
            value = ((TextView) v).getText().toString();
        }

        switch (v.getId()) {
            case R.id.btn_minus:
                // Zero has no sign, so "0" is left unchanged; a positive value gets a leading "-",
                // and a negative one loses its first character.
                if (Double.parseDouble(inputValue) > 0) {
                    inputValue = TextOps.startBuilder( "-").append(inputValue).toString();
                } else if (Double.parseDouble(inputValue) < 0) {
                    inputValue = inputValue.substring(1);
                }
                convert();
                refreshDisplay();

                break;
            case R.id.btn_clear:

                resultValue = "0";
                inputValue = "0";
                convert();
                refreshDisplay();
                break;
            case R.id.del:
                // A two-character value that is zero or negative, such as "-5", resets straight to
                // "0", so a lone "-" never reaches new BigDecimal in convert.
                if (Double.parseDouble(inputValue) <= 0 && inputValue.length() == 2) {


                    inputValue = "0";
                    convert();
                    refreshDisplay();

                } else if (inputValue.length() != 0) {
                    inputValue = TextOps.substringRelative(inputValue,-1, 0);
                    // An empty string would make new BigDecimal throw, so removing the last
                    // remaining character gives back "0".
                    if (inputValue.length() == 0) {
                        inputValue = "0";
                    }

                    convert();
                    refreshDisplay();
                }
                break;
            case R.id.btn_point:
                // Adds a point only once; convert is skipped because "5." has the same value as
                // "5".
                if (inputValue.indexOf(".") == -1){
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, ".");
                }

                refreshDisplay();
                break;
            default:
                // Replaces the lone "0" so that typing 7 gives "7" rather than "07"; otherwise the
                // key label is appended.
                if (inputValue.equals("0")) {
                    inputValue = value;
                } else {
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, value);
                }
                convert();
                refreshDisplay();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_conversion);
        initStatusBar();
        initTitle();
        initBackButton();
        sp_select1 = findViewById(R.id.sp_select1);
        sp_select2 = findViewById(R.id.sp_select2);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_unit1 = findViewById(R.id.tv_unit1);
        tv_value2 = findViewById(R.id.tv_value2);
        tv_unit2 = findViewById(R.id.tv_unit2);

        // The digit, point, clear and minus keys all route to onClick; the delete icon is wired
        // separately below.
        keyButtons.add(findViewById(R.id.btn_0));
        keyButtons.add(findViewById(R.id.btn_1));
        keyButtons.add(findViewById(R.id.btn_2));
        keyButtons.add(findViewById(R.id.btn_3));
        keyButtons.add(findViewById(R.id.btn_4));
        keyButtons.add(findViewById(R.id.btn_5));
        keyButtons.add(findViewById(R.id.btn_6));
        keyButtons.add(findViewById(R.id.btn_7));
        keyButtons.add(findViewById(R.id.btn_8));
        keyButtons.add(findViewById(R.id.btn_9));
        keyButtons.add(findViewById(R.id.btn_point));
        keyButtons.add(findViewById(R.id.btn_clear));
        keyButtons.add(findViewById(R.id.btn_minus));
        iv_del = findViewById(R.id.del);
        for (Button keyButton : keyButtons) {
            keyButton.setOnClickListener(this);
        }
        iv_del.setOnClickListener(this);
        // Each map holds a name and a symbol under keys bound to R.id.name and R.id.unit in the
        // item layout; both spinners share one adapter over this list.
        List<Map<String, String>> listData = new ArrayList<>();
        for (int i = 0; i < temperatureNames.length; i++) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("name", temperatureNames[i]);
            mapData.put("unit", temperatureSymbols[i]);
            listData.add(mapData);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listData,
                R.layout.view_item_unit_spinner, new String[]{"name", "unit"},
                new int[]{R.id.name, R.id.unit});
        sp_select1.setAdapter(simpleAdapter);
        sp_select2.setAdapter(simpleAdapter);
        // Positions 0 and 1 match the initial fromUnit and toUnit.
        sp_select1.setSelection(0);
        sp_select2.setSelection(1);
        sp_select1.setOnItemSelectedListener(this);
        sp_select2.setOnItemSelectedListener(this);

        // Computes the result for the starting "0" so both text views show values before any
        // input.
        convert();
        refreshDisplay();
    }


}
