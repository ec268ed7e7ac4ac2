/*
 * Wraps the server's HTTP endpoints for the app; every address is an endpoint path appended to
 * baseUrl, which comes from the platform.api2 system property or a built-in default. login is the
 * one blocking call: it builds a signed URL, reads the body through UrlFetcher and parses it with
 * Gson. Every other call hands its URL, the caller's Volley RequestQueue and a per-endpoint
 * listener to HttpRequester.postForm. Each listener is built with this service and the caller's
 * ApiCallback, so results and errors reach the caller only through that callback. None of the
 * asynchronous methods add query data; each sends exactly baseUrl plus its fixed path.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.AccountBackResult;
import com.belvovio.zhengdonghui.belvovio.bean.AccountDoBackResult;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtDetailResult;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtInvestResult;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveInvestCheckoutResult;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveTenderRecordResult;
import com.belvovio.zhengdonghui.belvovio.bean.AddBankCardResult;
import com.belvovio.zhengdonghui.belvovio.bean.AllSalaryResult;
import com.belvovio.zhengdonghui.belvovio.bean.BankResult;
import com.belvovio.zhengdonghui.belvovio.bean.BonusRecordResult;
import com.belvovio.zhengdonghui.belvovio.bean.CityResult;
import com.belvovio.zhengdonghui.belvovio.bean.CouponResult;
import com.belvovio.zhengdonghui.belvovio.bean.DeleteBankCardResult;
import com.belvovio.zhengdonghui.belvovio.bean.DistrictResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExMoneyInfoResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpBuyCheckResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpBuyResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpExtractCheckResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpExtractResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpInvestRecordResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpMoneyDetailResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExtractResult;
import com.belvovio.zhengdonghui.belvovio.bean.FansResult;
import com.belvovio.zhengdonghui.belvovio.bean.FinanceMoneyExtractResult;
import com.belvovio.zhengdonghui.belvovio.bean.FinanceMoneyResult;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtDetailResult;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtInvestResult;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtProductDetailResult;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestCheckoutResult;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestConfirmResult;
import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecordResult;
import com.belvovio.zhengdonghui.belvovio.bean.IncomeRecordResult;
import com.belvovio.zhengdonghui.belvovio.bean.InterestRecordResult;
import com.belvovio.zhengdonghui.belvovio.bean.InvestRecordResult;
import com.belvovio.zhengdonghui.belvovio.bean.InvitationCodeResult;
import com.belvovio.zhengdonghui.belvovio.bean.LoginResult;
import com.belvovio.zhengdonghui.belvovio.bean.MessageShowResult;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesResult;
import com.belvovio.zhengdonghui.belvovio.bean.NextRepayResult;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertificationResult;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoResult;
import com.belvovio.zhengdonghui.belvovio.bean.ProductResult;
import com.belvovio.zhengdonghui.belvovio.bean.ProvinceResult;
import com.belvovio.zhengdonghui.belvovio.bean.RegisterCheckInvitationCodeResult;
import com.belvovio.zhengdonghui.belvovio.bean.RegisterCofirmResult2;
import com.belvovio.zhengdonghui.belvovio.bean.ResetPasswordResult;
import com.belvovio.zhengdonghui.belvovio.bean.SalaryExtractResult;
import com.belvovio.zhengdonghui.belvovio.bean.SalaryRecordResult;
import com.belvovio.zhengdonghui.belvovio.bean.SalaryTransferResult;
import com.belvovio.zhengdonghui.belvovio.bean.SendSmsResult;
import com.belvovio.zhengdonghui.belvovio.bean.SetPasswordResult;
import com.belvovio.zhengdonghui.belvovio.bean.ShareInfoResult;
import com.belvovio.zhengdonghui.belvovio.bean.SplashImageResult;
import com.belvovio.zhengdonghui.belvovio.bean.StorageAccountResult;
import com.belvovio.zhengdonghui.belvovio.bean.StorageDetailResult;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestCheckResult;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestResult;
import com.belvovio.zhengdonghui.belvovio.bean.StorageRecordResult;
import com.belvovio.zhengdonghui.belvovio.bean.StorageResult;
import com.belvovio.zhengdonghui.belvovio.bean.TransactionDetailResult;
import com.belvovio.zhengdonghui.belvovio.bean.UserBankCardResult;
import com.belvovio.zhengdonghui.belvovio.bean.VersionResult;
import com.belvovio.zhengdonghui.belvovio.bean.WithDrawResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.ArticleResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.CheckGesturePasswordResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.CheckWithDrawResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.CurrentCouponResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.DoJoinGold;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest;
import com.belvovio.zhengdonghui.belvovio.new_bean.Experience_Gold;
import com.belvovio.zhengdonghui.belvovio.new_bean.Experience_GoldList;
import com.belvovio.zhengdonghui.belvovio.new_bean.GesturePasswordResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.Index;
import com.belvovio.zhengdonghui.belvovio.new_bean.Index2;
import com.belvovio.zhengdonghui.belvovio.new_bean.Invitation_Share_Result;
import com.belvovio.zhengdonghui.belvovio.new_bean.JoinBidCheck;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyDebtDetail;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest;
import com.belvovio.zhengdonghui.belvovio.new_bean.NoticeResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Paymentlist;
import com.belvovio.zhengdonghui.belvovio.new_bean.RookieResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.SetGesturePasswordResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.SuggestBack;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Server API entry points. The asynchronous calls deliver their result
 * through the given callback and always return null.
 */
