/*
 * Handles clicks, value changes and image-picker results for preferences on the common settings
 * screen, acting on the shared fragment and its appPreference store. The integer mode set at
 * construction chooses what onPreferenceClick does: navigate to another settings screen, open a
 * theme colour chooser, or launch the fragment's image picker. A picked image comes back through
 * onActivityResult, which moves the persisted read permission to the new URI, saves it, then
 * refreshes the UI. Theme choices from the colour chooser are handed to ThemeDialogAction in mode
 * 0.
 */
package app.preference

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser

class CommonPreferenceActions(
    private val fragment: CommonPreferenceFragment,
    private val mode: Int,
) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, ActivityResultCallback<Uri?> {
    override fun onPreferenceChange(
        preference: Preference,
        newThemeName: Any?,
    ): Boolean {
        if (newThemeName is String) {
            // Only String values are saved, with restart = true; any other value is ignored but
            // still accepted by the return below.
            fragment.appPreference.saveStringSetting(newThemeName, restart = true)
        }
        return true
    }

    override fun onActivityResult(value: Uri?) {
        // A null result (a cancelled pick) returns early, so nothing is saved and the UI is not refreshed.
        val uri = value ?: return
        val result = runCatching {
            // The old grant is released only when an old URI exists and differs from the new one,
            // so picking the same image again does not drop the grant it is about to keep.
            val oldUri = fragment.appPreference.savedImageUri()
            if (!oldUri.isNullOrEmpty() && oldUri != uri.toString()) {
                fragment.requireContext().contentResolver
                    .releasePersistableUriPermission(oldUri.toUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // A persistable grant lets the saved URI stay readable after this result is handled
            // and after the process restarts.
            fragment.requireContext().contentResolver
                .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            fragment.appPreference.saveImageUri(uri.toString())
        }
        // An exception from the release, take or save steps is caught by runCatching and shown
        // with its message, or "unknown" when the message is null.
        result.onSuccess { fragment.showMessage(fragment.getString(R.string.background_image_selection_is_complete)) }
            .onFailure { fragment.showMessage(fragment.getString(R.string.failed_perform_backup_operation, it.message ?: "unknown")) }
        // Runs after both success and failure so the screen shows whatever was saved.
        fragment.refreshUi()
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Values above 11 or below 0 fall to the else branch, which launches the same image picker
        // as modes 3 and 6.
        when (mode) {
            0 -> UiHelpers.performAction(R.id.action_commonPreferenceFragment_to_exportCustomFragment, fragment)
            1 -> UiHelpers.performAction(R.id.action_commonPreferenceFragment_to_importCustomFragment, fragment)
            2 -> {
                // The saved theme index becomes the chooser's initial selection, so it is a
                // position in the colors array built below.
                val selectedColor = fragment.appPreference.savedThemeIndex()
                val dialog = MaterialDialog(fragment.requireContext())
                dialog.title(text = fragment.getString(2132017935))
                val colors = intArrayOf(
                    0,
                    fragment.requireContext().getColor(2131100671),
                    fragment.requireContext().getColor(2131100673),
                    fragment.requireContext().getColor(2131100672),
                    fragment.requireContext().getColor(2131100551),
                    fragment.requireContext().getColor(2131100553),
                    fragment.requireContext().getColor(2131100552),
                    fragment.requireContext().getColor(2131100650),
                    fragment.requireContext().getColor(2131100652),
                    fragment.requireContext().getColor(2131100651),
                    fragment.requireContext().getColor(2131100615),
                    fragment.requireContext().getColor(2131100617),
                    fragment.requireContext().getColor(2131100616),
                )
                // Picking a colour calls ThemeDialogAction in mode 0 with its index, which saves
                // the index as the theme and recreates the activity.
                dialog.colorChooser(colors, initialSelection = selectedColor, selection = ThemeDialogAction(fragment, 0))
                dialog.positiveButton()
                dialog.negativeButton()
                dialog.show()
            }
            3 -> fragment.pickImageLauncher.launch(arrayOf("image/*"))
            4 -> {}
            5 -> UiHelpers.performAction(R.id.action_commonPreferenceFragment_to_importTenKeyRomajiTableFragment, fragment)
            6 -> fragment.pickImageLauncher.launch(arrayOf("image/*"))
            7 -> UiHelpers.performAction(R.id.action_commonPreferenceFragment_to_mushroomStyleCustomFragment, fragment)
            8 -> UiHelpers.performAction(R.id.action_commonPreferenceFragment_to_customKeyboardSettingFragment, fragment)
            9 -> UiHelpers.performAction(R.id.action_common_preference_to_import_hiragana_background, fragment)
            10 -> UiHelpers.performAction(R.id.action_commonPreferenceFragment_to_advancedSettingFragment, fragment)
            11 -> UiHelpers.performAction(R.id.action_commonPreferenceFragment_to_customSkinPreferenceFragment, fragment)
            else -> fragment.pickImageLauncher.launch(arrayOf("image/*"))
        }
        // Returning true marks the click as handled for every mode.
        return true
    }
}
