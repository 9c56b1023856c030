/*
 * Converts a typed amount between two currencies using rates fetched once by a DownloadTask
 * started in onCreate. Until the download callback stores the "rates" object, convert() gives 0.
 * After that, every key press or spinner change recomputes through the base currency and redraws.
 * The callback itself also runs convert and refreshViews, so the display updates as soon as the
 * rates arrive, or keeps 0 and shows a toast when they fail.
 */
package com.caldatra.caculate;

import app.calc.ui.DownloadTask;
import app.calc.util.TextOps;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between currencies with rates fetched from the URL in R.string.rate_url. The body is
 * {"base": "USD", "rates": {"CNY": 7.2, ...}}: each currency's rate against one base.
 */
public class ExchangeRateConversionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Parallel arrays indexed by spinner position.
     */
    public static final String[] currencyNames = {"人民币", "美元", "欧元", "日元", "英镑", "港币"};
    public static final String[] currencyCodes = {"CNY", "USD", "EUR", "JPY", "GBP", "HKD"};
    public String fromCode = "CNY";
    public String toCode = "USD";
    public String inputValue = "0";
    public String resultValue = "0";
    /**
     * Null until the rates arrive; the result stays 0 without them.
     */
    public JSONObject rates;
    public TextView tv_value1, tv_unit1, tv_value2, tv_unit2;
    public Spinner sp_select1, sp_select2;

    // 先把输入值换算成基准货币，再由基准货币换算成目标货币
    public final void convert() {
        if (rates == null) {
            resultValue = "0";
            return;
        }
        try {
            // TextOps.divideDouble, with scale 20 and half-up rounding, turns the amount into
            // base-currency units by way of the rate for fromCode.
            BigDecimal baseValue = TextOps.divideDouble(rates.getDouble(fromCode), new BigDecimal(inputValue), 20, BigDecimal.ROUND_HALF_UP);
            // The base amount is then scaled by the rate for toCode and rendered through
            // Double.toString.
            String str = String.valueOf(TextOps.multiplyDouble(rates.getDouble(toCode), baseValue).doubleValue());
            // Double.toString ends whole numbers in ".0", which is cut here: 10.0 shows as "10",
            // while 10.5 stays as it is.
            resultValue = str.substring(str.length() - 2).equals(".0") ? str.substring(0, str.length() - 2) : str;
        } catch (JSONException e) {
            // getDouble throws when rates lacks the code or its value is not a number, and the
            // result then falls back to 0.
            e.printStackTrace();
            resultValue = "0";
        }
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
                if (inputValue.length() == 0)
                    inputValue = "0";
                break;
            case R.id.btn_clear:
                inputValue = "0";
                break;
            case R.id.btn_point:
                // Only one point is allowed; a second press leaves the input unchanged. From the
                // initial "0" this gives "0.", because this case appends rather than replacing the
                // lone zero.
                if (inputValue.indexOf(".") == -1)
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, ".");
                break;
            default:
                String key = ((TextView) v).getText().toString();
                // A lone "0" is replaced, so 0 then 5 reads "5"; "0." is not equal to "0", so
                // typing 5 after it builds "0.5".
                if (inputValue.equals("0")) {
                    inputValue = key;
                } else {
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, key);
                }
        }
        // Recomputed on every key press; while rates is still null this only redraws 0.
        convert();
        refreshViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rate);
        initStatusBar();
        initTitle();
        initBackButton();
        sp_select1 = findViewById(R.id.sp_select1);
        sp_select2 = findViewById(R.id.sp_select2);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_unit1 = findViewById(R.id.tv_unit1);
        tv_value2 = findViewById(R.id.tv_value2);
        tv_unit2 = findViewById(R.id.tv_unit2);
        int[] keyIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
                R.id.btn_8, R.id.btn_9, R.id.btn_point, R.id.btn_clear, R.id.iv_del};
        for (int id : keyIds) {
            findViewById(id).setOnClickListener(this);
        }
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < currencyNames.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", currencyNames[i]);
            map.put("unit", currencyCodes[i]);
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_spinner_layout,
                new String[]{"name", "unit"}, new int[]{R.id.tv_name, R.id.tv_item_symbol});
        sp_select1.setAdapter(adapter);
        sp_select2.setAdapter(adapter);
        // Positions 0 and 1 are 人民币 and 美元, matching the defaults CNY and USD.
        sp_select1.setSelection(0);
        sp_select2.setSelection(1);
        sp_select1.setOnItemSelectedListener(this);
        sp_select2.setOnItemSelectedListener(this);
        // The callback is the only place that sets rates, so keys pressed before it runs show a
        // result of 0.
        new DownloadTask(this, new DownloadTask.DownloadCallback() {
            @Override
            public void onResult(String result) {
                try {
                    // Only the rates object is kept; the conversion always passes through its
                    // base, whatever that base is.
                    rates = new JSONObject(result).getJSONObject("rates");
                } catch (JSONException e) {
                    // An empty body (no server, an error) or one that doesn't parse.
                    Toast.makeText(ExchangeRateConversionActivity.this, "汇率获取失败", Toast.LENGTH_SHORT).show();
                }
                // Runs after success and failure alike, so the display either picks up the rates
                // or stays at 0.
                convert();
                refreshViews();
            }
        }, true).execute(new String[]{getString(R.string.rate_url)});
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The code is hidden inside the spinner, since tv_unit1 and tv_unit2 show it.
        adapterView.findViewById(R.id.tv_item_symbol).setVisibility(View.GONE);
        if (adapterView.getId() == R.id.sp_select1) {
            tv_unit1.setText(currencyCodes[i]);
            // Unlike the base converter, the amount is kept when the source changes, since any
            // amount is valid in every currency.
            fromCode = currencyCodes[i];
        } else {
            tv_unit2.setText(currencyCodes[i]);
            toCode = currencyCodes[i];
        }
        convert();
        refreshViews();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
