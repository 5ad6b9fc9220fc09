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
