/*
 * String constants for status flags, product types, login and banner kinds, page and tab names,
 * status digits and a filter value, shared so callers compare against one spelling. Several names
 * hold the same text, so a value alone can't tell them apart: LOGIN_TYPE and LOGIN_PAGE are both
 * "login", and DEBT_TYPE, DEBT_PAGE and DEBT_TAB are all "debt".
 */
package com.belvovio.zhengdonghui.belvovio.api;

public class AppKeys {

    public static final String VIP_STATUS="vip_status";
    public static final String NOVICE_STATUS="novice_status";
    public static final String INVITATION_CODE_STATUS="invitation_code_status";

    /**
     * Each product type equals its page name below; for example STORAGE_TYPE and STORAGE_PAGE are
     * both "storage", and GOLD_TYPE and GOLD_PAGE are both "gold".
     */
    public static final String STORAGE_TYPE="storage";
    public static final String VIP_STORAGE_TYPE="vip_storage";
    public static final String ROOKIE_TYPE="rookie";
    public static final String INVEST_TYPE="invest";
    public static final String STEPUP_TYPE="stepup";
    public static final String DEBT_TYPE="debt";
    public static final String GOLD_TYPE="gold";

    //==  登录类型
    public static final String LOGIN_TYPE="login";
    public static final String PAY_TYPE="pay";
    public static final String GESTURE_TYPE="gesture";
    public static final String CLEAN_GESTURE_TYPE="clean_gesture";
    public static final String REG_PHONE_TYPE="reg_phone";      //注册手机号码
    public static final String LOGIN_PAGE="login";
    public static final String PAY_PAGE="pay";
    public static final String GESTURE_PAGE="gesture";


    //====== banner类型
    public static final String START_PAGE="start";
    public static final String BANNER_TYPE="banner";
    public static final String ADVERTISEMENT_TYPE="advertisement";
    public static final String ACTIVITY_TYPE="activity";
    public static final String BORROWER_TYPE="borrower";
    public static final String INDEX_PAGE="index";
    public static final String NOVICE_PAGE="novice";
    public static final String VIP_PAGE="vip";
    public static final String FIXED_PAGE="fixed";

    public static final String DEBT_PAGE="debt";
    public static final String STORAGE_PAGE="storage";
    public static final String VIP_STORAGE_PAGE="vip_storage";
    public static final String ROOKIE_PAGE="rookie";
    public static final String INVEST_PAGE="invest";
    public static final String DEBT_TAB="debt";
    public static final String GOLD_PAGE="gold";
    public static final String STEPUP_PAGE="stepup";

    /**
     * The status, pay and type codes are digit strings, not ints, so they must be matched with
     * equals against text. STATUS_CODE_1, PAY_CODE_1 and TYPE_CODE_1 all hold the same "1".
     */
    public static final String STATUS_CODE_0="0";
    public static final String STATUS_CODE_1="1";
    public static final String STATUS_CODE_2="2";

    public static final String PAY_CODE_1="1";
    public static final String PAY_CODE_2="2";

    public static final String TYPE_CODE_0="0";
    public static final String TYPE_CODE_1="1";
    public static final String TYPE_CODE_2="2";

    public static final String ALL_FILTER="all";

    public static final String CHECK_GESTURE_PASSWORD="check_gesture_password";//检查手势密码
    public static final String CHECK_GESTURE_EXIST="check_gesture_exist";//检查手势密码是否存在

    /**
     * Each of these three flag keys holds its own name in lower case, as the status keys at the
     * top do.
     */
    public static final String ID_STATUS="id_status"; //用户是否是身份证标志
    public static final String PAYPWD_STATUS="paypwd_status";//用户是否设置过支付密码标志
    public static final String BANK_CARD_STATUS="bank_card_status";//验证是否绑定银行卡
}
