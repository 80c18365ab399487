/*
 * Declares a key-wrapping scheme: an algorithm name, a setup step given shared state, an alias and
 * a context, and wrap and unwrap calls that map one byte array to another under a mode and a
 * keystore entry.
 */
package com.welsavex.base;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateNotYetValidException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface KeyWrapper {
    String getAlgorithm();

    void initialize(WrapperState wrapperState, String alias, Context context) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * Only unwrapKey declares CertificateNotYetValidException, and only wrapKey and initialize
     * declare InvalidAlgorithmParameterException.
     */
    byte[] unwrapKey(WrapperState wrapperState, int mode, KeyStore.Entry entry, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, CertificateNotYetValidException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    byte[] wrapKey(WrapperState wrapperState, int mode, KeyStore.Entry entry, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
