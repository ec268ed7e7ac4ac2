/*
 * Wraps every v3 endpoint as a method that picks a path, an optional encrypted param string and a
 * reply listener, then hands them to HttpRequester through one of two send overloads. Callers
 * first encode their query string with a device-pair or token-pair helper; all of these funnel
 * into encode, using a key/iv map read from AppPrefs. Requests without a param string get their
 * form fields from a MapResultListener. The device pair is stored by parseKeys and the token pair
 * by saveKeys, and both are read back from AppPrefs on each encode or decode. Many public methods
 * are aliases that forward to another with the same arguments.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.Version;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the platform's v3 API. Every request is a POST with one form field "param", the
 * query string AES-encrypted under the device key pair ("header", from the Header-Param header
 * of init/timestamp.json) or under the token key pair ("token", from the last oauth token).
 * Replies come back encrypted the same way; the transport listeners decode them with
 * encrypt (device pair) or decrypt (token pair). Results arrive through the callback; the
 * methods themselves return null.
 */
public class ApiClient {

    /** Fixed pair of the outer layer of Header-Param and of the timestamp reply. */
    static final String FIXED_KEY = "YOUR_AES_KEY_000";
    static final String FIXED_IV = "YOUR_AES_IV_0000";

    /**
     * Paths relative to baseUrl. Several paths are shared by more than one method with different
     * reply listeners: CHECK, PASSWORD, CERTIFICATION, INVEST_CHECK, CHARGE_INIT and MY_INVEST.
     */
    public static final String TIMESTAMP = "init/timestamp.json";
    public static final String LOGIN = "user/login.json";
    public static final String TOKEN = "oauth/token.json";
    public static final String REGISTER = "user/register.json";
    public static final String SMS = "user/sms.json";
    public static final String NOAUTH_CHECK = "user/noauth_check.json";
    public static final String CHECK = "user/check.json";
    public static final String PASSWORD = "user/password.json";
    public static final String NOAUTH_PASSWORD = "user/noauth_password.json";
    public static final String CERTIFICATION = "user/certification.json";
    public static final String ACCOUNT = "user/account.json";
    public static final String VIP = "user/vip.json";
    public static final String LOGOUT = "user/logout.json";
    public static final String SUGGEST = "user/suggest.json";
    public static final String IMAGES = "index/images.json";
    public static final String REFRESH = "index/refresh.json";
    public static final String VERSION = "index/version.json";
    public static final String SHARE = "index/share.json";
    public static final String HOTPACKET = "index/hotpacket.json";
    public static final String MESSAGE_LIST = "message/list.json";
    public static final String MESSAGE_DETAIL = "message/detail.json";
    public static final String NOTICE = "article/notice.json";
    public static final String ARTICLES = "article/list.json";
    public static final String ABOUT = "index/about.json";
    public static final String PRODUCT_LIST = "product/list.json";
    public static final String PRODUCT_DETAIL = "product/detail.json";
    public static final String PRODUCT_RECORDS = "product/records.json";
    public static final String PRODUCT_INTEREST = "product/interest.json";
    public static final String PRODUCT_PAST = "product/past.json";
    public static final String ACCOUNT_TOOLS = "account/tools.json";
    public static final String GOLD_TOOLS = "account/goldtools.json";
    public static final String INVEST_CHECK = "invest/check.json";
    public static final String INVEST_JOIN = "invest/join.json";
    public static final String STEPUP_CHECK = "invest/stepup_check.json";
    public static final String STEPUP_REDEEM = "invest/stepup_redeem.json";
    public static final String DEBT_BACK_CHECK = "invest/debt_back_check.json";
    public static final String DEBT_BACK = "invest/debt_back.json";
    public static final String MY_INVEST = "account/myinvest.json";
    public static final String MY_STEPUP = "account/mystepup.json";
    public static final String MY_GOLD = "account/mygold.json";
    public static final String GOLD_WITHDRAW = "account/gold_withdraw.json";
    public static final String MY_DEBT = "account/mydebt.json";
    public static final String NEXT_REPAY = "account/nextrepay.json";
    public static final String CALENDAR = "account/calendar.json";
    public static final String BANK_LIST = "bank/list.json";
    public static final String PROVINCE = "bank/province.json";
    public static final String CITY = "bank/city.json";
    public static final String USER_CARD = "bank/usercard.json";
    public static final String ADD_BANK = "bank/add.json";
    public static final String CHARGE_INIT = "charge/init.json";
    public static final String WITHDRAW_CHECK = "withdraw/check.json";
    public static final String WITHDRAW_SUBMIT = "withdraw/submit.json";
    public static final String WAGES_TRANSFER = "wages/transfer.json";
    public static final String ASSETS = "account/assets.json";
    public static final String PROFIT_LOG = "account/profitlog.json";
    public static final String COUPON_LIST = "coupon/list.json";
    public static final String COUPON_WITHDRAW = "coupon/withdraw.json";
    public static final String FINANCE_INFO = "finance/info.json";
    public static final String FINANCE_WITHDRAW = "finance/withdraw.json";
    public static final String FINANCE_BONUSLOG = "finance/bonuslog.json";
    public static final String FINANCE_BONUS = "finance/bonus.json";
    public static final String FINANCE_FANS = "finance/fans.json";

