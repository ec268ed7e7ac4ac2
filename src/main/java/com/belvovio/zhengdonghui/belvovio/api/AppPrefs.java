/*
 * Wraps Android SharedPreferences as static getters and setters for session, payment, identity,
 * status, advert and device data, with each call naming its own file. Every write ends with a
 * synchronous commit. The save-user methods fill the "user" file, and isLoggedIn reads its islogin
 * flag. clearSessionData and clearAllData reset most files at sign-out, while clearUserInfo resets
 * only "user". Getters return fixed defaults, mostly "" or "0", for keys never written. A block of
 * one-line aliases near the end forwards to the main methods.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewRefreshBean;
import com.belvovio.zhengdonghui.belvovio.new_object.RegisterCofirmBean;
import com.belvovio.zhengdonghui.belvovio.new_object.TimestampBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPrefs {
    /**
     * Writes the id under "id" and "uid" and the status under "istatus" and "idstatus". The email
     * is stored only here; saveLoginUser and saveRegisterUser leave an earlier email in place.
     */
    public static void saveUser(User user, Context context) {
        SharedPreferences pref = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // islogin is the flag isLoggedIn reads; the three clear methods set it back to false.
        editor.putBoolean("islogin", true);
        editor.putString("istatus", user.getIdstatus());
        editor.putString("idstatus", user.getIdstatus());
        editor.putString("id", user.getId());
        editor.putString("uid", user.getId());
        editor.putString("username", user.getUsername());
        editor.putString("realname", user.getRealname());
        editor.putString("cellphone", user.getCellphone());
        editor.putString("email", user.getEmail());
        editor.commit();
    }

    /**
     * 清除用户相关信息
     *
     * @param context
     */
    public static void clearSessionData(Context context) {
        // 清除用户信息内容
        SharedPreferences.Editor editorUser = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        // islogin false ends the session as far as isLoggedIn is concerned, as soon as this first
        // commit lands, even though the other files are reset afterwards.
        editorUser.putBoolean("islogin", false);
        editorUser.putString("istatus", "");
        // Resets "id", "istatus", "uid" and "idstatus". "cid" stays.
        editorUser.putString("id", "");
        editorUser.putString("uid", "");
        editorUser.putString("idstatus", "");
        editorUser.putString("username", "");
        editorUser.putString("realname", "");
        editorUser.putString("cellphone", "");
        editorUser.putString("email", "");
        editorUser.commit();

        // 清除token信息缓存
        SharedPreferences.Editor tokenEdit = context.getSharedPreferences("token_info", Context.MODE_PRIVATE).edit();
        // Within this class, token_info is written only by the two sign-out clear methods; no
        // getter reads it.
        tokenEdit.putString("token", "");
        tokenEdit.putString("expire", "");
        tokenEdit.putString("logout_time", "");
        tokenEdit.commit();

        // 清除支付密码
        SharedPreferences.Editor editorPW = context.getSharedPreferences("paypwd", Context.MODE_PRIVATE).edit();
        // promptTime is reset to 0 here, and nothing else in this class reads or writes that key.
        editorPW.putString("status", "0");
        editorPW.putLong("promptTime", 0);
        editorPW.commit();

        // 重置交易状态
        SharedPreferences.Editor editorTrade = context.getSharedPreferences("paystatus", Context.MODE_APPEND).edit();
        // pstatus is set to true, so isPayStatusOn reports true after sign-out rather than its
        // false default.
        editorTrade.putBoolean("pstatus", true);
        editorTrade.commit();

        // 清除实名认证状态
        SharedPreferences.Editor editorIdcard = context.getSharedPreferences("idcardstatus", Context.MODE_APPEND).edit();
        // idstatus false makes isIdCardVerified and isVerified return false.
        editorIdcard.putBoolean("idstatus", false);
        editorIdcard.commit();

        // Tells the Umeng analytics SDK that the signed-in profile has ended.
        MobclickAgent.onProfileSignOff();


        // This writes paypwd status "0" once more, so getPayPwdStatus returns "0" after this
        // method.
        SharedPreferences.Editor paypwdedit = context.getSharedPreferences("paypwd", Context.MODE_PRIVATE).edit();
        paypwdedit.putString("status", "0");
        paypwdedit.commit();

        //清楚本地保存的银行卡信息
        SharedPreferences.Editor bankEdit = context.getSharedPreferences("bankdata", Context.MODE_PRIVATE).edit();
        // Only the id key of bankdata is blanked; no other method in this class touches that file.
        bankEdit.putString("id", "");
        bankEdit.commit();

        SharedPreferences.Editor idCardEdit = context.getSharedPreferences("idCard", Context.MODE_PRIVATE).edit();
        // Resets the same two keys saveIdCard writes, so getIdCard then returns status "0" and an
        // empty card number.
        idCardEdit.putString("idstatus", "0");
        idCardEdit.putString("idcard", "");
        idCardEdit.commit();

        //清楚新手标标识
        SharedPreferences.Editor statusEdit = context.getSharedPreferences("Status", Context.MODE_PRIVATE).edit();
        // The three "Status" keys are reset through separate editors and commits. vipStatus and
        // noviceStatus then read "0", not the "" their getters return for absent keys.
        statusEdit.putString("status", "0");
        statusEdit.commit();

        //清楚vip标识
        SharedPreferences.Editor vipEdit = context.getSharedPreferences("Status", Context.MODE_PRIVATE).edit();
        vipEdit.putString("vipStatus", "0");
        vipEdit.commit();

        //清楚新手标识
        SharedPreferences.Editor noviceEdit = context.getSharedPreferences("Status", Context.MODE_PRIVATE).edit();
        noviceEdit.putString("noviceStatus", "0");
        noviceEdit.commit();

        SharedPreferences.Editor gesutrePSWEdit = context.getSharedPreferences("GesturePassword", Context.MODE_PRIVATE).edit();
        // Resetting isGesture is the one step clearAllData does not have. The "prompt" flag read
        // by isGesturePromptPending is not touched.
        gesutrePSWEdit.putString("isGesture", "0");
        gesutrePSWEdit.commit();
    }


    /**
     * 清除用户信息
     *
     * @param context
     */
    public static void clearUserInfo(Context context) {
        // 清除用户信息内容
        SharedPreferences.Editor editorUser = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        // Resets only the "user" file, the same keys the other clear methods blank there. Token,
        // payment, identity, status and gesture files keep their values.
        editorUser.putBoolean("islogin", false);
        editorUser.putString("istatus", "");
        editorUser.putString("id", "");
        editorUser.putString("uid", "");
        editorUser.putString("idstatus", "");
        editorUser.putString("username", "");
        editorUser.putString("realname", "");
        editorUser.putString("cellphone", "");
        editorUser.putString("email", "");
        editorUser.commit();
    }


    public static String getPayPwdStatus(Context context) {
        SharedPreferences pwdPrefs = context.getSharedPreferences("paypwd", Context.MODE_PRIVATE);
        // Returns "0" until markPayPwdSet writes "1", and "0" again after either sign-out clear
        // method.
        return pwdPrefs.getString("status", "0");
    }

    /**
     * 支付密码标记为已设置
     *
     * @param context
     */
    public static void markPayPwdSet(Context context) {
        SharedPreferences pwdPrefs = context.getSharedPreferences("paypwd", Context.MODE_PRIVATE);
        SharedPreferences.Editor pwdEditor = pwdPrefs.edit();
        // Only "1" is ever written here; the value goes back to "0" only in the clear methods.
        pwdEditor.putString("status", "1");
        pwdEditor.commit();
    }


    /**
     * 设置交易账户的状态
     *
     * @param context
     */
    public static void setPayStatus(Context context, boolean isActive) {
        SharedPreferences pwdPrefs = context.getSharedPreferences("paystatus", Context.MODE_APPEND);
        SharedPreferences.Editor pwdEditor = pwdPrefs.edit();
        pwdEditor.putBoolean("pstatus", isActive);
        pwdEditor.commit();
    }

    /**
     * 获取交易账户的状态
     *
     * @param context
     * @return
     */
    public static boolean isPayStatusOn(Context context) {
        SharedPreferences pwdPrefs = context.getSharedPreferences("paystatus", Context.MODE_PRIVATE);
        // Returns false until setPayStatus writes a value; after clearSessionData or clearAllData
        // it returns true.
        return pwdPrefs.getBoolean("pstatus", false);
    }


    /**
     * 改变实名认证状态
     *
     * @param context
     */
    public static void setIdCardStatus(Context context, boolean isActive) {
        SharedPreferences idPrefs = context.getSharedPreferences("idcardstatus", Context.MODE_APPEND);
        SharedPreferences.Editor pwdEditor = idPrefs.edit();
        pwdEditor.putBoolean("idstatus", isActive);
        pwdEditor.commit();
    }

    /**
     * 判断是否实名认证
     *
     * @param context
     * @return
     */
    public static boolean isIdCardVerified(Context context) {
        SharedPreferences pwdPrefs = context.getSharedPreferences("idcardstatus", Context.MODE_PRIVATE);
        // Returns false when never set, and false again after either sign-out clear method.
        return pwdPrefs.getBoolean("idstatus", false);
    }


    public static void saveHeaderKeys(Context context, String key, String iv) {
        SharedPreferences sp = context.getSharedPreferences("header", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        // Values are stored exactly as given, and getHeaderKeys reads them back from the same
        // "header" file.
        editor.putString("key", key);
        editor.putString("iv", iv);
        editor.commit();
    }

    public static Map<String, String> getHeaderKeys(Context context) {
        SharedPreferences sp = context.getSharedPreferences("header", Context.MODE_APPEND);
        String key = sp.getString("key", "");
        String iv = sp.getString("iv", "");
        // The returned map always holds both entries, with empty strings when nothing was saved. A
        // new HashMap is built on each call, so changing it does not change stored data.
        Map<String, String> headerKeys = new HashMap<>();
        headerKeys.put("key", key);
        headerKeys.put("iv", iv);
        return headerKeys;
    }


    public static void saveTokenKeys(Context context, String key, String iv) {
        // Same layout as the header keys but in a separate "token" file. That file is distinct
        // from token_info, and no clear method resets it.
        SharedPreferences sp = context.getSharedPreferences("token", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key", key);
        editor.putString("iv", iv);
        editor.commit();
    }

    public static Map<String, String> getTokenKeys(Context context) {
        SharedPreferences sp = context.getSharedPreferences("token", Context.MODE_APPEND);
        String key = sp.getString("key", "");
        String iv = sp.getString("iv", "");
        Map<String, String> tokenKeys = new HashMap<>();
        tokenKeys.put("key", key);
        tokenKeys.put("iv", iv);
        return tokenKeys;
    }

    /**
     * 时间戳
     * 只保存和本地时间戳和本地时间的差值
     *
     * @param context
     * @param timestampBean
     */
    public static void saveTimestamp(Context context, TimestampBean timestampBean) {
        SharedPreferences sp = context.getSharedPreferences("timestampdata", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        // Takes the first 10 digits of the millisecond clock. For a 13-digit millisecond value,
        // dropping the last three digits leaves whole seconds.
        Long localtime = Long.parseLong((System.currentTimeMillis() + "").substring(0, 10));
        // Long.parseLong throws NumberFormatException if the server value is not a decimal
        // integer, and then nothing is committed.
        Long servertime = Long.parseLong(timestampBean.getTimestamp());
        Long difftime = localtime - servertime; // 只保存和本地时间戳和本地时间的差值
        // Example: local 1005 and server 1000 store "5". A device clock behind the server yields a
        // negative string such as "-3".
        editor.putString("timestamp", difftime + "");
        editor.putString("device_id", timestampBean.getDevice_id());
        editor.commit();
    }

    public static TimestampBean getTimestamp(Context context) {
        TimestampBean timestampBean = new TimestampBean();
        SharedPreferences sp = context.getSharedPreferences("timestampdata", Context.MODE_APPEND);
        // The timestamp field returned here holds the stored local-minus-server difference in
        // seconds, not a server time, and "0" when never saved.
        String timestamp = sp.getString("timestamp", "0");
        String device_id = sp.getString("device_id", "0");
        timestampBean.setTimestamp(timestamp);
        timestampBean.setDevice_id(device_id);

        return timestampBean;
    }


    /**
     * 清除用户数据
     *
     * @param context
     */
    public static void clearAllData(Context context) {
        // 清除用户信息内容
        SharedPreferences.Editor editorUser = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        // Performs the same resets as clearSessionData in the same order, except that
        // GesturePassword isGesture is left as it was.
        editorUser.putBoolean("islogin", false);
        editorUser.putString("istatus", "");
        editorUser.putString("id", "");
        editorUser.putString("uid", "");
        editorUser.putString("idstatus", "");
        editorUser.putString("username", "");
        editorUser.putString("realname", "");
        editorUser.putString("cellphone", "");
        editorUser.putString("email", "");
        editorUser.commit();

        // 清除token信息缓存
        SharedPreferences.Editor tokenEdit = context.getSharedPreferences("token_info", Context.MODE_PRIVATE).edit();
        tokenEdit.putString("token", "");
        tokenEdit.putString("expire", "");
        tokenEdit.putString("logout_time", "");
        tokenEdit.commit();

        // 清除支付密码
        SharedPreferences.Editor editorPW = context.getSharedPreferences("paypwd", Context.MODE_PRIVATE).edit();
        editorPW.putString("status", "0");
        editorPW.putLong("promptTime", 0);
        editorPW.commit();

        // 重置交易状态
        SharedPreferences.Editor editorTrade = context.getSharedPreferences("paystatus", Context.MODE_APPEND).edit();
        editorTrade.putBoolean("pstatus", true);
        editorTrade.commit();

        // 清除实名认证状态
        SharedPreferences.Editor editorIdcard = context.getSharedPreferences("idcardstatus", Context.MODE_APPEND).edit();
        editorIdcard.putBoolean("idstatus", false);
        editorIdcard.commit();

        MobclickAgent.onProfileSignOff();


        SharedPreferences.Editor paypwdedit = context.getSharedPreferences("paypwd", Context.MODE_PRIVATE).edit();
        paypwdedit.putString("status", "0");
        paypwdedit.commit();

        //清楚本地保存的银行卡信息
        SharedPreferences.Editor bankEdit = context.getSharedPreferences("bankdata", Context.MODE_PRIVATE).edit();
        bankEdit.putString("id", "");
        bankEdit.commit();

        SharedPreferences.Editor idCardEdit = context.getSharedPreferences("idCard", Context.MODE_PRIVATE).edit();
        idCardEdit.putString("idstatus", "0");
        idCardEdit.putString("idcard", "");
        idCardEdit.commit();

        //清楚新手标标识
        SharedPreferences.Editor statusEdit = context.getSharedPreferences("Status", Context.MODE_PRIVATE).edit();
        statusEdit.putString("status", "0");
        statusEdit.commit();

        //清楚vip标识
        SharedPreferences.Editor vipEdit = context.getSharedPreferences("Status", Context.MODE_PRIVATE).edit();
        vipEdit.putString("vipStatus", "0");
        vipEdit.commit();

        //清楚新手标识
        SharedPreferences.Editor noviceEdit = context.getSharedPreferences("Status", Context.MODE_PRIVATE).edit();
        noviceEdit.putString("noviceStatus", "0");
        noviceEdit.commit();
    }

    /**
     * 保存注册用户信息
     *
     * @param context
     */
    public static void saveRegisterUser(Context context, RegisterCofirmBean user) {
        SharedPreferences pref = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Writes uid but not id, istatus or email, so those keep whatever saveUser or a clear
        // method left. getSavedUser's id comes from the uid written here.
        editor.putBoolean("islogin", true);
        editor.putString("idstatus", user.getIdstatus());
        editor.putString("uid", user.getUid());
        editor.putString("username", user.getUsername());
        editor.putString("realname", user.getRealname());
        editor.putString("cellphone", user.getCellphone());
        editor.commit();
    }

    /**
     * 保存登录用户信息
     *
     * @param context
     */
    public static void saveLoginUser(Context context, LoginBean user) {
        SharedPreferences pref = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Same fields and keys as saveRegisterUser, taken from a LoginBean instead.
        editor.putBoolean("islogin", true);
        editor.putString("idstatus", user.getIdstatus());
        editor.putString("uid", user.getUid());
        editor.putString("username", user.getUsername());
        editor.putString("realname", user.getRealname());
        editor.putString("cellphone", user.getCellphone());
        editor.commit();
    }

    /**
     * 获取缓存的用户信息
     *
     * @param context
     * @return
     */
    public static User getSavedUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // A fresh User is built on each call, and any unset key comes back as an empty string.
        User savedUser = new User();
        // Reads "idstatus" and "uid", which saveUser, saveLoginUser and saveRegisterUser fill.
        savedUser.setIdstatus(pref.getString("idstatus", ""));
        savedUser.setId(pref.getString("uid", ""));
        savedUser.setUsername(pref.getString("username", ""));
        savedUser.setRealname(pref.getString("realname", ""));
        savedUser.setCellphone(pref.getString("cellphone", ""));
        savedUser.setEmail(pref.getString("email", ""));
        return savedUser;
    }

    /**
     * 保存实名内容
     *
     * @param context
     * @param idCard
     */
    public static void saveIdCard(Context context, NewIdCardBean idCard) {
        SharedPreferences pref = context.getSharedPreferences("idCard",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("idstatus", idCard.getId_status());
        editor.putString("idcard", idCard.getIdcard());
        editor.commit();
    }

    public static NewIdCardBean getIdCard(Context context) {
        SharedPreferences pref = context.getSharedPreferences("idCard", Context.MODE_PRIVATE);
        NewIdCardBean idCardBean = new NewIdCardBean();
        // These defaults match what the clear methods write: status "0" and an empty card number.
        idCardBean.setId_status(pref.getString("idstatus", "0"));
        idCardBean.setIdcard(pref.getString("idcard", ""));
        return idCardBean;
    }

    /**
     * 保存新手状态
     *
     * @param context
     * @param status
     */
    public static void saveStatus(Context context, String status) {
        SharedPreferences pref = context.getSharedPreferences("Status",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The same key is written by saveBindStatus and saveBankCardStatus, so all three overwrite
        // one another.
        editor.putString("status", status);
        editor.commit();
    }

    public static String getStatus(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Status", Context.MODE_PRIVATE);
        return pref.getString("status", "0");
    }

    /**
     * 设置vip状态
     *
     * @param context
     * @param status
     */
    public static void setVipStatus(Context context, String status) {
        SharedPreferences pref = context.getSharedPreferences("Status",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("vipStatus", status);
        editor.commit();
    }

    public static String getVipStatus(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Status", Context.MODE_PRIVATE);
        // Returns "" when never set but "0" after a sign-out clear method.
        return pref.getString("vipStatus", "");
    }

    /**
     * 设置是否新手标
     *
     * @param context
     * @param status
     */
    public static void setNoviceStatus(Context context, String status) {
        SharedPreferences pref = context.getSharedPreferences("Status",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("noviceStatus", status);
        editor.commit();
    }

    public static String getNoviceStatus(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Status", Context.MODE_PRIVATE);
        // Like vipStatus, this returns "" when never set and "0" after a sign-out clear method.
        return pref.getString("noviceStatus", "");
    }

    public static String getCid(Context context) {
        SharedPreferences pref = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // Only saveCidIfAbsent writes cid, and no clear method resets it.
        return pref.getString("cid", "");
    }


    /**
     * 保存client_id, 在保存之前先判断之前是否保存, 保存则不更新
     *
     * @param context
     * @param cid
     */
    public static void saveCidIfAbsent(Context context, String cid) {
        // Uses the same "user" file the login methods use, so cid sits beside the session keys yet
        // survives their resets.
        SharedPreferences pref = context.getSharedPreferences("user", Context.MODE_APPEND);
        String oldCid = pref.getString("cid", "");
        // An empty stored value counts as absent, so the first non-empty cid wins. For example,
        // saving "a" then "b" leaves "a". Saving "" leaves the slot open for a later value.
        if (oldCid.isEmpty()) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("cid", cid);
            editor.commit();
        }
    }

    /**
     * save login user' password into localStorage - encoded
     *
     * @param password login password
     * @param context  context
     */
    public static void saveLoginPassword(String password, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("password", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The stored string is whatever PasswordEncoder.encode returns, and no clear method
        // touches the "password" file.
        String enPassword = PasswordEncoder.encode(password);
        editor.putString("login_pwd", enPassword);
        editor.commit();
    }

    public static String getLoginPassword(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("password", Context.MODE_PRIVATE);
        // Returns the stored encoded form without decoding it, or "" when nothing was saved.
        return sharedPreferences.getString("login_pwd", "");
    }

    /**
     * 判断是否登录
     *
     * @param context
     * @return
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences pref = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // Reads the flag set by the three save-user methods and cleared by the three clear
        // methods.
        return pref.getBoolean("islogin", false);
    }

    /**
     * 保存前两条刷新数据
     *
     * @param data 数据模型
     */
    public static void saveRefreshData(Context context, NewRefreshBean data) {
        SharedPreferences pref = context.getSharedPreferences("refresh", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The list must hold at least two entries. Otherwise get throws IndexOutOfBoundsException
        // before commit, and nothing is saved.
        editor.putString("name01", data.getList().get(0).getName());
        editor.putString("data01", data.getList().get(0).getNumber());
        editor.putString("name02", data.getList().get(1).getName());
        editor.putString("data02", data.getList().get(1).getNumber());
        editor.commit();
    }

    /**
     * 获取保存的两条刷新数据
     *
     * @return
     */
    public static NewRefreshBean getRefreshData(Context context) {
        NewRefreshBean refreshData = new NewRefreshBean();
        // Always returns a two-item list, whose entries hold empty strings when nothing was saved.
        List<NewRefreshBean.RefreshBean> listRefresh = new ArrayList<>();

        NewRefreshBean.RefreshBean data1 = new NewRefreshBean.RefreshBean();
        SharedPreferences pref = context.getSharedPreferences("refresh", Context.MODE_PRIVATE);
        data1.setName(pref.getString("name01", ""));
        data1.setNumber(pref.getString("data01", ""));
        listRefresh.add(data1);
        NewRefreshBean.RefreshBean data2 = new NewRefreshBean.RefreshBean();
        data2.setName(pref.getString("name02", ""));
        data2.setNumber(pref.getString("data02", ""));
        listRefresh.add(data2);
        refreshData.setList(listRefresh);
        return refreshData;
    }

    /**
     * 保存手势密码标识
     *
     * @param context
     * @param phoneNum
     */
    public static void setGesturePassword(Context context, String phoneNum) {
        SharedPreferences gesturePSWEdit = context.getSharedPreferences("GesturePassword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gesturePSWEdit.edit();
        // The argument is stored as given under isGesture. getGesturePassword returns it, or "0"
        // when unset or after clearSessionData.
        editor.putString("isGesture", phoneNum);
        editor.commit();
    }

    /**
     * 获取手势密码标识
     *
     * @param context
     * @return
     */
    public static String getGesturePassword(Context context) {
        SharedPreferences gesturePSWEdit = context.getSharedPreferences("GesturePassword", Context.MODE_PRIVATE);
        return gesturePSWEdit.getString("isGesture", "0");
    }

    /**
     * 保存启动广告时间
     *
     * @param context
     * @param time    时间
     */
    public static void setOpenDate(Context context, String time) {
        // All launch and splash advert values live in the "adverFront" file, each under its own
        // key, and no clear method resets them.
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adverFrontEdit.edit();
        editor.putString("openDate", time);
        editor.commit();
    }

    /**
     * 获取启动广告时间
     *
     * @param context
     * @return
     */
    public static String getOpenDate(Context context) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        return adverFrontEdit.getString("openDate", "");
    }

    /**
     * 半启页广告id
     *
     * @param context
     * @param frontId ID
     */
    public static void setFrontId(Context context, String frontId) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adverFrontEdit.edit();
        editor.putString("frontId", frontId);
        editor.commit();
    }

    /**
     * 获取半启页广告ID
     *
     * @param context
     * @return
     */
    public static String getFrontId(Context context) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        return adverFrontEdit.getString("frontId", "");
    }

    /**
     * 半启页广告url
     *
     * @param context
     * @param frontUrl URL
     */
    public static void setFrontUrl(Context context, String frontUrl) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adverFrontEdit.edit();
        editor.putString("frontUrl", frontUrl);
        editor.commit();
    }

    /**
     * 获取半启页广告url
     *
     * @param context
     * @return
     */
    public static String getFrontUrl(Context context) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        return adverFrontEdit.getString("frontUrl", "");
    }

    /**
     * 半启页广告总个数
     *
     * @param context
     * @param frontCount 个数
     */
    public static void setFrontCount(Context context, String frontCount) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adverFrontEdit.edit();
        editor.putString("frontCount", frontCount);
        editor.commit();
    }

    /**
     * 获取半启页广告总个数
     *
     * @param context
     * @return
     */
    public static String getFrontCount(Context context) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        // The count is kept as a string, with "0" as the default when unset.
        return adverFrontEdit.getString("frontCount", "0");
    }

    //---------------------------启动频广告-------------------------------
    /**
     * 启动页广告id
     *
     * @param context
     * @param SplashId ID
     */
    public static void setSplashId(Context context, String SplashId) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adverFrontEdit.edit();
        editor.putString("SplashId", SplashId);
        editor.commit();
    }

    /**
     * 获取启动页广告id
     *
     * @param context
     * @return
     */
    public static String getSplashId(Context context) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        // SplashId defaults to "0", whereas SplashUrl and the front id and url default to "".
        return adverFrontEdit.getString("SplashId", "0");
    }

    /**
     * 启动页广告url
     *
     * @param context
     * @param SplashUrl URL
     */
    public static void setSplashUrl(Context context, String SplashUrl) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adverFrontEdit.edit();
        editor.putString("SplashUrl", SplashUrl);
        editor.commit();
    }

    /**
     * 获取启动广告URL
     *
     * @param context
     * @return
     */
    public static String getSplashUrl(Context context) {
        SharedPreferences adverFrontEdit = context.getSharedPreferences("adverFront", Context.MODE_PRIVATE);
        return adverFrontEdit.getString("SplashUrl", "");
    }

    /**
     * The one-line methods below only forward, and several pairs reach the same stored value. For
     * example, setIdCardVerified and setIdVerified both call setIdCardStatus.
     */
    public static User getUser(Context context) { return getSavedUser(context); }

    public static User getUserInfo(Context context) { return getSavedUser(context); }

    public static String getUserId(Context context) { return getSavedUser(context).getId(); }

    public static String getUserName(Context context) { return getSavedUser(context).getUsername(); }

    public static NewIdCardBean getUserStatus(Context context) { return getIdCard(context); }

    public static NewIdCardBean getUserDetail(Context context) { return getIdCard(context); }

    public static boolean isVerified(Context context) { return isIdCardVerified(context); }

    public static void setIdCardVerified(Context context, boolean isActive) { setIdCardStatus(context, isActive); }

    public static void setIdVerified(Context context, boolean isActive) { setIdCardStatus(context, isActive); }

    public static void markPayPasswordSet(Context context) { markPayPwdSet(context); }

    public static void setPayPasswordSet(Context context) { markPayPwdSet(context); }

    /**
     * saveBindStatus and saveBankCardStatus both write the single "status" key that saveStatus
     * writes and getBindStatus reads.
     */
    public static void saveBindStatus(Context context, String status) { saveStatus(context, status); }

    public static void saveBankCardStatus(Context context, String status) { saveStatus(context, status); }

    public static String getBindStatus(Context context) { return getStatus(context); }

    public static void saveVipStatus(Context context, String status) { setVipStatus(context, status); }

    public static void saveNoviceStatus(Context context, String status) { setNoviceStatus(context, status); }

    public static boolean isLogin(Context context) { return isLoggedIn(context); }

    public static void clearUser(Context context) { clearUserInfo(context); }

    /**
     * Returns the device_id stored by saveTimestamp, or "0" when none was saved.
     */
    public static String getDeviceId(Context context) { return getTimestamp(context).getDevice_id(); }

    /**
     * Delegates to AppInfo, which reads manifest meta-data rather than any of these preference
     * files.
     */
    public static String getChannel(Context context) { return AppInfo.getChannel(context); }

    /**
     * 未设置手势密码时是否还要提示（提示一次）
     */
    public static boolean isGesturePromptPending(Context context) {
        SharedPreferences pref = context.getSharedPreferences("GesturePassword", Context.MODE_PRIVATE);
        // Defaults to true, so the prompt stays pending until setGesturePromptPending(false) is
        // called; no clear method resets it.
        return pref.getBoolean("prompt", true);
    }

    public static void setGesturePromptPending(Context context, boolean pending) {
        SharedPreferences.Editor editor = context.getSharedPreferences("GesturePassword", Context.MODE_PRIVATE).edit();
        editor.putBoolean("prompt", pending);
        editor.commit();
    }

}
