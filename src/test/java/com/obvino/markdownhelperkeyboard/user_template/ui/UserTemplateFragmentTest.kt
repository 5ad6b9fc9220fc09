/*
 * Adds user templates through the floating button's dialog and checks that a second identical
 * entry is refused with a toast. It then filters the list by search text. Finally it starts the
 * keyboard and checks that typing the template's reading offers the template as the last
 * suggestion. shown reads the adapter's current list, so waitFor polls until the asynchronous list
 * update arrives.
 */
package com.obvino.markdownhelperkeyboard.user_template.ui

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.focusedEditText
import com.obvino.markdownhelperkeyboard.ime_service.startKeyboard
import com.obvino.markdownhelperkeyboard.ime_service.tap
import com.obvino.markdownhelperkeyboard.ime_service.waitFor
import com.obvino.markdownhelperkeyboard.setting_activity.ui.openThrough
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserTemplateFragmentTest {
    /**
     * Maps the list adapter's current items to their words, so it shows what is displayed after
     * filtering.
     */
    private fun UserTemplateFragment.shown() = (binding!!.wordList.adapter as ListAdapter<*, *>).currentList.map { (it as UserTemplate).word }

    private fun UserTemplateFragment.add(word: String, reading: String) {
        binding!!.fab.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.user_word_edit)!!.setText(word)
        dialog.findViewById<EditText>(R.id.user_word_reading_edit)!!.setText(reading)
        // The positive button submits the word and the reading typed into the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun templatesAreAddedFoundAndOfferedByTheKeyboard() {
        val screen = openThrough<UserTemplateFragment>(R.id.dictionaryPreferenceFragment, "user_template_preference")
        screen.add("傘を持って", "かさ")
        waitFor { screen.shown() == listOf("傘を持って") }
        // The same word and reading again: the list keeps one entry and the duplicate toast
        // appears.
        screen.add("傘を持って", "かさ")
        waitFor { ShadowToast.getTextOfLatestToast() == RuntimeEnvironment.getApplication().getString(R.string.user_word_duplicate) }
        screen.add("お世話になっております", "おせわ")
        waitFor { screen.shown().size == 2 }

        // the search keeps the templates whose reading or word holds the query, the exact one first
        screen.binding!!.searchText.setText("世話")
        // "世話" matches only the second template's word, so the search drops the first template.
        waitFor { screen.shown() == listOf("お世話になっております") }

        // the keyboard offers the template after the candidates of its reading, か and さ tapped
        val service = startKeyboard(focusedEditText())
        // key2 then key3 type か and さ, the reading of the first template.
        tap(service.mainLayoutBinding!!.keyboardView.binding.key2)
        tap(service.mainLayoutBinding!!.keyboardView.binding.key3)
        waitFor { service.suggestionAdapter!!.suggestions.any { it.string == "傘を持って" } }
        // The template comes after the conversion candidates, as the last suggestion.
        assertEquals("傘を持って", service.suggestionAdapter!!.suggestions.last().string)
    }
}
