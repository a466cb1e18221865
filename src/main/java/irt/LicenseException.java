/*
 * Checked exception for license failures. Its five constructors pass the message, cause and
 * suppression settings straight to Exception. loadItemsFile throws it when the expiration count is
 * negative.
 */
package irt;

public class LicenseException extends Exception {
    private static final long serialVersionUID = 1L;

    public LicenseException() {
        super ();
    }

    public LicenseException(String message) {
        super (message);
    }

    public LicenseException(Throwable cause) {
        super (cause);
    }

    public LicenseException(String message, Throwable cause) {
        super (message, cause);
    }

    public LicenseException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super (message, cause, enableSuppression, writableStackTrace);
    }

}
