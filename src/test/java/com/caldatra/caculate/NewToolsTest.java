/*
 * Covers the newer tools: base conversion, capitals for money amounts, relative names and the
 * exchange-rate screen. The exchange tests need a rate server on localhost port 8765. One test
 * starts a MockWebServer there with a fixed body; the other leaves nothing listening and expects
 * the failure toast.
 */
package com.caldatra.caculate;

import static com.caldatra.caculate.App.choose;
import static com.caldatra.caculate.App.press;
import static com.caldatra.caculate.App.text;
import static com.caldatra.caculate.App.type;
import static com.caldatra.caculate.WordFigureConversionActivity.toCapitals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class NewToolsTest {

    @Test
    public void decimalConvertsBetweenBases() throws Exception {
        DecimalConversionActivity a = App.launch("进制转换工具");
        type(a, "255");
        assertEquals("11111111", text(a, R.id.tv_value2));
        choose(a, R.id.sp_select2, "十六进制");
        assertEquals("FF", text(a, R.id.tv_value2));
        // Switching the source to binary resets the input to 0, and the key 2 is ignored, so
        // typing 12 leaves 1.
        choose(a, R.id.sp_select1, "二进制");
        assertEquals("0", text(a, R.id.tv_value1));
        type(a, "12");
        assertEquals("1", text(a, R.id.tv_value1));
    }

    @Test
    public void wordFigureWritesTheAmountInCapitals() throws Exception {
        WordFigureConversionActivity a = App.launch("大写金额转换");
        // Only two decimal places are kept, so the 7 is dropped.
        type(a, "1234.567");
        assertEquals("1234.56", text(a, R.id.tv_value1));
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", text(a, R.id.tv_value2));
        press(a, "C");
        type(a, "9999999999999");
        assertEquals("999999999999", text(a, R.id.tv_value1));
    }

    @Test
    public void capitalsTakeOneZeroForARunOfZerosAndNoneAtAGroupsEnd() {
        assertEquals("壹仟零壹元整", toCapitals("1001"));
        assertEquals("壹拾万元整", toCapitals("100000"));
        assertEquals("壹亿零壹元整", toCapitals("100000001"));
        assertEquals("壹仟万零壹仟元整", toCapitals("10001000"));
        // 整 is added only when there is neither 角 nor 分. A zero 角 before a 分 becomes 零, and a zero
        // integer part is left out unless the whole amount is 0.
        assertEquals("壹拾元伍角", toCapitals("10.5"));
        assertEquals("壹元零伍分", toCapitals("1.05"));
        assertEquals("伍分", toCapitals("0.05"));
        assertEquals("零元整", toCapitals("0"));
        assertEquals("壹元贰角叁分", toCapitals("1.234"));
    }

    @Test
    public void relativesNamesTheEndOfTheChain() throws Exception {
        RelativesCallCalculatorActivity a = App.launch("亲戚称呼转换");
        press(a, "爸爸", "妈妈");
        assertEquals("我的爸爸的妈妈", text(a, R.id.tv_input));
        press(a, "=");
        assertEquals("奶奶", text(a, R.id.tv_results));
        // A key after = starts a new chain, since 姨妈 is the mother's sister and not a relation of
        // 奶奶.
        press(a, "妈妈", "妹妹", "=");
        assertEquals("姨妈", text(a, R.id.tv_results));
        // Delete drops 妹妹 from the chain that = left, so 妈妈 then 哥哥 gives 舅舅.
        App.tap(a, R.id.iv_del);
        press(a, "哥哥", "=");
        assertEquals("舅舅", text(a, R.id.tv_results));
        press(a, "爸爸", "丈夫", "=");
        assertEquals(RelativesCallCalculatorActivity.NOT_FOUND, text(a, R.id.tv_results));
        // A chain with no entry gives NOT_FOUND even when every step is a common relation.
        press(a, "AC", "哥哥", "爸爸", "爸爸", "=");
        assertEquals(RelativesCallCalculatorActivity.NOT_FOUND, text(a, R.id.tv_results));
    }

    // Lets the rate download finish and hand its body to the screen.
    static ExchangeRateConversionActivity openExchange() throws Exception {
        ExchangeRateConversionActivity a = App.launch("汇率转换工具");
        // Up to 200 rounds of 25 ms, about 5 seconds. Sleeping lets the download proceed, and idle
        // runs whatever it posted to the main looper; the loop stops once rates is set or a toast
        // shows.
        for (int i = 0; i < 200 && a.rates == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void exchangeRatesComeFromTheRateServer() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"base\":\"USD\",\"rates\":{\"USD\":1,\"CNY\":8,\"EUR\":0.5}}"));
            server.start(8765);
            ExchangeRateConversionActivity a = openExchange();
            assertEquals("/rates", server.takeRequest().getPath());
            type(a, "100");
            // Rates are per USD, and 100 gives 100 ÷ 8 = 12.5, which matches a default pair of CNY
            // to USD. With 欧元 as the target, 100 ÷ 8 × 0.5 gives 6.25.
            assertEquals("12.5", text(a, R.id.tv_value2));
            choose(a, R.id.sp_select2, "欧元");
            assertEquals("6.25", text(a, R.id.tv_value2));
        }
    }

    @Test
    public void withoutTheRateServerAToastTellsSo() throws Exception {
        ExchangeRateConversionActivity a = openExchange();
        assertEquals("汇率获取失败", ShadowToast.getTextOfLatestToast());
        type(a, "100");
        assertEquals("0", text(a, R.id.tv_value2));
    }
}
