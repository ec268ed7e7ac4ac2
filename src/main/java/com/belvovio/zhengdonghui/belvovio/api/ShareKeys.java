/*
 * Holds the QQ app ID and key and the WeChat app ID and secret as constants; DialogHelper passes
 * the WeChat pair to every UMWXHandler it registers.
 */
package com.belvovio.zhengdonghui.belvovio.api;

public class ShareKeys {
	/**
	 * QQ
	 */
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	
	
	/**
	 * 微信
	 * */
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
}
