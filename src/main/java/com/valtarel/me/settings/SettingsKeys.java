/*
 * Holds the string keys for three settings: logging, data reporting and email contact. They are
 * exposed as constants on a single instance that has no state.
 */
package com.valtarel.me.settings;

import org.jetbrains.annotations.NotNull;

final class SettingsKeys {

    @NotNull
    public final static String LOGGING_KEY = "logging";

    @NotNull
    public final static String DATA_REPORTING_KEY = "data_reporting";

    @NotNull
    public final static String EMAIL_CONTACT_KEY = "email_contact";

    @NotNull
    public static final SettingsKeys INSTANCE = new SettingsKeys();

    private SettingsKeys() {}

}
