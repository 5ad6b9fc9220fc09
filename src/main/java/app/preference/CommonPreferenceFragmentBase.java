/*
 * Abstract PreferenceFragmentCompat that wires settings screens into Hilt. generatedComponent
 * lazily creates one FragmentComponentManager. onAttach builds one E5.j context object and then
 * calls inject, which copies AppPreferences from the singleton component into the
 * CommonPreferenceFragment once. getContext returns the stored object rather than the host
 * context, and onGetLayoutInflater clones the inflater around a new E5.j. onAttach, inject,
 * getContext and onGetLayoutInflater are not final here, so subclasses may replace them.
 */
package app.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;
import app.di.ActivityComponentImpl;
import app.di.AppPreferences;
import app.font.TypefaceFontLoader;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class CommonPreferenceFragmentBase extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
   /**
    * Volatile, so a thread that reads it as non-null in the double-checked creation also sees a
    * fully built manager.
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Created in the constructor, so the lock exists before any generatedComponent call.
    */
   public final Object componentLock;
   public E5.j componentContext;
   public boolean isHiltContext;
   public boolean injectionDone;

   public CommonPreferenceFragmentBase() {
      this.componentLock = new Object();
      this.injectionDone = false;
   }

   @Override
   public void onAttach(@NonNull final Activity context) {
      super.onAttach(context);
      final E5.j fragmentContextWrapper = this.componentContext;
      Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == context, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }
   @Override
   public void onAttach(@NonNull final Context context) {
      super.onAttach(context);
      this.initComponentContext();
      // androidx Fragment.onAttach(Context) calls onAttach(Activity) when the host has an
      // Activity, so init and inject may already have run; their guards make these calls no-ops.
      this.inject();
   }

   @NonNull
   @Override
   public LayoutInflater onGetLayoutInflater(@Nullable final Bundle bundle) {
      final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
      return onGetLayoutInflater.cloneInContext(new E5.j(onGetLayoutInflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Lazily creates the component manager with double-checked locking.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               // The second null check inside the lock stops two racing callers from each creating
               // a manager.
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   public final void initComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new E5.j(super.getContext(), this);
         this.isHiltContext = TypefaceFontLoader.isFragmentContextFixDisabled(super.getContext());
      }
   }

   /**
    * Not final, so a subclass override replaces this body; onAttach reaches it through dynamic
    * dispatch.
    */
   public void inject() {
      if (!this.injectionDone) {
         this.injectionDone = true;
         // The component is cast to this component type and to ActivityComponentImpl, and this is
         // cast to CommonPreferenceFragment; a mismatch throws ClassCastException.
         final CommonPreferenceFragmentComponent commonPreferenceFragmentComponent = (CommonPreferenceFragmentComponent)this.generatedComponent();
         final CommonPreferenceFragment commonPreferenceFragment = (CommonPreferenceFragment) this;
         commonPreferenceFragment.appPreferences = (AppPreferences) ((ActivityComponentImpl)commonPreferenceFragmentComponent).singletonComponent.appPreferencesProvider.get();
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass's default view model factory.
      return android.support.v4.media.session.b_2.z(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public Context getContext() {
      // Without a base context the wrapper is only built when the context fix is disabled.
      if (super.getContext() == null && !this.isHiltContext) {
         return null;
      }
      // A null base context gets this far only when the flag is true. The flag is set only inside
      // initComponentContext, so in that case the field is already non-null.
      this.initComponentContext();
      return this.componentContext;
   }
}
