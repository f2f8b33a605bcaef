package com.selderix.jharkhand.classes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of a text under a passphrase: the key is the first 16 bytes of the passphrase's
 * SHA-256, and the result is the Base64 of a random IV followed by the CBC cipher text.
 */
public class EncryptionUtils {

    public String encrypt(String payload, String key) throws Exception {
        // The first 16 of the 32 digest bytes give an AES-128 key, and the same passphrase always
        // yields the same key.
        byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
        // The IV matches the 16-byte AES block and is fresh for every call, so encrypting the same
        // text twice gives different output.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(payload.getBytes(StandardCharsets.UTF_8));

        // The IV goes first so a reader can split it off, for example 16 IV bytes plus 32 cipher
        // bytes for a 20-byte text, giving 48 bytes and 64 Base64 characters.
        byte[] output = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(encrypted, 0, output, iv.length, encrypted.length);
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }

    /**
     * The Base64 of a password's PBKDF2 hash, salted with the user name: what the device keeps to
     * check an offline sign-in.
     */
    public static String hashPassword(String username, String password) {
        try {
            // The user name is the salt, so the same password gives a different hash under a
            // different user name. 10000 iterations with a 256-bit output give 32 bytes, which is
            // 44 Base64 characters.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), username.getBytes(StandardCharsets.UTF_8), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
