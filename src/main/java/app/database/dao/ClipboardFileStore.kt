package app.database.dao

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The files behind the clipboard history: each text in its own file under textDir, each image as a
 * PNG under imageDir. The table holds their paths.
 */
@Singleton
class ClipboardFileStore @Inject constructor(@ApplicationContext context: Context) {
    val imageDir: File = File(context.filesDir, "clipboard/images")
    val textDir: File = File(context.filesDir, "clipboard/texts")

    init {
        imageDir.mkdirs()
        textDir.mkdirs()
    }

    /** Writes text to a new file and returns its path. */
    fun saveText(text: String): String {
        val file = File(textDir, "clipboard_${UUID.randomUUID()}.txt")
        file.writeText(text)
        return file.absolutePath
    }

    /** The text stored at path, or null when the file is gone. */
    fun readTextFile(path: String): String? = File(path).takeIf { it.isFile }?.readText()

    fun deleteFile(path: String?) {
        if (path != null) File(path).delete()
    }
}
