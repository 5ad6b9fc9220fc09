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
import app.clipboard3.PhysicalKeyboardShortcutRepository
import app.clipboard3.actionFor
import app.shortcut.PhysicalKeyboardShortcutItem
import app.shortcut.PhysicalShortcutAction
import app.shortcut.PhysicalShortcutContext
import android.content.ClipboardManager
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import app.cards.ManagementItem
import app.clipboard3.ShortcutRepository
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Point
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.edit
import app.clipboard3.ClipboardHistoryRepository
import app.clipboard3.ExpiredClipboardCleanupContinuation
import app.clipboard3.GemmaPromptTemplateRepository
import app.clipboard3.SaveClipboardItemJob
import app.fenvatra.SymbolEvent
import app.gemma.translate.GemmaModelStore
import app.gemma.translate.load
import app.ime.async.ClipboardChangeListener
import app.ime.async.GemmaTemplateLoader
import app.ime.async.ImeInputLoop
import app.ime.async.ImeServiceAction
import app.ime.async.InkEffectTouchHandler
import app.ime.async.RepositoryQueryTask
import app.ime.async.ToastCoroutine
import app.ime.async.UserTemplateWordsLoader
import app.keyboard.layout.AnchoredPlacement
import app.keyboard.layout.Callbacks
import app.keyboard.layout.Enabled
import app.keyboard.layout.FloatingKeyboardHost
import app.keyboard.layout.FloatingLayout
import app.keyboard.layout.KeyboardController
import app.keyboard.layout.LayoutSpec
import app.keyboard.layout.Mode
import app.keyboard.layout.NormalLayout
import app.keyboard.layout.Surface
import app.keyboardsize.KeyboardSizeSaver
import app.keyboardsize.KeyboardSizeValues
import app.keyboardsize.KeyboardType
import app.keyboardsize.Orientation
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.CinematicWaveEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.LiquidRippleEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.LuminousBlobEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.SprayPaintEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.SuminagashiInkView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.TouchEffects
import databinding.FloatingKeyboardLayoutBinding
import java.util.concurrent.atomic.AtomicReference
import com.obvino.core.domain.extensions.dpToPx
import kotlinx.coroutines.flow.MutableSharedFlow
import scorer.ScorerManager
import app.ime.async.ClearStateCoroutine
import app.clipboard3.ClickedSymbolRepository
import app.clipboard3.ClipboardItemDeleteContinuation
import app.clipboard3.ClipboardItemLoadContinuation
import app.clipboard3.CustomKeyboardRepository
import app.clipboard3.TrimHistoryJob
import app.ime.async.CandidateConversionFragmentComponent
import app.ime.async.ClipboardInsetsListener
import app.ime.async.InitialCustomKeyboardSelection
import app.ime.async.KeyboardDisplayResolution
import app.ime.async.KeyboardLayoutApplyTask
import app.ime.async.NextTabCoroutine
import app.inputtype.KeyboardType as InputKeyboardType
import clipboard.ClipboardActionHandler
import com.google.android.material.tabs.TabLayout
import com.obvino.core.data.clicked_symbol.SymbolMode
import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.qwerty_keyboard.glide.QwertyGlideDecoder
import com.obvino.qwerty_keyboard.glide.QwertyGlideInputListener
import com.obvino.qwerty_keyboard.glide.QwertyInputPointers
import com.obvino.qwerty_keyboard.glide.QwertyKeyboardProximityInfo
import com.obvino.qwerty_keyboard.ui.QWERTYKeyboardView
import repository.RomajiMapRepository
import app.ime.async.FlickGestureListener
import app.ime.async.FlushStateCoroutine
import app.ime.async.ImeInsertTask
import app.ime.async.ImeSelectionTask
import app.ime.async.InputSession
import app.ime.async.LearnEntityLoader
import app.ime.async.LearnEntitySaver
import app.ime.async.LruListCache
import app.ime.async.BunsetsuConversionSession
import app.ime.async.CandidateRefreshTask
import app.ime.async.EditableSegment
import app.ime.async.SplitPattern
import app.ime.async.ImeLazyProvider
import app.ime.async.ImeSuspendInput
import app.ime.async.SurroundingTextLoader
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.UnderlineSpan
import app.ime.async.ResetInputCoroutine
import app.ime.async.SubmitCoroutine
import app.ime.async.TabSelectionListener
import app.ime.async.UpdateCandidatesCoroutine
import app.ime.async.UserTemplateLoadTask
import app.ime.async.UserWordLoader
import app.ime.async.CandidateActionFactory
import app.ime.async.CandidateListUpdater
import app.ime.async.ServiceLookupTask
import app.ime.async.SuffixCandidateAction
import kotlinx.coroutines.runBlocking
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
import kotlinx.coroutines.Job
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
    /** The clipboard history that copied texts and images are saved in. */
    @Inject lateinit var settingsHelper: ClipboardHistoryRepository
    @Inject lateinit var gemmaModelStore: GemmaModelStore
    @Inject lateinit var gemmaPromptTemplateRepository: GemmaPromptTemplateRepository
    /** The n-gram rules, applied to the engine's candidates after the words committed before them. */
    @Inject lateinit var scorerManager: ScorerManager
    /** The last two candidates committed in this field, the nearest last. */
    @Volatile var previousWords: List<Candidate> = emptyList()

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

    // External dictionaries and the built system user dictionary: DictionaryOverrideLoadTask reads them again when dictionary_override_revision changes
    @Inject lateinit var dictionaryImporter: dictionary.DictionaryImporter
    @Inject lateinit var dictionaryBinaryReader: dictionary.ObjectStreams
    @Inject lateinit var dictionaryRepository: app.clipboard3.DictionaryRepository
    @Inject lateinit var systemDictionaryLoader: dictionary.SystemDictionaryLoader
    @Volatile var lastDictionaryOverrideModified = -1L
    val overrideCache get() = kanaKanjiEngine.overrides
    fun dictionaryPreferences() = dictionaryImporter
    fun dictionaryRepository() = dictionaryRepository
    fun systemDictionaryLoader() = systemDictionaryLoader

    override fun onCreate() {
        super.onCreate()
        startKeyboardCollectors()
        serviceScope.launch { collectPhysicalShortcuts() } // physical keyboard shortcuts
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).addPrimaryClipChangedListener(clipboardListener)
        if (appPreferences.isGemmaEnabled()) serviceScope.launch(Dispatchers.IO) { gemmaModelStore.load(forceReload = false) }
        serviceScope.launch {
            inputState.collectLatest { text ->
                if (text.isEmpty()) hideCandidates() else mainLayoutBinding?.let { ImeSuspendInput(this@IMEService, text, it)() }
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
        showCandidateTabs(binding)
        binding.candidateTabLayout.addOnTabSelectedListener(TabSelectionListener(this, binding))
        refreshViews(binding)
        shortcutToolbar = ShortcutToolbar(themed, ::runShortcut).also { binding.root.addView(it, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)) } // the shortcut toolbar
        setupKeyboards(binding)
        keyboardLook = KeyboardLook(appPreferences).also { it.apply(binding) } // letter size, keyboard theme, skin
        return createKeyboardHost(themed, binding)
    }

    private var keyboardLook: KeyboardLook? = null

    /** The candidate tabs in the order saved on the candidate tab order screen, rebuilt when it changes. */
    private fun showCandidateTabs(binding: MainLayoutBinding) {
        val order = appPreferences.candidateTabOrder()
        val tabs = binding.candidateTabLayout
        if (order == candidateTabs && tabs.tabCount == order.size) return
        candidateTabs = order
        tabs.removeAllTabs()
        candidateTabs.forEach { node ->
            tabs.addTab(tabs.newTab().setText(when (node) {
                ImeNode.PREDICTION -> "予測"
                ImeNode.CONVERSION -> "変換"
                ImeNode.EISUKANA -> "英数カナ"
            }))
        }
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        if (keyboardLook != null && keyboardLook?.settings != KeyboardLook(appPreferences).settings) setInputView(onCreateInputView()) // the look settings changed
        refreshKeyboardSettings()
        resetState(this)
        mainLayoutBinding?.let(::showCandidateTabs) // the candidate tab order may have changed in the settings
        // The dictionaries and the n-gram rules may have changed in the settings since the last field.
        candidateCache.clear()
        if (dictionaryImporter.revision() != lastDictionaryOverrideModified) serviceScope.launch(Dispatchers.IO) { app.ime.async.DictionaryOverrideLoadTask(this@IMEService).run() }
        previousWords = emptyList()
        serviceScope.launch { scorerManager.reload() }
        val binding = mainLayoutBinding ?: return
        val numeric = when ((info?.inputType ?: 0) and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME -> true
            else -> false
        }
        binding.keyboardView.setCurrentMode(if (numeric) InputMode.ModeNumber else InputMode.ModeJapanese)
        startKeyboard(info, numeric)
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
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(clipboardListener)
        hideTouchEffects()
        serviceScope.cancel()
        super.onDestroy()
    }

    // The editor, through the current input connection.
    fun commitText(text: String, newCursorPosition: Int) { if (!commitTargetPair(text, newCursorPosition)) currentInputConnection?.commitText(text, newCursorPosition) }
    fun setComposingText(text: CharSequence, newCursorPosition: Int) {
        currentInputConnection?.setComposingText(text, newCursorPosition)
        scheduleTimedCommit() // timed commit
    }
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

    // Special keys: the actions saved in the special-key editor (sumire_special_key) for the 12-key keyboard's special keys
    @Inject lateinit var specialKeyOverrideRepository: keys.SpecialKeyOverrideRepository
    private var specialKeyActions: List<app.keyboard.query.KeyActionEntity> = emptyList()
    private var runningSpecialKeyAction = false
    private val specialKeyIds = mapOf(Key.SideKeyEnter to "enter_key", Key.SideKeySpace to "space_convert_key", Key.KeyDakutenSmall to "dakuten_toggle_key")

    /** Runs the action saved for [key]'s gesture (Sumire input method, the keyboard's input mode) instead of its own; false when none is. */
    private fun runSpecialKeyAction(key: Key, gestureType: GestureType, binding: MainLayoutBinding): Boolean {
        val keyId = specialKeyIds[key]?.takeIf { !runningSpecialKeyAction } ?: return false
        val direction = when (gestureType) {
            GestureType.Tap -> com.obvino.custom_keyboard.data.SumireSpecialKeyDirection.TAP
            GestureType.FlickTop -> com.obvino.custom_keyboard.data.SumireSpecialKeyDirection.UP
            GestureType.FlickBottom -> com.obvino.custom_keyboard.data.SumireSpecialKeyDirection.DOWN
            GestureType.FlickLeft -> com.obvino.custom_keyboard.data.SumireSpecialKeyDirection.LEFT
            GestureType.FlickRight -> com.obvino.custom_keyboard.data.SumireSpecialKeyDirection.RIGHT
            else -> return false
        }
        val mode = specialKeyMode(binding)
        val row = specialKeyActions.firstOrNull {
            it.layoutType == appPreferences.sumireInputMethod() && it.inputMode == mode.name && it.keyId == keyId && it.direction == direction.name
        } ?: return false
        val action = row.actionValue?.let(com.obvino.custom_keyboard.data.KeyActionMapper::toKeyAction) ?: return false
        runningSpecialKeyAction = true
        try { handleCustomKeyAction(action, FlickGestureListener(this, binding)) } finally { runningSpecialKeyAction = false }
        return true
    }

    private fun specialKeyMode(binding: MainLayoutBinding) = when (binding.keyboardView.currentInputMode.value) {
        InputMode.ModeJapanese -> com.obvino.custom_keyboard.data.KeyboardInputMode.HIRAGANA
        InputMode.ModeEnglish -> com.obvino.custom_keyboard.data.KeyboardInputMode.ENGLISH
        else -> com.obvino.custom_keyboard.data.KeyboardInputMode.SYMBOLS
    }

    /** The special keys where the placement editor put them for the input method and input mode; a placement as the editor lays it out by default leaves the key in place. */
    private var specialKeyPlacements: List<app.keyboard.query.KeyLayoutEntity> = emptyList()
    private fun placeSpecialKeys(binding: MainLayoutBinding) {
        val layoutType = appPreferences.sumireInputMethod()
        val mode = specialKeyMode(binding)
        val defaults = com.obvino.custom_keyboard.layout.KeyboardDefaultLayouts.createFinalLayout(mode, app.specialkey.SpecialKeyDefaults.keyIdDefaults, layoutType, "",
            com.obvino.custom_keyboard.layout.KeyboardDefaultLayouts.DeleteKeyFlickSettings(false, false, false)).items.associate { it.id to it.placement }
        binding.keyboardView.placeKeys(specialKeyPlacements.filter { it.layoutType == layoutType && it.inputMode == mode.name }.mapNotNull { row ->
            val key = specialKeyIds.entries.firstOrNull { it.value == row.keyId }?.key ?: return@mapNotNull null
            val place = com.obvino.custom_keyboard.data.GridPlacement(row.rowUnits, row.columnUnits, row.rowSpanUnits, row.columnSpanUnits)
            (key to listOf(row.rowUnits / 2, row.columnUnits / 2, row.rowSpanUnits / 2, row.columnSpanUnits / 2)).takeIf { place != defaults[row.keyId] }
        }.toMap())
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
        if (runSpecialKeyAction(key, gestureType, binding)) return // special key action saved in the special-key editor
        val input = inputState.value
        val picked = if (isHenkan == true) candidates.getOrNull(candidateIndex) else null
        if (input.isNotEmpty() && handleBunsetsuKey(key, character, isFlick, gestureType, binding)) return // bunsetsu conversion
        val toggled = toggleKey.takeIf { input == toggleInput && picked == null && appPreferences.sumireInputMethod() == "toggle" } // toggle input
        toggleKey = null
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
            Key.SideKeyInputMode -> if (isFlick) switchToNextKeyboard()
            Key.SideKeySymbol -> showSymbolKeyboard(true)
            else -> {
                if (character == null) {
                    if (key == Key.KeyDakutenSmall && picked == null) setInput(toggleLast(input, backwards = false))
                    return
                }
                // Typing after a picked candidate commits it and starts a new reading.
                if (picked != null) applyCandidate(picked)
                val next = if (toggled == key && gestureType == GestureType.Tap) binding.keyboardView.nextCharacter(key, input.last()) else null
                setInput(next?.let { input.dropLast(1) + it } ?: convertedText.append(inputState.value).append(character).toString())
                if (gestureType == GestureType.Tap) { toggleKey = key; toggleInput = inputState.value }
            }
        }
    }

    /** Toggle input: the key tapped last and the reading that it left; a tap on it again cycles that kana. */
    private var toggleKey: Key? = null
    private var toggleInput = ""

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
        gemmaPrompts[candidate]?.let { return translateWithGemma(it) }
        bunsetsuSession?.let { return pickSegmentCandidate(it, candidate) } // bunsetsu conversion
        val input = inputState.value
        commitText(candidate.string, 1)
        previousWords = (previousWords + candidate).takeLast(2)
        candidateCache.clear()
        if (appPreferences.learningEnabled() && candidate.type != KanaKanjiEngine.TYPE_HIRAGANA) {
            val reading = input.take(candidate.length.toInt())
            serviceScope.launch(Dispatchers.IO) { LearnEntitySaver(this@IMEService, InputSession(reading), candidate, 0).save() }
            candidateCache.clear()
        }
        val rest = (CandidateActionFactory.fromCandidate(candidate, input) as? SuffixCandidateAction)?.suffix
        if (rest == null) resetState(this) else setInput(rest)
        mainLayoutBinding?.let { serviceScope.launch(block = frame(FlushStateCoroutine(this, it, null))) }
    }

    /** The candidates for [text] (lookup): learned and user words that start with it, the engine's, then NG words out and the saved order applied. */
    private fun lookupCandidates(text: String): List<Candidate> = runBlocking {
            val learned = if (appPreferences.learningEnabled()) LearnEntityLoader(this@IMEService, text, learnRepository)() else emptyList()
            val all = (learned + UserWordLoader(this@IMEService, text)() + scorerManager.rescore(previousWords, kanaKanjiEngine.getCandidates(text)))
                .distinctBy { it.string }
                .sortedBy { scorerManager.adjustment(previousWords, it) } // a saved n-gram rule moves its word whatever source gave it
                .filterNot { ngWordRepository.existsNgWord(text, it.string) }
            if (!appPreferences.useSavedOrder()) all else {
                val order = candidateOrderRepository.reorderCandidatesFromMap(text, ArrayList(all.map { it.string }))
                order.mapNotNull { word -> all.firstOrNull { it.string == word } }
            }
        }

    /** The candidates for [text] (lookupCandidates, through ServiceLookupTask off the main thread); the user templates for it are added at the end. */
    suspend fun loadCandidates(text: String, binding: MainLayoutBinding?) {
        @Suppress("UNCHECKED_CAST")
        val list = candidateCache.get(text) as List<Candidate>? ?: withContext(Dispatchers.IO, frame<List<Candidate>>(ServiceLookupTask(this, text, null))).also { candidateCache[text] = it }
        if (binding == null) return
        serviceScope.launch(block = frame(SubmitCoroutine(this, text, binding, list, null)))
        val templates = withContext(Dispatchers.IO) { UserTemplateLoadTask(this@IMEService, text).run() }
        if (templates.isNotEmpty()) serviceScope.launch(block = frame(ImeInsertTask(this, text, binding, templates, null)))
        list.firstOrNull()?.let { GemmaTemplateLoader(this, text, it, 0)() }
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
        if (bunsetsuSession != null) return // the strip shows the focused segment's candidates
        setCandidateAreaHeight(binding, idle = false)
        binding.candidatesRow.visibility = View.VISIBLE
        binding.candidateTabLayout.visibility = View.VISIBLE
        val tabs = binding.candidateTabLayout
        if (tabs.selectedTabPosition > 0) tabs.getTabAt(0)?.select()
        suggestionAdapter?.submit(list)
        keepCandidateList(list)
        binding.suggestionRecyclerView.scrollToPosition(0)
        // [list] is the prediction tab's; another first tab (the saved tab order) shows its own list.
        candidateTabs.firstOrNull()?.takeIf { it != ImeNode.PREDICTION }?.let { serviceScope.launch { loadTabCandidates(it, text, binding) } }
    }

    /** Another tab's list: a candidate that space picked goes back to the reading. */
    fun updateCandidateList(ignored: Any?, list: ArrayList<*>) {
        if (inputTextState.value) selectCandidate(-1)
        @Suppress("UNCHECKED_CAST")
        suggestionAdapter?.submit(list as List<Candidate>)
        keepCandidateList(list)
    }

    /** [candidateList] follows the list that the strip shows (CandidateListUpdater). */
    private fun keepCandidateList(list: List<*>) = serviceScope.launch { (CandidateListUpdater(this@IMEService, null) as suspend (List<*>) -> Unit)(list) }

    fun hideCandidates() {
        suggestionAdapter?.submit(emptyList())
        mainLayoutBinding?.let { setCandidateAreaHeight(it, idle = true); refreshViews(it) }
    }

    /** The candidate area's height (CandidateViewHeightSettingFragment): one per row count with candidates, the reset-mode one when nothing is typed. */
    private fun setCandidateAreaHeight(binding: MainLayoutBinding, idle: Boolean) = with(appPreferences) {
        val height = dpToPx(if (idle) resetModeCandidateHeight() else candidateHeight(candidateSpanCount(landscape()), landscape()))
        if (binding.candidatesRow.layoutParams.height != height) binding.candidatesRow.layoutParams = binding.candidatesRow.layoutParams.apply { this.height = height }
    }

    // Bunsetsu conversion: the reading split into segments, each converted on its own
    var bunsetsuSession: BunsetsuConversionSession? = null
    var currentSplitPattern: SplitPattern? = null
    var currentSplitPatterns: List<SplitPattern> = emptyList()

    /**
     * With a reading, a tap on a cursor key splits it into segments (the engine's likeliest split)
     * and then moves the focus to the segment before or after; a flick on a cursor key splits it the
     * previous or next way. In a conversion, space shows the focused segment's next candidate, enter
     * commits all and learns each segment, delete goes back to the reading, and other keys commit first.
     */
    private fun handleBunsetsuKey(key: Key, character: Char?, isFlick: Boolean, gesture: GestureType, binding: MainLayoutBinding): Boolean {
        val session = bunsetsuSession
        val floating = floatingKeyboardBinding ?: return false
        when {
            key == Key.SideKeyCursorLeft || key == Key.SideKeyCursorRight -> serviceScope.launch {
                val step = if (key == Key.SideKeyCursorRight) 1 else -1
                when {
                    session == null -> startBunsetsuSession(inputState.value) ?: return@launch
                    isFlick -> return@launch CandidateRefreshTask(step, floating, binding, this@IMEService, session).run()
                    else -> bunsetsuSession = refreshBunsetsuSession(session, session.focusedIndex + step)
                }
                renderBunsetsuCandidates(binding, floating)
            }
            session == null -> return false
            key == Key.SideKeySpace -> {
                val focused = session.segments[session.focusedIndex]
                bunsetsuSession = withFocusedSelection(session, (focused.selectedIndex + 1) % focused.candidates.size.coerceAtLeast(1))
                renderBunsetsuCandidates(binding, floating)
            }
            key == Key.SideKeyEnter -> commitBunsetsu(session)
            key == Key.SideKeyDelete -> {
                bunsetsuSession = null
                setInput(session.rawInput)
                serviceScope.launch { loadCandidates(session.rawInput, binding) }
            }
            else -> {
                commitBunsetsu(session)
                handleKeyGesture(key, character, false, StringBuilder(), isFlick, gesture, emptyList(), binding)
            }
        }
        return true
    }

    private suspend fun startBunsetsuSession(reading: String): BunsetsuConversionSession? {
        val patterns = kanaKanjiEngine.splitPatterns(reading).map(::SplitPattern)
        val pattern = patterns.firstOrNull() ?: return null
        val segments = splitIntoSegments(reading, pattern)
        if (inputState.value != reading) return null
        inputTextState.value = false
        candidateIndex = -1
        currentSplitPattern = pattern
        currentSplitPatterns = patterns
        return BunsetsuConversionSession(reading, reading, segments, "", 0, patterns, 0).also { bunsetsuSession = it }
    }

    /**
     * [input] cut by [pattern]; each segment's candidates are the engine's conversions of it, or of
     * its reading less the last kana with that kana after them, then its kana forms.
     */
    suspend fun splitIntoSegments(input: String, pattern: SplitPattern): List<EditableSegment> {
        if (pattern.lengths.sum() != input.length) return emptyList()
        var start = 0
        return pattern.lengths.map { length ->
            val reading = input.substring(start, start + length)
            val whole = kanaKanjiEngine.getCandidates(reading).filter { it.type != KanaKanjiEngine.TYPE_PREDICTION }
            val stem = if (length < 2 || whole.any { it.type !in KANA_TYPES }) emptyList() else
                kanaKanjiEngine.getCandidates(reading.dropLast(1)).filter { it.type !in KANA_TYPES && it.type != KanaKanjiEngine.TYPE_PREDICTION }
                    .map { it.copy(string = it.string + reading.last(), length = length.toByte()) }
            EditableSegment(start, reading, (stem + whole).distinctBy { it.string }).also { start += length }
        }
    }

    /** Where each segment stands in the conversion input. */
    fun segmentRanges(segments: List<EditableSegment>): List<IntRange> = segments.map { it.start until it.start + it.reading.length }

    /** How many characters [a] and [b] share. */
    fun overlapLength(a: IntRange, b: IntRange): Int = (minOf(a.last, b.last) - maxOf(a.first, b.first) + 1).coerceAtLeast(0)

    /** [session] with the focus on segment [focus], kept within the segments. */
    fun refreshBunsetsuSession(session: BunsetsuConversionSession, focus: Int): BunsetsuConversionSession =
        session.copy(focusedIndex = focus.coerceIn(0, session.segments.lastIndex))

    /** The composing text shows the segments, the focused one marked; the strip shows its candidates. */
    fun renderBunsetsuCandidates(binding: MainLayoutBinding, keyboardBinding: FloatingKeyboardLayoutBinding) {
        val session = bunsetsuSession ?: return
        val text = SpannableStringBuilder()
        session.segments.forEachIndexed { index, segment ->
            val start = text.length
            text.append(segment.text)
            text.setSpan(UnderlineSpan(), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (index == session.focusedIndex) text.setSpan(BackgroundColorSpan(appPreferences.readInt(appPreferences.preEditBgColor)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text.append(session.tailText)
        setComposingText(text, 1)
        val focused = session.segments[session.focusedIndex]
        binding.candidatesRow.visibility = View.VISIBLE
        suggestionAdapter?.submit(focused.candidates)
        suggestionAdapter?.selectedIndex = focused.selectedIndex
        binding.suggestionRecyclerView.scrollToPosition(focused.selectedIndex.coerceAtLeast(0))
        refreshViews(binding)
    }

    /** A candidate tapped in a conversion goes to the focused segment; the focus moves on, and after the last segment all is committed. */
    private fun pickSegmentCandidate(session: BunsetsuConversionSession, candidate: Candidate) {
        val picked = withFocusedSelection(session, session.segments[session.focusedIndex].candidates.indexOf(candidate).coerceAtLeast(0))
        if (session.focusedIndex == session.segments.lastIndex) return commitBunsetsu(picked)
        bunsetsuSession = picked.copy(focusedIndex = session.focusedIndex + 1)
        renderBunsetsuCandidates(mainLayoutBinding ?: return, floatingKeyboardBinding ?: return)
    }

    /** [session] with its focused segment on candidate [index]. */
    private fun withFocusedSelection(session: BunsetsuConversionSession, index: Int) =
        session.copy(segments = session.segments.toMutableList().also { it[session.focusedIndex] = it[session.focusedIndex].copy(selectedIndex = index) })

    /** Commits the segments as they show and learns each one's conversion for its reading (LearnEntitySaver). */
    private fun commitBunsetsu(session: BunsetsuConversionSession) {
        commitText(session.segments.joinToString("") { it.text } + session.tailText, 1)
        if (appPreferences.learningEnabled()) serviceScope.launch(Dispatchers.IO) {
            session.segments.forEachIndexed { index, segment ->
                val chosen = segment.selected?.takeIf { it.type != KanaKanjiEngine.TYPE_HIRAGANA } ?: return@forEachIndexed
                LearnEntitySaver(this@IMEService, InputSession(segment.reading), chosen, index).save()
            }
        }
        previousWords = (previousWords + session.segments.mapNotNull { it.selected }).takeLast(2)
        candidateCache.clear()
        resetState(this)
    }

    // Timed commit, auto-commit and the text around the cursor (ImeLazyProvider 15-28, SurroundingTextLoader)
    @JvmField val isInitializedFlow = MutableStateFlow(false)
    var isAutoCommitEnabled = false
    var isAutoCommitActive = false
    var appendSpaceOnAutoCommit = false
    /** The text that auto-commit expects the reading to be. */
    var expectedText: String? = null
    var useTextAfterCursor: Boolean? = null
    val hasSelection get() = !currentInputConnection?.getSelectedText(0).isNullOrEmpty()
    val isHenkanMode: Boolean? get() = inputTextState.value
    val henkanText: String? get() = pickedCandidate?.string
    /** The candidate that space picked, while the composing text shows it. */
    private val pickedCandidate get() = suggestionAdapter?.suggestions?.getOrNull(candidateIndex)?.takeIf { inputTextState.value }
    /** A candidate that space picked, or a bunsetsu conversion, waits to be committed. */
    val pendingWordCommit: Boolean? get() = inputTextState.value
    val pendingSentenceCommit: Boolean? get() = bunsetsuSession != null
    private val timedCommit = Runnable {
        if (inputState.value.isNotEmpty()) ImeLazyProvider(this, if (bunsetsuSession != null) 18 else if (inputTextState.value) 17 else 16)()
    }

    /** What is composed is committed as it shows when no key comes for the seconds that the settings give (0: never). */
    private fun scheduleTimedCommit() {
        mainHandler.removeCallbacks(timedCommit)
        val seconds = appPreferences.autoCommitSeconds
        if (seconds > 0 && inputState.value.isNotEmpty()) mainHandler.postDelayed(timedCommit, seconds * 1000L)
    }

    /** The layout editor or a popup over the keyboard holds the keys. */
    fun isBlocked() = isKeyboardLocked() || keyboardViewHolder.value != null

    /** Commits the candidate that space picked for [reading], else the reading. */
    fun commitWord(reading: String) {
        val picked = pickedCandidate?.takeIf { inputState.value == reading }
        if (picked != null) applyCandidate(picked) else commitInput(reading)
    }

    fun commitPendingSentence() {
        bunsetsuSession?.let(::commitBunsetsu)
    }

    fun resetComposition() = resetState(this)
    fun refreshKeyboardUi() = refreshKeyboardSettings()
    /** The reading stays in the editor as it stands. */
    fun finishInput() = resetState(this)
    fun dismissPopups() {
        listPopup?.dismiss()
    }

    // The typing loop: queued text typed into the reading one character at a time
    @JvmField val isRunning = AtomicBoolean(false)
    @JvmField val isPaused = AtomicBoolean(false)
    @JvmField val isProcessing = AtomicBoolean(false)
    @JvmField val isConverting = AtomicBoolean(false)
    @JvmField val isComposing = AtomicBoolean(false)
    @JvmField val canCommit = AtomicBoolean(false)
    /** Queued text that the loop has not typed yet. */
    @JvmField val composingText = AtomicReference("")
    val candidateVisibleFlow = MutableStateFlow(false)
    val events = MutableSharedFlow<SymbolEvent>()

    /** Types [text] into the reading one character at a time (ImeInputLoop), as its keys would. */
    fun queueInput(text: String) {
        composingText.updateAndGet { it + text }
        if (isRunning.getAndSet(true)) return
        serviceScope.launch {
            val echo = launch { inputState.collect { if (it.isNotEmpty()) setComposingText(it, 1) } }
            ImeInputLoop(this@IMEService)(this)
            echo.cancel()
            isRunning.set(false)
        }
    }

    fun showCandidates() {
        mainLayoutBinding?.let { refreshViews(it) }
    }

    // The template list over the keyboard
    @JvmField var listPopup: PopupWindow? = null

    /** Shows every user template in a list over the keyboard (UserTemplateWordsLoader); a tap commits one. */
    fun showTemplateList() {
        val binding = mainLayoutBinding ?: return
        serviceScope.launch { UserTemplateWordsLoader(this@IMEService, binding).load() }
    }

    fun onPopupDismissed() {
        isPopupShowing = false
        listPopup = null
    }

    fun setInputViewVisible(visible: Boolean) {
        keyboardHost?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Clipboard capture
    private val clipboardListener = ClipboardChangeListener(this)

    /** The primary clip, its text or its image, into the clipboard history; items older than the kept hours go. */
    suspend fun saveClipboardItem() {
        val clip = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.takeIf { it.itemCount > 0 } ?: return
        val first = clip.getItemAt(0)
        withContext(Dispatchers.IO) {
            val item = if (first.uri != null && clip.description.hasMimeType("image/*")) {
                contentResolver.openInputStream(first.uri)?.use(BitmapFactory::decodeStream)?.let { ClipboardItem.Image(0, it) }
            } else {
                first.coerceToText(this@IMEService)?.toString()?.takeIf { it.isNotEmpty() }?.let { ClipboardItem.Text(0, it) }
            } ?: return@withContext
            SaveClipboardItemJob(item, settingsHelper, false)()
            ExpiredClipboardCleanupContinuation(appPreferences.clipboardRetentionHours, settingsHelper)(this)
        }
    }

    // Gemma: prompt templates offered as candidates, their answers committed
    /** How many enabled prompt templates the strip offers. */
    var gemmaTemplateLimit = 5
    val gemmaState get() = gemmaModelStore.state.value
    /** The template candidates in the strip now, each with the prompt that it sends. */
    var gemmaPrompts: Map<Candidate, String> = emptyMap()

    fun translationRepository() = gemmaModelStore

    private fun translateWithGemma(prompt: String) {
        serviceScope.launch {
            val answer = RepositoryQueryTask(this@IMEService).run(prompt)
            if (answer == null) {
                gemmaModelStore.errorMessage?.let { serviceScope.launch(block = frame(ToastCoroutine(this@IMEService, it, null))) }
                return@launch
            }
            commitText(answer, 1)
            resetState(this@IMEService)
        }
    }

    // The floating keyboard, layout editing and the touch effects
    /** The input view: the main layout, or the floating keyboard that holds it. */
    var keyboardHost: FrameLayout? = null
    var floatingKeyboardBinding: FloatingKeyboardLayoutBinding? = null
    val layoutEditState = MutableStateFlow<Enabled?>(null)
    /** The layout editor while it shows. */
    val keyboardViewHolder = MutableStateFlow<KeyboardController?>(null)

    val isFloatingKeyboard get() = appPreferences.preferences.getBoolean(FLOATING_KEYBOARD, false)

    /** Switches between the normal and the floating keyboard; the choice is kept. */
    fun setFloatingKeyboard(floating: Boolean) {
        appPreferences.preferences.edit { putBoolean(FLOATING_KEYBOARD, floating) }
        reloadKeyboard(true)
    }

    private fun createKeyboardHost(context: android.content.Context, binding: MainLayoutBinding): View {
        val floating = FloatingKeyboardLayoutBinding.inflate(LayoutInflater.from(context))
        floatingKeyboardBinding = floating
        // The handle bar moves the floating keyboard; where it is let go is kept.
        val start = FloatArray(2)
        val from = Point()
        floating.controls.setOnTouchListener { _, event ->
            val content = floating.floatingContent
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { start[0] = event.rawX; start[1] = event.rawY; from.set(content.translationX.toInt(), content.translationY.toInt()) }
                MotionEvent.ACTION_MOVE -> applyFloatingPosition(content, computeFloatingPosition(floating, Point(from.x + (event.rawX - start[0]).toInt(), from.y + (event.rawY - start[1]).toInt())))
                MotionEvent.ACTION_UP -> appPreferences.preferences.edit { putInt(FLOATING_X, content.translationX.toInt()); putInt(FLOATING_Y, content.translationY.toInt()) }
            }
            true
        }
        floating.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> applyFloatingPosition(floating.floatingContent, computeFloatingPosition(floating, null)) }
        return FrameLayout(context).also { keyboardHost = it; refreshKeyboardSettings() }
    }

    /** Shows the normal or the floating keyboard with its kept size; the floating one with its touch effect. */
    fun refreshKeyboardSettings() {
        val host = keyboardHost ?: return
        val floating = floatingKeyboardBinding ?: return
        val keyboard = mainLayoutBinding?.root ?: return
        val shown = if (isFloatingKeyboard) floating.root else keyboard
        if (shown.parent !== host) {
            (keyboard.parent as? ViewGroup)?.removeView(keyboard)
            host.removeAllViews()
            if (shown === floating.root) floating.contentView.addView(keyboard, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            host.addView(shown)
        }
        if (shown === floating.root) {
            applyFloatingLayout(savedFloatingLayout(), save = false)
            val kind = TouchEffects.show(floating.floatingSuminagashiInkView, floating.floatingLiquidRippleEffectView, floating.floatingSprayPaintEffectView, floating.floatingLuminousBlobEffectView, floating.floatingCinematicWaveEffectView)
            floating.root.touchObserver = if (kind >= 0) InkEffectTouchHandler(this, floating, kind) else null
        } else {
            hideTouchEffects()
            applyNormalLayout(savedNormalLayout(), save = false)
        }
    }

    private fun hideTouchEffects() {
        val floating = floatingKeyboardBinding ?: return
        floating.root.touchObserver = null
        TouchEffects.hide(floating.floatingSuminagashiInkView, floating.floatingLiquidRippleEffectView, floating.floatingSprayPaintEffectView, floating.floatingLuminousBlobEffectView, floating.floatingCinematicWaveEffectView)
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
        listPopup?.dismiss()
        hideTouchEffects()
    }

    fun handleSuminagashiTouch(event: MotionEvent, root: View, container: View, view: SuminagashiInkView) = view.onKeyboardTouch(event, root, container)
    fun handleLiquidRippleTouch(event: MotionEvent, root: View, container: View, view: LiquidRippleEffectView) = view.onKeyboardTouch(event, root, container)
    fun handleSprayPaintTouch(event: MotionEvent, root: View, container: View, view: SprayPaintEffectView) = view.onKeyboardTouch(event, root, container)
    fun handleLuminousBlobTouch(event: MotionEvent, root: View, container: View, view: LuminousBlobEffectView) = view.onKeyboardTouch(event, root, container)
    fun handleCinematicWaveTouch(event: MotionEvent, root: View, container: View, view: CinematicWaveEffectView) = view.onKeyboardTouch(event, root, container)

    /** Where the floating keyboard goes: [wanted] (or where it was left, at first bottom centre), kept inside the input area. */
    fun computeFloatingPosition(binding: FloatingKeyboardLayoutBinding, wanted: Point?): Point {
        val content = binding.floatingContent
        val maxX = (binding.root.width - content.width).coerceAtLeast(0)
        val maxY = (binding.root.height - content.height).coerceAtLeast(0)
        val prefs = appPreferences.preferences
        val x = wanted?.x ?: prefs.getInt(FLOATING_X, maxX / 2)
        val y = wanted?.y ?: prefs.getInt(FLOATING_Y, maxY)
        return Point(x.coerceIn(0, maxX), y.coerceIn(0, maxY))
    }

    private fun landscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    private fun widthOf(percent: Int) = if (percent >= 100) FrameLayout.LayoutParams.MATCH_PARENT else resources.displayMetrics.widthPixels * percent / 100

    /** The size settings' orientation and keyboard type (KeyboardSizeSaver) of the keyboard that shows: QWERTY, else the 12-key one's. */
    private fun sizeSlot() = (if (landscape()) Orientation.LANDSCAPE else Orientation.PORTRAIT) to
        (if (currentKeyboard == InputKeyboardType.QWERTY) KeyboardType.QWERTY else KeyboardType.GODAN_KEYBOARD)

    private fun isEndAligned(orientation: Orientation, type: KeyboardType) = with(appPreferences) {
        if (orientation == Orientation.PORTRAIT) isEndAlignedPortrait else if (type == KeyboardType.QWERTY) secondaryLandscapeKeyboardAlignEnd else isEndAlignedLandscape
    }

    /** The normal keyboard's size and place, as the keyboard size settings keep them for this orientation and keyboard. */
    fun savedNormalLayout(): NormalLayout {
        val (orientation, type) = sizeSlot()
        val size = KeyboardSizeSaver(appPreferences).getKeyboardSize(orientation, type)
        // The start margin is kept as the extra margin in portrait and as the side (left) margin in landscape.
        val land = orientation == Orientation.LANDSCAPE
        return NormalLayout(size.height, size.width, size.bottomMargin, if (land) size.sideMargin else size.extraMargin,
            if (land) size.extraMargin else size.sideMargin, isEndAligned(orientation, type))
    }

    fun savedFloatingLayout() = FloatingLayout(appPreferences.readInt(220, FLOATING_HEIGHT), appPreferences.readInt(100, FLOATING_WIDTH))

    /** The normal keyboard takes [layout]; [save] keeps it for this orientation. */
    fun applyNormalLayout(layout: NormalLayout, save: Boolean) {
        if (save) {
            val (orientation, type) = sizeSlot()
            val land = orientation == Orientation.LANDSCAPE
            KeyboardSizeSaver(appPreferences).saveSize(orientation, type, KeyboardSizeValues(layout.heightDp, layout.widthPercent, layout.bottomMarginDp,
                if (land) layout.marginStartDp else layout.marginEndDp, if (land) layout.marginEndDp else layout.marginStartDp))
            with(appPreferences) {
                when {
                    !land -> isEndAlignedPortrait = layout.positionIsEnd
                    type == KeyboardType.QWERTY -> secondaryLandscapeKeyboardAlignEnd = layout.positionIsEnd
                    else -> isEndAlignedLandscape = layout.positionIsEnd
                }
            }
        }
        val binding = mainLayoutBinding?.takeIf { !isFloatingKeyboard } ?: return
        setKeyboardHeight(binding, dpToPx(layout.heightDp))
        binding.root.layoutParams = FrameLayout.LayoutParams(widthOf(layout.widthPercent), FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or if (layout.positionIsEnd) Gravity.END else Gravity.START).apply {
            bottomMargin = dpToPx(layout.bottomMarginDp)
            marginStart = dpToPx(layout.marginStartDp)
            marginEnd = dpToPx(layout.marginEndDp)
        }
    }

    /** The 12-key, QWERTY and user-made keyboards take the keyboard's height. */
    private fun setKeyboardHeight(binding: MainLayoutBinding, height: Int) =
        listOf(binding.keyboardView, binding.qwertyView, binding.customKeyboardView).forEach { it.layoutParams = it.layoutParams.apply { this.height = height } }

    /** The floating keyboard takes [layout]; [save] keeps it. */
    fun applyFloatingLayout(layout: FloatingLayout, save: Boolean) {
        if (save) appPreferences.preferences.edit { putInt(FLOATING_HEIGHT, layout.heightDp); putInt(FLOATING_WIDTH, layout.widthPercent) }
        val floating = floatingKeyboardBinding?.takeIf { isFloatingKeyboard } ?: return
        setKeyboardHeight(mainLayoutBinding ?: return, dpToPx(layout.heightDp))
        floating.floatingContent.layoutParams = floating.floatingContent.layoutParams.apply { width = widthOf(layout.widthPercent) }
    }

    /** Layout editing of the keyboard that shows: its edges drag its size, which is kept (KeyboardController). */
    fun startLayoutEdit() {
        val host = keyboardHost ?: return
        val binding = mainLayoutBinding ?: return
        if (keyboardViewHolder.value != null) return
        val floating = floatingKeyboardBinding?.takeIf { isFloatingKeyboard }
        val values: LayoutSpec = if (floating != null) savedFloatingLayout() else savedNormalLayout()
        val (orientation, type) = sizeSlot()
        layoutEditState.value = Enabled(if (floating != null) Surface.Floating else Surface.Normal, type, orientation, values)
        val controller = KeyboardController(host.context, Callbacks(
            { applyNormalLayout(it, save = false) }, { applyNormalLayout(it, save = true) },
            { applyFloatingLayout(it, save = false) }, { applyFloatingLayout(it, save = true) },
            { ImeServiceAction(this, 1)() }, { ImeServiceAction(this, 2)() },
        ))
        controller.mode = if (floating != null) Mode.FLOATING else Mode.NORMAL
        controller.applyLayout(values)
        controller.attach(if (floating != null) FloatingKeyboardHost(floating, ImeServiceAction(this, 3)) else AnchoredPlacement(host, binding.root, ImeServiceAction(this, 3)))
        keyboardViewHolder.value = controller
    }

    // The shortcut toolbar: the buttons that the shortcut settings keep, which also start the floating keyboard and layout editing
    @Inject lateinit var shortcutRepository: ShortcutRepository
    var shortcutToolbar: ShortcutToolbar? = null

    private fun showShortcutToolbar() {
        val toolbar = shortcutToolbar ?: return
        toolbar.visibility = when {
            appPreferences.isToolbarRowEnabled() -> View.VISIBLE
            appPreferences.isToolbarRowSpaceKept() -> View.INVISIBLE // hidden, its place kept
            else -> View.GONE
        }
        serviceScope.launch {
            // As the shortcut settings show it: no stored button leaves the settings button.
            val items = shortcutRepository.getShortcuts().ifEmpty { listOf(ManagementItem.SETTINGS) }
            val size = appPreferences.shortcutToolbarSize
            toolbar.show(items, size, appPreferences.resolveShortcutIconSize(size, appPreferences.shortcutToolbarIconSize))
        }
    }

    /** A toolbar button: what its item names. */
    private fun runShortcut(item: ManagementItem) {
        val methods = getSystemService(InputMethodManager::class.java)
        when (item) {
            ManagementItem.SETTINGS -> startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            ManagementItem.EMOJI -> showSymbolKeyboard(true)
            ManagementItem.TEMPLATE -> showTemplateList()
            ManagementItem.KEYBOARD_PICKER -> methods.showInputMethodPicker()
            ManagementItem.PASTE -> (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.takeIf { it.itemCount > 0 }
                ?.getItemAt(0)?.coerceToText(this)?.let { commitSymbol(it.toString()) }
            ManagementItem.VOICE_INPUT -> methods.enabledInputMethodList
                .firstOrNull { info -> (0 until info.subtypeCount).any { info.getSubtypeAt(it).mode == "voice" } }?.let { switchInputMethod(it.id) }
            ManagementItem.FLOATING_KEYBOARD -> setFloatingKeyboard(!isFloatingKeyboard)
            ManagementItem.LAYOUT_EDIT -> startLayoutEdit()
        }
    }

    /** Shows the keyboard as its settings say; [finishEdit] ends layout editing first. */
    fun reloadKeyboard(finishEdit: Boolean) {
        if (finishEdit) {
            keyboardViewHolder.value?.detach()
            keyboardViewHolder.value = null
            layoutEditState.value = null
        }
        refreshKeyboardSettings()
    }

    /** Over the floating keyboard the app keeps its whole window, and only the keyboard's card takes touches. */
    override fun onComputeInsets(outInsets: Insets) {
        super.onComputeInsets(outInsets)
        val floating = floatingKeyboardBinding?.takeIf { isFloatingKeyboard && it.root.isAttachedToWindow } ?: return
        val root = IntArray(2).also(floating.root::getLocationInWindow)
        val card = IntArray(2).also(floating.floatingContent::getLocationInWindow)
        outInsets.contentTopInsets = root[1] + floating.root.height
        outInsets.visibleTopInsets = outInsets.contentTopInsets
        outInsets.touchableInsets = Insets.TOUCHABLE_INSETS_REGION
        outInsets.touchableRegion.set(card[0], card[1], card[0] + floating.floatingContent.width, card[1] + floating.floatingContent.height)
    }

    // The other keyboards: QWERTY, the symbol keyboard and the user-made keyboards
    @Inject lateinit var clickedSymbolRepository: ClickedSymbolRepository
    @Inject lateinit var romajiMapRepository: RomajiMapRepository
    @Inject lateinit var customKeyboardRepository: CustomKeyboardRepository

    fun keyboardRepository() = customKeyboardRepository

    /** The active romaji map: romaji -> kana and the letters it stands for. */
    var romajiMap: Map<String, Pair<String, Int>> = emptyMap()
    /** The keyboards that a flick on the input-mode key goes through, in order. */
    var keyboardOrder: List<InputKeyboardType> = InputKeyboardType.entries
    var currentKeyboardIndex = 0
    var currentKeyboard = InputKeyboardType.TENKEY
        private set
    @JvmField var customKeyboards: List<CustomKeyboardLayout> = emptyList()
    @JvmField var currentCustomKeyboardIndex = 0
    var customLayoutRomaji = false
    var customLayoutDirectMode = false
    var romajiModeToggled = false
    var directModeToggled = false
    var bottomInset = 0
    private var clipboardItems: List<ClipboardItem> = emptyList()
    /** Follows the input mode of the current input view's 12-key keyboard. */
    private var inputModeJob: Job? = null

    private fun startKeyboardCollectors() {
        serviceScope.launch { specialKeyOverrideRepository.observeAllActionOverrides().collect { specialKeyActions = it } } // special keys
        serviceScope.launch { specialKeyOverrideRepository.observeAllPlacementOverrides().collect { specialKeyPlacements = it; mainLayoutBinding?.let(::placeSpecialKeys) } }
        serviceScope.launch {
            // The built-in map is stored on the first start, so that romaji input works before the romaji map screen is opened.
            com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity.getDefaultRomajiMap(romajiMapRepository)
            romajiMapRepository.activeMap.collect { romajiMap = it?.mapData ?: emptyMap() }
        }
        serviceScope.launch {
            customKeyboardRepository.dao.observeAllLayouts().collect {
                customKeyboards = it
                refreshCustomKeyboardTabs()
            }
        }
        serviceScope.launch {
            settingsHelper.tertiary.collectLatest { rows ->
                clipboardItems = withContext(Dispatchers.IO) { rows.map { ClipboardItemLoadContinuation(it, settingsHelper)(this) } }
                mainLayoutBinding?.symbolKeyboardView?.setClipboardItems(clipboardItems)
            }
        }
    }

    private fun setupKeyboards(binding: MainLayoutBinding) {
        val keys = FlickGestureListener(this, binding)
        val qwerty = binding.qwertyView
        qwerty.keyListener = QWERTYKeyboardView.KeyListener { key, text -> handleQwertyKey(key, text, keys) }
        qwerty.glideListener = object : QwertyGlideInputListener {
            override fun onQwertyGlideStarted() = Unit
            override fun onQwertyGlideUpdated(pointers: QwertyInputPointers, proximityInfo: QwertyKeyboardProximityInfo) = Unit
            override fun onQwertyGlideEnded(pointers: QwertyInputPointers, proximityInfo: QwertyKeyboardProximityInfo) =
                typeText(QwertyGlideDecoder.decode(pointers, proximityInfo), qwerty.inputMode == InputMode.ModeJapanese)
            override fun onQwertyGlideCancelled() = Unit
        }
        binding.symbolKeyboardView.apply {
            clickedSymbolRepository = this@IMEService.clickedSymbolRepository
            clipboardItemCallback = ClipboardInsetsListener(this@IMEService, 1)
            onSymbolSelected = { commitSymbol(it) }
            onReturn = { showSymbolKeyboard(false) }
            onDelete = { keys.onFlick(GestureType.Tap, Key.SideKeyDelete, null) }
            setClipboardItems(clipboardItems)
        }
        binding.customKeyboardView.onKeyAction = { handleCustomKeyAction(it, keys) }
        inputModeJob?.cancel()
        inputModeJob = serviceScope.launch { binding.keyboardView.currentInputMode.collect { placeSpecialKeys(binding) } } // the placements of each input mode
        binding.customKeyboardTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position != currentCustomKeyboardIndex) selectCustomKeyboard(tab.position, CandidateConversionFragmentComponent.UserTab)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        refreshCustomKeyboardTabs()
    }

    /** The keyboard for a new field: the QWERTY key margins and number row, then the keyboard that [resolveKeyboard] picks. */
    private fun startKeyboard(info: EditorInfo?, numeric: Boolean) {
        val binding = mainLayoutBinding ?: return
        with(appPreferences) {
            binding.qwertyView.setKeyMargins(keyMargin1(), keyMargin2(), keyMargin3(), keyMargin4(), keyMargin5(), keyMargin6(), keyMargin7(), keyMargin8())
            binding.qwertyView.useThreeStateKeyboard = isThreeStateKeyboardEnabled()
            binding.qwertyView.showNumberRow = !isThreeStateKeyboardEnabled() && isQwertyNumberWhenThreeStateOff()
            // The settings screens' keyboard order, candidate area height, candidate letter size and shortcut toolbar
            keyboardOrder = getKeyboardSelections().mapNotNull { saved -> InputKeyboardType.entries.firstOrNull { it.name == saved.id } }
            setCandidateAreaHeight(binding, idle = true)
            suggestionAdapter?.updateFontSize(candidateTextSize())
            showShortcutToolbar()
        }
        placeSpecialKeys(binding) // the input method may have changed in the settings
        val requested = requestedKeyboard(info)
        val resolution = resolveKeyboard(requested)
        if (requested == null) resolution.resolvedIndex?.let { currentKeyboardIndex = it }
        binding.qwertyView.setInputMode(
            when {
                numeric -> InputMode.ModeNumber
                requested == InputKeyboardType.QWERTY -> InputMode.ModeEnglish
                else -> InputMode.ModeJapanese
            }
        )
        showKeyboard(resolution.resolvedKeyboard)
    }

    /** Mail addresses, addresses and passwords ask for the QWERTY keyboard. */
    private fun requestedKeyboard(info: EditorInfo?): InputKeyboardType? {
        val type = info?.inputType ?: return null
        if (type and InputType.TYPE_MASK_CLASS != InputType.TYPE_CLASS_TEXT) return null
        return when (type and InputType.TYPE_MASK_VARIATION) {
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, InputType.TYPE_TEXT_VARIATION_URI,
            InputType.TYPE_TEXT_VARIATION_PASSWORD, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD -> InputKeyboardType.QWERTY
            else -> null
        }
    }

    /** The keyboard to show: the requested one when it is in the order, else the one shown last, else the first. */
    internal fun resolveKeyboard(requested: InputKeyboardType?): KeyboardDisplayResolution {
        val order = keyboardOrder.filter { it != InputKeyboardType.CUSTOM || customKeyboards.isNotEmpty() }
        val saved = order.getOrNull(currentKeyboardIndex)
        val resolved = requested?.takeIf { it in order } ?: saved ?: order.firstOrNull() ?: InputKeyboardType.TENKEY
        return KeyboardDisplayResolution(
            requested, currentKeyboardIndex, saved, order, resolved, order.indexOf(resolved).takeIf { it >= 0 },
            requestedMissingFromOrder = requested != null && requested !in order,
            savedPositionOutOfRange = saved == null && order.isNotEmpty(),
            usedEmptyOrderFallback = order.isEmpty(),
        )
    }

    fun switchToNextKeyboard() {
        val order = resolveKeyboard(null).keyboardOrder.ifEmpty { return }
        currentKeyboardIndex = (order.indexOf(currentKeyboard) + 1) % order.size
        showKeyboard(order[currentKeyboardIndex])
    }

    fun showKeyboard(type: InputKeyboardType) {
        val binding = mainLayoutBinding ?: return
        currentKeyboard = type
        binding.symbolKeyboardView.hide()
        binding.symbolKeyboardView.visibility = View.GONE
        binding.keyboardView.visibility = if (type == InputKeyboardType.TENKEY) View.VISIBLE else View.GONE
        binding.qwertyView.visibility = if (type == InputKeyboardType.QWERTY) View.VISIBLE else View.GONE
        val custom = if (type == InputKeyboardType.CUSTOM) View.VISIBLE else View.GONE
        binding.customKeyboardTabs.visibility = custom
        binding.customKeyboardView.visibility = custom
        if (type == InputKeyboardType.CUSTOM) {
            val initial = InitialCustomKeyboardSelection(
                currentCustomKeyboardIndex.coerceIn(0, (customKeyboards.size - 1).coerceAtLeast(0)),
                CandidateConversionFragmentComponent.Initial,
            )
            selectCustomKeyboard(initial.index, initial.reason)
        }
        applyNormalLayout(savedNormalLayout(), save = false) // QWERTY keeps its own size
    }

    /** The symbol keyboard in place of the keyboard, on the page that the settings give; false brings the keyboard back. */
    fun showSymbolKeyboard(show: Boolean) {
        val binding = mainLayoutBinding ?: return
        if (!show) return showKeyboard(currentKeyboard)
        listOf(binding.keyboardView, binding.qwertyView, binding.customKeyboardTabs, binding.customKeyboardView).forEach { it.visibility = View.GONE }
        binding.symbolKeyboardView.visibility = View.VISIBLE
        binding.symbolKeyboardView.show(
            when (appPreferences.symbolMode()) {
                "kaomoji" -> SymbolMode.EMOTICON
                "symbol" -> SymbolMode.SYMBOL
                else -> SymbolMode.EMOJI
            }
        )
    }

    /** A symbol, emoji or kaomoji: the reading is committed first. */
    fun commitSymbol(symbol: String) {
        val input = inputState.value
        if (input.isNotEmpty()) commitInput(input)
        commitText(symbol, 1)
    }

    /** Types [text] into the reading; romaji letters become kana by the active romaji map. */
    fun typeText(text: String, romaji: Boolean) {
        if (isKeyboardLocked() || text.isEmpty()) return
        pickedCandidate?.let(::applyCandidate)
        val input = inputState.value
        setInput(if (romaji) RomajiConverter.append(input, text, romajiMap) else input + text)
    }

    private fun handleQwertyKey(key: QWERTYKeyboardView.Key, text: String?, keys: FlickGestureListener) {
        val qwerty = mainLayoutBinding?.qwertyView ?: return
        when (key) {
            QWERTYKeyboardView.Key.Character -> typeText(text ?: return, qwerty.inputMode == InputMode.ModeJapanese)
            QWERTYKeyboardView.Key.Space ->
                if (inputState.value.isEmpty()) commitText(if (qwerty.inputMode == InputMode.ModeJapanese) "\u3000" else " ", 1)
                else keys.onFlick(GestureType.Tap, Key.SideKeySpace, null)
            QWERTYKeyboardView.Key.Delete -> keys.onFlick(GestureType.Tap, Key.SideKeyDelete, null)
            QWERTYKeyboardView.Key.Enter -> keys.onFlick(GestureType.Tap, Key.SideKeyEnter, null)
            QWERTYKeyboardView.Key.CursorLeft -> keys.onFlick(GestureType.Tap, Key.SideKeyCursorLeft, null)
            QWERTYKeyboardView.Key.CursorRight -> keys.onFlick(GestureType.Tap, Key.SideKeyCursorRight, null)
            QWERTYKeyboardView.Key.Emoji -> showSymbolKeyboard(true)
            QWERTYKeyboardView.Key.SwitchDefault -> switchToNextKeyboard()
        }
    }

    private fun handleCustomKeyAction(action: KeyAction, keys: FlickGestureListener) {
        when (action) {
            is KeyAction.Text -> if (customLayoutDirectMode) commitSymbol(action.text) else typeText(action.text, customLayoutRomaji)
            is KeyAction.InputText -> commitSymbol(action.text)
            is KeyAction.MoveToCustomKeyboard -> customKeyboards.indexOfFirst { it.stableId == action.stableId }
                .takeIf { it >= 0 }?.let { selectCustomKeyboard(it, CandidateConversionFragmentComponent.MoveAction) }
            KeyAction.Delete -> keys.onFlick(GestureType.Tap, Key.SideKeyDelete, null)
            KeyAction.Enter -> keys.onFlick(GestureType.Tap, Key.SideKeyEnter, null)
            KeyAction.Space -> keys.onFlick(GestureType.Tap, Key.SideKeySpace, null)
            KeyAction.MoveCursorLeft -> keys.onFlick(GestureType.Tap, Key.SideKeyCursorLeft, null)
            KeyAction.MoveCursorRight -> keys.onFlick(GestureType.Tap, Key.SideKeyCursorRight, null)
            KeyAction.ToggleDakuten -> keys.onFlick(GestureType.Tap, Key.KeyDakutenSmall, null)
            KeyAction.ShowEmojiKeyboard -> showSymbolKeyboard(true)
            KeyAction.NextCustomKeyboard -> serviceScope.launch(block = frame(NextTabCoroutine(this, null)))
            KeyAction.SwitchToNextKeyboard -> switchToNextKeyboard()
            KeyAction.VoiceInput -> runShortcut(ManagementItem.VOICE_INPUT)
        }
    }

    private fun refreshCustomKeyboardTabs() {
        val tabs = mainLayoutBinding?.customKeyboardTabs ?: return
        tabs.removeAllTabs()
        customKeyboards.forEach { tabs.addTab(tabs.newTab().setText(it.name), false) }
        if (currentKeyboard == InputKeyboardType.CUSTOM) showKeyboard(if (customKeyboards.isEmpty()) InputKeyboardType.TENKEY else InputKeyboardType.CUSTOM)
    }

    /** Shows user-made keyboard [index] (KeyboardLayoutApplyTask loads it and sets its romaji and direct modes). */
    fun selectCustomKeyboard(index: Int, reason: CandidateConversionFragmentComponent) {
        val layout = customKeyboards.getOrNull(index) ?: return
        currentCustomKeyboardIndex = index
        mainLayoutBinding?.customKeyboardTabs?.getTabAt(index)?.takeIf { !it.isSelected }?.select()
        serviceScope.launch { KeyboardLayoutApplyTask(layout, this@IMEService).run() }
    }

    fun resolveRomajiMode(layoutId: Long, stableId: String, default: Boolean) = default
    fun resolveDirectMode(layoutId: Long, stableId: String, default: Boolean) = default

    fun applyCustomLayout(layoutId: Long, stableId: String, layout: KeyboardLayout) {
        if (customKeyboards.getOrNull(currentCustomKeyboardIndex)?.layoutId != layoutId) return
        mainLayoutBinding?.customKeyboardView?.let { it.setKeyboard(layout); keyboardLook?.apply(it) }
    }

    /** An action of the symbol keyboard's clipboard list on [item]. */
    fun handleClipboardItem(item: ClipboardItem, handler: ClipboardActionHandler) {
        val id = when (item) {
            is ClipboardItem.Text -> item.id
            is ClipboardItem.Image -> item.id
            ClipboardItem.Empty -> return
        }
        when (handler) {
            ClipboardActionHandler.PASTE -> (item as? ClipboardItem.Text)?.let { commitSymbol(it.text) }
            ClipboardActionHandler.PIN, ClipboardActionHandler.UNPIN ->
                serviceScope.launch(Dispatchers.IO) { TrimHistoryJob(settingsHelper, id, handler == ClipboardActionHandler.PIN)() }
            ClipboardActionHandler.DELETE -> serviceScope.launch(Dispatchers.IO) { ClipboardItemDeleteContinuation(settingsHelper, id)(this) }
        }
    }

    // Physical keyboard: the user's shortcuts run on hardware keys; the cursor move target pairs
    @Inject lateinit var physicalShortcutRepository: PhysicalKeyboardShortcutRepository
    /** The enabled shortcuts, kept from the repository's flow so that a key is matched at once. */
    @Volatile var physicalShortcuts: List<PhysicalKeyboardShortcutItem> = emptyList()

    /** The default shortcuts are seeded once; then every change to the shortcuts reaches [physicalShortcuts]. */
    private suspend fun collectPhysicalShortcuts() {
        withContext(Dispatchers.IO) { physicalShortcutRepository.ensureDefaultShortcuts() }
        physicalShortcutRepository.enabledShortcuts().collect { physicalShortcuts = it }
    }

    /** A hardware key: the shortcut that it and its modifiers make, in this context, runs in its place. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val input = inputState.value
        val context = if (input.isEmpty()) PhysicalShortcutContext.IDLE else PhysicalShortcutContext.COMPOSING
        val action = physicalShortcuts.actionFor(event, context) ?: return typeHardwareKey(keyCode, event) || super.onKeyDown(keyCode, event)
        when (action) {
            PhysicalShortcutAction.TOGGLE_INPUT_MODE -> mainLayoutBinding?.let { binding ->
                if (input.isNotEmpty()) commitInput(input)
                val next = if (binding.keyboardView.currentInputMode.value == InputMode.ModeJapanese) InputMode.ModeEnglish else InputMode.ModeJapanese
                binding.keyboardView.setCurrentMode(next)
                binding.qwertyView.setInputMode(next)
            }
            PhysicalShortcutAction.CONVERT -> suggestionAdapter?.suggestions?.takeIf { it.isNotEmpty() }?.let { selectCandidate((candidateIndex + 1) % it.size) }
            PhysicalShortcutAction.TO_HIRAGANA -> commitInput(KanaKanjiEngine.toHiragana(input))
            PhysicalShortcutAction.TO_KATAKANA -> commitInput(KanaKanjiEngine.toKatakana(input))
            PhysicalShortcutAction.CANCEL -> {
                setInput("")
                resetState(this)
            }
        }
        return true
    }

    /** Japanese input from a hardware key: a printable one types by the romaji map, enter, space and delete act on the reading as the keyboard's keys. */
    private fun typeHardwareKey(keyCode: Int, event: KeyEvent): Boolean {
        val binding = mainLayoutBinding ?: return false
        val mode = if (currentKeyboard == InputKeyboardType.QWERTY) binding.qwertyView.inputMode else binding.keyboardView.currentInputMode.value
        if (event.isCtrlPressed || event.isAltPressed || event.isMetaPressed || mode != InputMode.ModeJapanese) return false
        val key = mapOf(KeyEvent.KEYCODE_ENTER to Key.SideKeyEnter, KeyEvent.KEYCODE_SPACE to Key.SideKeySpace, KeyEvent.KEYCODE_DEL to Key.SideKeyDelete)[keyCode]
        if (key != null) return inputState.value.isNotEmpty().also { if (it) FlickGestureListener(this, binding).onFlick(GestureType.Tap, key, null) }
        val char = event.unicodeChar.takeIf { it > ' '.code } ?: return false
        typeText(String(Character.toChars(char)), romaji = true)
        return true
    }

    /** A cursor move target pair (e.g. 「」, saved by CursorMoveTargetPairsFragment) is committed with the cursor between its two characters. */
    private fun commitTargetPair(text: String, newCursorPosition: Int): Boolean {
        if (newCursorPosition != 1 || text.length != 2 || text !in appPreferences.loadTargets()) return false
        val ic = currentInputConnection ?: return false
        ic.beginBatchEdit()
        ic.commitText(text.substring(0, 1), 1)
        ic.commitText(text.substring(1), 0)
        ic.endBatchEdit()
        return true
    }

    companion object {
        /** Candidate type of a Gemma prompt template (TemplateCandidateListUpdater). */
        const val GEMMA_TEMPLATE: Byte = 50
        private const val FLOATING_KEYBOARD = "floating_keyboard_preference"
        private const val FLOATING_HEIGHT = "floating_keyboard_height_preference"
        private const val FLOATING_WIDTH = "floating_keyboard_width_percent_preference"
        private const val FLOATING_X = "floating_keyboard_x_preference"
        private const val FLOATING_Y = "floating_keyboard_y_preference"

        /** Puts the floating keyboard's card at [position] in the input area. */
        @JvmStatic
        fun applyFloatingPosition(view: View, position: Point) {
            view.translationX = position.x.toFloat()
            view.translationY = position.y.toFloat()
        }
        /** Candidate type of the reading itself (the eisu-kana tab). */
        const val DIRECT: Byte = 45
        /** The keyboard takes its kept size again. */
        @JvmStatic
        fun updateLayout(service: IMEService) = service.refreshKeyboardSettings()

        /** The candidates for [input]; the n-gram context holds only while the words committed last stand right before the reading. */
        @JvmStatic
        suspend fun convertInput(service: IMEService, input: String, binding: MainLayoutBinding) {
            val before = SurroundingTextLoader(service, input, null).load().preceding
            val words = service.previousWords.joinToString("") { it.string }
            if (before.isEmpty() || !before.endsWith(words.takeLast(before.length))) service.previousWords = emptyList()
            service.loadCandidates(input, binding)
        }
        private val KANA_TYPES = setOf(KanaKanjiEngine.TYPE_HIRAGANA, KanaKanjiEngine.TYPE_KATAKANA)
        @JvmField val KEY_SET: Set<String> = emptySet()
        @JvmField val SHARED_SET: Set<String> = emptySet()

        /** Clears the reading and the candidate selection. */
        @JvmStatic
        fun resetState(service: IMEService) {
            service.bunsetsuSession = null // bunsetsu conversion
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
        private fun <T> frame(lambda: Function2<*, *, *>) = lambda as suspend CoroutineScope.() -> T

        /** The candidates for [key] (ServiceLookupTask, ServiceQueryTask, LookupCoroutine). */
        @JvmStatic
        fun lookup(service: IMEService, key: String): Any = service.lookupCandidates(key)
    }
}
