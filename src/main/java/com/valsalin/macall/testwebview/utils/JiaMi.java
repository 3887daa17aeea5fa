/*
 * Encrypts bytes with DES to URL-safe Base64 text and decrypts it back, keyed by appId and secret.
 * Both directions build their cipher through cipher, so the same pair must be used on each side.
 */
package com.valsalin.macall.testwebview.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 用户信息 DES 加密、解密；密钥由应用标识和应用秘钥生成，密文为 URL 安全的 Base64
 */
public class JiaMi {
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    /**
     * decrypt decodes with the same flags that desCrypto encodes with.
     */
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String desCrypto(byte[] data, String appId, String secret) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, appId, secret).doFinal(data), BASE64_FLAGS);
        } catch (GeneralSecurityException e) {
            // Encryption errors are wrapped as unchecked exceptions. decrypt instead lets them
            // through, for example a padding error caused by a wrong key.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String data, String appId, String secret) throws GeneralSecurityException {
        byte[] plain = cipher(Cipher.DECRYPT_MODE, appId, secret).doFinal(Base64.decode(data, BASE64_FLAGS));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String appId, String secret) throws GeneralSecurityException {
        // MD5 of "appId:secret" gives 16 bytes, and DESKeySpec uses the first 8 of them as the
        // key.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest((appId + ":" + secret).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        return cipher;
    }
}
