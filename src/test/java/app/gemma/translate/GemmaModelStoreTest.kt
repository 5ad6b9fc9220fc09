/*
 * Drives GemmaModelStore through its load states on Robolectric, with ABIs set through ShadowBuild
 * and a model file written under filesDir. Load refuses while the preference is off, then checks
 * the device ABI, then the model file, and records a state and an error message for each refusal.
 * A model that loads is then used once by GemmaTranslateTask.
 */
package app.gemma.translate

import androidx.core.content.edit
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class GemmaModelStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The store reads its switches from AppPreferences set up on the test application.
     */
    private val store = GemmaModelStore(app, AppPreferences.init(app))

    @Test
    fun disabledGemmaIsRefusedEvenWithAModelOnASupportedDevice() = runBlocking {
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        File(app.filesDir, GemmaModelStore.MODEL_FILE).apply { parentFile!!.mkdirs() }.writeText("model")

        // With the preference left unset, load fails even with arm64 and a model file, and leaves
        // no error message.
        assertFalse(store.load(forceReload = true))
        assertEquals(GemmaDisabled, store.state.value)
        assertNull(store.errorMessage)
    }

    @Test
    fun enabledGemmaNeedsADeviceTheRuntimeSupportsAndAModelFile() = runBlocking {
        AppPreferences.preferences.edit { putBoolean("gemma_enabled_preference", true) }

        // A device offering only armeabi-v7a is refused as unsupported.
        ShadowBuild.setSupportedAbis(arrayOf("armeabi-v7a"))
        assertFalse(store.load(forceReload = false))
        assertEquals(GemmaUnsupported, store.state.value)
        assertEquals(app.getString(R.string.gemma_not_supported), store.errorMessage)

        // arm64-v8a anywhere in the list passes the ABI check, so the failure moves on to the
        // missing model file, as none was written in this test.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a", "armeabi-v7a"))
        assertFalse(store.load(forceReload = false))
        assertEquals(GemmaModelMissing, store.state.value)
        assertEquals(app.getString(R.string.gemma_model_required), store.errorMessage)
    }

    @Test
    fun theModelLoadsOnceAndAnswersTheKeyboardsText() = runBlocking {
        AppPreferences.preferences.edit { putBoolean("gemma_enabled_preference", true); putString("gemma_model_id_preference", "gpu") }
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val model = File(app.filesDir, GemmaModelStore.MODEL_FILE).apply { parentFile!!.mkdirs() }
        // The file holds source=target lines, the form from which this test expects the
        // translation below.
        model.writeText("こんにちは=Hello\n世界=world\n")

        assertTrue(store.load(forceReload = false))
        // The "gpu" model id preference is reported as "GPU", together with the model's absolute
        // path.
        assertEquals(GemmaReady("GPU", model.absolutePath), store.state.value)
        val engine = store.engine
        assertEquals("Hello, world", GemmaTranslateTask("こんにちは, 世界", store).run())
        // Translating reuses the loaded engine and leaves no conversation open.
        assertSame(engine, store.engine)
        assertNull(store.activeConversation)
    }
}