    /** The token of the last saved token key pair; sent as "key" while useToken is true. */
    public static String keySuffix = "";
    /**
     * Static, so it is shared by every ApiClient instance. In this class only saveKeys assigns it,
     * setting it to true.
     */
    public static boolean useToken = false;

    /** Device key pair read from the last Header-Param. */
    String cipherKey = "";
    /**
     * These instance fields are set only on the object that ran parseKeys. Encoding and decoding
     * read the pair from AppPrefs, so a new ApiClient, like the one the poster screen builds for
     * each call, still uses the saved pair.
     */
    String cipherIv = "";

    /**
     * onSuccess is typed Object, so the receiver must cast it to whatever the endpoint's wrapping
     * listener produces.
     */
    public interface ResultListener {
        void onSuccess(Object result);

        void onError(VolleyError error);
    }

    /**
     * Adds no methods, but as a distinct type it decides which checkUser overload a call resolves
     * to.
     */
    public interface ResultCallback extends ResultListener {
    }

    /**
     * Used by requests sent without a param string; their form fields come from getParams.
     */
    public interface MapResultListener {
        void onSuccess(Object result);

        void onError(VolleyError error);

        Map<String, String> getParams();
    }

    /**
     * Adds nothing to MapResultListener. It is the type taken by the register, SMS, share,
     * message, invest, recharge and withdraw methods.
     */
    public interface ParamCallback extends MapResultListener {
    }

    /** v3 base URL; the setting platform.api3 points it elsewhere. */
    public static String baseUrl() {
        // The property is read on every call, so changing it affects the next request without
        // building a new client.
        return System.getProperty("platform.api3", "https://api.savingsplatform.example/api/v3/");
    }

    static String url(String path) {
        // Plain concatenation. The default base ends in a slash and no path constant starts with
        // one, so an override must also end in a slash.
        return baseUrl() + path;
    }

    private String send(String path, RequestQueue queue, HttpRequester.ParamsStringCallback listener) {
        // Returns whatever postFormAsync returns. Methods declared to return a bean ignore that
        // value and return null.
        return new HttpRequester().postFormAsync(url(path), queue, listener);
    }

    private String send(String path, String param, RequestQueue queue, HttpRequester.TextCallback listener) {
        // Pairs the encrypted param with the listener in a TextParamsCallback. The param may be
        // null, as in getVersion and aboutUs.
        return new HttpRequester().postForm(url(path), queue, new TextParamsCallback(param, listener));
    }

    // ---- keys and parameter coding ----

    /**
     * Reads the device key pair from the Header-Param header: the fixed pair decrypts it to
     * {"key":…,"iv":…}. The pair is kept here and in AppPrefs "header".
     */
    public void parseKeys(String headerParam, Context context) {
        // A null or empty header leaves the earlier pair untouched, both in this object and in
        // AppPrefs.
        if (headerParam == null || headerParam.equals("")) {
            return;
        }
        String json = AesCipher.decryptAes(headerParam, FIXED_KEY, FIXED_IV);
        // Gson returns null for null input, so a failed decryption that yields null ends at the
        // check below.
        Map<String, String> keys = new Gson().fromJson(json, HashMap.class);
        if (keys == null) {
            return;
        }
        cipherKey = keys.get("key");
        cipherIv = keys.get("iv");
        // Saved so the static encode and decode helpers, which take no ApiClient, can find the
        // pair.
        AppPrefs.saveHeaderKeys(context, cipherKey, cipherIv);
    }

