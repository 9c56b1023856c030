/*
 * Runs a single-operation calculator: keypad presses build a left operand, one operator and a
 * right operand as strings, with a live preview once right-operand digits exist. onClick
 * dispatches each key, updates those fields and calls updateDisplay(), which stores the shown
 * expression in showText and draws it with previewResult. calculate() evaluates the pending pair
 * with BigDecimal, and setResult() moves a finished result into leftOperand so further operators
 * continue from it. The string "错误" marks an error and makes the next key reset everything through
 * clear().
 */
package com.caldatra.caculate;

import app.calc.util.TextOps;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StandardCalculatorActivity extends BaseActivity implements View.OnClickListener {
    public List<Button> keyButtons = new ArrayList<>();
    public ImageButton iv_del;
    public TextView tv_results;
    public TextView tv_input;

    /**
     * Operand state: an empty operator means the left operand is being typed, an operator with an
     * empty rightOperand means one was just chosen, and a non-empty rightOperand means the right
     * side is being typed. delete() and the point key branch on these three states.
     */
    public String leftOperand = "";
    public String operator = "";
    public String rightOperand = "";
    /**
     * Non-empty only right after = (or "错误" after a failure). Digits and the point start a new
     * number when it is set, while operator and delete keys clear it so the value is kept as the
     * left operand.
     */
    public String result = "";
    public String showText = "";
    /**
     * Live result of leftOperand, operator and rightOperand, drawn in the results view.
     */
    public String previewResult = "";

    /**
     * showText tracks what is on screen because onClick measures its length for the 30-character
     * cap and appends operators to it.
     */
    public final void updateDisplay(String text) {
        this.showText = text;
        tv_input.setText(showText);
        tv_results.setText(previewResult);
    }

    // Stores a finished result (without a trailing ".0") as the new left operand.
    public final void setResult(String resultStr) {
        // The length guard skips "" (passed by clear) and the two-character error marker, so only
        // values like "15.0" are trimmed, here to "15". In every case the operator and right
        // operand are emptied, leaving the value alone as the left operand.
        if (resultStr.length() >= 3) {
            String curStr = resultStr.substring(resultStr.length() - 2);
            if (curStr.equals(".0")) {
                resultStr = TextOps.substringRelative(resultStr, -2, 0);
            }
        }
        result = resultStr;
        leftOperand = result;
        rightOperand = "";
        operator = "";
    }

    public final String calculate() {
        String resultStr;
        try {
            BigDecimal left = new BigDecimal(leftOperand);
            BigDecimal right = new BigDecimal(rightOperand);
            // Only +, - and × are matched by name; any other operator falls into the division
            // branch. That branch rejects a zero divisor with the error marker and otherwise
            // divides at scale 20 with half-up rounding.
            switch (operator) {
                case "+":
                    resultStr = String.valueOf(left.add(right).doubleValue());
                    break;
                case "-":
                    resultStr = String.valueOf(left.subtract(right).doubleValue());
                    break;
                case "×":
                    resultStr = String.valueOf(left.multiply(right).doubleValue());
                    break;
                default:
                    if (right.doubleValue() == 0.0) {
                        return "错误";
                    }
                    resultStr = String.valueOf(left.divide(right, 20, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "错误";
        }
        // Results pass through a double, so 12 + 3 gives "15.0", which is trimmed to "15".
        String curStr = resultStr.substring(resultStr.length() - 2);
        if (curStr.equals(".0")) {
            resultStr = resultStr.substring(0, resultStr.length() - 2);
        }
        return resultStr;
    }

    /**
     * Resets every operand and operator field through setResult("") and empties both views.
     */
    public final void clear() {
        previewResult = "";
        setResult("");
        updateDisplay("");
    }

    /**
     * Acts on the state held in the operand fields. It trims the left operand, removes a pending
     * operator, or trims the right operand and recomputes the preview; with an empty left operand
     * it does nothing.
     */
    public final void delete() {
        if (leftOperand.length() != 0 && operator.length() == 0) {
            leftOperand = TextOps.substringRelative(leftOperand, -1, 0);
            updateDisplay(leftOperand);
        } else if (leftOperand.length() != 0 && operator.length() != 0 && rightOperand.length() == 0) {
            operator = "";
            updateDisplay(leftOperand);
        } else if (leftOperand.length() != 0 && operator.length() != 0 && rightOperand.length() != 0) {
            rightOperand = TextOps.substringRelative(rightOperand, -1, 0);
            if (rightOperand.length() == 0) {
                previewResult = "";
            } else {
                previewResult = calculate();
            }
            updateDisplay(leftOperand + operator + rightOperand);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_calculator);
        initStatusBar();
        initTitle();
        initBackButton();

        Button bt_0 = findViewById(R.id.key_0);
        Button bt_1 = findViewById(R.id.key_1);
        Button bt_2 = findViewById(R.id.key_2);
        Button bt_3 = findViewById(R.id.key_3);
        Button bt_4 = findViewById(R.id.key_4);
        Button bt_5 = findViewById(R.id.key_5);
        Button bt_6 = findViewById(R.id.key_6);
        Button bt_7 = findViewById(R.id.key_7);
        Button bt_8 = findViewById(R.id.key_8);
        Button bt_9 = findViewById(R.id.key_9);
        Button bt_point = findViewById(R.id.key_point);
        Button bt_clear = findViewById(R.id.key_c);
        Button bt_plus = findViewById(R.id.key_plus);
        Button bt_minus = findViewById(R.id.key_minus);
        Button bt_times = findViewById(R.id.key_times);
        Button bt_divide = findViewById(R.id.key_divide);
        Button bt_result = findViewById(R.id.key_result);
        keyButtons.add(bt_0);
        keyButtons.add(bt_1);
        keyButtons.add(bt_2);
        keyButtons.add(bt_3);
        keyButtons.add(bt_4);
        keyButtons.add(bt_5);
        keyButtons.add(bt_6);
        keyButtons.add(bt_7);
        keyButtons.add(bt_8);
        keyButtons.add(bt_9);
        keyButtons.add(bt_point);
        keyButtons.add(bt_clear);
        keyButtons.add(bt_plus);
        keyButtons.add(bt_minus);
        keyButtons.add(bt_times);
        keyButtons.add(bt_divide);
        keyButtons.add(bt_result);
        iv_del = findViewById(R.id.key_d);
        tv_input = findViewById(R.id.tv_input);
        tv_results = findViewById(R.id.tv_results);
        // All keys, including the operators, clear and =, go to onClick, which dispatches on view
        // id.
        for (Button temp : keyButtons) {
            temp.setOnClickListener(this);
        }
        iv_del.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Input keys stop at 30 displayed characters; delete, clear and = still work at the limit.
        if (v.getId() != R.id.key_d && v.getId() != R.id.key_c && v.getId() != R.id.key_result) {
            if (showText.length() >= 30) {
                return;
            }
        }
        String key = "";
        if (v.getId() != R.id.key_d) {
            key = ((TextView)v).getText().toString();
        }
        // After an error, any key first resets the calculator, so the error text is never edited.
        if (result.equals("错误")) {
            clear();
        }
        switch (v.getId()) {
            case R.id.key_c:
                clear();
                break;
            case R.id.key_d:
                // Clearing result lets delete edit a just-computed value as the left operand
                // instead of starting over.
                result = "";
                delete();
                break;
            case R.id.key_result:
                previewResult = "";
                // With no operand, = does nothing. With only a left operand, the value is
                // normalized through Double, so "5." becomes "5", and an unparsable value becomes
                // the error marker.
                if (leftOperand.equals("")) {
                    break;
                }
                if (rightOperand.equals("")) {
                    try {
                        setResult(String.valueOf(Double.valueOf(leftOperand)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        setResult("错误");
                    }
                    updateDisplay(result);
                } else {
                    // For example, 12 + 3 stores "15" as the result and as the next left operand.
                    // A failed calculation stores "错误", which the next key clears.
                    setResult(calculate());
                    updateDisplay(result);
                }
                break;
            case R.id.key_plus:
            case R.id.key_minus:
            case R.id.key_times:
            case R.id.key_divide:
                // Emptying result keeps a just-computed value as the left operand, so the operator
                // continues from it.
                result = "";
                if (leftOperand.length() == 0) {
                    break;
                }
                // On a first operator this branch adds it, and the check below then also matches,
                // so delete() drops it and it is added again. Another operator pressed before any
                // right digits replaces the pending one; once right digits exist, operator keys
                // change nothing.
                if (operator.length() == 0) {
                    operator = key;
                    updateDisplay(showText + operator);
                }
                if (operator.length() != 0 && rightOperand.equals("")) {
                    delete();
                    operator = key;
                    updateDisplay(showText + operator);
                }
                break;
            default:
                if (key.equals(".")) {
                    // A point on an empty input or right after a result starts a fresh "0.".
                    if (leftOperand.length() == 0 || result.length() != 0 || result.equals("错误")) {
                        leftOperand = "0.";
                        result = "";
                        updateDisplay(leftOperand);
                    } else {
                        if (leftOperand.length() != 0 && operator.length() == 0) {
                            if (leftOperand.indexOf(".") == -1) {
                                leftOperand = TextOps.appendStrings(new StringBuilder(), leftOperand, ".");
                            }
                            updateDisplay(leftOperand);
                        } else if (leftOperand.length() != 0 && operator.length() != 0 && rightOperand.length() == 0) {
                            rightOperand = "0.";
                            previewResult = calculate();
                            updateDisplay(leftOperand + operator + rightOperand);
                        } else if (leftOperand.length() != 0 && operator.length() != 0 && rightOperand.length() != 0) {
                            if (rightOperand.indexOf(".") == -1) {
                                rightOperand = TextOps.appendStrings(new StringBuilder(), rightOperand, ".");
                            }
                            previewResult = calculate();
                            updateDisplay(leftOperand + operator + rightOperand);
                        }
                    }
                } else {
                    // A digit right after a result starts a new calculation rather than extending
                    // the result.
                    if (result.length() != 0 || result.equals("错误")) {
                        clear();
                    }
                    if (operator.equals("")) {
                        // A lone "0" is replaced, so 0 then 7 gives "7". Right-operand digits also
                        // refresh the preview on each press.
                        if (leftOperand.equals("0")) {
                            leftOperand = key;
                        } else {
                            leftOperand = TextOps.appendStrings(new StringBuilder(), leftOperand, key);
                        }
                        updateDisplay(leftOperand);
                    } else {
                        if (rightOperand.equals("0")) {
                            rightOperand = key;
                        } else {
                            rightOperand = TextOps.appendStrings(new StringBuilder(), rightOperand, key);
                        }
                        previewResult = calculate();
                        updateDisplay(leftOperand + operator + rightOperand);
                    }
                }
        }
    }
}
