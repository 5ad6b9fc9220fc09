package app.userdict;

/** What the system user dictionary builder last did: nothing yet, a build, or a words file read. */
public abstract class ImportResult {
}
