/*
 * Builds a system user dictionary from a picked words file on the dictionary management screen,
 * then deletes it. The test follows the view model's state from ExternalDictionary to
 * InternalDictionary to EmptyDictionary.EMPTY. answerPicker supplies the file bytes, waitFor polls
 * the state, and confirm accepts each dialog with its positive button.
 */
package com.obvino.markdownhelperkeyboard.system_user_dictionary.ui

import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import app.userdict.EmptyDictionary
import app.userdict.ExternalDictionary
import app.userdict.InternalDictionary
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.answerPicker
import com.obvino.markdownhelperkeyboard.ime_service.waitFor
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.shownScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SystemUserDictionaryBuilderFragmentTest {
    /**
     * A new activity is created for each test instance.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    @Test
    fun aDictionaryIsBuiltFromAWordsFileAndDeleted() {
        activity.findNavController(R.id.candidate_view).navigate(R.id.dictionaryManageFragment)
        val fragment = shownScreen(activity) as SystemUserDictionaryBuilderFragment
        val binding = fragment.binding!!

        binding.importButton.performClick()
        // Four lines go in: a tab-separated pair given twice, a comma-separated pair and a line
        // with no separator; the state then holds 3 and 2, the same numbers the status string
        // receives.
        answerPicker(activity, "words.txt", "ねこ\t猫\nいぬ,犬\nねこ\t猫\nbroken line\n".toByteArray())
        waitFor { fragment.viewModel.state.value is ExternalDictionary }
        assertEquals(ExternalDictionary(3, 2), fragment.viewModel.state.value)
        assertEquals(fragment.getString(R.string.system_user_dictionary_words_read, 3, 2), binding.statusText.text.toString())

        binding.buildButton.performClick()
        confirm()
        waitFor { fragment.viewModel.state.value is InternalDictionary }
        assertEquals(InternalDictionary(2, 1, 1), fragment.viewModel.state.value)
        // The built file holds one line for each distinct pair, いぬ before ねこ although ねこ was read
        // first, each followed by three zero fields.
        assertEquals(listOf("いぬ\t犬\t0\t0\t0", "ねこ\t猫\t0\t0\t0"), fragment.viewModel.dictionaryFile.readLines())

        binding.deleteButton.performClick()
        confirm()
        waitFor { fragment.viewModel.state.value === EmptyDictionary.EMPTY }
        // Deletion removes the storage file itself, not just the state.
        assertFalse(fragment.viewModel.dictionaryStorage.file.exists())
        assertEquals(fragment.getString(R.string.system_user_dictionary_none), binding.statusText.text.toString())
    }
}
