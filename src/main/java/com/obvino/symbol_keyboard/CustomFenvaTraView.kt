/*
 * Drives the symbol keyboard view. Four mode tabs (three symbol modes and the clipboard) choose
 * what the single RecyclerView shows, and a second tab row picks a category of the chosen mode,
 * with category 0 always that mode's click history. Tab selections go through showMode and
 * showCategory, which swap the layout manager and adapter and submit lists to SymbolAdapter or
 * ClipboardAdapter. Clicked-symbol history is read and written through the repository on the IO
 * dispatcher, and a loaded history is applied only if state.mode still matches. Follow-up steps
 * are posted to mainHandler so that they run after the current main-thread work.
 */
package com.obvino.symbol_keyboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clipboard3.ClickedSymbolHistoryLambda
import app.clipboard3.ClickedSymbolInsertLambda
import app.clipboard3.ClickedSymbolModeLambda
import app.clipboard3.ClickedSymbolRepository
import app.emoticon.EmoticonCategory
import app.fenvatra.FenvaTraState
import clipboard.ClipboardItemCallback
import com.google.android.material.tabs.TabLayout
import com.obvino.core.data.clicked_symbol.SymbolMode
import com.obvino.core.data.clipboard.ClipboardItem
import emoji.EmojiCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The symbol keyboard: emoji, kaomoji and marks by category, each page opening on the symbols clicked
 * last, and the clipboard history. A tap types a symbol; a long press on an emoji that takes a skin
 * tone offers its tones, and on a history item takes it off the history.
 */
class CustomFenvaTraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** A symbol to type. */
    var onSymbolSelected: ((String) -> Unit)? = null
    /** The return key: back to the keyboard. */
    var onReturn: (() -> Unit)? = null
    /**
     * Called for the delete key; while null, the key does nothing.
     */
    var onDelete: (() -> Unit)? = null
    /**
     * Without a repository, history stays empty and clicked symbols are typed but not recorded.
     */
    var clickedSymbolRepository: ClickedSymbolRepository? = null
    /**
     * Stored in clipboardAdapter rather than here, so it works the same whether set before or
     * after the clipboard is shown.
     */
    var clipboardItemCallback: ClipboardItemCallback?
        get() = clipboardAdapter.callback
        set(value) { clipboardAdapter.callback = value }

    /**
     * Holds isShown and mode. mode is set by show and by every non-clipboard tab selection.
     */
    var state = FenvaTraState()
        private set

    /**
     * SupervisorJob keeps one failed load from cancelling the others. Main.immediate runs each
     * launch at once when already on the main thread, until its first switch to IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /** Runs the posted actions (FenvaTraRunnable, FenvaTraIndexRunnable) after the current one. */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val modeTabs: TabLayout
    private val categoryTabs: TabLayout
    private val recycler: RecyclerView
    /**
     * Created with this view, which receives its cells' taps and long presses.
     */
    val symbolAdapter = SymbolAdapter(this)
    val clipboardAdapter = ClipboardAdapter()
    /**
     * Symbols of the current mode's history as last loaded, shown as category 0.
     */
    private var history: List<String> = emptyList()
    /**
     * Icon and symbols for each category of the current mode; categories[i] backs category tab i +
     * 1.
     */
    private var categories: List<Pair<String, List<String>>> = emptyList()
    /**
     * The category tab shown last. 0 means the history, the only page where a long press removes a
     * symbol.
     */
    private var categoryIndex = 0
    /**
     * Kept while other tabs show, so the clipboard tab shows the latest items when it is opened.
     */
    private var clipboardItems: List<ClipboardItem> = emptyList()
    private var pinnedOnly = false
    /**
     * Holds the skin-tone row; it is dismissed on hide and on every symbol click.
     */
    private val popup = PopupWindow(context)

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.symbol_keyboard_main_layout, this)
        modeTabs = findViewById(R.id.mode_tab_layout)
        categoryTabs = findViewById(R.id.category_tab_layout)
        recycler = findViewById(R.id.symbol_candidate_recycler_view)
        // Replaced by showMode on the first tab shown.
        recycler.layoutManager = GridLayoutManager(context, 8)
        findViewById<View>(R.id.return_jp_keyboard_button).setOnClickListener { onReturn?.invoke() }
        findViewById<View>(R.id.symbol_keyboard_delete_key).setOnClickListener { onDelete?.invoke() }
        // These tabs must follow SymbolMode's order: show uses mode.ordinal as the tab position,
        // and showMode maps the position back through SymbolMode.entries.
        listOf("絵文字", "顔文字", "記号").forEach { modeTabs.addTab(modeTabs.newTab().setText(it)) }
        val clipboardTab = LayoutInflater.from(context).inflate(R.layout.custom_tab_clipboard, modeTabs, false)
        clipboardTab.findViewById<TextView>(R.id.clipboard_tab_text).text = "クリップボード"
        clipboardTab.findViewById<CompoundButton>(R.id.clipboard_tab_switch).setOnCheckedChangeListener(SymbolCheckedChangeListener(0, this))
        // Added fourth, so its position is CLIPBOARD_TAB (3).
        modeTabs.addTab(modeTabs.newTab().setCustomView(clipboardTab))
        modeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting a tab does nothing, so code that needs the same tab redrawn calls
            // showMode or showCategory itself.
            override fun onTabSelected(tab: TabLayout.Tab) = showMode(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        categoryTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showCategory(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        popup.isOutsideTouchable = true
    }

    /** Shows the page of [mode], on its history (or its first category when the history is empty). */
    fun show(mode: SymbolMode) {
        state = state.copy(isShown = true, mode = mode)
        val tab = mode.ordinal
        // Selecting a tab that is already selected fires only the ignored onTabReselected, so that
        // case calls showMode directly. Otherwise a FenvaTraIndexRunnable for the tab is posted to
        // run later.
        if (modeTabs.selectedTabPosition == tab) showMode(tab) else mainHandler.post(FenvaTraIndexRunnable(this, tab, 1))
    }

    fun hide() {
        state = state.copy(isShown = false)
        popup.dismiss()
    }

    fun setClipboardItems(items: List<ClipboardItem>) {
        clipboardItems = items
        // On the other tabs the items are only stored.
        if (modeTabs.selectedTabPosition == CLIPBOARD_TAB) showClipboard()
    }

    private fun showMode(position: Int) {
        if (position == CLIPBOARD_TAB) {
            categoryTabs.visibility = View.GONE
            // The clipboard uses a one-column list. state.mode is left unchanged, so it still
            // names the last symbol mode.
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.adapter = clipboardAdapter
            showClipboard()
            return
        }
        val mode = SymbolMode.entries[position]
        state = state.copy(mode = mode)
        categoryTabs.visibility = View.VISIBLE
        // Example: EMOTICON gets 3 columns; EMOJI and SYMBOL get 8.
        recycler.layoutManager = GridLayoutManager(context, if (mode == SymbolMode.EMOTICON) 3 else 8)
        recycler.adapter = symbolAdapter
        categories = when (mode) {
            SymbolMode.EMOJI -> EmojiCategory.entries.map { c -> c.icon to c.emojis.map { it.symbol } }
            SymbolMode.EMOTICON -> EmoticonCategory.entries.map { c -> c.icon to c.emoticons.map { it.symbol } }
            SymbolMode.SYMBOL -> SymbolCategory.entries.map { it.icon to it.symbols }
        }
        // Tabs are added unselected, so no onTabSelected fires while the row is rebuilt. The
        // history tab comes first, which is why category i maps to categories[i - 1].
        categoryTabs.removeAllTabs()
        (listOf(HISTORY_ICON) + categories.map { it.first }).forEach { icon ->
            val tabView = LayoutInflater.from(context).inflate(R.layout.custom_tab_icon, categoryTabs, false) as TextView
            tabView.text = icon
            categoryTabs.addTab(categoryTabs.newTab().setCustomView(tabView), false)
        }
        scope.launch {
            val loaded = loadHistory(mode)
            // The mode may have changed while the history loaded; a stale result is dropped rather
            // than shown on another mode's page.
            if (state.mode != mode) return@launch
            history = loaded
            // Asks for tab 0 when there is history, else tab 1, the first category.
            mainHandler.post(FenvaTraIndexRunnable(this@CustomFenvaTraView, if (history.isEmpty()) 1 else 0, 0))
        }
    }

    /** Category 0 is the history of the page, the others its categories. */
    private fun showCategory(index: Int) {
        categoryIndex = index
        val mode = state.mode
        // The emoji flag is passed on so that the adapter can mark emoji that take a skin tone.
        symbolAdapter.submit(if (index == 0) history else categories[index - 1].second, mode == SymbolMode.EMOJI)
        mainHandler.post(FenvaTraRunnable(this, 0))
    }

    private fun showClipboard() {
        // Empty items are not pinned, so the pinned filter drops them as well.
        clipboardAdapter.submit(if (pinnedOnly) clipboardItems.filter { (it as? ClipboardItem.Text)?.isPinned ?: (it as? ClipboardItem.Image)?.isPinned ?: false } else clipboardItems)
    }

    private suspend fun loadHistory(mode: SymbolMode): List<String> {
        val repository = clickedSymbolRepository ?: return emptyList()
        // Every clicked symbol is read; then only those of this mode are kept, in the repository's
        // order.
        return withContext(Dispatchers.IO) { ClickedSymbolHistoryLambda(repository)() }.filter { it.mode == mode }.map { it.symbol }
    }

    /** A tap on a symbol: typed, and kept first in the page's history. */
    fun onSymbolClicked(symbol: String) {
        // Closes the skin-tone row, whose picks also come through here.
        popup.dismiss()
        onSymbolSelected?.invoke(symbol)
        val repository = clickedSymbolRepository ?: return
        // The mode is read before the launch, so a click is recorded under the page it was made
        // on, even if the mode changes during the write.
        val mode = state.mode
        scope.launch {
            withContext(Dispatchers.IO) { ClickedSymbolInsertLambda(mode, symbol, repository)() }
            mainHandler.post(FenvaTraRunnable(this@CustomFenvaTraView, 1))
        }
    }

    /** A long press: an emoji's skin tones to pick from, or a history item taken off the history. */
    fun onSymbolLongClicked(symbol: String, itemView: View): Boolean {
        if (state.mode == SymbolMode.EMOJI && EmojiCategory.supportsSkinTone(symbol)) {
            // Example: for an emoji e, the row holds e first and then e followed by each entry of
            // SKIN_TONES.
            val row = LinearLayout(context)
            (listOf(symbol) + EmojiCategory.SKIN_TONES.map { symbol + it }).forEach { variant ->
                row.addView(TextView(context).apply {
                    text = variant
                    textSize = 24f
                    setPadding(12, 12, 12, 12)
                    setOnClickListener { v -> onSymbolClick(this@CustomFenvaTraView, variant, v) }
                })
            }
            popup.contentView = row
            popup.width = LayoutParams.WRAP_CONTENT
            popup.height = LayoutParams.WRAP_CONTENT
            // Raised by twice the item height, so the row opens over the grid instead of below the
            // pressed cell. A detached item shows nothing, but the press is still consumed.
            if (itemView.windowToken != null) popup.showAsDropDown(itemView, 0, -itemView.height * 2, Gravity.START)
            return true
        }
        val repository = clickedSymbolRepository
        // Removal applies only on the history tab. Elsewhere, or without a repository, false
        // leaves the long press unconsumed.
        if (categoryIndex != 0 || repository == null) return false
        val mode = state.mode
        scope.launch {
            withContext(Dispatchers.IO) { ClickedSymbolModeLambda(repository, mode, symbol)() }
            // Runs after the removal has finished, so the reload no longer contains the symbol.
            runDeferredAction(this@CustomFenvaTraView)
        }
        return true
    }

    /** The skin tone popup, as a long press opens it. */
    val skinTonePopup: PopupWindow get() = popup

    companion object {
        /**
         * The clipboard tab's position among the mode tabs.
         */
        private const val CLIPBOARD_TAB = 3
        private const val HISTORY_ICON = "🕘"

        /** After a new list: back to its top. */
        @JvmStatic
        fun runPostedAction(view: CustomFenvaTraView) = view.recycler.scrollToPosition(0)

        /** The history changed: reloaded, and shown again when its tab is the one shown. */
        @JvmStatic
        fun runDeferredAction(view: CustomFenvaTraView) {
            val mode = view.state.mode
            view.scope.launch {
                // Reloaded even while other tabs show, so the history is current when its tab is
                // opened.
                val loaded = view.loadHistory(mode)
                if (view.state.mode != mode) return@launch
                view.history = loaded
                // The grid is redrawn only while the history tab of this same mode is shown.
                if (view.categoryIndex == 0 && view.modeTabs.selectedTabPosition == mode.ordinal) view.showCategory(0)
            }
        }

        /** Selects category tab [index] once the tabs are laid out. */
        @JvmStatic
        fun runPostedIndexAction(view: CustomFenvaTraView, index: Int) {
            val tab = view.categoryTabs.getTabAt(index) ?: return
            // select() on an already selected tab would fire only the ignored reselect callback,
            // so the category is shown directly instead.
            if (tab.isSelected) view.showCategory(index) else tab.select()
        }

        /** Selects mode tab [index]. */
        @JvmStatic
        fun runDeferredIndexAction(view: CustomFenvaTraView, index: Int) {
            // A missing index is ignored. A new selection reaches showMode through the tab
            // listener.
            view.modeTabs.getTabAt(index)?.select()
        }

        /** The clipboard tab's switch: only the pinned items, or all. */
        @JvmStatic
        fun handleCheckedChange(view: CustomFenvaTraView, button: CompoundButton, checked: Boolean) {
            view.pinnedOnly = checked
            // Refreshes the list at once; pinnedOnly also applies on every later showing of the
            // clipboard.
            view.showClipboard()
        }

        /** A skin tone picked in the popup. */
        @JvmStatic
        fun onSymbolClick(view: CustomFenvaTraView, symbol: String, clicked: View) = view.onSymbolClicked(symbol)
    }
}
