/*
 * Mails one crash log file over SMTP on its own thread and deletes the file only after sending
 * succeeds. Host and port come from the crash.smtp.host and crash.smtp.port system properties
 * (port 25 when unset). The session's credentials come from MailAuthenticator, and the body comes
 * from CrashHandler.buildMessagePart.
 */
package com.belvovio.zhengdonghui.belvovio.crash;

import android.util.Log;

import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.io.File;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

class LogMailThread extends Thread {
    final CrashHandler owner;
    final String logFileName;

    LogMailThread(CrashHandler owner, String logFileName) {
        this.owner = owner;
        this.logFileName = logFileName;
    }

    @Override
    public void run() {

        // 配置发送邮件的环境属性
        final Properties props = new Properties();
        props.put("mail.smtp.protocol", "");
        props.put("mail.smtp.auth", "true");
        // 其它参数
        props.put("mail.smtp.host", System.getProperty("crash.smtp.host", ""));
        props.put("mail.smtp.port", System.getProperty("crash.smtp.port", "25"));
        // 构建授权信息，用于进行SMTP进行身份验证
        javax.mail.Authenticator authenticator = new MailAuthenticator(this);

        // 创建邮件对象session
        Session mailSession = Session.getInstance(props,
                authenticator);
        try {
            InternetAddress from = new InternetAddress("crash-log@mail.example");
            InternetAddress[] to = {new InternetAddress(
                    "crash-log@mail.example"),};
            String subject = "";
            String message = "";
            String fileName = logFileName;

            // The outer mixed multipart wraps the related part that buildMessagePart builds from
            // the text and the attachment.
            MimeMultipart multipart = new MimeMultipart("mixed");
            MimeBodyPart mainPart = owner.buildMessagePart(message, fileName);
            multipart.addBodyPart(mainPart);
            MimeMessage mimeMessage = new MimeMessage(mailSession);
            // The second setContent call replaces this plain-text content with the multipart.
            mimeMessage.setContent("Hello", "text/plain");
            mimeMessage.setContent(multipart);
            mimeMessage.setSubject(subject);
            mimeMessage.setFrom(from);
            mimeMessage.addRecipient(Message.RecipientType.TO, to[0]);
            mimeMessage.saveChanges();
            Transport transport = mailSession.getTransport("smtp");
            transport
                    .connect(props.getProperty("mail.smtp.host"), "crash-log@mail.example",
                            "YOUR_MAIL_PASSWORD");
            // The static Transport.send opens its own connection from the message's session,
            // authenticating through MailAuthenticator, separately from the transport connected
            // above.
            Transport.send(mimeMessage);

            transport.close();
            // Reached only if sending does not throw; on any failure the log file stays on disk
            // and the trace is logged instead.
            new File(CrashHandler.logDir, logFileName).delete();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(Log.getStackTraceString(e));
        }
    }
}
