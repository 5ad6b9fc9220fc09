package app.dictionary.importer;

import a.a_2;
import androidx.lifecycle.l0_2;
import app.di.ActivityComponentImpl;
import app.di.SingletonComponentImpl;
import app.font.TypefaceFontLoader;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment;
import dictionary.DictionaryImporter;
import dictionary.DictionaryManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class ExternalDictionaryFragmentBase extends v1.s_2 implements G5.b_2 {
    public E5.j hiltContext;
    /**
     * Set from TypefaceFontLoader.isFragmentContextFixDisabled on first setup. When the host
     * context is null, s() still returns the wrapper only if this is true.
     */
    public boolean contextInitialized;
    /**
     * Volatile so the double-checked creation in e() publishes a fully built manager to other
     * threads.
     */
    public volatile E5.f componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injectMembers so the second attach callback does not inject again.
     */
    public boolean injected = false;

    @Override
    public final void I(Activity activity) {
        this.R = true;
        E5.j contextWrapper = this.hiltContext;
        boolean sameActivity = true;
        // With no wrapper yet the check passes, so only a later attach to a different Activity
        // fails the assertion.
        if (contextWrapper != null && E5.f.b(contextWrapper) != activity) {
            sameActivity = false;
        }
        a_2.n(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectMembers();
    }

    @Override
    public final void J(Context context) {
        super.J(context);
        ensureContext();
        injectMembers();
    }

    @Override
    public final LayoutInflater O(Bundle bundle) {
        LayoutInflater inflater = super.O(bundle);
        return inflater.cloneInContext(new E5.j(inflater, this));
    }

    @Override
    public final Object e() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new E5.f(this);
                }
            }
        }
        return this.componentManager.e();
    }

    public final void ensureContext() {
        if (this.hiltContext == null) {
            this.hiltContext = new E5.j(super.s(), this);
            // Created once; later calls keep the first wrapper even if super.s() changes.
            this.contextInitialized = TypefaceFontLoader.isFragmentContextFixDisabled(super.s());
        }
    }

    // Field injection of the fragment's dependencies from the component
    public final void injectMembers() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ActivityEntryPoint entryPoint = (ActivityEntryPoint) e();
        // Only valid when the concrete subclass is ExternalDictionarySettingsFragment; otherwise
        // this cast throws ClassCastException.
        ExternalDictionarySettingsFragment fragment = (ExternalDictionarySettingsFragment) this;
        SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) entryPoint).singletonComponent;
        fragment.dictionaryImporter = (DictionaryImporter) singletonComponent.dictionaryImporterProvider.get();
        fragment.dictionaryManager = (DictionaryManager) singletonComponent.dictionaryManagerProvider.get();
    }

    @Override
    public final l0_2 n() {
        return android.support.v4.media.session.b_2.z(this, super.n());
    }

    @Override
    public final Context s() {
        // If no wrapper exists yet and the flag is true, ensureContext builds one from a null base
        // context.
        if (super.s() == null && !this.contextInitialized) {
            return null;
        }
        ensureContext();
        return this.hiltContext;
    }
}
