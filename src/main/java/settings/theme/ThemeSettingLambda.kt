/*
 * Dispatches one-argument callbacks for the settings screens on the integer kind. The three
 * untyped fields target, argument and callback are cast to different types for each kind inside
 * invoke, so a kind must be paired with matching objects or the cast throws ClassCastException.
 * The typed secondary constructors fix kinds 0, 3 and 4; the other kinds come only through the
 * primary constructor. Kind 0 refreshes a color-picker dialog, kinds 1, 3 and 4 store an int
 * preference and then update or notify, kind 2 loads a dictionary index from a stream, kind 5
 * saves one to a file, and any other kind merges input states. The result is a Boolean for kind 0,
 * Unit for kinds 1, 3, 4 and 5, and the called method's return value for kind 2 and the default
 * branch.
 */
package settings.theme

import app.back.SettingsHelper
import app.di.AppPreferences
import app.index.DictionaryIndex
import app.preference.IntPrefItem
import app.preference.IntPreferenceDialogArgs
import app.ui.util.UiHelpers
import androidx.core.content.edit
import androidx.preference.Preference
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme.KeyboardThemeFragment
import dictionary.DictionaryFormat
import dictionary.ObjectStreams
import storage.SortedMapWriter
import dialog.AlertDialogBuilder
import input.InputContext
import input.InputEvent
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.ObjectOutputStream
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.jvm.internal.Lambda

/**
 * 設定画面で使う 1 引数コールバックをまとめたもの。kind で処理を切り替える。
 */
