/*
 * As a LoginBean subclass it can go wherever a LoginBean is expected and is Serializable through
 * it; the two added fields have no setters.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

/**
 * Reply of the registration: the new user, as in the login reply, plus the text and button label
 * of the success dialog.
 */
public class RegisterCofirmBean extends LoginBean {
    private String success_msg;
    private String success_btn;

    public String getSuccess_msg() {
        return success_msg;
    }

    public String getSuccess_btn() {
        return success_btn;
    }
}
