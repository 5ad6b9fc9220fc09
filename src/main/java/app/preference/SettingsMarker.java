/*
 * Marker interface in app.preference with an empty body.
 */
package app.preference;

public interface SettingsMarker {}
