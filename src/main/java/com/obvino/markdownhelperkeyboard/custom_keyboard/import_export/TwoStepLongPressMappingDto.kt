package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import Z2.b_2

/**
 * Same shape as TwoStepFlickMappingDto; every field defaults to null.
 */
data class TwoStepLongPressMappingDto(
    @b_2("ownerKeyId") val ownerKeyId: Long? = null,
    @b_2("firstDirection") val firstDirection: String? = null,
    @b_2("secondDirection") val secondDirection: String? = null,
    @b_2("output") val output: String? = null
)