public class ApiService {

    /**
     * Read once, when the class is initialised, so setting platform.api2 afterwards changes
     * nothing. Paths are appended with no separator, so a value supplied through the property must
     * end with "/": a base of X/ plus "coupon/withdraw" gives X/coupon/withdraw, while a base of X
     * gives Xcoupon/withdraw.
     */
    public static final String baseUrl = System.getProperty("platform.api2", "https://wx.lendhub.example/api2/");
    /**
     * Sent as the source query parameter; in this class only login uses it.
     */
    public static final int sourceCode = 2;
    /**
     * Built from platform.api3, a different property from the one behind baseUrl, with the fixed
     * suffix init/timestamp.json; it is computed once at class initialisation like the other
     * constants.
     */
    public static final String timestampUrl = System.getProperty("platform.api3", "https://api.savingsplatform.example/api/v3/") + "init/timestamp.json";
    /**
     * Reads the same platform.api3 property as timestampUrl, so overriding that property moves
     * both addresses together; only the suffix differs.
     */
    public static final String signUrl = System.getProperty("platform.api3", "https://api.savingsplatform.example/api/v3/") + "init/sign.json";

    /**
     * Blocking read of a whole response body. Any exception is printed and swallowed, so a failed
     * request and an empty reply both come back as "". Callers cannot tell them apart; login
     * relies on Gson turning "" into null.
     */
    public String fetch(String url) {
        // Starting value and also the result whenever fetchContent throws.
        String content = "";
        try {
            // A new UrlFetcher is made for every call, so fetch calls share no fetcher state.
            content = new UrlFetcher().fetchContent(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Thin delegate shared by every asynchronous method below. Because each of their listeners is
     * passed here, each listener class built with (this, callback) must be a
     * HttpRequester.ResponseListener. The string postForm returns is passed back, but every
     * wrapper in this class discards it.
     */
    public String request(String url, com.android.volley.RequestQueue queue, HttpRequester.ResponseListener listener) throws Exception {
        // A new HttpRequester is made per call, and the caller's queue is passed through
        // unchanged; this class keeps no queue or requester of its own.
        return new HttpRequester().postForm(url, queue, listener);
    }

    /**
     * Blocks the calling thread until fetch returns. The sign is computed over the raw values,
     * while the query carries them URL-encoded. For example, username "a b" and password "x&y" are
     * signed as "a b|x&y" but sent as username=a+b and password=x%26y, followed by source=2.
     */
    public LoginResult login(String username, String password) throws Exception {
        // The sign covers "username|password"; credentials go as query parameters
        String content = fetch(baseUrl + "login.html?sign=" + (PasswordEncoder.encode(username + "|" + password)) + "&username=" + urlEncode(username) + "&password=" + urlEncode(password) + "&source=" + sourceCode);
        // An empty body, which is also what a failed fetch yields, makes Gson return null and so
        // reaches the check below. A non-JSON body makes Gson throw instead, and since nothing
        // catches that, it propagates out of login as is.
        LoginResult result = new com.google.gson.Gson().fromJson(content, LoginResult.class);
        // Turns the silent failure from fetch into an exception, so a caller never gets a null
        // LoginResult back.
        if (result == null) {
            throw new Exception("Login request failed: no response content");
        }
        return result;
    }

    /**
     * Unlike login, nothing is signed and no credentials are put in the URL. The URL is
     * member/login.html under baseUrl, and MemberLoginListener handles the reply.
     */
    public LoginResult memberLogin(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "member/login.html";
        request(url, queue, new MemberLoginListener(this, callback));
        return null;
    }

    /**
     * The declared return type is never filled, because the method always returns null. What the
     * caller receives through onSuccess depends on InvestReasonListener, not on this signature.
     */
    public FixedDebtProductDetailResult getInvestReason(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "invest/reason";
        request(url, queue, new InvestReasonListener(this, callback));
        return null;
    }

    /**
     * Fetches invest/detail; FixedDebtDetailListener handles the reply and passes its outcome to
     * the caller's callback.
     */
    public FixedDebtDetailResult getFixedDebtDetail(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "invest/detail";
        request(url, queue, new FixedDebtDetailListener(this, callback));
        return null;
    }

    /**
     * Sends to invest/ajaxInvest through the checkout listener, while investMoney uses the confirm
     * listener. This class keeps no state between the two and does not enforce their order, so any
     * required sequence is the caller's job.
     */
    public FixedInvestCheckoutResult ajaxInvest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "invest/ajaxInvest";
        request(url, queue, new FixedInvestCheckoutListener(this, callback));
        return null;
    }

    /**
     * Sends to invest/investMoney. Nothing here checks that ajaxInvest ran first.
     */
    public FixedInvestConfirmResult investMoney(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "invest/investMoney";
        request(url, queue, new FixedInvestConfirmListener(this, callback));
        return null;
    }

    /**
     * The path is just "invest", which is also the prefix of every other invest/... path in this
     * class. It must stay exactly as written, because the string is appended verbatim.
     */
    public FixedDebtInvestResult getFixedDebtInvest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "invest";

        // This endpoint's handler is named ...Callback rather than ...Listener, but it is passed
        // to request the same way as the others.
        request(url, queue, new FixedDebtInvestCallback(this, callback));
        return null;
    }

    /**
     * Fetches debt/detail; ActiveDebtDetailCallback handles the reply.
     */
    public ActiveDebtDetailResult getActiveDebtDetail(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "debt/detail";
        request(url, queue, new ActiveDebtDetailCallback(this, callback));
        return null;
    }

    /**
     * Fetches debt/index for the active-debt listing; ActiveDebtInvestListener handles the reply.
     */
    public ActiveDebtInvestResult getActiveDebtIndex(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "debt/index";
        request(url, queue, new ActiveDebtInvestListener(this, callback));
        return null;
    }

    /**
     * First of the debt join pair; doDebtJoin sends the second request. Both declare
     * ActiveInvestCheckoutResult, but each uses its own listener, so the objects they deliver may
     * differ.
     */
    public ActiveInvestCheckoutResult checkDebtJoin(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "debt/joinCheck";
        request(url, queue, new ActiveInvestCheckoutListener(this, callback));
        return null;
    }

    /**
     * Sends to debt/doJoin with ActiveInvestDoJoinListener. No state from checkDebtJoin is carried
     * over, so a prior check is not enforced here.
     */
    public ActiveInvestCheckoutResult doDebtJoin(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "debt/doJoin";
        request(url, queue, new ActiveInvestDoJoinListener(this, callback));
        return null;
    }

    /**
     * Fixed-term records come from invest/record; active records from debt/record in the next
     * method.
     */
    public FixedTenderRecordResult getFixedTenderRecord(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "invest/record";
        request(url, queue, new FixedTenderRecordListener(this, callback));
        return null;
    }

    /**
     * Same shape as getFixedTenderRecord, but the path is under debt/ and the listener is
     * different.
     */
    public ActiveTenderRecordResult getActiveTenderRecord(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "debt/record";
        request(url, queue, new ActiveTenderRecordListener(this, callback));
        return null;
    }

    /**
     * The path segment ljprofit is sent verbatim and must match the server exactly.
     */
    public IncomeRecordResult getIncomeRecord(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "account/ljprofit";
        request(url, queue, new IncomeRecordListener(this, callback));
        return null;
    }

    /**
     * Fetches the user's bank card from bank/userbankcard through UserBankCardListener.
     */
    public UserBankCardResult getUserBankCard(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "bank/userbankcard";
        request(url, queue, new UserBankCardListener(this, callback));
        return null;
    }

    /**
     * First of the province, city and district lookups. This class does not chain them; any
     * selected province or city has to travel in whatever the caller's listener or callback
     * supplies.
     */
    public ProvinceResult getProvince(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "bank/getprovince";
        request(url, queue, new ProvinceListener(this, callback));
        return null;
    }

    /**
     * getCity and getDistrict hit the same bank/getcity endpoint. In this class they differ only
     * in the listener that handles the reply, CityListener2 here.
     */
    public CityResult getCity(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "bank/getcity";
        request(url, queue, new CityListener2(this, callback));
        return null;
    }

    /**
     * The path is the same as getCity's; DistrictListener is the only difference visible here.
     */
    public DistrictResult getDistrict(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "bank/getcity";
        request(url, queue, new DistrictListener(this, callback));
        return null;
    }

    /**
     * Fetches the bank list from bank/getbanks; BankListListener handles the reply.
     */
    public BankResult getBanks(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "bank/getbanks";
        request(url, queue, new BankListListener(this, callback));
        return null;
    }

    /**
     * Sends to bank/bankdelete; the card to delete is not part of this URL.
     */
    public DeleteBankCardResult deleteBankCard(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "bank/bankdelete";
        request(url, queue, new DeleteBankCardListener(this, callback));
        return null;
    }

    /**
     * The method name and path say assets, while the listener and result type say transaction
     * detail. The listener decides what is actually delivered.
     */
    public TransactionDetailResult getAssets(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "account/assets";
        request(url, queue, new TransactionDetailListener(this, callback));
        return null;
    }

    /**
     * Fetches account/investdetail; InvestRecordListener handles the reply.
     */
    public InvestRecordResult getAccountInvestDetail(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "account/investdetail";
        request(url, queue, new InvestRecordListener(this, callback));
        return null;
    }

    /**
     * Fetches account/nextrepay; NextRepayListener handles the reply.
     */
    public NextRepayResult getNextRepay(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "account/nextrepay";
        request(url, queue, new NextRepayListener(this, callback));
        return null;
    }

    /**
     * Sends to msg/viewmsg; which message to show is not encoded in the URL.
     */
    public MessageShowResult viewMessage(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "msg/viewmsg";
        request(url, queue, new MessageShowListener(this, callback));
        return null;
    }

    /**
     * Fetches the system message list from msg/sysmsg.
     */
    public MessagesResult getSystemMessages(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "msg/sysmsg";
        request(url, queue, new MessagesListener(this, callback));
        return null;
    }

    /**
     * Start of the financperson group, five endpoints that share that path prefix and each use
     * their own listener.
     */
    public FinanceMoneyResult getFinanceMoney(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "financperson/index";
        request(url, queue, new FinanceMoneyListener(this, callback));
        return null;
    }

    /**
     * Fetches financperson/bonuslog through BonusRecordListener.
     */
    public BonusRecordResult getBonusLog(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "financperson/bonuslog";
        request(url, queue, new BonusRecordListener(this, callback));
        return null;
    }

    /**
     * Fetches financperson/fpprofit, which FinanceMoneyExtractListener handles.
     */
    public FinanceMoneyExtractResult getFinanceProfit(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "financperson/fpprofit";
        request(url, queue, new FinanceMoneyExtractListener(this, callback));
        return null;
    }

    /**
     * Fetches financperson/fanscenter through FansListener.
     */
    public FansResult getFansCenter(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "financperson/fanscenter";
        request(url, queue, new FansListener(this, callback));
        return null;
    }

    /**
     * Fetches financperson/invitenum through InvitationCodeListener.
     */
    public InvitationCodeResult getInviteNum(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "financperson/invitenum";
        request(url, queue, new InvitationCodeListener(this, callback));
        return null;
    }

    /**
     * Fetches the coupon list from the bare "coupon" path; getCurrentCoupon uses
     * coupon/currentcoupon.
     */
    public CouponResult getCoupon(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "coupon";
        request(url, queue, new CouponListener(this, callback));
        return null;
    }

    /**
     * Sends to coupon/withdraw with WithDrawListener.
     */
    public WithDrawResult withdrawCoupon(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "coupon/withdraw";
        request(url, queue, new WithDrawListener(this, callback));
        return null;
    }

    /**
     * Sends to withdraw/actwithdraw. checkWithdraw targets withdraw/checkWithdraw, and nothing
     * here ties the two calls together.
     */
    public ExtractResult actWithdraw(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "withdraw/actwithdraw";
        request(url, queue, new ExtractListener(this, callback));
        return null;
    }

    /**
     * Uses the same index/index.html endpoint as getHomeIndex; only the listener differs, so the
     * same reply is read as a StorageResult here and as an Index there.
     */
    public StorageResult getHomeStorage(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "index/index.html";
        request(url, queue, new StorageListener(this, callback));
        return null;
    }

    /**
     * Fetches storage/detail through StorageDetailListener.
     */
    public StorageDetailResult getStorageDetail(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "storage/detail";
        request(url, queue, new StorageDetailListener(this, callback));
        return null;
    }

    /**
     * Fetches account/accountinfo. getAccount and getAccountWithContext use the separate "account"
     * path.
     */
    public StorageAccountResult getAccountInfo(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "account/accountinfo";
        request(url, queue, new StorageAccountListener(this, callback));
        return null;
    }

    /**
     * Check step for storage investing; storageInvest performs the investment. The two share no
     * state in this class.
     */
    public StorageInvestCheckResult checkStorageInvest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "storage/checkinvest.html";
        request(url, queue, new StorageInvestCheckListener(this, callback));
        return null;
    }