class ThemeSettingLambda(
    private val target: Any,
    private val argument: Any,
    private val callback: Any,
    private val kind: Int
) : Function1<Any, Any>, Lambda<Any>(1) {

    /**
     * Kind 0: the dialog builder becomes target, the component becomes argument and the color
     * listener becomes callback.
     */
    constructor(
        helper: AlertDialogBuilder,
        prefsId: ClipboardShortcutFragmentComponent,
        initialColor: Int?,
        onColorChanged: Function2<Int?, Boolean, Unit>
    ) : this(helper, prefsId, onColorChanged, 0)

    /**
     * Kind 3: the dialog arguments supply the preference key that invoke writes the chosen int
     * under.
     */
    constructor(
        helper: SettingsHelper,
        dialogArgs: IntPreferenceDialogArgs,
        onChanged: Function0<Unit>
    ) : this(helper, dialogArgs, onChanged, 3)

    /**
     * Kind 4: same flow as kind 3, but the key comes from an IntPrefItem.
     */
    constructor(
        helper: SettingsHelper,
        item: IntPrefItem,
        onChanged: Function0<Unit>
    ) : this(helper, item, onChanged, 4)

    /**
     * Every branch first casts arg and the stored fields to the types its kind expects, and
     * nothing checks them beforehand, so a mismatch surfaces here as ClassCastException.
     */
    override fun invoke(arg: Any): Any {
        return when (kind) {
            0 -> {
                // Going through Number accepts any boxed numeric type; a Long is narrowed to its
                // low 32 bits.
                val argbColor = (arg as Number).toInt()
                val helper = target as AlertDialogBuilder
                val prefsId = argument as ClipboardShortcutFragmentComponent

                val selectedColor = UiHelpers.getSelectedColor(helper)
                // A null selection counts as a change, so the first pick is applied. For example,
                // with 0xFF000000 selected, an arg of 0xFF000000 gives false and skips the update,
                // while 0xFFFFFFFF gives true.
                val changed = selectedColor == null || argbColor != selectedColor

                // The component receives the new color before the picker is refreshed, so the
                // refresh runs after prefsId holds that color.
                if (changed) {
                    prefsId.updateColor(argbColor)
                    UiHelpers.updateColorPicker(
                        builder = helper,
                        onColorUpdated = true,
                        onColorChanged = callback as Function2<Int?, Boolean, Unit>
                    )
                }
                // Returns the Boolean so the caller can tell whether anything was applied.
                changed
            }

            1 -> {
                val color = (arg as Number).toInt()
                // Here argument is the preference key and callback is the Preference that receives
                // the formatted color afterwards.
                val fragment = target as KeyboardThemeFragment
                val prefKey = argument as String
                // After the key match, the color is formatted with "#%08X" and passed to the
                // Preference. Java prints a negative int in two's complement, so -1 becomes
                // "#FFFFFFFF" and 0x0000FF00 becomes "#0000FF00".
                fragment.apply {
                    // Each recognised key calls prepareEdit first and then writes the color under
                    // the first element of the matching AppPreferences pair. An unknown key writes
                    // nothing but still reaches the formatting step.
                    when (prefKey) {
                        "theme_custom_candidate_empty_popup_bg_color" -> {
                            prepareEdit()
                            // The core-ktx edit block leaves commit at false, so the value is
                            // visible in memory at once and written to disk asynchronously.
                            AppPreferences.preferences.edit {
                                putInt(
                                    AppPreferences.candidateEmptyPopupBgColor.first,
                                    color
                                )
                            }
                        }

                        "theme_custom_border_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.borderColor.first, color)
                            }
                        }

                        "theme_custom_pre_edit_text_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.preEditTextColor.first, color)
                            }
                        }

                        "theme_custom_special_key_text_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.specialKeyTextColor.first, color)
                            }
                        }

                        "theme_custom_candidate_text_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.candidateTextColor.first, color)
                            }
                        }

                        "theme_custom_key_text_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.keyTextColor.first, color)
                            }
                        }

                        "theme_custom_candidate_empty_popup_text_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(
                                    AppPreferences.candidateEmptyPopupTextColor.first,
                                    color
                                )
                            }
                        }

                        "key_popup_background_color_preference" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(
                                    AppPreferences.keyPopupBackgroundColor.first,
                                    color
                                )
                            }
                        }

                        "key_popup_text_color_preference" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.keyPopupTextColor.first, color)
                            }
                        }

                        "theme_custom_candidate_item_bg_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.candidateItemBgColor.first, color)
                            }
                        }

                        "theme_custom_bg_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.bgColor.first, color)
                            }
                        }

                        "theme_custom_post_edit_text_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(
                                    AppPreferences.postEditTextColor.first,
                                    color
                                )
                            }
                        }

                        "theme_custom_special_key_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.specialKeyColor.first, color)
                            }
                        }

                        "theme_custom_post_edit_bg_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(
                                    AppPreferences.postEditBgColor.first,
                                    color
                                )
                            }
                        }

                        "theme_custom_pre_edit_bg_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(
                                    AppPreferences.preEditBgColor.first,
                                    color
                                )
                            }
                        }

                        "theme_custom_candidate_item_pressed_bg_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(
                                    AppPreferences.candidateItemPressedBgColor.first,
                                    color
                                )
                            }
                        }

                        "theme_custom_key_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.keyColor.first, color)
                            }
                        }

                        "theme_custom_shortcut_icon_color" -> {
                            prepareEdit()
                            AppPreferences.preferences.edit {
                                putInt(AppPreferences.shortcutIconColor.first, color)
                            }
                        }
                    }
                }
                (callback as Preference).x(
                    String.format(
                        "#%08X",
                        color
                    )
                )
                // Kind 1 returns Unit whether or not a key matched.
                Unit
            }

            2 -> {
                val input = arg as InputStream
                // The format's enum name is handed to openObjectInput together with the raw
                // stream.
                val formatName = (argument as DictionaryFormat).name
                val objectInput = (target as ObjectStreams).openObjectInput(input, formatName)
                val index = callback as DictionaryIndex
                // use closes the object input after readFrom returns or throws, and the branch
                // yields whatever readFrom returns.
                objectInput.use { index.readFrom(it) }
            }

            3 -> {
                val value = (arg as Number).toInt()
                val helper = target as SettingsHelper
                val dialogArgs = argument as IntPreferenceDialogArgs
                // The value is stored before onChanged runs, so a listener that reads
                // helper.tertiary inside the callback already gets the new value in memory.
                helper.tertiary.edit { putInt(dialogArgs.preferenceKey, value) }
                (callback as Function0<Unit>).invoke()
                Unit
            }

            4 -> {
                val value = (arg as Number).toInt()
                val helper = target as SettingsHelper
                val item = argument as IntPrefItem
                // Same order as kind 3: write under item.preferenceKey first, then notify.
                helper.tertiary.edit { putInt(item.preferenceKey, value) }
                (callback as Function0<Unit>).invoke()
                Unit
            }

            5 -> {
                val file = arg as File
                // FileOutputStream truncates an existing file, and ObjectOutputStream writes its
                // stream header as soon as it is built, so the old contents are gone even if save
                // fails later.
                val output = ObjectOutputStream(BufferedOutputStream(FileOutputStream(file)))
                val treeRoot = target as TreeMap<String, MutableList<Int>>
                val writer = argument as SortedMapWriter<MutableList<Int>>
                val wordIds = callback as LinkedHashMap<String, IntArray>
                // A fresh DictionaryIndex writes the supplied tree, writer and id map. use closes
                // the stream stack and flushes the buffered bytes, also when save throws.
                output.use {
                    DictionaryIndex().save(
                        treeRoot,
                        writer,
                        it,
                        wordIds
                    )
                }
                Unit
            }

            else -> {
                // This branch covers every kind not listed above, negatives included. Argument and
                // callback are both InputContext here and are passed to mergeStates in that order.
                val event = arg as InputEvent
                val inputContext = callback as InputContext
                // The branch yields whatever mergeStates returns.
                SettingsHelper.mergeStates(
                    target as SettingsHelper,
                    event,
                    argument as InputContext,
                    inputContext
                )
            }
        }
    }
}
