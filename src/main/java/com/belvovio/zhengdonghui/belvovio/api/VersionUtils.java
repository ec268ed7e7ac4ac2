/*
 * Compares the device API level with a given one, returning true when it is equal or newer;
 * isAtLeast only delegates.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.os.Build;

/**
 * 系统版本判断
 */
public class VersionUtils {

    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean isAtLeast(int version) {
        return isSdkAtLeast(version);
    }
}