    /**
     * Sends to storage/invest.html. A prior checkStorageInvest call is not enforced here.
     */
    public StorageInvestResult storageInvest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "storage/invest.html";
        request(url, queue, new StorageInvestListener(this, callback));
        return null;
    }

    /**
     * Fetches storage/record.html; getGoldRecord declares the same result type but uses
     * StorageRecordListener2 on a gold path.
     */
    public StorageRecordResult getStorageRecord(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "storage/record.html";
        request(url, queue, new StorageRecordListener(this, callback));
        return null;
    }

    /**
     * The invitation-code check, sendSms and registerConfirm each send one independent request;
     * this class holds no registration state between them.
     */
    public RegisterCheckInvitationCodeResult registerCheckInvitationCode(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "member/register_fmc";
        request(url, queue, new RegisterCheckInvitationCodeListener(this, callback));
        return null;
    }

    /**
     * Sends to member/sendsms; the phone number is not part of the URL.
     */
    public SendSmsResult sendSms(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "member/sendsms";
        request(url, queue, new SendSmsListener(this, callback));
        return null;
    }

    /**
     * Sends to member/register_add, handled by RegisterConfirmListener2.
     */
    public RegisterCofirmResult2 registerConfirm(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "member/register_add";
        request(url, queue, new RegisterConfirmListener2(this, callback));
        return null;
    }

    /**
     * The only asynchronous call declared void; the outcome still arrives only through the
     * callback, via IdConfirmListener.
     */
    public void uploadIdCard(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "member/idcard.html";
        request(url, queue, new IdConfirmListener(this, callback));
    }

    /**
     * Sends to member/setpassword.html with SetPasswordListener.
     */
    public SetPasswordResult setPassword(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "member/setpassword.html";
        request(url, queue, new SetPasswordListener(this, callback));
        return null;
    }

    /**
     * Sends to member/resetpassword.html with ResetPasswordListener.
     */
    public ResetPasswordResult resetPassword(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "member/resetpassword.html";
        request(url, queue, new ResetPasswordListener(this, callback));
        return null;
    }

    /**
     * The experience endpoints mix "experience/" and "Experience/" in their paths. Each string is
     * appended verbatim, so the case must match whatever the server expects.
     */
    public ExMoneyInfoResult getExpInfo(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "experience/getExpInfo";
        request(url, queue, new ExMoneyInfoListener(this, callback));
        return null;
    }

    /**
     * Fetches experience/getUserExpInfo through ExpMoneyDetailListener.
     */
    public ExpMoneyDetailResult getUserExpInfo(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "experience/getUserExpInfo";
        request(url, queue, new ExpMoneyDetailListener(this, callback));
        return null;
    }

    /**
     * Check step before freezeExpInterest; the two use separate listeners and no shared state.
     */
    public ExpExtractCheckResult checkExpWithdraw(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "Experience/checkWithdrawExp";
        request(url, queue, new ExpExtractCheckListener(this, callback));
        return null;
    }

    /**
     * Sends to Experience/freezeInterestExp with ExpExtractListener.
     */
    public ExpExtractResult freezeExpInterest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "Experience/freezeInterestExp";
        request(url, queue, new ExpExtractListener(this, callback));
        return null;
    }

    /**
     * Check step before doExpBuy; no order between the two is enforced here.
     */
    public ExpBuyCheckResult checkExpBuy(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "Experience/joinCheckExp";
        request(url, queue, new ExpBuyCheckListener(this, callback));
        return null;
    }

    /**
     * Sends to Experience/doJoinExp with ExpBuyListener.
     */
    public ExpBuyResult doExpBuy(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "Experience/doJoinExp";
        request(url, queue, new ExpBuyListener(this, callback));
        return null;
    }

    /**
     * Fetches experience/getUserExpInvest through ExpInvestRecordListener.
     */
    public ExpInvestRecordResult getUserExpInvest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "experience/getUserExpInvest";
        request(url, queue, new ExpInvestRecordListener(this, callback));
        return null;
    }

    /**
     * Wages overview from the bare "wages" path. checkWagesWithdraw uses a capitalised "Wages/"
     * prefix, and both are sent exactly as written.
     */
    public AllSalaryResult getWages(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "wages";
        request(url, queue, new AllSalaryListener(this, callback));
        return null;
    }

    /**
     * Fetches wages/wagesinterest.html through InterestRecordCallback.
     */
    public InterestRecordResult getWagesInterest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "wages/wagesinterest.html";
        request(url, queue, new InterestRecordCallback(this, callback));
        return null;
    }

    /**
     * Fetches wages/wagesRecord through SalaryRecordCallback.
     */
    public SalaryRecordResult getWagesRecord(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "wages/wagesRecord";
        request(url, queue, new SalaryRecordCallback(this, callback));
        return null;
    }

    /**
     * Sends to wages/doCharge with SalaryTransferCallback.
     */
    public SalaryTransferResult doWagesCharge(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "wages/doCharge";
        request(url, queue, new SalaryTransferCallback(this, callback));
        return null;
    }

    /**
     * Sends to wages/wagesWithdraw. checkWagesWithdraw is a separate request and is not required
     * first by this class.
     */
    public SalaryExtractResult withdrawWages(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "wages/wagesWithdraw";
        request(url, queue, new SalaryExtractCallback(this, callback));
        return null;
    }

    /**
     * Fetches charge/index through PayInfoCallback.
     */
    public PayInfoResult getChargeIndex(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "charge/index";
        request(url, queue, new PayInfoCallback(this, callback));
        return null;
    }

    /**
     * Fetches charge/initParameter through PayCertificationCallback.
     */
    public PayCertificationResult getChargeParameters(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "charge/initParameter";
        request(url, queue, new PayCertificationCallback(this, callback));
        return null;
    }

    /**
     * Fetches index/share.html; getIndexShare uses a different path and listener but declares the
     * same ShareInfoResult type.
     */
    public ShareInfoResult getShareInfo(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "index/share.html";
        request(url, queue, new ShareInfoCallback(this, callback));
        return null;
    }

    /**
     * Fetches the splash image information through SplashImageCallback; the path is appended to
     * baseUrl exactly as written.
     */
    public SplashImageResult getInitImage(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "/index/initimage.html";
        request(url, queue, new SplashImageCallback(this, callback));
        return null;
    }

    /**
     * Fetches index/proindex.html through ProductCallback.
     */
    public ProductResult getProductIndex(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "index/proindex.html";
        request(url, queue, new ProductCallback(this, callback));
        return null;
    }

    /**
     * Fetches index/version.html through VersionCallback2.
     */
    public VersionResult getVersion(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "index/version.html";
        request(url, queue, new VersionCallback2(this, callback));
        return null;
    }

    /**
     * Pairs with doBack by name; each sends its own request with its own listener and no shared
     * state.
     */
    public AccountBackResult joinBack(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "account/joinBack";
        request(url, queue, new AccountBackCallback(this, callback));
        return null;
    }

    /**
     * Sends to account/doBack with AccountDoBackCallback.
     */
    public AccountDoBackResult doBack(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "account/doBack";
        request(url, queue, new AccountDoBackCallback(this, callback));
        return null;
    }

    /**
     * Sends to bank/bankcard; card details are not part of this URL.
     */
    public AddBankCardResult addBankCard(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "bank/bankcard";
        request(url, queue, new AddBankCardCallback(this, callback));
        return null;
    }

    /**
     * Same endpoint as getHomeStorage, parsed through IndexCallback instead.
     */
    public Index getHomeIndex(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "index/index.html";
        request(url, queue, new IndexCallback(this, callback));
        return null;
    }

    /**
     * Requests oauth/getaccesstoken. Any token that OauthCallback produces is not stored in this
     * class.
     */
    public Oauth getAccessToken(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "oauth/getaccesstoken";
        request(url, queue, new OauthCallback(this, callback));
        return null;
    }

    /**
     * getAccount and getAccountWithContext send the same request. They differ only in the
     * listener: AccountResultCallback here, AccountResultCheckCallback there.
     */
    public AccountResult getAccount(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "account";
        request(url, queue, new AccountResultCallback(this, callback));
        return null;
    }

    /**
     * Takes a Context, but builds the same URL and listener pattern as every other method; the
     * outcome still comes only through the callback.
     */
    public AccountResult getAccountWithContext(Context context, com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "account";
        request(url, queue, new AccountResultCheckCallback(this, callback));
        return null;
    }

    /**
     * Fetches invest/enableinvest through EnableInvestCallback.
     */
    public EnableInvest getEnableInvest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "invest/enableinvest";
        request(url, queue, new EnableInvestCallback(this, callback));
        return null;
    }

    /**
     * Fetches index/rookie through RookieCallback.
     */
    public RookieResult getRookie(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "index/rookie";
        request(url, queue, new RookieCallback(this, callback));
        return null;
    }

    /**
     * Fetches invest/paymentlist through PaymentListCallback.
     */
    public Paymentlist getPaymentList(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "invest/paymentlist";
        request(url, queue, new PaymentListCallback(this, callback));
        return null;
    }

    /**
     * Fetches account/myinvest through MyInvestCallback.
     */
    public MyInvest getMyInvest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "account/myinvest";
        request(url, queue, new MyInvestCallback(this, callback));
        return null;
    }

    /**
     * Fetches account/mydebtdetail through MyDebtDetailCallback.
     */
    public MyDebtDetail getMyDebtDetail(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "account/mydebtdetail";
        request(url, queue, new MyDebtDetailCallback(this, callback));
        return null;
    }

    /**
     * Sends to account/suggest with SuggestBackCallback.
     */
    public SuggestBack suggestBack(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "account/suggest";
        request(url, queue, new SuggestBackCallback(this, callback));
        return null;
    }

    /**
     * Fetches index/invitation_share through InvitationShareCallback.
     */
    public Invitation_Share_Result getInvitationShare(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "index/invitation_share";

        request(url, queue, new InvitationShareCallback(this, callback));
        return null;
    }

    /**
     * The path segment Articlelist is mixed-case and is sent verbatim.
     */
    public ArticleResult getArticleList(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "article/Articlelist";
        request(url, queue, new ArticleResultListener(this, callback));
        return null;
    }

    /**
     * The set, check, login and clean gesture-password calls are independent requests. Each has
     * its own listener, and nothing here records whether a gesture password has been set.
     */
    public SetGesturePasswordResult setGesturePassword(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "member/setGesturePassword";
        request(url, queue, new SetGesturePasswordListener(this, callback));
        return null;
    }

    /**
     * Fetches member/checkGesturePassword through CheckGesturePasswordListener.
     */
    public CheckGesturePasswordResult checkGesturePassword(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "member/checkGesturePassword";
        request(url, queue, new CheckGesturePasswordListener(this, callback));
        return null;
    }

    /**
     * Sends to member/gesturePasswordLogin with GesturePasswordListener.
     */
    public GesturePasswordResult gesturePasswordLogin(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "member/gesturePasswordLogin";
        request(url, queue, new GesturePasswordListener(this, callback));
        return null;
    }

    /**
     * Fetches index/index2 through Index2Listener.
     */
    public Index2 getIndex2(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "index/index2";
        request(url, queue, new Index2Listener(this, callback));
        return null;
    }

    /**
     * Same declared type as getShareInfo, but it uses index/index_share and ShareInfoListener.
     */
    public ShareInfoResult getIndexShare(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "index/index_share";
        request(url, queue, new ShareInfoListener(this, callback));
        return null;
    }

    /**
     * Fetches article/getAppNoticeLists through NoticeListener2.
     */
    public NoticeResult getNoticeLists(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "article/getAppNoticeLists";
        request(url, queue, new NoticeListener2(this, callback));
        return null;
    }

    /**
     * checkWithdraw and checkWagesWithdraw declare the same CheckWithDrawResult type but use
     * different paths and different listener classes.
     */
    public CheckWithDrawResult checkWithdraw(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "withdraw/checkWithdraw";
        request(url, queue, new CheckWithDrawListener(this, callback));
        return null;
    }

    /**
     * The path starts with a capitalised "Wages/", unlike the other wages calls.
     */
    public CheckWithDrawResult checkWagesWithdraw(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "Wages/checkWagesWithdraw";
        request(url, queue, new CheckWithDrawRequestListener(this, callback));
        return null;
    }

    /**
     * Fetches coupon/currentcoupon through CurrentCouponListener.
     */
    public CurrentCouponResult getCurrentCoupon(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "coupon/currentcoupon";
        request(url, queue, new CurrentCouponListener(this, callback));
        return null;
    }

    /**
     * Start of the gold endpoints, all under the lower-case gold/ prefix, each with its own
     * listener.
     */
    public Experience_Gold getGoldDetail(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "gold/detail";
        request(url, queue, new ExperienceGoldListener(this, callback));
        return null;
    }

    /**
     * Fetches gold/goldcouponlist through ExperienceGoldListListener.
     */
    public Experience_GoldList getGoldCouponList(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "gold/goldcouponlist";
        request(url, queue, new ExperienceGoldListListener(this, callback));
        return null;
    }

    /**
     * Shares StorageRecordResult with getStorageRecord and getGoldUserRecord. Each of the three
     * uses a different listener, so the declared type says nothing about how the reply is read.
     */
    public StorageRecordResult getGoldRecord(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "gold/record";
        request(url, queue, new StorageRecordListener2(this, callback));
        return null;
    }

    /**
     * Fetches gold/userRecord, handled by ExperGoldProfitListener.
     */
    public StorageRecordResult getGoldUserRecord(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {

        String url = baseUrl + "gold/userRecord";
        request(url, queue, new ExperGoldProfitListener(this, callback));
        return null;

    }

    /**
     * The check step for gold interest withdrawal, declared as ExtractResult; withdrawGoldInterest
     * sends the actual withdrawal.
     */
    public ExtractResult checkGoldWithdrawInterest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "gold/checkWithdrawInterest";
        request(url, queue, new ExtractCheckListener(this, callback));
        return null;
    }

    /**
     * Declared as JoinBidCheck, the same type as checkGoldJoin. The listener, ExtractListener2,
     * decides what is delivered.
     */
    public JoinBidCheck withdrawGoldInterest(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "gold/withdrawInterest";
        request(url, queue, new ExtractListener2(this, callback));
        return null;
    }

    /**
     * Check step before doGoldJoin; the two share no state here.
     */
    public JoinBidCheck checkGoldJoin(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "gold/joinCheck";
        request(url, queue, new JoinBidCheckListener(this, callback));
        return null;
    }

    /**
     * Sends to gold/doJoin with DoJoinGoldListener.
     */
    public DoJoinGold doGoldJoin(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "gold/doJoin";
        request(url, queue, new DoJoinGoldListener(this, callback));
        return null;
    }

    /**
     * Declares the same result type as checkGesturePassword but uses GesturePasswordCheckListener
     * on member/cleanGesturePassword.
     */
    public CheckGesturePasswordResult cleanGesturePassword(com.android.volley.RequestQueue queue, ApiCallback callback) throws Exception {
        String url = baseUrl + "member/cleanGesturePassword";
        request(url, queue, new GesturePasswordCheckListener(this, callback));
        return null;
    }

    /**
     * Form encoding, not path encoding: a space becomes "+", "&" becomes "%26", and non-ASCII text
     * goes out as UTF-8 percent bytes, so "é" becomes "%C3%A9". The checked encoding exception is
     * declared as a plain Exception, which is why login declares it too.
     */
    public static String urlEncode(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Callback variant that can also take a string-to-string map result alongside the plain object
     * result. Nothing in this class accepts it; every asynchronous method takes ApiCallback.
     */
    public interface MapApiCallback {
        public void onSuccess(Object object);

        public void onError(VolleyError volleyError);

        /**
         * Separate from onSuccess, so a handler of this type can deliver a flat map of values
         * instead of an object.
         */
        public void onMapSuccess(Map<String, String> map);

        /**
         * Supplies request headers from the caller's side, as ApiCallback does.
         */
        public Map<String, String> getHeaders();

    }

    /**
     * One object per call both receives the outcome and supplies headers. It reaches the request
     * only inside the listener that wraps it, so header supply and result delivery stay paired
     * with one call.
     */
    public interface ApiCallback {
        /**
         * The declared return type of the calling method does not fix this argument's type; the
         * listener chooses what to pass, and the caller casts it.
         */
        public void onSuccess(Object object);

        /**
         * Failures arrive as Volley errors. Exceptions thrown while the request is being set up
         * propagate from the calling method instead of arriving here.
         */
        public void onError(VolleyError volleyError);

        /**
         * Called with no arguments, so the caller must have any header values, such as a session
         * value, ready before the request is made.
         */
        public Map<String, String> getHeaders();
    }
}
