/*
 * Reads two facts about the installed app from Android's package manager: the distribution
 * channel, stored as manifest meta-data under UMENG_CHANNEL, and the version name.
 * readUmengChannel fetches the meta-data and passes a found value to normalizeChannel.
 * normalizeChannel rewrites three special values and lets the others through. getChannel returns
 * that result unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    public static final String QQ_CHANNEL = "qq";
    public static final String MUMAYI_CHANNEL = "mumayi";
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
    private static final String XIAOMI_CHANNEL = "xiaomi";
    private static final String APPCHINA_CHANNEL = "appchina";
    private static final String MUMAYI_CHANNEL_ALT = "mumayi";
    private static final String WO_STORE_CHANNEL = "wo_store";
    private static final String JUJING_CHANNEL = "jujing";
    private static final String BAIDU_CHANNEL = "baidu";
    private static final String CHANNEL_360 = "360";
    private static final String CHANNEL_189 = "189";
    private static final String DEFAULT_CHANNEL = "0";

    /**
     * Any other non-null value passes through unchanged, and null becomes "0". For example,
     * "irregular2" returns "189" and "qq" returns "qq".
     */
    private static final String normalizeChannel(String chanel) {
        String tmp = chanel;
        if (tmp != null) {
            if (tmp.equals("irregular1")) {
                tmp = CHANNEL_360;
            } else if (tmp.equals("irregular2")) {
                tmp = CHANNEL_189;
            } else if (tmp.equals("irregular3")) {
                tmp = DEFAULT_CHANNEL;
            }
        } else {
            tmp = DEFAULT_CHANNEL;
        }
        return tmp;
    }

    /**
     * Falls back to "0" when the package lookup throws, when there is no meta-data bundle or when
     * the key is absent. A found value is logged before it is normalized.
     */
    private static final String readUmengChannel(Context context) {
        String chanelStr = null;// 渠道ID
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo != null && appInfo.metaData != null) {
                chanelStr = appInfo.metaData.getString(CHANNEL_META_KEY);
                if (chanelStr != null) {
                    DebugLog.e("metaData:" + chanelStr);
                    chanelStr = normalizeChannel(chanelStr);
                } else {
                    chanelStr = DEFAULT_CHANNEL;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
        }
        // This check also covers the caught NameNotFoundException, where appInfo is still null.
        if (appInfo == null || appInfo.metaData == null) {
            DebugLog.e("metaData = null");
            chanelStr = DEFAULT_CHANNEL;
        }
        return chanelStr;
    }

    /**
     * 获取渠道信息
     **/
    public static final String getChannel(Context context) {
        String chanel = readUmengChannel(context);
        return chanel;
    }

    /**
     * 获取应用版本
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 requests no extra package details, since only versionName is read.
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }

}
