package com.belvovio.zhengdonghui.belvovio.crash.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class LogMailAuthenticator extends Authenticator {

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        // Always answers with one fixed account, whatever host or prompt asks.
        return new PasswordAuthentication("crash_log@mail.example", "<LOG_MAIL_PASSWORD>");
    }
}
