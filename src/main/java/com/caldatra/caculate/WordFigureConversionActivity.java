/*
 * Builds a decimal amount from key presses and, after each press, rewrites it in financial
 * capitals through toCapitals. onClick edits inputValue within the digit limits and calls
 * refreshViews, which shows the raw input and its capitals. onCreate wires the keys and draws the
 * initial 0, which reads 零元整.
 */
package com.caldatra.caculate;

import app.calc.util.TextOps;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


/**
 * Writes an amount in yuan in Chinese capitals, as on a cheque. Up to 12 digits before the point
 * and 2 after it.
 */
public class WordFigureConversionActivity extends BaseActivity implements View.OnClickListener {
    public static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
    public static final String[] POSITIONS = {"", "拾", "佰", "仟"};
    public static final String[] GROUPS = {"", "万", "亿"};
    public String inputValue = "0";
    public TextView tv_value1, tv_value2;

    /**
     * Digits past the second decimal are ignored. One 零 stands for a run of zeros inside the
     * number; zeros at the end of a group get none.
     */
    public static String toCapitals(String amount) {
        int point = amount.indexOf(".");
        String whole = point == -1 ? amount : amount.substring(0, point);
        // Two zeros are appended so that the jiao and fen digits read below always exist: "5"
        // gives "00" and "5.3" gives "300".
        String fraction = (point == -1 ? "" : amount.substring(point + 1)) + "00";
        // A whole part left empty, as in ".5", counts as 0.
        long yuan = whole.length() == 0 ? 0 : Long.parseLong(whole);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        // Walks the groups from 亿 down to units, four digits per group; the 12-digit input limit
        // keeps the amount within these three groups and within a long.
        for (int group = GROUPS.length - 1; group >= 0; group--) {
            // For 120000305, group 2 is 1, group 1 is 2000 and group 0 is 305.
            long groupValue = yuan / (long) Math.pow(10000, group) % 10000;
            for (int position = POSITIONS.length - 1; position >= 0; position--) {
                int digit = (int) (groupValue / (long) Math.pow(10, position) % 10);
                if (digit == 0) {
                    // A zero marks a gap only after something has been written, so leading zeros
                    // of the top groups are dropped.
                    zero = sb.length() != 0;
                    continue;
                }
                // The pending 零 is written only when a nonzero digit follows: 1005 gives 壹仟零伍, and
                // trailing zeros add nothing.
                if (zero) {
                    sb.append('零');
                    zero = false;
                }
                sb.append(DIGITS.charAt(digit)).append(POSITIONS[position]);
            }
            // A group unit is added only when its group is nonzero: 100000000 gives 壹亿, not 壹亿万.
            if (groupValue != 0) {
                sb.append(GROUPS[group]);
            }
        }
        // Subtracting '0' gives each digit's value; only the first two fraction characters are
        // read.
        int jiao = fraction.charAt(0) - '0';
        int fen = fraction.charAt(1) - '0';
        if (yuan != 0) {
            sb.append('元');
        }
        if (jiao == 0 && fen == 0) {
            // With no jiao and no fen the amount ends in 整, and a zero amount reads 零元整.
            return yuan == 0 ? "零元整" : sb.append('整').toString();
        }
        if (jiao != 0) {
            sb.append(DIGITS.charAt(jiao)).append('角');
        } else if (yuan != 0) {
            sb.append('零');
        }
        if (fen != 0) {
            sb.append(DIGITS.charAt(fen)).append('分');
        }
        return sb.toString();
    }

    public final void refreshViews() {
        tv_value1.setText(inputValue);
        tv_value2.setText(toCapitals(inputValue));
    }

    @Override
    public void onClick(View v) {
        // The point's position before this press; the digit limit below measures from it.
        int point = inputValue.indexOf(".");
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
                // A second point press does nothing.
                if (point == -1)
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, ".");
                break;
            // After the point, length minus point counts the point plus the decimals: for "12.34",
            // 5 - 2 = 3 exceeds 2, so a third decimal is refused.
            default:
                // A digit past 12 before the point or 2 after it does nothing.
                if (point == -1 ? inputValue.length() >= 12 : inputValue.length() - point > 2)
                    return;
                String key = ((TextView) v).getText().toString();
                // A lone 0 is replaced, so 0 then 7 reads "7"; "0." does not match, so 5 extends
                // it to "0.5".
                if (inputValue.equals("0")) {
                    inputValue = key;
                } else {
                    inputValue = TextOps.appendStrings(new StringBuilder(), inputValue, key);
                }
        }
        refreshViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_figure);
        initStatusBar();
        initTitle();
        initBackButton();
        tv_value1 = findViewById(R.id.tv_value1);
        tv_value2 = findViewById(R.id.tv_value2);
        int[] keyIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
                R.id.btn_8, R.id.btn_9, R.id.btn_point, R.id.btn_clear, R.id.iv_del};
        for (int id : keyIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Shows the starting 0 as 零元整 before any key is pressed.
        refreshViews();
    }
}
