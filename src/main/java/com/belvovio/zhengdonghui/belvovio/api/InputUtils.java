/*
 * Input helpers: two round a numeric string to two decimals in different ways, and one stops an
 * EditText from raising the soft keyboard. The number helpers parse the trimmed string with
 * Double.parseDouble, so null or non-numeric input throws.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.app.Activity;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

public class InputUtils {

    /**
     * 四舍五入double
     */
    public static double parseRounded(String str) {
        double f = Double.parseDouble(str.toString().trim());
        // Math.round takes halves toward positive infinity: "3.14159" → 314.159 → 314 → 3.14, and
        // "-0.125" → -12.5 → -12 → -0.12.
        f = Math.round(f * 100) / (double) (100);
        return f;
    }

    /**
     * 保留两位小数点
     */
    public static String formatTwoDecimals(String str) {
        double f = Double.parseDouble(str.toString().trim());
        // new BigDecimal(double) keeps the exact binary value, so "2.675", stored just below
        // 2.675, becomes "2.67"; two places are always shown, so "5" gives "5.00".
        BigDecimal b = new BigDecimal(f);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static void disableSoftInput(EditText editText, Activity activity) {
        // 隐藏软键盘
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //屏蔽系统软键盘 的在4.0或者以上适配
        if (Build.VERSION.SDK_INT >= 11) {
            // API 16 and up and API 14–15 name the focus switch differently, and it is reached by
            // reflection; API 11–13, a missing method and older systems fall back to TYPE_NULL,
            // while other reflection failures are only printed and leave just the window-level
            // hiding in effect.
            String methodName = null;
            if (Build.VERSION.SDK_INT >= 16) {
                methodName = "setShowSoftInputOnFocus";
            } else if (Build.VERSION.SDK_INT >= 14) {
                methodName = "setSoftInputShownOnFocus";
            }
            if (methodName == null) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                try {
                    setShowSoftInputOnFocus = cls.getMethod(methodName,
                            Boolean.TYPE);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editText, false);
                } catch (NoSuchMethodException e) {
                    editText.setInputType(InputType.TYPE_NULL);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }

    }
}
