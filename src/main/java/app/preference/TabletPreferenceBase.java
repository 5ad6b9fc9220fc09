/*
 * Attaches a settings fragment to generated dependency-injection components through a manager
 * built lazily with double-checked locking, and wraps its context in a fragment-bound wrapper.
 * Each attach path creates the wrapper once, then on the first attach fetches the generated
 * component and casts it to the fragment's injector type. Inflated views, getContext callers and
 * ViewModel creation all receive objects scoped to this fragment. onAttach(Activity) sets mCalled
 * instead of calling super; onAttach(Context) calls super first.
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

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.TabletPreferenceFragment;

public abstract class TabletPreferenceBase extends BasePreferenceFragment implements GeneratedComponentOwner {

    /**
     * Created once inside the lock; volatile, so once non-null it is seen fully constructed by
     * every thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Set ahead of the lookup, so the lookup happens once per instance and is never retried after
     * an exception.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        this.mCalled = true;
        FragmentContextWrapper fragmentContextWrapper = componentContext;
        // Attaching again with a different activity than the wrapper's fails this state check.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException when the component is not this fragment's injector type.
            TabletPreferenceFragment_GeneratedInjector tabletPreferenceFragment_GeneratedInjector = (TabletPreferenceFragment_GeneratedInjector) ((GeneratedComponentOwner) this).generatedComponent();
            TabletPreferenceFragment fragment = ((TabletPreferenceFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            TabletPreferenceFragment_GeneratedInjector tabletPreferenceFragment_GeneratedInjector = (TabletPreferenceFragment_GeneratedInjector) ((GeneratedComponentOwner) this).generatedComponent();
            TabletPreferenceFragment fragment = ((TabletPreferenceFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Checks twice, outside and inside the lock: the outer check skips locking once the manager
     * exists, the inner one prevents two concurrent creations.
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
     * The superclass default factory is wrapped by ViewModelFactories, so ViewModels for this
     * fragment go through that hook.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Detached with the flag unset yields null; any other case yields the wrapper, created on
     * demand.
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
