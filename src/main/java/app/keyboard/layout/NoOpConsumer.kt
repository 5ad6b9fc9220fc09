/*
 * Do-nothing layout callbacks, one for each draft and commit slot in Callbacks.
 */
package app.keyboard.layout

/** No-op layout callbacks. */
val noOpNormalDraft: (NormalLayout) -> Unit = {}

val noOpNormalEdit: (NormalLayout) -> Unit = {}

val noOpFloatingDraft: (FloatingLayout) -> Unit = {}

val noOpFloatingEdit: (FloatingLayout) -> Unit = {}
