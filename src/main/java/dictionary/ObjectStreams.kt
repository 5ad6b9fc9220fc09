package dictionary

import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import javax.inject.Inject
import javax.inject.Singleton

/** Opens the object streams of the dictionary files; the name tells which file failed. */
@Singleton
class ObjectStreams @Inject constructor() {
    fun openObjectInput(input: InputStream, name: String): ObjectInputStream =
        try {
            ObjectInputStream(input)
        } catch (e: IOException) {
            throw IOException("$name: ${e.message}", e)
        }
}
