/*
 * Produces a value on demand by casting the stored source according to an integer kind. Depending
 * on the kind, it returns the source, calls one of its methods, or builds a new object from it.
 * Many kinds just hand back the fragment. Others run a side effect and return Unit, and the last
 * branch delegates to another provider of this type.
 */
package app.ngram.rule

import androidx.lifecycle.ViewModelStoreOwner
import app.keyboard.editor.ViewModelFactory
import app.keyboardsize.KeyboardSizeSaver
import app.listadapter.ListAdapterContext
import app.preference.SettingScope
import app.shortcut.async.ShortcutEditFragmentLambda
import com.afollestad.materialdialogs.internal.message.DialogContentLayout
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import com.obvino.markdownhelperkeyboard.cursor_move_targets.ui.CursorMoveTargetPairsFragment
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyEditorFragment
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorFragment
import com.obvino.markdownhelperkeyboard.delete_key_flick.ui.DeleteKeyFlickTargetsFragment
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleFragment
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutListFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.ui.CandidateTabOrderFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting.CandidateHeightLandscapeSettingFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_setting.CandidateViewHeightSettingFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection.KeyboardSelectionFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_direct_input.KeyboardSizeDirectInputFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.SettingHomeFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.SettingSearchFragment

class LazyFragmentProvider(
    private val kind: Int,
    private val source: Any
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> source as NgramRuleFragment
            2 -> source as ClipboardHistoryFragment
            // The lambda's result must be a ViewModelStoreOwner, or the cast throws.
            4 -> (source as ShortcutEditFragmentLambda).invoke() as ViewModelStoreOwner
            5 -> source as PhysicalKeyboardShortcutListFragment
            // Each call builds a fresh object rather than reusing an earlier one.
            7 -> (source as E1.h_2).run {
                val helper = E1.g_2(m, n, E1.d_2().apply { a = null }, o)
                helper.setWriteAheadLoggingEnabled(q)
                helper
            }
            8 -> source as CandidateTabOrderFragment
            // Kinds 10 and 11 reapply the fragment's saved height with false as the second
            // argument. They yield Unit, not the fragment.
            10 -> {
                (source as CandidateHeightLandscapeSettingFragment).run {
                    setCandidateHeight(savedHeight, false)
                }
                Unit
            }
            11 -> {
                (source as CandidateViewHeightSettingFragment).run {
                    setCandidateHeight(savedHeight, false)
                }
                Unit
            }
            12 -> {
                (source as ListAdapterContext).callback?.invoke()
                Unit
            }
            // Every call returns a new iterator, so each caller starts from the first element.
            13 -> (source as List<*>).iterator()
            14 -> source as CursorMoveTargetPairsFragment
            // Kinds 16 and 17 run the same lookup with the same constant on two different
            // fragments.
            16 -> m0.h_2.g(source as KeyEditorFragment).b.e(2131362743)
            17 -> m0.h_2.g(source as KeyboardEditorFragment).b.e(2131362743)
            // Both kinds share one branch, and the factory's result must be a ViewModelStoreOwner.
            18, 19 -> (source as ViewModelFactory).invoke() as ViewModelStoreOwner
            20 -> source as KeyboardSelectionFragment
            // A new saver is built around the fragment's preferences on each call.
            22 -> KeyboardSizeSaver((source as KeyboardSizeDirectInputFragment).appPreference)
            23 -> source as DeleteKeyFlickTargetsFragment
            // Yields an Int pixel size read from the layout's resources.
            25 -> (source as DialogContentLayout).resources.getDimensionPixelSize(2131166090)
            26 -> {
                (source as SettingHomeFragment).refreshSettings()
                Unit
            }
            // A missing arguments bundle, a missing key, or a name that is no SettingScope
            // constant all give NEW_HOME. For example, "FOO" makes valueOf throw
            // IllegalArgumentException, runCatching turns that into null, and the elvis picks
            // NEW_HOME.
            27 -> (source as SettingSearchFragment).arguments
                ?.getString("setting_search_scope")
                ?.let { runCatching { SettingScope.valueOf(it) }.getOrNull() }
                ?: SettingScope.NEW_HOME
            // Any unlisted kind, such as 1, 3, 6, 9, 15, 21, 24 or anything above 28, delegates to
            // a nested provider whose result must be a ViewModelStoreOwner.
            28 -> source as GemmaPromptTemplateFragment
            else -> (source as LazyFragmentProvider).invoke() as ViewModelStoreOwner
        }
}
