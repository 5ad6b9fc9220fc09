/*
 * Empty marker interface declaring no methods or constants.
 */
package app.preference;

public interface SettingsFlag {}