    /**
     * Saves the token key pair: the first 16 characters of the token are the key, the next 16
     * the iv.
     */
    public static void saveKeys(Context context, String token) {
        // A null token changes nothing: the saved pair, keySuffix and useToken all stay as they
        // were.
        if (token == null) {
            return;
        }
        // Worked cases: a 40-character token gives key = chars 0–15 and iv = chars 16–31, and a
        // 20-character token gives iv = chars 16–19. A token of 16 characters or fewer is used
        // whole for both key and iv.
        String key = token.length() > 16 ? token.substring(0, 16) : token;
        String iv = token.length() > 16 ? token.substring(16, Math.min(32, token.length())) : token;
        AppPrefs.saveTokenKeys(context, key, iv);
        // Holds the full token, not just the 32 characters used for the pair.
        keySuffix = token;
        useToken = true;
    }

    private static String encode(String param, Map<String, String> keys) {
        // The map must hold "key" and "iv"; a missing entry passes null to AesCipher.
        return AesCipher.encryptAes(param, keys.get("key"), keys.get("iv"));
    }

    private static String headerCode(Context context, String param) {
        // Reads AppPrefs on every call, so a pair saved just before takes effect on the very next
        // request.
        return encode(param, AppPrefs.getHeaderKeys(context));
    }

    private static String tokenCode(Context context, String param) {
        return encode(param, AppPrefs.getTokenKeys(context));
    }

    /** Device pair. */
    public static String encryptParam(Context context, String param) {
        return headerCode(context, param);
    }

    /** Device pair. */
    public static String encodeParam(Context context, String param) {
        return headerCode(context, param);
    }

    /** Device pair. */
    public static String encodeLoginParams(Context context, String param) {
        return headerCode(context, param);
    }

    /** Device pair. */
    public static String encodeTokenParam(Context context, String param) {
        return headerCode(context, param);
    }

    /** Device pair; used for public content and product queries. */
    public static String buildParams(Context context, String param) {
        // The poster screen uses this for queries such as "type=activity&p=2", which become the
        // encrypted value of the form field.
        return headerCode(context, param);
    }

    /** Device pair. */
    public static String buildExperienceParams(Context context, String param) {
        return headerCode(context, param);
    }

    /** Token pair. */
    public static String encryptWithTokenKeys(Context context, String param) {
        // account uses this to encrypt its own username query.
        return tokenCode(context, param);
    }

    /** Token pair. */
    public static String encodeParams(Context context, String param) {
        return tokenCode(context, param);
    }

    /** Token pair. */
    public static String buildSecureParams(Context context, String param) {
        return tokenCode(context, param);
    }

    /** Token pair. */
    public static String buildUserParams(Context context, String param) {
        return tokenCode(context, param);
    }

    /** Token pair. */
    public static String encodeUserParam(Context context, String param) {
        return tokenCode(context, param);
    }

    /** Token pair. */
    public static String buildTokenParams(Context context, String param) {
        return tokenCode(context, param);
    }

    /** Token pair. */
    public static String encodeChangePasswordParam(Context context, String param) {
        return tokenCode(context, param);
    }

    /** Decodes a reply with the device pair, or with the token pair when that one gives no JSON. */
    public String decodeDeviceFirst(Context context, String response) {
        // Tries the device pair first; used where a reply is normally sealed with the device pair.
        return decode(response, AppPrefs.getHeaderKeys(context), AppPrefs.getTokenKeys(context));
    }

    /** Decodes a reply with the token pair, or with the device pair when that one gives no JSON. */
    public String decodeTokenFirst(Context context, String response) {
        // Tries the token pair first, with the device pair as the fallback.
        return decode(response, AppPrefs.getTokenKeys(context), AppPrefs.getHeaderKeys(context));
    }

    private static String decode(String response, Map<String, String> keys, Map<String, String> other) {
        // If the first result fails isJson and the second passes, the second is returned. If both
        // fail, the first result is returned unchanged, so the caller can still get text that is
        // not JSON.
        String result = AesCipher.decryptAes(response, keys.get("key"), keys.get("iv"));
        if (!isJson(result)) {
            String second = AesCipher.decryptAes(response, other.get("key"), other.get("iv"));
            if (isJson(second)) {
                return second;
            }
        }
        return result;
    }

    /** A wrong pair gives bytes that are no UTF-8 text, so they decode with U+FFFD among them. */
    private static boolean isJson(String s) {
        // Examples: text starting with "{" and free of U+FFFD passes, an empty string fails, and a
        // leading "[" followed by U+FFFD fails.
        return s != null && (s.startsWith("{") || s.startsWith("[")) && s.indexOf('\uFFFD') < 0;
    }

