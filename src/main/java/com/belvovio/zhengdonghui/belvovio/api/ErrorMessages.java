/*
 * Turns a request failure or error bean into user-facing text. getErrorMessage chooses by the
 * object's type; server and auth failures go to getVolleyErrorMessage, which chooses by HTTP
 * status and mostly parses the body as an ErrorBean with Gson. fromError and getMessage are plain
 * aliases.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.new_object.ErrorBean;

public class ErrorMessages {
  public static String getErrorMessage(Object object, Context context) {
    String errorMessage;
    // Timeouts are tested first; any object matched by no branch, including null, gets the generic
    // error text.
    if (object instanceof TimeoutError) {
      errorMessage = context.getResources().getString(R.string.generic_server_down);
    }
    else if (isServerError(object)) {
      return getVolleyErrorMessage(object, context);
    } else if (isNetworkError(object)) {
      errorMessage = context.getResources().getString(R.string.no_internet);
    } else if (object instanceof ErrorBean) {
      ErrorBean errorBean = (ErrorBean) object;
      errorMessage = errorBean.getError();
    } else {
      errorMessage = context.getResources().getString(R.string.generic_error);
    }
    return errorMessage;
  }

  public static String fromError(Object object, Context context) {
    return getErrorMessage(object, context);
  }

  public static String getMessage(Object object, Context context) {
    return getErrorMessage(object, context);
  }

  private static boolean isNetworkError(Object object) {
    return (object instanceof NetworkError) || (object instanceof NoConnectionError);
  }

  private static boolean isServerError(Object object) {
    return (object instanceof ServerError) || (object instanceof AuthFailureError);
  }

  private static String getVolleyErrorMessage(Object object, Context context) {
    String errorMessage;
    String volleyError;
    VolleyError volley = (VolleyError) object;
    NetworkResponse response = ((VolleyError) object).networkResponse;
    // With no network response there is no status or body to read, so the generic text is
    // returned.
    if (response != null) {
      DebugLog.d("error code=" + response.statusCode);
      switch (response.statusCode) {
        // For these statuses the body, decoded with the platform default charset, is parsed as an
        // ErrorBean and its error text returned; an empty body parses to null and yields an empty
        // string.
        case 401:
        case 422:
        case 400:
        case 404:
          volleyError = new String(volley.networkResponse.data);
          DebugLog.d("volleyError=" + volleyError);
          ErrorBean bean = new Gson().fromJson(volleyError, ErrorBean.class);
          errorMessage = bean != null ? bean.getError() : "";
          break;
        // 440 returns a fixed message without reading the body; 441 prefixes a fixed message to
        // the body's error text.
        case 440:
          errorMessage = "登录失效";
          break;
        case 441:
          Log.i("tag", "重新登录" + volley.networkResponse.statusCode + "");
          volleyError = new String(volley.networkResponse.data);
          errorMessage = "重新登录" + new Gson().fromJson(volleyError, ErrorBean.class).getError();
          break;
        // 500 gives an empty string, so callers must allow for an empty message.
        case 500:
          errorMessage = "";
          break;
        // Other statuses, such as 403, parse a non-empty body the same way and return an empty
        // string for an empty body.
        default:
          volleyError = new String(volley.networkResponse.data);
          DebugLog.d("volleyError=" + volleyError);
          if (volleyError != null && !volleyError.equals("")) {
            ErrorBean errorBean = new Gson().fromJson(volleyError, ErrorBean.class);
            errorMessage = errorBean.getError();
          } else {
            errorMessage = "";
          }
          break;
      }
    } else {
      errorMessage = context.getResources().getString(R.string.generic_error);
    }
    return errorMessage;
  }
}
