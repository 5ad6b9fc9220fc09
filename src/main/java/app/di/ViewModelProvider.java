/*
 * Builds one view model per call to get, choosing the class by the index it was created with. It
 * pulls each dependency from the singleton component's providers and casts the result to the type
 * that constructor expects. ViewModelComponentBuilderImpl creates seventeen of these providers,
 * with indices 0 to 16, and a few branches also go through that builder for the saved state value
 * or for a second route to the singleton. Every branch uses new, so each call returns a fresh view
 * model; any sharing comes only from what the singleton providers return.
 */
package app.di;

import app.back.SettingsHelper;
import app.clipboard3.BlobFrame;
import app.clipboard3.CandidateOrderRepository;
import app.clipboard3.CustomKeyboardRepository;
import app.clipboard3.GemmaPromptTemplateRepository;
import app.clipboard3.LearnRepository;
import app.clipboard3.NgWordRepository;
import app.clipboard3.PhysicalKeyboardShortcutRepository;
import app.clipboard3.QualityHolder;
import app.clipboard3.RuleRepository;
import app.clipboard3.TransportMode;
import app.clipboard3.UserTemplateRepository;
import app.clipboard3.UserWordRepository;
import app.database.dao.ClipboardDao;
import app.database.dao.ClipboardFileStore;
import app.specialkey.SpecialKeyDefaults;

import android.app.Application;

import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel;
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryViewModel;
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorViewModel;
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardListViewModel;
import com.obvino.markdownhelperkeyboard.delete_key_flick.ui.DeleteKeyFlickTargetsViewModel;
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateViewModel;
import com.obvino.markdownhelperkeyboard.ng_word.ui.NgWordViewModel;
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel;
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutViewModel;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.data.CandidateTabOrderViewModel;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection.KeyboardSelectionViewModel;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.UserDictionaryViewModel;
import com.obvino.markdownhelperkeyboard.short_cut.ui.ShortcutSettingViewModel;
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorViewModel;
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorViewModel;
import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderViewModel;
import com.obvino.markdownhelperkeyboard.user_template.ui.UserTemplateViewModel;

import dictionary.SpecialKeyRepository;
import dictionary.SystemDictionaryBuilder;
import dictionary.SystemDictionaryLoader;

import keys.SpecialKeyOverrideRepository;

import ngram.NgramDataSource;

import prefs.SettingsStore;

public final class ViewModelProvider implements H5.b_2 {
    public final SingletonComponentImpl singletonComponent;
    public final ViewModelComponentBuilderImpl viewModelComponentBuilder;
    /**
     * Fixed at construction; valid values are 0 to 16, and any other value makes get throw.
     */
    public final int index;

    public ViewModelProvider(SingletonComponentImpl singletonComponent, ViewModelComponentBuilderImpl viewModelComponentBuilder, int i) {
        this.singletonComponent = singletonComponent;
        this.viewModelComponentBuilder = viewModelComponentBuilder;
        this.index = i;
    }

