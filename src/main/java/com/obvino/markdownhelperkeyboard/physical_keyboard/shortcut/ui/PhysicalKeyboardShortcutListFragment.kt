/*
 * Builds a shortcut list screen entirely in code: an add button, an empty-state message and a
 * RecyclerView filled from the view model's items flow. Rows either open the editor or send a new
 * enabled state to the view model. Most of the remaining code keeps the list's bottom padding
 * above the larger of the system bar inset and the activity's bottom navigation height. That
 * padding is recalculated on insets dispatch, on layout, on navigation layout changes and in a
 * posted task. The navigation listener added in onViewCreated is removed in onDestroyView, because
 * the navigation view belongs to the activity and outlives this fragment's view.
 */
package com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.clipboard2.OpenShortcutEditor
import app.shortcut.async.ShortcutListAdapter
import androidx.navigation.fragment.findNavController
import kotlin.math.max

@AndroidEntryPoint(Fragment::class)
class PhysicalKeyboardShortcutListFragment : Hilt_PhysicalKeyboardShortcutListFragment() {

    private val viewModel: PhysicalKeyboardShortcutViewModel by viewModels()
    /**
     * Created in onCreateView and read later through safe calls, so it stays null before the view
     * exists.
     */
    private var adapter: ShortcutListAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyText: TextView
    /**
     * Bottom system-bar inset in pixels from the last insets dispatch; 0 until the first one
     * arrives.
     */
    private var systemBarBottomInset = 0
    /**
     * Held so onDestroyView can remove this exact listener from the activity's navigation view.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            title = getString(R.string.title_physical_keyboard_shortcut_list)
            setDisplayHomeAsUpEnabled(true)
            show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val addButton = Button(context).apply {
            text = getString(R.string.physical_keyboard_shortcut_add_item)
            setOnClickListener {
                // The editor without a shortcutId adds a new shortcut; back returns to this list.
                findNavController().navigate(R.id.physicalKeyboardShortcutEditFragment)
            }
        }

        emptyText = TextView(context).apply {
            text = getString(R.string.physical_keyboard_shortcut_empty)
            visibility = View.GONE
            setPadding(dpToPx(32), dpToPx(32), dpToPx(32), dpToPx(32))
        }

        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
            // With clipping off, rows scroll through the bottom padding instead of being cut off
            // at its edge.
            clipToPadding = false
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }

        // The first callback opens the row's shortcut in the editor; the second writes the new
        // enabled state through the view model.
        adapter = ShortcutListAdapter(
            OpenShortcutEditor(this),
            viewModel::toggle
        )

        recyclerView.adapter = adapter

        root.addView(
            addButton,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        root.addView(
            emptyText,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Zero height with weight 1 gives the list all the space left below the button and the
        // empty text.
        root.addView(
            recyclerView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
        )

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback removes itself and then dispatches back again, so the press reaches the
        // next handler. Because it is tied to viewLifecycleOwner, it also goes away when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    remove()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        )

        // Remember the bottom system bar inset so the list can be padded above it.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            systemBarBottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            updateRecyclerPadding()
            // The insets are returned unchanged, so child views still receive them.
            insets
        }

        // If the view is already laid out, apply insets and pad now. Otherwise wait for the next
        // layout pass, once: insets applied on every layout would lay the screen out again without end.
        view.doOnLayout {
            ViewCompat.requestApplyInsets(view)
            updateRecyclerPadding()
        }

        // Fallbacks if insets are absent/late (gesture mode).
        bottomNavigationView()?.let { nav ->
            if (nav.isLaidOut && !nav.isLayoutRequested) updateRecyclerPadding()
            else nav.doOnLayout { updateRecyclerPadding() }
        }

        // Recalculates the padding whenever the navigation bar is laid out again, for example when
        // its height or visibility changes.
        layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateRecyclerPadding()
        }.also { listener -> bottomNavigationView()?.addOnLayoutChangeListener(listener) }

        // The posted task runs after the current layout pass and jumps to the last row if the
        // adapter already holds items.
        recyclerView.post {
            updateRecyclerPadding()
            if (adapter?.itemCount ?: 0 > 0) {
                recyclerView.scrollToPosition(adapter!!.itemCount - 1)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the list and shows the empty text only for an empty list. The
            // scroll is posted so it runs after the submitted list is handled.
            viewModel.items.collect { items ->
                adapter?.submitList(items)
                emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                if (items.isNotEmpty()) {
                    recyclerView.post {
                        recyclerView.scrollToPosition(items.lastIndex)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The navigation view outlives this view, so a listener left on it would keep calling into
        // a destroyed view.
        layoutChangeListener?.let { l ->
            bottomNavigationView()?.removeOnLayoutChangeListener(l)
        }
        layoutChangeListener = null
        super.onDestroyView()
    }

    /**
     * Truncates toward zero: 24 dp at density 2.75 gives 66 px, and 32 dp at density 2.625 gives
     * 84 px.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    /**
     * Takes the larger of the two bottom obstructions plus a 24 dp margin. For example, with a 48
     * px inset, a visible 168 px navigation bar and density 3: max(48, 168) + 72 = 240 px. Left,
     * top and right padding are kept as they are.
     */
    private fun updateRecyclerPadding() {
        // Returns without change if it is called before onCreateView has assigned recyclerView.
        if (!::recyclerView.isInitialized) return
        val nav = bottomNavigationView()
        // A hidden navigation bar, or one not yet measured, counts as 0, so only the system inset
        // applies.
        val navHeight =
            if (nav != null && nav.visibility == View.VISIBLE && nav.height > 0) nav.height else 0
        // Keep the last items clear of both the system bar and the bottom navigation.
        val bottomPadding = max(systemBarBottomInset, navHeight) + dpToPx(24)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            bottomPadding
        )
    }

    /**
     * Looks in the host activity's view hierarchy; returns null when the fragment is detached or
     * the layout has no such view.
     */
    private fun bottomNavigationView(): BottomNavigationView? =
        activity?.findViewById(R.id.bottom_navigation_view)
}
