/*
 * Shared strings: two user-facing messages and two error codes, with the codes kept as Strings, so
 * comparisons must use equals on text.
 */
package com.belvovio.zhengdonghui.belvovio.crash.constants;

public class SessionErrorConstants {
    public static final String MESSAGE_SESSION_EXPIRED = "登陆失效，请重新登陆";
    public static final String ERROR_CODE_4005 = "4005";
    public static final String MESSAGE_NO_INVEST_RECORD = "未找到用户投标记录";
    public static final String ERROR_CODE_6261 = "6261";
}
