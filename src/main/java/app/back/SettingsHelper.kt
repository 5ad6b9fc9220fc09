package app.back

import F0.H_2
import P.n_2
import X.q_2
import X.r_2
import X.u_2
import X.x_2
import X.y_2
import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.AudioTrack
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import c0.z_2
import callbacks.SliderValueCallback
import dialogs.SliderConfirmListener
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import l6.L_2
import l6.b0_2
import o.Q_2
import app.di.AppPreferences
import app.clipboard3.RuleMappingContinuation
import app.preference.CandidateDestination
import app.preference.EditTextPreference
import app.preference.IntPrefItem
import app.preference.IntPreferenceDialogArgs
import app.preference.ListPreferenceDestination
import app.preference.ManagementDestination
import app.preference.ProgressPresetOnShowListener
import app.preference.ResultAnnotation
import app.preference.SettingDestination
import app.preference.SettingMainPagerAdapter
import app.preference.SettingsDialogClickListener
import app.preference.SliderLabelListener
import u1.B_2
import u1.C_2
import u1.D_2
import u1.F_2

/**
 * Every instance carries three untyped slots, and the constructor fixes their contents and records
 * them in kind. Methods cast the slots to the types their own kind stores, so calling a method
 * meant for another kind fails with ClassCastException.
 */
