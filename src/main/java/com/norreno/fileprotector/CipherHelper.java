/*
 * Wraps one javax.crypto Cipher for string encryption and decryption. The transformation, charset,
 * key algorithm and key bytes are all read from AppState.storageLabels at construction. encrypt
 * returns Base64 ciphertext and decrypt reverses it. Each call re-initializes the shared cipher in
 * its own mode, so calls on one instance must not overlap across threads. Any failure returns null
 * instead of throwing, including a failed construction that leaves the fields null.
 */
package com.norreno.fileprotector;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherHelper {
    private String keyString;
    private String ivString;
    private String transformation;
    private Charset charset;
    private SecretKey secretKey;
    private IvParameterSpec ivSpec;
    private Cipher cipher;

    public CipherHelper() {
        try {
            keyString = AppState.storageLabels[0];
            // The IV bytes come from the same label as the key, so both have the same byte length.
            ivString = AppState.storageLabels[0];
            transformation = AppState.storageLabels[1];
            charset = Charset.forName(AppState.storageLabels[2]);
            secretKey = new SecretKeySpec(keyString.getBytes(charset), AppState.storageLabels[3]);
            ivSpec = new IvParameterSpec(ivString.getBytes(charset));
            cipher = Cipher.getInstance(transformation);
        } catch (Exception ex) {
        }
    }

    protected final String decrypt(String encryptedText) {
        String decryptedText = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT));
            // The plaintext bytes are decoded with the platform default charset.
            decryptedText = new String(decryptedBytes);
        } catch (Exception ex) {
        }
        return decryptedText;
    }

    protected final String encrypt(String plainText) {
        String encodedText = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(charset));
            // Base64.DEFAULT output ends with a newline, which trim removes; line breaks inside
            // long outputs stay, and Base64.decode accepts them.
            encodedText = new String(Base64.encode(encryptedBytes, Base64.DEFAULT)).trim();
        } catch (Exception ex) {
        }
        return encodedText;
    }
}
