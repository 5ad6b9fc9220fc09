/*
 * Gives a settings fragment a lazily created, double-checked component manager and a
 * fragment-bound context wrapper. Either attach callback builds the wrapper once and then, on the
 * first attach only, looks up the generated component and casts it to the fragment's injector
 * type. Inflation, getContext and the default ViewModel factory all route through this fragment's
 * wrapper or component. The Activity variant sets mCalled itself instead of calling super, while
 * the Context variant calls super first.
 */
package app.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.Preconditions;
import app.fragment.FragmentComponentManager;
import app.fragment.FragmentContextWrapper;
import app.font.TypefaceFontLoader;
import app.component.GeneratedComponentOwner;
import app.lifecycle.ViewModelFactories;
import app.settings.BasePreferenceFragment;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.QwertyPreferenceFragment;

public abstract class QwertyPreferenceBase extends BasePreferenceFragment implements GeneratedComponentOwner {

    /**
     * Written once under componentManagerLock; volatile, so a thread that sees it non-null also
     * sees the fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Set before the component lookup, so the lookup runs at most once per instance and is not
     * retried if it throws.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        this.mCalled = true;
        FragmentContextWrapper fragmentContextWrapper = componentContext;
        // A repeated attach must come from the same activity the wrapper was built from, otherwise
        // the state check fails.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException if the component is not the expected injector type.
            QwertyPreferenceFragment_GeneratedInjector qwertyPreferenceFragment_GeneratedInjector = (QwertyPreferenceFragment_GeneratedInjector) ((GeneratedComponentOwner) this).generatedComponent();
            QwertyPreferenceFragment fragment = ((QwertyPreferenceFragment) this);
        }
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            QwertyPreferenceFragment_GeneratedInjector qwertyPreferenceFragment_GeneratedInjector = (QwertyPreferenceFragment_GeneratedInjector) ((GeneratedComponentOwner) this).generatedComponent();
            QwertyPreferenceFragment fragment = ((QwertyPreferenceFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the manager exists, and
     * the second test under the lock stops two threads from each creating one.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object obj = componentManagerLock;
            synchronized (obj) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    public FragmentContextWrapper componentContext;

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = TypefaceFontLoader.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Wraps the superclass default factory, so ViewModels created for this fragment go through the
     * ViewModelFactories hook.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Null while detached unless the flag read in initComponentContext is set; otherwise the
     * lazily created wrapper.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

}