    // ---- init, auth, user ----

    /** GET init/timestamp.json; the Header-Param header sets the device key pair. */
    public String getTimestamp2(Context context, RequestQueue queue, ResultListener listener) {
        // A GET rather than a POST, so the reply headers, which carry Header-Param, reach the
        // callback.
        return new HttpRequester().getWithMapResponse(url(TIMESTAMP), queue,
                new EncryptedHeaderCallback(this, listener, context));
    }

    public LoginBean login(Context context, RequestQueue queue, MapResultListener listener) {
        send(LOGIN, queue, new GetLoginCallback(this, listener, context));
        return null;
    }

    public Oauth_Token accessToken(Context context, RequestQueue queue, MapResultListener listener) {
        // The poster screen's requestToken calls this; the six methods below are aliases with the
        // same arguments.
        send(TOKEN, queue, new GetTokenCallback(this, context, listener));
        return null;
    }

    public Oauth_Token requestToken(Context context, RequestQueue queue, MapResultListener listener) {
        return accessToken(context, queue, listener);
    }

    public Oauth_Token fetchToken(Context context, RequestQueue queue, MapResultListener listener) {
        return accessToken(context, queue, listener);
    }

    public Oauth_Token refreshToken(Context context, RequestQueue queue, MapResultListener listener) {
        return accessToken(context, queue, listener);
    }

    public Oauth_Token requestOauthToken(Context context, RequestQueue queue, MapResultListener listener) {
        return accessToken(context, queue, listener);
    }

    public Oauth_Token requestAuthToken(Context context, RequestQueue queue, MapResultListener listener) {
        return accessToken(context, queue, listener);
    }

    public Oauth_Token getToken(Context context, RequestQueue queue, MapResultListener listener) {
        return accessToken(context, queue, listener);
    }

    public String register(Context context, RequestQueue queue, ParamCallback callback) {
        // Posts to user/register.json; the form fields come from the callback.
        return send(REGISTER, queue, new RegisterConfirmListener(this, callback, context));
    }

    public String sendSms(Context context, RequestQueue queue, ParamCallback callback) {
        return send(SMS, queue, new SmsListener(this, callback, context));
    }

    public String noAuthCheck(Context context, String param, RequestQueue queue, ResultListener listener) {
        // Sends a param string with the check listener FinanceBackupCallback.
        return send(NOAUTH_CHECK, param, queue, new FinanceBackupCallback(this, listener, context));
    }

    public String checkUser(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // Chosen when the last argument's static type is ResultCallback.
        return send(CHECK, param, queue, new CheckListener(this, callback, context));
    }

    public String checkUser(Context context, String param, RequestQueue queue, ResultListener listener) {
        // Chosen for a plain ResultListener. This overload uses the same reply listener as vip.
        return send(CHECK, param, queue, new GetVipResultCallback(this, listener, context));
    }

    public NewIdCardBean checkIdCard(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // Same CHECK path, read by IdCardListener. The bean result arrives through the callback.
        send(CHECK, param, queue, new IdCardListener(this, context, callback));
        return null;
    }

    public String checkBankCard(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // The argument's static type is ResultCallback, so this resolves to the CheckListener
        // overload; requestUserCheck below does the same.
        return checkUser(context, param, queue, callback);
    }

    public String requestUserCheck(Context context, String param, RequestQueue queue, ResultCallback callback) {
        return checkUser(context, param, queue, callback);
    }

    /** VIP page data (NewVipBean) of the user named in param. */
    public String vip(Context context, String param, RequestQueue queue, ResultListener listener) {
        return send(VIP, param, queue, new GetVipResultCallback(this, listener, context));
    }

    public String resetPassword(Context context, RequestQueue queue, MapResultListener listener) {
        // resetPassword and setPayPassword post to the same path but wrap the listener in
        // different callbacks.
        return send(PASSWORD, queue, new GetPwdCallback(this, context, listener));
    }

    public String setPayPassword(Context context, RequestQueue queue, MapResultListener listener) {
        return send(PASSWORD, queue, new GetPwdListener(this, listener, context));
    }

    /** The password travels in the callback's params; the argument is the caller's copy. */
    public String setPayPassword(Context context, RequestQueue queue, String password, MapResultListener listener) {
        return setPayPassword(context, queue, listener);
    }

