package com.library.util.crypto;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This factory creates instances of my class
 * that contain logic on how to decrypt / encrypt password.
 */
public final class PasswordDecryptorFactory implements Factory<PasswordDecryptor> {
    private final Provider<Gson> gsonProvider;

    /**
     * The provider is read on every get, so each decryptor may receive whatever Gson instance the
     * provider returns at that moment. The assert only runs when assertions are enabled.
     */
    public PasswordDecryptorFactory(Provider<Gson> gsonProvider) {
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public PasswordDecryptor get() {
        return new PasswordDecryptor(gsonProvider.get());
    }

    public static Factory<PasswordDecryptor> create(Provider<Gson> gsonProvider) {
        return new PasswordDecryptorFactory(gsonProvider);
    }
}
