package com.belvovio.zhengdonghui.belvovio.crash.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class OuterMailAuthenticator extends Authenticator {
    final MailTask mailTask;

    OuterMailAuthenticator(MailTask mailTask) {
        this.mailTask = mailTask;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // Returns the same account whatever the task holds; the password comes from the setting
        // crash.smtp.password.
        return new PasswordAuthentication("crash_log@mail.example", System.getProperty("crash.smtp.password", ""));
    }
}
