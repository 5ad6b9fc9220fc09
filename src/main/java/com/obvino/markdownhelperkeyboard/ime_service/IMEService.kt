package com.obvino.markdownhelperkeyboard.ime_service

import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import app.clipboard3.CandidateOrderRepository
import app.clipboard3.LearnRepository
import app.clipboard3.NgWordRepository
import app.clipboard3.UserTemplateRepository
import app.clipboard3.UserWordRepository
import app.di.AppPreferences
import app.ime.async.ClearStateCoroutine
import app.ime.async.FlickGestureListener
import app.ime.async.FlushStateCoroutine
import app.ime.async.ImeInsertTask
import app.ime.async.ImeSelectionTask
import app.ime.async.InputSession
import app.ime.async.LearnEntityLoader
import app.ime.async.LearnEntitySaver
import app.ime.async.LruListCache
import app.ime.async.ResetInputCoroutine
import app.ime.async.SubmitCoroutine
import app.ime.async.TabSelectionListener
import app.ime.async.UpdateCandidatesCoroutine
import app.ime.async.UserTemplateLoadTask
import app.ime.async.UserWordLoader
import app.inputtype.ImeNode
import candidate.Candidate
import com.obvino.core.domain.key.Key
import com.obvino.core.domain.state.GestureType
import com.obvino.core.domain.state.InputMode
import dagger.hilt.android.AndroidEntryPoint
import databinding.MainLayoutBinding
import engine.KanaKanjiEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import suggestion.SuggestionAdapter
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * The input method: its input view is the candidate strip above the 12-key keyboard. Typed kana
 * are the composing text; the candidates for it come from the conversion engine, the learning data
 * and the user dictionary, and a tap on one commits it.
 */
@AndroidEntryPoint(InputMethodService::class)
class IMEService : Hilt_IMEService() {

    @Inject lateinit var appPreferences: AppPreferences
    @Inject lateinit var kanaKanjiEngine: KanaKanjiEngine
    @Inject lateinit var learnRepository: LearnRepository
    @Inject lateinit var userWordRepository: UserWordRepository
    @Inject lateinit var candidateOrderRepository: CandidateOrderRepository
    @Inject lateinit var ngWordRepository: NgWordRepository
    @Inject lateinit var userTemplateRepository: UserTemplateRepository

    fun learnRepository() = learnRepository
    fun userWordRepository() = userWordRepository

    @JvmField val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** The composing reading. */
    @JvmField val inputTextFlow = MutableStateFlow("")
    @JvmField val inputState: StateFlow<String> = inputTextFlow.asStateFlow()
    /** True while space has picked a candidate (henkan): the composing text shows that candidate. */
    val inputTextState = MutableStateFlow(false)
    var candidateIndex = -1

    @JvmField val suggestionSelected = AtomicBoolean(false)
    @JvmField val inputHandled = AtomicBoolean(false)
    @JvmField var skipCandidateApply = false
    @JvmField var candidateTabs: List<ImeNode> = ImeNode.entries
    @JvmField var candidateList: List<*> = emptyList<Any>()
    var isPopupShowing = false
    /** Shortest reading that learned and user-dictionary predictions start at; null counts as 2. */
    var learnSuggestionMinLength: Int? = null
    var userWordSuggestionMinLength: Int? = null

    var mainLayoutBinding: MainLayoutBinding? = null
    var suggestionAdapter: SuggestionAdapter? = null
    val candidateAdapter: SuggestionAdapter? get() = suggestionAdapter
    private val candidateCache = LruListCache(32, 0.75f, true)

    override fun onCreate() {
        super.onCreate()
        serviceScope.launch {
            inputState.collectLatest { text ->
                if (text.isEmpty()) hideCandidates() else loadCandidates(text, mainLayoutBinding)
            }
        }
    }

