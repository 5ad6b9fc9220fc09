/*
 * Gives a settings fragment a component manager created on first use under a lock, plus a context
 * wrapper bound to the fragment. Both attach callbacks create the wrapper if absent and, the first
 * time only, fetch the generated component and cast it to this fragment's injector type. The
 * inflater, getContext and the default ViewModel factory all hand out objects tied to this
 * fragment. The Activity overload marks mCalled directly rather than calling super; the Context
 * overload calls super before anything else.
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

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.SumirePreferenceFragment;

public abstract class SumirePreferenceBase extends BasePreferenceFragment implements GeneratedComponentOwner {

    /**
     * Assigned at most once while holding componentManagerLock; volatile, so readers outside the
     * lock never see a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Flipped before the lookup, so injection is attempted once per instance and a failed lookup
     * is not repeated.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        this.mCalled = true;
        FragmentContextWrapper fragmentContextWrapper = componentContext;
        // The state check fails when a second attach brings a different activity than the one
        // behind the existing wrapper.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // A component of any other type makes this cast throw ClassCastException.
            SumirePreferenceFragment_GeneratedInjector sumirePreferenceFragment_GeneratedInjector = (SumirePreferenceFragment_GeneratedInjector) ((GeneratedComponentOwner) this).generatedComponent();
            SumirePreferenceFragment fragment = ((SumirePreferenceFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            SumirePreferenceFragment_GeneratedInjector sumirePreferenceFragment_GeneratedInjector = (SumirePreferenceFragment_GeneratedInjector) ((GeneratedComponentOwner) this).generatedComponent();
            SumirePreferenceFragment fragment = ((SumirePreferenceFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * The first null check avoids locking after creation; the second, inside the lock, keeps
     * concurrent callers from building two managers.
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
     * Passes the superclass default factory through ViewModelFactories, so this fragment's
     * ViewModels are built via that hook.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Gives null for a detached fragment while the flag is false; otherwise builds the wrapper if
     * needed and returns it.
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
