/*
 * Hilt plumbing for the kana settings fragment, which has nothing to inject. generatedComponent
 * creates one FragmentComponentManager under a lock on first use. Both onAttach overloads build
 * one E5.j context object and then fetch the component once, so the manager exists from attach
 * onward. getContext returns the stored object, and onGetLayoutInflater clones the inflater around
 * a fresh E5.j. The default view model factory is handed to b_2.z with this fragment.
 */
package app.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;
import app.font.TypefaceFontLoader;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.KanaPreferenceFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class KanaFragmentBase extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
   public volatile FragmentComponentManager componentManager;
   /**
    * Created in the constructor, so the lock is ready before generatedComponent can be called.
    */
   public final Object componentLock;
   public E5.j componentContext;
   public boolean isHiltContext;
   public boolean injectionDone;

   public KanaFragmentBase() {
      this.componentLock = new Object();
      this.injectionDone = false;
   }

   @Override
   public final void onAttach(@NotNull final Activity context) {
      super.onAttach(context);
      final E5.j fragmentContextWrapper = this.componentContext;
      // The field is null on first attach, so the check passes; a later attach to a different
      // Activity throws IllegalStateException.
      Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == context, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      if (!this.injectionDone) {
         this.injectionDone = true;
         // Nothing to inject; the casts only check the component and fragment types.
         final KanaFragment_GeneratedInjector injector = (KanaFragment_GeneratedInjector)this.generatedComponent();
         final KanaPreferenceFragment kanaPreferenceFragment = (KanaPreferenceFragment) this;
      }
   }
   @Override
   public final void onAttach(@NotNull final Context context) {
      super.onAttach(context);
      // When the host has an Activity, androidx already ran onAttach(Activity) inside
      // super.onAttach, so this call and the block below find their work done.
      this.initComponentContext();
      if (!this.injectionDone) {
         this.injectionDone = true;
         // Nothing to inject; the casts only check the component and fragment types.
         final KanaFragment_GeneratedInjector injector = (KanaFragment_GeneratedInjector)this.generatedComponent();
         final KanaPreferenceFragment kanaPreferenceFragment = (KanaPreferenceFragment) this;
      }
   }

   @NotNull
   @Override
   public final LayoutInflater onGetLayoutInflater(@Nullable final Bundle bundle) {
      final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
      // A fresh E5.j for each call and never stored, so it differs from the object getContext
      // returns.
      return onGetLayoutInflater.cloneInContext(new E5.j(onGetLayoutInflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Lazily creates the component manager with double-checked locking.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               // The repeated null check under the lock keeps two threads that both saw null from
               // creating two managers.
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   public final void initComponentContext() {
      // Uses super.getContext() because this class's getContext calls this method and would
      // recurse while the field is null.
      if (this.componentContext == null) {
         this.componentContext = new E5.j(super.getContext(), this);
         this.isHiltContext = TypefaceFontLoader.isFragmentContextFixDisabled(super.getContext());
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
      // Reached with a null base context only when isHiltContext is true, in which case the object
      // from the earlier attach is returned.
      this.initComponentContext();
      return this.componentContext;
   }
}
