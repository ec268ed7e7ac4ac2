/*
 * Throttled click listener that shares to SHARE_MEDIA.WEIXIN through the owner's shareToPlatform,
 * using the stored context and UMSocialService, then dismisses the owner's sharePopup.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class WeixinShareListener extends ThrottledClickListener{

	final UMSocialService socialService;
	final Context context;
	final DialogHelper owner;
	
	WeixinShareListener(DialogHelper owner,Context context,UMSocialService socialSerivice){
		this.owner=owner;
		this.context=context;
		this.socialService=socialSerivice;
	}
	
	@Override
	protected void onThrottledClick(final View v) {
	
		SHARE_MEDIA mShareMedia=null;
		// When sharePopup is null, the click does nothing at all, not even the share.
		if (owner.sharePopup != null) {
			mShareMedia=SHARE_MEDIA.WEIXIN;
			owner.shareToPlatform(context,socialService, mShareMedia);
			owner.sharePopup.dismiss();
		}
	}

}
