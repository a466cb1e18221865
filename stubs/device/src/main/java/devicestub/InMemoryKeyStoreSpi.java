// Stand-in for the device's Android Keystore (the hardware-backed key store that the JVM host
// doesn't have): the key store itself, holding secret keys in memory for the life of the process.
package devicestub;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.SecretKey;

final class InMemoryKeyStoreSpi extends KeyStoreSpi {

    private static final class Entry {
        final SecretKey key;
        final Date created = new Date();

        Entry(SecretKey key) {
            this.key = key;
        }
    }

    /** Shared by every KeyStore instance, as the device's key store is. */
    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    static void put(String alias, SecretKey key) {
        ENTRIES.put(alias, new Entry(key));
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // Nothing to load: the store lives in memory.
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("The Android Keystore can't be exported");
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        Entry entry = ENTRIES.get(alias);
        return entry == null ? null : entry.key;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
            throws KeyStoreException {
        if (!(key instanceof SecretKey)) {
            throw new KeyStoreException("Only secret keys are kept");
        }
        put(alias, (SecretKey) key);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Encoded key entries are not supported");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        // Certificate entries are refused, and the certificate lookups below always give null,
        // unlike the Android Keystore, which keeps trusted certificates and the certificate chains
        // of its key pairs.
        throw new KeyStoreException("Certificate entries are not supported");
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        return null;
    }

    @Override
    public void engineDeleteEntry(String alias) {
        ENTRIES.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(ENTRIES.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return ENTRIES.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return ENTRIES.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return ENTRIES.containsKey(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        Entry entry = ENTRIES.get(alias);
        return entry == null ? null : new Date(entry.created.getTime());
    }
}
