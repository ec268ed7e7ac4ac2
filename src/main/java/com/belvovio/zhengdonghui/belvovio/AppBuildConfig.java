/*
 * Fixed build constants for a release build: debug off, the application id, build type, flavor,
 * minimum SDK level and version name.
 */
package com.belvovio.zhengdonghui.belvovio;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvovio.zhengdonghui.belvovio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_360";
  public static final int MIN_SDK_VERSION = 16;
  public static final String VERSION_NAME = "2.9.4";
}
