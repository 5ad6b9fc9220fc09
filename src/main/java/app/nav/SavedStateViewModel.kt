/*
 * Wraps a b0_2 handle in a j0_2 subclass, adding nothing else.
 */
package app.nav

import androidx.lifecycle.b0_2
import androidx.lifecycle.j0_2

class SavedStateViewModel(val handle: b0_2) : j0_2() {}
