/*
 * Walks the NG word screen, reached from the candidate conversion settings, through adding,
 * editing and deleting one entry, and checks that the keyboard leaves the blocked word out of its
 * suggestions. Dialogs are filled through their reading and word fields, and the list is read back
 * from the adapter as reading and word pairs. The keyboard part starts the input service on a
 * focused field, stores two user dictionary words with the same reading and taps two keys, and
 * only the word not on the NG list may be offered. Deleting the row then removes the pair from the
 * repository the service reads.
 */
package com.obvino.markdownhelperkeyboard.ng_word.ui

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.focusedEditText
import com.obvino.markdownhelperkeyboard.ime_service.startKeyboard
import com.obvino.markdownhelperkeyboard.ime_service.tap
import com.obvino.markdownhelperkeyboard.ime_service.waitFor
import com.obvino.markdownhelperkeyboard.setting_activity.ui.openThrough
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.idle
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import kotlinx.coroutines.runBlocking
import ngword.NgWordAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NgWordFragmentTest {
    /**
     * Reads the adapter's submitted list, not the laid-out rows.
     */
    private fun NgWordFragment.shown() = (binding!!.ngWordList.adapter as NgWordAdapter).currentList.map { it.yomi to it.tango }

    /** Fills the dialog that is showing and presses [button]. */
    private fun fillDialog(reading: String, word: String, button: Int = AlertDialog.BUTTON_POSITIVE) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.ng_word_reading_input)!!.setText(reading)
        dialog.findViewById<EditText>(R.id.ng_word_input)!!.setText(word)
        dialog.getButton(button).performClick()
        idle()
    }

    private fun NgWordFragment.openRow() {
        // Opens the dialog of the first row, the only one in this test.
        binding!!.ngWordList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    @Test
    fun ngWordsAreAddedEditedLeftOutByTheKeyboardAndDeleted() {
        val screen = openThrough<NgWordFragment>(R.id.candidateConversionPreferenceFragment, "ng_word_preference")

        screen.binding!!.fab.performClick()
        // The spaces around the reading are trimmed before saving.
        fillDialog(" かさ ", "傘")
        waitFor { screen.shown() == listOf("かさ" to "傘") }

        // an edit replaces the word of its row; a blank field drops the edit
        screen.openRow()
        fillDialog("かさ", "笠")
        waitFor { screen.shown() == listOf("かさ" to "笠") }
        screen.openRow()
        fillDialog("かさ", "  ")
        // No change is expected, so there is nothing to wait for; the pause and idle give a saved
        // blank edit time to reach the list if it were saved.
        Thread.sleep(200)
        idle()
        assertEquals(listOf("かさ" to "笠"), screen.shown())

        // the keyboard offers 傘 of the user dictionary for か and さ tapped, but not 笠
        val service = startKeyboard(focusedEditText())
        runBlocking {
            service.userWordRepository.insertWord(UserWord(word = "傘", reading = "かさ", posIndex = 0, posScore = 100))
            // 笠 is stored with a posScore of 200 against 100 for 傘, and it must still be missing
            // below.
            service.userWordRepository.insertWord(UserWord(word = "笠", reading = "かさ", posIndex = 0, posScore = 200))
        }
        tap(service.mainLayoutBinding!!.keyboardView.binding.key2)
        tap(service.mainLayoutBinding!!.keyboardView.binding.key3)
        // the list of か comes first (with 笠 as a prediction); wait for that of かさ (its katakana カサ)
        waitFor { service.suggestionAdapter!!.suggestions.let { s -> s.any { it.string == "カサ" } && s.any { it.string == "傘" } } }
        assertTrue(service.suggestionAdapter!!.suggestions.none { it.string == "笠" })

        screen.openRow()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitFor { screen.shown().isEmpty() }
        assertTrue(runBlocking { !service.ngWordRepository.existsNgWord("かさ", "笠") })
    }
}
