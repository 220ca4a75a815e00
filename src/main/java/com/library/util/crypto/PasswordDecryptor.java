/*
 * Decrypts a Base64 string through AesCrypto.decrypt using the char array from General.pwdUser().
 * AesCrypto failures surface as GeneralSecurityException.
 */
package com.library.util.crypto;

import com.google.gson.Gson;
import com.library.General;

import java.security.GeneralSecurityException;

public class PasswordDecryptor {

    private final Gson gson;

    PasswordDecryptor(Gson gson) {
        this.gson = gson;
    }

    public String decrypt(String encrypted) throws GeneralSecurityException {
        char[] chars = General.getInstance().pwdUser();
        return AesCrypto.decrypt(chars, encrypted);
    }

}
