/*
 * Tests the n-gram rule screen through its real dialogs. It covers adding a two-node rule,
 * rejecting an adjustment outside the allowed range, reopening and deleting. It also covers
 * exporting to and importing from a JSON file, and filling a word from the conversion candidate
 * picker. Rules are read back as the title, subtitle and value texts of each laid-out card, joined
 * by " | ". Adding always goes through the action button, the type chooser's first item and the
 * rule dialog's positive button, with settle between dialogs so each one is showing before it is
 * read. Export and import are driven through the activity's menu and answered with a file URI in
 * the cache directory.
 */
package com.obvino.markdownhelperkeyboard.ngram_rule.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.click
import com.obvino.markdownhelperkeyboard.latestDialog
import com.obvino.markdownhelperkeyboard.openInApp
import com.obvino.markdownhelperkeyboard.settle
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NgramRuleFragmentTest {

    /**
     * Only children the RecyclerView has laid out are read, so a rule that is stored but not yet
     * bound does not count.
     */
    private fun View.cards(): List<String> {
        val list = findViewById<RecyclerView>(R.id.item_list)
        return (0 until list.childCount).map { i ->
            val card = list.getChildAt(i)
            listOf(R.id.rule_title_text, R.id.rule_subtitle_text, R.id.rule_value_text).joinToString(" | ") { card.findViewById<TextView>(it).text }
        }
    }

    /** Adds a two-node rule through the add button, the type chooser and the rule dialog. */
    private fun View.addTwoNodeRule(first: String, second: String, adjustment: String, secondLeftId: String = "") {
        findViewById<View>(R.id.action_button).performClick()
        settle()
        // The first item of the type chooser opens the two-node rule dialog.
        shadowOf(latestDialog() as AlertDialog).clickOnItem(0)
        settle()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.first_word_edit_text).setText(first)
        dialog.findViewById<EditText>(R.id.second_word_edit_text).setText(second)
        // An empty second left id, the default, leaves that field blank; given as "1 名詞,一般", it
        // shows as L=1 on the card.
        dialog.findViewById<EditText>(R.id.second_left_word_drop_down_menu).setText(secondLeftId)
        dialog.findViewById<EditText>(R.id.adjustment_edit_text).setText(adjustment)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * The card expected for 今日 followed by は with left id 1 and adjustment -500; the ids left
     * unset show as *.
     */
    private val rule = "2語のルール | word=今日, L=*, R=* -> word=は, L=1, R=* | 補正値: -500"

    @Test
    fun aRuleIsAddedShownAgainAndDeletedButNotOneOutOfRange() {
        val view = openInApp(R.id.ngramRuleFragment).requireView()
        settle { view.findViewById<View>(R.id.title_text).isVisible }
        // 20000 is outside -10000 to 10000, so a toast asks for a value in range and no card is
        // added.
        view.addTwoNodeRule("今日", "は", "20000")
        assertEquals("-10000〜10000の値を入力してください", ShadowToast.getTextOfLatestToast())
        view.addTwoNodeRule("今日", "は", "-500", "1 名詞,一般")
        settle { view.cards() == listOf(rule) }
        // The title text shows only while there are no cards.
        assertFalse(view.findViewById<View>(R.id.title_text).isVisible)

        // A newly opened screen lists the rule again, so it was kept beyond the first screen.
        val again = openInApp(R.id.ngramRuleFragment).requireView()
        settle { again.cards() == listOf(rule) }
        again.findViewById<RecyclerView>(R.id.item_list).getChildAt(0).performClick()
        settle()
        assertEquals("今日", latestDialog().findViewById<EditText>(R.id.first_word_edit_text).text.toString())
        // The neutral button of an existing rule's dialog deletes it.
        latestDialog().click(DialogInterface.BUTTON_NEUTRAL)
        settle { again.cards().isEmpty() && again.findViewById<View>(R.id.title_text).isVisible }
    }

    @Test
    fun theMenuExportsTheRulesToJsonAndImportsThemBack() {
        val screen = openInApp(R.id.ngramRuleFragment)
        val view = screen.requireView()
        view.addTwoNodeRule("今日", "は", "-500", "1 名詞,一般")
        settle { view.cards().size == 1 }
        val activity = shadowOf(screen.requireActivity())
        // Target of the export and later the source of the import.
        val file = File(screen.requireContext().cacheDir, "rules.json")
        activity.clickMenuItem(R.id.ngram_rules_export)
        val export = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, export.intent.action)
        // Answers the create-document request with the file's URI, as a document picker would.
        activity.receiveResult(export.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle { file.length() > 0 }
        // The JSON carries a rule's first word under firstWord.
        assertTrue(file.readText().contains("\"firstWord\":\"今日\""))

        // The rule is deleted first, so that the import has something to restore.
        view.findViewById<RecyclerView>(R.id.item_list).getChildAt(0).performClick()
        settle()
        latestDialog().click(DialogInterface.BUTTON_NEUTRAL)
        settle { view.cards().isEmpty() }
        activity.clickMenuItem(R.id.ngram_rules_import)
        val import = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, import.intent.action)
        activity.receiveResult(import.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle { view.cards().size == 1 }
        assertEquals("読み込みました", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theWordPickerFillsAWordFromTheConversionCandidates() {
        val view = openInApp(R.id.ngramRuleFragment).requireView()
        view.findViewById<View>(R.id.action_button).performClick()
        settle()
        shadowOf(latestDialog() as AlertDialog).clickOnItem(0)
        settle()
        val ruleDialog = latestDialog()
        ruleDialog.findViewById<Button>(R.id.second_word_picker_button).performClick()
        settle()
        val picker = latestDialog()
        // The picker's search takes a reading; its results are conversion candidates such as キョウ.
        picker.findViewById<EditText>(R.id.user_dictionary_word_list_search_word_edittext_frequency).setText("きょう")
        picker.findViewById<Button>(R.id.user_dictionary_word_list_search_word_button_frequency).performClick()
        val list = picker.findViewById<ListView>(R.id.dialog_word_picker_list)
        settle { list.adapter.count > 0 }
        val words = (0 until list.adapter.count).map { list.adapter.getItem(it) }
        assertTrue(words.toString(), "キョウ" in words)
        // A click on the row for キョウ copies it into the second word field of the rule dialog that
        // opened the picker.
        list.performItemClick(null, words.indexOf("キョウ"), 0)
        settle()
        assertEquals("キョウ", ruleDialog.findViewById<EditText>(R.id.second_word_edit_text).text.toString())
    }
}
