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
         * Every kind calls fragment.m0() before reading, and any kind above 15 falls through to
         * the last branch.
         */
        override fun invoke(): Any? {
            when (kind) {
                0 -> {
                    fragment.m0()
                    return AppPreferences.colorA()
                }
                1 -> {
                    fragment.m0()
                    return AppPreferences.themeA()
                }
                2 -> {
                    fragment.m0()
                    // Kinds 2, 3, 5 and 7 pass a stored color first and a pair's first element
                    // second. Kinds 3 and 7 share themeBColor but differ in the pair.
                    return AppPreferences.readInt(AppPreferences.themeAColor, AppPreferences.colorBPair.first)
                }
                3 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.themeBColor, AppPreferences.nameBPair.first)
                }
                4 -> {
                    fragment.m0()
                    // Here pair.second goes first and pair.first second, the slot pair.first also
                    // takes in kinds 2, 3, 5 and 7. Kinds 11 and 12 do the same.
                    val pair = AppPreferences.colorPair
                    return AppPreferences.readInt(pair.second, pair.first)
                }
                5 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.themeCColor, AppPreferences.nameCPair.first)
                }
                6 -> {
                    fragment.m0()
                    return AppPreferences.colorC()
                }
                7 -> {
                    fragment.m0()
                    return AppPreferences.readInt(AppPreferences.themeBColor, AppPreferences.nameDPair.first)
                }
                8 -> {
                    fragment.m0()
                    // Kinds 8 to 10 and 13 to 15 return the stored value itself rather than going
                    // through readInt.
                    return AppPreferences.themeAColor
                }
                9 -> {
                    fragment.m0()
                    return AppPreferences.themeBColor
                }
                10 -> {
                    fragment.m0()
                    return AppPreferences.themeCColor
                }
                11 -> {
                    fragment.m0()
                    val pair = AppPreferences.pairL
                    val first = pair.first
                    return AppPreferences.readInt(pair.second, first)
                }
                12 -> {
                    fragment.m0()
                    val pair = AppPreferences.pairM
                    val first = pair.first
                    return AppPreferences.readInt(pair.second, first)
                }
                13 -> {
                    fragment.m0()
                    return AppPreferences.themeD
                }
                14 -> {
                    fragment.m0()
                    return AppPreferences.themeE
                }
                15 -> {
                    fragment.m0()
                    return AppPreferences.themeF
                }
                else -> {
                    fragment.m0()
                    return AppPreferences.themeG
                }
            }
        }
    }
