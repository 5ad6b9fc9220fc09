/*
 * Turns a KeyboardSettings object into one value picked by an integer selector: one of its
 * palettes, a constant Double, or a Double that depends on dark mode, monochrome state or contrast
 * level. Contrast-dependent selectors split contrastLevel at -1, 0, 0.5 and 1, and pass the
 * matching segment's endpoints plus a 0..1 fraction to SettingInterpolation.interpolate. Selector
 * 28 composes further instances: it returns a SettingItem whose two functions are SettingMapper
 * objects built with other selectors. The selector is fixed at construction, so one instance
 * always takes the same branch.
 */
package app.ime.kana

import app.fluid.AppLogger
import java.util.ArrayList
import java.util.function.Function
import scheme.KeyboardSettings
import scheme.SettingInterpolation
import scheme.SettingItem

class SettingMapper : Function<Any?, Any?> {
    /**
     * Branch index read by apply; any value not matched by 0 to 28 falls through to the
     * neutral-variant palette.
     */
    val selector: Int

    constructor(opcode: Int) {
        this.selector = opcode
    }

    /**
     * The logger is neither stored nor read; this constructor always yields selector 28, the
     * background SettingItem builder.
     */
    constructor(source: AppLogger) {
        this.selector = 28
    }

    /**
     * Every selector except 0, 1 and 28 casts the input to KeyboardSettings, so a null or any
     * other input type makes the cast throw.
     */
    override fun apply(input_model1: Any?): Any? {
        when (this.selector) {
            // Selectors 0 and 1 ignore the input and hand back a new empty list on every call.
            0 -> return ArrayList<Any?>()
            1 -> return ArrayList<Any?>()
            // Selectors 2, 7, 13, 17, 21, 23, 24 and 26 all return this same neutralPalette.
            2 -> return (input_model1 as KeyboardSettings).neutralPalette
            3 -> return (input_model1 as KeyboardSettings).primaryPalette
            4 -> {
                val settings = input_model1 as KeyboardSettings
                // Monochrome settings get 100 when dark and 0 when light; otherwise the pair is 80
                // and 40.
                val model1 = AppLogger.isMonochrome(settings)
                val variant1 = settings.isDark
                val res = if (model1) {
                    if (variant1) 100.0 else 0.0
                } else {
                    if (variant1) 80.0 else 40.0
                }
                return java.lang.Double.valueOf(res)
            }
            5 -> return (input_model1 as KeyboardSettings).tertiaryPalette
            // Same shape as selector 4, but monochrome gives 90 dark and 25 light.
            6 -> {
                val settings = input_model1 as KeyboardSettings
                val model1 = AppLogger.isMonochrome(settings)
                val variant1 = settings.isDark
                val res = if (model1) {
                    if (variant1) 90.0 else 25.0
                } else {
                    if (variant1) 80.0 else 40.0
                }
                return java.lang.Double.valueOf(res)
            }
            7 -> return (input_model1 as KeyboardSettings).neutralPalette
            // Dark mode returns 6.0 whatever the contrast; only light mode walks the contrast
            // segments.
            8 -> {
                val settings = input_model1 as KeyboardSettings
                val variant1 = settings.isDark
                val density = settings.contrastLevel
                val res = if (variant1) {
                    6.0
                } else {
                    when {
                        // Contrast at or below -1 takes the low endpoint directly, and contrast of
                        // 1 or more takes 75 directly.
                        density <= -1.0 -> 87.0
                        // The -1..0 segment passes 87 as both endpoints, so only the 0..1 range
                        // carries distinct endpoints.
                        density < 0.0 -> {
                            val t = (density - -1.0) / 1.0
                            SettingInterpolation.interpolate(87.0, 87.0, t)
                        }
                        density < 0.5 -> {
                            // t is the position inside the half-width segment: contrast 0.25 gives
                            // t = 0.25 / 0.5 = 0.5 between endpoints 87 and 80, and a contrast of
                            // exactly 0 lands here with t = 0.
                            val t = (density - 0.0) / 0.5
                            SettingInterpolation.interpolate(87.0, 80.0, t)
                        }
                        density < 1.0 -> {
                            val t = (density - 0.5) / 0.5
                            SettingInterpolation.interpolate(80.0, 75.0, t)
                        }
                        else -> 75.0
                    }
                }
                return res
            }
            9 -> return (input_model1 as KeyboardSettings).neutralVariantPalette
            // Selectors 10, 12, 16, 18, 19, 22 and 27 pick a fixed dark/light pair and ignore
            // contrast.
            10 -> return if ((input_model1 as KeyboardSettings).isDark) 80.0 else 30.0
            11 -> return (input_model1 as KeyboardSettings).primaryPalette
            12 -> return if ((input_model1 as KeyboardSettings).isDark) 30.0 else 90.0
            13 -> return (input_model1 as KeyboardSettings).neutralPalette
            14 -> {
                val settings = input_model1 as KeyboardSettings
                // In dark mode the endpoints run 10, 10, 11, 12 across the segments; in light mode
                // they hold 96 until contrast 0.5 and then move toward 95.
                val variant1 = settings.isDark
                val density = settings.contrastLevel
                val res = if (variant1) {
                    when {
                        density <= -1.0 -> 10.0
                        density < 0.0 -> {
                            val t = (density - -1.0) / 1.0
                            SettingInterpolation.interpolate(10.0, 10.0, t)
                        }
                        density < 0.5 -> {
                            val t = (density - 0.0) / 0.5
                            SettingInterpolation.interpolate(10.0, 11.0, t)
                        }
                        density < 1.0 -> {
                            val t = (density - 0.5) / 0.5
                            SettingInterpolation.interpolate(11.0, 12.0, t)
                        }
                        else -> 12.0
                    }
                } else {
                    when {
                        density <= -1.0 -> 96.0
                        density < 0.0 -> {
                            val t = (density - -1.0) / 1.0
                            SettingInterpolation.interpolate(96.0, 96.0, t)
                        }
                        density < 0.5 -> {
                            val t = (density - 0.0) / 0.5
                            SettingInterpolation.interpolate(96.0, 96.0, t)
                        }
                        density < 1.0 -> {
                            val t = (density - 0.5) / 0.5
                            SettingInterpolation.interpolate(96.0, 95.0, t)
                        }
                        else -> 95.0
                    }
                }
                return res
            }
            15 -> return (input_model1 as KeyboardSettings).secondaryPalette
            16 -> return if ((input_model1 as KeyboardSettings).isDark) 6.0 else 98.0
            17 -> return (input_model1 as KeyboardSettings).neutralPalette
            18 -> return if ((input_model1 as KeyboardSettings).isDark) 100.0 else 0.0
            19 -> return if ((input_model1 as KeyboardSettings).isDark) 0.2 else 0.12
            20 -> return (input_model1 as KeyboardSettings).primaryPalette
            21 -> return (input_model1 as KeyboardSettings).neutralPalette
            22 -> return if ((input_model1 as KeyboardSettings).isDark) 6.0 else 98.0
            23 -> return (input_model1 as KeyboardSettings).neutralPalette
            24 -> return (input_model1 as KeyboardSettings).neutralPalette
            25 -> {
                val settings = input_model1 as KeyboardSettings
                // Dark endpoints climb to 17, 21, 25 and light endpoints fall to 92, 88, 85 at
                // contrast 0, 0.5 and 1.
                val variant1 = settings.isDark
                val density = settings.contrastLevel
                val res = if (variant1) {
                    when {
                        density <= -1.0 -> 17.0
                        density < 0.0 -> {
                            val t = (density - -1.0) / 1.0
                            SettingInterpolation.interpolate(17.0, 17.0, t)
                        }
                        density < 0.5 -> {
                            val t = (density - 0.0) / 0.5
                            SettingInterpolation.interpolate(17.0, 21.0, t)
                        }
                        density < 1.0 -> {
                            val t = (density - 0.5) / 0.5
                            SettingInterpolation.interpolate(21.0, 25.0, t)
                        }
                        else -> 25.0
                    }
                } else {
                    when {
                        density <= -1.0 -> 92.0
                        density < 0.0 -> {
                            val t = (density - -1.0) / 1.0
                            SettingInterpolation.interpolate(92.0, 92.0, t)
                        }
                        density < 0.5 -> {
                            val t = (density - 0.0) / 0.5
                            SettingInterpolation.interpolate(92.0, 88.0, t)
                        }
                        density < 1.0 -> {
                            val t = (density - 0.5) / 0.5
                            SettingInterpolation.interpolate(88.0, 85.0, t)
                        }
                        else -> 85.0
                    }
                }
                return res
            }
            26 -> return (input_model1 as KeyboardSettings).neutralPalette
            27 -> return if ((input_model1 as KeyboardSettings).isDark) 90.0 else 10.0
            // Builds the item named "background" from selector 21, which returns the neutral
            // palette, and selector 22, which returns 6.0 dark and 98.0 light; the remaining
            // arguments are true and three nulls.
            28 -> return SettingItem(
                "background",
                SettingMapper(21),
                SettingMapper(22),
                true,
                null,
                null,
                null
            )
            else -> return (input_model1 as KeyboardSettings).neutralVariantPalette
        }
    }
}
