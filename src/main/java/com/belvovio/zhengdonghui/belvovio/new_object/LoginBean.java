/*
 * Five user values, all Strings including idstatus, exposed through getters only;
 * RegisterCofirmBean extends this class, so renaming or retyping a field here changes that class
 * as well.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private String uid;
    private String username;
    private String realname;
    private String cellphone;
    private String idstatus;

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
}
