/*
 * Converts a typed length between 27 units, metric, imperial, traditional Chinese and
 * astronomical. The keypad handler onClick edits the input string inputValue, and the two spinners
 * set fromUnit and toUnit. After each change that can alter the result, convert() runs and then
 * refreshViews(). convert() uses a two-step pivot: it scales the input to meters in baseValue,
 * then scales baseValue to the target unit. It then formats that value into resultValue, which
 * refreshViews() copies to the screen together with inputValue.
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
 * One instance serves as the click listener for every keypad button and as the selection listener
 * for both spinners, so each callback branches on the view id.
 */
public class LengthConversionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Parallel to unitSymbols: index i in both arrays describes the same unit, and spinner
     * positions index into both, so adding a unit means adding it at the same position in each
     * array and adding a case to both switches in convert().
     */
    public static final String[] unitNames = {"千米","米" , "分米", "厘米", "毫米", "微米", "纳米", "皮米", "海里","英里", "弗隆", "英寻", "码", "英尺", "英寸",  "公里", "里", "丈", "尺", "寸", "分","厘","毫","秒差距","月球距离","天文单位","光年"};
    public static final String[] unitSymbols = {"km", "m", "dm","cm", "mm", "μm", "nm", "pm","nmi", "mi", "fur","ftm","yd","ft","in","gongli","li","zhang","chi", "cun","fen","lii","hao","pc","ld","A.U.","ly"};
    /**
     * These defaults match the spinners' initial selections 0 and 1 set in onCreate, and they are
     * plain keys into convert()'s switches.
     */
    public String fromUnit = "千米";
    public String toUnit = "米";
    /**
     * Kept as text so the keypad can append digits and a dot; "0" stands for an empty entry and is
     * replaced by the first digit typed.
     */
    public String inputValue = "0";
    public String resultValue = "0";
    public ImageButton iv_del;
    public TextView tv_value1, tv_unit1, tv_value2, tv_unit2;
    public Spinner sp_select1, sp_select2;
    /**
     * Intermediate value in meters, written by the first switch in convert() and read by the
     * second.
     */
    public BigDecimal baseValue;
    public List<Button> keypadButtons = new ArrayList<>();

    // 先把输入值换算成米，再由米换算成目标单位
    public final void convert() {
        // The second switch matches only when fromUnit and toUnit are entries of unitNames, which
        // is how onItemSelected always sets them.
        BigDecimal base = new BigDecimal(inputValue);
        switch (fromUnit) {
            case "千米":baseValue = TextOps.multiplyInt(1000,base);break;
            case "米":baseValue = base;break;
            case "分米":baseValue = TextOps.divideInt(10,base,20, BigDecimal.ROUND_HALF_UP);break;
            case "厘米":baseValue = TextOps.divideInt(100,base,20, BigDecimal.ROUND_HALF_UP);break;
            case "毫米":baseValue = TextOps.divideInt(1000,base,20, BigDecimal.ROUND_HALF_UP);break;
            case "微米":baseValue = TextOps.divideString("1.0E6",base,20, BigDecimal.ROUND_HALF_UP);break;
            case "纳米":baseValue = TextOps.divideString("1.0E9",base,20, BigDecimal.ROUND_HALF_UP);break;
            case "皮米":baseValue = TextOps.divideString("1.0E12",base,20, BigDecimal.ROUND_HALF_UP);break;
            case "海里":baseValue = TextOps.multiplyInt(1852,base);break;
            case "英里":baseValue =TextOps.multiplyDouble(1609.344,base);break;
            case "弗隆":baseValue =TextOps.multiplyDouble(201.168,base);break;
            case "英寻":baseValue =TextOps.multiplyDouble(1.8288,base);break;
            case "码":baseValue =TextOps.multiplyDouble(0.9144,base);break;
            case "英尺":baseValue =TextOps.multiplyDouble(0.3048,base);break;
            case "英寸":baseValue =TextOps.multiplyDouble(0.0254,base);break;
            case "公里":baseValue = TextOps.multiplyInt(1000,base);break;
            case "里":baseValue = TextOps.multiplyInt(500,base);break;
            // The factor 1/0.3 is divided with ROUND_DOWN and then passed
            // through doubleValue(), so only about 16 to 17 significant digits survive. 1 丈 ≈
            // 3.3333 m, and the reverse direction multiplies by 0.3.
            case "丈":baseValue = base.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(0.3), 50, BigDecimal.ROUND_DOWN).doubleValue())) ;break;
            // Same pattern as 丈 with factors 1/3, 1/30 … 1/30000, so 1 尺 ≈ 0.3333 m and each
            // smaller unit is a tenth of the previous one.
            case "尺":baseValue = base.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(3), 50, BigDecimal.ROUND_DOWN).doubleValue())) ;break;
            case "寸":baseValue = base.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(30), 50, BigDecimal.ROUND_DOWN).doubleValue())) ;break;
            case "分":baseValue = base.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(300), 50, BigDecimal.ROUND_DOWN).doubleValue())) ;break;
            case "厘":baseValue = base.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(3000), 50, BigDecimal.ROUND_DOWN).doubleValue())) ;break;
            case "毫":baseValue = base.multiply(new BigDecimal(new BigDecimal(1).divide(new BigDecimal(30000), 50, BigDecimal.ROUND_DOWN).doubleValue())) ;break;
            // Astronomical factors are meters per unit, passed as double or string literals; the
            // light-year factor is passed as a string.
            case "秒差距":baseValue = TextOps.multiplyDouble(30856775814913670d,base);break;
            case "月球距离":baseValue = TextOps.multiplyInt(384401000,base);break;
            case "天文单位":baseValue = TextOps.multiplyDouble(149597870700d,base);break;
            case "光年":baseValue = TextOps.multiplyString("9.460730472580800E15",base);break;
        }
        // Reset before the second switch so a stale value from the first step is never shown.
        base = new BigDecimal(0);
        switch(toUnit){
            // Inverse of the first switch: units multiplied into meters are divided back here with
            // scale 20 and half-up rounding, and units divided into meters are multiplied back.
            case "千米":base = TextOps.divideInt(1000,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "米":
                base = baseValue;break;
            case "分米":
                base = TextOps.multiplyInt(10,baseValue);break;
            case "厘米":
                base = TextOps.multiplyInt(100,baseValue);break;
            case "毫米": base = TextOps.multiplyInt(1000,baseValue);break;
            case "微米": base = TextOps.multiplyString("1.0E6",baseValue);break;
            case "纳米": base = TextOps.multiplyString("1.0E9",baseValue);break;
            case "皮米": base = TextOps.multiplyString("1.0E12",baseValue);break;
            case "海里":base = TextOps.divideInt(1852,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "英里":base = TextOps.divideDouble(1609.344,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "弗隆":base = TextOps.divideDouble(201.168,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "英寻":base = TextOps.divideDouble(1.8288,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "码":base = TextOps.divideDouble(0.9144,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "英尺":base = TextOps.divideDouble(0.3048,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "英寸":base = TextOps.divideDouble(0.0254,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "公里":base = TextOps.divideInt(1000,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "里":base = TextOps.divideInt(500,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            // Reverse of the 丈 case above: meters × 0.3 gives 丈, e.g. 10 m → 3 丈.
            case "丈":base =TextOps.multiplyDouble( 0.3,baseValue);break;
            case "尺":base = TextOps.multiplyInt(3,baseValue);break;
            case "寸":base = TextOps.multiplyInt(30,baseValue);break;
            case "分":base = TextOps.multiplyInt(300,baseValue);break;
            case "厘":base = TextOps.multiplyInt(3000,baseValue);break;
            case "毫":base = TextOps.multiplyInt(30000,baseValue);break;
            case "秒差距":base = TextOps.divideDouble(30856775814913670d,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "月球距离":base = TextOps.divideInt(384401000,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "天文单位":base = TextOps.divideDouble(149597870700d,baseValue,20, BigDecimal.ROUND_HALF_UP);break;
            case "光年":base = TextOps.divideString("9.460730472580800E15",baseValue,20, BigDecimal.ROUND_HALF_UP);break;
        }
        // The result goes through double, so at most about 16 to 17 significant digits are shown;
        // a whole number such as 1000 prints as "1000.0" and loses its ".0" here, while "1.0E12"
        // ends in "12" and stays in scientific form.
        String str = String.valueOf(base.doubleValue());
        if(str.substring(str.length()-2).equals(".0")){
            str = str.substring(0,str.length()-2);
        }
        resultValue = str;
    }

    /**
     * Only copies the stored strings to the two value views; callers must run convert() first when
     * the result should change.
     */
    public final void refreshViews(){
        tv_value1.setText(inputValue);
        tv_value2.setText(resultValue);
    }

    @Override
    public void onClick(View v) {
        // Input is capped at 20 characters; once it reaches that length only delete and AC still
        // act, so a 21st digit or dot is ignored.
        if (inputValue.length() >= 20 && v.getId() != R.id.iv_del && v.getId() != R.id.btn_AC)
            return;
        String key = "";
        if (v.getId() != R.id.iv_del) {
            // The label of the pressed button is the character to append; iv_del is an
            // ImageButton, not a TextView, so it is excluded from this cast.
            key = ((TextView) v).getText().toString();
        }
        switch (v.getId()) {
            case R.id.iv_del:
                //如果输入框的长度为0,退格无效
                if (inputValue.length() == 0)
                    return;
                //退格,返回删除之后的内容
                inputValue = TextOps.substringRelative(inputValue,-1,0);
                // Deleting the last character falls back to "0" so convert() always gets a
                // parseable number.
                if(inputValue.length() == 0)
                    inputValue = "0";
                convert();
                refreshViews();
                break;
            // Input 0 converts to 0 in every unit, so the result is set directly without calling
            // convert().
            case R.id.btn_AC://ac清除所有
                inputValue = "0";
                resultValue = "0";
                refreshViews();
                break;
            case R.id.btn_dot:// .
                // At most one dot is allowed; convert() is skipped because a trailing dot does not
                // change the value, e.g. "5" → "5." keeps the same result.
                if (inputValue.indexOf(".") == -1)
                    inputValue = TextOps.appendStrings(new StringBuilder(),inputValue,".");
                refreshViews();
                break;
            default:
                // A leading zero is replaced rather than extended, e.g. "0" then 7 gives "7", not
                // "07"; "0." is handled by the dot branch.
                if (inputValue.equals("0")){//如果输入框为0
                    inputValue = key;
                }else{
                    //使用StringBuilder拼接,然后转换成String
                    inputValue = TextOps.appendStrings(new StringBuilder(),inputValue,key);
                }
                convert();
                refreshViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_length);
        initStatusBar();
        initTitle();
        initBackButton();
        sp_select1 = findViewById(R.id.sp_select1);
        sp_select2 = findViewById(R.id.sp_select2);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_unit1 = findViewById(R.id.tv_unit1);
        tv_value2 = findViewById(R.id.tv_value2);
        tv_unit2 = findViewById(R.id.tv_unit2);
        //初始化键盘上按键控件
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
        keypadButtons.add(findViewById(R.id.btn_dot));
        keypadButtons.add(findViewById(R.id.btn_AC));
        iv_del = findViewById(R.id.iv_del);
        //注册点击事件
        for(Button btn : keypadButtons){
            btn.setOnClickListener(this);
        }
        iv_del.setOnClickListener(this);
        // 创建 List<Map<String, String>>，每个项目是一个 key-value 映射
        List<Map<String, String>> data = new ArrayList<>();
        // Each map's "name" and "unit" keys are bound to tv_name and tv_unit in each spinner row
        // by the adapter below.
        for(int i= 0 ;i < unitNames.length ; i++){
            Map<String, String> map = new HashMap<>();
            map.put("name", unitNames[i]);
            map.put("unit", unitSymbols[i]);
            data.add(map);
        }
        SimpleAdapter adapter2 = new SimpleAdapter(this, data,
                R.layout.listview_length_item,
                new String[] {"name","unit"},
                new int[] {R.id.tv_name,R.id.tv_unit});
        // 设置 adapter
        sp_select1.setAdapter(adapter2);
        // Both spinners share one adapter and so list the same 27 units in the same order.
        sp_select2.setAdapter(adapter2);
        // Initial selections are set before the listeners are attached; the unit labels tv_unit1
        // and tv_unit2 are filled when onItemSelected runs for these positions.
        sp_select1.setSelection(0); // 设置第一个项目为默认选项0
        sp_select2.setSelection(1); // 设置第二个项目为默认选项1
        sp_select1.setOnItemSelectedListener(this);
        sp_select2.setOnItemSelectedListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Looks up the first tv_unit inside this spinner, which is the shown row, and hides it so
        // the closed spinner shows only the unit name; the symbol goes to tv_unit1 or tv_unit2
        // instead.
        TextView tvUnit =  adapterView.findViewById(R.id.tv_unit);
        tvUnit.setVisibility(View.GONE);
        // Position i indexes both arrays; the first spinner sets the source unit and the other
        // sets the target, and either way the result is recomputed.
        if(adapterView.getId()==R.id.sp_select1){
            tv_unit1.setText(unitSymbols[i]);
            fromUnit = unitNames[i];
            convert();
            refreshViews();
        }else{
            tv_unit2.setText(unitSymbols[i]);
            toUnit = unitNames[i];
            convert();
            refreshViews();
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
