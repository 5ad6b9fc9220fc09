package com.obvino.markdownhelperkeyboard.clipboard_history.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import c0.O_2
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentClipboardHistoryBinding
import app.clipboard2.ClipboardHistoryAdapter
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ClipboardHistoryFragment : Fragment() {

    // 1. ViewModelの委譲プロパティ
    private val viewModelDelegate = viewModels<ClipboardHistoryViewModel>()

    // 2. ViewModelのゲッターを呼び出して .value を返す読み取り専用プロパティ
    //    これにより `viewModel.` の形式でアクセスできるようになる
    private val viewModel: ClipboardHistoryViewModel
        get() = viewModelDelegate.value


    private var _binding: FragmentClipboardHistoryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: ClipboardHistoryAdapter

    private val importLauncher =
        registerForActivityResult(O_2(6)) { }

    private val exportLauncher =
        registerForActivityResult(O_2(6)) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentClipboardHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back finishes the whole activity instead of popping the back stack. The callback is
        // removed when the view lifecycle ends.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })

        adapter = ClipboardHistoryAdapter { }
        binding.recyclerView.adapter = adapter

        // Collection is scoped to the view lifecycle, so it stops before the binding is cleared
        // and never feeds a destroyed RecyclerView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.itemsState
                .collect {
                adapter.submitList(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold the destroyed view hierarchy while it
        // sits on the back stack.
        _binding = null
    }
}
