/*
 * Unlike the other holders it has setters, so code can build or update a token; expire_time is
 * kept as unparsed text.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class Oauth_Token implements Serializable {
    private String token;
    private String expire_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
