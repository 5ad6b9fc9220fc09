/*
 * Mirrors some diagonal flick targets on the か, さ, た and は keys, depending on the chosen rotation,
 * and returns a new layout. apply walks the two-step flick maps and the hierarchical stateful
 * keys. For each root direction, shouldSwap decides whether that root's next stage is mirrored.
 * swapTargets, swapRootMap and swapStage then rebuild the direction-keyed maps through
 * swapDiagonal. Labels outside the set, and roots that are not selected, keep their existing maps.
 */
package com.obvino.custom_keyboard.layout

import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.TfbiFlickNode
import com.obvino.custom_keyboard.data.TfbiFlickRotation
import com.obvino.custom_keyboard.view.TfbiFlickDirection

object SumireFlickRotationMapper {
    /**
     * Only keys with exactly these labels are rewritten.
     */
    private val diacriticLabels = setOf("か", "さ", "た", "は")

    fun apply(
        layout: KeyboardLayout,
        rotation: TfbiFlickRotation,
    ): KeyboardLayout {
        // DEFAULT returns the same layout instance without copying anything.
        if (rotation == TfbiFlickRotation.DEFAULT) return layout

        // Each root direction maps to a second-stage target map, which is rekeyed when its root is
        // selected; e.g. under CLOCKWISE with root LEFT, the UP_LEFT target moves to DOWN_LEFT.
        val twoStepFlickKeyMaps = layout.twoStepFlickKeyMaps.mapValues { (label, maps) ->
            if (label in diacriticLabels) {
                maps.mapValues { (direction, targetMap) ->
                    if (shouldSwap(direction, rotation)) {
                        targetMap.swapTargets(direction)
                    } else {
                        targetMap
                    }
                }
            } else {
                maps
            }
        }

        val hierarchicalFlickMaps = layout.hierarchicalFlickMaps.mapValues { (label, statefulKey) ->
            if (label in diacriticLabels) {
                // The normal, dakuten and handakuten variants are each rewritten; a null variant
                // stays null.
                statefulKey.copy(
                    normalMap = statefulKey.normalMap.swapRootMap(rotation),
                    dakutenMap = statefulKey.dakutenMap?.swapRootMap(rotation),
                    handakutenMap = statefulKey.handakutenMap?.swapRootMap(rotation),
                )
            } else {
                statefulKey
            }
        }

        return layout.copy(
            twoStepFlickKeyMaps = twoStepFlickKeyMaps,
            hierarchicalFlickMaps = hierarchicalFlickMaps,
        )
    }

    private fun shouldSwap(
        direction: TfbiFlickDirection,
        rotation: TfbiFlickRotation,
    ): Boolean = when (rotation) {
        TfbiFlickRotation.DEFAULT -> false
        // CLOCKWISE mirrors stages under the LEFT, UP and DOWN roots and leaves RIGHT alone, while
        // COUNTERCLOCKWISE mirrors only RIGHT.
        TfbiFlickRotation.CLOCKWISE ->
            direction == TfbiFlickDirection.LEFT ||
                direction == TfbiFlickDirection.UP ||
                direction == TfbiFlickDirection.DOWN
        TfbiFlickRotation.COUNTERCLOCKWISE -> direction == TfbiFlickDirection.RIGHT
    }

    private fun Map<TfbiFlickDirection, TfbiFlickNode>.swapRootMap(
        rotation: TfbiFlickRotation,
    ): Map<TfbiFlickDirection, TfbiFlickNode> = mapValues { (direction, node) ->
        if (shouldSwap(direction, rotation) && node is TfbiFlickNode.SubMenu) {
            node.copy(nextMap = node.nextMap.swapStage(direction))
        } else {
            node
        }
    }

    /**
     * Rekeys each entry by mirroring its direction against the original root. Because swapDiagonal
     * only exchanges two diagonals, no two entries can land on the same key in associate.
     */
    private fun Map<TfbiFlickDirection, TfbiFlickNode>.swapStage(
        oldRootDirection: TfbiFlickDirection,
    ): Map<TfbiFlickDirection, TfbiFlickNode> =
        entries.associate { (direction, node) ->
            val newDirection = direction.swapDiagonal(oldRootDirection)
            val swappedNode = when (node) {
                is TfbiFlickNode.SubMenu -> node.copy(
                    nextMap = if (direction == newDirection) {
                        node.nextMap
                    } else {
                        node.nextMap.swapStage(oldRootDirection)
                    },
                    parentContinuationDirections =
                        node.parentContinuationDirections.mapTo(mutableSetOf()) { continuationDirection ->
                            continuationDirection.swapDiagonal(oldRootDirection)
                        },
                )
                else -> node
            }
            newDirection to swappedNode
        }

    /**
     * Only the keys move and the target strings are unchanged, e.g. with root UP the UP_LEFT and
     * UP_RIGHT values trade places.
     */
    private fun Map<TfbiFlickDirection, String>.swapTargets(
        rootDirection: TfbiFlickDirection,
    ): Map<TfbiFlickDirection, String> =
        entries.associate { (direction, value) ->
            direction.swapDiagonal(rootDirection) to value
        }

    // Mirrors the two diagonals adjacent to rootDirection; all other directions stay.
    private fun TfbiFlickDirection.swapDiagonal(
        rootDirection: TfbiFlickDirection,
    ): TfbiFlickDirection = when (rootDirection) {
        TfbiFlickDirection.LEFT -> when (this) {
            TfbiFlickDirection.UP_LEFT -> TfbiFlickDirection.DOWN_LEFT
            TfbiFlickDirection.DOWN_LEFT -> TfbiFlickDirection.UP_LEFT
            else -> this
        }
        TfbiFlickDirection.RIGHT -> when (this) {
            TfbiFlickDirection.UP_RIGHT -> TfbiFlickDirection.DOWN_RIGHT
            TfbiFlickDirection.DOWN_RIGHT -> TfbiFlickDirection.UP_RIGHT
            else -> this
        }
        TfbiFlickDirection.UP -> when (this) {
            TfbiFlickDirection.UP_LEFT -> TfbiFlickDirection.UP_RIGHT
            TfbiFlickDirection.UP_RIGHT -> TfbiFlickDirection.UP_LEFT
            else -> this
        }
        TfbiFlickDirection.DOWN -> when (this) {
            TfbiFlickDirection.DOWN_LEFT -> TfbiFlickDirection.DOWN_RIGHT
            TfbiFlickDirection.DOWN_RIGHT -> TfbiFlickDirection.DOWN_LEFT
            else -> this
        }
        else -> this
    }
}
