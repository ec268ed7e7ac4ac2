/*
 * Feeds one canned reply per protocol to the listener that parses it and checks the bean that
 * lands in the shared received field. The v2 checks pass plain JSON strings to OauthCallback and
 * BankListListener through the v2 callback. The v3 checks first encrypt the JSON with AesCipher,
 * then hand the cipher text to GetTokenCallback and MessageListener through the v3 callback. The
 * token reply uses the header pair saved in AppPrefs, and the message reply uses the halves of the
 * token that reply carries. The last test searches for a token whose halves decode the reply into
 * text beginning with "{". It then checks that decodeTokenFirst still returns the real plaintext.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.BankResult;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * One reply of each protocol, fed to the listener that parses it, lands in its bean: v2 plain
 * JSON through the ApiService listeners, v3 AES text through the ApiClient transport callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BeanParseTest {
    /**
     * Sixteen characters each, saved as the header pair with AppPrefs.saveHeaderKeys before each
     * v3 test.
     */
    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    /**
     * Each onSuccess overwrites this, so the cast right after a listener call reads that call's
     * result; it is never reset, so a listener that reports nothing leaves the previous bean or
     * null here.
     */
    private Object received;

    /**
     * onError is empty, so a failed parse shows up only as a stale or null received and a failing
     * cast or assertion.
     */
    private final ApiService.ApiCallback v2 = new ApiService.ApiCallback() {
        public void onSuccess(Object object) { received = object; }
        public void onError(VolleyError volleyError) { }
        public Map<String, String> getHeaders() { return new HashMap<>(); }
    };

    /**
     * v3 counterpart of the callback above, with the same silent onError.
     */
    private final ApiClient.ParamCallback v3 = new ApiClient.ParamCallback() {
        public void onSuccess(Object result) { received = result; }
        public void onError(VolleyError error) { }
        public Map<String, String> getParams() { return new HashMap<>(); }
    };

    @Test
    public void v2RepliesParseIntoTheirWrappers() {
        // The Oauth wrapper keeps code at the top and token and expire_time nested under data.
        new OauthCallback(new ApiService(), v2).onSuccess("{\"result\":true,\"code\":\"0000\",\"msg\":\"ok\","
                + "\"data\":{\"token\":\"t-1\",\"expire_time\":\"1700000000\"}}");
        Oauth oauth = (Oauth) received;
        assertEquals("0000", oauth.getCode());
        assertEquals("t-1", oauth.getData().getToken());
        assertEquals("1700000000", oauth.getData().getExpire_time());

        // Here data is an array, so index 0 reads its only entry.
        new BankListListener(new ApiService(), v2).onSuccess("{\"code\":\"0000\",\"msg\":\"ok\",\"data\":["
                + "{\"bank_id\":\"3\",\"bank_name\":\"B\",\"url\":\"u\",\"bank_auth_money\":\"1\"}]}");
        BankResult banks = (BankResult) received;
        assertEquals("B", banks.getData().get(0).getBank_name());
        assertEquals("3", banks.getData().get(0).getBank_id());
    }

    @Test
    public void v3RepliesParseIntoTheirBeans() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.saveHeaderKeys(context, KEY, IV);
        // Exactly 32 characters: the first 16 and the last 16 serve as key and IV for the message
        // reply below.
        String token = "abcdefghijklmnop0123456789ABCDEF";
        new GetTokenCallback(new ApiClient(), context, v3).onSuccess(AesCipher.encryptAes(
                "{\"token\":\"" + token + "\",\"expire_time\":\"1700000000\"}", KEY, IV));
        assertEquals(token, ((Oauth_Token) received).getToken());

        String reply = "{\"unread\":2,\"list\":[{\"id\":\"7\",\"title\":\"T\",\"msg\":\"M\","
                + "\"send_time\":\"1700000000\",\"status\":\"0\"}]}";
        // Encrypted with the token's halves rather than the header pair, so this parse passes only
        // if MessageListener decodes with the pair from the token just parsed.
        new MessageListener(new ApiClient(), context, v3).onSuccess(AesCipher.encryptAes(reply,
                token.substring(0, 16), token.substring(16, 32)));
        MessagesData messages = (MessagesData) received;
        assertEquals(2, messages.getUnread());
        assertEquals("T", messages.getList().get(0).getTitle());
        assertEquals("0", messages.getList().get(0).getStatus());
    }

    @Test
    public void aWrongFirstPairThatDecodesToABraceFallsBackToTheRightPair() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.saveHeaderKeys(context, KEY, IV);
        String reply = "{\"message\":\"手势密码已关闭\"}";
        // Encrypted with the header pair, so that pair is the one that truly decodes it.
        String sent = AesCipher.encryptAes(reply, KEY, IV);
        // About one token in a hundred turns the device-pair reply into text that starts with "{".
        String token = null;
        // Tries tokens built from the low two bytes of i through nameUUIDFromBytes with dashes
        // removed, which leaves 32 hex characters. It stops at the first token whose halves turn
        // the header-pair cipher text into text starting with "{".
        for (int i = 0; token == null; i++) {
            String t = java.util.UUID.nameUUIDFromBytes(new byte[]{(byte) i, (byte) (i >> 8)}).toString().replace("-", "");
            if (AesCipher.decryptAes(sent, t.substring(0, 16), t.substring(16)).startsWith("{")) {
                token = t;
            }
        }
        // Saving this token makes the misleading pair available, so decodeTokenFirst must still
        // return the plaintext made with the header pair.
        ApiClient.saveKeys(context, token);
        assertEquals(reply, new ApiClient().decodeTokenFirst(context, sent));
    }
}
