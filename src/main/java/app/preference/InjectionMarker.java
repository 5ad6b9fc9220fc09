package app.preference;

/**
 * Marker interface without members.
 */
public interface InjectionMarker {
}
