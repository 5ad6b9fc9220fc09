/*
 * Builds view models for the lifecycle library in one of three ways picked by kind: through the
 * Hilt view model component and a class-name map of providers, by wrapping a new activity retained
 * component, or by searching a list of initializers. The constructors set kind and arg together,
 * and create casts arg to the type its kind expects, so a mismatched pair fails there with
 * ClassCastException.
 */
package app.viewmodel.factory

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.di.ViewModelComponentBuilderImpl
import app.di.ActivityRetainedComponentImpl
import app.di.SingletonComponentImpl
import app.di.ViewModelComponentImpl
import app.state.ExtrasHolder
import app.viewmodel.retained.RetainedComponentEntryPoint
import app.viewmodel.retained.RetainedComponentViewModel
import com.google.common.collect.ImmutableMap
import dagger.hilt.EntryPoints
import java.io.Closeable
import javax.inject.Provider

/**
 * A [ViewModelProvider.Factory] whose behaviour depends on [kind]:
 * 0 creates Hilt view models from the view model component,
 * 1 creates the view model holding the activity retained component,
 * any other value creates a view model from a list of initializers.
 */
public class HiltViewModelFactory : ViewModelProvider.Factory {
  val kind: Int
  /**
   * Its type must match kind: a ViewModelComponentBuilderImpl for 0, a ComponentActivity for 1,
   * and an Array of ViewModelInitializer otherwise; create casts it without checking.
   */
  val arg: Any

  constructor(kind: Int, arg: Any) {
    this@HiltViewModelFactory.kind = kind
    this@HiltViewModelFactory.arg = arg
  }

  /**
   * Kind 2 lands in create's fallback branch, where this array is searched for an initializer
   * matching the requested class.
   */
  constructor(initializers: Array<ViewModelInitializer<*>>) {
    this@HiltViewModelFactory.kind = 2
    this@HiltViewModelFactory.arg = initializers
  }