class SettingsHelper : R.h_2, F0.p_2, c1.e_2, l1.A_2, l6.f, L5.c_2 {
    // 保持する値の種別。first / second / third の中身はこれで変わる
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    companion object {
        @JvmField
        var instance: SettingsHelper? = null

        /**
         * Categories are the only non-editable types; any other unknown type throws G1.c_2 instead
         * of returning false.
         */
        @JvmStatic
        fun isEditable(destination: SettingDestination): Boolean {
            val type = destination.type
            if (type is ResultAnnotation || type is ListPreferenceDestination || type is IntPrefItem
                || type is EditTextPreference || type is IntPreferenceDialogArgs
            ) {
                return true
            }
            if (type !is CandidateDestination && type !is ManagementDestination) {
                throw G1.c_2()
            }
            return false
        }

        @JvmStatic
        fun obtainStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): SettingsHelper {
            return SettingsHelper(23, context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }

        /**
         * Combines the source and the optional mediator states for refresh, prepend and append. A
         * missing previous value defaults to C_2.c.
         */
        @JvmStatic
        fun computeLoadStates(helper: SettingsHelper, previous: u1.l_2?, source: F_2, mediator: F_2?): u1.l_2 {
            var fallback: D_2 = C_2.c
            val previousRefresh: D_2 = previous?.a ?: fallback
            val sourceRefresh = source.a
            // For refresh, the source refresh state is passed both as the refresh guard and as the
            // state itself.
            val refresh = resolveLoadState(previousRefresh, sourceRefresh, sourceRefresh, mediator?.a)
            val previousPrepend: D_2 = previous?.b ?: fallback
            val mediatorPrepend = mediator?.b
            val sourcePrepend = source.b
            val refreshState = source.a
            val prepend = resolveLoadState(previousPrepend, refreshState, sourcePrepend, mediatorPrepend)
            // fallback is reassigned only after prepend has been resolved. Prepend still defaults
            // to previous.b or C_2.c, and only append uses previous.c.
            if (previous != null) {
                val previousAppend = previous.c
                if (previousAppend != null) {
                    fallback = previousAppend
                }
            }
            val mediatorAppend = mediator?.c
            val append = resolveLoadState(fallback, refreshState, source.c, mediatorAppend)
            return u1.l_2(refresh, prepend, append, source, mediator)
        }

        // target に最も近い値を返す。リストが空なら target
        @JvmStatic
        fun closestValue(target: Int, values: List<*>): Int {
            val iterator = values.iterator()
            var closest: Any?
            if (!iterator.hasNext()) {
                closest = null
            } else {
                closest = iterator.next()
                if (iterator.hasNext()) {
                    var distance = Math.abs((closest as Number).toInt() - target)
                    do {
                        val candidate = iterator.next()
                        val candidateDistance = Math.abs((candidate as Number).toInt() - target)
                        // Strict comparison keeps the earlier element on ties: target 5 with
                        // values [3, 7] gives 3.
                        if (distance > candidateDistance) {
                            closest = candidate
                            distance = candidateDistance
                        }
                    } while (iterator.hasNext())
                }
            }
            // An empty list leaves closest null, so target itself is returned.
            val integer = closest as Int?
            return integer ?: target
        }

        @JvmStatic
        fun resolveLoadState(previous: D_2, sourceRefresh: D_2, sourceState: D_2, remoteState: D_2?): D_2 {
            // Without a mediator, the source state is used unchanged.
            if (remoteState == null) {
                return sourceState
            }
            // A previous B_2 state is kept until the mediator reports u1.A_2, or until both the
            // source refresh and the mediator are C_2. In every other case the mediator state
            // wins.
            if (previous is B_2) {
                if (sourceRefresh is C_2 && remoteState is C_2) {
                    return remoteState
                }
                if (remoteState is u1.A_2) {
                    return remoteState
                }
                return previous
            }
            return remoteState
        }

        @JvmStatic
        fun deleteEmojiSpan(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            // Only unmodified key events with a collapsed caret are handled; a selection falls
            // through to normal deletion.
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, y_2::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // A span is removed whole when forward delete starts at its start,
                            // when backspace starts at its end, or when the caret is strictly
                            // inside it. For a span over 4..6 with the caret at 6, backspace
                            // removes it and forward delete does not.
                            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                // Only the first matching span is removed, and true reports that
                                // the key was handled.
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }

    fun getColorStateList(index: Int): ColorStateList? {
        val typedArray = second as TypedArray
        // A resource reference is resolved through a.a_2.G first. An inline value, a zero id or a
        // null lookup falls back to the TypedArray.
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val list = a.a_2.G(first as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return typedArray.getColorStateList(index)
    }

    fun getDrawable(index: Int): Drawable? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            // Unlike getColorStateList, a non-zero id returns the lookup result even when that
            // result is null.
            if (resourceId != 0) {
                return U3.a_2.u(first as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    /**
     * Returns null for inline values; only resource references are looked up.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val drawableManager = o.t_2.a()
                val context = first as Context
                // The lookup runs while holding the drawable manager's monitor.
                val drawable = synchronized(drawableManager) {
                    drawableManager.a.d(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    fun getFont(index: Int, style: Int, callback: Q_2?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        if (resourceId != 0) {
            // The TypedValue is created once and reused by later calls on this instance.
            if (third == null) {
                third = TypedValue()
            }
            val typedValue = third as TypedValue
            G.l_2.a
            val context = first as Context
            // A restricted context gets null instead of a loaded font.
            if (!context.isRestricted) {
                return G.l_2.a(context, resourceId, typedValue, style, callback, true, false)
            }
        }
        return null
    }

    /**
     * Returns false only for categories. Every other handled type returns true, even when no
     * dialog is shown.
     */
    fun onDestinationClick(destination: SettingDestination, onChanged: Z5.a_2): Boolean {
        val type = destination.type
        val isCategory = if (type is CandidateDestination) true else type is ManagementDestination
        var index = 0
        if (isCategory) {
            return false
        }
        if (type is ResultAnnotation) {
            val checked = readBoolean(type)
            val editor = (third as SharedPreferences).edit()
            val key = type.key
            // Stores the negation of the current value, so each click flips the toggle.
            editor.putBoolean(key, !checked).apply()
            // For the language key, turning the toggle on applies locales built from "ja" through
            // i.p_2.k. Turning it off applies L.e_2.b.
            if (key == "app_setting_language_preference") {
                if (!checked) {
                    i.p_2.k(L.e_2.a("ja"))
                } else {
                    i.p_2.k(L.e_2.b)
                }
            }
            onChanged.invoke()
            return true
        }
        val context = first as Context
        val title = destination.title
        if (type is ListPreferenceDestination) {
            // A failure loading either array is wrapped as L5.e_2 and then treated as a missing
            // array.
            val entriesResult: Any? = try {
                context.resources.getStringArray(type.entries)
            } catch (e: Throwable) {
                android.support.v4.media.session.b_2.m(e)
            }
            val entries = (if (entriesResult is L5.e_2) null else entriesResult) as Array<String>?
            if (entries != null) {
                val valuesResult: Any? = try {
                    context.resources.getStringArray(type.entryValues)
                } catch (e: Throwable) {
                    android.support.v4.media.session.b_2.m(e)
                }
                // The choice dialog is shown only when both arrays exist, are non-empty and have
                // the same length.
                val values = (if (valuesResult is L5.e_2) null else valuesResult) as Array<String>?
                if (values != null && entries.size != 0 && entries.size == values.size) {
                    val key = type.key
                    val defaultValue = type.defaultValue
                    // The checked item is the stored value's position, else the default value's
                    // position, else 0.
                    val currentIndex = M5.j.y0(values, readString(key, defaultValue))
                    var current: Int? = currentIndex
                    if (currentIndex < 0) {
                        current = null
                    }
                    if (current != null) {
                        index = current
                    } else {
                        val defaultIndex = M5.j.y0(values, defaultValue)
                        var fallback: Int? = defaultIndex
                        if (defaultIndex < 0) {
                            fallback = null
                        }
                        if (fallback != null) {
                            index = fallback
                        }
                    }
                    val builder = v2.b_2(context).r(title)
                    builder.q(entries, index, SettingsDialogClickListener(values, this, type, onChanged))
                    builder.m(null).j()
                }
            }
            return true
        }
        if (type is IntPrefItem) {
            val key = type.key
            val defaultValue = type.defaultValue
            val current = readInt(defaultValue, key)
            val callback = SliderValueCallback(this, type, onChanged)
            val min = type.min
            val max = type.max
            showSliderDialog(destination.title, key, min, max, type.step, defaultValue, current, "", callback)
            return true
        }
        if (type is EditTextPreference) {
            val text = EditText(context)
            text.setText(readString(type.key, type.defaultValue))
            val current: CharSequence? = text.text
            // Places the cursor after the loaded text.
            text.setSelection(current?.length ?: index)
            text.setMinLines(1)
            text.setMaxLines(4)
            // 129 is a single-line password text field, and 131073 is multi-line plain text.
            text.setInputType(if (type.isPassword) 129 else 131073)
            val layout = LinearLayout(context)
            // Orientation 1 is vertical, and the padding values are dp converted to pixels.
            layout.orientation = 1
            layout.setPadding(dp(24), dp(8), dp(24), dp(4))
            layout.addView(text, LinearLayout.LayoutParams(-1, -2))
            v2.b_2(context).r(title).t(layout).o(SettingsDialogClickListener(this, type, text, onChanged)).m(null).j()
            return true
        }
        if (type !is IntPreferenceDialogArgs) {
            throw G1.c_2()
        }
        val key = type.key
        // This type has a fixed range of 100..2000 ms, with step 1 and default 300.
        val current = readInt(300, key)
        val callback = SliderValueCallback(this, type, onChanged)
        showSliderDialog(destination.title, key, 100, 2000, 1, 300, current, "ms", callback)
        return true
    }

    fun hasGlyph(sequence: CharSequence, start: Int, end: Int, rasterizer: x_2): Boolean {
        var index = start
        // The low two bits of rasterizer.c cache the result: 0 is unchecked, 1 is missing, 2 is
        // present. Bit 4 is kept when the cache is written, so the paint is queried once per
        // rasterizer.
        if ((rasterizer.c and 3) == 0) {
            val glyphChecker = third as X.d_2
            val metadata = rasterizer.b()
            val offset = metadata.a(8)
            if (offset != 0) {
                (metadata.p as ByteBuffer).getShort(offset + metadata.m)
            }
            val builderHolder = X.d_2.b
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val builder = builderHolder.get() as StringBuilder
            // The shared builder is cleared before each use, so text from an earlier check never
            // reaches hasGlyph.
            builder.setLength(0)
            while (index < end) {
                builder.append(sequence[index])
                index++
            }
            val paint = glyphChecker.a
            val text = builder.toString()
            H.d_2.a
            val found = paint.hasGlyph(text)
            val flags = rasterizer.c and 4
            rasterizer.c = if (found) flags or 2 else flags or 1
        }
        return (rasterizer.c and 3) == 2
    }

    // 絵文字の並びを辿り、見つかった範囲ごとに callback を呼ぶ
    fun process(sequence: CharSequence, start: Int, end: Int, maxEmojiCount: Int, processAll: Boolean, callback: q_2): Any? {
        var offset = start
        // state walks the metadata trie one code point at a time. action 1 means no match, so
        // scanning restarts one code point past segmentStart. Action 2 means the code point was
        // consumed. Action 3 means a complete emoji ends just before offset.
        val state = r_2((second as C.i_2).o as u_2)
        // start must be a valid index into sequence, because codePointAt runs before any bounds
        // check.
        var codePoint = Character.codePointAt(sequence, offset)
        var keepProcessing = true
        var emojiCount = 0
        outer@ while (true) {
            val segmentStart = offset
            // Stops at end, once maxEmojiCount matches have been reported, or when the callback
            // has returned false.
            while (offset < end && emojiCount < maxEmojiCount && keepProcessing) {
                val children = state.c.a
                val node: u_2? = if (children == null) {
                    null
                } else {
                    children.get(codePoint) as u_2?
                }
                val action: Int
                if (state.a != 2) {
                    if (node == null) {
                        state.a()
                        action = 1
                    } else {
                        state.a = 2
                        state.c = node
                        state.f = 1
                        action = 2
                    }
                } else if (node != null) {
                    state.c = node
                    state.f++
                    action = 2
                } else if (codePoint == 65038) {
                    // Reached for 65038, the text variation selector U+FE0E, which cancels the
                    // pending match.
                    state.a()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = state.c
                    if (current.b != null) {
                        // A one-code-point match counts only when state.b() accepts it. Longer
                        // sequences end a match whenever the next code point has no child node.
                        if (state.f == 1) {
                            if (!state.b()) {
                                state.a()
                                action = 1
                            } else {
                                state.d = state.c
                                state.a()
                                action = 3
                            }
                        } else {
                            state.d = current
                            state.a()
                            action = 3
                        }
                    } else {
                        state.a()
                        action = 1
                    }
                } else {
                    action = 2
                }
                state.e = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // Without processAll, an emoji that hasGlyph reports as already drawable
                        // is skipped, with no callback.
                        if (!processAll && hasGlyph(sequence, segmentStart, offset, state.d.b)) {
                            continue@outer
                        }
                        // offset is not advanced here, so the code point that ended the match
                        // starts the next segment.
                        keepProcessing = callback.c(sequence, segmentStart, offset, state.d.b)
                        emojiCount++
                        continue@outer
                    }
                    offset = Character.charCount(codePoint) + offset
                    if (offset < end) {
                        codePoint = Character.codePointAt(sequence, offset)
                    }
                    continue
                }
                // Restarting just after segmentStart, rather than at offset, retries every later
                // code point as a possible start.
                offset = Character.charCount(Character.codePointAt(sequence, segmentStart)) + segmentStart
                if (offset < end) {
                    codePoint = Character.codePointAt(sequence, offset)
                }
                continue@outer
            }
            // A match still open when the range ends is reported here, under the same rules as
            // action 3.
            if (state.a == 2 && state.c.b != null && (state.f > 1 || state.b()) && emojiCount < maxEmojiCount && keepProcessing
                && (processAll || !hasGlyph(sequence, segmentStart, offset, state.c.b))
            ) {
                callback.c(sequence, segmentStart, offset, state.c.b)
            }
            return callback.a()
        }
    }

    fun readInt(defaultValue: Int, key: String): Int {
        // Any exception from the read, such as a key stored with another type, yields
        // defaultValue.
        val result: Any? = try {
            (third as SharedPreferences).getInt(key, defaultValue)
        } catch (e: Throwable) {
            android.support.v4.media.session.b_2.m(e)
        }
        return ((if (result is L5.e_2) defaultValue else result) as Number).toInt()
    }

    fun readString(key: String, defaultValue: String): String {
        // A null from getString and any exception both yield defaultValue.
        val result: Any? = try {
            (third as SharedPreferences).getString(key, defaultValue) ?: defaultValue
        } catch (e: Throwable) {
            android.support.v4.media.session.b_2.m(e)
        }
        return (if (result !is L5.e_2) result else defaultValue) as String
    }

    fun readBoolean(preference: ResultAnnotation): Boolean {
        val key = preference.key
        val defaultValue = preference.defaultValue
        val result: Any? = try {
            (third as SharedPreferences).getBoolean(key, defaultValue)
        } catch (e: Throwable) {
            android.support.v4.media.session.b_2.m(e)
        }
        return (if (result is L5.e_2) defaultValue else result) as Boolean
    }

    fun recycle() {
        (second as TypedArray).recycle()
    }

    /**
     * Unregisters the provider, releases its container, and then runs the invalidation callback.
     * An unknown provider still triggers the callback.
     */
    fun removeMenuProvider(provider: n_2) {
        (second as CopyOnWriteArrayList<Any?>).remove(provider)
        val container = (third as HashMap<Any?, Any?>).remove(provider) as P.l_2?
        if (container != null) {
            container.a.b(container.b)
            container.b = null
        }
        (first as Runnable).run()
    }

    fun showSliderDialog(
        title: String,
        key: String,
        min: Int,
        max: Int,
        step: Int,
        defaultValue: Int,
        current: Int,
        unit: String,
        onSelected: Z5.l_2,
    ) {
        // A step below 1 is treated as 1, so the loop always advances.
        val stepSize = if (step < 1) 1 else step
        val values: List<Any?>
        if (max >= min) {
            val candidates = ArrayList<Int>()
            var value = min
            while (value <= max) {
                candidates.add(value)
                val next = value + stepSize
                // Stops if adding the step overflows Int, for example when value is close to
                // Int.MAX_VALUE.
                if (next <= value) {
                    break
                }
                value = next
            }
            // max is appended when the steps do not land on it: min 0, max 10, step 3 gives 0, 3,
            // 6, 9, 10.
            val last = M5.m_2.C0(candidates) as Int?
            if (last == null || last.toInt() != max) {
                candidates.add(max)
            }
            values = M5.m_2.q0(candidates)
        } else {
            values = M5.v_2.m
        }
        // max below min yields an empty list, and no dialog is shown.
        if (values.isEmpty()) {
            return
        }
        // The slider starts at the value closest to current, with ties going to the earlier value.
        // It starts at index 0 if that value is not found.
        val foundIndex = values.indexOf(closestValue(current, values))
        var found: Int? = foundIndex
        if (foundIndex < 0) {
            found = null
        }
        val selected: Int = if (found != null) {
            found
        } else {
            0
        }
        val context = first as Context
        val layout = LinearLayout(context)
        layout.orientation = 1
        layout.setPadding(dp(24), dp(8), dp(24), dp(4))
        val label = TextView(context)
        val labelContext = label.context
        val typedValue = TypedValue()
        labelContext.theme.resolveAttribute(2130968883, typedValue, true)
        val resourceId = typedValue.resourceId
        label.setTextColor(if (resourceId != 0) labelContext.getColor(resourceId) else typedValue.data)
        // Unit 2 is scaled pixels, and gravity 1 centers the text horizontally.
        label.setTextSize(2, 16.0f)
        label.gravity = 1
        val bar = SeekBar(context)
        bar.max = M5.n_2.c0(values)
        // SeekBar progress is an index into values, not the value itself.
        bar.progress = selected
        label.text = formatValue((values[U3.a_2.g(selected, M5.n_2.b0(values))] as Number).toInt(), key, unit)
        bar.setOnSeekBarChangeListener(SliderLabelListener(values, label, this, key, unit))
        layout.addView(label, LinearLayout.LayoutParams(-1, -2))
        val params = LinearLayout.LayoutParams(-1, -2)
        params.topMargin = dp(12)
        layout.addView(bar, params)
        val builder = v2.b_2(context).r(title).t(layout).o(SliderConfirmListener(onSelected, values, bar)).m(null)
        val alertParams = builder.a
        alertParams.k = alertParams.a.getText(2132018428)
        alertParams.l = null
        val dialog = builder.create()
        // The listener gets defaultValue and the bar, and it is attached before show().
        dialog.setOnShowListener(ProgressPresetOnShowListener(dialog, values, this, defaultValue, bar))
        dialog.show()
    }

    fun saveString(key: String, value: String) {
        // The two candidate column keys go through AppPreference with a landscape flag. Every
        // other key is written straight to SharedPreferences.
        val isPortraitColumn = key == "candidate_column_preference"
        val appPreference = second as AppPreferences
        if (isPortraitColumn) {
            appPreference.saveCandidateColumn(value, false)
            return
        }
        if (key == "candidate_column_landscape_preference") {
            appPreference.saveCandidateColumn(value, true)
            return
        }
        (third as SharedPreferences).edit().putString(key, value).apply()
    }

    override fun a(timeUs: Long): Int {
        val times = third as LongArray
        val index = n0.u_2.a(times, timeUs, false)
        // An index equal to the array size means there is no such time, and it is reported as -1.
        if (index < times.size) {
            return index
        }
        return -1
    }

    /**
     * Creates one output of type 5 and declares the stored format on it. From here on, second
     * holds the adjuster.
     */
    override fun b(timestampAdjuster: n0.t_2, extractorOutput: F0.p_2, idGenerator: l1.E_2) {
        second = timestampAdjuster
        idGenerator.a()
        idGenerator.b()
        val output = extractorOutput.h(idGenerator.d, 5)
        third = output
        output.a(first as k0.o_2)
    }

    override fun c() {}

    override fun d(data: n0.o_2) {
        n0.k_2.j(second as n0.t_2)
        n0.u_2.a
        val adjuster = second as n0.t_2
        val sampleTimeUs = synchronized(adjuster) {
            val lastTimeUs = adjuster.c
            // -9223372036854775807 is the unset-time sentinel. When no last time is set,
            // adjuster.d() supplies the time.
            if (lastTimeUs != -9223372036854775807L) lastTimeUs + adjuster.b else adjuster.d()
        }
        val timestampAdjuster = second as n0.t_2
        val offsetUs = synchronized(timestampAdjuster) {
            timestampAdjuster.b
        }
        // Samples are written only when both the sample time and the offset are set.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = first as k0.o_2
            // The format is rebuilt and declared again only when the offset differs from format.s.
            if (offsetUs != format.s) {
                val builder = format.a()
                builder.r = offsetUs
                val updated = k0.o_2(builder)
                first = updated
                (third as H_2).a(updated)
            }
            val size = data.a()
            (third as H_2).d(data, size, 0)
            (third as H_2).b(sampleTimeUs, 1, size, 0, null)
        }
    }

    override fun e(seekMap: F0.B_2) {
        (first as F0.p_2).e(seekMap)
    }

    override fun f(): Uri? {
        return third as Uri?
    }

    override fun g() {
        (first as F0.p_2).g()
    }

    override fun getValue(): Any? {
        var args = third as p1.h_2?
        if (args == null) {
            // Built lazily: the Bundle is read and fromBundle is invoked only on the first call,
            // and the result is kept in third.
            val bundle = (second as Z5.a_2).invoke() as Bundle
            val methodMap = p1.i_2.b
            val navArgsClass = first as kotlin.jvm.internal.d_2
            // The reflected fromBundle method is cached per class in p1.i_2.b.
            var method = methodMap.get(navArgsClass) as Method?
            if (method == null) {
                method = U1.a_2.v(navArgsClass).getMethod("fromBundle", *Arrays.copyOf(p1.i_2.a, 1))
                methodMap.put(navArgsClass, method)
            }
            val result = method.invoke(null, bundle)
            args = result as p1.h_2
            third = args
        }
        return args
    }

    override fun h(id: Int, type: Int): H_2 {
        val output = first as F0.p_2
        // Only type 3 tracks are wrapped; every other type goes straight to the delegate.
        if (type != 3) {
            return output.h(id, type)
        }
        val outputs = third as SparseArray<Any?>
        // There is one wrapper per id, so repeated calls with the same id return the same object.
        val existing = outputs.get(id) as c1.m_2?
        if (existing != null) {
            return existing
        }
        val created = c1.m_2(output.h(id, type), second as c1.i_2)
        outputs.put(id, created)
        return created
    }

    override fun i(timeUs: Long): List<Any?> {
        val cues = ArrayList<Any?>()
        val pending = ArrayList<Any?>()
        var index = 0
        var cueIndex = 0
        while (true) {
            val cueInfos = first as List<*>
            if (cueIndex >= cueInfos.size) {
                break
            }
            var timeIndex = cueIndex * 2
            val times = second as LongArray
            // A cue is active when start <= timeUs < end, using the pair stored at 2 * cueIndex.
            if (times[timeIndex] <= timeUs) {
                timeIndex++
                if (timeUs < times[timeIndex]) {
                    val cueInfo = cueInfos[cueIndex] as k1.c_2
                    val cue = cueInfo.a
                    // -3.4028235E38f is -Float.MAX_VALUE, which marks a cue without a line
                    // position. Such cues are collected here and placed below.
                    if (cue.e == -3.4028235E38f) {
                        pending.add(cueInfo)
                    } else {
                        cues.add(cue)
                    }
                }
            }
            cueIndex++
        }
        Collections.sort(pending, A0.c_2(14))
        while (index < pending.size) {
            val builder = (pending[index] as k1.c_2).a.a()
            // The sorted pending cues get lines -1, -2, and so on: with two pending cues, the
            // first gets -1 and the second -2.
            builder.e = -1 - index
            builder.f = 1
            cues.add(builder.a())
            index++
        }
        return cues
    }

    override fun j(): ClipDescription? {
        return second as ClipDescription?
    }

    override fun k(index: Int): Long {
        // Both bounds are checked before indexing.
        n0.k_2.d(index >= 0)
        val times = third as LongArray
        n0.k_2.d(index < times.size)
        return times[index]
    }

    override fun l(): Any? {
        return null
    }

    override fun m(): Uri? {
        return first as Uri?
    }

    override fun n(): Int {
        return (third as LongArray).size
    }

    override fun o(collector: l6.g_2, continuation: P5.d_2): Any? {
        val flows = arrayOf<l6.f>(first as Y3.m_2, second as Y3.m_2)
        val transform = l6.u_2(third as RuleMappingContinuation, null)
        var result: Any? = m6.c_2.a(m6.t_2(flows, transform, collector, null), continuation)
        val suspended = Q5.a_2.COROUTINE_SUSPENDED
        val unit = L5.k_2.a
        // Any result other than the suspend marker is reported as Unit.
        if (result !== suspended) {
            result = unit
        }
        if (result === suspended) {
            return result
        }
        return unit
    }

    /**
     * Creates one output of type 3 per format. Each format's MIME type must be CEA-608 or CEA-708,
     * or n0.k_2.c fails.
     */
    fun createTracks(extractorOutput: F0.p_2, idGenerator: l1.E_2) {
        var index = 0
        while (true) {
            val outputs = second as Array<H_2?>
            if (index >= outputs.size) {
                return
            }
            idGenerator.a()
            idGenerator.b()
            val output = extractorOutput.h(idGenerator.d, 3)
            val channelFormat = (first as List<*>)[index] as k0.o_2
            val mimeType = channelFormat.n
            val valid = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            n0.k_2.c("Invalid closed caption MIME type provided: " + mimeType, valid)
            var formatId = channelFormat.a
            // A format without an id takes one from idGenerator.
            if (formatId == null) {
                idGenerator.b()
                formatId = idGenerator.e
            }
            val builder = k0.n_2()
            builder.a = formatId
            builder.m = k0.D_2.l(mimeType)
            builder.e = channelFormat.e
            builder.d = channelFormat.d
            builder.G = channelFormat.H
            builder.p = channelFormat.q
            output.a(k0.o_2(builder))
            outputs[index] = output
            index++
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 25 has a custom form, and null parts are left out.
            25 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = first as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = second as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = third as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                builder.append(" }").toString()
            }
            else -> super.toString()
        }
    }

