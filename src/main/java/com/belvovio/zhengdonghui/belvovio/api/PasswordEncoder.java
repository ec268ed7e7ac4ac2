/*
 * Produces the lowercase hexadecimal MD5 digest of a string's UTF-8 bytes; sign returns the same
 * digest.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import java.security.MessageDigest;

/**
 * 密码、验证码和签名的MD5摘要（小写十六进制）
 */
public class PasswordEncoder {

    public static String encode(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
                // exactly two hex digits and the result is 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    public static String sign(String text) {
        return encode(text);
    }
}
