/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 of an X.509 SubjectPublicKeyInfo,
 * and returns the ciphertext as single-line Base64.
 */
package com.ixvoro.android.v6app.app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding），结果为 Base64 字符串
 */
public class RsaUtil {

    public static String encrypt(String plain, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding limits the input to the key size minus 11 bytes, for example 245
            // bytes with a 2048-bit key. The random padding makes the output differ on every call.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, including a malformed key or oversized input, surfaces as this
            // unchecked exception.
            throw new IllegalStateException("加密失败", e);
        }
    }
}
