/*
 * Holds one Settings object in a final field and exposes it through a getter.
 */
package com.valtarel.me.model;

public class SettingsBody {
    private final Settings settings;

    public SettingsBody(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return settings;
    }
}
