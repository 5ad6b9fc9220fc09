/*
 * Runs the user dictionary screens of MainActivity end to end: adding words in a dialog, importing
 * a TSV and a Shift_JIS CSV through the document picker, searching, exporting, and seeing an
 * imported word offered by the keyboard. Each step navigates the activity's nav controller to a
 * screen and works on what that screen shows. Results are not ready at once, so each one is
 * awaited with waitFor on the list, a toast or the output stream. The words build up across steps
 * in learn_database, which the test also opens with Room to check readings and parts of speech.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.room.Room
import app.clipboard3.UserWordRepository
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.answerPicker
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import com.obvino.markdownhelperkeyboard.ime_service.focusedEditText
import com.obvino.markdownhelperkeyboard.ime_service.flick
import com.obvino.markdownhelperkeyboard.ime_service.startKeyboard
import com.obvino.markdownhelperkeyboard.ime_service.waitFor
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.shownScreen
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserDictionaryFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val app = RuntimeEnvironment.getApplication()

    private fun open(destination: Int): UserDictionaryFragment {
        activity.findNavController(R.id.candidate_view).navigate(destination)
        return shownScreen(activity) as UserDictionaryFragment
    }

    /**
     * The words the list adapter currently shows, in list order.
     */
    private fun shown(fragment: UserDictionaryFragment): List<String> =
        (fragment.binding!!.wordList.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map { (it as UserWord).word }

    private fun addInDialog(fragment: UserDictionaryFragment, word: String, reading: String) {
        // The FAB opens the add dialog, which is the latest dialog when its fields are filled.
        fragment.binding!!.fab.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.user_word_edit)!!.setText(word)
        dialog.findViewById<EditText>(R.id.user_word_reading_edit)!!.setText(reading)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun wordsAreAddedImportedExportedAndOfferedByTheKeyboard() {
        val list = open(R.id.userDictionariesListFragment)
        addInDialog(list, "猫", "ねこ")
        waitFor { shown(list) == listOf("猫") }
        addInDialog(list, "猫", "ねこ")
        // Adding the same word and reading a second time shows the duplicate toast and leaves a
        // single entry.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.user_word_duplicate) }
        assertEquals(listOf("猫"), shown(list))

        // a UTF-8 TSV with a byte order mark: 猫 is there already, the comment is skipped
        open(R.id.importUserDictionaryFragment)
        // The file starts with a byte order mark before いぬ, and each line is reading, word, part
        // of speech.
        answerPicker(activity, "words.tsv", "\uFEFFいぬ\t犬\t名詞\nねこ\t猫\t名詞\n# comment\nとうきょう\t東京\t地名\n".toByteArray())
        // The import's toast is awaited with 2, 1 and 2 as its format arguments.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.user_dictionary_imported, 2, 1, 2) }

        // a Shift_JIS CSV: quoted fields, katakana readings, the part of speech after a note
        val csv = open(R.id.importUserDictionaryFragment)
        // The file uses CRLF line endings. Its first line has a note before the part of speech,
        // and ヨコハマ is a katakana reading.
        answerPicker(activity, "words.csv", "\"かわさき\",川崎,メモ,地名\r\nヨコハマ,\"横浜\",固有名詞\r\n".toByteArray(charset("Shift_JIS")))
        // There are now five words: 猫 from the dialog, 犬 and 東京 from the TSV, and 川崎 and 横浜 from
        // the CSV.
        waitFor { shown(csv).size == 5 }
        // Opens the same Room database by name to read the stored rows back.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "learn_database").build()
        val words = runBlocking { UserWordRepository(db.userWordDao()).findWords("") }.associateBy { it.word }
        val pos = app.resources.getStringArray(R.array.part_of_speech_array).toList()
        // The katakana reading is stored in hiragana.
        assertEquals("よこはま", words.getValue("横浜").reading)
        // posIndex indexes part_of_speech_array, and 川崎 keeps 地名, the field after its note.
        assertEquals(listOf("名詞", "地名", "地名", "固有名詞"), listOf("犬", "東京", "川崎", "横浜").map { pos[words.getValue(it).posIndex] })

        // found by the search, best match first
        csv.binding!!.searchText.setText("よこ")
        // Only 横浜 matches the query よこ.
        waitFor { shown(csv) == listOf("横浜") }
        db.close()

        // exported as tab-separated lines
        val exported = ByteArrayOutputStream()
        open(R.id.exportUserDictionaryFragment)
        // The picker is answered with an output stream, so the export writes into exported.
        answerPicker(activity, "out.tsv", output = exported)
        waitFor { exported.size() > 0 }
        // The output is compared as a set of non-empty lines, so line order is not checked. Each
        // line is reading, word, part of speech.
        assertEquals(
            setOf("ねこ\t猫\t名詞", "いぬ\t犬\t名詞", "とうきょう\t東京\t地名", "かわさき\t川崎\t地名", "よこはま\t横浜\t固有名詞"),
            exported.toString("UTF-8").lines().filter { it.isNotEmpty() }.toSet()
        )

        // offered by the keyboard for the reading typed on the 12 keys: い (あ flicked left), ぬ (な flicked up)
        val service = startKeyboard(focusedEditText())
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        flick(keys.key1, -100f, 0f)
        flick(keys.key5, 0f, -100f)
        // Suggestions arrive after the flicks return, so waitFor polls until 犬 is offered for the
        // reading いぬ.
        waitFor { service.suggestionAdapter!!.suggestions.any { it.string == "犬" } }
    }
}
