/*
 * Routes many unrelated callback interfaces through one class. Each instance holds an integer type
 * and an untyped target. Every callback casts target to the class its branch expects and forwards
 * the work there. Callbacks that serve several targets (menu clicks, fragment results, visitor
 * dispatch, instance creation) branch on type, and any unmatched value goes to the else branch.
 * The other callbacks ignore type. A target that does not match the branch chosen fails with a
 * ClassCastException at the first cast.
 */
package app.ui.dispatch

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.preference.Preference
import app.ui.util.MenuItemClickListener
import app.util3.TextHandler
import bits.NumberUtil
import bits.ParsableBytes
import bits.SeiConsumer
import bits.ValueConsumer
import caption.CinematicWaveRenderer
import chip.CheckableGroupListener
import chip.CheckedStateListener
import collect.TrackSelection
import collect.TrackSelectionBuilder
import collect.TrackSelectionFactory
import collections.CollectionUtils
import com.google.android.material.chip.ChipGroup
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutListFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting.CandidateHeightLandscapeSettingFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_setting.CandidateViewHeightSettingFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.FrequentSettingsEditFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.HardwareKeyboardPreferenceFragment
import com.obvino.markdownhelperkeyboard.short_cut.ui.ShortcutSettingFragment
import com.obvino.markdownhelperkeyboard.short_cut.ui.ShortcutSettingViewModel
import app.ime.StringMapConverter
import events.ListenerEvent
import fragment.ResultListener
import frame.CaptionSeiUtil
import frame.FrameTrack
import frame.SampleOutput
import frame.TimestampConverter
import inputcontent.ContentInfoImpl
import intent.parcel.ResultCallback
import app.preference.KeySelectionDialogFragment
import app.ui.util.UiHelpers
import player.ActionHandler
import player.ItemVisitor
import player.OptionHandler
import player.ShortcutHandler
import player.TrackGroup
import app.di.AppPreferences
import reflect.InstanceAllocator
import reflect.ObjectFactory
import reflection.ReflectionHelper
import settings.PreferenceClickListener
import shortcut.ShortcutType
import shortcutui.ShortcutActionFragment
import state.KeyboardState
import render.RenderEvent
import pelreto.ApplyInsetsListener
import pelreto.ContentBuilder
import pelreto.InputConnectionHelper
import pelreto.InputContentBuilderImpl
import pelreto.WindowInsetsCompat
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * 複数のコールバックを type ラベルで区別しつつ各委譲先へ転送する。
 */
