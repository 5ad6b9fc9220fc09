/*
 * Wraps a thrown exception as a serializable value whose equality, hash and text follow that
 * exception.
 */
package kotlin

import java.io.Serializable

class Failure(
    val exception: Throwable
) : Serializable {

    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Failure($exception)"
}
