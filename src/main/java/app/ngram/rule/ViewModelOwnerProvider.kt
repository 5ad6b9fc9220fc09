/*
 * Resolves pieces of a lazily created ViewModelStoreOwner by kind. Kind 22 returns the source
 * unchanged, a fixed list of kinds returns creation extras, and every other kind returns the
 * owner's view model store.
 */
package app.ngram.rule

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelOwnerProvider(
    private val kind: Int,
    private val source: Any
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            22 -> source
            // Reading value creates the owner on first use. Owners without a default factory yield
            // CreationExtras.Empty.
            1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 24, 26, 28 ->
                (source as Lazy<ViewModelStoreOwner>).value.let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: CreationExtras.Empty
                }
            else -> (source as Lazy<ViewModelStoreOwner>).value.viewModelStore
        }
}
