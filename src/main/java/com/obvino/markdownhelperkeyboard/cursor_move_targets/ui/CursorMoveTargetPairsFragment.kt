/*
 * Lists cursor-move target strings and lets the user add, edit and delete them. Each uiState
 * emission refreshes the list, the cancel button, and the action button's label and enabled flag.
 * It also opens the edit dialog while isEditing and shows any pending message once. The dialog
 * pushes its trimmed text with updateDialogText and then calls saveItem. The binding is non-null
 * only between onCreateView and onDestroyView.
 */
package com.obvino.markdownhelperkeyboard.cursor_move_targets.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import binding.PanelBinding as FragmentTargetPanelBinding
import com.obvino.markdownhelperkeyboard.R
import quanonex.CursorTargetViewModel
import quanonex.TargetActionHandler
import dagger.hilt.android.AndroidEntryPoint
import quanonex.CursorTargetAdapter
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class CursorMoveTargetPairsFragment : Hilt_CursorMoveTargetPairsFragment() {

    /**
     * ViewModelのインスタンスを取得する委譲プロパティ。
     * `viewModels()` デリゲートを使用して、Fragmentのライフサイクルに同期させる。
     */
    private val viewModel: CursorTargetViewModel by viewModels()

    // onCreateViewでのみnull以外の値に設定され、onDestroyViewでnullにクリアされるViewBinding。
    private var binding: FragmentTargetPanelBinding? = null

    // 各テキスト項目を表示するためのアダプター。
    private lateinit var adapter: CursorTargetAdapter

    /**
     * アクティビティが作成された時に呼び出される。
     * ツールバーをセットアップする。
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Both calls are safe casts, so a host that is not an AppCompatActivity, or has no action
        // bar, is left unchanged.
        super.onActivityCreated(savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
        }
    }

    /**
     * FragmentのViewを作成する。
     * このフラグメント専用のレイアウトを読み込む。
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in a local so the return uses a non-null value without !!.
        val binding = FragmentTargetPanelBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Viewが完全に破棄された後に呼び出される。
     * ViewBindingの参照をnullにしてメモリリークを防ぐ。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views while the fragment may stay on the back stack.
        binding = null
    }

    /**
     * FragmentのViewが作成された直後に呼び出される。
     * UIのセットアップ、ボタンのリスナー設定、ViewModelの監視を行う。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so binding is non-null for everything below.
        super.onViewCreated(view, savedInstanceState)

        // --- バックスタックの管理 ---
        // アクティビティのバックプレスのディスパッチャにコールバックを追加する。
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, // ライフサイクルに合わせてコールバックを管理
            object : OnBackPressedCallback(true) {
                // The callback always consumes the press. With an empty back stack nothing is
                // popped and the activity stays open.
                override fun handleOnBackPressed() {
                    // デフォルトのバックスタック処理を実行
                    parentFragmentManager.popBackStack()
                }
            }
        )

        // --- アダプターのセットアップ ---
        // A row's tap edits its pair (onTargetClick), its icon asks before deleting it (deleteTarget).
        adapter = CursorTargetAdapter(TargetActionHandler(this), TargetActionHandler(this))
        binding!!.itemList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier is needed because inside apply a bare adapter would resolve to the
            // RecyclerView's own adapter property.
            adapter = this@CursorMoveTargetPairsFragment.adapter
            // リストアイテムの間に区切り線を追加
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        binding!!.run {
            // --- ボタンのクリックリスナー設定 ---
            actionButton.setOnClickListener {
                // 編集中の場合は保存、通常時は追加ダイアログを表示する
                if (viewModel.uiState.value.editingIndex != null) {
                    // editingIndex set means a row is being edited, so the button saves instead of
                    // adding.
                    viewModel.saveItem()
                } else {
                    // A null initial text gives the dialog the add-item title and an empty field.
                    showEditDialog(null)
                }
            }

            cancelButton.setOnClickListener {
                // 編集をキャンセル
                viewModel.cancelEditing()
            }

            // --- ViewModelのStateを監視 ---
            // viewModel.uiState が変更されたら、その内容でUIを更新する
            viewLifecycleOwner.lifecycleScope.launch {
                // Collected on the main thread in the view's scope, so the collection stops when
                // the view is destroyed; every emission reapplies all of the updates below.
                viewModel.uiState
                    .collect { state ->
                        // リストアダプターを更新
                        adapter.submitList(state.items)

                        // 編集中または新規作成中にキャンセルボタンを表示
                        cancelButton.isVisible =
                            state.isEditing || state.editingIndex != null || state.newItemText != null

                        // メインのアクションボタン（追加/保存）のテキストと有効状態を更新
                        actionButton.text = if (state.editingIndex != null) {
                            getString(R.string.save)
                        } else {
                            getString(R.string.add)
                        }
                        actionButton.isEnabled = state.canSave

                        // 編集ダイアログの表示/非表示を管理
                        if (state.isEditing) {
                            // The field starts from state.newItemText; null selects the add title.
                            showEditDialog(state.newItemText)
                        }

                        // エラーメッセージを表示
                        state.message?.let {
                            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                            // Every emission carrying a non-null message shows a toast, so the
                            // message is reported back here to keep it from repeating.
                            viewModel.messageConsumed() // メッセージ表示済みを通知
                        }
                    }
            }
        }
    }

    /**
     * indexOf finds the first equal string, so duplicates all map to the first one. For ["a", "b",
     * "a"], tapping the third row gives 0, and a string not in the list gives -1.
     */
    fun onTargetClick(target: String) = viewModel.startEditing(viewModel.uiState.value.items.indexOf(target))

    /**
     * Same index lookup as onTargetClick, including the first match for duplicates and -1 for a
     * missing string.
     */
    fun deleteTarget(target: String) = viewModel.deleteItem(viewModel.uiState.value.items.indexOf(target))

    /**
     * テキスト編集のためのダイアログを表示する。
     * @param initialText ダイアログに表示される初期テキスト。
     */
    private fun showEditDialog(initialText: String?) {
        // One line with a Done action, so the keyboard shows Done instead of a newline key.
        val editText = EditText(requireContext()).apply {
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_DONE
            // 既存テキストを設定し、カーソルを末尾に移動
            setText(initialText.orEmpty())
            // Puts the cursor after the existing text; with null initial text the length is 0.
            setSelection(text.length)
        }

        // アラートダイアログのビルダーを作成
        val dialogBuilder = AlertDialog.Builder(requireContext())
            .setTitle(if (initialText == null) R.string.add_item else R.string.edit_item)
            .setMessage(R.string.filter_key_word_pairs)
            .setView(editText)
            .setPositiveButton(R.string.save, null) // リスナーはshowListenerで設定
            .setNegativeButton(R.string.cancel, null) // リスナーはshowListenerで設定

        // Built with create rather than show because getButton only returns buttons once the
        // dialog is showing. The listeners are replaced in the show listener so an empty entry
        // keeps the dialog open.
        val dialog = dialogBuilder.create()

        // ダイアログが表示された時のリスナーを設定
        dialog.setOnShowListener {
            // 保存ボタン（Positiveボタン）のクリックリスナーを設定
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Trims spaces, so "  foo " is saved as "foo" and whitespace-only input counts as
                // empty.
                val text = editText.text.toString().trim()
                if (text.isNotEmpty()) {
                    // The text must reach the view model before saveItem, which then saves what
                    // was typed.
                    viewModel.updateDialogText(text)
                    viewModel.saveItem()
                    // The default auto-dismiss was replaced, so the dialog closes only here after
                    // a valid save.
                    dialog.dismiss()
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.please_enter_a_keyword,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // キャンセルボタン（Negativeボタン）のクリックリスナーを設定
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                // Clears the editing state first, so the cancel button and the save label reset on
                // the next emission.
                viewModel.cancelEditing()
                dialog.cancel()
            }
        }

        // The show listener above runs during this call and attaches both button handlers.
        dialog.show()
    }
}
