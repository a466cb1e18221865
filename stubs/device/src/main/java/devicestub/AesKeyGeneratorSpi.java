// Stand-in for the device's Android Keystore (the hardware-backed key store that the JVM host
// doesn't have): makes a random AES key and keeps it in the in-memory store under the alias that
// the KeyGenParameterSpec names.
package devicestub;

import android.security.keystore.KeyGenParameterSpec;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

final class AesKeyGeneratorSpi extends KeyGeneratorSpi {

    private static final int DEFAULT_KEY_SIZE = 128;

    private String alias;
    private int keySize;
    private SecureRandom random;

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
        }
        KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
        int size = spec.getKeySize() < 0 ? DEFAULT_KEY_SIZE : spec.getKeySize();
        if (size != 128 && size != 192 && size != 256) {
            throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + size);
        }
        this.alias = spec.getKeystoreAlias();
        this.keySize = size;
        this.random = random != null ? random : new SecureRandom();
    }

    @Override
    protected void engineInit(SecureRandom random) {
        throw new IllegalStateException("Initialize with a KeyGenParameterSpec");
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) {
        throw new IllegalStateException("Initialize with a KeyGenParameterSpec");
    }

    @Override
    protected SecretKey engineGenerateKey() {
        if (alias == null) {
            throw new IllegalStateException("Not initialized");
        }
        byte[] bytes = new byte[keySize / 8];
        random.nextBytes(bytes);
        // The key is a plain SecretKeySpec, so getEncoded gives its bytes, and the spec's
        // purposes, block modes and paddings are ignored; Android Keystore keys return null there
        // and enforce those.
        SecretKey key = new SecretKeySpec(bytes, "AES");
        InMemoryKeyStoreSpi.put(alias, key);
        return key;
    }
}
