/*
 * Builds the Gemma screen from pref_gemma. A picked document is copied on the IO dispatcher to a
 * temporary file beside the model path and renamed over it, after which GemmaModelStore reloads
 * and the summary is redrawn. The summary also follows each emission of the store's state flow
 * while the fragment's lifecycle scope lives.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.di.AppPreferences
import app.gemma.translate.GemmaModelStore
import app.gemma.translate.load
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The on-device Gemma model: on or off, the backend it runs on, the model file (copied to where
 * GemmaModelStore reads it) and the way to the prompt templates.
 */
@AndroidEntryPoint(PreferenceFragmentCompat::class)
class GemmaPreferenceFragment : Hilt_GemmaPreferenceFragment() {

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var gemmaModelStore: GemmaModelStore

    /**
     * Registered in a property initialiser, since the Activity Result API needs registration
     * before the fragment starts; a cancelled pick gives a null URI and does nothing.
     */
    val pickModelLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> uri?.let(::importModel) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_gemma, rootKey)
        findPreference<Preference>(MODEL_FILE_KEY)?.setOnPreferenceClickListener {
            pickModelLauncher.launch(arrayOf("*/*"))
            true
        }
        findPreference<Preference>("gemma_prompt_template_preference")?.setOnPreferenceClickListener {
            findNavController().navigate(R.id.gemmaPromptTemplateFragment)
            true
        }
        lifecycleScope.launch { gemmaModelStore.state.collect { showModelState() } }
    }

    /** Copies the picked model over the stored one and loads it anew. */
    fun importModel(uri: Uri) {
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val file = File(context.filesDir, GemmaModelStore.MODEL_FILE).apply { parentFile?.mkdirs() }
                // Writing to the .part file first leaves the previous model in place if the copy
                // fails; only a finished copy is renamed onto it.
                val temp = File(file.path + ".part")
                try {
                    // A null stream skips the rename; only IOException is caught, and then the
                    // partial file is deleted.
                    context.contentResolver.openInputStream(uri)?.use { input -> temp.outputStream().use { input.copyTo(it) } }
                        ?.let { temp.renameTo(file) }
                } catch (e: IOException) {
                    temp.delete()
                }
            }
            gemmaModelStore.load(forceReload = true)
            showModelState()
        }
    }

    fun showModelState() {
        // An error message comes first, then a description of the present model file, then the
        // model-required text.
        findPreference<Preference>(MODEL_FILE_KEY)?.summary = gemmaModelStore.errorMessage
            ?: gemmaModelStore.modelFile()?.let { gemmaModelStore.describe(it.absolutePath) }
            ?: getString(R.string.gemma_model_required)
    }

    companion object {
        const val MODEL_FILE_KEY = "gemma_model_file_preference"
    }
}