  @Suppress("UNCHECKED_CAST")
  public override fun <T : ViewModel> create(
    modelClass: Class<T>,
    extras: CreationExtras
  ): T {
    when (this.kind) {
      0 -> {
        // A fresh lifecycle is made for every created view model and is notified through the
        // closeable registered just before returning.
        val lifecycle = ViewModelLifecycle()
        val builder = this.arg as ViewModelComponentBuilderImpl
        // createSavedStateHandle needs the extras to carry the saved state registry owner, view
        // model store owner and view model key, and throws IllegalArgumentException if any of them
        // is missing.
        val handle = extras.createSavedStateHandle()
        // A new view model component is built on every call, sharing the singleton and activity
        // retained components held by the builder but owning its own saved state handle.
        val component = ViewModelComponentImpl(
          builder.singletonComponent as SingletonComponentImpl,
          builder.activityRetainedComponent as ActivityRetainedComponentImpl,
          handle
        )
        val factories = EntryPoints.get(component, ViewModelMapEntryPoint::class.java) as ViewModelComponentImpl
        // Maps each view model's binary class name to its provider; the size hint of 17 equals the
        // number of entries put, and build rejects duplicate keys with IllegalArgumentException.
        val providers = ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(17)
          .put(
            "com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel",
            factories.candidateOrderOverrideProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.data.CandidateTabOrderViewModel",
            factories.candidateTabOrderProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryViewModel",
            factories.clipboardHistoryProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.delete_key_flick.ui.DeleteKeyFlickTargetsViewModel",
            factories.deleteKeyFlickTargetsProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateViewModel",
            factories.gemmaPromptTemplateProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorViewModel",
            factories.keyboardEditorProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardListViewModel",
            factories.keyboardListProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection.KeyboardSelectionViewModel",
            factories.keyboardSelectionProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.ng_word.ui.NgWordViewModel",
            factories.ngWordProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel",
            factories.ngramRuleProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutViewModel",
            factories.physicalKeyboardShortcutProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.short_cut.ui.ShortcutSettingViewModel",
            factories.shortcutSettingProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorViewModel",
            factories.sumireSpecialKeyActionEditorProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorViewModel",
            factories.sumireSpecialKeyEditorProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderViewModel",
            factories.systemUserDictionaryBuilderProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.UserDictionaryViewModel",
            factories.userDictionaryProvider
          )
          .put(
            "com.obvino.markdownhelperkeyboard.user_template.ui.UserTemplateViewModel",
            factories.userTemplateProvider
          )
          .build()
        // Lookup is by Class.name, so a class absent from the map, including a subclass of a
        // listed one, yields null here and is rejected below.
        val provider = providers[modelClass.name]
        // A creation callback in the extras is valid only together with an assisted factory; the
        // checks below reject every other combination.
        val creationCallback =
          extras[ViewModelCreationKeys.CREATION_CALLBACK_KEY] as ((Any) -> ViewModel)?
        // The assisted factory map of this component is empty
        EntryPoints.get(component, ViewModelMapEntryPoint::class.java)
        val assistedFactory = ImmutableMap.of<String, Any>()[modelClass.name]
        // Regular path: with no assisted factory, a callback is an error, and otherwise the map
        // provider must exist and its get() builds the instance.
        val viewModel: ViewModel = if (assistedFactory == null) {
          if (creationCallback != null) {
            throw IllegalStateException(
              "Found creation callback but class ${modelClass.name} does not have an assisted factory specified in @HiltViewModel."
            )
          } else {
            if (provider == null) {
              throw IllegalStateException(
                "Expected the @HiltViewModel-annotated class ${modelClass.name} to be available in the " +
                        "multi-binding of @HiltViewModelMap but none was found."
              )

            }
            provider.get()
          }
        } else {
          // An assisted factory must not also have a regular provider, and it needs the callback
          // from the extras to turn it into the view model.
          if (provider != null) {
            throw AssertionError(
              "Found the @HiltViewModel-annotated class ${modelClass.name} in both the multi-bindings of " +
                      "@HiltViewModelMap and @HiltViewModelAssistedMap."
            )
          } else if (creationCallback == null) {
            throw IllegalStateException(
              "Found @HiltViewModel-annotated class ${modelClass.name} using" +
                      " @AssistedInject but no creation callback was provided in CreationExtras."
            )
          } else {
            creationCallback.invoke(assistedFactory)
          }
        }

        // The closeable runs when the view model is cleared, forwarding that event to the
        // lifecycle created at the start of this branch.
        viewModel.addCloseable(Closeable { lifecycle.dispatchOnCleared() })
        // The cast to T is unchecked, so a provider registered under the wrong name would fail
        // only where the caller uses the result.
        return viewModel as T
      }
      1 -> {
        // Wraps the creation extras in a holder that is handed to the retained view model together
        // with the new component.
        val holder = ExtrasHolder(6, false)
        holder.extras = extras
        // Reaches the singleton component through an entry point on the activity's application
        // context.
        val singletonComponent = (EntryPoints.get(
          android.support.v4.media.session.b_2.w((this.arg as ComponentActivity).applicationContext),
          RetainedComponentEntryPoint::class.java
        ) as SingletonComponentImpl).singletonComponent
        // Each call builds a new retained component, owned by the returned
        // RetainedComponentViewModel.
        val retainedComponent = ActivityRetainedComponentImpl(singletonComponent)
        return RetainedComponentViewModel(retainedComponent, holder) as T
      }
      else -> {
        // Unchecked cast; arg must be the initializer array given to the secondary constructor.
        val initializers = this.arg as Array<ViewModelInitializer<*>>
        val key = modelClass.kotlin
        val keys = initializers.copyOf()
        // Matching uses the exact KClass and takes the first initializer registered for it, so
        // later duplicates are ignored and subclasses never match.
        val initializer = keys.firstOrNull { vmInit ->
          vmInit.clazz == key
        }
        // Throws IllegalArgumentException both when no initializer matches and when the matching
        // initializer returns null.
        return ((initializer?.initializer)?.invoke(extras) as T?) ?: throw IllegalArgumentException(
          "No initializer set for given class ${key.qualifiedName}"
        )
      }
    }
  }

}