    fun summary(destination: SettingDestination): String? {
        val type = destination.type
        val isCategory = if (type is CandidateDestination) true else type is ManagementDestination
        if (isCategory) {
            return null
        }
        val context = first as Context
        if (type is ResultAnnotation) {
            if (readBoolean(type)) {
                // Boolean preferences show one of two fixed strings, one for on and one for off.
                return context.getString(2132018559)
            }
            return context.getString(2132018558)
        }
        if (type is ListPreferenceDestination) {
            val entriesResult: Any? = try {
                context.resources.getStringArray(type.entries)
            } catch (e: Throwable) {
                android.support.v4.media.session.b_2.m(e)
            }
            val entries = (if (entriesResult is L5.e_2) null else entriesResult) as Array<String>?
            val defaultValue = type.defaultValue
            val key = type.key
            var text: String
            // Shows the entry label for the stored value. If either array fails to load or the
            // value is not listed, the raw stored value is shown.
            if (entries == null) {
                text = readString(key, defaultValue)
            } else {
                val valuesResult: Any? = try {
                    context.resources.getStringArray(type.entryValues)
                } catch (e: Throwable) {
                    android.support.v4.media.session.b_2.m(e)
                }
                val values = (if (valuesResult !is L5.e_2) valuesResult else null) as Array<String>?
                if (values == null) {
                    text = readString(key, defaultValue)
                } else {
                    text = readString(key, defaultValue)
                    val valueIndex = M5.j.y0(values, text)
                    if (valueIndex >= 0) {
                        val entry = M5.j.x0(valueIndex, entries) as String?
                        if (entry != null) {
                            text = entry
                        }
                    }
                }
            }
            return text
        }
        if (type is IntPrefItem) {
            val key = type.key
            return formatValue(readInt(type.defaultValue, key), key, "")
        }
        if (type is EditTextPreference) {
            val value = readString(type.key, type.defaultValue)
            // A value for which h6.k_2.w0 holds shows a placeholder string.
            if (h6.k_2.w0(value)) {
                return context.getString(2132018565)
            }
            if (type.isPassword) {
                // Passwords show six asterisks whatever their length.
                return "******"
            }
            return value
        }
        if (type !is IntPreferenceDialogArgs) {
            throw G1.c_2()
        }
        val key = type.key
        // Uses the same fixed default of 300 as the dialog in onDestinationClick.
        return formatValue(readInt(300, key), key, "ms")
    }

