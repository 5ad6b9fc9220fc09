/*
 * Robolectric test of the Gemma prompt template list. The fragment is added straight into the
 * settings activity, a template is added through the editor dialog, switched off with its row
 * toggle, and deleted after a confirmation dialog. Each step is checked in the list's rows and in
 * the fragment view model's repository.
 */
package com.obvino.markdownhelperkeyboard.gemma.ui

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class GemmaPromptTemplateFragmentTest {
    /**
     * Runs for up to 20 s, sleeping 10 ms and idling the main looper each round. On timeout
     * `check` throws an IllegalStateException.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aTemplateIsAddedSwitchedOffAndDeletedAfterConfirming() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = GemmaPromptTemplateFragment()
        // The fragment is added straight into the content view with `commitNow`, so its view
        // exists on the next line without any navigation.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.template_list)
        // Reading `value` creates the view model if it was not created yet.
        val repository = fragment.viewModelLazy.value.repository

        fragment.requireView().findViewById<View>(R.id.add_button).performClick()
        val editor = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The editor's content view is a LinearLayout holding the title field at child 0 and the
        // prompt field at child 1.
        val fields = shadowOf(editor).view as LinearLayout
        (fields.getChildAt(0) as EditText).setText("英訳")
        (fields.getChildAt(1) as EditText).setText("Translate into English:")
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { list.childCount == 1 }
        // After the save, the new template's prompt is the one enabled template.
        assertEquals(listOf("Translate into English:"), runBlocking { repository.findEnabled(5) }.map { it.prompt })

        val toggle = list.getChildAt(0).findViewById<SwitchMaterial>(R.id.toggle)
        toggle.performClick()
        waitFor { runBlocking { repository.findEnabled(5) }.isEmpty() }
        // The row is looked up again, because the list may bind a new view for it after the
        // change.
        waitFor { !list.getChildAt(0).findViewById<SwitchMaterial>(R.id.toggle).isChecked }

        list.getChildAt(0).findViewById<View>(R.id.first_button).performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The confirmation's title names the template, and nothing is deleted until its positive
        // button is pressed.
        assertEquals("「英訳」を削除しますか？", shadowOf(confirm).title)
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { list.childCount == 0 }
    }
}
