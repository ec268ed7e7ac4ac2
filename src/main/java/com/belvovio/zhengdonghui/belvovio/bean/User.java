package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Holds a user profile that is Serializable, which is what lets HomeFragment put it into an Intent
 * extra for the detail screens. Every field is a String with a getter and a setter, except
 * login_pwd, which has a getter only.
 */
public class User implements Serializable {
    private String id;
    private String username;
    private String realname;
    private String cellphone;
    /**
     * Nothing in this class can write login_pwd, so it keeps whatever value the object was created
     * or filled with.
     */
    private String login_pwd;
    private String idstatus;
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getLogin_pwd() {
        return login_pwd;
    }

    public String getIdstatus() {
        return idstatus;
    }

    public void setIdstatus(String idstatus) {
        this.idstatus = idstatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
