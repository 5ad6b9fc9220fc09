package random

import randombase.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

// Hands out the calling thread's shared random generator.
class ThreadLocalRandomSource : RandomSource() {
    /**
     * Read per access, so each calling thread gets the generator that belongs to it.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()
}