    override fun onCreateInputView(): View {
        val themed = ContextThemeWrapper(this, com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        val binding = MainLayoutBinding.inflate(LayoutInflater.from(themed))
        mainLayoutBinding = binding
        binding.keyboardView.useThreeStateKeyboard = appPreferences.isThreeStateKeyboardEnabled()
        binding.keyboardView.setOnFlickListener(FlickGestureListener(this, binding))
        val adapter = SuggestionAdapter()
        adapter.onItemClickListener = { candidate ->
            serviceScope.launch(block = frame(ImeSelectionTask(this, inputState.value, candidate, null)))
        }
        suggestionAdapter = adapter
        binding.suggestionRecyclerView.layoutManager = LinearLayoutManager(themed, LinearLayoutManager.HORIZONTAL, false)
        binding.suggestionRecyclerView.adapter = adapter
        val tabs = binding.candidateTabLayout
        candidateTabs.forEach { node ->
            tabs.addTab(tabs.newTab().setText(when (node) {
                ImeNode.PREDICTION -> "予測"
                ImeNode.CONVERSION -> "変換"
                ImeNode.EISUKANA -> "英数カナ"
            }))
        }
        tabs.addOnTabSelectedListener(TabSelectionListener(this, binding))
        refreshViews(binding)
        return binding.root
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        resetState(this)
        // The dictionaries may have changed in the settings since the last field.
        candidateCache.clear()
        val binding = mainLayoutBinding ?: return
        val numeric = when ((info?.inputType ?: 0) and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME -> true
            else -> false
        }
        binding.keyboardView.setCurrentMode(if (numeric) InputMode.ModeNumber else InputMode.ModeJapanese)
        serviceScope.launch(block = frame(ResetInputCoroutine(this, binding, null)))
    }

    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int, candidatesStart: Int, candidatesEnd: Int) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        // The cursor left the composing text (a tap elsewhere in the editor): the reading stays there as it stands.
        val outside = newSelStart < candidatesStart || newSelEnd > candidatesEnd
        if (inputState.value.isNotEmpty() && candidatesStart >= 0 && outside) resetState(this)
    }

    override fun onFinishInput() {
        super.onFinishInput()
        resetState(this)
        mainLayoutBinding?.let { serviceScope.launch(block = frame(ClearStateCoroutine(this, it, null))) }
    }

    override fun onDestroy() {
        serviceScope.cancel()
        super.onDestroy()
    }

    // The editor, through the current input connection.
    fun commitText(text: String, newCursorPosition: Int) { currentInputConnection?.commitText(text, newCursorPosition) }
    fun setComposingText(text: String, newCursorPosition: Int) { currentInputConnection?.setComposingText(text, newCursorPosition) }
    fun finishComposingText() { currentInputConnection?.finishComposingText() }
    fun beginBatchEdit() { currentInputConnection?.beginBatchEdit() }
    fun endBatchEdit() { currentInputConnection?.endBatchEdit() }

    /** A popup over the keyboard (a candidate list) takes the touches until it is dismissed. */
    fun isKeyboardLocked(): Boolean = isPopupShowing

    fun isCurrentInput(text: String) = inputState.value == text
    fun isInputCurrent(text: String) = isCurrentInput(text)

    /** On key down: the key's feedback. */
    fun resolveKeyAction(key: Key): Int =
        if (key == Key.SideKeyDelete) HapticFeedbackConstants.LONG_PRESS else HapticFeedbackConstants.KEYBOARD_TAP

    fun dispatchKeyAction(action: Int) {
        mainLayoutBinding?.keyboardView?.performHapticFeedback(action)
    }

    /** A tap or flick on [key]: type [character], or do what the side key says. */
    fun handleKeyGesture(
        key: Key,
        character: Char?,
        isHenkan: Any?,
        convertedText: StringBuilder,
        isFlick: Boolean,
        gestureType: GestureType,
        candidates: List<Candidate>,
        binding: MainLayoutBinding,
    ) {
        val input = inputState.value
        val picked = if (isHenkan == true) candidates.getOrNull(candidateIndex) else null
        when (key) {
            Key.SideKeyDelete -> when {
                isHenkan == true -> selectCandidate(-1)
                input.isNotEmpty() -> setInput(input.dropLast(1))
                else -> currentInputConnection?.let { ic ->
                    if (ic.getSelectedText(0).isNullOrEmpty()) ic.deleteSurroundingTextInCodePoints(1, 0) else ic.commitText("", 1)
                }
            }
            Key.SideKeyEnter -> when {
                picked != null -> applyCandidate(picked)
                input.isNotEmpty() -> commitInput(input)
                else -> if (!sendDefaultEditorAction(true)) sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER)
            }
            Key.SideKeySpace -> when {
                input.isEmpty() -> commitText(if (binding.keyboardView.currentInputMode.value == InputMode.ModeJapanese) "\u3000" else " ", 1)
                candidates.isNotEmpty() -> selectCandidate((candidateIndex + 1) % candidates.size)
            }
            Key.SideKeyCursorLeft -> if (input.isEmpty()) sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT)
            Key.SideKeyCursorRight -> if (input.isEmpty()) sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT)
            Key.SideKeyPreviousChar -> if (picked == null) setInput(toggleLast(input, backwards = true))
            Key.SideKeyInputMode, Key.SideKeySymbol -> Unit
            else -> {
                if (character == null) {
                    if (key == Key.KeyDakutenSmall && picked == null) setInput(toggleLast(input, backwards = false))
                    return
                }
                // Typing after a picked candidate commits it and starts a new reading.
                if (picked != null) applyCandidate(picked)
                setInput(convertedText.append(inputState.value).append(character).toString())
            }
        }
    }

    private fun setInput(text: String) {
        inputTextState.value = false
        candidateIndex = -1
        inputTextFlow.value = text
        setComposingText(text, 1)
    }

    /** Space: the composing text shows candidate [index]; -1 goes back to the reading. */
    private fun selectCandidate(index: Int) {
        val candidate = suggestionAdapter?.suggestions?.getOrNull(index)
        candidateIndex = if (candidate == null) -1 else index
        inputTextState.value = candidate != null
        suggestionAdapter?.selectedIndex = candidateIndex
        if (candidate != null) mainLayoutBinding?.suggestionRecyclerView?.scrollToPosition(index)
        setComposingText(candidate?.string ?: inputState.value, 1)
    }

    /** Commits the reading as it is. */
    fun commitInput(text: String) {
        commitText(text, 1)
        resetState(this)
    }

    /** Commits [candidate] for the start of the reading that it stands for and learns it; the rest stays composing. */
    fun applyCandidate(candidate: Candidate) {
        val input = inputState.value
        commitText(candidate.string, 1)
        if (appPreferences.learningEnabled() && candidate.type != KanaKanjiEngine.TYPE_HIRAGANA) {
            val reading = input.take(candidate.length.toInt())
            serviceScope.launch(Dispatchers.IO) { LearnEntitySaver(this@IMEService, InputSession(reading), candidate, 0).save() }
            candidateCache.clear()
        }
        val rest = input.drop(candidate.length.toInt())
        if (rest.isEmpty()) resetState(this) else setInput(rest)
        mainLayoutBinding?.let { serviceScope.launch(block = frame(FlushStateCoroutine(this, it, null))) }
    }

    /**
     * The candidates for [text]: learned and user words that start with it, the engine's, then NG
     * words out and the saved order applied; the user templates for it are added at the end.
     */
    suspend fun loadCandidates(text: String, binding: MainLayoutBinding?) {
        @Suppress("UNCHECKED_CAST")
        val list = candidateCache.get(text) as List<Candidate>? ?: withContext(Dispatchers.IO) {
            val learned = if (appPreferences.learningEnabled()) LearnEntityLoader(this@IMEService, text, learnRepository)() else emptyList()
            val all = (learned + UserWordLoader(this@IMEService, text)() + kanaKanjiEngine.getCandidates(text))
                .distinctBy { it.string }
                .filterNot { ngWordRepository.existsNgWord(text, it.string) }
            if (!appPreferences.useSavedOrder()) all else {
                val order = candidateOrderRepository.reorderCandidatesFromMap(text, ArrayList(all.map { it.string }))
                order.mapNotNull { word -> all.firstOrNull { it.string == word } }
            }
        }.also { candidateCache[text] = it }
        if (binding == null) return
        serviceScope.launch(block = frame(SubmitCoroutine(this, text, binding, list, null)))
        val templates = withContext(Dispatchers.IO) { UserTemplateLoadTask(this@IMEService, text).run() }
        if (templates.isNotEmpty()) serviceScope.launch(block = frame(ImeInsertTask(this, text, binding, templates, null)))
    }

    /** The candidates of one strip tab (First/Second/ThirdTabCoroutine). */
    suspend fun loadTabCandidates(node: ImeNode, text: String, binding: MainLayoutBinding?) {
        loadCandidates(text, null)
        @Suppress("UNCHECKED_CAST")
        val all = candidateCache.get(text) as List<Candidate>? ?: emptyList()
        val list = when (node) {
            ImeNode.PREDICTION -> all
            ImeNode.CONVERSION -> all.filter { it.type != KanaKanjiEngine.TYPE_PREDICTION && it.length.toInt() == text.length }
            ImeNode.EISUKANA -> (listOf(Candidate(text, DIRECT, text.length.toByte(), 0)) + kanaKanjiEngine.kanaForms(text)).distinctBy { it.string }
        }
        serviceScope.launch(block = frame(UpdateCandidatesCoroutine(this, text, ArrayList(list), null)))
    }

    /** The strip shows [list], the candidates for [text]; a new reading starts on the first tab. */
    fun showCandidates(binding: MainLayoutBinding, text: String, list: List<Candidate>) {
        binding.candidatesRow.visibility = View.VISIBLE
        binding.candidateTabLayout.visibility = View.VISIBLE
        val tabs = binding.candidateTabLayout
        if (tabs.selectedTabPosition > 0) tabs.getTabAt(0)?.select()
        suggestionAdapter?.submit(list)
        binding.suggestionRecyclerView.scrollToPosition(0)
    }

    /** Another tab's list: a candidate that space picked goes back to the reading. */
    fun updateCandidateList(ignored: Any?, list: ArrayList<*>) {
        if (inputTextState.value) selectCandidate(-1)
        @Suppress("UNCHECKED_CAST")
        suggestionAdapter?.submit(list as List<Candidate>)
    }

    fun hideCandidates() {
        suggestionAdapter?.submit(emptyList())
        mainLayoutBinding?.let { refreshViews(it) }
    }

    companion object {
        /** Candidate type of the reading itself (the eisu-kana tab). */
        const val DIRECT: Byte = 45
        @JvmField val KEY_SET: Set<String> = emptySet()
        @JvmField val SHARED_SET: Set<String> = emptySet()

        /** Clears the reading and the candidate selection. */
        @JvmStatic
        fun resetState(service: IMEService) {
            service.inputTextState.value = false
            service.candidateIndex = -1
            service.inputTextFlow.value = ""
            service.finishComposingText()
        }

        /** The tabs show only while there is a reading. */
        @JvmStatic
        fun refreshViews(binding: MainLayoutBinding) {
            val adapter = binding.suggestionRecyclerView.adapter as? SuggestionAdapter
            binding.candidateTabLayout.visibility = if (adapter?.suggestions.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }

        /** Adds [items] to the end of the strip for the reading [key]. */
        @JvmStatic
        fun insertItems(service: IMEService, binding: MainLayoutBinding, items: List<*>, key: String) {
            val adapter = service.suggestionAdapter ?: return
            @Suppress("UNCHECKED_CAST")
            adapter.submit((adapter.suggestions + (items as List<Candidate>)).distinctBy { it.string })
            adapter.selectedIndex = service.candidateIndex
            refreshViews(binding)
        }

        /** Kana that the small-letter key cycles through (small forms, voiced and semi-voiced). */
        private val TOGGLE_GROUPS = listOf(
            "あぁ", "いぃ", "うぅゔ", "えぇ", "おぉ", "かが", "きぎ", "くぐ", "けげ", "こご", "さざ", "しじ", "すず", "せぜ", "そぞ",
            "ただ", "ちぢ", "つっづ", "てで", "とど", "はばぱ", "ひびぴ", "ふぶぷ", "へべぺ", "ほぼぽ", "やゃ", "ゆゅ", "よょ", "わゎ",
        )

        /** The reading with its last character cycled to the next (or previous) form; latin letters swap case. */
        fun toggleLast(input: String, backwards: Boolean): String {
            val last = input.lastOrNull() ?: return input
            val group = TOGGLE_GROUPS.firstOrNull { last in it }
            val next = when {
                group != null -> group[(group.indexOf(last) + if (backwards) group.length - 1 else 1) % group.length]
                last.isUpperCase() -> last.lowercaseChar()
                last.isLowerCase() -> last.uppercaseChar()
                else -> return input
            }
            return input.dropLast(1) + next
        }

        /** A decompiled SuspendLambda frame as the suspend block that the coroutine builders take. */
        @Suppress("UNCHECKED_CAST")
        private fun frame(lambda: Function2<*, *, *>) = lambda as suspend CoroutineScope.() -> Unit
    }
}
