/*
 * Decodes one dictionary object from an input stream that resources opens under the entry's name:
 * kind 0 gives a DictionaryTable and every other kind gives a DictionaryIndex. On failure the
 * stream and the error go to CandidateAction.closeFinally and the error is rethrown; on success
 * the stream is closed and the object is returned.
 */
package dictionary

import common.CandidateAction
import app.index.DictionaryIndex
import java.io.InputStream
import kotlin.jvm.internal.Lambda
import table.DictionaryTable

// 辞書ストリームからデータを読み込む
class DictionaryStreamReader(val resources: ObjectStreams, val entry: DictionaryFormat, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(inputStream: Any?): Any? {
        // Any nonzero kind, including negative values, takes the index branch, so only exactly 0
        // reaches the table branch below.
        if (kind != 0) {
            val namedInputStream = resources.openObjectInput(inputStream as InputStream, entry.name)
            val dictionaryIndex: DictionaryIndex
            try {
                dictionaryIndex = DictionaryIndex().readFrom(namedInputStream)
            } catch (e: Throwable) {
                try {
                    throw e
                } finally {
                    CandidateAction.closeFinally(namedInputStream, e)
                }
            }
            namedInputStream.close()
            return dictionaryIndex
        }

        // kind == 0の場合の処理
        val namedInputStream = resources.openObjectInput(inputStream as InputStream, entry.name)
        val dictionaryTable: DictionaryTable
        try {
            dictionaryTable = DictionaryTable().readFrom(namedInputStream)
        } catch (e: Throwable) {
            try {
                throw e
            } finally {
                CandidateAction.closeFinally(namedInputStream, e)
            }
        }
        namedInputStream.close()
        return dictionaryTable
    }
}
