/*
 * View-model component that points at the singleton and retained components. Through a(), it
 * reports the fully qualified class names of the seventeen view models that ViewModelProvider can
 * build. The list runs in the same order as the ViewModelProvider indices 0 to 16, so both must
 * change together when a view model is added or removed.
 */
package app.di;

import T2.J_2;

public final class ViewModelComponentImpl
        implements
        ItemDiffCallbacks,
        D5.a_2,
        D5.h_2,
        E5.g_2,
        G5.a_2 {
    public final SingletonComponentImpl singletonComponent;

    public final ViewModelComponentImpl viewModelComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        // Self reference, matching the singletonComponent self field in SingletonComponentImpl.
        this.viewModelComponent = this;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    // Class names of the view models that can be created for this component.
    @Override
    public final J_2 a() {
        // Holds the last eleven names, from KeyboardListViewModel to UserTemplateViewModel; they
        // are copied in behind the first six.
        String[] remainingKeys = {"com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardListViewModel",
                "com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection.KeyboardSelectionViewModel",
                "com.obvino.markdownhelperkeyboard.ng_word.ui.NgWordViewModel",
                "com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel",
                "com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutViewModel",
                "com.obvino.markdownhelperkeyboard.short_cut.ui.ShortcutSettingViewModel",
                "com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorViewModel",
                "com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorViewModel",
                "com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderViewModel",
                "com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.UserDictionaryViewModel",
                "com.obvino.markdownhelperkeyboard.user_template.ui.UserTemplateViewModel"};
        int ignored = J_2.o;
        // The size of 17 equals six names set directly plus eleven copied, so the array size, the
        // arraycopy length and the count passed to h must change together.
        Object[] keys = new Object[17];
        keys[0] = "com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel";
        keys[1] = "com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.data.CandidateTabOrderViewModel";
        keys[2] = "com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryViewModel";
        keys[3] = "com.obvino.markdownhelperkeyboard.delete_key_flick.ui.DeleteKeyFlickTargetsViewModel";
        keys[4] = "com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateViewModel";
        keys[5] = "com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorViewModel";
        // Copies remainingKeys[0..10] into keys[6..16], so KeyboardListViewModel lands at position
        // 6 and UserTemplateViewModel at position 16, matching their provider indices.
        System.arraycopy(remainingKeys, 0, keys, 6, 11);
        return J_2.h(17, keys);
    }
}
