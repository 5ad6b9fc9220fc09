package app.clipboard3

import app.cards.ManagementItem
import javax.inject.Inject
import javax.inject.Singleton
import shortcuts.ShortcutItem
import shortcuts.ShortcutItemDao

/** The keyboard's shortcut toolbar: its buttons in their order (also called QualityHolder by some callers). */
@Singleton
class ShortcutRepository @Inject constructor(
    private val dao: ShortcutItemDao
) {
    /** The stored buttons in order; a type id that no item has is left out. */
    suspend fun getShortcuts(): List<ManagementItem> = dao.getAll().mapNotNull { ManagementItem.findById(it.typeId) }

    /** The toolbar becomes exactly [items], in their order. */
    suspend fun saveShortcuts(items: List<ManagementItem>) =
        dao.replaceAll(items.mapIndexed { index, item -> ShortcutItem(typeId = item.id, sortOrder = index) })
}
