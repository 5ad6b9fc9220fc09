/*
 * Robolectric test of the romaji map list screen through one map's life. The built-in map is
 * seeded and active; a new map copies the active map's data; the copy is renamed and activated;
 * and the maps are exported to a stream and imported from two documents. The menu items at indices
 * 2 and 1 start the export and import pickers, which `answerPicker` from the test package answers.
 * Every check reads the stored maps through `maps()`.
 */
package com.obvino.markdownhelperkeyboard.custom_romaji.ui

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.answerPicker
import com.obvino.markdownhelperkeyboard.ime_service.waitFor
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.shownScreen
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RomajiMapFragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Reads the first emission of the repository's stream of all maps, in stored order.
     */
    private fun RomajiMapFragment.maps() = runBlocking { repository.getAllRomajiMapStream().first() }

    /**
     * The name dialog for creating a map and the one for renaming it share this field.
     */
    private fun saveInDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_text_candidate_user_word)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * No scrolling is done, which is enough for the first rows of a short list.
     */
    private fun row(list: RecyclerView, position: Int) =
        list.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun aMapIsCreatedRenamedActivatedExportedAndImported() {
        activity.findNavController(R.id.candidate_view).navigate(R.id.romajiMapFragment)
        val fragment = shownScreen(activity) as RomajiMapFragment
        // the built-in map is seeded and active
        waitFor { fragment.romajiMapAdapter.itemCount == 1 }
        // `single()` also asserts that the built-in map is the only map at the start.
        val builtIn = fragment.maps().single()
        assertTrue(builtIn.isActive && !builtIn.isDeletable)
        assertEquals("か" to 2, builtIn.mapData["ka"])
        assertEquals("っ" to 1, builtIn.mapData["tt"])

        // created: a copy of the active map's data
        fragment.binding.fab.performClick()
        saveInDialog("マイマップ")
        waitFor { fragment.romajiMapAdapter.itemCount == 2 }
        val created = fragment.maps()[1]
        // The new map holds a copy of the active map's data, and it is not made active.
        assertEquals(builtIn.mapData, created.mapData)
        assertFalse(created.isActive)

        // renamed from its row, then activated
        val list = fragment.binding.recyclerViewRomajiMaps
        // On a map row, this button opens the rename dialog.
        row(list, 1).findViewById<android.view.View>(R.id.romaji_image_button).performClick()
        saveInDialog("ローマ字2")
        waitFor { fragment.maps()[1].name == "ローマ字2" }
        row(list, 1).findViewById<android.view.View>(R.id.romaji_activate).performClick()
        // Activation is checked in the repository's active map, and the old map loses its active
        // flag, so only one map stays active.
        waitFor { runBlocking { fragment.repository.activeMap.first() }?.id == created.id }
        assertFalse(fragment.maps()[0].isActive)

        // exported to a document
        val exported = ByteArrayOutputStream()
        // The exported bytes end up in `exported`, and the wait holds until something has been
        // written.
        shadowOf(activity).clickMenuItem(2)
        answerPicker(activity, "maps.json", output = exported)
        waitFor { exported.size() > 0 }
        assertTrue(exported.toString("UTF-8").contains("\"name\":\"ローマ字2\""))

        // imported: the export itself, and a file in the other field names
        val other = "\uFEFF{\"romajiMaps\":[{\"title\":\"かな\",\"map\":{\"ka\":{\"kana\":\"カ\",\"consume\":\"2\"},\"n\":{\"c\":\"ン\",\"d\":0}}},{\"map\":{}}]}"
        shadowOf(activity).clickMenuItem(1)
        answerPicker(activity, "other.json", other.toByteArray())
        // Only one map is added from the two entries, so the untitled empty entry brings in
        // nothing.
        waitFor { fragment.maps().size == 3 }
        val imported = fragment.maps()[2]
        assertEquals("かな", imported.name)
        // The string "2" is read as 2, and `d` of 0 becomes 1 for "n".
        assertEquals(mapOf("ka" to ("カ" to 2), "n" to ("ン" to 1)), imported.mapData)
        assertFalse(imported.isActive)
        shadowOf(activity).clickMenuItem(1)
        answerPicker(activity, "maps.json", exported.toByteArray())
        // Importing the export adds both maps it held, taking the count from 3 to 5.
        waitFor { fragment.maps().size == 5 }
        assertEquals(listOf("デフォルト", "ローマ字2"), fragment.maps().drop(3).map { it.name })
        // The imported "ローマ字2" is picked by having an id above the first import's id, and it keeps
        // the copied built-in data.
        assertEquals(builtIn.mapData, fragment.maps().first { it.id > imported.id && it.name == "ローマ字2" }.mapData)
    }
}
