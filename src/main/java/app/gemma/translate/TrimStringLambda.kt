/*
 * Trims surrounding whitespace, held as a reusable function value.
 */
package app.gemma.translate

internal val trimText: (String) -> String = { it.trim() }
