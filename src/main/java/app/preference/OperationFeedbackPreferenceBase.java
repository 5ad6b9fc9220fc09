/*
 * Hooks a settings fragment into dependency injection. On either attach callback it builds a
 * fragment-bound context wrapper once, then fills the fragment's appPreferences field from the
 * activity component's singleton provider once per instance. Layout inflation and getContext both
 * hand out that wrapper, so views and callers see the fragment-scoped context. Until
 * initComponentContext has run, the disable flag is false, so a detached fragment's getContext
 * returns null.
 */
package app.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.Preconditions;
import app.di.ActivityComponentImpl;
import app.di.AppPreferences;
import app.fragment.FragmentComponentManager;
import app.fragment.FragmentContextWrapper;
import app.font.TypefaceFontLoader;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.OperationFeedbackPreferenceFragment;

public abstract class OperationFeedbackPreferenceBase extends CommonPreferenceFragment {
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // Re-attaching is allowed only to the same activity the existing wrapper was built from; a
        // different activity fails the state check.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is built before injection, and both steps do nothing on a repeat attach.
        initComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    /**
     * Clones the inflater around a wrapper, so views inflated by this fragment receive a context
     * tied to the fragment rather than the bare host context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public FragmentContextWrapper componentContext;

    /**
     * Creates the wrapper only once; the disable flag is read from the same base context at that
     * moment and is not refreshed later.
     */
    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = TypefaceFontLoader.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * The flag is set before the lookup, so injection runs at most once per instance even if
     * onAttach repeats. The component is cast both to the injector type and to
     * ActivityComponentImpl to reach the singleton provider.
     */
    @Override
    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            OperationFeedbackPreferenceFragment_GeneratedInjector operationFeedbackPreferenceFragment_GeneratedInjector = (OperationFeedbackPreferenceFragment_GeneratedInjector) generatedComponent();
            OperationFeedbackPreferenceFragment fragment = ((OperationFeedbackPreferenceFragment) this);
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) operationFeedbackPreferenceFragment_GeneratedInjector;
            fragment.appPreferences = (AppPreferences) activityComponent.singletonComponent.provider.get();
        }
    }

    /**
     * Returns null when detached and the flag is false; otherwise returns the wrapper, creating it
     * first if needed, so with the flag set a wrapper is still returned after detachment.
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
