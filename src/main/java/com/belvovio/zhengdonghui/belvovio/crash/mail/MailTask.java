/*
 * Builds an SMTP session from system properties and sends one message, whose subject and body were
 * fixed when the task was constructed. run does all the work in a single call and keeps any
 * failure inside itself, so a send error only prints a stack trace.
 */
package com.belvovio.zhengdonghui.belvovio.crash.mail;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 发送一封错误邮件（主题、正文），由 MailSender 在独立线程中运行。
 */
class MailTask implements Runnable {
    final String subject;
    final String body;

    MailTask(String subject, String body) {
        this.subject = subject;
        this.body = body;
    }

    @Override
    public void run() {
        // 配置发送邮件的环境属性，服务器地址和端口可由系统属性 crash.smtp.host / crash.smtp.port 指定
        Properties props = new Properties();
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.host", System.getProperty("crash.smtp.host", ""));
        // When crash.smtp.port is not set, the port falls back to 25.
        props.put("mail.smtp.port", System.getProperty("crash.smtp.port", "25"));

        Session mailSession = Session.getInstance(props, new OuterMailAuthenticator(this));
        try {
            MimeMessage mimeMessage = new MimeMessage(mailSession);
            mimeMessage.setFrom(new InternetAddress("crash_log@mail.example"));
            mimeMessage.addRecipient(Message.RecipientType.TO, new InternetAddress("crash_log@mail.example"));
            mimeMessage.setSubject(subject, "utf-8");
            mimeMessage.setText(body, "utf-8");
            Transport.send(mimeMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
