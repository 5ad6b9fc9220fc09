/*
 * Supplies the Random that RandomBase asks for by reading randomHolder.
 */
package app.random

import java.util.Random

class RandomProvider : RandomBase() {
    @JvmField
    val randomHolder = RandomThreadLocal()

    override fun getRandom(): Random = randomHolder.get()
}
