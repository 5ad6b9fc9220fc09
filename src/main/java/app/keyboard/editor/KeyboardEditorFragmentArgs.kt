/*
 * Navigation arguments for the keyboard editor screen, holding the id of the layout to edit, with
 * -1L standing in when the bundle lacks one.
 */
package app.keyboard.editor

import android.os.Bundle
import androidx.navigation.NavArgs

data class KeyboardEditorFragmentArgs(
    val layoutId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KeyboardEditorFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(KeyboardEditorFragmentArgs::class.java.classLoader)
            val __layoutId: Long
            if (bundle.containsKey("layoutId")) {
                __layoutId = bundle.getLong("layoutId")
            } else {
                __layoutId = -1L
            }
            return KeyboardEditorFragmentArgs(__layoutId)
        }
    }
}
