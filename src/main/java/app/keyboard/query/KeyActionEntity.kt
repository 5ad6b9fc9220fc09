package app.keyboard.query

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The action a special key runs for one direction, per keyboard layout type and input mode.
 */
@Entity(
    tableName = "sumire_special_key_action_overrides",
    primaryKeys = ["layout_type", "input_mode", "key_id", "direction"]
)
data class KeyActionEntity(
    @ColumnInfo(name = "layout_type") val layoutType: String,
    @ColumnInfo(name = "input_mode") val inputMode: String,
    @ColumnInfo(name = "key_id") val keyId: String,
    @ColumnInfo(name = "direction") val direction: String,
    @ColumnInfo(name = "override_type") val actionType: String,
    @ColumnInfo(name = "action_string") val actionValue: String?,
    @ColumnInfo(name = "input_text") val inputText: String?,
    @ColumnInfo(name = "updated_at") val updatedAt: Long
)
