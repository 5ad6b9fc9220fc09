/*
 * Imports learning data through the learn dictionary screen's file picker, checks how the search
 * orders matches, edits one entry through its dialog, and then imports user dictionary words from
 * the screen's menu. The activity is a field, so each test method gets a fresh one. Database work
 * finishes off the main thread, so each check waits on the repository or the adapter.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.answerPicker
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DictionaryLearnFragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Blocks on the first value of the repository's entity flow and reduces each entity to
     * reading, word and integer score, so whole lists can be compared.
     */
    private fun DictionaryLearnFragment.learned() = runBlocking { learnRepository.entities.first() }.map { Triple(it.input, it.out, it.score.toInt()) }

    @Test
    fun learningDataIsImportedFoundAndAnEntryEdited() {
        activity.findNavController(R.id.candidate_view).navigate(R.id.importLearnDictionaryFragment)
        val fragment = shownScreen(activity) as DictionaryLearnFragment
        // Each line is reading, word and score, separated by tabs. The third line has no score and
        // is later read back with score 0.
        answerPicker(activity, "learn.tsv", "きょう\t今日\t10\nきょうと\t京都\t5\nとうきょう\t東京\n".toByteArray())
        waitFor { fragment.binding!!.wordList.adapter!!.itemCount == 3 }

        // the search puts the exact reading first, then the shorter of the readings that contain it
        val list = fragment.binding!!.wordList.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        fragment.binding!!.searchText.setText("きょう")
        // The list is measured and laid out again, so view holders exist for the filtered results;
        // otherwise the !! below would fail.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val shown = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(android.R.id.text1).text.toString()
        }
        // Worked order: きょう matches 今日 exactly, and then きょうと (4 characters) comes before とうきょう (5
        // characters).
        assertEquals(listOf("今日", "京都", "東京"), shown)

        // edited: word, reading and score; a score outside the short range keeps the old one
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputEditText>(R.id.learn_keyword)!!.setText("京都府")
        dialog.findViewById<TextInputEditText>(R.id.learn_reading)!!.setText("きょうとふ")
        dialog.findViewById<TextInputEditText>(R.id.learn_score)!!.setText("40000")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The edit is written asynchronously, so this waits until the new word appears before
        // comparing all rows.
        waitFor { fragment.learned().any { it.second == "京都府" } }
        // 40000 is rejected and the old score 5 stays; the imported line without a score holds 0.
        assertEquals(listOf(Triple("きょう", "今日", 10), Triple("きょうとふ", "京都府", 5), Triple("とうきょう", "東京", 0)), fragment.learned())

        // user dictionary words from the screen's menu
        shadowOf(activity).clickMenuItem(1)
        // The menu item opens a picker that is answered with a CSV of reading and word.
        answerPicker(activity, "words.csv", "ねこ,猫\n".toByteArray())
        waitFor { runBlocking { fragment.userWordRepository.findWords("ねこ") }.map { it.word } == listOf("猫") }
    }
}
