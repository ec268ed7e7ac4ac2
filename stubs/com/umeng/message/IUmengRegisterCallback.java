// Stand-in for the Umeng push SDK callback com.umeng.message.IUmengRegisterCallback (not served):
// told the device token once PushAgent.enable has registered the device.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
