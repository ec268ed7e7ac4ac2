/*
 * Supplies the mail session's SMTP credentials: a fixed user name and a password read from the
 * crash.smtp.password system property each time the session asks during LogMailThread's send.
 */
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
        String PASSWORD = System.getProperty("crash.smtp.password", "");// 授权码, from the setting
        return new PasswordAuthentication(USERNAME, PASSWORD);
    }
}
