/*
 * Interface without members, usable only as a type tag.
 */
package app.preference;

public interface SettingsTag {}
