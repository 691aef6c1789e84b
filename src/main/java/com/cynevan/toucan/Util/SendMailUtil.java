/*
 * Builds a MailInfo with a fixed server, port, sender login and a log subject and body, then hands
 * it to a MailSender on a new thread for each call. The two send overloads differ only in whether
 * sendFileMail or sendTextMail runs; neither waits for the outcome or reports it.
 */
package com.cynevan.toucan.Util;

import com.cynevan.toucan.Beans.MailInfo;

import java.io.File;

public class SendMailUtil {
    /*发件人Email地址*/
    private static final String FROM_ADD = "sender@mail.example";
    /*发件人常用的SMTP服务器地址*/
    private static final String HOST = "smtp.qq.com";
    /*发件人常用的SMTP服务器端口*/
    private static final String PORT = "587";
    /*发件人POP3/SMTP服务授权码*/
    private static final String FROM_PSW = "YOUR_SMTP_AUTH_CODE";

    /**
     * 创建邮件对象
     */
    private static MailInfo creatMail(String address){
        // Each call returns a fresh object, so concurrent sends on separate threads never share a
        // MailInfo.
        MailInfo mailInfo = new MailInfo();
        //邮件服务器地址
        mailInfo.setMailServerHost
                (HOST);
        //邮件服务器端口地址
        mailInfo.setMailServerPort
                (PORT);
        //验证是否需要用户名密码
        mailInfo.setValidate(true);
        //发件人邮箱账户
        mailInfo.setUserName
                (SendMailUtil.FROM_ADD);
        //发件人邮箱密码
        mailInfo.setPassword
                (SendMailUtil.FROM_PSW);
        //发件人邮箱地址
        mailInfo.setFromAddress
                (FROM_ADD);
        //收件人
        mailInfo.setToAddress(address);
        //邮件主题
        mailInfo.setSubject("App log");
        //邮件文本
        mailInfo.setContent("Android log");
        return mailInfo;
    }

    /**
     * 发送带附件的邮件
     * @param file 附件
     */
    public static void send(final File file,String address) {
        final MailInfo mailInfo =creatMail(address);
        final MailSender sender = new MailSender();
        // The thread is started and not joined; the caller returns before sending begins.
        new Thread(()-> sender.sendFileMail(mailInfo,file)).start();
    }
    /**
     * 发送不带附件的邮件
     * @param address 收件人
     */
    public static void send(String  address) {
        final MailInfo mailInfo =creatMail(address);
        final MailSender sender = new MailSender();
        new Thread(()-> sender. sendTextMail(mailInfo)).start();
    }
}
