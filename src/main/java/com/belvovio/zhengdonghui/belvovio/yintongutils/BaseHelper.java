/*
 * Three independent static helpers: Gson serialization of any object, lenient JSON parsing, and a
 * one-button alert dialog; none keeps state between calls.
 */
package com.belvovio.zhengdonghui.belvovio.yintongutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 支付相关的工具方法：订单转 JSON、支付结果解析、结果提示框。
 */
public class BaseHelper {

    /**
     * 把支付订单的字段转成 JSON 字符串，空字段不输出。
     */
    public static String toJSONString(Object obj) {
        // A new Gson with default settings is created on every call.
        return new Gson().toJson(obj);
    }

    /**
     * 解析支付结果；无法解析时返回空 JSONObject，调用方按缺省值处理。
     */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during parsing lands here and yields an empty object after the stack
            // trace is printed.
            return new JSONObject();
        }
    }

    /**
     * 显示支付结果提示框。
     */
    public static void showDialog(Activity context, String strTitle, String strText, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(icon);
        builder.setTitle(strTitle);
        builder.setMessage(strText);
        // A null listener means the button only closes the dialog.
        builder.setPositiveButton("确认", null);
        builder.create().show();
    }
}
