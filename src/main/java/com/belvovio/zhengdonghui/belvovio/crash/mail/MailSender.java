/*
 * Hands the subject and body to a new MailTask on its own thread for each call, so sendMail
 * returns immediately with no result.
 */
package com.belvovio.zhengdonghui.belvovio.crash.mail;

public class MailSender {

    public static final void sendMail(final String subject, final String body) {
            MailTask mailTask = new MailTask(subject, body);

            new Thread(mailTask).start();

    }


}