    /**
     * Compare-and-set loop: function can run more than once under contention, so it must not have
     * side effects.
     */
    fun update(function: Z5.l_2) {
        var state: b0_2
        var expected: Any?
        var updated: u1.l_2?
        do {
            state = second as b0_2
            val value = state.getValue()
            expected = value
            val previous = value as u1.l_2?
            updated = function.invoke(previous) as u1.l_2?
            if (previous == updated) {
                // An unchanged result returns before any write, so listeners are not called.
                return
            }
        } while (!state.f(expected, updated))
        // Listeners run only after a successful set, and only for a non-null value.
        if (updated != null) {
            for (listener in first as CopyOnWriteArrayList<Z5.l_2>) {
                listener.invoke(updated)
            }
        }
    }

    fun dp(value: Int): Int {
        // Truncates toward zero: 24 at density 2.75 gives 66.
        return (value * (first as Context).resources.displayMetrics.density).toInt()
    }

    fun formatValue(value: Int, key: String, unit: String): String {
        val context = first as Context
        when (key) {
            "keyboard_touch_effect_aurora_ink_density_preference" -> return "$value%"
            "flick_sensitivity_preference" -> {
                val label: String
                // The bands are 0..50, 51..90, 91..110, 111..150 and 151..200. Any other value
                // gets an empty label, shown for example as "250 ()".
                if (value >= 0 && value < 51) {
                    label = context.getString(2132018454)
                } else if (51 <= value && value < 91) {
                    label = context.getString(2132018450)
                } else if (91 <= value && value < 111) {
                    label = context.getString(2132018453)
                } else if (111 <= value && value < 151) {
                    label = context.getString(2132018451)
                } else if (151 <= value && value < 201) {
                    label = context.getString(2132018452)
                } else {
                    label = ""
                }
                return "$value ($label)"
            }
            "zenz_debounce_time_preference" -> return "$value ms"
            "long_press_timeout_preference" -> return context.getString(2132018051, value)
            "keyboard_touch_effect_liquid_ink_density_preference" -> return "$value%"
            "key_sound_volume_percent_preference" -> {
                // Zero volume uses its own string, without the number.
                val label: String = if (value == 0) {
                    context.getString(2132017857)
                } else {
                    context.getString(2132017855, value)
                }
                return label
            }
        }
        // When h6.k_2.w0 holds for unit, the bare number is returned.
        if (h6.k_2.w0(unit)) {
            return value.toString()
        }
        return "$value $unit"
    }

