/*
 * Drives the candidate order override screen through its views under Robolectric and checks the
 * results on screen and through the view model's repository. Each test opens the screen with
 * openInApp and presses buttons, dialogs or rows. After each action it passes settle the screen
 * state it expects next, because loading and saving finish asynchronously. Saved orders outlive
 * the screen: a second openInApp sees what the first one saved.
 */
package com.obvino.markdownhelperkeyboard.candidate_order.ui

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.click
import com.obvino.markdownhelperkeyboard.latestDialog
import com.obvino.markdownhelperkeyboard.openInApp
import com.obvino.markdownhelperkeyboard.settle
import kotlinx.coroutines.runBlocking
import reorder.ItemTouchCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tall screen, so that both lists show all their rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class CandidateOrderOverrideFragmentTest {

    /**
     * Reads the text of each attached child of the list, so only rows that are laid out count; the
     * tall-screen qualifier on the class keeps every row attached.
     */
    private fun View.rows(list: Int, text: Int): List<String> {
        val rows = findViewById<RecyclerView>(list)
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    private fun View.candidates() = rows(R.id.candidate_list, R.id.sortable_title_text)
    private fun View.savedOrders() = rows(R.id.saved_order_list, R.id.saved_order_title_text)
    private fun View.message() = findViewById<TextView>(R.id.message_text).text.toString()

    @Test
    fun candidatesAreLoadedReorderedAndSavedForTheKeyboard() {
        val screen = openInApp(R.id.candidateOrderOverrideFragment) as CandidateOrderOverrideFragment
        val view = screen.requireView()
        // Loading with the reading field empty produces only the prompt message, not a candidate
        // list.
        view.findViewById<View>(R.id.load_button).performClick()
        settle { view.message() == "読みを入力してください" }

        view.findViewById<EditText>(R.id.reading_edit_text).setText("はし")
        view.findViewById<View>(R.id.load_button).performClick()
        settle { view.candidates() == listOf("はし", "ハシ") }
        val list = view.findViewById<RecyclerView>(R.id.candidate_list)
        // Drags the first candidate row onto the second through the touch callback; the next
        // settle expects the two rows swapped.
        ItemTouchCallback(3, screen).onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        settle { view.candidates() == listOf("ハシ", "はし") }
        view.findViewById<View>(R.id.save_order_button).performClick()
        settle { view.savedOrders() == listOf("はし") }
        // A saved order row lists its items numbered from 1, in the saved order, joined by
        // newlines.
        assertEquals("1. ハシ\n2. はし", view.rows(R.id.saved_order_list, R.id.saved_order_items_text).single())
        // Worked example: the saved order ハシ, はし comes first and the unsaved 橋 follows, so はし, 橋,
        // ハシ becomes ハシ, はし, 橋.
        assertEquals(listOf("ハシ", "はし", "橋"), runBlocking { screen.viewModel.repository.reorderCandidatesFromMap("はし", arrayListOf("はし", "橋", "ハシ")) })

        // A fresh instance of the screen reads the stored order back and applies it when the same
        // reading is loaded.
        val again = openInApp(R.id.candidateOrderOverrideFragment).requireView()
        settle { again.savedOrders() == listOf("はし") }
        again.findViewById<EditText>(R.id.reading_edit_text).setText("はし")
        again.findViewById<View>(R.id.load_button).performClick()
        settle { again.candidates() == listOf("ハシ", "はし") }
    }

    @Test
    fun aSavedOrderIsLoadedAndDeletedAndResetAllDeletesTheRestAfterAsking() {
        val screen = openInApp(R.id.candidateOrderOverrideFragment) as CandidateOrderOverrideFragment
        val view = screen.requireView()
        // Orders are written straight to the repository, and the saved list shows them without any
        // click.
        runBlocking {
            screen.viewModel.repository.saveCandidateOrder("あめ", arrayListOf("雨", "飴"))
            screen.viewModel.repository.saveCandidateOrder("かみ", arrayListOf("紙", "神"))
        }
        settle { view.savedOrders() == listOf("あめ", "かみ") }
        // Tapping the second saved row fills the reading field with its reading and loads that
        // order's candidates.
        view.findViewById<RecyclerView>(R.id.saved_order_list).getChildAt(1).performClick()
        settle { view.candidates() == listOf("紙", "神") }
        assertEquals("かみ", view.findViewById<EditText>(R.id.reading_edit_text).text.toString())

        // Deleting a row only takes effect after the dialog's positive button; the bare settle
        // lets the dialog appear first.
        view.findViewById<RecyclerView>(R.id.saved_order_list).getChildAt(0).findViewById<View>(R.id.delete_order_button).performClick()
        settle()
        latestDialog().click(DialogInterface.BUTTON_POSITIVE)
        settle { view.savedOrders() == listOf("かみ") && view.message() == "削除しました" }

        // Reset uses the same confirmation and clears every remaining saved order.
        view.findViewById<View>(R.id.reset_button).performClick()
        settle()
        latestDialog().click(DialogInterface.BUTTON_POSITIVE)
        settle { view.savedOrders().isEmpty() && view.message() == "すべての並び順を削除しました" }
    }
}
