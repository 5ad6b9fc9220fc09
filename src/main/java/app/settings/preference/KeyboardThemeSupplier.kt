/*
 * Returns one stored keyboard colour, picked by kind, each time it is invoked as a no-argument
 * function. Every branch calls fragment.m0() first and only then reads through
 * AppPreferences.readInt, so that call always comes before the read. Kinds 0 to 15 each have their
 * own branch, and any other value falls to the last one. Some branches read a single key. The
 * others pass a second argument, taken either from a stored colour paired with a pair's first
 * element or from both elements of one pair.
 */
package app.settings.preference

import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme.KeyboardThemeFragment
import app.di.AppPreferences

/**
 * Supplies a keyboard theme value from [AppPreferences]; [kind] selects which one.
 */

class KeyboardThemeSupplier(
        val fragment: KeyboardThemeFragment,
        val kind: Int,
    ) : Function0<Any?> {

        /**
         * The result is boxed as Any?, so a caller gets whatever readInt returns for the chosen
         * kind and must cast it itself.
         */
        override fun invoke(): Any? {
            when (kind) {
                0 -> {
                    fragment.m0()
                    // Kinds 0, 1 and 6 use the single-argument readInt with one pre-edit or
                    // post-edit colour key.
                    return AppPreferences.readInt(AppPreferences.preEditBgColor)
                }
                1 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.preEditTextColor)
                }
                2 -> {
                    fragment.m0()
                    // Kinds 2, 3, 5 and 7 pass a stored color first and a pair's first element
                    // second. Kinds 3 and 7 share the key text color but differ in the pair.
                    return AppPreferences.readInt(AppPreferences.readInt(AppPreferences.keyColor), AppPreferences.specialKeyColor.first)
                }
                3 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.readInt(AppPreferences.keyTextColor), AppPreferences.specialKeyTextColor.first)
                }
                4 -> {
                    fragment.m0()
                    // The border colour comes from one pair only. Its second element is passed
                    // first and its first element second, which is the reverse of the pair's
                    // order.
                    val pair = AppPreferences.borderColor
                    return AppPreferences.readInt(pair.second, pair.first)
                }
                5 -> {
                    fragment.m0()
                    // This branch combines the stored background colour with the candidate item
                    // background pair.
                    return AppPreferences.readInt(AppPreferences.readInt(AppPreferences.bgColor), AppPreferences.candidateItemBgColor.first)
                }
                6 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.postEditBgColor)
                }
                7 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.readInt(AppPreferences.keyTextColor), AppPreferences.candidateTextColor.first)
                }
                8 -> {
                    fragment.m0()
                    // Kinds 8 to 10 and 13 to 15 return one stored color with its own default.
                    return AppPreferences.readInt(AppPreferences.keyColor)
                }
                9 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.keyTextColor)
                }
                10 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.bgColor)
                }
                11 -> {
                    fragment.m0()
                    // Kinds 11 and 12 follow the same reversed order as kind 4. Holding first in a
                    // local has no other effect.
                    val pair = AppPreferences.keyPopupBackgroundColor
                    val first = pair.first
                    return AppPreferences.readInt(pair.second, first)
                }
                12 -> {
                    fragment.m0()
                    val pair = AppPreferences.keyPopupTextColor
                    val first = pair.first
                    return AppPreferences.readInt(pair.second, first)
                }
                13 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.postEditTextColor)
                }
                14 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.candidateItemPressedBgColor)
                }
                15 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.candidateEmptyPopupBgColor)
                }
                else -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.candidateEmptyPopupTextColor)
                }
            }
        }
    }
