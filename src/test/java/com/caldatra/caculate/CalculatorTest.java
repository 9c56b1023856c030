/*
 * Drives the simple calculator through App's key helpers and, after each step, checks tv_input
 * (the typed expression) and tv_results (its live preview). open launches a fresh activity before
 * every test, so no state carries from one test to the next.
 */
package com.caldatra.caculate;

import static com.caldatra.caculate.App.press;
import static com.caldatra.caculate.App.text;
import static com.caldatra.caculate.App.type;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    StandardCalculatorActivity calc;

    @Before
    public void open() throws Exception {
        calc = App.launch("简易计算器");
    }

    /**
     * An empty preview means no result is pending, as after = or after an error.
     */
    void assertShows(String input, String preview) {
        assertEquals(input, text(calc, R.id.tv_input));
        assertEquals(preview, text(calc, R.id.tv_results));
    }

    @Test
    public void addsWithALivePreview() {
        type(calc, "12+3");
        assertShows("12+3", "15");
        type(calc, "=");
        assertShows("15", "");
    }

    @Test
    public void divisionByZeroShowsAnErrorAndTheNextKeyStartsOver() {
        type(calc, "1÷0=");
        assertShows("错误", "");
        type(calc, "7");
        assertShows("7", "");
    }

    @Test
    public void anOperatorReplacesTheOperatorUntilARightOperandComes() {
        // Of the +, - and × typed after 8, only × stays, so 8×2 previews 16. A - typed after the
        // right operand leaves both views as they were.
        type(calc, "8+-×2");
        assertShows("8×2", "16");
        type(calc, "-");
        assertShows("8×2", "16");
    }

    @Test
    public void onePointPerOperandAndDeleteStepsBack() {
        type(calc, "1..5+2..5");
        assertShows("1.5+2.5", "4");
        App.tap(calc, R.id.key_d);
        assertShows("1.5+2.", "3.5");
        App.tap(calc, R.id.key_d);
        App.tap(calc, R.id.key_d);
        App.tap(calc, R.id.key_d);
        assertShows("1.5", "");
        press(calc, "C");
        assertShows("", "");
    }

    @Test
    public void aLoneMinusLeftByDeleteShowsAnErrorInsteadOfCrashing() {
        type(calc, "1-6=");
        assertShows("-5", "");
        // Deleting the 5 of -5 leaves a lone minus, so +2 then makes -+2, which previews 错误.
        App.tap(calc, R.id.key_d);
        type(calc, "+2");
        assertShows("-+2", "错误");
    }

    @Test
    public void typingStopsAtThirtyCharacters() {
        // 34 digits are typed and the input keeps only 30.
        type(calc, "1234567890123456789012345678901234");
        assertEquals(30, text(calc, R.id.tv_input).length());
    }
}