    public String changePassword(Context context, RequestQueue queue, String password, MapResultListener listener) {
        // Like the four-argument setPayPassword, the password argument is not used here; the
        // request goes to user/password.json through GetPwdListener.
        return setPayPassword(context, queue, listener);
    }

    public String noAuthPassword(Context context, RequestQueue queue, MapResultListener listener) {
        // The no-auth variant of the password path, read by GetLoginPwdCallback.
        return send(NOAUTH_PASSWORD, queue, new GetLoginPwdCallback(this, context, listener));
    }

    public String certification(Context context, RequestQueue queue, MapResultListener listener) {
        return send(CERTIFICATION, queue, new FinanceMapCallback(this, listener, context));
    }

    public String requestIdCard(Context context, RequestQueue queue, MapResultListener listener) {
        // Same path as certification but with GetFinanceMapCallback.
        return send(CERTIFICATION, queue, new GetFinanceMapCallback(this, listener, context));
    }

    /** Builds its own param: the saved username under the token pair. */
    public NewAccountBean account(Context context, RequestQueue queue, ResultCallback callback) {
        // For a saved username U the query is "username=U", which is then encrypted under the
        // token pair.
        String param = "username=" + AppPrefs.getSavedUser(context).getUsername();
        send(ACCOUNT, encryptWithTokenKeys(context, param), queue, new AccountListener(this, context, callback));
        return null;
    }

    public String logout(Context context, RequestQueue queue, MapResultListener listener) {
        // logout, withdrawDebt and withdrawCoupon all use GetWageMapCallback.
        return send(LOGOUT, queue, new GetWageMapCallback(this, listener, context));
    }

    public String submitSuggestion(Context context, RequestQueue queue, MapResultListener listener) {
        return send(SUGGEST, queue, new FinanceMapCallback(this, listener, context));
    }

    // ---- content: splash, banners, version, share, messages, articles ----

    public String images(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // Serves splash, banner and poster image lists; the query selects the type and page.
        return send(IMAGES, param, queue, new ImageListener(this, context, callback));
    }

    public String requestPosters(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // The poster screen's entry point for each page.
        return images(context, param, queue, callback);
    }

    public String refresh(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // A param string with RefreshListener.
        return send(REFRESH, param, queue, new RefreshListener(this, context, callback));
    }

    /** Sends an empty form. */
    public Version getVersion(Context context, RequestQueue queue, ResultListener listener) {
        send(VERSION, null, queue, new VersionCallback(this, context, listener));
        return null;
    }

    public NewShareBean share(Context context, RequestQueue queue, ParamCallback callback) {
        // The share bean arrives through the callback. loadShareInfo forwards here and also
        // returns null.
        send(SHARE, queue, new ShareListener(this, callback, context));
        return null;
    }

    public String loadShareInfo(Context context, RequestQueue queue, ParamCallback callback) {
        share(context, queue, callback);
        return null;
    }

    public String requestHotPacket(Context context, RequestQueue queue, ParamCallback callback) {
        // Shares the FinanceListenerE reply listener with withdraw.
        return send(HOTPACKET, queue, new FinanceListenerE(this, callback, context));
    }

    public MessagesData letters(Context context, RequestQueue queue, ParamCallback callback) {
        // fetchMessages and requestMessages forward here unchanged.
        send(MESSAGE_LIST, queue, new MessageListener(this, context, callback));
        return null;
    }

    public String fetchMessages(Context context, RequestQueue queue, ParamCallback callback) {
        letters(context, queue, callback);
        return null;
    }

    public String requestMessages(Context context, RequestQueue queue, ParamCallback callback) {
        letters(context, queue, callback);
        return null;
    }

    public String fetchMessageDetail(Context context, RequestQueue queue, ParamCallback callback) {
        // The detail of one message; the fields come from the callback.
        return send(MESSAGE_DETAIL, queue, new MessageDetailListener(this, context, callback));
    }

    public String notice(Context context, RequestQueue queue, ParamCallback callback) {
        return send(NOTICE, queue, new NoticeListener(this, context, callback));
    }

    public String articles(Context context, RequestQueue queue, MapResultListener listener) {
        // The article list, read by GetNewArticleCallback.
        return send(ARTICLES, queue, new GetNewArticleCallback(this, context, listener));
    }

    /** Sends an empty form. */
    public String aboutUs(Context context, RequestQueue queue, ResultListener listener) {
        return send(ABOUT, null, queue, new GetAboutUsCallback(this, context, listener));
    }

    // ---- products ----

