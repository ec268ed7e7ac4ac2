// Stand-in for the payment SDK's secure payer (yintongutils.MobileSecurePayer), which is not
// served: no payment service is reached. payAuth keeps the pay order it was
// given and answers on the caller's Handler the way the app's result handlers parse it (msg.what
// as passed, msg.obj a JSON string with ret_code/ret_msg/result_pay). It answers unpaid (the
// payment was not completed) unless a test has called setPaid(true); then, as the payment service
// does, it first posts the order's no_order to the order's notify_url.
package com.belvovio.zhengdonghui.belvovio.yintongutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MobileSecurePayer {

    /** ret_code of an order that was not paid. */
    public static final String RET_CODE_UNPAID = "9999";

    private static boolean paid;
    private static final List<String> orders = new ArrayList<String>();

    /** For tests only: true makes the following payments succeed, false (the default) leaves them unpaid. */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Pay orders (JSON) handed to payAuth so far, oldest first. */
    public static synchronized List<String> getOrders() {
        return new ArrayList<String>(orders);
    }

    public static synchronized void clearOrders() {
        orders.clear();
    }

    /**
     * activity and isTestMode are never read, so no payment screen is shown and test and live mode
     * answer alike, unlike the SDK, which shows its own payment screen from the given activity.
     */
    public boolean payAuth(String content, Handler callback, int what, Activity activity, boolean isTestMode) {
        boolean isPaid;
        synchronized (MobileSecurePayer.class) {
            orders.add(content);
            isPaid = paid;
        }
        JSONObject order = BaseHelper.string2JSON(content);
        JSONObject result = new JSONObject();
        try {
            if (isPaid) {
                result.put("ret_code", "0000");
                result.put("ret_msg", "交易成功");
                result.put("result_pay", "SUCCESS");
            } else {
                result.put("ret_code", RET_CODE_UNPAID);
                result.put("ret_msg", "支付未完成");
            }
            result.put("oid_partner", order.optString("oid_partner"));
            result.put("no_order", order.optString("no_order"));
            result.put("money_order", order.optString("money_order"));
        } catch (JSONException e) {
            return false;
        }
        if (isPaid) {
            notifyPaid(order.optString("notify_url"), order.optString("no_order"));
        }
        Message msg = callback.obtainMessage(what, result.toString());
        callback.sendMessage(msg);
        return true;
    }

    /** The payment service's notice to the merchant's server that the order is paid. */
    private static void notifyPaid(String notifyUrl, String noOrder) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(("no_order=" + URLEncoder.encode(noOrder, "UTF-8")).getBytes("UTF-8"));
            out.close();
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
