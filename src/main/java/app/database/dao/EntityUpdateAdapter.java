/*
 * Supplies the UPDATE text and binds one entity's fields into it for three tables, with type
 * choosing both the table and the class owner is cast to: 0 gives clipboard_history with a
 * ClipboardDao, 1 gives keyboard_layouts with a KeyboardLayoutDao, and any other value gives
 * romaji_maps with a RomajiMapDaoImpl. c() and e() must agree on placeholder order, because e()
 * binds by 1-based position. The owner is used only to reach the converters each table needs.
 */
package app.database.dao;

import E1.j;

import app.keyboard.dao.KeyboardLayoutDao;
import app.util.RomajiMapDaoImpl;

import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout;
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity;
import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

import keyboard.layout.LayoutUtils;

public final class EntityUpdateAdapter extends y1.i_2 {
    public final int type;
    /**
     * The owner must be an instance of the DAO class that matches type, or the casts in e() throw
     * ClassCastException.
     */
    public final Object owner;

    public EntityUpdateAdapter(Object obj, AppDatabase_Impl appDatabase_Impl, int i) {
        super(appDatabase_Impl);
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final String c() {
        switch (this.type) {
            case 0:
                return "UPDATE OR ABORT `clipboard_history` SET `id` = ?,`itemType` = ?,`preview` = ?,`contentPath` = ?,`timestamp` = ?,`isPinned` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `keyboard_layouts` SET `layoutId` = ?,`name` = ?,`columnCount` = ?,`rowCount` = ?,`isRomaji` = ?,`isDirectMode` = ?,`createdAt` = ?,`sortOrder` = ?,`stableId` = ?,`isFlexiblePlacementLayout` = ?,`usageMode` = ? WHERE `layoutId` = ?";
            default:
                return "UPDATE OR ABORT `romaji_maps` SET `id` = ?,`name` = ?,`mapData` = ?,`isActive` = ?,`isDeletable` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void e(j sqliteStatement, Object obj) {
        switch (this.type) {
            case 0:
                ClipboardHistoryItem clipboardHistoryItem = (ClipboardHistoryItem) obj;
                sqliteStatement.g(1, clipboardHistoryItem.getId());
                LayoutUtils converters = ((ClipboardDao) this.owner).converters;
                ClipboardItemType itemType = clipboardHistoryItem.getItemType();
                String name = null;
                // Either a null item type or a null name takes the k(2) call in place of f(2,
                // name).
                if (itemType != null) {
                    name = itemType.name();
                }
                if (name == null) {
                    sqliteStatement.k(2);
                } else {
                    sqliteStatement.f(2, name);
                }
                sqliteStatement.f(3, clipboardHistoryItem.getPreview());
                sqliteStatement.f(4, clipboardHistoryItem.getContentPath());
                sqliteStatement.g(5, clipboardHistoryItem.getTimestamp());
                // Booleans are written as 1 or 0, which is the form ClipboardQueryTask reads back
                // through getInt() != 0.
                sqliteStatement.g(6, clipboardHistoryItem.isPinned() ? 1L : 0L);
                sqliteStatement.g(7, clipboardHistoryItem.getId());
                return;
            case 1:
                CustomKeyboardLayout customKeyboardLayout = (CustomKeyboardLayout) obj;
                sqliteStatement.g(1, customKeyboardLayout.getLayoutId());
                sqliteStatement.f(2, customKeyboardLayout.getName());
                sqliteStatement.g(3, customKeyboardLayout.getColumnCount());
                sqliteStatement.g(4, customKeyboardLayout.getRowCount());
                sqliteStatement.g(5, customKeyboardLayout.isRomaji() ? 1L : 0L);
                sqliteStatement.g(6, customKeyboardLayout.isDirectMode() ? 1L : 0L);
                sqliteStatement.g(7, customKeyboardLayout.getCreatedAt());
                sqliteStatement.g(8, customKeyboardLayout.getSortOrder());
                sqliteStatement.f(9, customKeyboardLayout.getStableId());
                sqliteStatement.g(10, customKeyboardLayout.isFlexiblePlacementLayout() ? 1L : 0L);
                // usageMode is turned into text by a static helper on the owning KeyboardLayoutDao
                // before it is bound.
                sqliteStatement.f(11, KeyboardLayoutDao.usageModeToString((KeyboardLayoutDao) this.owner, customKeyboardLayout.getUsageMode()));
                // Position 12 is the WHERE key, the twelfth placeholder in the keyboard_layouts
                // statement.
                sqliteStatement.g(12, customKeyboardLayout.getLayoutId());
                return;
            default:
                RomajiMapEntity romajiMapEntity = (RomajiMapEntity) obj;
                sqliteStatement.g(1, romajiMapEntity.getId());
                sqliteStatement.f(2, romajiMapEntity.getName());
                // The map data is stored as a single string produced by the owner's
                // stringMapConverter.
                sqliteStatement.f(3, ((RomajiMapDaoImpl) this.owner).stringMapConverter.serialize(romajiMapEntity.getMapData()));
                sqliteStatement.g(4, romajiMapEntity.isActive() ? 1L : 0L);
                sqliteStatement.g(5, romajiMapEntity.isDeletable() ? 1L : 0L);
                sqliteStatement.g(6, romajiMapEntity.getId());
                return;
        }
    }
}
