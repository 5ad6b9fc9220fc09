/*
 * Routes many unrelated callbacks through one function type. Each instance fixes a kind number and
 * a receiver when it is built, and invoke casts the receiver and the argument to the types that
 * kind expects before running that branch. The branches handle clipboard item taps, shortcut
 * screens, key distances, hex colour input, theme switching, effect view updates, writing stores
 * to files and load-state dispatch to listeners. Kinds 3, 4, 9, 15 and 17 return a computed value
 * and every other kind returns Unit. A kind paired with the wrong receiver or argument type only
 * fails, with a ClassCastException, when invoke runs.
 */
package app.clipboard2

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.cards.ManagementItem
import app.di.AppPreferences
import app.ime.async.InputMethodEntry
import app.keyboard.KeyPosition
import app.list.CandidateListener
import app.management.ManagementFragment
import app.modelstore.ModelStore
import app.preference.KeySelectionDialogFragment
import app.preference.SettingDestination
import app.shortcut.PhysicalKeyboardShortcutItem
import app.tablestore.TableStore
import com.afollestad.materialdialogs.color.view.PreviewFrameView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.LiquidRippleEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.LuminousBlobEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.SprayPaintEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.SuminagashiInkView
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutEditFragment
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutListFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme.KeyboardThemeFragment
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Callers choose behaviour by kind and supply the object that branch acts on as receiver; arg must
 * have the type the branch casts it to.
 */
class ClipboardActionHandler(val kind: Int, val receiver: Any) : (Any?) -> Any? {

