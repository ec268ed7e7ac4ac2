// Stand-in for the Umeng push SDK callback com.umeng.message.IUmengUnregisterCallback (not served):
// told the device token once PushAgent.disable has unregistered the device.
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String deviceToken);
}
