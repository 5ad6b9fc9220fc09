/*
 * Drives the rows of a settings screen. For each SettingDestination it decides whether the row is
 * editable, builds its summary text, and on a click either toggles a boolean or opens a
 * single-choice list, an edit-text dialog or a slider dialog. Shared state lives in the untyped
 * fields first, second and third. The constructor fills them with a Context, an AppPreferences and
 * the default SharedPreferences, and the methods cast them back, so storing any other type there
 * makes those casts throw. The readInt, readString and readBoolean methods fall back to the given
 * default on any exception, and the dialog listeners receive this helper and the computed value
 * lists.
 */
package app.back

import android.content.Context
import android.content.SharedPreferences
import android.util.TypedValue
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.PreferenceManager
import app.di.AppPreferences
import app.preference.EditTextPreference
import app.preference.IntPrefItem
import app.preference.IntPreferenceDialogArgs
import app.preference.ListPreferenceDestination
import app.preference.ManagementDestination
import app.preference.NavDestination
import app.preference.ProgressPresetOnShowListener
import app.preference.ResultAnnotation
import app.preference.SettingDestination
import app.preference.PreferenceDialogClickListener
import app.preference.SliderLabelListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvino.markdownhelperkeyboard.R
import dialogs.SliderConfirmListener

class SettingsHelper {
    // 保持する値の種別。first / second / third の中身はこれで変わる
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    companion object {
        /**
         * Categories are the only non-editable types; any other unknown type throws NoWhenBranchMatchedException instead
         * of returning false.
         */
        @JvmStatic
        fun isEditable(destination: SettingDestination): Boolean {
            val type = destination.destination
            // These five editable types are the same ones that onDestinationClick and summary
            // handle with their own branches.
            if (type is ResultAnnotation || type is ListPreferenceDestination || type is IntPrefItem
                || type is EditTextPreference || type is IntPreferenceDialogArgs
            ) {
                return true
            }
            if (type !is NavDestination && type !is ManagementDestination) {
                throw NoWhenBranchMatchedException()
            }
            return false
        }

        /**
         * Scans the list once and returns the element nearest to target by absolute difference. On
         * a tie the earlier element wins, because only a strictly smaller distance replaces it.
         * Example: target 250 and values [100, 200, 300] give distances 150, 50 and 50, so 200 is
         * returned. An empty list returns target itself. Elements must be Numbers for the
         * distance, and the final cast is to Int, so other Number types throw there.
         */
        @JvmStatic
        fun closestValue(target: Int, values: List<*>): Int {
            val iterator = values.iterator()
            var closest: Any?
            if (!iterator.hasNext()) {
                closest = null
            } else {
                closest = iterator.next()
                if (iterator.hasNext()) {
                    var distance = Math.abs((closest as Number).toInt() - target)
                    do {
                        val candidate = iterator.next()
                        val candidateDistance = Math.abs((candidate as Number).toInt() - target)
                        if (distance > candidateDistance) {
                            closest = candidate
                            distance = candidateDistance
                        }
                    } while (iterator.hasNext())
                }
            }
            val integer = closest as Int?
            return integer ?: target
        }

    }

