/*
 * Returns an h0_2 when i is 0; otherwise returns a factory assembled by the builder.
 */
package app.nav

import androidx.lifecycle.h0_2
import navigation.ViewModelInitializer
import viewmodel.ViewModelFactoryBuilder

class ViewModelFactory(private val i: Int) : () -> Any {
    override fun invoke(): Any {
        // Any i other than 0 falls through to the builder below.
        when (i) {
            0 -> return h0_2()
        }
        // Factory that creates a SavedStateViewModel
        val r2 = ViewModelFactoryBuilder(0)
        r2.addInitializer(SavedStateViewModel::class, ViewModelInitializer(11))
        return r2.build()
    }

}
