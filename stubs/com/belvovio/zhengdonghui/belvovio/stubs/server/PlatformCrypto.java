// Replacement for the platform's servers (part of stubs/server): the v3 envelope on the server side.
// AES/CBC/NoPadding with message, key and iv zero-padded to 16 bytes, output Base64 in MIME lines of
// 76 chars joined by "\n" and trimmed, as api/AesCipher does on the client; MD5 lowercase hex as
// PasswordEncoder.encode. Plain JVM only (no Android classes).
package com.belvovio.zhengdonghui.belvovio.stubs.server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PlatformCrypto {
    public static final String FIXED_KEY = "YOUR_AES_KEY_000";
    public static final String FIXED_IV = "YOUR_AES_IV_0000";

    private PlatformCrypto() {
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] pad(byte[] b) {
        int n = (b.length + 15) / 16 * 16;
        byte[] out = new byte[n];
        System.arraycopy(b, 0, out, 0, b.length);
        return out;
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        c.init(mode, new SecretKeySpec(pad(key.getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec(pad(iv.getBytes(StandardCharsets.UTF_8))));
        return c;
    }

    /** Same result as AesCipher.encryptAes (Base64.DEFAULT then trim). */
    public static String encrypt(String msg, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(pad(msg.getBytes(StandardCharsets.UTF_8)));
            return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(out).trim();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Header-Param form: the same AES, Base64 without line breaks. */
    public static String encryptNoWrap(String msg, String key, String iv) {
        return encrypt(msg, key, iv).replace("\n", "");
    }

    /** Decrypts like AesCipher.decryptAes; null when the bytes are not valid UTF-8 text. */
    public static String decrypt(String b64, String key, String iv) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(b64.trim());
            if (in.length == 0 || in.length % 16 != 0) {
                return null;
            }
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in);
            int n = plain.length;
            while (n > 0 && plain[n - 1] == 0) {
                n--;
            }
            String s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(plain, 0, n)).toString();
            return s.trim();
        } catch (CharacterCodingException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /** True for text that reads as a plain k=v query (what a right key yields). */
    public static boolean looksLikeQuery(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if ((ch < 0x20 && ch != '\t' && ch != '\n' && ch != '\r') || ch == '\uFFFD') {
                return false;
            }
        }
        return s.isEmpty() || s.matches("(?s)^[A-Za-z_][A-Za-z0-9_\\[\\]]*=.*");
    }
}
