/*
 * Converts a weight typed on an on-screen keypad between two units chosen in spinners, using 克 as
 * the pivot unit. Keypad clicks change the input string value1, and spinner selections change
 * unit1 or unit2. Each of these changes calls convert() and then refreshViews(). convert()
 * multiplies or divides value1 into baseValue in 克 through the TextOps helpers, applies the target
 * unit's factor the other way, and formats the double value of the result into value2. The layout,
 * keypad handling and spinner wiring follow the same pattern as the volume converter.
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
 * unitNames and unitSymbols are parallel, 21 entries each, and spinner positions index both. 英担
 * and 美担 share the symbol "cwt", but conversion is keyed on the name, so each still gets its own
 * factor.
 */
public class WeightConversionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    //单位名称
    public static final String[] unitNames = new String[]{
            "吨",
            "千克",
            "克",
            "毫克",
            "微克",
            "公担",
            "磅",
            "盎司",
            "克拉",
            "格令",
            "长吨",
            "短吨",
            "英担",
            "美担",
            "英石",
            "打兰",
            "担",
            "斤",
            "钱",
            "两",
            "斤（台湾）"
    };
    //单位符号
    public static final String[] unitSymbols = new String[]{
            "t",
            "kg",
            "g",
            "mg",
            "\u03BCg",
            "q",
            "lb",
            "oz",
            "ct",
            "gr",
            "l.t",
            "sh.t",
            "cwt",
            "cwt",
            "st",
            "dr",
            "dan",
            "jin",
            "qian",
            "liang",
            "jin(tw)"
    };

    // =================== 全局变量 ===================
    public String unit1 = "千克";
    /**
     * The starting units 千克 and 克 sit at positions 1 and 2, which are the selections onCreate
     * sets.
     */
    public String unit2 = "克";
    /**
     * value1 is the keypad text that convert() parses as a BigDecimal; delete and clear reset it
     * to "0" rather than leaving it empty.
     */
    public String value1 = "0";
    /**
     * Written only by convert() and by the clear key.
     */
    public String value2 = "0";
    /**
     * The input expressed in 克, passed from the first step of convert() to the second.
     */
    public BigDecimal baseValue;
    // =================== 控件 ===================
    public TextView tv_value1;
    public TextView tv_value2;
    public Spinner sp_select1;
    public Spinner sp_select2;
    public TextView tv_unit1;
    public TextView tv_unit2;
    /**
     * Digit, point and clear buttons, collected only so one loop in onCreate can register the
     * listener.
     */
    public List<Button> keypadButtons = new ArrayList<>();
    /**
     * An ImageButton has no text, which is why onClick skips the label read for it.
     */
    public ImageButton iv_del;

    /**
     * The source factor is applied with new BigDecimal(value1) parsed once into tempBigDecimal.
     * Each of the 21 names has a branch in both chains, matched by the exact string. Example: 2 磅
     * gives 2 × 453.59237 = 907.18474 克; with 千克 as the target that is divided by 1.0E3, giving
     * 0.90718474, which is shown as "0.90718474".
     */
    public final void convert() {
        // 先把输入值转为基准单位，克
        BigDecimal tempBigDecimal = new BigDecimal(value1);
        // Units larger than a gram are multiplied and smaller ones divided. The divide calls all
        // pass the same scale 20 and ROUND_HALF_UP as the second step.
        if (unit1.equals("吨")) {
            // 1 吨 is 1.0E6 克, so 3 吨 gives 3000000 克.
            baseValue = TextOps.multiplyString(
                    "1.0E6",
                    tempBigDecimal);
        } else if (unit1.equals("千克")) {
            baseValue = TextOps.multiplyString(
                    "1.0E3",
                    tempBigDecimal);
        } else if (unit1.equals("克")) {
            // The pivot unit is used as it is, with no rounding.
            baseValue = tempBigDecimal;
        } else if (unit1.equals("毫克")) {
            baseValue = TextOps.divideString(
                    "1.0E3",
                    tempBigDecimal,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit1.equals("微克")) {
            baseValue = TextOps.divideString(
                    "1.0E6",
                    tempBigDecimal,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit1.equals("公担")) {
            // 公担 is 1.0E5 克; multiplying keeps it exact, so 2 公担 gives 200000 克.
            baseValue = TextOps.multiplyString("1.0E5", tempBigDecimal);
        } else if (unit1.equals("磅")) {
            // 453.59237
            baseValue = TextOps.multiplyDouble(
                    453.59237,
                    tempBigDecimal);
        } else if (unit1.equals("盎司")) {
            //  28.34952 3125
            baseValue = TextOps.multiplyDouble(
                    28.3495231250,
                    tempBigDecimal);
        } else if (unit1.equals("克拉")) {
            // 1 克拉 is 0.2 克, so 5 克拉 gives 1 克.
            baseValue = TextOps.multiplyDouble(
                    0.2,
                    tempBigDecimal);
        } else if (unit1.equals("格令")) {
            //0.06479891
            baseValue = TextOps.multiplyDouble(
                    0.06479891,
                    tempBigDecimal);
        } else if (unit1.equals("长吨")) {
            // 1016046.9088
            baseValue = TextOps.multiplyDouble(
                    1016046.9088,
                    tempBigDecimal);
        } else if (unit1.equals("短吨")) {
            // 907184.74
            baseValue = TextOps.multiplyDouble(
                    907184.74,
                    tempBigDecimal);
        } else if (unit1.equals("英担")) {
            // 50802.34544
            baseValue = TextOps.multiplyDouble(
                    50802.34544,
                    tempBigDecimal);
        } else if (unit1.equals("美担")) {
            // 45359.237
            baseValue = TextOps.multiplyDouble(
                    45359.237,
                    tempBigDecimal);
        } else if (unit1.equals("英石")) {
            // 6350.29318
            baseValue = TextOps.multiplyDouble(
                    6350.29318,
                    tempBigDecimal);

        } else if (unit1.equals("打兰")) {
            //1.7718451953125
            baseValue = TextOps.multiplyDouble(
                    1.7718451953125,
                    tempBigDecimal);
        } else if (unit1.equals("担")) {
            //50_000
            baseValue = TextOps.multiplyString(
                    "5.0E4",
                    tempBigDecimal);
        } else if (unit1.equals("斤")) {
            //500
            baseValue = TextOps.multiplyInt(
                    500,
                    tempBigDecimal);
        } else if (unit1.equals("钱")) {
            //5
            baseValue = TextOps.multiplyInt(
                    5,
                    tempBigDecimal);
        } else if (unit1.equals("两")) {
            //50
            baseValue = TextOps.multiplyInt(
                    50,
                    tempBigDecimal);
        } else if (unit1.equals("斤（台湾）")) {
            //600
            baseValue = TextOps.multiplyInt(
                    600,
                    tempBigDecimal);
        }

        // 再把克换算为目标单位
        BigDecimal result = new BigDecimal(0);
        // The target step applies the inverse of each step-one factor, so the same unit on both
        // sides returns the input. For 1 斤 to 两: 500 克, then 500 / 50 = 10, which formats as "10".
        if (unit2.equals("吨")) {
            result = TextOps.divideString(
                    "1.0E6",
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("千克")) {
            result = TextOps.divideString(
                    "1.0E3",
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("克")) {
            // Step two is skipped when the target is the pivot unit.
            result = baseValue;
        } else if (unit2.equals("毫克")) {
            // Smaller targets are multiplied, so 1 克 becomes 1000 毫克 with no rounding.
            result = TextOps.multiplyString("1.0E3", baseValue);
        } else if (unit2.equals("微克")) {
            result = TextOps.multiplyString("1.0E6", baseValue);
        } else if (unit2.equals("公担")) {
            // Larger targets are divided at scale 20, so 150000 克 becomes 1.5 公担.
            result = TextOps.divideString("1.0E5", baseValue, 20, BigDecimal.ROUND_HALF_UP);
        } else if (unit2.equals("磅")) {
            // Imperial targets divide by the same double literal that step one multiplies by, so
            // the two steps stay in step with each other.
            result = TextOps.divideDouble(
                    453.59237,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("盎司")) {
            result = TextOps.divideDouble(
                    28.3495231250,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("克拉")) {
            result = TextOps.divideDouble(
                    0.2,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("格令")) {
            result = TextOps.divideDouble(
                    0.06479891,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("长吨")) {
            result = TextOps.divideDouble(
                    1016046.9088,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("短吨")) {
            // 907184.74
            result = TextOps.divideDouble(
                    907184.74,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("英担")) {
            // 50802.34544
            result = TextOps.divideDouble(
                    50802.34544,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("美担")) {
            // 45359.237
            result = TextOps.divideDouble(
                    45359.237,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("英石")) {
            // 6350.29318
            result = TextOps.divideDouble(
                    6350.29318,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("打兰")) {
            //1.7718451953125
            result = TextOps.divideDouble(
                    1.7718451953125,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("担")) {
            //50_000
            result = TextOps.divideString(
                    "5.0E4",
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("斤")) {
            //500
            result = TextOps.divideInt(
                    500,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("钱")) {
            //5
            result = TextOps.divideInt(
                    5,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("两")) {
            //50
            result = TextOps.divideInt(
                    50,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        } else if (unit2.equals("斤（台湾）")) {
            //600
            result = TextOps.divideInt(
                    600,
                    baseValue,
                    20,
                    BigDecimal.ROUND_HALF_UP
            );
        }

        // The BigDecimal goes through double for display, so precision beyond a double is dropped
        // and large or tiny values print in E form, for example 1.0E7 for 10000000 or 1.0E-4 for
        // 0.0001.
        String temp = String.valueOf(result.doubleValue());
        //去除末尾的".0"
        if (temp.substring(temp.length() - 2).equals(".0")) {
            // "10.0" becomes "10". "1.0E7" ends in "E7", so it is left as it is.
            temp = temp.substring(0, temp.length() - 2);
        }
        // Only the field is set; the caller's refreshViews() shows it.
        value2 =  temp;
    }

    // =================== 工具函数 ===================

    /**
     * 刷新输入框内容
     */
    public final void refreshViews() {
        // Nothing is converted here, so callers that change value1 or a unit run convert() first.
        tv_value1.setText(value1);
        tv_value2.setText(value2);
    }

    /**
     * Once value1 has 20 characters, only delete and clear are handled. The point and digit keys
     * return early, and the display stays as it is.
     */
    @Override
    public void onClick(View view) {
        // 键盘点击事件
        if (view.getId() != R.id.iv_del && view.getId() != R.id.btn_clear && value1.length() >= 20) {
            //20位数以后不再继续输入
            return;
        }

        //获取按键上的数字
        String keyStr = "";
        // The delete key is an ImageButton, so casting it to TextView would throw
        // ClassCastException; the other keys supply their label as the text to type.
        if(view.getId() != R.id.iv_del){
            keyStr = ((TextView)view).getText().toString();
        }

        // Routed by view id; the ten digit keys fall through to default.
        switch (view.getId()) {
            case R.id.btn_clear:
                // Both sides become "0" without calling convert(), which is consistent because
                // zero is zero in every unit.
                value1 = "0";
                value2 = "0";
                refreshViews();
                break;
            case R.id.btn_point:
                // A second point is ignored. No conversion runs here, so "3." still shows the
                // result for 3 until the next digit.
                if (value1.indexOf(".") == -1) {
                    value1 = TextOps.appendStrings(new StringBuilder(), value1, ".");
                }
                refreshViews();
                break;
            case R.id.iv_del:
                if (value1.length() == 0) {
                    return;
                }
                // If the trim leaves value1 empty, it is reset to "0" below so that the BigDecimal
                // parse in convert() does not see an empty string.
                value1 = TextOps.substringRelative(
                        value1, -1, 0);
                if (value1.length() == 0) {
                    value1 = "0";
                }
                convert();
                refreshViews();
                break;
            default:

                // Typing over a lone "0" replaces it: "0" then "4" gives "4", while "0." then "4"
                // gives "0.4". A "0" typed over "0" stays "0".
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
        // Must come before the findViewById calls, which look up views in this layout.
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
        // Builds one row per unit, keyed "name" and "unit", which the adapter binds in the same
        // order to tv_name and tv_item_symbol.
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
        // One adapter serves both spinners, so position i is the same unit on either side.
        sp_select1.setAdapter(simpleAdapter);
        sp_select2.setAdapter(simpleAdapter);
        // These positions match the defaults 千克 and 克 held in unit1 and unit2.
        sp_select1.setSelection(1);
        sp_select2.setSelection(2);
        sp_select1.setOnItemSelectedListener(this);
        sp_select2.setOnItemSelectedListener(this);
    }

    /**
     * i indexes both arrays. The symbol is shown in the matching tv_unit view, and the current
     * input is converted again right away.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        //设置符号不可见
        adapterView.findViewById(R.id.tv_item_symbol)
                .setVisibility(View.GONE);
        // The id tells the two spinners apart; any other spinner is treated as the target.
        if (adapterView.getId() == R.id.sp_select1) {
            tv_unit1.setText(unitSymbols[i]);
            unit1 = unitNames[i];
            convert();
            refreshViews();
        } else {
            tv_unit2.setText(unitSymbols[i]);
            unit2 = unitNames[i];
            convert();
            refreshViews();
        }
    }

    /**
     * Required by the interface; nothing changes and the last units stay in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
