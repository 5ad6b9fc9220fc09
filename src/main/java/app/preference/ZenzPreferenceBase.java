/*
 * Connects a settings fragment to its generated component through a manager built on first request
 * under double-checked locking, and gives it a context wrapper bound to the fragment. Whichever
 * attach overload runs creates the wrapper once and, only on the first attach, obtains the
 * generated component and casts it to the fragment's injector type. Inflation, getContext and the
 * default ViewModel factory all go through this fragment's wrapper or component. The Activity
 * overload sets mCalled itself; the Context overload calls super first.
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

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.ZenzPreferenceFragment;

public abstract class ZenzPreferenceBase extends BasePreferenceFragment implements GeneratedComponentOwner {

    /**
     * Set only once, inside the synchronized block; volatile, so a non-null read always sees a
     * complete manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Marked before the lookup, so the lookup runs once per instance and is not retried after a
     * failure.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        this.mCalled = true;
        FragmentContextWrapper fragmentContextWrapper = componentContext;
        // A later attach with a different activity than the wrapper was built from fails this
        // state check.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // If the component has another type, this cast throws ClassCastException.
            ZenzPreferenceFragment_GeneratedInjector zenzPreferenceFragment_GeneratedInjector = (ZenzPreferenceFragment_GeneratedInjector) ((GeneratedComponentOwner) this).generatedComponent();
            ZenzPreferenceFragment fragment = ((ZenzPreferenceFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ZenzPreferenceFragment_GeneratedInjector zenzPreferenceFragment_GeneratedInjector = (ZenzPreferenceFragment_GeneratedInjector) ((GeneratedComponentOwner) this).generatedComponent();
            ZenzPreferenceFragment fragment = ((ZenzPreferenceFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * The unlocked check avoids locking after the first creation; the locked recheck stops racing
     * threads from creating two managers.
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
     * Routes the superclass default factory through ViewModelFactories, so this fragment's
     * ViewModels are created via that hook.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns null when detached and the flag is false; in every other case it returns the
     * wrapper, built on demand.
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
