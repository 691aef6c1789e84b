/*
 * Sends one mail per call over a raw SMTP socket and reports success as a boolean. sendTextMail
 * and sendFileMail build a MIME body and hand it to send. send opens the connection, walks the
 * SMTP dialogue through command and expect, writes the headers and body, and closes the connection
 * in finally. socket, reader and writer are instance state set by open and cleared by close, so
 * one instance must not send two mails at the same time. A failed reply throws inside send and
 * becomes false.
 */
package com.cynevan.toucan.Util;

import android.util.Base64;

import com.cynevan.toucan.Beans.MailInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends a mail over SMTP: TLS from the start on port 465, otherwise STARTTLS when the server
 * offers it, then AUTH LOGIN when the MailInfo asks for validation. Each method blocks until the
 * server has answered and returns whether the mail was accepted.
 */
public class MailSender {
    /**
     * Milliseconds, used both as the connect timeout and as the read timeout, so a silent server
     * fails after 30 s.
     */
    private static final int TIMEOUT = 30000;

    private Socket socket;
    private BufferedReader reader;
    private OutputStream writer;

    /**
     * 以文本格式发送邮件
     */
    public boolean sendTextMail(MailInfo mailInfo) {
        StringBuilder body = new StringBuilder();
        body.append("Content-Type: text/plain; charset=UTF-8\r\n");
        body.append("Content-Transfer-Encoding: base64\r\n\r\n");
        // The content goes as base64, so any UTF-8 text and its line endings arrive unchanged;
        // null content is sent as an empty body.
        body.append(base64(text(mailInfo.getContent()).getBytes(StandardCharsets.UTF_8)));
        return send(mailInfo, body.toString());
    }

    /**
     * 发送带附件的邮件
     */
    public boolean sendFileMail(MailInfo mailInfo, File file) {
        try {
            // Millisecond time makes the boundary differ per mail. Each part below opens with
            // --boundary, and the whole body closes with --boundary--.
            String boundary = "----=_Part_" + System.currentTimeMillis();
            StringBuilder body = new StringBuilder();
            body.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
            body.append("--").append(boundary).append("\r\n");
            body.append("Content-Type: text/plain; charset=UTF-8\r\n");
            body.append("Content-Transfer-Encoding: base64\r\n\r\n");
            // Base64 ends its last line with CRLF, so the boundary that follows starts on its own
            // line.
            body.append(base64(text(mailInfo.getContent()).getBytes(StandardCharsets.UTF_8)));
            body.append("--").append(boundary).append("\r\n");
            body.append("Content-Type: application/octet-stream; name=\"").append(file.getName()).append("\"\r\n");
            body.append("Content-Transfer-Encoding: base64\r\n");
            body.append("Content-Disposition: attachment; filename=\"").append(file.getName()).append("\"\r\n\r\n");
            body.append(base64(readFile(file)));
            body.append("--").append(boundary).append("--\r\n");
            return send(mailInfo, body.toString());
        } catch (IOException e) {
            // A file that cannot be read fails before any connection is opened.
            LogUtil.e("MailSender read file error: " + e.getMessage());
            return false;
        }
    }

