/*
 * Tests the external dictionary screen, reached through the dictionary builder's external button.
 * A whole ZIP or a single file for one format is imported through a picker faked with
 * Robolectric's content resolver and activity results. The tests then check the result text, the
 * files and lookup the importer records, and the importer revision that the dictionary manager's
 * reloads value mirrors. Imports finish off the main thread, so the tests run the main looper
 * repeatedly before checking.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderFragment
import dictionary.DictionaryFormat
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExternalDictionarySettingsFragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Runs only the main looper tasks that are due now; work on other threads needs the repeated
     * idling used after a ZIP pick.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The screen currently shown is the NavHost's primary navigation fragment.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.candidate_view)!!.childFragmentManager.primaryNavigationFragment

    /**
     * The ZipOutputStream is closed by use before toByteArray runs, so the archive's end records
     * are already in the bytes.
     */
    private fun zip(vararg entries: Pair<String, ByteArray>) = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip -> entries.forEach { (name, data) -> zip.putNextEntry(ZipEntry(name)); zip.write(data); zip.closeEntry() } }
    }.toByteArray()

    /** The screen as the dictionary builder's external button opens it. */
    private fun open(): ExternalDictionarySettingsFragment {
        activity.findNavController(R.id.candidate_view).navigate(R.id.dictionaryManageFragment)
        idle()
        (current() as SystemUserDictionaryBuilderFragment).binding!!.externalButton.performClick()
        idle()
        return current() as ExternalDictionarySettingsFragment
    }

    /** The document picker answers with a document named [name] that holds [data]. */
    private fun pick(name: String, data: ByteArray) {
        // The resolver returns [data] for this URI. The last activity the screen started for a
        // result is then answered with RESULT_OK and the URI, so the screen must launch its picker
        // before this call.
        val uri = Uri.parse("content://docs/$name")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, ByteArrayInputStream(data))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun aZipIsImportedWithItsResultAndAFileIsSwitchedOffAndReset() {
        val screen = open()

        screen.findPreference<Preference>("external_dictionary_import")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Four entries: a CONNECTION_ID file inside a folder, a one-byte ID_DEF, an empty
        // POS_TABLE, and an unrelated readme.
        pick("dictionaries.zip", zip("dic/CONNECTION_ID.bin" to byteArrayOf(0, 1, 0, 2), "ID_DEF" to byteArrayOf(7), "POS_TABLE" to ByteArray(0), "readme.txt" to byteArrayOf(1)))
        // The import runs in the background, so this runs the main looper 100 times with short
        // sleeps instead of waiting on a condition.
        repeat(100) { idle(); Thread.sleep(10) }

        val result = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The counts read 2 loaded, 1 not a target (the readme), 1 failed (the empty POS_TABLE), 4
        // in the ZIP and 3 recognised.
        assertTrue(result, result.startsWith("読み込み: 2\n対象外: 1\n失敗: 1\nZIP内のファイル: 4\n認識したファイル: 3"))
        assertTrue(result, result.contains("POS_TABLE / empty file"))
        val importer = screen.importer()
        assertTrue(importer.fileFor(DictionaryFormat.CONNECTION_ID).readBytes().contentEquals(byteArrayOf(0, 1, 0, 2)))
        // The lookup keeps the entry's path inside the ZIP, folder included.
        assertEquals("dic/CONNECTION_ID.bin", importer.lookup(DictionaryFormat.CONNECTION_ID))
        assertTrue(importer.isFormatEnabled(DictionaryFormat.ID_DEF))
        assertEquals(importer.revision(), screen.dictionaryManager.reloads.value)

        // the installed file's switch and reset
        val idDefSwitch = screen.findPreference<SwitchPreferenceCompat>("external_dictionary_enabled_ID_DEF")!!
        // The switch turns off only the format that is ID_DEF; its file stays installed.
        idDefSwitch.performClick()
        assertFalse(importer.isFormatEnabled(DictionaryFormat.ID_DEF))
        val revision = importer.revision()
        // Resetting deletes the file, clears its lookup, raises the revision and removes the reset
        // entry, because no file is left to reset.
        screen.findPreference<Preference>("external_dictionary_reset_CONNECTION_ID")!!.performClick()
        assertFalse(importer.fileFor(DictionaryFormat.CONNECTION_ID).exists())
        assertNull(importer.lookup(DictionaryFormat.CONNECTION_ID))
        assertTrue(importer.revision() > revision)
        assertNull(screen.findPreference<Preference>("external_dictionary_reset_CONNECTION_ID"))
    }

    @Test
    fun aFilePickedForOneFormatIsImportedAndItsResultShown() {
        val screen = open()
        // Each format has its own file entry, which picks and imports one file for that format
        // alone.
        screen.findPreference<Preference>("external_dictionary_file_POS_TABLE")!!.performClick()
        pick("pos.def", byteArrayOf(1, 2))
        idle()
        assertEquals("外部辞書を読み込みました", ShadowToast.getTextOfLatestToast())
        // The summary shows the picked file's name.
        assertEquals("pos.def", screen.findPreference<Preference>("external_dictionary_file_POS_TABLE")!!.summary)
        assertEquals(screen.importer().revision(), screen.dictionaryManager.reloads.value)

        screen.findPreference<Preference>("external_dictionary_file_ID_DEF")!!.performClick()
        // An empty file is refused. The toast names the format and the reason, and no lookup is
        // recorded.
        pick("id.def", ByteArray(0))
        idle()
        assertEquals("ID_DEF / empty file", ShadowToast.getTextOfLatestToast())
        assertNull(screen.importer().lookup(DictionaryFormat.ID_DEF))
    }
}
