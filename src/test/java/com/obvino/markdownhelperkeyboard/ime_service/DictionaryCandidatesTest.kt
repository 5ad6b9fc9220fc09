/*
 * Drives the settings activity and the keyboard service together to check that dictionaries made
 * in the settings reach the keyboard's candidates. A third test checks the romaji path on a fresh
 * install. Each dictionary test first works the settings screens through the activity's navigation
 * host, its latest dialog and a document picker. It then starts the keyboard on a focused EditText
 * and types a reading. Imports, builds and candidate lookups are awaited with waitFor on an
 * observable condition before asserting. The one EditorInfo is given to startKeyboard and reused
 * when a new field is simulated with onStartInputView.
 */
package com.obvino.markdownhelperkeyboard.ime_service

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.index.DictionaryIndex
import app.tokens.RawEntry
import app.userdict.EmptyDictionary
import app.userdict.InternalDictionary
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.answerPicker
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderFragment
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.TreeMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import sortedmap.SortedMapWriter

/** The dictionaries made in the settings app, as the keyboard offers their words; romaji input on a fresh install. */
@RunWith(RobolectricTestRunner::class)
class DictionaryCandidatesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built and taken through setup() when the test instance is created, so each test starts from
     * a resumed MainActivity that open() and current() navigate.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private lateinit var service: IMEService
    private lateinit var editText: EditText
    /**
     * Passed to startKeyboard and again to onStartInputView, so a second field simulated in a test
     * has the same editor attributes as the first.
     */
    private val info = EditorInfo()

    @Test
    fun theWordsOfAnImportedExternalDictionaryAreOffered() {
        // Both words of the dictionary; the keys of this writer are written again into the table
        // after the readings.
        val words = SortedMapWriter(listOf("猫", "猫舌"))
        // TreeMap keeps ねこ before ねこじた, the same order as the readings array written into the
        // table below.
        val token = ByteArrayOutputStream().also { bytes ->
            val dictionary = TreeMap(mapOf(
                "ねこ" to listOf(RawEntry(1, 1, 300, "猫"), RawEntry(1, 1, 500, "ネコ")),
                "ねこじた" to listOf(RawEntry(2, 3, 800, "猫舌")),
            ))
            // The last argument maps each (first, second) pair that occurs in the RawEntry values,
            // (1,1) and (2,3), to the indices 0 and 1.
            DictionaryIndex().save(dictionary, words, ObjectOutputStream(bytes), linkedMapOf((1.toShort() to 1.toShort()) to 0, (2.toShort() to 3.toShort()) to 1))
        }.toByteArray()
        val table = ByteArrayOutputStream().also { bytes ->
            ObjectOutputStream(bytes).use { it.writeObject(arrayOf("ねこ", "ねこじた")); it.writeObject(words.keys.toTypedArray()) }
        }.toByteArray()
        // The entry names end in SYSTEM_TOKEN and SYSTEM_TABLE, the same suffixes as the file
        // switch keys used later.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip -> listOf("dic/SYSTEM_TOKEN" to token, "dic/SYSTEM_TABLE" to table).forEach { (name, data) -> zip.putNextEntry(ZipEntry(name)); zip.write(data) } }
        }.toByteArray()

        // The external dictionary screen is reached from the dictionary management screen through
        // its externalButton.
        open(R.id.dictionaryManageFragment)
        (current() as SystemUserDictionaryBuilderFragment).binding!!.externalButton.performClick()
        idle()
        val screen = current() as ExternalDictionarySettingsFragment
        screen.findPreference<Preference>("external_dictionary_import")!!.performClick()
        // confirm() clicks the positive button of the dialog the import preference shows, and only
        // then is the zip answered to the picker.
        confirm()
        idle()
        answerPicker(activity, "system.zip", zip)
        // The import counts as done once the importer resolves SYSTEM_TABLE and a new dialog is
        // showing; the scope switch is flipped only after that.
        waitFor { screen.importer().lookup(dictionary.DictionaryFormat.SYSTEM_TABLE) != null && ShadowDialog.getLatestDialog().isShowing }
        screen.findPreference<SwitchPreferenceCompat>("external_dictionary_scope_enabled_SYSTEM")!!.performClick()

        startKeyboard()
        // The keyboard has taken the import into account once its recorded modification equals the
        // importer's revision.
        waitFor { service.lastDictionaryOverrideModified == screen.importer().revision() }
        service.typeText("ねこ", false)
        waitFor { service.suggestionAdapter!!.suggestions.isNotEmpty() }
        // Both entries read ねこ come first as listed, then the plain reading, then 猫舌, whose
        // reading ねこじた only starts with the typed ねこ.
        assertEquals(listOf("猫", "ネコ", "ねこ", "猫舌"), service.suggestionAdapter!!.suggestions.map { it.string })

        // A file switched off leaves the part unused from the next field on.
        screen.findPreference<SwitchPreferenceCompat>("external_dictionary_enabled_SYSTEM_TOKEN")!!.performClick()
        service.onStartInputView(info, false)
        waitFor { service.lastDictionaryOverrideModified == screen.importer().revision() }
        service.typeText("ねこじ", false)
        // With the token file off, neither 猫 nor 猫舌 is offered for ねこじ; only the reading and its
        // katakana remain.
        waitFor { service.suggestionAdapter!!.suggestions.map { it.string } == listOf("ねこじ", "ネコジ") }
    }

    @Test
    fun theWordsOfABuiltSystemUserDictionaryAreOfferedUntilItIsDeleted() {
        open(R.id.dictionaryManageFragment)
        val builder = current() as SystemUserDictionaryBuilderFragment
        builder.binding!!.importButton.performClick()
        // Each line is reading, tab, word: かもめ gives 鴎 and かもしか gives 羚羊, and both readings start
        // with かも.
        answerPicker(activity, "words.txt", "かもめ\t鴎\nかもしか\t羚羊\n".toByteArray())
        // The picked file is loaded once the state leaves EmptyDictionary, and the build button is
        // pressed only after that.
        waitFor { builder.viewModel.state.value !is EmptyDictionary }
        builder.binding!!.buildButton.performClick()
        confirm()
        waitFor { builder.viewModel.state.value is InternalDictionary }

        startKeyboard()
        service.typeText("かも", false)
        // containsAll rather than equality, since other candidates for かも may be offered too.
        waitFor { service.suggestionAdapter!!.suggestions.map { it.string }.containsAll(listOf("鴎", "羚羊")) }

        builder.binding!!.deleteButton.performClick()
        confirm()
        // An identity check: after deletion the state must be the shared EMPTY instance.
        waitFor { builder.viewModel.state.value === EmptyDictionary.EMPTY }
        service.typeText("め", false)
        // カモメ shows the reading now ends in め and was looked up, and the missing 鴎 shows the
        // deleted dictionary no longer feeds the candidates.
        waitFor { service.suggestionAdapter!!.suggestions.map { it.string }.let { "カモメ" in it && "鴎" !in it } }
    }

    @Test
    fun romajiIsTurnedIntoKanaByTheBuiltInMapOnAFreshInstall() {
        startKeyboard()
        // Taps start only after romajiMap holds entries, since the kana below come from it.
        waitFor { service.romajiMap.isNotEmpty() }
        val binding = service.mainLayoutBinding!!
        // dy = -100 makes an upward flick on the mode switch key, after which the QWERTY view is
        // the one shown.
        tap(binding.keyboardView.binding.keySwitchKeyMode, dy = -100f)
        assertTrue(binding.qwertyView.visibility == View.VISIBLE)
        // Exact 1080 px width with unspecified height, then a layout pass, so the QWERTY keys have
        // real sizes before they are tapped.
        binding.root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
        val keys = binding.qwertyView.binding
        // k, a, n, n: ka gives か and nn gives ん, so the composing span reads かん.
        listOf(keys.keyK, keys.keyA, keys.keyN, keys.keyN).forEach { tap(it) }
        val text = editText.text
        assertEquals("かん", text.substring(BaseInputConnection.getComposingSpanStart(text), BaseInputConnection.getComposingSpanEnd(text)))
    }

    private fun open(destination: Int) {
        activity.findNavController(R.id.candidate_view).navigate(destination)
        idle()
    }

    /**
     * The fragment on screen is the primary navigation fragment of the child manager of the host
     * at candidate_view; the !! fails fast if that host is absent.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.candidate_view)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Clicks the positive button of the most recent dialog, which must be an appcompat
     * AlertDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    private fun startKeyboard() {
        editText = focusedEditText()
        service = startKeyboard(editText, info)
        idle()
    }

    private fun tap(view: View, dy: Float = 0f) {
        // Down and up go to the view itself at local (10, 10), the up 50 ms later and shifted by
        // dy; dy = 0 is a tap and a non-zero dy a vertical flick.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f + dy, 0))
        idle()
    }
}
