/*
 * Converts a time value typed on an on-screen keypad between the nine units in timeUnitNames,
 * showing the input and the result side by side. Two spinners set fromUnit and toUnit through
 * onItemSelected, and onClick edits inputValue as a string. On each change, convert expresses the
 * input in the unit paired with "h" as baseValue, then in the target unit as resultValue.
 * refreshDisplay copies both strings to the text views. Inputs are never negative because the
 * keypad here has no sign key.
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

public class TimeConversionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public TextView tv_value1, tv_value2;
    public TextView tv_unit1, tv_unit2;

    public Spinner sp_select1, sp_select2;

    public List<Button> keyButtons = new ArrayList<>();
    public ImageButton iv_del;

    /**
     * Holds an entry of timeUnitNames, since convert picks its branch by these exact strings; the
     * default pair matches spinner positions 3 and 4 set in onCreate.
     */
    public String fromUnit = "小时";
    public String toUnit = "分钟";

    /**
     * Intermediate value in the unit paired with "h"; each convert call assigns it in the first
     * switch before the second switch reads it.
     */
    public BigDecimal baseValue;
    /**
     * Parallel arrays: index i of the symbols belongs to index i of the names, and a spinner
     * position indexes both.
     */
    public static final String[] timeUnitSymbols = new String[]{"y", "wk", "d", "h", "min", "s", "ms", "\u03bcs", "ps"};
    public static final String[] timeUnitNames = new String[]{"年", "周", "天", "小时", "分钟", "秒", "毫秒", "微秒", "皮秒"};

    /**
     * Keypad text parsed by new BigDecimal in convert; it starts as "0", and delete restores "0"
     * rather than leaving it empty.
     */
    public String inputValue = "0";
    public String resultValue = "0";

    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Hides the symbol of the shown spinner item, because tv_unit1 or tv_unit2 already
        // displays it beside the value.
        TextView unit = adapterView.findViewById(R.id.unit);
        unit.setVisibility(View.GONE);
        // Both spinners share this listener; the view id picks the side, and any spinner other
        // than sp_select1 sets the target.
        if (adapterView.getId() == R.id.sp_select1) {
            tv_unit1.setText(timeUnitSymbols[i]);
            fromUnit = timeUnitNames[i];
            convert();
            refreshDisplay();
        } else {
            tv_unit2.setText(timeUnitSymbols[i]);
            toUnit = timeUnitNames[i];
            convert();
            refreshDisplay();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {


    }

    /**
     * Routes every pair through hours: the "小时" case passes the value through unchanged in both
     * switches, so each unit needs only one branch in and one out.
     */
    public final void convert() {
        BigDecimal value = new BigDecimal(inputValue);
        switch (fromUnit) {
            case "小时":
                baseValue = value;
                break;
            case "年":
                baseValue = TextOps.multiplyInt(8760,value) ;
                break;
            case "周":
                baseValue = TextOps.multiplyInt(168,value) ;
                break;
            case "天":
                baseValue = TextOps.multiplyInt(24,value) ;
                break;
            case "分钟":
                // Each division gets scale 40 with half-up rounding, so quotients such as 1/3600
                // stop at a fixed number of decimals, and hours from picoseconds (about 1e-16)
                // still keep over 20 significant digits.
                baseValue = TextOps.divideInt(60,value,40, BigDecimal.ROUND_HALF_UP);
                break;
            case "秒":
                baseValue = TextOps.divideInt(3600,value,40, BigDecimal.ROUND_HALF_UP);
                break;
            case "毫秒":
                baseValue = TextOps.divideString("3.6E6",value,40, BigDecimal.ROUND_HALF_UP);
                break;
            case "微秒":
                baseValue = TextOps.divideString("3.6E9",value,40, BigDecimal.ROUND_HALF_UP);
                break;
            case "皮秒":
                baseValue = TextOps.divideString("3.6E15",value,40, BigDecimal.ROUND_HALF_UP);
                break;
        }

        BigDecimal result = new BigDecimal(0);
        switch (toUnit) {
            case "小时":
                result = baseValue;
                break;
            case "年":
                result = TextOps.divideInt(8760,baseValue,40, BigDecimal.ROUND_HALF_UP);
                break;
            case "周":
                result = TextOps.divideInt(168,baseValue,40, BigDecimal.ROUND_HALF_UP);
                break;
            case "天":
                result = TextOps.divideInt(24,baseValue,40, BigDecimal.ROUND_HALF_UP);
                break;
            case "分钟":
                result = TextOps.multiplyInt(60,baseValue);
                break;
            case "秒":
                result = TextOps.multiplyInt(3600,baseValue);
                break;
            case "毫秒":
                result = TextOps.multiplyString("3.6E6",baseValue);
                break;
            case "微秒":
                result = TextOps.multiplyString("3.6E9",baseValue);
                break;
            case "皮秒":
                result = TextOps.multiplyString("3.6E15",baseValue);
                break;
        }

        // Formats through double. For example, 2 hours to hours gives "2.0", which drops the ".0"
        // to show "2", while an exponent form such as "3.6E15" keeps its digits because its tail
        // is not ".0".
        String temp = String.valueOf(result.doubleValue());
        resultValue = temp.substring(temp.length() - 2).equals(".0") ? temp.substring(0, temp.length() - 2) : temp;

    }

    public final void refreshDisplay() {
        tv_value1.setText(inputValue);
        tv_value2.setText(resultValue);
    }

    @Override
    public void onClick(View v) {

        // Limits the typed number to 20 characters. Only delete and clear still work at the limit.
        if (v.getId() != R.id.del && v.getId() != R.id.btn_clear && inputValue.length() >= 20) {
            return;
        }
        String value = "";
        // The delete key is an ImageButton without a label, so only the other keys are read as
        // TextView for the text the default branch appends.
        if (v.getId() != R.id.del) {
            value = ((TextView) v).getText().toString();
        }

        switch (v.getId()) {

            // Sets both strings directly and skips convert; the result stays "0" until the next
            // key press or spinner change.
            case R.id.btn_clear:
                resultValue = "0";
                inputValue = "0";
                refreshDisplay();
                break;
            case R.id.del:
                // Drops the last character. The empty check below exists because new BigDecimal
                // throws on an empty string.
                if (inputValue.length() != 0) {
                    inputValue = TextOps.substringRelative(inputValue,-1,0);

                    if (inputValue.length() == 0) {
                        inputValue = "0";
                    }
                    convert();
                    refreshDisplay();
                }

                break;
            case R.id.btn_point:
                // Adds at most one point; convert is skipped because "5." equals "5" in value.
                if (inputValue.indexOf(".") == -1){
                    inputValue = TextOps.appendStrings(new StringBuilder(),inputValue,".");
                }
                refreshDisplay();
                break;
            default:
                // A lone "0" is replaced so typing 4 shows "4" rather than "04"; any other text
                // gets the key label appended.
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
        setContentView(R.layout.activity_time_conversion);
        initStatusBar();
        initTitle();
        initBackButton();
        sp_select1 = findViewById(R.id.sp_select1);
        sp_select2 = findViewById(R.id.sp_select2);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_unit1 = findViewById(R.id.tv_unit1);
        tv_value2 = findViewById(R.id.tv_value2);
        tv_unit2 = findViewById(R.id.tv_unit2);

        // The digit, point and clear keys route to onClick; unlike the temperature screen, there
        // is no minus key, so the value stays non-negative.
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
        iv_del = findViewById(R.id.del);

        for (Button keyButton : keyButtons) {
            keyButton.setOnClickListener(this);
        }
        iv_del.setOnClickListener(this);
        // Each map holds a name and a symbol under keys bound to R.id.name and R.id.unit of the
        // item layout; both spinners share one adapter.
        List<Map<String, String>> listData = new ArrayList<>();
        for (int i = 0; i < timeUnitNames.length; i++) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("name", timeUnitNames[i]);
            mapData.put("unit", timeUnitSymbols[i]);
            listData.add(mapData);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listData,
                R.layout.view_item_unit_spinner, new String[]{"name", "unit"},
                new int[]{R.id.name, R.id.unit});
        sp_select1.setAdapter(simpleAdapter);
        sp_select2.setAdapter(simpleAdapter);
        // Positions 3 and 4 match the initial fromUnit and toUnit.
        sp_select1.setSelection(3);
        sp_select2.setSelection(4);
        sp_select1.setOnItemSelectedListener(this);
        // convert is not called here; resultValue keeps its initial "0" until a key press or
        // spinner selection runs it.
        sp_select2.setOnItemSelectedListener(this);
    }


}
