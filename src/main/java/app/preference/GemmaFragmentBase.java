/*
 * Wires the Gemma settings fragment into Hilt. A lazily created FragmentComponentManager supplies
 * the component, and the first inject call copies AppPreferences and GemmaModelStore from the
 * singleton component into the GemmaPreferenceFragment. Both onAttach overloads build one E5.j
 * context object before injecting, and the Activity overload also rejects a re-attach to a
 * different Activity. getContext returns the stored object, and onGetLayoutInflater clones the
 * inflater around a new E5.j.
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
import app.di.SingletonComponentImpl;
import app.font.TypefaceFontLoader;
import app.gemma.translate.GemmaModelStore;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.GemmaPreferenceFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class GemmaFragmentBase extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
   /**
    * Volatile, so the unlocked read in generatedComponent never sees a partly constructed manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;
   public E5.j componentContext;
   public boolean isHiltContext;
   public boolean injectionDone;

   public GemmaFragmentBase() {
      this.componentLock = new Object();
      this.injectionDone = false;
   }

   @Override
   public final void onAttach(@NonNull final Activity context) {
      super.onAttach(context);
      final E5.j fragmentContextWrapper = this.componentContext;
      // checkState throws IllegalStateException if an E5.j already exists and findActivity on it
      // gives an Activity other than this one.
      Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == context, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }
   @Override
   public final void onAttach(@NonNull final Context context) {
      super.onAttach(context);
      this.initComponentContext();
      // If onAttach(Activity) already ran through androidx forwarding, both calls below stop at
      // their guards.
      this.inject();
   }

   @NonNull
   @Override
   public final LayoutInflater onGetLayoutInflater(@Nullable final Bundle bundle) {
      final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
      return onGetLayoutInflater.cloneInContext(new E5.j(onGetLayoutInflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Lazily creates the component manager with double-checked locking.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               // Checked again under the lock so that only one manager is ever assigned.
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

   public final void inject() {
      if (!this.injectionDone) {
         // Marked done before any lookup, so a second attach, or a retry after a failed cast,
         // skips the whole block.
         this.injectionDone = true;
         final GemmaFragmentComponent gemmaFragmentComponent = (GemmaFragmentComponent)this.generatedComponent();
         final GemmaPreferenceFragment gemmaPreferenceFragment = (GemmaPreferenceFragment) this;
         // The singleton component is read once, and both providers come from it. Each get()
         // result is cast, so a value of another type throws ClassCastException.
         final SingletonComponentImpl singletonComponent = ((ActivityComponentImpl)gemmaFragmentComponent).singletonComponent;
         gemmaPreferenceFragment.appPreferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
         gemmaPreferenceFragment.gemmaModelStore = (GemmaModelStore) singletonComponent.gemmaModelStoreProvider.get();
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass's default view model factory.
      return android.support.v4.media.session.b_2.z(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Context getContext() {
      // Without a base context the wrapper is only built when the context fix is disabled.
      if (super.getContext() == null && !this.isHiltContext) {
         return null;
      }
      // Example: before the first attach the base context is null and the flag is false, so null
      // was returned above; after attach this call creates the object or reuses it.
      this.initComponentContext();
      return this.componentContext;
   }
}