    public String indexDetails(Context context, String param, RequestQueue queue, ResultListener listener) {
        // The product list. post and requestFinanceIndex are aliases.
        return send(PRODUCT_LIST, param, queue, new GetFinanceCallback(this, listener, context));
    }

    public String post(Context context, String param, RequestQueue queue, ResultListener listener) {
        return indexDetails(context, param, queue, listener);
    }

    public String requestFinanceIndex(Context context, String param, RequestQueue queue, ResultListener listener) {
        return indexDetails(context, param, queue, listener);
    }

    /** Past (closed) products: p=N&category=<2 storage|1 stepup|3 fixed> → NewPastBean. */
    public String past(Context context, String param, RequestQueue queue, ResultListener listener) {
        // Same reply listener as indexDetails, but a different path.
        return send(PRODUCT_PAST, param, queue, new GetFinanceCallback(this, listener, context));
    }

    public String detail(Context context, String param, RequestQueue queue, ResultListener listener) {
        // Product detail, read by GetFinanceAltCallback. getDebtDetail, getProductDetail and
        // requestExperience all forward here.
        return send(PRODUCT_DETAIL, param, queue, new GetFinanceAltCallback(this, listener, context));
    }

    public String getDebtDetail(Context context, String param, RequestQueue queue, ResultListener listener) {
        return detail(context, param, queue, listener);
    }

    public String getProductDetail(Context context, String param, RequestQueue queue, ResultListener listener) {
        return detail(context, param, queue, listener);
    }

    public String requestExperience(Context context, String param, RequestQueue queue, ResultListener listener) {
        return detail(context, param, queue, listener);
    }

    public String investmentRecords(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // requestInvestRecords is an alias.
        return send(PRODUCT_RECORDS, param, queue, new InvestmentListener(this, callback, context));
    }

    public String requestInvestRecords(Context context, String param, RequestQueue queue, ResultCallback callback) {
        return investmentRecords(context, param, queue, callback);
    }

    public String getInterest(Context context, String param, RequestQueue queue, ResultListener listener) {
        // Interest figures for a product query.
        return send(PRODUCT_INTEREST, param, queue, new GetInterestCallback(this, context, listener));
    }

    // ---- invest, orders, my investments, experience gold ----

    public String accountTools(Context context, String param, RequestQueue queue, ResultListener listener) {
        // getAccountTools, requestAccountTool, requestAccountTools and the param-taking
        // checkInvest all forward here.
        return send(ACCOUNT_TOOLS, param, queue, new FinanceCallbackC(this, listener, context));
    }

    public String getAccountTools(Context context, String param, RequestQueue queue, ResultListener listener) {
        return accountTools(context, param, queue, listener);
    }

    public String requestAccountTool(Context context, String param, RequestQueue queue, ResultListener listener) {
        return accountTools(context, param, queue, listener);
    }

    public String requestAccountTools(Context context, String param, RequestQueue queue, ResultListener listener) {
        return accountTools(context, param, queue, listener);
    }

    public String checkInvest(Context context, String param, RequestQueue queue, ResultListener listener) {
        // This overload goes to account/tools.json, not invest/check.json; the overload without a
        // param takes the invest check path.
        return accountTools(context, param, queue, listener);
    }

    public String requestGoldTools(Context context, String param, RequestQueue queue, ResultListener listener) {
        // Gold tools, read by FinanceNonEmptyCallback.
        return send(GOLD_TOOLS, param, queue, new FinanceNonEmptyCallback(this, context, listener));
    }

    public String checkInvest(Context context, RequestQueue queue, ParamCallback callback) {
        // invest/check.json with InvesterListener. requestFixedInvest and checkJoinBid post to the
        // same path with FinanceListenerB instead.
        return send(INVEST_CHECK, queue, new InvesterListener(this, callback, context));
    }

    public String requestFixedInvest(Context context, RequestQueue queue, ParamCallback callback) {
        return send(INVEST_CHECK, queue, new FinanceListenerB(this, callback, context));
    }

    public String checkJoinBid(Context context, RequestQueue queue, ParamCallback callback) {
        return send(INVEST_CHECK, queue, new FinanceListenerB(this, callback, context));
    }

    public String invest(Context context, RequestQueue queue, ParamCallback callback) {
        // Joins an investment. requestFixedShare and joinGold send exactly this request.
        return send(INVEST_JOIN, queue, new FinanceListenerC(this, callback, context));
    }

    public String requestFixedShare(Context context, RequestQueue queue, ParamCallback callback) {
        return invest(context, queue, callback);
    }

