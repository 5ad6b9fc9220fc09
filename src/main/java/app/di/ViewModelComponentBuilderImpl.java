/*
 * Collects one ViewModelProvider per view model, with indices 0 to 16, and gives each one the
 * singleton component and this builder. It also keeps the savedStateHandle value that one of those
 * view models needs. The index order matches the class-name list returned by
 * ViewModelComponentImpl.a(), so the provider at index n builds the class at position n of that
 * list; for example, index 6 builds KeyboardListViewModel.
 */
package app.di;

import androidx.lifecycle.b0_2;

public final class ViewModelComponentBuilderImpl implements D5.f, G5.a_2 {
    public final SingletonComponentImpl singletonComponent;
    /**
     * Only SumireSpecialKeyActionEditorViewModel reads it, through index 12 of ViewModelProvider.
     */
    public final b0_2 savedStateHandle;

    /**
     * Index 0; each field below takes the next index, in the same alphabetical order of simple
     * class names.
     */
    public final ViewModelProvider candidateOrderOverrideViewModelProvider;
    public final ViewModelProvider candidateTabOrderViewModelProvider;
    public final ViewModelProvider clipboardHistoryViewModelProvider;
    public final ViewModelProvider deleteKeyFlickTargetsViewModelProvider;
    public final ViewModelProvider gemmaPromptTemplateViewModelProvider;
    public final ViewModelProvider keyboardEditorViewModelProvider;
    public final ViewModelProvider keyboardListViewModelProvider;
    public final ViewModelProvider keyboardSelectionViewModelProvider;
    public final ViewModelProvider ngWordViewModelProvider;
    public final ViewModelProvider ngramRuleViewModelProvider;
    public final ViewModelProvider physicalKeyboardShortcutViewModelProvider;
    public final ViewModelProvider shortcutSettingViewModelProvider;
    public final ViewModelProvider sumireSpecialKeyActionEditorViewModelProvider;
    public final ViewModelProvider sumireSpecialKeyEditorViewModelProvider;
    public final ViewModelProvider systemUserDictionaryBuilderViewModelProvider;
    public final ViewModelProvider userDictionaryViewModelProvider;
    public final ViewModelProvider userTemplateViewModelProvider;

    /**
     * The same singletonComponent goes to every provider and to this builder, so
     * viewModelComponentBuilder.singletonComponent inside a provider is the same object as that
     * provider's own singletonComponent.
     */
    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, b0_2 savedStateHandle) {
        this.singletonComponent = singletonComponent;
        this.savedStateHandle = savedStateHandle;
        // The providers are created eagerly here, but their constructors only store references; no
        // view model exists until get() is called.
        this.candidateOrderOverrideViewModelProvider = new ViewModelProvider(singletonComponent, this, 0);
        this.candidateTabOrderViewModelProvider = new ViewModelProvider(singletonComponent, this, 1);
        this.clipboardHistoryViewModelProvider = new ViewModelProvider(singletonComponent, this, 2);
        this.deleteKeyFlickTargetsViewModelProvider = new ViewModelProvider(singletonComponent, this, 3);
        this.gemmaPromptTemplateViewModelProvider = new ViewModelProvider(singletonComponent, this, 4);
        this.keyboardEditorViewModelProvider = new ViewModelProvider(singletonComponent, this, 5);
        this.keyboardListViewModelProvider = new ViewModelProvider(singletonComponent, this, 6);
        this.keyboardSelectionViewModelProvider = new ViewModelProvider(singletonComponent, this, 7);
        this.ngWordViewModelProvider = new ViewModelProvider(singletonComponent, this, 8);
        this.ngramRuleViewModelProvider = new ViewModelProvider(singletonComponent, this, 9);
        this.physicalKeyboardShortcutViewModelProvider = new ViewModelProvider(singletonComponent, this, 10);
        this.shortcutSettingViewModelProvider = new ViewModelProvider(singletonComponent, this, 11);
        this.sumireSpecialKeyActionEditorViewModelProvider = new ViewModelProvider(singletonComponent, this, 12);
        this.sumireSpecialKeyEditorViewModelProvider = new ViewModelProvider(singletonComponent, this, 13);
        this.systemUserDictionaryBuilderViewModelProvider = new ViewModelProvider(singletonComponent, this, 14);
        this.userDictionaryViewModelProvider = new ViewModelProvider(singletonComponent, this, 15);
        this.userTemplateViewModelProvider = new ViewModelProvider(singletonComponent, this, 16);
    }
}
