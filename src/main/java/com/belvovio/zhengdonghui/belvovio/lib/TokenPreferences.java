/*
 * Keeps an Oauth_Token's token string and expire time in the private "token_info"
 * SharedPreferences and judges expiry from them. saveToken writes both keys, and loadToken reads
 * them back with each defaulting to an empty string. Every method other than saveToken goes
 * through loadToken, so each check reads the stored values afresh. The checks treat the stored
 * time as seconds, compare it with System.currentTimeMillis() / 1000, and count an empty time as
 * 0, which makes both checks return true.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

public class TokenPreferences {
	/**
	 * Reassigned on each saveToken or loadToken call. It carries no state that later calls depend
	 * on.
	 */
	private SharedPreferences prefs; 
	
    public void saveToken(Context context, Oauth_Token token){
        prefs = context.getSharedPreferences(
                "token_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token",token.getToken());
        editor.putString("expire_tim",token.getExpire_time());
        Log.i("hcyd", "expire_tim="+token.getExpire_time());
        DebugLog.e("SAVE TOKEN"+"---"+token.getExpire_time());
        // commit writes both keys synchronously, so a loadToken that follows sees them.
        editor.commit();
    }
    
    public Oauth_Token loadToken(Context context){
        prefs = context.getSharedPreferences(
                "token_info", Context.MODE_PRIVATE);
        Oauth_Token token = new Oauth_Token();
        // A missing key comes back as "", never null, which the emptiness checks below rely on.
        token.setToken(prefs.getString("token",""));
        token.setExpire_time(prefs.getString("expire_tim", ""));
        return token;
    }
    
    public boolean isTokenExpired(Context context){
        Oauth_Token token = loadToken(context);
        Long expire_long;
        
        // A non-empty, non-numeric stored value makes Long.parseLong throw NumberFormatException.
        if(!token.getExpire_time().equals("")){
            expire_long = Long.parseLong(token.getExpire_time());

        }
        else{
            expire_long = 0l;
        }

        Long current=System.currentTimeMillis();

        // True once the current time is more than 10 seconds before expiry or later. With expiry
        // 1000 and now 995, 995 - 1000 = -5 > -10 gives true; at now 985, -15 gives false.
        if(current/1000-expire_long>-10){
           return true;
        }
        else {
            return false;
        }
    }
    
    public boolean isTokenExpiringSoon(Context context){
        Oauth_Token token = loadToken(context);
        Long tokenExpiryTime;
        
        if(!token.getExpire_time().equals("")){
            tokenExpiryTime = Long.parseLong(token.getExpire_time());

        }
        else{
            tokenExpiryTime = 0L;
        }

        Long currentTime=System.currentTimeMillis();
        
        // True when under five minutes remain. With expiry 1000 and now 800, 200 < 300 gives true;
        // at now 600, 400 gives false. A past expiry gives a negative gap and so true.
        if (tokenExpiryTime-currentTime/1000 < 5*60)
        	return true;
        else 
        	return false;
     }
    
    /**
     * From here to getSavedOauth, each method returns loadToken(context) unchanged, a new
     * Oauth_Token per call.
     */
    public Oauth_Token getToken(Context context){ return loadToken(context); }

    public Oauth_Token readToken(Context context){ return loadToken(context); }

    public Oauth_Token load(Context context){ return loadToken(context); }

    public Oauth_Token loadOauth(Context context){ return loadToken(context); }

    public Oauth_Token getOauth(Context context){ return loadToken(context); }

    public Oauth_Token fetchToken(Context context){ return loadToken(context); }

    public Oauth_Token getSavedOauth(Context context){ return loadToken(context); }

    /**
     * Callers of these names fetch a new token when they return true.
     */
    public boolean isExpired(Context context){ return isTokenExpired(context); }

    /**
     * This and the following boolean methods return isTokenExpired(context) unchanged, whatever
     * their names suggest.
     */
    public boolean needsRefresh(Context context){ return isTokenExpired(context); }

    public boolean needsLogin(Context context){ return isTokenExpired(context); }

    public boolean needsVerification(Context context){ return isTokenExpired(context); }

    public boolean isTokenValid(Context context){ return isTokenExpired(context); }

    public boolean isLoggedIn(Context context){ return isTokenExpired(context); }

    public boolean isAvailable(Context context){ return isTokenExpired(context); }

    /**
     * Gives the same result as isTokenExpired for every stored value. expire_long starts at 0 and
     * is replaced only when the stored string is non-empty.
     */
    public boolean isExpiredNow(Context context){
        Oauth_Token token = loadToken(context);
        Long expire_long=0l;

        if(!token.getExpire_time().equals("")){
            expire_long = Long.parseLong(token.getExpire_time());
        }

        Long current=System.currentTimeMillis();

        // 宽限10秒
        if(current/1000-expire_long>-10){
           return true;
        }
        else {
            return false;
        }
    }
}
