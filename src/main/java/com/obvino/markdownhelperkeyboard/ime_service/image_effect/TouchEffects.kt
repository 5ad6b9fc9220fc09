package com.obvino.markdownhelperkeyboard.ime_service.image_effect

import app.di.AppPreferences
import app.fluid.TransportMode

/**
 * The floating keyboard's touch effect as AppPreferences.getTouchEffectStyle() chooses it: which
 * of the five effect views shows, and the InkEffectTouchHandler kind that feeds it the keyboard's
 * touches (0 liquid or aurora ink, 1 liquid ripple, 2 spray paint, 3 luminous blob, 4 cinematic
 * wave; -1 none).
 */
object TouchEffects {
    fun kindOf(style: String?): Int = when (style) {
        "liquid_ink", "suminagashi_ink", "suminagashi", "aurora_ink" -> 0
        "liquid_ripple" -> 1
        "spray_paint" -> 2
        "luminous_blob" -> 3
        "cinematic_wave" -> 4
        else -> -1
    }

    /**
     * Shows the chosen effect with the user's colours and stops the other four; returns its kind.
     * The four that are stopped release their renderers.
     */
    fun show(
        ink: SuminagashiInkView,
        ripple: LiquidRippleEffectView,
        spray: SprayPaintEffectView,
        blob: LuminousBlobEffectView,
        wave: CinematicWaveEffectView,
    ): Int {
        val style = AppPreferences.getTouchEffectStyle()
        val kind = kindOf(style)
        val color = AppPreferences.touchEffectColor
        if (kind != 0) ink.setEffectEnabled(false)
        if (kind != 1) ripple.setEffectEnabled(false)
        if (kind != 2) spray.setEffectEnabled(false)
        if (kind != 3) blob.setEffectEnabled(false)
        if (kind != 4) wave.setEffectEnabled(false)
        when (kind) {
            0 -> {
                ink.transportMode = if (style == "aurora_ink") TransportMode.WATER_DRIFT else TransportMode.PHYSICAL
                ink.update(color)
                ink.setEffectEnabled(true)
            }
            1 -> ripple.apply { update(color, null, null) }.setEffectEnabled(true)
            2 -> spray.apply { update(color, null, null) }.setEffectEnabled(true)
            3 -> blob.apply { update(color, null, null) }.setEffectEnabled(true)
            4 -> wave.apply { update(AppPreferences.cinematicWaveColor1, AppPreferences.cinematicWaveColor2, null) }.setEffectEnabled(true)
        }
        return kind
    }

    /** The keyboard is hidden: every effect stops and releases its renderer. */
    fun hide(
        ink: SuminagashiInkView,
        ripple: LiquidRippleEffectView,
        spray: SprayPaintEffectView,
        blob: LuminousBlobEffectView,
        wave: CinematicWaveEffectView,
    ) {
        ink.setEffectEnabled(false)
        ripple.setEffectEnabled(false)
        spray.setEffectEnabled(false)
        blob.setEffectEnabled(false)
        wave.setEffectEnabled(false)
    }
}
