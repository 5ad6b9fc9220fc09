/*
 * Handles context wrapping and one-time injection for the AI conversion settings fragment. Each
 * onAttach overload first calls ensureContext and then injectIfNecessary. ensureContext creates a
 * single FragmentContextWrapper and stores the TypefaceFontLoader result in contextFromParent.
 * injectIfNecessary reads AppPreferences through the component cast to ComponentHolder. getContext
 * and onGetLayoutInflater both return the wrapped context rather than the host's.
 */
package app.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.AiConversionPreferenceFragment;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment;

import app.common.Preconditions;
import app.component.FragmentComponentManager;
import app.component.FragmentContextWrapper;
import app.di.ActivityComponentImpl;
import app.di.AppPreferences;
import app.font.TypefaceFontLoader;

public abstract class BaseAiConversionPreferenceFragment extends CommonPreferenceFragment {
  public FragmentContextWrapper componentContext;
  public boolean contextFromParent;
  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper wrapper = this.componentContext;
    // Fails only when a wrapper already exists and belongs to a different activity; the first
    // attach, or a repeat attach to the same activity, passes.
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
    // Each inflater clone is tied to a new wrapper around the inflater and this fragment.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void injectIfNecessary() {
    if (!this.injected) {
      // Set first so the second onAttach path finds it true and skips the provider lookup.
      this.injected = true;
      ComponentHolder holder = (ComponentHolder) generatedComponent();
      ((AiConversionPreferenceFragment) this).appPreferences = (AppPreferences) ((ActivityComponentImpl) holder).singletonComponent.appPreferencesProvider.get();
    }
  }

  @Override
  public final Context getContext() {
    // Detached with contextFromParent false yields null. Once contextFromParent is true, the
    // wrapper survives detachment and is still returned.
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
      // Evaluated only when the wrapper is first built, never refreshed.
      this.contextFromParent = TypefaceFontLoader.isFragmentContextFixDisabled(super.getContext());
    }
  }
}
