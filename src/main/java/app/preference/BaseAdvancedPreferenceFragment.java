/*
 * Gives a settings fragment a wrapped context and a single injection of AppPreferences. Both
 * onAttach overloads run ensureContext and then injectIfNecessary. ensureContext builds one
 * FragmentContextWrapper around the host context and records the TypefaceFontLoader check in
 * contextFromParent. injectIfNecessary then copies AppPreferences from the singleton component
 * into the AdvancedPreferenceFragment instance. getContext and onGetLayoutInflater hand out that
 * wrapper, so callers and inflated views see it instead of the raw host context.
 */
package app.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.AdvancedPreferenceFragment;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment;

import app.common.Preconditions;
import app.component.FragmentComponentManager;
import app.component.FragmentContextWrapper;
import app.di.ActivityComponentImpl;
import app.di.AppPreferences;
import app.font.TypefaceFontLoader;

public abstract class BaseAdvancedPreferenceFragment extends CommonPreferenceFragment {
  public FragmentContextWrapper componentContext;
  public boolean contextFromParent;
  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper wrapper = this.componentContext;
    // Passes on first attach, when no wrapper exists, or on re-attach to the same activity; a
    // different activity fails because the stored wrapper still points at the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContext();
    this.injectIfNecessary();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContext();
    this.injectIfNecessary();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a fresh wrapper around the inflater, so they resolve their context
    // through this fragment.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void injectIfNecessary() {
    if (!this.injected) {
      // The flag is set before the lookup, so the two onAttach paths, which both call this, inject
      // only once.
      this.injected = true;
      AdvancedPreferenceFragment_GeneratedInjector injector = (AdvancedPreferenceFragment_GeneratedInjector) generatedComponent();
      ((AdvancedPreferenceFragment) this).appPreferences = (AppPreferences) ((ActivityComponentImpl) injector).singletonComponent.appPreferencesProvider.get();
    }
  }

  @Override
  public final Context getContext() {
    // While detached this returns null, unless contextFromParent was set on an earlier attach;
    // then the wrapper kept from that attach is still returned.
    if (super.getContext() == null && !this.contextFromParent) {
      return null;
    }

    this.ensureContext();
    return this.componentContext;
  }

  public final void ensureContext() {
    if (this.componentContext == null) {
      Context context = super.getContext();
      this.componentContext = new FragmentContextWrapper(context, this);
      // Computed only once, together with the wrapper, so it keeps the value seen at first attach.
      this.contextFromParent = TypefaceFontLoader.isFragmentContextFixDisabled(super.getContext());
    }
  }
}
