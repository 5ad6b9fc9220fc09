/*
 * Follows a Gemma model file from the document picker into app storage and on through loading,
 * using the Gemma screen that the AI conversion screen opens in MainActivity's own graph. The
 * picked content is copied into filesDir under GemmaModelStore.MODEL_FILE, and the store's state
 * then reaches GemmaReady. The preference summary is checked against the store's description of
 * the loaded file. Copying and loading do not finish within a single idle(), so the test polls the
 * state with idle() and short sleeps. A second import that fails must leave the copied file
 * intact, and a last click must open the prompt template screen.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.edit
import androidx.preference.Preference
import app.di.AppPreferences
import app.gemma.translate.GemmaModelStore
import app.gemma.translate.GemmaReady
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class GemmaPreferenceFragmentTest {
    @Test
    fun aPickedModelIsCopiedAndLoadedAndTheTemplatesOpenFromTheGemmaSettings() {
        val app = RuntimeEnvironment.getApplication()
        // Only arm64-v8a is reported as a supported ABI for the rest of the test.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        AppPreferences.init(app)
        // Gemma is switched on in storage before the AI conversion screen is built.
        AppPreferences.preferences.edit { putBoolean("gemma_enabled_preference", true) }
        val aiConversion = openInApp(R.id.aiConversionPreferenceFragment)
        aiConversion.click("gemma_setting_preference")
        // The click navigates inside the same nav host, so the Gemma screen becomes the primary
        // navigation fragment of the manager that held the AI conversion screen.
        val screen = aiConversion.parentFragmentManager.primaryNavigationFragment as GemmaPreferenceFragment

        screen.click(GemmaPreferenceFragment.MODEL_FILE_KEY)
        val activity = shadowOf(screen.requireActivity())
        val uri = Uri.parse("content://docs/model.litertlm")
        // The copy reads the stream registered for this URI, and its bytes are checked verbatim in
        // the copied file.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream("こんにちは=Hello\n".toByteArray()))
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        val model = File(app.filesDir, GemmaModelStore.MODEL_FILE)
        // This runs up to 200 rounds of idle plus 10 ms, doing nothing more once the state is
        // GemmaReady. If the state never gets there, the assertion below fails.
        repeat(200) { if (screen.gemmaModelStore.state.value !is GemmaReady) { idle(); Thread.sleep(10) } }

        // The ready state carries the backend name and the absolute path of the copy.
        assertEquals(GemmaReady("CPU", model.absolutePath), screen.gemmaModelStore.state.value)
        assertEquals("こんにちは=Hello\n", model.readText())
        // One more idle runs the summary update queued after the state change.
        idle()
        assertEquals(screen.gemmaModelStore.describe(model.absolutePath), screen.findPreference<Preference>(GemmaPreferenceFragment.MODEL_FILE_KEY)!!.summary)

        // a picked document that fails midway leaves the stored model as it was
        val broken = Uri.parse("content://docs/broken.litertlm")
        // This stream throws on its first read, so the import fails before any byte arrives.
        shadowOf(app.contentResolver).registerInputStream(broken, object : InputStream() { override fun read(): Int = throw IOException("gone") })
        screen.importModel(broken)
        // No state marks the end of a failed import, so the test only runs 20 rounds of idle and
        // sleep.
        repeat(20) { idle(); Thread.sleep(10) }
        assertEquals("こんにちは=Hello\n", model.readText())

        screen.click("gemma_prompt_template_preference")
        assertTrue(screen.parentFragmentManager.primaryNavigationFragment is GemmaPromptTemplateFragment)
    }
}
