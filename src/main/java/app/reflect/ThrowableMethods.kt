/*
 * Looks up Throwable.addSuppressed(Throwable) once by reflection when the object initializes,
 * keeping the Method, or null when no public method with that name and a single Throwable
 * parameter exists.
 */
package app.reflect

import java.lang.reflect.Method

object ThrowableMethods {
    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { m ->
        m.name == "addSuppressed" && m.parameterTypes.singleOrNull() == Throwable::class.java
    }

    init {
        // The result of this lookup is not kept
        Throwable::class.java.methods.firstOrNull { m ->
            m.name == "getSuppressed"
        }
    }
}
