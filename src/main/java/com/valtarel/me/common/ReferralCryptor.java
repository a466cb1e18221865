/*
 * Decrypts referral payloads in the JNCryptor AES-256 format and returns the result as text. It
 * returns null after logging the exception when decryption fails.
 */
package com.valtarel.me.common;

import com.valtarel.me.util.LoggingUtil;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;

public class ReferralCryptor {

    static JNCryptor cryptor = new AES256JNCryptor();

    public static String decrypt(byte[] cipherText) {

        try {
            byte[] plaintext = cryptor.decryptData(cipherText, "<REFERRAL_DECRYPTION_PASSWORD>".toCharArray());
            // Builds the string with the platform default charset.
            return new String(plaintext);
        } catch (CryptorException e) {
            LoggingUtil.logException(e);
            return null;
        }
    }
}
