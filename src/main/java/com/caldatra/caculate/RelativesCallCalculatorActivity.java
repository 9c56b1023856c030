/*
 * Keeps the relatives pressed so far as a list and shows them joined with 的 after 我的. On = it
 * looks the joined chain up in a map loaded in onCreate from the resource array. Every key edits
 * chain or result and then calls updateDisplay, which rewrites both text views.
 */
package com.caldatra.caculate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a chain of relatives such as 爸爸的妈妈 and tells what I call that person, from the table
 * R.array.relative_titles ("chain=title" items).
 */
public class RelativesCallCalculatorActivity extends BaseActivity implements View.OnClickListener {
    public static final String NOT_FOUND = "无法计算该称呼";
    /**
     * Keyed by the chain text joined with 的, the same form onClick builds for the lookup.
     */
    public Map<String, String> titles = new HashMap<>();
    public List<String> chain = new ArrayList<>();
    /**
     * A non-empty result means "=" was pressed; the next relative key starts a new chain.
     */
    public String result = "";
    public TextView tv_input, tv_results;

    public final void updateDisplay() {
        // An empty chain shows only 我的.
        tv_input.setText("我的" + TextUtils.join("的", chain));
        tv_results.setText(result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                chain.clear();
                result = "";
                break;
            case R.id.iv_del:
                // Delete on an empty chain only clears the result.
                if (chain.size() != 0)
                    chain.remove(chain.size() - 1);
                result = "";
                break;
            case R.id.key_result:
                // = with no relatives does nothing, not even a redraw.
                if (chain.size() == 0)
                    return;
                // The joined key must equal the table's chain exactly: 爸爸 then 妈妈 looks up
                // "爸爸的妈妈".
                String title = titles.get(TextUtils.join("的", chain));
                result = title == null ? NOT_FOUND : title;
                break;
            default:
                if (result.length() != 0) {
                    chain.clear();
                    result = "";
                }
                // The button's label is the relative's name that enters the chain.
                chain.add(((TextView) v).getText().toString());
        }
        updateDisplay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatives);
        initStatusBar();
        initTitle();
        initBackButton();
        for (String item : getResources().getStringArray(R.array.relative_titles)) {
            // The text before "=" becomes the key and the text after it the title; a later item
            // with the same chain replaces an earlier one.
            String[] pair = item.split("=");
            titles.put(pair[0], pair[1]);
        }
        tv_input = findViewById(R.id.tv_input);
        tv_results = findViewById(R.id.tv_results);
        int[] keyIds = {R.id.btn_father, R.id.btn_mother, R.id.btn_elder_brother, R.id.btn_younger_brother,
                R.id.btn_elder_sister, R.id.btn_younger_sister, R.id.btn_husband, R.id.btn_wife, R.id.btn_son,
                R.id.btn_daughter, R.id.btn_clear, R.id.key_result, R.id.iv_del};
        for (int id : keyIds) {
            findViewById(id).setOnClickListener(this);
        }
        updateDisplay();
    }
}
