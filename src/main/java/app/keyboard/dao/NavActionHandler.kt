/*
 * Runs one bulk list operation on a DAO, chosen by mode, after casting the untyped dao and items
 * to the types that operation expects.
 */
package app.keyboard.dao

import android.support.v4.media.session.b_2
import records.RecordDaoImpl
import storage.DaoDefaults
import storage.EntryDaoImpl

/**
 * DAO のリスト一括処理を呼び出すブロック
 */
class NavActionHandler(
    private val mode: Int,
    private val dao: Any,
    private val items: Any,
) {
    /**
     * Any mode other than 0 or 1, including negatives, takes the records branch.
     */
    suspend operator fun invoke(): Any? = when (mode) {
        0 -> b_2.o0(dao as LayoutDaoImpl, items as ArrayList<*>)
        1 -> DaoDefaults.replaceEntries(dao as EntryDaoImpl, items as ArrayList<*>)
        else -> DaoDefaults.replaceRecords(dao as RecordDaoImpl, items as List<*>)
    }
}
