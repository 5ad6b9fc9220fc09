/*
 * Base input method service that builds a dependency component lazily. In onCreate it fills the
 * concrete IMEService's fields from the singleton component before the platform's own onCreate
 * runs. The component holder is created at most once per instance through double-checked locking
 * on lock. The injected flag stops a second onCreate call from injecting again.
 */
package app.ime.async;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputMethodManager;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import generated.GeneratedComponentOwner;
import component.ComponentHolder;
import app.di.AppPreferences;
import app.di.ServiceComponentImpl;
import app.di.SingletonComponentImpl;
import session.ImeSession;
import settings.SettingsStore;
import settings.PreferenceStore;
import dictionary.ThemeStore;
import dictionary.DictionaryImporter;
import dictionary.ObjectStreams;
import app.back.SettingsHelper;
import app.database.dao.ClipboardDao;
import app.database.dao.ClipboardFileStore;
import app.clipboard3.LearnRepository;
import app.clipboard3.UserWordRepository;
import app.clipboard3.UserTemplateRepository;
import app.clipboard3.CandidateOrderRepository;
import app.clipboard3.ClickedSymbolRepository;
import app.clipboard3.InputRepository;
import app.clipboard3.DictionaryRepository;
import app.clipboard3.DetailFragmentDependency;
import app.clipboard3.NgWordRepository;
import app.clipboard3.FilterRepository;
import app.clipboard3.ShortcutRepository;
import hardware.PhysicalShortcutRepository;
import app.gemma.translate.GemmaModelStore;
import app.clipboard3.GemmaPromptTemplateRepository;
import keys.SpecialKeyOverrideRepository;

public abstract class InjectableImeService extends InputMethodService implements GeneratedComponentOwner {
    /**
     * Marked volatile so a holder published by one thread is seen fully built by other threads
     * reading it outside the lock.
     */
    public volatile ComponentHolder generatedComponent;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the holder exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating a holder.
        if (this.generatedComponent == null) {
            synchronized (this.lock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new ComponentHolder(this);
                }
            }
        }
        // The holder is not replaced after creation, so every call asks the same holder for its
        // component.
        return this.generatedComponent.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs at most once per instance, even if onCreate is called again.
        if (!this.injected) {
            this.injected = true;
            // The component must be a ServiceComponentImpl reachable as ImeComponent. Otherwise
            // the cast throws before any field is set.
            ServiceComponentImpl serviceComponentImpl = (ServiceComponentImpl) ((ImeComponent) generatedComponent());
            // This only works when the running subclass is IMEService; any other subclass fails
            // here with ClassCastException.
            IMEService iMEService = (IMEService) this;
            // Each field below is filled from one of the singleton component's providers, with
            // get() called once per field at this point.
            SingletonComponentImpl singletonComponentImpl = serviceComponentImpl.singletonComponent;
            iMEService.imeSession = (ImeSession) singletonComponentImpl.provider102.get();
            iMEService.appPreferences = (AppPreferences) singletonComponentImpl.settingsStore.get();
            InputMethodManager manager = (InputMethodManager) singletonComponentImpl.inputMethodManager.get();
            iMEService.settingsStore = (SettingsStore) singletonComponentImpl.provider103.get();
            iMEService.themeStore = (ThemeStore) singletonComponentImpl.appPreferences.get();
            iMEService.dictionaryImporter = (DictionaryImporter) singletonComponentImpl.provider14.get();
            iMEService.objectStreams = (ObjectStreams) singletonComponentImpl.provider11.get();
            iMEService.preferenceStore = (PreferenceStore) singletonComponentImpl.provider20.get();
            iMEService.learnRepository = (LearnRepository) singletonComponentImpl.provider70.get();
            iMEService.userWordRepository = (UserWordRepository) singletonComponentImpl.keyboardRepository.get();
            iMEService.userTemplateRepository = (UserTemplateRepository) singletonComponentImpl.userDictionaryRepository.get();
            iMEService.candidateOrderRepository = (CandidateOrderRepository) singletonComponentImpl.templateRepository2.get();
            iMEService.clickedSymbolRepository = (ClickedSymbolRepository) singletonComponentImpl.keyboardSettingsRepository.get();
            iMEService.inputRepository = (InputRepository) singletonComponentImpl.provider104.get();
            // SettingsHelper is built directly from a clipboard DAO and a file store rather than
            // taken from a provider, so each service instance gets a new helper.
            iMEService.settingsHelper = new SettingsHelper((ClipboardDao) singletonComponentImpl.provider85.get(), (ClipboardFileStore) singletonComponentImpl.provider83.get());
            iMEService.dictionaryRepository = (DictionaryRepository) singletonComponentImpl.provider84.get();
            iMEService.detailFragmentDependency = (DetailFragmentDependency) singletonComponentImpl.provider1.get();
            iMEService.ngWordRepository = (NgWordRepository) singletonComponentImpl.provider4.get();
            iMEService.filterRepository = (FilterRepository) singletonComponentImpl.ngWordRepository.get();
            iMEService.shortcutRepository = (ShortcutRepository) singletonComponentImpl.shortcutRepository.get();
            iMEService.physicalShortcutRepository = (PhysicalShortcutRepository) singletonComponentImpl.physicalShortcutRepository.get();
            iMEService.gemmaModelStore = (GemmaModelStore) singletonComponentImpl.provider106.get();
            iMEService.gemmaPromptTemplateRepository = (GemmaPromptTemplateRepository) singletonComponentImpl.provider15.get();
            iMEService.specialKeyOverrideRepository = (SpecialKeyOverrideRepository) singletonComponentImpl.provider87.get();
        }
        // super.onCreate() runs last, so all the fields above are set before the platform's
        // onCreate runs.
        super.onCreate();
    }
}
