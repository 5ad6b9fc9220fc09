/*
 * Covers the screen that manages the two-character pairs used as cursor move targets. Pairs are
 * added and edited through a text dialog and deleted after a confirmation. Tests open the screen
 * with openInApp, type into the latest dialog's first EditText, and wait with settle for the list
 * rows. The stored result is checked through AppPreferences.loadTargets, so it survives reopening
 * the screen.
 */
package com.obvino.markdownhelperkeyboard.cursor_move_targets.ui

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.click
import com.obvino.markdownhelperkeyboard.latestDialog
import com.obvino.markdownhelperkeyboard.openInApp
import com.obvino.markdownhelperkeyboard.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CursorMoveTargetPairsFragmentTest {

    /**
     * Only attached rows are read, which is enough for the few pairs these tests create.
     */
    private fun View.pairs(): List<String> {
        val list = findViewById<RecyclerView>(R.id.item_list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.pair_text).text.toString() }
    }

    /**
     * Depth-first search that returns the first EditText under this view, or null if there is
     * none; the dialog's field is found without knowing its id.
     */
    private fun View.editText(): EditText? = this as? EditText ?: (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() }
    }

    /** Types [text] into the open pair dialog and saves it. */
    private fun enter(text: String) {
        // Lets the dialog opened by the previous click appear before it is read.
        settle()
        val dialog = latestDialog()
        dialog.window!!.decorView.editText()!!.setText(text)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun aPairIsAddedAndShownAgainButNotOneOfTheWrongLength() {
        val view = openInApp(R.id.cursorMoveTargetPairsFragment).requireView()
        view.findViewById<View>(R.id.action_button).performClick()
        enter("「」")
        view.findViewById<View>(R.id.action_button).performClick()
        // A three-character entry is refused with a toast asking for two characters and is never
        // added, so only 「」 remains.
        enter("abc")
        assertEquals("2文字で入力してください", ShadowToast.getTextOfLatestToast())
        settle { view.pairs() == listOf("「」") }

        val again = openInApp(R.id.cursorMoveTargetPairsFragment).requireView()
        settle { again.pairs() == listOf("「」") }
        // The pair is stored in preferences as well as shown, which is why the second openInApp
        // lists it again.
        assertEquals(listOf("「」"), AppPreferences.loadTargets())
    }

    @Test
    fun aRowEditsItsPairAndItsIconDeletesItAfterAsking() {
        AppPreferences.init(RuntimeEnvironment.getApplication())
        // Seeds two pairs as a JSON array under the targets key. commit writes synchronously, so
        // the screen opened next reads them.
        AppPreferences.preferences.edit().putString(AppPreferences.targetsPair.first, "[\"()\",\"[]\"]").commit()
        val view = openInApp(R.id.cursorMoveTargetPairsFragment).requireView()
        settle { view.pairs() == listOf("()", "[]") }
        // Tapping a row opens the same dialog, prefilled with that row's pair; saving replaces the
        // pair in place, keeping its position.
        view.findViewById<RecyclerView>(R.id.item_list).getChildAt(0).performClick()
        assertEquals("()", latestDialog().window!!.decorView.editText()!!.text.toString())
        enter("<>")
        settle { view.pairs() == listOf("<>", "[]") }

        // The row's delete icon asks first, and only the positive button removes the pair from
        // both the list and preferences.
        view.findViewById<RecyclerView>(R.id.item_list).getChildAt(1).findViewById<View>(R.id.delete_icon).performClick()
        settle()
        latestDialog().click(DialogInterface.BUTTON_POSITIVE)
        settle { view.pairs() == listOf("<>") }
        assertEquals(listOf("<>"), AppPreferences.loadTargets())
    }
}
