/*
 * Holds the typed digits as a string in the source radix and, after every key press or spinner
 * change, runs convert() and then refreshViews(). onClick edits inputValue; onItemSelected sets
 * fromRadix or toRadix and resets the input when the source base changes. Together these keep
 * inputValue parsable in fromRadix. onCreate must have bound the view fields before any handler
 * runs, since refreshViews writes to them.
 */
package com.caldatra.caculate;

import app.calc.util.TextOps;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts a whole number between number bases. baseNames, baseSymbols and radixes are parallel
 * and indexed by spinner position.
 */
public class DecimalConversionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static final String[] baseNames = {"二进制", "八进制", "十进制", "十六进制"};
    public static final String[] baseSymbols = {"BIN", "OCT", "DEC", "HEX"};
    public static final int[] radixes = {2, 8, 10, 16};
    /**
     * These defaults match the initial spinner selections 2 and 0.
     */
    public int fromRadix = 10;
    public int toRadix = 2;
    public String inputValue = "0";
    public String resultValue = "0";
    public TextView tv_value1, tv_unit1, tv_value2, tv_unit2;
    public Spinner sp_select1, sp_select2;

    public final void convert() {
        // BigInteger parses the string in fromRadix and prints it in toRadix, and toUpperCase
        // makes hex letters capital: "255" from base 10 to base 16 gives "FF". The 20-character
        // cap stays within BigInteger's range.
        resultValue = new BigInteger(inputValue, fromRadix).toString(toRadix).toUpperCase();
    }

    public final void refreshViews() {
        tv_value1.setText(inputValue);
        tv_value2.setText(resultValue);
    }

    @Override
    public void onClick(View v) {
        // Input is capped at 20 characters, but delete and clear still work at the cap.
        if (inputValue.length() >= 20 && v.getId() != R.id.iv_del && v.getId() != R.id.btn_clear)
            return;
        switch (v.getId()) {
            case R.id.iv_del:
                inputValue = TextOps.substringRelative(inputValue, -1, 0);
                // An input emptied by delete returns to "0", so convert never parses an empty
                // string.
                if (inputValue.length() == 0)
                    inputValue = "0";
                break;
            case R.id.btn_clear:
                inputValue = "0";
                break;
            default:
                // Every other registered view is a key whose label is the single character it
                // types.
                String key = ((TextView) v).getText().toString();
                // A key that is not a digit of the source base does nothing.
                if (Character.digit(key.charAt(0), fromRadix) < 0)
                    return;
                // The check just above returned for keys outside the source base: with fromRadix
                // 2, Character.digit('7', 2) is -1. A lone 0 is replaced rather than extended, so
                // 0 then 5 reads "5", not "05".
                if (inputValue.equals("0")) {
                    inputValue = key;
                } else {
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, key);
                }
        }
        convert();
        refreshViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_conversion);
        initStatusBar();
        initTitle();
        initBackButton();
        sp_select1 = findViewById(R.id.sp_select1);
        sp_select2 = findViewById(R.id.sp_select2);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_unit1 = findViewById(R.id.tv_unit1);
        tv_value2 = findViewById(R.id.tv_value2);
        tv_unit2 = findViewById(R.id.tv_unit2);
        // The digit keys, clear and delete all share this activity as their listener; onClick
        // tells them apart by id.
        int[] keyIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
                R.id.btn_8, R.id.btn_9, R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d, R.id.btn_e, R.id.btn_f, R.id.btn_clear, R.id.iv_del};
        for (int id : keyIds) {
            findViewById(id).setOnClickListener(this);
        }
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < baseNames.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", baseNames[i]);
            map.put("unit", baseSymbols[i]);
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_spinner_layout,
                new String[]{"name", "unit"}, new int[]{R.id.tv_name, R.id.tv_item_symbol});
        sp_select1.setAdapter(adapter);
        sp_select2.setAdapter(adapter);
        // Positions 2 and 0 are 十进制 and 二进制, matching the field defaults 10 and 2.
        sp_select1.setSelection(2);
        sp_select2.setSelection(0);
        sp_select1.setOnItemSelectedListener(this);
        sp_select2.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The symbol is hidden inside the spinner, since tv_unit1 and tv_unit2 show it.
        adapterView.findViewById(R.id.tv_item_symbol).setVisibility(View.GONE);
        if (adapterView.getId() == R.id.sp_select1) {
            tv_unit1.setText(baseSymbols[i]);
            fromRadix = radixes[i];
            // The digits typed may not belong to the new base, so the input starts over.
            inputValue = "0";
        } else {
            // Only the output base changed, so the typed value is kept and converted again.
            tv_unit2.setText(baseSymbols[i]);
            toRadix = radixes[i];
        }
        // Both branches end here, so the result follows the new base at once; after a source
        // change it shows 0.
        convert();
        refreshViews();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
