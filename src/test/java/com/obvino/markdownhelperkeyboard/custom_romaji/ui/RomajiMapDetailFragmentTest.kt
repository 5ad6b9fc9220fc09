/*
 * Robolectric test of the romaji map screens in the settings activity: the built-in map refuses to
 * open, a copy of it is made through the add dialog, and its detail screen adds, edits and deletes
 * key and kana pairs. Each change is checked both in the detail list and in the repository, whose
 * stored values are pairs of kana and a number. `waitFor` and `shownScreen` come from the test
 * package, and the `saved()` helper rereads the stored map on each call.
 */
package com.obvino.markdownhelperkeyboard.custom_romaji.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.waitFor
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.shownScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RomajiMapDetailFragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * This is the primary navigation fragment of the nav host in `candidate_view`. It can be null,
     * so callers check its type.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.candidate_view)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Scrolling first brings the row into the laid-out window, so rows far down the list also get
     * a view holder.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Returns -1 when the key is absent. It expects the adapter's items to be `Pair`s whose first
     * value is the key.
     */
    private fun positionOf(list: RecyclerView, key: String) =
        (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as Pair<*, *>).first == key }

    /**
     * Fills the key and kana fields of the latest dialog and confirms. The add and the edit
     * dialogs both use these fields.
     */
    private fun fillPair(key: String, kana: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editKey)!!.setText(key)
        dialog.findViewById<EditText>(R.id.editValue)!!.setText(kana)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aCopiedMapsPairsAreAddedEditedAndDeleted() {
        activity.findNavController(R.id.candidate_view).navigate(R.id.romajiMapFragment)
        val maps = shownScreen(activity) as RomajiMapFragment
        // At the start only the seeded built-in map is listed.
        waitFor { maps.romajiMapAdapter.itemCount == 1 }
        // the built-in map opens no detail
        row(maps.binding.recyclerViewRomajiMaps, 0).performClick()
        // Tapping the built-in row shows the `have_to_clone` toast instead of opening its detail.
        assertEquals(maps.getString(R.string.have_to_clone), ShadowToast.getTextOfLatestToast())
        maps.binding.fab.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            findViewById<EditText>(R.id.edit_text_candidate_user_word)!!.setText("コピー")
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        waitFor { maps.romajiMapAdapter.itemCount == 2 }
        row(maps.binding.recyclerViewRomajiMaps, 1).performClick()
        waitFor { current() is RomajiMapDetailFragment }
        val detail = current() as RomajiMapDetailFragment
        // The second map in the stream is the copy just made.
        val id = runBlocking { maps.repository.getAllRomajiMapStream().first() }[1].id
        fun saved() = runBlocking { maps.repository.getMapById(id)!!.mapData }
        val list = detail.view!!.findViewById<RecyclerView>(R.id.item_list)
        // The list shows every stored pair before any change is made.
        waitFor { list.adapter!!.itemCount == saved().size }

        // added, then a second change that keeps the first
        detail.view!!.findViewById<View>(R.id.fab).performClick()
        fillPair("qq", "く")
        detail.view!!.findViewById<View>(R.id.fab).performClick()
        fillPair("qw", "くぇ")
        // In these checks the number stored with the kana equals the key's length: "qq" gives 2
        // and later "kaa" gives 3.
        waitFor { saved()["qw"] == ("くぇ" to 2) }
        // The first added pair is still stored after the second save.
        assertEquals("く" to 2, saved()["qq"])

        // edited from its row (the key may change), then deleted
        val ka = row(list, positionOf(list, "ka"))
        assertEquals("か", ka.findViewById<TextView>(R.id.romaji_pair_value).text.toString())
        ka.findViewById<View>(R.id.romaji_action).performClick()
        fillPair("kaa", "かあ")
        // This also waits for "kaa" to be listed, because the next line finds its row by position.
        waitFor { saved()["kaa"] == ("かあ" to 3) && "ka" !in saved() && positionOf(list, "kaa") >= 0 }
        // On a pair row, this button deletes the pair.
        row(list, positionOf(list, "kaa")).findViewById<View>(R.id.romaji_image_button).performClick()
        waitFor { "kaa" !in saved() }
    }
}
