package app.keyboard.util

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import app.sequence.IntSequence
import app.sequence.SequenceUtils
import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.copyWithItems
import com.obvino.custom_keyboard.data.hasPlacementIssues
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import app.keyboard.query.KeyLayoutEntity
import contexts.ContextHolder
import continuation.BaseContinuation
import coroutines.Coroutine
import coroutines.Dispatcher
import coroutines.FluidState
import dictionary.DictionaryEntry
import dictionary.ParseResult
import dispatch.CancellableResumer
import exif.ExifReader
import extractor.ExtractorInput
import functions.Function2
import futures.FutureListener
import futures.FutureWaiter
import futures.ResolvableFuture
import kotlin.coroutines.intrinsics.intercepted
import mediautil.BitReader
import mediautil.MediaLog
import outline.OutlinePathApi29
import outline.OutlinePathApi30
import palette.Color2
import palette.IndexGenerator
import parser.ParserException
import parser.ParserLog
import wav.ChunkHeader
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.Locale

abstract class KeyboardUtils {

    // Atomic updates of a future's listeners, value and waiters.
    abstract fun compareAndSetListener(
        future: ResolvableFuture,
        expect: FutureListener?,
        update: FutureListener?,
    ): Boolean

    abstract fun compareAndSetValue(
        future: ResolvableFuture,
        expect: Any?,
        update: Any?,
    ): Boolean

    abstract fun compareAndSetWaiter(
        future: ResolvableFuture,
        expect: FutureWaiter?,
        update: FutureWaiter?,
    ): Boolean

    abstract fun setNextWaiter(waiter: FutureWaiter, next: FutureWaiter?)

    abstract fun setWaiterThread(waiter: FutureWaiter, thread: Thread?)

