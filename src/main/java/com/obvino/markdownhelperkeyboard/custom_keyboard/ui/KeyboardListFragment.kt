/*
 * Shows the user's keyboard layouts in a RecyclerView fed from KeyboardListViewModel.layouts and
 * turns user actions into view model or repository calls. The local items list mirrors the latest
 * emission and is what the adapter reads. During a drag, ItemTouchHelper reorders that list in
 * place; the new order is written back only when the drag ends, and the next database emission
 * then replaces the list. File export and import go through Activity Result launchers and share
 * runFile, which does the I/O on Dispatchers.IO and reports the outcome in one toast.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FabListBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.import_export.KeyboardLayoutImportResult
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user-made keyboards: tap one to edit it, drag to reorder, long-press to delete, the add
 * button makes one from a template (tap it to edit it). Opened with mode "export" or "import" (the custom keyboard
 * preference screen's two actions) it starts the document picker for the JSON file at once.
 */
@AndroidEntryPoint(Fragment::class)
class KeyboardListFragment : Hilt_KeyboardListFragment() {
    val viewModel: KeyboardListViewModel by viewModels()
    private var binding: FabListBinding? = null
    /**
     * Backing list for the adapter. It is replaced wholesale on each emission and edited directly
     * while a row is dragged.
     */
    private val items = ArrayList<CustomKeyboardLayout>()
    /** The delete prompt of a long press; a drag that the same long press starts closes it. */
    private var deleteDialog: AlertDialog? = null

    /**
     * Registered as a property so registration happens before the fragment is created, as the
     * Activity Result API requires. A null uri means the picker was cancelled, and "wt" truncates
     * an existing file. The work returns no String, so runFile shows the fixed message.
     */
    private val exportLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) runFile(uri, "エクスポートしました") { requireContext().contentResolver.openOutputStream(uri, "wt")!!.use { it.write(viewModel.exportJson().toByteArray()) } }
    }
    /**
     * Here the work's return value is the message, so runFile gets no fixed text. A success
     * reports how many layouts were imported; a failure reports its error.
     */
    private val importLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) runFile(uri, null) {
            // Reads the whole file and decodes it as UTF-8. A null stream throws, and runFile's
            // catch reports it.
            val json = requireContext().contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
            when (val result = viewModel.importJson(json)) {
                is KeyboardLayoutImportResult.Success -> "${result.layouts.size}件インポートしました"
                is KeyboardLayoutImportResult.Failure -> "インポートできませんでした: ${result.error}"
            }
        }
    }

    /**
     * The row view is the TextView of simple_list_item_1 itself.
     */
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val adapter = object : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val layout = items[position]
            holder.text.text = layout.name
            // The layout is captured at bind time, so a click opens the layout this row showed
            // when it was last bound.
            holder.itemView.setOnClickListener { openEditor(layout.layoutId) }
            holder.itemView.setOnLongClickListener {
                // Deletion runs in the fragment's lifecycleScope; the row disappears through the
                // layouts flow, not through a change made here.
                deleteDialog = MaterialAlertDialogBuilder(requireContext()).setTitle(layout.name).setMessage("このキーボードを削除しますか？")
                    .setPositiveButton("削除") { _, _ -> lifecycleScope.launch { viewModel.delete(layout.layoutId) } }
                    .setNegativeButton(R.string.dialog_cancel, null).show()
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After a recreation, savedInstanceState is non-null, so the
        // picker does not start a second time.
        if (savedInstanceState == null) when (arguments?.getString("mode")) {
            "export" -> exportLauncher.launch("custom_keyboards.json")
            "import" -> importLauncher.launch(arrayOf("application/json", "text/plain", "application/octet-stream"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FabListBinding.inflate(inflater, container, false)
        binding = b
        b.itemList.layoutManager = LinearLayoutManager(requireContext())
        b.itemList.adapter = adapter
        // Drag works up and down only. Swipe directions are 0, so rows cannot be swiped away.
        // ItemTouchHelper starts a drag on long press by default, which is the same gesture that
        // opens the delete prompt.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                deleteDialog?.dismiss()
                // Both positions are the holders' current adapter positions at this step of the
                // drag.
                moveItem(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}

            override fun clearView(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
                super.clearView(rv, holder)
                // clearView runs when the drag ends, even if the row did not move, so the order is
                // stored after every drag.
                saveOrder()
            }
        }).attachToRecyclerView(b.itemList)
        b.fab.setOnClickListener { chooseTemplate() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the whole list. notifyDataSetChanged rebinds every row, which
            // also refreshes the layouts captured by the click listeners.
            viewModel.layouts.collect {
                items.clear()
                items.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
        return b.root
    }

    /** Moves a row while it is dragged; the order is stored when the drag ends. */
    fun moveItem(from: Int, to: Int) {
        // Example: with items A, B, C, from 0 and to 2, removeAt(0) returns A and leaves B, C; add
        // at 2 then gives B, C, A.
        items.add(to, items.removeAt(from))
        adapter.notifyItemMoved(from, to)
    }

    fun saveOrder() {
        // Takes a copy, so the saved order is the one at drag end even if an emission replaces
        // items before the coroutine runs.
        val order = items.toList()
        lifecycleScope.launch { viewModel.repository.reorder(order) }
    }

    private fun chooseTemplate() {
        // Names are listed in template order, so the picked index selects both the template and
        // its display name, which becomes the new keyboard's name.
        val names = viewModel.templates.map { getString(it.nameRes) }
        MaterialAlertDialogBuilder(requireContext()).setTitle("テンプレートを選択")
            .setItems(names.toTypedArray()) { _, which ->
                lifecycleScope.launch { viewModel.createFromTemplate(viewModel.templates[which], names[which]) }
            }
            .setNegativeButton(R.string.dialog_cancel, null).show()
    }

    /**
     * Navigates to the editor's nested graph; the layoutId bundle becomes the argument of its
     * start destination.
     */
    private fun openEditor(layoutId: Long) =
        findNavController().navigate(R.id.keyboard_editor_graph, bundleOf("layoutId" to layoutId))

    /** Runs the file work off the main thread and shows its message (or the given one, or the error). */
    private fun runFile(uri: Uri, done: String?, work: suspend () -> Any?) {
        lifecycleScope.launch {
            val message = try {
                // A String result replaces done; any other result, including Unit, falls back to
                // done. An exception from the work becomes the failure text, which shows the uri
                // when the exception has no message.
                withContext(Dispatchers.IO) { work() } as? String ?: done
            } catch (e: Exception) {
                "失敗しました: ${e.message ?: uri}"
            }
            // Runs back on the main thread, because lifecycleScope uses the main dispatcher.
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view-backed binding is dropped; the adapter and items outlive the view.
        binding = null
    }
}
