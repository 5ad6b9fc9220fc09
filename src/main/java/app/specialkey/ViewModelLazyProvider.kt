/*
 * Resolves a lazy owner on each call and returns either its ViewModelStore or its default
 * CreationExtras, chosen by caseIndex.
 */
package app.specialkey

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelLazyProvider(
    private val source: Lazy<*>,
    private val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            // Cases 1, 3, 5 and 7 cast hard and throw if the source is not a store owner; other
            // cases fall back to Empty.
            1, 3, 5, 7 -> (source.value as ViewModelStoreOwner).viewModelStore
            else -> (source.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
