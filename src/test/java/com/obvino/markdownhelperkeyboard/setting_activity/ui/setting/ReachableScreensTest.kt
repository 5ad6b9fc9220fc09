package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment
import com.obvino.markdownhelperkeyboard.cursor_move_targets.ui.CursorMoveTargetPairsFragment
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleFragment
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutListFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme.KeyboardThemeFragment
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each screen that a category screen leads to opens from it, and the screens behind them open on. */
@RunWith(RobolectricTestRunner::class)
class ReachableScreensTest {

    /** Clicks [key] on this screen, asserts that a [F] is shown, and returns it. */
    private inline fun <reified F : Fragment> PreferenceFragmentCompat.opens(key: String): F {
        click(key)
        val shown = parentFragmentManager.primaryNavigationFragment
        assertTrue("$key shows $shown", shown is F)
        return shown as F
    }

    /** Goes back from the screen shown to this one. */
    private fun PreferenceFragmentCompat.back() {
        findNavController().popBackStack()
        idle()
    }

    @Test
    fun theCategoryScreensOpenEveryScreenBehindThem() {
        openInApp(R.id.candidateConversionPreferenceFragment).run {
            opens<NgramRuleFragment>("ngram_rule_preference")
            back()
            opens<CandidateOrderOverrideFragment>("candidate_order_override_preference")
        }
        openInApp(R.id.inputMethodPreferenceFragment).run {
            opens<CursorMoveTargetPairsFragment>("cursor_move_target_pairs_preference")
            back()
            opens<HardwareKeyboardPreferenceFragment>("hardware_keyboard_preference")
                .opens<PhysicalKeyboardShortcutListFragment>("physical_keyboard_shortcuts_preference")
        }
        openInApp(R.id.keyboardDisplayPreferenceFragment).run {
            opens<KeyboardThemeFragment>("keyboard_theme_setting_preference")
            back()
            opens<KanaPreferenceFragment>("kana_keyboard_preference")
            back()
            opens<QwertyPreferenceFragment>("qwerty_keyboard_preference")
            back()
            opens<TabletPreferenceFragment>("tablet_keyboard_preference")
            back()
            opens<SumirePreferenceFragment>("sumire_keyboard_preference")
                .opens<SumireSpecialKeyEditorFragment>("sumire_special_key_preference")
        }
        openInApp(R.id.aiConversionPreferenceFragment).opens<ZenzPreferenceFragment>("zenz_setting_preference")
    }
}
