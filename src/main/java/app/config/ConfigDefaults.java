/*
 * Holds one shared SettingsHelper, built once at class load as DEFAULT_CONFIG, plus a mutable
 * static pendingConfig slot and a fixed default value of 2040.
 */
package app.config;

import app.back.SettingsHelper;

public abstract class ConfigDefaults {
    public static final SettingsHelper DEFAULT_CONFIG;
    public static SettingsHelper pendingConfig;

    static {
        SettingsHelper settingsHelper;
        settingsHelper = new SettingsHelper(null, null, null, 6);
        DEFAULT_CONFIG = settingsHelper;
    }

    public static final Short getDefaultValue() {
        return (short) 2040;
    }
}
