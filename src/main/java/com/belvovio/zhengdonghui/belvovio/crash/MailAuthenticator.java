package com.belvovio.zhengdonghui.belvovio.crash;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class MailAuthenticator extends Authenticator {
    final LogMailThread mailThread;

    MailAuthenticator(LogMailThread mailThread) {
        this.mailThread = mailThread;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        String USERNAME = "crash-log@mail.example";
        String PASSWORD = "YOUR_MAIL_PASSWORD";// 授权码
        return new PasswordAuthentication(USERNAME, PASSWORD);
    }
}