    constructor(group: ViewGroup, view: View, secondView: View, thirdView: View, kind: Int) {
        this.kind = kind
        first = view
        second = secondView
        third = thirdView
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(database: b4.v_2) {
        kind = 2
        val firstAdapter = L3.t_2(database, 0)
        val secondAdapter = L3.t_2(database, 1)
        val converter = L3.m_2()
        first = firstAdapter
        second = secondAdapter
        third = converter
    }

    constructor(context: Context, appPreference: AppPreferences) {
        kind = 17
        first = context
        second = appPreference
        // Mode 0 keeps the file private to the app.
        val sharedPreferences = context.getSharedPreferences(v1.x_2.a(context), 0)
        third = sharedPreferences
    }

    constructor() {
        kind = 29
        first = CopyOnWriteArrayList<Any?>()
        val state = l6.Q_2.c(null)
        second = state
        third = L_2(state)
    }

    constructor(cueInfos: ArrayList<*>) {
        kind = 19
        first = Collections.unmodifiableList(ArrayList(cueInfos))
        // Start and end times are interleaved: cue i uses indexes 2i and 2i + 1.
        second = LongArray(cueInfos.size * 2)
        for (index in 0 until cueInfos.size) {
            val cueInfo = cueInfos[index] as k1.c_2
            val timeIndex = index * 2
            val times = second as LongArray
            times[timeIndex] = cueInfo.b
            times[timeIndex + 1] = cueInfo.c
        }
        val times = second as LongArray
        // third is a separately sorted copy of all start and end times, read by a, k and n. Cues
        // 0..5 and 2..3 give [0, 5, 2, 3], sorted to [0, 2, 3, 5].
        val sortedTimes = Arrays.copyOf(times, times.size)
        third = sortedTimes
        Arrays.sort(sortedTimes)
    }

    constructor(closedCaptionFormats: List<*>) {
        kind = 21
        first = closedCaptionFormats
        second = arrayOfNulls<H_2>(closedCaptionFormats.size)
        third = A0.w_2(A0.d_2(15, this))
    }

    constructor(mimeType: String) {
        kind = 20
        val builder = k0.n_2()
        builder.m = k0.D_2.l(mimeType)
        first = k0.o_2(builder)
    }

    constructor(delegate: F0.p_2, parser: c1.i_2) {
        kind = 16
        first = delegate
        second = parser
        third = SparseArray<Any?>()
    }

    constructor(handler: C2.b_2, view: View) {
        kind = 0
        val sdkInt = Build.VERSION.SDK_INT
        // first is C2.g_2 on API 34 and up, C2.e_2 on API 33, and null below that.
        first = if (sdkInt >= 34) C2.g_2() else if (sdkInt >= 33) C2.e_2() else null
        second = handler
        third = view
    }

    constructor(onInvalidate: Runnable) {
        kind = 4
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = onInvalidate
    }

    constructor(context: Context, locationManager: LocationManager) {
        kind = 18
        third = i.M_2()
        first = context
        second = locationManager
    }

    constructor(metadataRepo: C.i_2, spanFactory: X.h_2, glyphChecker: X.d_2, codePointSets: Set<*>) {
        kind = 7
        first = spanFactory
        second = metadataRepo
        third = glyphChecker
        // process reads second, so all slots must be assigned first. Each set is run once, with
        // processAll true and a cap of one match.
        if (!codePointSets.isEmpty()) {
            for (codePoints in codePointSets as Set<IntArray>) {
                val text = String(codePoints, 0, codePoints.size)
                val callback = D1.a_2(3, text, false)
                process(text, 0, text.length, 1, true, callback)
            }
        }
    }

    constructor(processors: Array<l0.d_2>) {
        kind = 26
        val extraProcessor = t0.y_2()
        val finalProcessor = l0.g_2()
        // finalProcessor starts with 1.0 for c and d, the unset value for e through h, and empty
        // buffers.
        finalProcessor.c = 1.0f
        finalProcessor.d = 1.0f
        val unset = l0.b_2.e
        finalProcessor.e = unset
        finalProcessor.f = unset
        finalProcessor.g = unset
        finalProcessor.h = unset
        val emptyBuffer = l0.d_2.a
        finalProcessor.k = emptyBuffer
        finalProcessor.l = emptyBuffer.asShortBuffer()
        finalProcessor.m = emptyBuffer
        finalProcessor.b = -1
        // The chain is the given processors followed by extraProcessor and then finalProcessor,
        // always in that order.
        val chain = arrayOfNulls<l0.d_2>(processors.size + 2)
        first = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        second = extraProcessor
        third = finalProcessor
        chain[processors.size] = extraProcessor
        chain[processors.size + 1] = finalProcessor
    }

    constructor(adapter: SettingMainPagerAdapter, holder: z_2, container: FrameLayout) {
        kind = 3
        third = adapter
        first = holder
        second = container
    }

    constructor(audioTrack: AudioTrack, receiver: L3.j) {
        kind = 27
        first = audioTrack
        second = receiver
        third = t0.r_2(this)
        // The calling thread must have a Looper, or this throws; routing changes are delivered on
        // that Looper.
        val handler = Handler(Looper.myLooper()!!)
        audioTrack.addOnRoutingChangedListener(third as t0.r_2, handler)
    }

    constructor(capabilities: t0.u_2) {
        kind = 28
        third = capabilities
        // The same Looper requirement applies here.
        first = Handler(Looper.myLooper()!!)
        second = t0.t_2(this)
    }
}