    /**
     * The generic casts in kinds 3 and 22 cannot be checked at runtime, so a wrong key, value or
     * element type only fails later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any kind outside 0 to 22, including negative numbers, falls through to the else branch.
        return when (kind) {
            0 -> {
                val item = arg as ClipboardHistoryItem
                val fragment = receiver as ClipboardHistoryFragment
                // Only ordinals 0 and 1 are handled; an item of any other type is ignored and the
                // branch still returns Unit.
                when (item.itemType.ordinal) {
                    0 -> {
                        // The dialog is started inside the view lifecycle scope, so the coroutine
                        // is cancelled if the fragment's view is destroyed first.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.showEditTextDialog(item)
                        }
                    }

                    1 -> {
                        // 画像アイテムが選択されたときの処理
                        val dialogView = LayoutInflater.from(fragment.requireContext())
                            .inflate(R.layout.dialog_image_preview, null)
                        val imageView = dialogView.findViewById<ImageView>(R.id.imageViewPreview)
                        // decodeFile returns null if the file is missing or cannot be decoded; the
                        // preview then shows no image.
                        val bitmap = BitmapFactory.decodeFile(item.contentPath)
                        imageView.setImageBitmap(bitmap)

                        // Build and show the AlertDialog
                        AlertDialog.Builder(fragment.requireContext())
                            .setView(dialogView)
                            .setNegativeButton(fragment.getString(R.string.cancel), null)
                            .setNeutralButton(
                                fragment.getString(R.string.delete_this_item),
                                DeleteItemClickListener(fragment, item, 0)
                            )
                            .setPositiveButton(fragment.getString(R.string.share_image)) { _, _ ->
                                bitmap?.let {
                                    // With a null bitmap the share button just closes the dialog
                                    // and shares nothing.
                                    fragment.shareBitmap(it)
                                }
                            }
                            .show()
                    }
                }
                Unit
            }

            1 -> {
                val canGoBack = arg as Boolean
                val fragment = receiver as PhysicalKeyboardShortcutEditFragment
                // Only a true argument calls d() on the result of m0.h_2.g(fragment); false leaves
                // the screen as it is and shows a short toast.
                if (canGoBack) {
                    m0.h_2.g(fragment).d()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.backup_or_input_display_name,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Unit
            }

            2 -> {
                val shortcut = arg as PhysicalKeyboardShortcutItem
                // The shortcut id is passed under the key "shortcutId", so whatever code reads
                // that bundle must use the same key.
                m0.h_2.g(receiver as PhysicalKeyboardShortcutListFragment).c(
                    R.id.physicalKeyboardShortcutEditFragment,
                    bundleOf("shortcutId" to shortcut.id),
                    null
                )
                Unit
            }

            3 -> {
                val entry = arg as Map.Entry<Char, KeyPosition>
                val key = entry.key
                val position = entry.value
                val origin = receiver as KeyPosition
                val dx = position.x - origin.x
                val dy = position.y - origin.y
                // Returns the key with its squared distance from the receiver's position, skipping
                // the square root, which leaves comparisons of distances unchanged; for example an
                // origin at (1, 1) and a key at (4, 5) give 3² + 4² = 25.
                Pair(key, dy * dy + dx * dx)
            }

            4 -> {
                // When the element is the receiver itself, a fixed placeholder is returned instead
                // of formatting the receiver again.
                if (arg === receiver as M5.a_2) "(this Collection)" else arg.toString()
            }

            5 -> {
                val selectedText = arg as String
                val fragment = receiver as DictionaryLearnFragment
                val title = fragment.getString(R.string.text_selection_dialog_title)
                // learnSelectedText is passed as the dialog's callback, so the text is learned
                // only if showAlertDialog invokes it, not when the dialog merely appears.
                fragment.showAlertDialog(fragment.formatMessage(title, selectedText)) {
                    fragment.learnSelectedText(selectedText)
                }
                Unit
            }

            6 -> {
                val pageIndex = (arg as Number).toInt()
                val dialog = receiver as T1.c_2
                U1.a_2.T(dialog, V.d_2.b(dialog) != null)
                val container = dialog.findViewById<View>(2131362159)
                if (container != null) {
                    val hexValueView = container.findViewById<EditText>(2131362450)
                    // Page 0 calls s0 on the recycler view and hides the soft keyboard for the hex
                    // field's window; any other page calls dialog.q.b(false, false) instead.
                    // Nothing happens beyond the first call when the container view is absent.
                    if (pageIndex == 0) {
                        (V.d_2.v(dialog).findViewById<View>(2131362162) as DialogRecyclerView).s0()
                        val inputMethodManager =
                            dialog.context.getSystemService("input_method") as? InputMethodManager
                        inputMethodManager?.hideSoftInputFromWindow(hexValueView.windowToken, 0)
                    } else {
                        dialog.q.b(false, false)
                    }
                }
                Unit
            }

            7 -> {
                val hex = arg as String
                // Inputs shorter than four characters are skipped without parsing. Longer ones
                // that are still not valid hex, such as "abcd", make parseColor throw, and the
                // catch below ignores them.
                if (hex.length >= 4) {
                    var newColor: Int? = null
                    try {
                        // For example "ff0000" becomes "#ff0000", which parses to opaque red.
                        newColor = Color.parseColor("#$hex")
                    } catch (e: Exception) {
                        // invalid hex input is ignored
                    }
                    if (newColor != null) {
                        val preview = receiver as PreviewFrameView
                        // The preview colour changes only when onHexChanged accepts the new value.
                        if (preview.onHexChanged(newColor)) {
                            preview.color = newColor
                        }
                    }
                }
                Unit
            }

            8 -> {
                val theme = (arg as Number).toInt()
                val fragment = receiver as KeyboardThemeFragment
                fragment.updateThemeSelection()
                // 保存
                AppPreferences.setKeyboardTheme(theme)
                // Recreating the activity comes last, after the new theme has been written to the
                // preferences.
                fragment.requireActivity().recreate()
                Unit
            }

            9 -> {
                // Calls the public no-argument getText on arg by reflection. A null or non-String
                // result gives an empty string, and a missing method throws NoSuchMethodException.
                val text = (receiver as Class<*>).getMethod("getText").invoke(arg)
                (text as? String) ?: ""
            }

            10 -> {
                val destination = arg as SettingDestination
                val dialog = receiver as KeySelectionDialogFragment
                val key = destination.key
                // The fragment result is sent and the dialog dismissed only when add returns true;
                // a false return leaves both untouched.
                if (dialog.selectedKeys.add(key)) {
                    // 選択された項目のキーをBundleで送る
                    dialog.parentFragmentManager.setFragmentResult(
                        "request_key_add_frequent_setting",
                        bundleOf("key_setting_destination_key" to key)
                    )
                    // ダイアログを閉じる
                    dialog.dismiss()
                }
                Unit
            }

            11 -> {
                (receiver as SuminagashiInkView).update((arg as Number).toInt())
                Unit
            }

            // Kinds 12 to 14 forward the number together with null for the two further parameters,
            // while kind 11 passes the number alone.
            12 -> {
                (receiver as LiquidRippleEffectView).update((arg as Number).toInt(), null, null)
                Unit
            }

            13 -> {
                (receiver as LuminousBlobEffectView).update((arg as Number).toInt(), null, null)
                Unit
            }

            14 -> {
                (receiver as SprayPaintEffectView).update((arg as Number).toInt(), null, null)
                Unit
            }

            15 -> {
                // settingsActivity may be null for input methods that declare no settings screen,
                // and the label is loaded with the receiver's PackageManager.
                val info = arg as InputMethodInfo
                InputMethodEntry(
                    info.id,
                    info.packageName,
                    info.settingsActivity,
                    info.loadLabel(receiver as PackageManager)
                )
            }

            16 -> {
                val listener = receiver as CandidateListener
                // Each call flips the expanded state, so two calls restore the original state.
                listener.setExpanded(!listener.isExpanded)
                Unit
            }

            17 -> {
                (receiver as h6.f).b((arg as Number).toInt())
            }

            18 -> {
                val managementItem = arg as ManagementItem
                val fragment = receiver as ManagementFragment
                // Only voice input needs RECORD_AUDIO: without that permission the item is stored
                // in itemWithSettings before the permission request is launched, and no click is
                // handled yet.
                if (managementItem != ManagementItem.VOICE_INPUT) {
                    fragment.onManagementItemClick(managementItem)
                } else if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.onManagementItemClick(managementItem)
                } else {
                    fragment.itemWithSettings = managementItem
                    fragment.requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
                Unit
            }

            19 -> {
                val file = arg as File
                val store = receiver as ModelStore
                // Objects must be read back in this order: entries, index, counts, history. An
                // IOException raised while writing is printed and rethrown. A failure to open the
                // file or to write the stream header happens before the try block and propagates.
                ObjectOutputStream(
                    file.outputStream()
                        .buffered()
                ).use { output ->
                    try {
                        // オブジェクト永久化
                        output.writeObject(store.entries)
                        output.writeObject(store.index)
                        output.writeObject(store.counts)
                        output.writeObject(
                            M5.m_2.M0(store.history)
                        )
                        // outputStream() truncates any existing file, and the buffer means nothing
                        // is guaranteed to reach the file until this flush.
                        output.flush()
                        output.close()
                    } catch (e: IOException) {
                        println(e.stackTraceToString())
                        // The exception is rethrown after printing, so the caller still sees the
                        // failure, and use still closes the stream.
                        throw e
                    }
                }
                Unit
            }

            20 -> {
                val file = arg as File
                val store = receiver as TableStore
                ObjectOutputStream(
                    file.outputStream()
                        .buffered()
                ).use { output ->
                    try {
                        // オブジェクト永久化
                        output.writeObject(store.entries)
                        // Entries, index and counts are written in that order, with no fourth
                        // object, so a reader must read exactly these three objects in the same
                        // order.
                        output.writeObject(store.index)
                        output.writeObject(store.counts)
                        output.flush()
                        output.close()
                    } catch (e: IOException) {
                        println(e.stackTraceToString())
                        // The same failure rules as kind 19 apply: open errors propagate directly,
                        // and write errors are printed and then rethrown.
                        throw e
                    }
                }
                Unit
            }

            21 -> {
                (receiver as r6.h_2).b()
                Unit
            }

            22 -> {
                val loadState = arg as u1.l_2
                val differ = receiver as u1.j
                // When the flag in d is false, each listener is called at once on the current
                // thread; iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or
                // removed during dispatch do not break the loop.
                if (!(differ.d.value as Boolean)) {
                    for (listener in differ.l as CopyOnWriteArrayList<(u1.l_2) -> Unit>) {
                        listener(loadState)
                    }
                } else {
                    val mainHandler = differ.n.value as Handler
                    val postRunnable = differ.o
                    // Removing the pending runnable before storing the new state and posting again
                    // keeps at most one post queued, and only the newest state is delivered. For
                    // example, three rapid states leave one post carrying the third.
                    mainHandler.removeCallbacks(postRunnable)
                    (postRunnable.n as AtomicReference<Any?>).set(loadState) // 最新イベントを保持
                    mainHandler.post(postRunnable)
                }
                Unit
            }

            else -> {
                (receiver as u1.X0_2).m.j(null, false)
                // Every kind not matched above calls m.j(null, false) on the receiver.
                Unit
            }
        }
    }
}