    /**
     * A binding whose get() returns an object of another type fails here with ClassCastException
     * at the cast, before the view model is constructed.
     */
    @Override
    public final Object get() {
        int i = this.index;
        if (i == 0) {
            // Receives both settings bindings, appPreferences as SettingsStore and settingsStore
            // as SettingsRepository, with applicationModule.a as its first argument.
            return new CandidateOrderOverrideViewModel(
                this.singletonComponent.applicationModule.a,
                (SettingsStore) this.singletonComponent.appPreferences.get(),
                (SettingsRepository) this.singletonComponent.settingsStore.get(),
                (UserWordRepository) this.singletonComponent.userDictionaryRepository.get(),
                (LearnRepository) this.singletonComponent.learnRepository.get(),
                (CandidateOrderRepository) this.singletonComponent.candidateOrderRepository.get());
        }
        if (i == 1) {
            // Index 1 and index 7 take no dependencies at all.
            return new CandidateTabOrderViewModel();
        }
        if (i == 2) {
            // Gets a new SettingsHelper built from the clipboard DAO and the file store, plus the
            // same file store binding again as its second argument. One read goes through the
            // builder, but both reach the same singleton component.
            return new ClipboardHistoryViewModel(
                new SettingsHelper((ClipboardDao) this.viewModelComponentBuilder.singletonComponent.clipboardDao.get(), (ClipboardFileStore) this.viewModelComponentBuilder.singletonComponent.clipboardFileStore.get()),
                (ClipboardFileStore) this.singletonComponent.clipboardFileStore.get());
        }
        if (i == 3) {
            // The delete-key flick binding is cast to TransportMode, the type this constructor
            // takes.
            return new DeleteKeyFlickTargetsViewModel((TransportMode) this.singletonComponent.deleteKeyFlickRepository.get());
        }
        if (i == 4) {
            return new GemmaPromptTemplateViewModel((GemmaPromptTemplateRepository) this.singletonComponent.gemmaPromptTemplateRepository.get());
        }
        if (i == 5) {
            // Indices 5 and 6 both read the custom keyboard binding (id 1).
            return new KeyboardEditorViewModel((CustomKeyboardRepository) this.singletonComponent.customKeyboardRepository.get());
        }
        if (i == 6) {
            return new KeyboardListViewModel((CustomKeyboardRepository) this.singletonComponent.customKeyboardRepository.get());
        }
        if (i == 7) {
            return new KeyboardSelectionViewModel();
        }
        if (i == 8) {
            return new NgWordViewModel((NgWordRepository) this.singletonComponent.ngWordRepository.get());
        }
        if (i == 9) {
            // Seven bindings in constructor order, including both settings bindings and the
            // special-key repository that index 14 also uses.
            return new NgramRuleViewModel((RuleRepository) this.singletonComponent.ngramRuleRepository.get(), (NgramDataSource) this.singletonComponent.ngramDataSource.get(), (SettingsStore) this.singletonComponent.appPreferences.get(), (UserWordRepository) this.singletonComponent.userDictionaryRepository.get(), (LearnRepository) this.singletonComponent.learnRepository.get(), (SettingsRepository) this.singletonComponent.settingsStore.get(), (SpecialKeyRepository) this.singletonComponent.specialKeyRepository.get());
        }
        if (i == 10) {
            return new PhysicalKeyboardShortcutViewModel((PhysicalKeyboardShortcutRepository) this.singletonComponent.physicalShortcutRepository.get());
        }
        if (i == 11) {
            // The shortcut binding is cast to QualityHolder.
            return new ShortcutSettingViewModel((QualityHolder) this.singletonComponent.shortcutRepository.get());
        }
        if (i == 12) {
            // A new SpecialKeyDefaults wrapping the settings repository is made on each call, and
            // savedStateHandle comes from the builder; this is the only branch that reads it.
            return new SumireSpecialKeyActionEditorViewModel(
                (SpecialKeyOverrideRepository) this.singletonComponent.specialKeyOverrideRepository.get(),
                new SpecialKeyDefaults((SettingsRepository) this.singletonComponent.settingsStore.get()),
                this.viewModelComponentBuilder.savedStateHandle);
        }
        if (i == 13) {
            return new SumireSpecialKeyEditorViewModel((SpecialKeyOverrideRepository) this.singletonComponent.specialKeyOverrideRepository.get(), (SettingsRepository) this.singletonComponent.settingsStore.get());
        }
        if (i == 14) {
            // Nine arguments ending with applicationModule.a; the dictionary loader and builder
            // come from ids 100 and 101.
            return new SystemUserDictionaryBuilderViewModel((BlobFrame) this.singletonComponent.blobFrameRepository.get(), (LearnRepository) this.singletonComponent.learnRepository.get(), (UserWordRepository) this.singletonComponent.userDictionaryRepository.get(), (UserTemplateRepository) this.singletonComponent.templateRepository.get(), (SpecialKeyRepository) this.singletonComponent.specialKeyRepository.get(), (SystemDictionaryLoader) this.singletonComponent.systemDictionaryLoader.get(), (SystemDictionaryBuilder) this.singletonComponent.systemDictionaryBuilder.get(), (SettingsStore) this.singletonComponent.appPreferences.get(), this.singletonComponent.applicationModule.a);
        }
        if (i == 15) {
            UserWordRepository userWordRepository = (UserWordRepository) this.singletonComponent.userDictionaryRepository.get();
            // Converts applicationModule.a into an Application through w and passes it to a.a_2.i
            // before the view model is built; index 16 repeats the same two steps.
            Application application = android.support.v4.media.session.b_2.w(this.singletonComponent.applicationModule.a);
            a.a_2.i(application);
            return new UserDictionaryViewModel(userWordRepository, application);
        }
        if (i == 16) {
            UserTemplateRepository userTemplateRepository = (UserTemplateRepository) this.singletonComponent.templateRepository.get();
            Application application = android.support.v4.media.session.b_2.w(this.singletonComponent.applicationModule.a);
            a.a_2.i(application);
            return new UserTemplateViewModel(userTemplateRepository, application);
        }
        // Reached only for an index outside 0 to 16, such as 17, and the error carries that index.
        throw new AssertionError(i);
    }
}