    public String joinGold(Context context, RequestQueue queue, ParamCallback callback) {
        return invest(context, queue, callback);
    }

    public String requestStepupCheck(Context context, String param, RequestQueue queue, ResultListener listener) {
        // The check step of a stepup redemption, which takes a param string.
        return send(STEPUP_CHECK, param, queue, new GetStepupRedCheckResultCallback(this, context, listener));
    }

    public String requestStepupRedeem(Context context, RequestQueue queue, MapResultListener listener) {
        // The redeem step, which takes its fields from the listener.
        return send(STEPUP_REDEEM, queue, new GetStepupRedResultCallback(this, context, listener));
    }

    public String accountDebt(Context context, String param, RequestQueue queue, ResultListener listener) {
        // accountDebt checks a debt buy-back with a param string; withdrawDebt below submits it
        // with map params.
        return send(DEBT_BACK_CHECK, param, queue, new GetDebtResultCallback(this, listener, context));
    }

    public String withdrawDebt(Context context, RequestQueue queue, MapResultListener listener) {
        return send(DEBT_BACK, queue, new GetWageMapCallback(this, listener, context));
    }

    public String myInvestment(Context context, String param, RequestQueue queue, ResultListener listener) {
        // myInvestment and loadInvestList hit the same path with different reply listeners;
        // requestInvestList follows myInvestment.
        return send(MY_INVEST, param, queue, new GetInvestResultCallback(this, context, listener));
    }

    public String loadInvestList(Context context, String param, RequestQueue queue, ResultListener listener) {
        return send(MY_INVEST, param, queue, new GetOldInvestResultCallback(this, context, listener));
    }

    public String requestInvestList(Context context, String param, RequestQueue queue, ResultListener listener) {
        return myInvestment(context, param, queue, listener);
    }

    public String myStepup(Context context, String param, RequestQueue queue, ResultListener listener) {
        // The user's stepup holdings, for a param string.
        return send(MY_STEPUP, param, queue, new GetStepupInvestResultCallback(this, context, listener));
    }

    public String myGold(Context context, String param, RequestQueue queue, ResultListener listener) {
        // Experience-gold holdings; withdrawGold below takes money out of them.
        return send(MY_GOLD, param, queue, new GetExperienceResultCallback(this, listener, context));
    }

    public String withdrawGold(Context context, RequestQueue queue, MapResultListener listener) {
        return send(GOLD_WITHDRAW, queue, new GetGoldProfitCallback(this, listener, context));
    }

    public String requestEggBabyRecord(Context context, String param, RequestQueue queue, ResultListener listener) {
        // Reads the account/mydebt.json records.
        return send(MY_DEBT, param, queue, new GetMyDebtResultCallback(this, listener, context));
    }

    public String nextRepay(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // Upcoming repayments, read by NextProfitListener.
        return send(NEXT_REPAY, param, queue, new NextProfitListener(this, context, callback));
    }

    public String repayCalendar(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // Calendar of repayments for the queried period.
        return send(CALENDAR, param, queue, new CalendarListener(this, context, callback));
    }

    // ---- bank cards, recharge, withdraw ----

    public String requestBankList(Context context, String param, RequestQueue queue, ResultListener listener) {
        // The supported bank list, decoded by FinanceStringCallback.
        return send(BANK_LIST, param, queue, new FinanceStringCallback(this, listener, context));
    }

    public String province(Context context, String param, RequestQueue queue, ResultListener listener) {
        // province and city feed bank-branch selection, each with its own listener.
        return send(PROVINCE, param, queue, new ProvinceCallback(this, listener, context));
    }

    public String city(Context context, String param, RequestQueue queue, ResultCallback callback) {
        return send(CITY, param, queue, new CityListener(this, callback, context));
    }

    public String fetchBankCard(Context context, RequestQueue queue, MapResultListener listener) {
        // getBankInfo, requestBankData, userCard and requestBankCard all forward here.
        return send(USER_CARD, queue, new UserBankCallback(this, listener, context));
    }

    public String getBankInfo(Context context, RequestQueue queue, MapResultListener listener) {
        return fetchBankCard(context, queue, listener);
    }

    public String requestBankData(Context context, RequestQueue queue, MapResultListener listener) {
        return fetchBankCard(context, queue, listener);
    }

    public String userCard(Context context, RequestQueue queue, MapResultListener listener) {
        return fetchBankCard(context, queue, listener);
    }

