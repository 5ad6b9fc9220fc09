/*
 * Shows the clipboard history as a list and offers export, import and delete-all from the menu.
 * While the view exists, each list from the view model's itemsState goes to
 * ClipboardHistoryAdapter. A row tap opens either a text edit dialog or an image preview, chosen
 * by the item type's ordinal. The two pickers pass their results to ActivityResultHandler along
 * with this fragment. The binding is usable only between onCreateView and onDestroyView.
 */
package com.obvino.markdownhelperkeyboard.clipboard_history.ui

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.clipboard2.ActivityResultHandler
import app.clipboard2.ClearHistoryJob
import app.clipboard2.ClipboardHistoryAdapter
import app.clipboard2.DeleteItemClickListener
import app.clipboard2.ShowEditDialogJob
import app.clipboard2.saveAndShareBitmap
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentClipboardHistoryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ClipboardHistoryFragment : Hilt_ClipboardHistoryFragment() {

    // 1. ViewModelの委譲プロパティ
    private val viewModelDelegate = viewModels<ClipboardHistoryViewModel>()

    // 2. ViewModelのゲッターを呼び出して .value を返す読み取り専用プロパティ
    //    これにより `viewModel.` の形式でアクセスできるようになる
    val viewModel: ClipboardHistoryViewModel
        get() = viewModelDelegate.value

    /** The same view model, under the name that the edit dialog's jobs use. */
    val clipboardListViewModel: ClipboardHistoryViewModel
        get() = viewModel


    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window throws
     * NullPointerException.
     */
    private var _binding: FragmentClipboardHistoryBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ClipboardHistoryAdapter

    // Both pickers hand their result to ActivityResultHandler: 1 imports, 0 exports.
    private val importLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    /**
     * Registered as field initializers, so registration happens before the fragment starts, as the
     * Activity Result API requires.
     */
    private val exportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        _binding = FragmentClipboardHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed with the view. Back finishes the
        // whole activity instead of popping a back stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })

        adapter = ClipboardHistoryAdapter { item -> onItemClick(item) }
        binding.recyclerView.adapter = adapter

        // This scope is cancelled when the view is destroyed, so the adapter is not fed after the
        // binding is cleared. The first list can be the empty initial value of itemsState.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.itemsState
                .collect {
                adapter.submitList(it)
            }
        }

        // With viewLifecycleOwner and RESUMED, the menu appears only while the view is resumed and
        // is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.clipboard_history_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The user picks where to create a new JSON file, with clipboard_history.json
                    // offered as its name.
                    R.id.action_export -> exportLauncher.launch(
                        Intent(Intent.ACTION_CREATE_DOCUMENT)
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setType("application/json")
                            .putExtra(Intent.EXTRA_TITLE, "clipboard_history.json")
                    )
                    // The user picks an existing JSON document to read.
                    R.id.action_import -> importLauncher.launch(
                        Intent(Intent.ACTION_OPEN_DOCUMENT)
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setType("application/json")
                    )
                    // Runs in viewModelScope rather than the view's scope, so clearing continues
                    // if the view is destroyed partway, for example on rotation.
                    R.id.action_delete_all -> viewModel.viewModelScope.launch { ClearHistoryJob(viewModel).clear() }
                    else -> return false
                }
                // True marks the item handled; unknown ids return false so other menu providers
                // can take them.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /** The body of ClipboardActionHandler kind 0, whose merged class is not in the build. */
    private fun onItemClick(item: ClipboardHistoryItem) {
        // Ordinal 0 opens the text edit dialog and ordinal 1 the image preview.
        when (item.itemType.ordinal) {
            0 -> {
                // showEditTextDialog suspends, so it needs a coroutine; this one is cancelled with
                // the view.
                viewLifecycleOwner.lifecycleScope.launch {
                    showEditTextDialog(item)
                }
            }

            1 -> {
                val dialogView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.dialog_image_preview, null)
                val imageView = dialogView.findViewById<ImageView>(R.id.imageViewPreview)
                // decodeFile returns null when the file is missing or cannot be decoded. The
                // preview is then empty, and the share button does nothing because of the let
                // below.
                val bitmap = BitmapFactory.decodeFile(item.contentPath)
                imageView.setImageBitmap(bitmap)

                AlertDialog.Builder(requireContext())
                    .setView(dialogView)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setNeutralButton(
                        getString(R.string.delete_this_item),
                        DeleteItemClickListener(this, item, 0)
                    )
                    .setPositiveButton(getString(R.string.share_image)) { _, _ ->
                        bitmap?.let {
                            shareBitmap(it)
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * Suspends until ShowEditDialogJob.show returns; callers must be in a coroutine.
     */
    suspend fun showEditTextDialog(item: ClipboardHistoryItem) = ShowEditDialogJob(this, item).show()

    /** Writes the image to the cache off the main thread, then offers it to other apps. */
    fun shareBitmap(bitmap: Bitmap) {
        // Must be called while the view exists, because viewLifecycleOwner throws otherwise. The
        // IO dispatcher keeps file writing off the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            saveAndShareBitmap(this@ClipboardHistoryFragment, bitmap)
        }
    }

    /**
     * requireContext throws if the fragment is detached, so call this only while attached.
     */
    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment itself may stay alive on the back stack.
        _binding = null
    }
}
