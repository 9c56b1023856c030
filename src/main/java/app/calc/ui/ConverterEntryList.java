/*
 * Builds the fixed list of thirteen converter entries that other code reads through the public
 * entries field. Each construction fills a fresh list in the constructor, in id order 1 to 13, so
 * iterating the list follows the ids.
 */
package app.calc.ui;

import com.caldatra.caculate.AreaConversionActivity;
import com.caldatra.caculate.BMICalculateActivity;
import com.caldatra.caculate.DecimalConversionActivity;
import com.caldatra.caculate.ExchangeRateConversionActivity;
import com.caldatra.caculate.LengthConversionActivity;
import com.caldatra.caculate.RelativesCallCalculatorActivity;
import com.caldatra.caculate.SensorEntity;
import com.caldatra.caculate.SpeedConversionActivity;
import com.caldatra.caculate.StandardCalculatorActivity;
import com.caldatra.caculate.TemperatureConversionActivity;
import com.caldatra.caculate.TimeConversionActivity;
import com.caldatra.caculate.VolumeConversionActivity;
import com.caldatra.caculate.WeightConversionActivity;
import com.caldatra.caculate.WordFigureConversionActivity;

import java.util.ArrayList;

public class ConverterEntryList {

    private static final String TAG = ConverterEntryList.class.getSimpleName();
    /**
     * Public and mutable, so callers can add, remove or reorder entries after construction. Each
     * ConverterEntryList owns its own list.
     */
    public ArrayList<SensorEntity> entries = new ArrayList<>();

    public ConverterEntryList() {
        // Every entry passes, in order, a sequential id, an integer constant, a title, the simple
        // class name of an activity class, and the trailing values 0, 1, "", 0, 0, "".
        // getSimpleName drops the package, so the stored string is StandardCalculatorActivity
        // rather than a qualified name.
        entries.add(new SensorEntity(1, 2131558409, "简易计算器", StandardCalculatorActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(2, 2131558407, "长度转换工具", LengthConversionActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(3, 2131558400, "面积转换工具", AreaConversionActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(4, 2131558414, "体积转换工具", VolumeConversionActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(5, 2131558411, "速度转换工具", SpeedConversionActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(6, 2131558413, "时间转换工具", TimeConversionActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(7, 2131558415, "重量转换工具", WeightConversionActivity.class.getSimpleName(),0,1,"",0,0,""));
        // Only this entry, id 8, differs from the others: it passes "1" and 1 instead of "" and 0
        // in the seventh and eighth places.
        entries.add(new SensorEntity(8, 2131558404, "汇率转换工具", ExchangeRateConversionActivity.class.getSimpleName(),0,1,"1",1,0,""));
        entries.add(new SensorEntity(9, 2131558412, "温度转换工具", TemperatureConversionActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(10, 2131558403, "进制转换工具", DecimalConversionActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(11, 2131558410, "亲戚称呼转换", RelativesCallCalculatorActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(12, 2131558416, "大写金额转换", WordFigureConversionActivity.class.getSimpleName(),0,1,"",0,0,""));
        entries.add(new SensorEntity(13, 2131558401, "BMI计算器", BMICalculateActivity.class.getSimpleName(),0,1,"",0,0,""));

    }

}
