/*
 * Supplies the space-bar icon as a no-argument function, loading it through the context on every
 * invoke.
 */
package com.obvino.tenkey

import android.content.Context
import android.graphics.drawable.Drawable
import com.obvino.core.R

internal class CachedSpaceDrawable(
    private val context: Context
) : Function0<Drawable?> {
    override fun invoke(): Drawable? {
        return context.getDrawable(R.drawable.baseline_space_bar_24)
    }
}
