/*
 * Holds one custom permission name for a push service, suffixed with the application id.
 */
package com.belvovio.zhengdonghui.belvovio;

public final class PushPermissions {
  public static final class GetuiPermissions {
    public static final String getuiServicePermission = "getui.permission.GetuiService.com.belvovio.zhengdonghui.belvovio";
  }
}