    public String requestBankCard(Context context, RequestQueue queue, MapResultListener listener) {
        return fetchBankCard(context, queue, listener);
    }

    public String requestAddBank(Context context, RequestQueue queue, MapResultListener listener) {
        // Adds a card; the card fields come from the listener.
        return send(ADD_BANK, queue, new AddBankCallback(this, listener, context));
    }

    public String initCharge(Context context, RequestQueue queue, ParamCallback callback) {
        // requestRecharge is an alias; requestAccountStatus hits the same path with another
        // listener.
        return send(CHARGE_INIT, queue, new FinanceListenerA(this, callback, context));
    }

    public String requestRecharge(Context context, RequestQueue queue, ParamCallback callback) {
        return initCharge(context, queue, callback);
    }

    /** The recharge of the fixed-invest order screen: its reply is the pay certification. */
    public String requestAccountStatus(Context context, RequestQueue queue, MapResultListener listener) {
        return send(CHARGE_INIT, queue, new GetFinanceMapCallback(this, listener, context));
    }

    public String checkWithdraw(Context context, RequestQueue queue, ParamCallback callback) {
        // submitWithdraw forwards here, so it posts to withdraw/check.json.
        return send(WITHDRAW_CHECK, queue, new FinanceListenerD(this, callback, context));
    }

    public String submitWithdraw(Context context, RequestQueue queue, ParamCallback callback) {
        return checkWithdraw(context, queue, callback);
    }

    public String withdraw(Context context, RequestQueue queue, ParamCallback callback) {
        // withdraw/submit.json. requestWithdrawFee forwards here.
        return send(WITHDRAW_SUBMIT, queue, new FinanceListenerE(this, callback, context));
    }

    public String requestWithdrawFee(Context context, RequestQueue queue, ParamCallback callback) {
        return withdraw(context, queue, callback);
    }

    public String withdrawWage(Context context, RequestQueue queue, MapResultListener listener) {
        // A wage transfer, read by GetWageHeaderCallback.
        return send(WAGES_TRANSFER, queue, new GetWageHeaderCallback(this, listener, context));
    }

    // ---- records, coupons, invite ----

    public String assets(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // requestAssessList is an alias.
        return send(ASSETS, param, queue, new AssessListener(this, context, callback));
    }

    public String requestAssessList(Context context, String param, RequestQueue queue, ResultCallback callback) {
        return assets(context, param, queue, callback);
    }

    public String profitLog(Context context, String param, RequestQueue queue, ResultCallback callback) {
        // The profit log for a param string.
        return send(PROFIT_LOG, param, queue, new ProfitListener(this, callback, context));
    }

    public String accountCoupon(Context context, String param, RequestQueue queue, ResultListener listener) {
        // The coupon list; withdrawCoupon below cashes coupons with map params.
        return send(COUPON_LIST, param, queue, new FinanceSecondaryCallback(this, listener, context));
    }

    public String withdrawCoupon(Context context, RequestQueue queue, MapResultListener listener) {
        return send(COUPON_WITHDRAW, queue, new GetWageMapCallback(this, listener, context));
    }

    public String accountFinance(Context context, String param, RequestQueue queue, ResultListener listener) {
        // loadFinanceInfo is an alias.
        return send(FINANCE_INFO, param, queue, new GetFinanResultCallback(this, listener, context));
    }

    public String loadFinanceInfo(Context context, String param, RequestQueue queue, ResultListener listener) {
        return accountFinance(context, param, queue, listener);
    }

    public String withdrawFinance(Context context, RequestQueue queue, MapResultListener listener) {
        // Withdraws invite earnings; the fields come from the listener.
        return send(FINANCE_WITHDRAW, queue, new GetFinanceProfitCallback(this, listener, context));
    }

    public String bonusLog(Context context, String param, RequestQueue queue, ResultListener listener) {
        // bonusLog and bonus use different paths and listeners for the log and the totals.
        return send(FINANCE_BONUSLOG, param, queue, new GetFinanceLogCallback(this, listener, context));
    }

    public String bonus(Context context, String param, RequestQueue queue, ResultListener listener) {
        return send(FINANCE_BONUS, param, queue, new GetFinanceBounsCallback(this, listener, context));
    }

    public String requestFansList(Context context, String param, RequestQueue queue, ResultListener listener) {
        // The fans list, read by GetFinanceLogListener.
        return send(FINANCE_FANS, param, queue, new GetFinanceLogListener(this, listener, context));
    }
}
