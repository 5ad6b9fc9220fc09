package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import Z2.b_2

/**
 * Every field may be null, so consumers must handle absent values.
 */
data class LongPressFlickMappingDto(
    @b_2("ownerKeyId") val ownerKeyId: Long? = null,
    @b_2("flickDirection") val flickDirection: String? = null,
    @b_2("output") val output: String? = null,
)
