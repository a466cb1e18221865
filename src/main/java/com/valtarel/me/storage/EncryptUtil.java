/*
 * Encrypts and decrypts strings with an AES-256-GCM Tink AEAD held in a static keyset handle.
 * createKeySetHandle generates a keyset and returns it as text, and setKeySetHandle rebuilds the
 * handle from that text, so one of them must run before encrypting or decrypting. Failures inside
 * the try blocks are logged and swallowed, and the string methods then return null.
 */
package com.valtarel.me.storage;

import com.google.common.primitives.Bytes;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.JsonKeysetReader;
import com.google.crypto.tink.JsonKeysetWriter;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.config.TinkConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import timber.log.Timber;

public class EncryptUtil {
    private static KeysetHandle keysetHandle;
    private static String serializedKeyset;

    public static String createKeySetHandle() throws GeneralSecurityException {
        TinkConfig.register();

        keysetHandle = KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM"));
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The object stream wraps the JSON keyset in its own header and block framing, so
            // setKeySetHandle must read it back through an ObjectInputStream.
            ObjectOutputStream out = new ObjectOutputStream(outputStream);
            CleartextKeysetHandle.write(keysetHandle, JsonKeysetWriter.withOutputStream(out));
            out.close();
            // Arrays.toString turns bytes {12, -5} into "[12, -5]", the text setKeySetHandle
            // parses. If writing fails, the earlier value is returned, which is null on a first
            // call.
            serializedKeyset = Arrays.toString(outputStream.toByteArray());
        } catch (Exception ex) {
            Timber.log(6, "EncryptUtil createKeySetHandle Unable to create" + ex.getMessage());
        }

        return serializedKeyset;
    }

    public static String decryptToStringBase64(String encryptedString) {
        try {
            // A null keysetHandle throws here, so the method logs and returns null.
            Aead aead = keysetHandle.getPrimitive(Aead.class);
            byte[] ciphertext = Base64.getDecoder().decode(encryptedString);
            // Both methods pass null associated data; a different key or altered input makes
            // decryption fail and return null.
            byte[] decryptedValue = aead.decrypt(ciphertext, null);
            return new String(decryptedValue, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            Timber.log(6, "EncryptUtil decryptToStringBase64 Unable to decrypt" + ex.getMessage());
        }

        return null;
    }

    public static String encryptToStringBase64(String text) {
        try {
            Aead aead = keysetHandle.getPrimitive(Aead.class);
            byte[] ciphertext = aead.encrypt(text.getBytes(StandardCharsets.UTF_8), null);
            return new String(Base64.getEncoder().encode(ciphertext));
        } catch (Exception ex) {
            Timber.log(6, "EncryptUtil encryptToStringBase64 Unable to encrypt" + ex.getMessage());
        }

        return null;
    }

    public static void setKeySetHandle(String serialized) {
        // Turns "[12, -5]" into "12,-5" for the split below.
        String sanitized = serialized.replace("[","").replace("]", "").replace(" ", "");
        try {
            List<Byte> keysetBytes = new ArrayList<>();
            for(String token : sanitized.split(",")) {
                // The cast keeps the low eight bits, matching the -128..127 values Arrays.toString
                // wrote.
                keysetBytes.add((byte) Integer.parseInt(token));
            }
            byte[] result = Bytes.toArray(keysetBytes);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(result);
            ObjectInputStream in = new ObjectInputStream(inputStream);

            keysetHandle = CleartextKeysetHandle.read(JsonKeysetReader.withInputStream(in));
            in.close();
        } catch (Exception ex) {
            Timber.log(6, "EncryptUtil setKeySetHandle unable to set" + ex.getMessage());
        }
    }
}
