/*
 * Throttled click listener that shares to SHARE_MEDIA.WEIXIN_CIRCLE through the owner's
 * shareToPlatform, using the stored context and UMSocialService.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class WeixinCircleShareListener extends ThrottledClickListener{

	final UMSocialService socialService;
	final Context context;
	final DialogHelper owner;
	WeixinCircleShareListener(DialogHelper owner,Context context,UMSocialService socialSerivice){
		this.owner=owner;
		this.context=context;
		this.socialService=socialSerivice;
	}
	
	@Override
	protected void onThrottledClick(final View v) {

		SHARE_MEDIA mShareMedia=null;
		mShareMedia=SHARE_MEDIA.WEIXIN_CIRCLE;
		owner.shareToPlatform(context,socialService,mShareMedia);
		// The owner's sharePopup is dismissed only after shareToPlatform returns.
		owner.sharePopup.dismiss();
	}

}
