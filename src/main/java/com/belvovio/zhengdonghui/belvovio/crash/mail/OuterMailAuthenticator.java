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
        // Returns the same fixed account whatever the task holds.
        return new PasswordAuthentication("crash_log@mail.example", "<MAIL_PASSWORD>");
    }
}
