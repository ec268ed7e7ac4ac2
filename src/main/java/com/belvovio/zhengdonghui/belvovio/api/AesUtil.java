/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, deriving key and IV from plain
 * strings. encryptToHex goes from UTF-8 text to ciphertext to uppercase hex, and decryptFromHex
 * reverses that through hexToBytes, decryptBytes and a UTF-8 decode. Both directions use makeKey
 * and makeIv, so a value only decrypts with the same password and iv strings used to encrypt it.
 * Failures are printed and come back as null.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String AES_PKCS5_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String AES_NO_PADDING_TRANSFORMATION = "AES/CBC/NoPadding";
    /**
     * Pads the password with '0' characters or cuts it to exactly 16 characters, then takes the
     * UTF-8 bytes, e.g. abc becomes abc followed by thirteen 0s. ASCII input therefore gives a
     * 16-byte AES-128 key. Null is treated like an empty password.
     */
    private static SecretKeySpec makeKey(String password) {
        if (password == null) {
            password = "";
        }
        StringBuffer sb = new StringBuffer(16);
        sb.append(password);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] bytes = null;
        try {
            bytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        SecretKeySpec keySpec = new SecretKeySpec(bytes,"AES");
        return keySpec;
    }
    /**
     * Applies the same 16-character pad-or-cut rule as makeKey, which gives CBC the 16-byte IV it
     * needs when the input is ASCII.
     */
    private static IvParameterSpec makeIv(String iv) {
        if (iv == null) {
            iv = "";
        }
        StringBuffer sb = new StringBuffer(16);
        sb.append(iv);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] bytes = null;
        try {
            bytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new IvParameterSpec(bytes);
    }
    /**
     * Exceptions from cipher setup or doFinal are printed and null is returned. PKCS5 padding
     * rounds the output up to the next whole 16-byte block, e.g. 5 bytes give 16 and 16 bytes give
     * 32.
     */
    public static byte[] encryptBytes(byte[] plainBytes, String password, String iv) {
        byte[] encryptedBytes = null;
        try {
            SecretKeySpec keySpec = makeKey(password);
            Cipher cipher = Cipher.getInstance(AES_PKCS5_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, makeIv(iv));
            encryptedBytes = cipher.doFinal(plainBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedBytes;
    }
    public static String encryptToHex(String value, String password, String iv) {
        byte[] plainBytes = null;
        try {
            plainBytes = value.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] encryptBytes = encryptBytes(plainBytes, password, iv);
        String encryptedString = toHex(encryptBytes);
        return encryptedString;
    }
    /**
     * Returns null whenever decryption throws, for example with a different key or IV or with
     * damaged padding.
     */
    public static byte[] decryptBytes(byte[] encryptBytes, String password, String iv) {
        byte[] decryptedBytes = null;
        try {
            SecretKeySpec keySpec = makeKey(password);
            Cipher cipher = Cipher.getInstance(AES_PKCS5_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, makeIv(iv));
            decryptedBytes = cipher.doFinal(encryptBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedBytes;
    }
    public static String decryptFromHex(String encryptedHex, String password, String iv) {
        byte[] encryptBytes = null;
        try {
            // If parsing throws, encryptBytes stays null and is passed on to decryptBytes as it
            // is.
            encryptBytes = hexToBytes(encryptedHex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] plainBytes = decryptBytes(encryptBytes, password, iv);
        String plainValue = null;
        if (plainBytes != null) {
            try {
                plainValue = new String(plainBytes,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return plainValue;
    }
    public static String toHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer(buf.length * 2);
        int i;
        for (i = 0; i < buf.length; i++) {
            // Masking with 0xff stops sign extension, so byte -1 gives ff rather than ffffffff;
            // single digits such as a are padded to 0a below.
            String temp = Integer.toHexString(0x000000ff & buf[i]);
            if (temp.length() == 1) {
                strbuf.append("0");
            }
            strbuf.append(temp);
        }
        return strbuf.toString().toUpperCase();
    }
    /**
     * Input shorter than two characters gives an empty array. An odd trailing character is dropped
     * because nBytes rounds down, e.g. 0A1 gives the single byte 0x0A. Non-hex characters make
     * parseInt throw.
     */
    private static byte[] hexToBytes(String hexStr) {
        byte[] bytes = null;
        if (hexStr == null || hexStr.length() < 2) {
            bytes = new byte[0];
        } else {
            hexStr = hexStr.toLowerCase();
            int nBytes = hexStr.length() / 2;
            bytes = new byte[nBytes];
            for (int i = 0; i < nBytes; i++) {
                int n = Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16) & 0xff;
                bytes[i] = (byte) n;
            }
        }
        return bytes;
    }
}
