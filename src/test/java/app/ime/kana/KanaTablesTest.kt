/*
 * Checks that the kana tables agree: every kana in the per-row direction table maps back to its
 * row and direction, and each row has its own grid cell.
 */
package app.ime.kana

import org.junit.Assert.assertEquals
import org.junit.Test

class KanaTablesTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun everyKanaMapsBackToItsKeyAndEveryKeyHasItsOwnGridCell() {
        val byRow = KanaTables.kanaByRow as Map<KanaRow, Map<KanaDirection, Char>>
        val charToKey = KanaTables.charToKey as Map<Char, KanaKey>
        // 50 distinct kana are mapped to keys.
        assertEquals(50, charToKey.size)
        for ((row, byDir) in byRow) for ((dir, ch) in byDir) assertEquals(KanaKey(row, dir), charToKey[ch])
        assertEquals(KanaKey(KanaRow.NA, KanaDirection.RIGHT), charToKey['ね'])

        val positions = KanaTables.keyPositions as Map<KanaRow, KeyPos>
        // 10 rows take 10 different grid positions, so no two rows share a cell.
        assertEquals(10, positions.values.toSet().size)
        assertEquals(KeyPos(1, 1), positions[KanaRow.NA])
        assertEquals(KeyPos(0, 3), positions[KanaRow.WA])
    }
}
