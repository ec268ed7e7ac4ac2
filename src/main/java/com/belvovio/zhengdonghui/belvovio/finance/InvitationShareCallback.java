/*
 * Completes the invitation-share request by passing the result to invitationHandler as a Message
 * obj; errors dismiss the animated dialog and show a message. The headers read the fragment's
 * username and oauthToken, so both must be set before the request builds them.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.new_bean.Invitation_Share_Result;

import java.util.HashMap;
import java.util.Map;

//加载邀请分享信息
class InvitationShareCallback implements ApiService.ApiCallback {
    final  HomeFragment fragment;
    InvitationShareCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(Object result) {
        Invitation_Share_Result invi = (Invitation_Share_Result) result;
        Message msg = Message.obtain();
        msg.obj = invi;
        fragment.invitationHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("source", "2");
        params.put("username", fragment.username);
        // oauthToken is dereferenced here, so a null token throws. AccountClickListener assigns it
        // from the token store before calling loadShareInfo.
        params.put("token", fragment.oauthToken.getToken());
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(),
                ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
