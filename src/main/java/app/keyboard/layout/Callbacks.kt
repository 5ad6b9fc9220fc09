/*
 * Groups the hooks the layout editor's listeners call: draft and committed layout changes for each
 * mode, reset and done.
 */
package app.keyboard.layout

data class Callbacks(
    val onNormalDraftChanged: (NormalLayout) -> Unit,
    val onNormalEditCommitted: (NormalLayout) -> Unit,
    val onFloatingDraftChanged: (FloatingLayout) -> Unit,
    val onFloatingEditCommitted: (FloatingLayout) -> Unit,
    val onReset: () -> Unit,
    val onDone: () -> Unit,
)
