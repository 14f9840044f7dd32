/*
 * RSA helpers with PKCS#1 v1.5 padding. Keys come from Base64 DER text: X.509 for the public key,
 * PKCS#8 for the private one. Strings are split into blocks because one RSA operation takes only a
 * limited number of bytes. encrypt turns UTF-8 text into Base64 without line breaks, and decrypt
 * reverses it with the private key.
 */
package com.tt.travel_spelling.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncrypt {

    public static PublicKey getPublicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    }

    public static PrivateKey getPrivateKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    }

    public static String encrypt(String text, PublicKey key) throws Exception {
        // Plain text goes in chunks of at most 117 bytes, the most PKCS#1 v1.5 lets a 128-byte key
        // take. For example, 300 bytes split as 117 + 117 + 66 and give three 128-byte blocks, 384
        // bytes before Base64.
        return Base64.encodeToString(blocks(Cipher.ENCRYPT_MODE, key, text.getBytes("UTF-8"), 117), Base64.NO_WRAP);
    }

    public static String decrypt(String text, PrivateKey key) throws Exception {
        return new String(blocks(Cipher.DECRYPT_MODE, key, Base64.decode(text, Base64.DEFAULT), 128), "UTF-8");
    }

    /**
     * Each chunk gets its own doFinal, so the output is the blocks laid end to end. Empty input
     * skips the loop, so an empty string encrypts or decrypts to an empty string.
     */
    private static byte[] blocks(int mode, Key key, byte[] in, int size) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += size) {
            out.write(cipher.doFinal(in, i, Math.min(size, in.length - i)));
        }
        return out.toByteArray();
    }
}
