/*
 * Immutable value identifying a key on a source layout by layout id and name, key identifier and
 * optional label, together with a target stable id.
 */
package app.clipboard3

data class MoveToCustomKeyboardReference(
    val sourceLayoutId: Long,
    val sourceLayoutName: String,
    val sourceKeyIdentifier: String,
    val sourceKeyLabel: String?,
    val targetStableId: String,
)
