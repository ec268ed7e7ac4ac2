package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvovio.zhengdonghui.belvovio.activity.CouponActivity;
import com.belvovio.zhengdonghui.belvovio.activity.MyInvitationCodeActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;

final class AppWebViewClient extends WebViewClient{

	final Context context;
	AppWebViewClient(Context context){
		this.context=context;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		
		Log.i("tag", "url=="+url);
		
		// indexOf finds the scheme anywhere in the URL, not only at its start; a command URL
		// matching none of the four keywords loads nothing and leaves the popup open.
		if(url.indexOf("xjlc://")!=-1){
		
			if(url.contains("go_to_login")){
				
				Intent intent=new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
				DialogHelper.sharedPopup.dismiss();
			}else if(url.contains("go_to_coupon")){
				
				Intent intent3=new Intent();
				intent3.putExtra("username", AppPrefs.getSavedUser(context).getUsername());
				intent3.putExtra("login_pwd", AppPrefs.getLoginPassword(context));
				intent3.putExtra("from", "");
				intent3.setClass(context, CouponActivity.class);
				context.startActivity(intent3);
				DialogHelper.sharedPopup.dismiss();
			}else if(url.contains("go_to_finance")){
				
				Intent intent4=new Intent();
				intent4.putExtra("from", "hotPacket");
				intent4.putExtra("financeMoney", "");
				intent4.setClass(context, MyInvitationCodeActivity.class);
				context.startActivity(intent4);
				DialogHelper.sharedPopup.dismiss();
			}else if(url.contains("go_to_index")){
				
				DialogHelper.sharedPopup.dismiss();
			}
		}else{

			// Sign the request parameters and reload the page with them appended
			Long timestamp2 = Long.parseLong((System.currentTimeMillis() + "").substring(0, 10));
			// The stored timestamp is subtracted from the local seconds count; e.g. local
			// 1700000100 and stored 100 send timestamp=1700000000.
			Long temp_timestamp = Long.parseLong(AppPrefs.getTimestamp(context).getTimestamp());
			String uid = AppPrefs.getSavedUser(context).getId();
			TokenPreferences tokenPrefs2 = new TokenPreferences();
			String requestStr = new StringBuffer(url.substring(8, url.length()))
					.append(url.contains("?") ? "&" : "?").
					append("source=2").
					append("&timestamp=").
					append(timestamp2 - temp_timestamp).
					append("&token=").
					append(tokenPrefs2.loadToken(context).getToken()).
					append("&uid=").
					append(uid)
					.append("&version=")
					.append(AppInfo.getAppVersion(context)).toString();
			String sign = PasswordEncoder.sign(requestStr);
			// The parameters follow the same order as in requestStr, without the token and with
			// sign added last; "?" or "&" again depends on whether url already has a query.
			final String commPath = new StringBuffer(url.contains("?") ? "&" : "?").
					append("source=2").
					append("&timestamp=").
					append(timestamp2 - temp_timestamp).
					append("&uid=").
					append(uid)
					.append("&version=")
					.append(AppInfo.getAppVersion(context)).
					append("&sign=").
					append(sign).toString();
			Log.i("tag", "url=" + url + commPath);
			view.loadUrl(url + commPath);
		}
		// Returning true in both branches stops the WebView from loading the original URL itself.
		return true;
	}
}
