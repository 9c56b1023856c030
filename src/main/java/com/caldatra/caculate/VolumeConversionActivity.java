/*
 * Converts a volume typed on an on-screen keypad from the unit chosen in one spinner to the unit
 * chosen in another, and shows the input and the result side by side. Keypad clicks edit the input
 * string value1, and spinner selections set unit1 and unit2. Each of these changes runs convert()
 * and then refreshViews(). convert() works in two steps that share the field baseValue: it brings
 * value1 to the pivot unit 立方米, then converts that to unit2 and stores the formatted text in
 * value2.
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

/**
 * The activity is its own listener, so one onClick serves every key and one onItemSelected serves
 * both spinners. The two static arrays are parallel: index i names and labels the same unit, and
 * spinner positions index both. A new unit therefore goes into both arrays at the same index, with
 * a matching branch in each step of convert().
 */
public class VolumeConversionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    //单位名称
    public static final String[] unitNames = new String[]{
            "立方米",
            "立方分米",
            "立方厘米",
            "立方毫米",
            "公石",
            "升",
            "分升",
            "厘升",
            "毫升",
            "立方英尺",
            "立方英寸",
            "立方码",
            "亩英尺"
    };

    //单位符号
    public static final String[] unitSymbols = new String[]{
            "m\u00B3",
            "dm\u00B3",
            "cm\u00B3",
            "mm\u00B3",
            "hl",
            "l",
            "dl",
            "cl",
            "ml",
            "ft\u00B3",
            "in\u00B3",
            "yd\u00B3",
            "af\u00B3"
    };

    /**
     * Ten digit keys plus the point and clear keys, kept in a list only so onCreate can attach the
     * listener in a loop.
     */
    public List<Button> keypadButtons = new ArrayList<>();
    public Spinner sp_select1;
    public Spinner sp_select2;
    public TextView tv_value1;
    public TextView tv_value2;
    public TextView tv_unit1;
    public TextView tv_unit2;
    /**
     * The delete key is an ImageButton, not a TextView, so onClick cannot read a label from it.
     */
    public ImageButton iv_del;

    /**
     * These defaults match the spinner positions 0 and 1 that onCreate selects, so the first shown
     * pair agrees with these fields.
     */
    public String unit1 = "立方米";
    public String unit2 = "立方分米";
    /**
     * value1 is the raw keypad text that convert() parses with new BigDecimal; it falls back to
     * "0" instead of going empty.
     */
    public String value1 = "0";
    public String value2 = "0";
    /**
     * Holds the input in 立方米 between the two steps of convert(): step one writes it and step two
     * reads it.
     */
    public BigDecimal baseValue;

    /**
     * 进行体积单位换算
     */
    public final void convert() {

        //1 先把输入值转为基准单位，立方米
        if (unit1.equals("立方米")) {
            // Every one of the 13 unitNames entries has a branch in this step and in step two,
            // matched by the exact string. Per the inline comments, metric factors go through the
            // divide helpers and imperial factors through multiplyDouble.
            baseValue = new BigDecimal(value1);
        } else if (unit1.equals("立方分米")) {
            // /1000
            baseValue = TextOps.divideString(
                    "1.0E3",
                    new BigDecimal(value1),
                    20,
                    BigDecimal.ROUND_HALF_UP);

        } else if (unit1.equals("立方厘米")) {
            // /1000^2
            baseValue = TextOps.divideString(
                    "1.0E6",
                    new BigDecimal(value1),
                    20,
                    BigDecimal.ROUND_HALF_UP);

        } else if (unit1.equals("立方毫米")) {
            // /1000^3
            baseValue = TextOps.divideString(
                    "1.0E9",
                    new BigDecimal(value1),
                    20,
                    BigDecimal.ROUND_HALF_UP);
        } else if (unit1.equals("公石")) {
            // *0.1
            baseValue = TextOps.divideInt(
                    10,
                    new BigDecimal(value1),
                    20,
                    BigDecimal.ROUND_HALF_UP);
        } else if (unit1.equals("升")) {
            // /1000
            baseValue = TextOps.divideString(
                    "1.0E3",
                    new BigDecimal(value1),
                    20,
                    BigDecimal.ROUND_HALF_UP);
        } else if (unit1.equals("分升")) {
            // /10_000
            baseValue = TextOps.divideString(
                    "1.0E4",
                    new BigDecimal(value1),
                    20,
                    BigDecimal.ROUND_HALF_UP);
        } else if (unit1.equals("厘升")) {
            // /100_000
            baseValue = TextOps.divideString(
                    "1.0E5",
                    new BigDecimal(value1),
                    20,
                    BigDecimal.ROUND_HALF_UP);
        } else if (unit1.equals("毫升")) {
            // /1000_000
            baseValue = TextOps.divideString(
                    "1.0E6",
                    new BigDecimal(value1),
                    20,
                    BigDecimal.ROUND_HALF_UP);
        } else if (unit1.equals("立方英尺")) {
            // 0.0283168 4659 2
            baseValue = TextOps.multiplyDouble(
                    0.0283168465920,
                    new BigDecimal(value1));
        } else if (unit1.equals("立方英寸")) {
            // 0.0000163870 6400
            baseValue = TextOps.multiplyDouble(
                    0.0000163870640,
                    new BigDecimal(value1));
        } else if (unit1.equals("立方码")) {
            // 0.7645548 5799 84
            baseValue = TextOps.multiplyDouble(
                    0.76455485799840,
                    new BigDecimal(value1));
        } else if (unit1.equals("亩英尺")) {
            // =43560 ft³ = 1233.48183754752
            baseValue = TextOps.multiplyString(
                    "1233.48183754752",
                    new BigDecimal(value1));
        }


        //2 再把立方米换算为目标单位
        BigDecimal result = new BigDecimal(0);
        // Step two applies the inverse of each step-one factor, so choosing the same unit on both
        // sides returns the input. Going by the inline comments, 5 升 becomes 0.005 立方米 and then 5
        // 升 again.
        if (unit2.equals("立方米")) {
            result = baseValue;
        } else if (unit2.equals("立方分米")) {
            // *1000
            result = TextOps.multiplyString(
                    "1.0E3",
                    baseValue);
        } else if (unit2.equals("立方厘米")) {
            // *1000^2
            result = TextOps.multiplyString(
                    "1.0E6",
                    baseValue);
        } else if (unit2.equals("立方毫米")) {
            // *1000^3
            result = TextOps.multiplyString(
                    "1.0E9",
                    baseValue);
        } else if (unit2.equals("公石")) {
            // /0.1
            result = TextOps.multiplyInt(
                    10,
                    baseValue);
        } else if (unit2.equals("升")) {
            // *1000
            result = TextOps.multiplyString(
                    "1.0E3",
                    baseValue);
        } else if (unit2.equals("分升")) {
            // *10_000
            result = TextOps.multiplyString(
                    "1.0E4",
                    baseValue);
        } else if (unit2.equals("厘升")) {
            // *100_000
            result = TextOps.multiplyString(
                    "1.0E5",
                    baseValue);
        } else if (unit2.equals("毫升")) {
            // *1000_000
            result = TextOps.multiplyString(
                    "1.0E6",
                    baseValue);
        } else if (unit2.equals("立方英尺")) {
            // 0.0283168 4659 2  (1/x)
            result = TextOps.divideDouble(
                    0.0283168465920,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP);
        } else if (unit2.equals("立方英寸")) {
            // 0.0000163870 6400 (1/x)
            result = TextOps.divideDouble(
                    0.0000163870640,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP);

        } else if (unit2.equals("立方码")) {
            // 0.7645548 5799 84 (1/x)
            result = TextOps.divideDouble(
                    0.76455485799840,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP);
        } else if (unit2.equals("亩英尺")) {
            // =43560 ft³ = 1233.48183754752 (1/x)
            result = TextOps.divideString(
                    "1233.48183754752",
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP);
        }

        // The result is shown through a double, so digits beyond double precision are lost and
        // Double.toString chooses the form: 1000 gives "1000.0", 1E7 gives "1.0E7", and 0.0005
        // gives "5.0E-4".
        String temp = String.valueOf(result.doubleValue());
        //去除末尾的".0"
        if (temp.substring(temp.length() - 2).equals(".0")) {
            // "1000.0" becomes "1000". "2.5" stays as it is, and "1.0E7" ends in "E7", so it keeps
            // its exponent form.
            temp = temp.substring(0, temp.length() - 2);
        }
        value2 = temp;

    }

    /**
     * 刷新两个输入框
     */
    public final void refreshViews() {
        // Only copies the strings to the screen; callers run convert() first when value1 or a unit
        // has changed.
        tv_value1.setText(value1);
        tv_value2.setText(value2);
    }

    /**
     * 键盘点击事件
     */
    @Override
    public void onClick(View v) {

        // 键盘点击事件
        if (v.getId() != R.id.iv_del && v.getId() != R.id.btn_clear && value1.length() >= 20) {
            //20位数以后不再继续输入
            return;
        }

        //获取按键上的数字
        String keyStr = "";
        // Casting the ImageButton delete key to TextView would throw ClassCastException. Each
        // other registered view is a Button whose label is the character to type.
        if(v.getId() != R.id.iv_del){
            keyStr = ((TextView)v).getText().toString();
        }

        // Clear, point and delete have their own cases, so default handles the ten digit keys.
        switch (v.getId()) {
            case R.id.btn_clear:
                value1 = "0";
                value2 = "0";
                refreshViews();
                break;
            case R.id.btn_point:
                // Only one point is allowed: "12" becomes "12.", and a second press leaves it
                // unchanged. No convert() runs here, so value2 still shows the result for 12.
                if (value1.indexOf(".") == -1) {
                    value1 = TextOps.appendStrings(new StringBuilder(), value1, ".");
                }
                refreshViews();
                break;


            case R.id.iv_del:
                if (value1.length() == 0) {
                    return;
                }
                // An empty result from the trim is replaced by "0" below, so convert() always gets
                // a parsable string.
                value1 = TextOps.substringRelative(
                        value1, -1, 0);
                if (value1.length() == 0) {
                    value1 = "0";
                }
                convert();
                refreshViews();
                break;

            default:

                // A lone "0" is replaced rather than extended, which avoids leading zeros: "0"
                // then "7" gives "7", but "0." then "7" gives "0.7" because "0." is not equal to
                // "0".
                if (value1.equals("0")) {
                    value1 = keyStr;
                } else {
                    value1 = TextOps.appendStrings(new StringBuilder(), value1, keyStr);
                }
                //刷新布局

                convert();
                refreshViews();

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below. The layout is shared with the weight
        // converter.
        setContentView(R.layout.activity_common_converter);
        initStatusBar();
        initTitle();
        initBackButton();

        //初始化控件
        sp_select1 = findViewById(R.id.sp_select1);
        sp_select2 = findViewById(R.id.sp_select2);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_unit1 = findViewById(R.id.tv_unit1);
        tv_value2 = findViewById(R.id.tv_value2);
        tv_unit2 = findViewById(R.id.tv_unit2);

        keypadButtons.add(findViewById(R.id.btn_0));
        keypadButtons.add(findViewById(R.id.btn_1));
        keypadButtons.add(findViewById(R.id.btn_2));
        keypadButtons.add(findViewById(R.id.btn_3));
        keypadButtons.add(findViewById(R.id.btn_4));
        keypadButtons.add(findViewById(R.id.btn_5));
        keypadButtons.add(findViewById(R.id.btn_6));
        keypadButtons.add(findViewById(R.id.btn_7));
        keypadButtons.add(findViewById(R.id.btn_8));
        keypadButtons.add(findViewById(R.id.btn_9));
        keypadButtons.add(findViewById(R.id.btn_point));
        keypadButtons.add(findViewById(R.id.btn_clear));
        iv_del = findViewById(R.id.iv_del);


        //注册点击监听
        for(Button button:keypadButtons){
            button.setOnClickListener(this);
        }
        iv_del.setOnClickListener(this);

        //单位适配
        List<Map<String, String>> unitsList = new ArrayList<>();
        // Each row maps "name" and "unit"; SimpleAdapter binds them by their position in the
        // from/to arrays to tv_name and tv_item_symbol.
        for (int i = 0; i < unitNames.length; i++) {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("name", unitNames[i]);
            valueMap.put("unit", unitSymbols[i]);
            unitsList.add(valueMap);
        }
        //创建Adapter
        SimpleAdapter simpleAdapter = new SimpleAdapter(
                this,
                unitsList,
                R.layout.item_spinner_layout,
                new String[]{"name", "unit"},
                new int[]{R.id.tv_name, R.id.tv_item_symbol}
        );
        // Both spinners share one adapter and list, so a position means the same unit in either
        // spinner.
        sp_select1.setAdapter(simpleAdapter);
        sp_select2.setAdapter(simpleAdapter);
        sp_select1.setSelection(0);
        sp_select2.setSelection(1);
        sp_select1.setOnItemSelectedListener(this);
        sp_select2.setOnItemSelectedListener(this);


    }

    /**
     * position indexes both parallel arrays. The input is converted again, so the result follows
     * the new unit without retyping.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //设置符号不可见
        parent.findViewById(R.id.tv_item_symbol).setVisibility(View.GONE);

        // Any spinner other than sp_select1 is treated as the target.
        if (parent.getId() == R.id.sp_select1) {
            tv_unit1.setText(unitSymbols[position]);
            unit1 = unitNames[position];
            convert();
            refreshViews();
        } else {
            tv_unit2.setText(unitSymbols[position]);
            unit2 = unitNames[position];
            convert();
            refreshViews();
        }
    }

    /**
     * Required by the interface; the previous units stay in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
