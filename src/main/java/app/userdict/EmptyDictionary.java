/*
 * Import result carrying no counts, shared through the EMPTY instance.
 */
package app.userdict;

public final class EmptyDictionary extends ImportResult {
    public static final EmptyDictionary EMPTY = new EmptyDictionary();
}
