/*
 * Holds one value in a, set by whichever constructor runs, and method a fetches a model from the
 * CardItemBinding that the three-argument constructor builds, using a key made per class.
 */
package androidx.lifecycle

import binding.CardItemBinding
import extras.CreationExtras
import app.core.SubtitleHelper
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.d_2
import app.ui.util.UiHelpers

class n0_2 {
    val a: Any

    constructor() {
        this.a = AtomicReference<Any?>(null)
    }

    constructor(store: o0_2, factory: l0_2, defaultCreationExtras: CreationExtras) {
        val provider = CardItemBinding(store, factory, defaultCreationExtras)
        this.a = provider
    }

    constructor(a: S_2) {
        this.a = a
    }

    fun a(modelClass: d_2): j0_2 {
        val className: String = UiHelpers.getKotlinClassName(modelClass) ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$className"
        // Only the three-argument constructor stores a CardItemBinding in a, so after either other
        // constructor this cast throws ClassCastException; a class name Foo gives a key ending in
        // DefaultKey:Foo.
        return (this.a as CardItemBinding).getViewModel(modelClass, key)
    }

    companion object {
        @JvmField
        val b = SubtitleHelper(13)
    }
}