    /**
     * Returns false only for category rows and true for every other handled type, even when no
     * dialog appears. index starts at 0 and serves both as the preselected list choice and as the
     * cursor fallback in the edit-text branch.
     */
    fun onDestinationClick(destination: SettingDestination, onChanged: () -> Unit): Boolean {
        val type = destination.destination
        val isCategory = if (type is NavDestination) true else type is ManagementDestination
        var index = 0
        if (isCategory) {
            return false
        }
        if (type is ResultAnnotation) {
            // The stored value is read before writing, so the new value is its negation.
            val checked = readBoolean(type)
            val editor = (third as SharedPreferences).edit()
            val key = type.preferenceKey
            // apply updates the in-memory value at once, so onChanged and the locale check below
            // already see the new value.
            editor.putBoolean(key, !checked).apply()
            // For the language key, turning the toggle on applies locales built from "ja" through
            // AppCompatDelegate. Turning it off applies the empty locale list.
            if (key == "app_setting_language_preference") {
                if (!checked) {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("ja"))
                } else {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
                }
            }
            onChanged.invoke()
            return true
        }
        // The Context cast happens only after the boolean branch, which needs SharedPreferences
        // alone.
        val context = first as Context
        val title = destination.title
        if (type is ListPreferenceDestination) {
            // A failure loading either array is treated as a missing array.
            val entriesResult: Any? = try {
                context.resources.getStringArray(type.entriesResId)
            } catch (e: Throwable) {
                null
            }
            val entries = entriesResult as Array<String>?
            if (entries != null) {
                val valuesResult: Any? = try {
                    context.resources.getStringArray(type.entryValuesResId)
                } catch (e: Throwable) {
                    null
                }
                val values = valuesResult as Array<String>?
                if (values != null && entries.size != 0 && entries.size == values.size) {
                    val key = type.preferenceKey
                    val defaultValue = type.defaultValue
                    // Preselects the stored value's position, or else the default value's
                    // position, or else leaves index at 0. Example: values [a, b, c], stored x and
                    // default c give index 2.
                    val currentIndex = values.indexOf(readString(key, defaultValue))
                    var current: Int? = currentIndex
                    if (currentIndex < 0) {
                        current = null
                    }
                    if (current != null) {
                        index = current
                    } else {
                        val defaultIndex = values.indexOf(defaultValue)
                        var fallback: Int? = defaultIndex
                        if (defaultIndex < 0) {
                            fallback = null
                        }
                        if (fallback != null) {
                            index = fallback
                        }
                    }
                    val builder = MaterialAlertDialogBuilder(context).setTitle(title)
                    builder.setSingleChoiceItems(entries, index, PreferenceDialogClickListener(values, this, type, onChanged))
                    builder.setNegativeButton(android.R.string.cancel, null).show()
                }
            }
            return true
        }
        if (type is IntPrefItem) {
            val key = type.preferenceKey
            val defaultValue = type.defaultValue
            // readInt takes the default first and the key second, the reverse of readString.
            val current = readInt(defaultValue, key)
            // The body of ThemeSettingLambda kind 4 (kind 3 below), whose merged class is not in the
            // build: the value is stored, then onChanged runs.
            val callback = { value: Int -> (third as SharedPreferences).edit().putInt(key, value).apply(); onChanged() }
            val min = type.min
            val max = type.max
            showSliderDialog(destination.title, key, min, max, type.step, defaultValue, current, "", callback)
            return true
        }
        if (type is EditTextPreference) {
            val text = EditText(context)
            text.setText(readString(type.preferenceKey, type.defaultValue))
            val current: CharSequence? = text.text
            // Puts the cursor after the loaded text, and the 0 in index is used only when text is
            // null.
            text.setSelection(current?.length ?: index)
            text.setMinLines(1)
            text.setMaxLines(4)
            text.setInputType(if (type.obscureValue) 129 else 131073)
            val layout = LinearLayout(context)
            layout.orientation = 1
            layout.setPadding(dp(24), dp(8), dp(24), dp(4))
            layout.addView(text, LinearLayout.LayoutParams(-1, -2))
            // The EditText itself goes to the OK listener, so the text is read when the user
            // confirms.
            MaterialAlertDialogBuilder(context).setTitle(title).setView(layout).setPositiveButton(android.R.string.ok, PreferenceDialogClickListener(this, type, text, onChanged)).setNegativeButton(android.R.string.cancel, null).show()
            return true
        }
        if (type !is IntPreferenceDialogArgs) {
            throw NoWhenBranchMatchedException()
        }
        val key = type.preferenceKey
        // Unlike IntPrefItem, this type uses a fixed default of 300, which summary also uses, so
        // the summary and the slider agree.
        val current = readInt(300, key)
        val callback = { value: Int -> (third as SharedPreferences).edit().putInt(key, value).apply(); onChanged() }
        // The fixed range 100 to 2000 with step 1 yields a value list of 1901 entries.
        showSliderDialog(destination.title, key, 100, 2000, 1, 300, current, "ms", callback)
        return true
    }

    /**
     * Any exception from getInt, such as a value stored under the key with another type, yields
     * defaultValue.
     */
    fun readInt(defaultValue: Int, key: String): Int {
        val result: Any? = try {
            (third as SharedPreferences).getInt(key, defaultValue)
        } catch (e: Throwable) {
            null
        }
        return ((result ?: defaultValue) as Number).toInt()
    }

    fun readString(key: String, defaultValue: String): String {
        val result: Any? = try {
            (third as SharedPreferences).getString(key, defaultValue) ?: defaultValue
        } catch (e: Throwable) {
            null
        }
        return (result ?: defaultValue) as String
    }

    /**
     * Same fallback as readInt: a failed read returns the preference's own default.
     */
    fun readBoolean(preference: ResultAnnotation): Boolean {
        val key = preference.preferenceKey
        val defaultValue = preference.defaultValue
        val result: Any? = try {
            (third as SharedPreferences).getBoolean(key, defaultValue)
        } catch (e: Throwable) {
            null
        }
        return (result ?: defaultValue) as Boolean
    }


    /**
     * Builds the list of allowed values from min to max and maps current to its nearest entry. It
     * then shows a SeekBar whose progress is an index into that list, not the value itself, so
     * every listener needs the list to convert the index back.
     */
    fun showSliderDialog(
        title: String,
        key: String,
        min: Int,
        max: Int,
        step: Int,
        defaultValue: Int,
        current: Int,
        unit: String,
        onSelected: (Int) -> Unit,
    ) {
        // A step below 1 becomes 1 so the loop always advances.
        val stepSize = if (step < 1) 1 else step
        val values: List<Int>
        if (max >= min) {
            val candidates = ArrayList<Int>()
            var value = min
            while (value <= max) {
                candidates.add(value)
                val next = value + stepSize
                // If adding the step overflows Int, next wraps to at or below value, and the loop
                // stops instead of cycling.
                if (next <= value) {
                    break
                }
                value = next
            }
            val last = candidates.lastOrNull()
            // max is appended when the steps skip it. Example: min 0, max 10 and step 3 give 0, 3,
            // 6, 9, then 10.
            if (last == null || last.toInt() != max) {
                candidates.add(max)
            }
            values = candidates.toList()
        } else {
            values = emptyList()
        }
        // With min above max the list is empty, and no dialog appears.
        if (values.isEmpty()) {
            return
        }
        // closestValue returns an element of the list, so indexOf finds it, and the fallback to 0
        // covers only the not-found case.
        val foundIndex = values.indexOf(closestValue(current, values))
        var found: Int? = foundIndex
        if (foundIndex < 0) {
            found = null
        }
        val selected: Int = if (found != null) {
            found
        } else {
            0
        }
        val context = first as Context
        val layout = LinearLayout(context)
        layout.orientation = 1
        layout.setPadding(dp(24), dp(8), dp(24), dp(4))
        val label = TextView(context)
        val labelContext = label.context
        val typedValue = TypedValue()
        // Uses the referenced color resource when the attribute points to one, otherwise the raw
        // color data.
        labelContext.theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true)
        val resourceId = typedValue.resourceId
        label.setTextColor(if (resourceId != 0) labelContext.getColor(resourceId) else typedValue.data)
        label.setTextSize(2, 16.0f)
        label.gravity = 1
        val bar = SeekBar(context)
        // Progress ranges over list indices 0 to lastIndex.
        bar.max = values.lastIndex
        bar.progress = selected
        // coerceAtMost keeps the label lookup inside the list, whatever index was selected.
        label.text = formatValue((values[selected.coerceAtMost(values.lastIndex)] as Number).toInt(), key, unit)
        bar.setOnSeekBarChangeListener(SliderLabelListener(values, label, this, key, unit))
        layout.addView(label, LinearLayout.LayoutParams(-1, -2))
        val params = LinearLayout.LayoutParams(-1, -2)
        params.topMargin = dp(12)
        layout.addView(bar, params)
        val builder = MaterialAlertDialogBuilder(context).setTitle(title).setView(layout).setPositiveButton(android.R.string.ok, SliderConfirmListener(onSelected, values, bar))
            .setNegativeButton(android.R.string.cancel, null).setNeutralButton(2132018428, null)
        val dialog = builder.create()
        // Registered before show so it runs as the dialog appears, with access to the default
        // value, the value list and the bar.
        dialog.setOnShowListener(ProgressPresetOnShowListener(dialog, values, this, defaultValue, bar))
        dialog.show()
    }

    /**
     * The portrait and landscape candidate-column keys go through AppPreferences with false and
     * true respectively, and all other keys are written straight to SharedPreferences.
     */
    fun saveString(key: String, value: String) {
        val isPortraitColumn = key == "candidate_column_preference"
        val appPreference = second as AppPreferences
        if (isPortraitColumn) {
            appPreference.saveCandidateColumn(value, false)
            return
        }
        if (key == "candidate_column_landscape_preference") {
            appPreference.saveCandidateColumn(value, true)
            return
        }
        (third as SharedPreferences).edit().putString(key, value).apply()
    }

    /**
     * Returns null for categories and otherwise the text shown under the row, built from the same
     * reads and defaults as onDestinationClick.
     */
    fun summary(destination: SettingDestination): String? {
        val type = destination.destination
        val isCategory = if (type is NavDestination) true else type is ManagementDestination
        if (isCategory) {
            return null
        }
        val context = first as Context
        if (type is ResultAnnotation) {
            if (readBoolean(type)) {
                // The two strings differ only by the stored boolean.
                return context.getString(2132018559)
            }
            return context.getString(2132018558)
        }
        if (type is ListPreferenceDestination) {
            val entriesResult: Any? = try {
                context.resources.getStringArray(type.entriesResId)
            } catch (e: Throwable) {
                null
            }
            val entries = entriesResult as Array<String>?
            val defaultValue = type.defaultValue
            val key = type.preferenceKey
            var text: String
            // Shows the entry label matching the stored value when both arrays load and the value
            // is found; otherwise the raw stored string. Example: values [x, y], entries [X, Y]
            // and stored y give Y.
            if (entries == null) {
                text = readString(key, defaultValue)
            } else {
                val valuesResult: Any? = try {
                    context.resources.getStringArray(type.entryValuesResId)
                } catch (e: Throwable) {
                    null
                }
                val values = valuesResult as Array<String>?
                if (values == null) {
                    text = readString(key, defaultValue)
                } else {
                    text = readString(key, defaultValue)
                    val valueIndex = values.indexOf(text)
                    if (valueIndex >= 0) {
                        // getOrNull covers an entries array shorter than the values array.
                        val entry = entries.getOrNull(valueIndex)
                        if (entry != null) {
                            text = entry
                        }
                    }
                }
            }
            return text
        }
        if (type is IntPrefItem) {
            val key = type.preferenceKey
            return formatValue(readInt(type.defaultValue, key), key, "")
        }
        if (type is EditTextPreference) {
            val value = readString(type.preferenceKey, type.defaultValue)
            // A blank value shows a placeholder string.
            if (value.isBlank()) {
                return context.getString(2132018565)
            }
            // Masking comes after the blank check, so an obscured but blank value still shows the
            // placeholder.
            if (type.obscureValue) {
                return "******"
            }
            return value
        }
        if (type !is IntPreferenceDialogArgs) {
            throw NoWhenBranchMatchedException()
        }
        val key = type.preferenceKey
        return formatValue(readInt(300, key), key, "ms")
    }

    /**
     * Scales by screen density and truncates toward zero. Example: 24 at density 2.625 gives 63.
     */
    fun dp(value: Int): Int {
        return (value * (first as Context).resources.displayMetrics.density).toInt()
    }

    /**
     * Formats for specific keys take precedence over unit, and any other key uses the unit, or the
     * bare number when the unit is blank.
     */
    fun formatValue(value: Int, key: String, unit: String): String {
        val context = first as Context
        when (key) {
            "keyboard_touch_effect_aurora_ink_density_preference" -> return "$value%"
            "flick_sensitivity_preference" -> {
                val label: String
                // Sensitivity falls into five bands: 0–50, 51–90, 91–110, 111–150 and 151–200.
                // Example: 100 lands in the third band. Values outside 0 to 200 get no band name.
                if (value >= 0 && value < 51) {
                    label = context.getString(2132018454)
                } else if (51 <= value && value < 91) {
                    label = context.getString(2132018450)
                } else if (91 <= value && value < 111) {
                    label = context.getString(2132018453)
                } else if (111 <= value && value < 151) {
                    label = context.getString(2132018451)
                } else if (151 <= value && value < 201) {
                    label = context.getString(2132018452)
                } else {
                    label = ""
                }
                return "$value ($label)"
            }
            "zenz_debounce_time_preference" -> return "$value ms"
            "long_press_timeout_preference" -> return context.getString(2132018051, value)
            "keyboard_touch_effect_liquid_ink_density_preference" -> return "$value%"
            "key_sound_volume_percent_preference" -> {
                // A volume of 0 gets its own string, and any other value is passed into a format
                // string.
                val label: String = if (value == 0) {
                    context.getString(2132017857)
                } else {
                    context.getString(2132017855, value)
                }
                return label
            }
        }
        // A blank unit returns the bare number.
        if (unit.isBlank()) {
            return value.toString()
        }
        return "$value $unit"
    }

    /**
     * Fills the three untyped fields that every other method casts back, so an instance is usable
     * only through this constructor.
     */
    constructor(context: Context, appPreference: AppPreferences) {
        kind = 17
        first = context
        second = appPreference
        // The default preferences, the same that AppPreferences reads and writes.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        third = sharedPreferences
    }
}
