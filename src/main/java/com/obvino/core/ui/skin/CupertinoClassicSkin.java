/*
 * Supplies the classic look for the keyboard: a fixed colour palette, state-dependent gradient
 * keys, direction-aware popup and guide drawables, a gradient variation panel and a gradient
 * keyboard background. It also styles and places the text of popups and the key preview. Sizes are
 * scaled by the display density read from the passed resources. Popups have no show or hide
 * animation: both calls stop any running animation and restore full alpha and scale.
 */
package com.obvino.core.ui.skin;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obvino.core.domain.skin.KeyboardSkinId;

import kotlin.math.MathKt;

/**
 * Classic-style skin with gradient keys, hand-drawn popups and flick guides.
 */
public final class CupertinoClassicSkin implements KeyboardSkin {
    private final SkinPalette palette = new SkinPalette(
            0xFF89929F, 0xFFE9EBEE, 0xFF17191D,
            0xFFA8C4E9, 0xFF2878CF, 0xFFFFFFFF,
            0xFF808B9A, 0xFFF8FBFF, 0xFFC8CDD3,
            0xFF3E4550
    );

    @Override
    public KeyboardSkinId getId() {
        return KeyboardSkinId.CUPERTINO_CLASSIC;
    }

    @Override
    public SkinPalette getPalette() {
        return palette;
    }

    @Override
    public Drawable keyDrawable(Resources resources, boolean portraitLike, SkinKeyRole role) {
        resources.getClass();
        role.getClass();
        float density = resources.getDisplayMetrics().density;
        // Keys are rounded 4dp in portrait-like layouts and 6dp otherwise.
        float radius = portraitLike ? 4f * density : 6f * density;
        // StateListDrawable takes the first matching entry, so pressed wins over selected, and the
        // empty state set must stay last as the fallback.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(
                new int[]{android.R.attr.state_pressed},
                new ClassicKeyDrawable(role, radius, density, true, false)
        );
        drawable.addState(
                new int[]{android.R.attr.state_selected},
                new ClassicKeyDrawable(role, radius, density, false, true)
        );
        drawable.addState(
                new int[0],
                new ClassicKeyDrawable(role, radius, density, false, false)
        );
        return drawable;
    }

    @Override
    public Drawable popupDrawable(Resources resources, PopupDirection direction, boolean portraitLike) {
        resources.getClass();
        direction.getClass();
        return new ClassicPopupDrawable(direction, resources.getDisplayMetrics().density, portraitLike);
    }

    @Override
    public Drawable guideDrawable(Resources resources, PopupDirection direction, boolean selected) {
        resources.getClass();
        direction.getClass();
        return new ClassicGuideDrawable(direction, resources.getDisplayMetrics().density, selected);
    }

    @Override
    public Drawable variationDrawable(Resources resources) {
        resources.getClass();
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFD4D7DC, 0xFF929BA8}
        );
        drawable.setCornerRadius(7f * resources.getDisplayMetrics().density);
        // The stroke is about 1dp rounded to whole pixels, and at least 1.
        int strokeWidth = MathKt.roundToInt(1f * resources.getDisplayMetrics().density);
        drawable.setStroke(strokeWidth < 1 ? 1 : strokeWidth, 0xFF4C5664);
        return drawable;
    }

    @Override
    public Drawable keyboardDrawable(Resources resources, boolean portraitLike) {
        resources.getClass();
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFA9B0BB, 0xFF707A88, 0xFF555F6D}
        );
        // Only portrait-like layouts round the keyboard background's corners.
        drawable.setCornerRadius(portraitLike ? 12f * resources.getDisplayMetrics().density : 0f);
        return drawable;
    }

    @Override
    public void showPopup(View view) {
        view.getClass();
        // Cancelling first keeps a running animation from overwriting the values set below.
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    @Override
    public void clearPopup(View view) {
        view.getClass();
        // Resets the popup to its fully shown state.
        showPopup(view);
    }

    @Override
    public void configurePopupText(TextView tv, boolean adjust) {
        tv.getClass();
        // Sizes are in scaled pixels, and adjust selects the larger one.
        tv.setTextSize(adjust ? 29f : 24f);
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.CENTER);
        tv.setTranslationY(0f);
        tv.getPaint().setFakeBoldText(false);
    }

    @Override
    public void configurePreviewText(TextView tv) {
        tv.getClass();
        tv.setTextSize(34f);
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tv.getPaint().setFakeBoldText(true);
        float density = tv.getResources().getDisplayMetrics().density;
        // The top padding lowers the text so its baseline sits about 40dp below the top; ascent is
        // negative, so at density 2 with ascent -30 the padding is round(80 - 30) = 50, and it
        // never goes below zero.
        int top = MathKt.roundToInt(40f * density + tv.getPaint().getFontMetricsInt().ascent);
        if (top < 0) top = 0;
        tv.setPadding(0, top, 0, 0);
    }

    @Override
    public SkinKeyPreview keyPreview(
            Resources resources,
            int keyWidth,
            int keyHeight,
            int keyX,
            int parentWidth,
            boolean allowOverflowLeft
    ) {
        resources.getClass();
        // The preview is 1.8 times the key width and 2.25 times its height, and never smaller than
        // the key.
        int width = MathKt.roundToInt(keyWidth * 1.8f);
        if (width < keyWidth) width = keyWidth;
        int height = MathKt.roundToInt(keyHeight * 2.25f);
        if (height < keyHeight) height = keyHeight;
        // x is relative to the key's left edge: it first centres the preview on the key, then
        // clamps it inside the parent, and the right clamp runs last, so it wins when the preview
        // is wider than the parent. With key width 100 at keyX 10 in a 1080-wide parent, the width
        // is 180, centring gives -40, and the left clamp raises it to -10.
        int x = -(width - keyWidth) / 2;
        int minimumX = -keyX;
        if (x < minimumX) x = minimumX;
        int maximumX = parentWidth - keyX - width;
        if (x > maximumX) x = maximumX;
        // A y of -height puts the preview directly above the key, and the drawable receives -x as
        // where the key starts inside the preview, which is 10 in the example above.
        return new SkinKeyPreview(
                width,
                height,
                x,
                -height,
                new ClassicKeyPreviewDrawable(
                        resources.getDisplayMetrics().density,
                        keyWidth,
                        -(float) x
                )
        );
    }
}
