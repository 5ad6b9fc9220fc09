package com.obvino.markdownhelperkeyboard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.TextView
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.markdownhelperkeyboard.ime_service.waitFor
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the program under Robolectric, outside the test report (not named like a test):
 * `mvn -q test -Dtest=AppStart`. It creates the Application that the manifest names, starts the launcher
 * MainActivity, creates IMEService and shows its input view for an EditText, prints each view tree and saves a
 * screenshot of each under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("== Application started: ${app.javaClass.name} (${app.packageName})")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        println("== MainActivity started")
        printTree(root, "")
        screenshot(root, "main-activity.png")

        // The input method, as the system runs it for a focused EditText
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(host).also { host.setContentView(it); it.requestFocus() }
        val ime = Robolectric.buildService(IMEService::class.java).create().get()
        val input = ime.onCreateInputView()
        ime.setInputView(input)
        val info = EditorInfo()
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        ime.onStartInputView(info, false)
        waitFor { (ime.shortcutToolbar?.getChildAt(0) as? ViewGroup)?.childCount != 0 } // the toolbar's buttons, from the database
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        input.layout(0, 0, input.measuredWidth, input.measuredHeight)
        println("== IMEService started, input view for an EditText")
        printTree(input, "")
        screenshot(input, "ime-input-view.png")
    }

    private fun printTree(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) " #" + runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("${view.id}") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }

    private fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target", name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot ${view.width}x${view.height}: ${file.absolutePath}")
    }
}
