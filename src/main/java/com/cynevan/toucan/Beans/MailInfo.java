/*
 * A plain mutable holder for one outgoing mail's server, sender, recipient, login and message. It
 * has no logic: each field is set by its setter and read back unchanged by its getter. Nothing is
 * checked on the way in, and every string except the port stays null until it is set.
 */
package com.cynevan.toucan.Beans;

/**
 * What MailSender needs to send one mail: the SMTP server, the sender's account and the message.
 */
public class MailInfo {
    private String mailServerHost;
    /**
     * The port is text, not a number, and stays "25" unless setMailServerPort replaces it.
     */
    private String mailServerPort = "25";
    private String fromAddress;
    private String toAddress;
    private String userName;
    private String password;
    /**
     * Whether the server wants the account name and password.
     */
    private boolean validate = false;
    private String subject;
    private String content;

    public String getMailServerHost() {
        return mailServerHost;
    }

    public void setMailServerHost(String mailServerHost) {
        this.mailServerHost = mailServerHost;
    }

    public String getMailServerPort() {
        return mailServerPort;
    }

    /**
     * Any string is accepted, including null or text that is not a port number.
     */
    public void setMailServerPort(String mailServerPort) {
        this.mailServerPort = mailServerPort;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * This is false until setValidate(true) is called, so a fresh instance carries no demand for
     * the login.
     */
    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
