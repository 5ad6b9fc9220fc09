/*
 * Describes where a legacy setting lives: tab key, optional preference XML, navigation destination
 * and preference keys.
 */
package app.preference

import androidx.annotation.XmlRes

data class LegacySettingTarget(
    val tabKey: String,
    @param:XmlRes val xmlRes: Int?,
    val destinationId: Int,
    val preferenceKey: String,
    val relatedPreferenceKeys: List<String> = emptyList(),
    val filterResultMode: Boolean = true,
)