    private boolean send(MailInfo info, String mimeBody) {
        String host = info.getMailServerHost();
        // The port comes as text; a non-number throws here, outside the try, instead of returning
        // false.
        int port = Integer.parseInt(info.getMailServerPort());
        try {
            // Port 465 uses TLS from the first byte: the handshake and host check happen right
            // after connect, before the greeting is read.
            if (port == 465) {
                Socket plain = new Socket();
                plain.connect(new InetSocketAddress(host, port), TIMEOUT);
                // autoClose true layers TLS over the connected plain socket, so closing the TLS
                // socket also closes the plain one.
                open(verified(((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(plain, host, port, true), host));
            } else {
                Socket plain = new Socket();
                plain.connect(new InetSocketAddress(host, port), TIMEOUT);
                open(plain);
            }
            expect(220);
            String ehlo = command("EHLO localhost", 250);
            // STARTTLS is used only on the plain path and only when the EHLO reply lists it;
            // otherwise the session stays unencrypted.
            if (port != 465 && ehlo.toUpperCase(Locale.ROOT).contains("STARTTLS")) {
                command("STARTTLS", 220);
                // Wraps the current socket; open then swaps reader and writer so later commands go
                // through TLS.
                SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                        .createSocket(socket, host, port, true);
                verified(tls, host);
                open(tls);
                // EHLO is repeated because the server drops what it announced before TLS.
                command("EHLO localhost", 250);
            }
            // AUTH LOGIN: each 334 prompts for a base64 value, first the user name, then the
            // password; 235 means the login was accepted.
            if (info.isValidate()) {
                command("AUTH LOGIN", 334);
                command(oneLine(info.getUserName()), 334);
                command(oneLine(info.getPassword()), 235);
            }
            command("MAIL FROM:<" + info.getFromAddress() + ">", 250);
            command("RCPT TO:<" + info.getToAddress() + ">", 250);
            command("DATA", 354);

            StringBuilder message = new StringBuilder();
            message.append("From: ").append(info.getFromAddress()).append("\r\n");
            message.append("To: ").append(info.getToAddress()).append("\r\n");
            // The subject goes as a UTF-8 base64 encoded word, so non-ASCII text fits in a header.
            message.append("Subject: =?UTF-8?B?").append(oneLine(info.getSubject())).append("?=\r\n");
            // Locale.US keeps the day and month names in English, as mail dates require.
            message.append("Date: ").append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date())).append("\r\n");
            message.append("MIME-Version: 1.0\r\n");
            message.append(mimeBody);
            // The body must end with CRLF so the closing dot sits alone on its own line.
            if (!mimeBody.endsWith("\r\n")) {
                message.append("\r\n");
            }
            // A line starting with "." is doubled so the server does not read it as the end.
            String data = message.toString().replace("\r\n.", "\r\n..");
            // The dot line ends DATA; 250 then confirms the server accepted the mail.
            write(data + ".\r\n");
            expect(250);
            command("QUIT", 221);
            return true;
        } catch (Exception e) {
            LogUtil.e("MailSender send error: " + e.getMessage());
            return false;
        } finally {
            close();
        }
    }

    private void open(Socket s) throws IOException {
        socket = s;
        // Every later read waits at most TIMEOUT before it throws.
        socket.setSoTimeout(TIMEOUT);
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        writer = socket.getOutputStream();
    }

    private String command(String line, int code) throws IOException {
        write(line + "\r\n");
        return expect(code);
    }

    private void write(String data) throws IOException {
        writer.write(data.getBytes(StandardCharsets.UTF_8));
        writer.flush();
    }

    /**
     * Reads one (multi-line) reply and checks its code.
     */
    private String expect(int code) throws IOException {
        StringBuilder reply = new StringBuilder();
        String line;
        do {
            line = reader.readLine();
            if (line == null) {
                throw new IOException("connection closed");
            }
            reply.append(line).append('\n');
        } while (line.length() > 3 && line.charAt(3) == '-');
        // Only the last line's code is checked, e.g. expect(250) on "550 denied" throws with the
        // whole reply.
        if (!line.startsWith(String.valueOf(code))) {
            throw new IOException("unexpected reply: " + reply.toString().trim());
        }
        return reply.toString();
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        // Cleared so the next send cannot write to old streams.
        socket = null;
        reader = null;
        writer = null;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static SSLSocket verified(Socket s, String host) throws IOException {
        SSLSocket tls = (SSLSocket) s;
        // Handshake first, then the default HTTPS hostname verifier must match the certificate to
        // host; a mismatch throws and the send returns false.
        tls.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, tls.getSession())) {
            throw new SSLPeerUnverifiedException("certificate does not match " + host);
        }
        return tls;
    }

    /**
     * Base64 in lines of 76 characters, each ended by CRLF, as mail bodies want it.
     */
    private static String base64(byte[] data) {
        return Base64.encodeToString(data, Base64.CRLF);
    }

    private static String oneLine(String s) {
        // NO_WRAP keeps the value on one line, as SMTP command lines and header words need.
        return Base64.encodeToString(text(s).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length. The loop repeats because read may return
            // fewer bytes than asked, and it stops at end of stream.
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            return buf;
        }
    }
}
