/*
 * Adds an E5.j context object and a single AppPreferences injection to the input method settings
 * fragment, layered over CommonPreferenceFragment. Both onAttach overloads run
 * initScreenComponentContext before inject, and inject's flag limits the assignment to one pass.
 * getContext reuses the stored object, while onGetLayoutInflater wraps each cloned inflater around
 * a fresh E5.j.
 */
package app.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.di.ActivityComponentImpl;
import app.di.AppPreferences;
import app.font.TypefaceFontLoader;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.InputMethodPreferenceFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InputMethodFragmentBase extends CommonPreferenceFragment {
   /**
    * Created once by initScreenComponentContext, then returned by getContext unless that method
    * returns null.
    */
   public E5.j screenComponentContext;
   public boolean isScreenHiltContext;
   public boolean screenInjectionDone = false;

   @Override
   public final void onAttach(@NonNull final Activity context) {
      super.onAttach(context);
      final E5.j fragmentContextWrapper = this.screenComponentContext;
      Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == context, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initScreenComponentContext();
      this.inject();
   }
   @Override
   public final void onAttach(@NonNull final Context context) {
      super.onAttach(context);
      // If onAttach(Activity) already ran during this attach, both calls below stop at their
      // guards.
      this.initScreenComponentContext();
      this.inject();
   }

   @NonNull
   @Override
   public final LayoutInflater onGetLayoutInflater(@Nullable final Bundle bundle) {
      final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
      // A new E5.j for every call, not stored, so it is a different object from the one getContext
      // returns.
      return onGetLayoutInflater.cloneInContext(new E5.j(onGetLayoutInflater, this));
   }
   @Override
   public final void inject() {
      if (!this.screenInjectionDone) {
         this.screenInjectionDone = true;
         // ClassCastException is thrown unless the component is also an ActivityComponentImpl and
         // this is an InputMethodPreferenceFragment.
         final InputMethodFragmentComponent inputMethodFragmentComponent = (InputMethodFragmentComponent)this.generatedComponent();
         final InputMethodPreferenceFragment inputMethodPreferenceFragment = (InputMethodPreferenceFragment) this;
         inputMethodPreferenceFragment.appPreferences = (AppPreferences) ((ActivityComponentImpl)inputMethodFragmentComponent).singletonComponent.appPreferencesProvider.get();
      }
   }

   @Override
   public final Context getContext() {
      // Without a base context the wrapper is only built when the context fix is disabled.
      if (super.getContext() == null && !this.isScreenHiltContext) {
         // Example: after detach the base context is null; with the flag false, callers get null
         // rather than the object built at attach.
         return null;
      }
      this.initScreenComponentContext();
      return this.screenComponentContext;
   }

   public final void initScreenComponentContext() {
      if (this.screenComponentContext == null) {
         this.screenComponentContext = new E5.j(super.getContext(), this);
         // Computed only once, against the same base context as the object above; this method
         // never recomputes it.
         this.isScreenHiltContext = TypefaceFontLoader.isFragmentContextFixDisabled(super.getContext());
      }
   }
}
