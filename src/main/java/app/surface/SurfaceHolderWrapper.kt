package app.surface

import android.view.View

/** A touch-effect renderer's link back to the effect view that owns it, for the failure teardown. */
class SurfaceHolderWrapper(val view: View)
