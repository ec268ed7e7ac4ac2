package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class RegisterCofirmBean implements Serializable {
    private String uid;
    private String username;
    private String realname;
    private String cellphone;
    private String idstatus;
    private String success_msg;
    private String success_btn;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getIdstatus() {
        return idstatus;
    }

    public String getSuccess_msg() {
        return success_msg;
    }

    public String getSuccess_btn() {
        return success_btn;
    }
}
