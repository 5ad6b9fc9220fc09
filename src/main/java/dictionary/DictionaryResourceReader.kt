/*
 * Reads one resource from an input stream, and kind chooses both the entry name and the decoder: 0
 * yields a ShortArray, 1 to 3 yield reading, token and word dictionaries, and any other kind
 * yields raw bytes. Every branch wraps the input in a named stream, decodes it, closes it and
 * returns the result, so the caller receives Any? and must cast it according to kind.
 */
package dictionary

import common.CandidateAction
import functions.OneArgFunction
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.jvm.internal.Lambda
import reading.EnglishReadingDictionary
import tokens.EnglishTokenDictionary
import app.ui.util.UiHelpers
import words.EnglishWordDictionary

// 入力ストリームから辞書データを読み込む
class DictionaryResourceReader(val resources: ClipboardShortcutFragmentComponent, val kind: Int) : Lambda<Any?>(1), OneArgFunction {
    /**
     * The argument must be an InputStream, because anything else fails the cast before any stream
     * is opened.
     */
    override fun invoke(inputStream: Any?): Any? {
        when (kind) {
            0 -> {
                val namedInputStream = CandidateAction.openNamedStream(inputStream as InputStream, "CONNECTION_ID")
                val shorts: ShortArray
                try {
                    val bytes = UiHelpers.readAllBytes(namedInputStream)
                    // ByteBuffer.wrap uses big-endian order, so the bytes 0x01, 0x02 become the
                    // short 258.
                    val shortBuffer = ByteBuffer.wrap(bytes).asShortBuffer()
                    // Half the byte count, rounded down, equals the capacity of the short view: 7
                    // bytes give 3 shorts and the last byte is dropped.
                    shorts = ShortArray(bytes.size / 2)
                    shortBuffer.get(shorts)
                } catch (e: Throwable) {
                    // On any failure the stream and the error are handed to
                    // CandidateAction.closeFinally, and then the same error is rethrown; every
                    // other branch follows this pattern.
                    try {
                        throw e
                    } finally {
                        CandidateAction.closeFinally(namedInputStream, e)
                    }
                }
                // The success path closes the stream explicitly, because the catch block covers
                // only failures.
                namedInputStream.close()
                return shorts
            }
            1 -> {
                val namedInputStream = ClipboardShortcutFragmentComponent.openObjectStream(inputStream as InputStream, "ENGLISH_READING")
                val readingDictionary: EnglishReadingDictionary
                try {
                    readingDictionary = EnglishReadingDictionary().readFrom(namedInputStream)
                } catch (e2: Throwable) {
                    try {
                        throw e2
                    } finally {
                        CandidateAction.closeFinally(namedInputStream, e2)
                    }
                }
                namedInputStream.close()
                return readingDictionary
            }
            2 -> {
                val namedInputStream = ClipboardShortcutFragmentComponent.openObjectStream(inputStream as InputStream, "ENGLISH_TOKEN")
                val tokenDictionary: EnglishTokenDictionary
                try {
                    tokenDictionary = EnglishTokenDictionary()
                    // Unlike the reading and word branches, this one ignores the return value of
                    // readFrom and returns the instance itself.
                    tokenDictionary.readFrom(namedInputStream)
                } catch (e3: Throwable) {
                    try {
                        throw e3
                    } finally {
                        CandidateAction.closeFinally(namedInputStream, e3)
                    }
                }
                namedInputStream.close()
                return tokenDictionary
            }
            3 -> {
                val namedInputStream = ClipboardShortcutFragmentComponent.openObjectStream(inputStream as InputStream, "ENGLISH_WORD")
                val wordDictionary: EnglishWordDictionary
                try {
                    wordDictionary = EnglishWordDictionary().readFrom(namedInputStream)
                } catch (e4: Throwable) {
                    try {
                        throw e4
                    } finally {
                        CandidateAction.closeFinally(namedInputStream, e4)
                    }
                }
                namedInputStream.close()
                return wordDictionary
            }
            else -> {
                // Any kind outside 0 to 3, including negative values, lands here and returns the
                // entry's bytes undecoded.
                val namedInputStream = CandidateAction.openNamedStream(inputStream as InputStream, "ID_DEF")
                val allBytes: ByteArray
                try {
                    allBytes = UiHelpers.readAllBytes(namedInputStream)
                } catch (e5: Throwable) {
                    try {
                        throw e5
                    } finally {
                        CandidateAction.closeFinally(namedInputStream, e5)
                    }
                }
                namedInputStream.close()
                return allBytes
            }
        }
    }
}