class DispatchingListener(
    val type: Int,
    val target: Any?
) : TrackInfoFactory,
    ApplyInsetsListener,
    TimestampConverter,
    MenuItemClickListener,
    ObjectFactory,
    SeiConsumer,
    CheckedStateListener,
    ResultListener,
    PreferenceClickListener,
    CheckableGroupListener,
    ListenerEvent,
    ResultCallback,
    ValueConsumer {
    /**
     * Type 3 uses the landscape height fragment and any other type uses the portrait one. The two
     * branches have the same shape and differ only in the boolean written to the landscape height
     * and width preferences (true versus false). The method returns true for the two recognized
     * item IDs and false for any other.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (type) {
            3 -> {
                val fragment = target as CandidateHeightLandscapeSettingFragment
                val itemId = item.itemId
                var handled = true
                // Item IDs other than the first known one go to the nested check. There the second
                // ID writes and applies default sizes, and anything else leaves handled false.
                if (itemId != 2131361852) {
                    if (itemId != 2131361928) {
                        handled = false
                    } else {
                        // requirePreferences() runs before each AppPreferences write. The height
                        // is stored and applied first, then both sets of controls are refreshed,
                        // then defaultWidth() is applied and previewed.
                        fragment.requirePreferences()
                        AppPreferences.setCandidateHeightLandscape(true)
                        fragment.requirePreferences()
                        AppPreferences.setCandidateWidthLandscape(true)
                        fragment.requirePreferences()
                        val height = fragment.defaultHeight
                        AppPreferences.setCandidateHeight(height)
                        fragment.applyHeight(height, false)
                        fragment.refreshHeightControls()
                        fragment.refreshWidthControls()
                        fragment.applyWidth(fragment.defaultWidth(), false)
                        fragment.updateWidthPreview(fragment.defaultWidth())
                    }
                } else {
                    // binding!! throws if the view binding is null, so this item is only valid
                    // while the fragment's view exists. The toggle is checked before
                    // resetSelection() and refreshEditState() run.
                    val binding = fragment.binding!!
                    binding.modeToggle.setChecked(2131362095, true)
                    fragment.resetSelection()
                    fragment.refreshEditState()
                }
                handled
            }

            else -> {
                // Mirrors the type 3 branch for the other fragment and writes false to both
                // landscape flags.
                val fragment = target as CandidateViewHeightSettingFragment
                val itemId = item.itemId
                var handled = true
                if (itemId != 2131361852) {
                    if (itemId != 2131361928) {
                        handled = false
                    } else {
                        fragment.requirePreferences()
                        AppPreferences.setCandidateHeightLandscape(false)
                        fragment.requirePreferences()
                        AppPreferences.setCandidateWidthLandscape(false)
                        fragment.requirePreferences()
                        val height = fragment.defaultHeight
                        AppPreferences.setCandidateHeight(height)
                        fragment.applyHeight(height, false)
                        fragment.refreshHeightControls()
                        fragment.refreshWidthControls()
                        fragment.applyWidth(fragment.defaultWidth(), false)
                        fragment.updateWidthPreview(fragment.defaultWidth())
                    }
                } else {
                    val binding = fragment.binding!!
                    binding.modeToggle.setChecked(2131362095, true)
                    fragment.resetSelection()
                    fragment.refreshEditState()
                }
                handled
            }
        }
    }

    /**
     * Ignores the clicked preference and type, so every click runs the same UiHelpers action on
     * the hardware keyboard fragment.
     */
    override fun onPreferenceClicked(
        preference: Preference
    ) {
        UiHelpers.performAction(2131362852, target as HardwareKeyboardPreferenceFragment)
    }

    override fun onChipsChanged(
        group: ChipGroup,
        checkedIds: ArrayList<*>
    ) {
        with(target as KeySelectionDialogFragment) {
            // Only the last checked chip ID counts. With no chip checked, or no candidate or
            // category for that ID, selectedType becomes null. The candidate list is refreshed in
            // every case.
            selectedType = (CollectionUtils.lastOrNull(checkedIds) as Int?)
                ?.let { id ->
                    chipCandidates[id]
                }?.category
            updateCandidateList()
        }
    }

    /**
     * Any value that is not a RenderEvent throws a ClassCastException here.
     */
    override fun accept(value: Any?) {
        (target as TrackSelectionBuilder).add(value as RenderEvent)
    }

    /**
     * Builds one ImageTrackInfo per track in the group, passing position i and tracks[i]. tracks
     * must hold at least groups.length entries, or indexing throws. For a group of length 3, the
     * selection gets three entries (i = 0, 1, 2), all sharing groupIndex and the target
     * parameters.
     */
    override fun createTrackSelections(
        groupIndex: Int,
        groups: TrackGroup,
        tracks: IntArray
    ): TrackSelection {
        val builder = TrackSelectionFactory.builder()
        for (i in 0..<groups.length) {
            val trackIndex = tracks[i]
            builder.add(
                ImageTrackInfo(
                    groupIndex,
                    groups,
                    i,
                    target as TrackSelectorParameters,
                    trackIndex
                )
            )
        }
        return builder.build()
    }

    override fun onConfirmed(value: Any?) {
        with(target as ShortcutActionFragment) {
            val action = pendingDeleteAction
            // The pending action is cleared before the null check and before acting. A repeated
            // confirmation therefore finds null and returns without running the action twice.
            // value must be a Boolean: true performs the stored action, and false only shows a
            // toast.
            pendingDeleteAction = null
            if (action == null) return
            if (value as Boolean) {
                performAction(action)
            } else {
                Toast.makeText(requireContext(), 2132018619, 0).show()
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Type 12 adds a setting destination to the frequent settings list, and any other type
        // adds a shortcut type.
        when (type) {
            12 -> {
                val fragment = target as FrequentSettingsEditFragment
                val key = result.getString("key_setting_destination_key")
                // The key is accepted only if it names a known destination and is not already
                // selected. A missing, unknown or duplicate key leaves both the list and the
                // stored keys untouched.
                if (key != null && fragment.settingDestinations.containsKey(key) &&
                    !fragment.selectedKeys.contains(key)
                ) {
                    fragment.selectedKeys = CollectionUtils.toList(
                        CollectionUtils.distinct(CollectionUtils.plus(fragment.selectedKeys, key))
                    )
                    // The list is redrawn before the keys are saved.
                    fragment.updateSelectedList()
                    fragment.saveSelectedKeys()
                }
            }

            else -> {
                val fragment = target as ShortcutSettingFragment
                val typeId = result.getString("key_shortcut_type_id")
                if (typeId != null) {
                    // A missing id or a null from fromId skips both the update and the save.
                    val shortcutType = ShortcutType.fromId(typeId)
                    if (shortcutType != null) {
                        val model: ShortcutSettingViewModel = fragment.viewModel
                        val current = model.uiState.value.shortcuts
                        if (!current.contains(shortcutType)) {
                            model.updateShortcuts(CollectionUtils.plus(current, shortcutType))
                        }
                        // saveShortcuts() runs even when the type was already present, so every
                        // valid result triggers a save.
                        fragment.viewModel.saveShortcuts()
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val fragment = target as PhysicalKeyboardShortcutListFragment
        // Only the bottom edge of the insets is kept. The same insets object is returned
        // unchanged.
        fragment.bottomInset = insets.impl.getInsets(519).bottom
        fragment.applyBottomInset()
        return insets
    }

    override fun clampToFrame(
        timeUs: Long
    ): Long {
        // Converts microseconds to the target's timescale units and clamps the result to the
        // sample index range. Example: timeUs 2,500,000 at timescale 30 gives 75, which is clamped
        // to 49 when sampleCount is 50, and a negative time gives 0. Division truncates, so
        // 999,999 at timescale 3 gives 2.
        return NumberUtil.constrain(
            timeUs * (target as FrameTrack).timescale / 1000000L,
            0L,
            (target as FrameTrack).sampleCount - 1L
        )
    }

    override fun applyFrameStates(
        time: Long,
        states: ParsableBytes
    ) {
        // Passes the time, the bytes and the renderer's outputs straight to
        // CaptionSeiUtil.consume. The unchecked cast assumes outputs holds SampleOutput elements.
        @Suppress("UNCHECKED_CAST")
        CaptionSeiUtil.consume(
            time,
            states,
            (target as CinematicWaveRenderer).outputs as Array<SampleOutput>
        )
    }

    /**
     * Turns committed IME content into a content payload and hands it to the target edit text. It
     * returns true only when receiveContent returns null.
     */
    fun onCommitContent(
        inputContentInfo: StringMapConverter,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var resolvedOpts = opts
        // 読み取り権限付与フラグが立っているときだけ権限を要求する
        if (sdkInt >= 25 && (flags and 1) != 0) {
            // If the permission request throws, the content is rejected with false before any
            // payload is built.
            try {
                (inputContentInfo.impl as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val unwrapped = (inputContentInfo.impl as ContentInfoImpl).unwrap() as Parcelable?
            resolvedOpts = if (opts == null) Bundle() else Bundle(opts)
            resolvedOpts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", unwrapped)
        }
        // The clip carries the content's description, and its single item is the content URI.
        val clip = ClipData(
            (inputContentInfo.impl as ContentInfoImpl).description(),
            ClipData.Item((inputContentInfo.impl as ContentInfoImpl).contentUri())
        )
        // API 31 and above use StringMapConverter, and older versions use InputContentBuilderImpl.
        // Both get the same clip and source value 2, then the same link URI and extras.
        val aCompat: ContentBuilder = if (sdkInt >= 31) {
            StringMapConverter(clip, 2)
        } else {
            InputContentBuilderImpl().also { b ->
                b.clip = clip
                b.source = 2
            }
        }
        aCompat.setLinkUri((inputContentInfo.impl as ContentInfoImpl).linkUri())
        aCompat.setExtras(resolvedOpts)
        val content = aCompat.build()
        val result = InputConnectionHelper.receiveContent(
            (target as AppCompatEditText),
            content
        )
        return result == null
    }

    override fun invoke(visitor: Any?) {
        // Calls one ItemVisitor method chosen by type: 24 visits an option, 25 an action, 26 text,
        // 27 the option of the keyboard state's controller, and 28 a shortcut. Any other type
        // treats target as a List and calls visitList.
        when (type) {
            24 -> {
                (visitor as ItemVisitor).visitOption(target as OptionHandler)
            }

            25 -> {
                (visitor as ItemVisitor).visitAction(target as ActionHandler)
            }

            26 -> {
                (visitor as ItemVisitor).visitText(target as TextHandler)
            }

            27 -> {
                (visitor as ItemVisitor).visitOption((target as KeyboardState).controller.option)
            }

            28 -> {
                (visitor as ItemVisitor).visitShortcut(target as ShortcutHandler)
            }

            else -> {
                (visitor as ItemVisitor).visitList(target as List<*>)
            }
        }
    }

    override fun createInstance(): Any? {
        // Type 7 treats target as a Constructor and calls it with no arguments. Any other type
        // treats target as a Class and allocates an instance through InstanceAllocator. Each
        // failure is rethrown as a RuntimeException whose message names the constructor or class.
        return when (type) {
            7 -> {
                val factoryAsConstructor =
                    target as Constructor<*>
                try {
                    factoryAsConstructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(
                            factoryAsConstructor
                        ) + "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // Wraps e.cause rather than the InvocationTargetException, so the exception
                    // thrown inside the constructor becomes the visible cause.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(
                            factoryAsConstructor
                        ) + "' with no args", e.cause
                    )
                } catch (e: IllegalAccessException) {
                    ReflectionHelper.recordHelper
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }

            else -> {
                val instanceClass = target as Class<*>
                try {
                    InstanceAllocator.instance.allocate(instanceClass)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + instanceClass +
                            ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }
    }
}
