package com.belvovio.zhengdonghui.belvovio.crash.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class LogMailAuthenticator extends Authenticator {

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        // Always answers with one account, whatever host or prompt asks; the password comes from
        // the setting crash.smtp.password.
        return new PasswordAuthentication("crash_log@mail.example", System.getProperty("crash.smtp.password", ""));
    }
}
