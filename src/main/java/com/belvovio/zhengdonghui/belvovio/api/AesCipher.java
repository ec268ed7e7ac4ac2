/*
 * Converts strings to Base64 AES ciphertext and back, using CBC mode with no cipher padding.
 * Because the cipher adds no padding itself, padToBlockSize extends the key, the IV and the
 * plaintext with zero bytes to a multiple of the block size. On decryption, trim strips those
 * trailing zeros again. Both directions print any exception and return an empty string, so a
 * caller sees failure only as an empty result.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static String encryptAes(String message, String cipherKey, String cipherIv){
        String resultStr ="";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            // The padded key length sets the AES variant: a 16-byte key stays 16 bytes (AES-128),
            // while a 20-byte key grows to 32 bytes (AES-256). The IV must also come out at
            // exactly 16 bytes; otherwise init throws and the method returns "".
            byte[] keyBytes = padToBlockSize(cipherKey, blockSize);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes,"AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(padToBlockSize(cipherIv, blockSize));
            cipher.init(Cipher.ENCRYPT_MODE,secretKeySpec,ivParameterSpec);

            byte[] cryptoByte = cipher.doFinal(padToBlockSize(message, blockSize));
            // Base64.DEFAULT ends its output with a newline, and trim removes it.
            resultStr = new String(Base64.encode(cryptoByte, Base64.DEFAULT)).trim();
        }catch (Exception e){
            e.printStackTrace();
        }
        return resultStr;
    }

    public static String decryptAes(String message, String cipherKey, String cipherIv){
        String resultStr ="";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] keyBytes = padToBlockSize(cipherKey, blockSize);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes,"AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(padToBlockSize(cipherIv, blockSize));
            cipher.init(Cipher.DECRYPT_MODE,secretKeySpec,ivParameterSpec);

            byte[] cryptoByte = Base64.decode(message, Base64.DEFAULT);
            // trim drops the zero padding, and it also drops any leading or trailing whitespace
            // that belongs to the plain text itself.
            resultStr = new String(cipher.doFinal(cryptoByte)).trim();
        }catch (Exception e){
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * Bytes come from the platform default charset. For example, 20 bytes with block size 16
     * become 32 bytes, the last 12 of them zeros; 16 bytes stay 16.
     */
    public static byte[] padToBlockSize(String original, int blockSize){
        byte[] originalBytes = original.getBytes();
        int originalBytesLength = originalBytes.length;
        int modBlockSize =originalBytesLength % blockSize;

        byte[] alignedBytes;
        if (modBlockSize != 0){
            alignedBytes = new byte[originalBytesLength + (blockSize - modBlockSize)];
        }else {
            alignedBytes = new byte[originalBytesLength];
        }
        System.arraycopy(originalBytes, 0, alignedBytes, 0, originalBytes.length);
        return alignedBytes;
    }
}
