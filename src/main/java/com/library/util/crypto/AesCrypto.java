package com.library.util.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    private static SecretKeySpec deriveKey(char[] password) {
        byte[] key = toUtf8Bytes(Arrays.copyOfRange(password, 0, 32));
        return new SecretKeySpec(key, "AES");
    }

    private static byte[] getIvFromChars(char[] password) {
        return toUtf8Bytes(Arrays.copyOfRange(password, password.length - 16, password.length));
    }

    public static String decrypt(char[] chars, String base64) throws GeneralSecurityException {
        try {
            SecretKeySpec key = deriveKey(chars);
            byte[] encrypted = Base64.decode(base64, Base64.NO_WRAP);
            byte[] bytes = decrypt(key, getIvFromChars(chars), encrypted);
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] decrypt(SecretKeySpec key, byte[] iv, byte[] encrypted) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        return cipher.doFinal(encrypted);
    }

    private static byte[] toUtf8Bytes(char[] password) {
        CharBuffer charBuffer = CharBuffer.wrap(password);
        ByteBuffer byteBuffer = Charset.forName("UTF-8").encode(charBuffer);
        byte[] bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
        Arrays.fill(charBuffer.array(), '\u0000');
        Arrays.fill(byteBuffer.array(), (byte) 0);
        return bytes;
    }
}