    companion object {

    /**
       * Applies the saved placement overrides for the given keyboard and input mode to the layout's
       * special keys. Overrides for keys that aren't in the layout are ignored, and if the result
       * has placement issues the original layout is returned unchanged.
       */
      fun applyKeyOverrides(
          layout: KeyboardLayout,
          keyboardId: String?,
          inputMode: String,
          overrides: List<KeyLayoutEntity>,
      ): KeyboardLayout {
          val applicable = overrides.filter { it.keyboardId == keyboardId && it.inputMode == inputMode }
          val byKeyId = applicable.associateBy { it.keyId }
          if (byKeyId.isEmpty()) return layout
          val newItems = layout.items.map { item ->
              if (item !is KeyItem || !item.keyData.isSpecialKey) return@map item
              val keyId = item.keyData.keyId
              if (keyId.isNullOrBlank()) return@map item
              byKeyId[keyId]?.let { entity ->
                  item.copy(
                      gridPlacement = GridPlacement(
                          row = entity.row,
                          column = entity.column,
                          rowSpan = entity.rowSpan,
                          columnSpan = entity.columnSpan,
                      ),
                  )
              } ?: item
          }
          if (hasPlacementIssues(newItems, layout.rowUnitCount, layout.columnUnitCount)) return layout
          return layout.copyWithItems(newItems)
      }

    /**
       * Returns whether the input starts with a RIFF or RF64 chunk whose form type is WAVE.
       */
      fun isWavFile(input: ExtractorInput): Boolean {
          val chunkHeaderData = BitReader(8)
          val riffHeader = ChunkHeader.read(input, chunkHeaderData)
          if (riffHeader.id != 0x52494646 /* RIFF */ && riffHeader.id != 0x52463634 /* RF64 */) {
              return false
          }
          // peekFully for simplicity, although we currently assume this is a valid WAVE header.
          input.peekFully(chunkHeaderData.data, 0 /* offset */, Int.SIZE_BYTES, false)
          chunkHeaderData.setPosition(0)
          val type: Int = chunkHeaderData.readInt()
          if (type != 0x57415645 /* WAVE */) {
              MediaLog.warn("WavHeaderReader", "Unsupported form type: $type")
              return false
          }
          return true
      }

    /**
       * Decodes the image byte array to a Bitmap and applies rotation correction based on EXIF
       * metadata.
       *
       * @param decodingLength The number of bytes to decode
       * @param data   The complete image data bytes
       * @return The correctly decoded and rotated Bitmap.
       * @throws ParserException if the image data cannot be decoded by the platform.
       */
      fun decodeRotatedBitmap(
          decodingLength: Int,
          data: ByteArray,
        ): Bitmap {
            val decodedBitmap =
                (BitmapFactory.decodeByteArray(data, /* offset= */ 0, decodingLength, null)
                    ?: throw ParserException.create(
                        IllegalStateException(), // Internal reason
                        "Could not decode image data", // Human-readable message
                    ))

            var rotation = 0
            // Check the EXIF data for rotation hints.
            ByteArrayInputStream(data).use { inputStream ->
                val exifInterface = ExifReader(inputStream)

                // getTag returns null if the tag isn't present.
                val exifTag = exifInterface.getTag("Orientation")

                // If the tag exists, read its value using the data's byte order.
                // If exifTag is null or value parsing fails, default to normal orientation (1).
                val orientation =
                    if (exifTag != null) {
                        try {
                            exifTag.getValue(
                                exifInterface.byteOrder,
                            )
                        } catch (e: NumberFormatException) {
                            // If value parsing fails (e.g., not a valid number), default to normal
                            1
                        }
                    } else {
                        // If the Orientation tag is not found, default to normal
                        1
                    }

                when (orientation) {
                    // Rotated 180, or flipped vertically
                    3, 4 -> rotation = 180
                    // Transposed, or rotated 270
                    5, 8 -> rotation = 270
                    // Rotated 90, or transversed
                    6, 7 -> rotation = 90
                    else -> { /* No rotation needed */
                    }
                }
            }

            if (rotation != 0) {
                val matrix =
                    Matrix().apply {
                        postRotate(rotation.toFloat())
                    }
                decodedBitmap.let {
                    return Bitmap.createBitmap(
                        it, /* x= */
                        0,
                        /* y= */
                        0,
                        /* width= */
                        it.width,
                        /* height= */
                        it.height,
                        /* m= */
                        matrix,
                        /* filter= */
                        false,
                    )
                }
            }
            return decodedBitmap
        }

        fun startsWithBytes(
            bytes: ByteArray,
            vararg values: Int,
        ): Boolean {
            if (bytes.size < values.size) return false
            for (i in values.indices) {
                if ((bytes[i].toInt() and 0xFF) != values[i]) return false
            }
            return true
        }

        fun extractColorStateList(drawable: Drawable): ColorStateList? {
            return when {
                drawable is ColorDrawable -> {
                    ColorStateList.valueOf(drawable.color)
                }

                // Check for ColorStateListDrawable (API 29+)
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q -> {
                    if (drawable is ColorStateListDrawable) {
                        drawable.colorStateList
                    } else {
                        null
                    }
                }

                // ColorStateListDrawable is not available on API < 29, so return null
                else -> {
                    null
                }
            }
        }

        fun getResourceNameOrId(context: ContextHolder, id: Int): String {
            if (id > 0xFFFFFF) {
                return try {
                    context.context.resources.getResourceName(id)
                } catch (e: Resources.NotFoundException) {
                    id.toString()
                }
            } else {
                return id.toString()
            }
        }

        /**
         * Returns a lazy sequence built from this value.
         */
        fun Color2.toLazySequence(): IntSequence {
            return SequenceUtils.build(this, IndexGenerator(5))
        }

        val AppDatabase.queryDispatcher: Dispatcher
            get() = dispatchers.getOrPut("QueryDispatcher") { FluidState(internalQueryExecutor) } as Dispatcher

        val AppDatabase.transactionDispatcher: Dispatcher
            get() = dispatchers.getOrPut("TransactionDispatcher") { FluidState(internalTransactionExecutor) } as Dispatcher

        /**
          * Parses a dictionary/table file. Handles UTF-8 / UTF-16 / Shift_JIS encodings,
          * TSV (`\t`) and CSV (`,` quoted). The first field made only of hiragana (after katakana
          * is converted) is the reading, the first other non-blank field is the word, and the part
          * of speech is the first remaining field that names one, else the third field. Blank lines
          * and lines starting with `#`, `//` or `;` are skipped.
          */
        fun parseDictionaryBytes(bytes: ByteArray): ParseResult {
            val text = when {
                bytes.isEmpty() -> ""
                startsWithBytes(bytes, 0xEF, 0xBB, 0xBF) -> bytes.toString(Charsets.UTF_8)
                startsWithBytes(bytes, 0xFF, 0xFE) -> bytes.toString(Charsets.UTF_16LE)
                startsWithBytes(bytes, 0xFE, 0xFF) -> bytes.toString(Charsets.UTF_16BE)
                else -> {
                    // Heuristic: no BOM and lots of NUL bytes → UTF-16; otherwise UTF-8, falling
                    // back to Shift_JIS if it isn't valid UTF-8.
                    val looksUtf16 = bytes.count { it.toInt() == 0 } > bytes.size / 10
                    if (looksUtf16) {
                        bytes.toString(Charsets.UTF_16LE)
                    } else {
                        runCatching {
                            // Decode strictly so that invalid UTF-8 fails instead of being replaced.
                            Charsets.UTF_8.newDecoder()
                                .onMalformedInput(CodingErrorAction.REPORT)
                                .onUnmappableCharacter(CodingErrorAction.REPORT)
                                .decode(ByteBuffer.wrap(bytes))
                                .toString()
                        }
                            .getOrElse { bytes.toString(Charset.forName("Shift_JIS")) }
                    }
                }
            }

            val lines = text.replace("\r\n", "\n").replace("\r", "\n").split('\n')
            val entries = ArrayList<DictionaryEntry>()
            var skipped = 0
            for (rawLine in lines) {
                val line = rawLine.trim()
                val entry = parseDictionaryLine(line)
                if (entry != null) entries.add(entry) else skipped++
            }
            return ParseResult(skipped, entries)
        }

        private fun parseDictionaryLine(line: String): DictionaryEntry? {
            if (line.isBlank() || line.startsWith("#") || line.startsWith("//") || line.startsWith(";")) {
                return null
            }
            val fields: List<String> = when {
                '\t' in line -> line.split('\t')
                ',' in line -> splitCsv(line)
                else -> return null // need at least a reading+word pair
            }.map { it.trim().trim('"') }.filter { it.isNotBlank() }

            if (fields.size < 2) return null

            // Convert katakana to hiragana and lowercase, then take the first field made only of
            // hiragana (ぁ–ゖ 0x3041–0x3096) and 'ー' as the reading.
            val normalized = fields.map { f ->
                f.map { ch ->
                    if (ch.code in 0x30A1..0x30F6) (ch.code - 0x60).toChar() else ch
                }.joinToString("").lowercase(Locale.JAPAN)
            }
            val readingIndex = normalized.indexOfFirst { wyl ->
                wyl.isNotBlank() && wyl.all { it in 'ぁ'..'ゖ' || it == 'ー' }
            }
            if (readingIndex < 0) return null
            val reading = normalized[readingIndex]

            val wordIndex = fields.indices.firstOrNull { it != readingIndex && fields[it].isNotBlank() }
                ?: return null
            val word = fields[wordIndex]

            val posIndex = fields.indices.firstOrNull { i ->
                i != readingIndex && i != wordIndex &&
                    fields[i].lowercase(Locale.ROOT).let { fieldLower ->
                        listOf("", "", "", "", "", "", "", "", "", "", "").any { it in fieldLower } ||
                            listOf("noun", "verb", "adjective", "adverb", "auxiliary",
                                "particle", "symbol", "interjection", "conjunction", "prefix",
                                "adnominal", "proper", "person").any { it in fieldLower }
                    }
            }
            val pos = posIndex?.let { fields[it] } ?: fields.getOrNull(2)
            return DictionaryEntry(reading = reading, word = word, pos = pos)
        }

        private fun splitCsv(line: String): List<String> {
            val out = ArrayList<String>()
            val sb = StringBuilder()
            var inQuotes = false
            var i = 0
            while (i < line.length) {
                val c = line[i]
                when {
                    c == '"' && inQuotes && i + 1 < line.length && line[i + 1] == '"' -> {
                        sb.append('"'); i++
                    }
                    c == '"' -> inQuotes = !inQuotes
                    c == ',' && !inQuotes -> {
                        out.add(sb.toString()); sb.clear()
                    }
                    else -> sb.append(c)
                }
                i++
            }
            out.add(sb.toString())
            return out
        }

        fun Outline.setOutlineFromPath(path: Path) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                OutlinePathApi30.setPath(this, path)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 a non-convex path is rejected with an IllegalArgumentException.
                try {
                    OutlinePathApi29.setPath(this, path)
                } catch (e: IllegalArgumentException) {
                    // The path was not convex; leave the outline unchanged.
                }
            } else {
                // On earlier APIs, we can only use convex paths.
                if (path.isConvex) {
                    OutlinePathApi29.setPath(this, path)
                }
            }
        }

        fun findWavChunk(
            chunkId: Int,
            input: ExtractorInput,
            chunkHeaderData: BitReader,
        ): ChunkHeader {
            var chunkHeader: ChunkHeader = ChunkHeader.read(input, chunkHeaderData)
            while (chunkHeader.id != chunkId) {
                ParserLog.logWithId(chunkHeader.id, "Ignoring unknown WAV chunk: ", "WavHeaderReader")
                val bytesToSkip =
                    8L + chunkHeader.size +
                        // Odd-sized chunks include a padding byte, skip the padding byte as well.
                        (if (chunkHeader.size % 2L != 0L) 1L else 0L)
                if (bytesToSkip > Int.MAX_VALUE) {
                    throw ParserException.fromMessage(
                        "Chunk is too large (~2GB+) to skip; id: " +
                            chunkHeader.id,
                    )
                }
                input.skipFully(bytesToSkip.toInt())
                chunkHeader = ChunkHeader.read(input, chunkHeaderData)
            }
            return chunkHeader
        }

        fun startCoroutineSafely(
            block: Function2<*, *>,
            receiver: Coroutine<*>,
            completion: Coroutine<*>,
        ) {
            try {
                CancellableResumer.resume((block as BaseContinuation).create(receiver, completion).intercepted(), Unit)
            } catch (e: Throwable) {
                // Report the failure to the completion and rethrow the original exception.
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        fun Int.colorToRgbaString(): String {
            val r: Int = Color.red(this)
            val g: Int = Color.green(this)
            val b: Int = Color.blue(this)
            val a: Int = Color.alpha(this)
            return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                r, g, b, a / 255.0,
            )
        }
    }
}
