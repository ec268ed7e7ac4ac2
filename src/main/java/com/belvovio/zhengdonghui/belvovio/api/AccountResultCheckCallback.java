/*
 * Handles the reply to an account check with an ApiService callback. The success string is logged
 * first, and an empty one becomes null. Any other string is parsed into an AccountResult, and its
 * nested apply id status is read before the object is delivered, while Volley errors go to the
 * callback unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;

import java.util.HashMap;
import java.util.Map;

class AccountResultCheckCallback implements HttpRequester.ResponseListener
{
 final ApiService.ApiCallback callback;
 final ApiService manager;
 
 AccountResultCheckCallback(final ApiService service, final ApiService.ApiCallback callback) {
   manager = service;
     this.callback = callback;
 }
 
 @Override
 public void onError(final VolleyError volleyError) {
   callback.onError(volleyError);
 }
 
 @Override
 public void onSuccess(final String s) {
   // This uses the same log tag as AccountResultCallback, so output from the two listeners looks
   // the same in the log.
   DebugLog.d("getAccountResultForVolley" + s);
   if (s.equals("")) {
     callback.onSuccess(null);
   }else {
       final Gson gson = new Gson();
       final AccountResult result = gson.fromJson(s, AccountResult.class);
       // A missing data or apply object leaves the id status null.
       final String id_status = (result.getData() == null || result.getData().getApply() == null)
           ? null : result.getData().getApply().getId_status();
       // The id status is checked but no branch acts on it
       if (!(id_status == null || id_status.equals("") || id_status.equals("0"))) {
       }
       // The result reaches the callback even when getData() or getApply() returned null.
       callback.onSuccess(result);
     } 
 }
 
 @Override
 public Map<String, String> getParams() {
     final HashMap hashMap = new HashMap();
     // The callback's headers serve as this request's parameters.
     return callback.getHeaders();
 }
}
