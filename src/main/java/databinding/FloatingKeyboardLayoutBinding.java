/*
 * Inflates floating_keyboard_layout and gives typed references to its card, handle bar, keyboard
 * host, touch-effect container and five effect views. inflate without a parent defers to the
 * three-argument form, which inflates unattached, adds the root to the parent only when asked, and
 * then calls bind. bind finds the ten children in a fixed order and either returns the full
 * binding or throws naming the first one that is absent, so callers never receive a partly built
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;
import com.obvino.markdownhelperkeyboard.ime_service.FloatingKeyboardFrame;
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.CinematicWaveEffectView;
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.LiquidRippleEffectView;
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.LuminousBlobEffectView;
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.SprayPaintEffectView;
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.SuminagashiInkView;

/**
 * Binding for floating_keyboard_layout: the floating keyboard's card (floatingContent) with its
 * handle bar (controls), the keyboard's place (contentView) and the touch effects over it.
 */
public final class FloatingKeyboardLayoutBinding implements ViewBinding {
  /**
   * The root is the FloatingKeyboardFrame class rather than a plain layout; getRoot returns it
   * with that type, so callers get it without a cast.
   */
  @NonNull
  private final FloatingKeyboardFrame rootView;

  @NonNull
  public final LinearLayout floatingContent;

  @NonNull
  public final FrameLayout controls;

  @NonNull
  public final FrameLayout floatingKeyboardContainer;

  @NonNull
  public final FrameLayout contentView;

  /**
   * bind requires each of the effect views that follow, so the layout must declare all five; bind
   * fails on the first one it lacks.
   */
  @NonNull
  public final FrameLayout floatingKeyboardTouchEffectContainer;

  @NonNull
  public final SuminagashiInkView floatingSuminagashiInkView;

  @NonNull
  public final LiquidRippleEffectView floatingLiquidRippleEffectView;

  @NonNull
  public final SprayPaintEffectView floatingSprayPaintEffectView;

  @NonNull
  public final LuminousBlobEffectView floatingLuminousBlobEffectView;

  @NonNull
  public final CinematicWaveEffectView floatingCinematicWaveEffectView;

  private FloatingKeyboardLayoutBinding(@NonNull FloatingKeyboardFrame rootView,
      @NonNull LinearLayout floatingContent, @NonNull FrameLayout controls,
      @NonNull FrameLayout floatingKeyboardContainer, @NonNull FrameLayout contentView,
      @NonNull FrameLayout floatingKeyboardTouchEffectContainer,
      @NonNull SuminagashiInkView floatingSuminagashiInkView,
      @NonNull LiquidRippleEffectView floatingLiquidRippleEffectView,
      @NonNull SprayPaintEffectView floatingSprayPaintEffectView,
      @NonNull LuminousBlobEffectView floatingLuminousBlobEffectView,
      @NonNull CinematicWaveEffectView floatingCinematicWaveEffectView) {
    this.rootView = rootView;
    this.floatingContent = floatingContent;
    this.controls = controls;
    this.floatingKeyboardContainer = floatingKeyboardContainer;
    this.contentView = contentView;
    this.floatingKeyboardTouchEffectContainer = floatingKeyboardTouchEffectContainer;
    this.floatingSuminagashiInkView = floatingSuminagashiInkView;
    this.floatingLiquidRippleEffectView = floatingLiquidRippleEffectView;
    this.floatingSprayPaintEffectView = floatingSprayPaintEffectView;
    this.floatingLuminousBlobEffectView = floatingLuminousBlobEffectView;
    this.floatingCinematicWaveEffectView = floatingCinematicWaveEffectView;
  }

  @Override
  @NonNull
  public FloatingKeyboardFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form has no parent: the root is returned detached, and the caller adds it
    // to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled by the explicit addView below, so layout
    // params from parent are still applied during inflation.
    View root = inflater.inflate(R.layout.floating_keyboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingKeyboardLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives the break and names
    // the missing view in the exception.
    int id;
    // This is a labeled block: each failed lookup breaks out past the return to the throw, which
    // avoids nesting ifs ten levels deep.
    missingId: {
      // Lookups run in field order. For example, if controls is absent, id is R.id.controls when
      // the break happens, so the message names controls even though floatingContent was found.
      id = R.id.floating_content;
      LinearLayout floatingContent = ViewBindings.findChildViewById(rootView, id);
      if (floatingContent == null) {
        break missingId;
      }
      id = R.id.controls;
      FrameLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      id = R.id.floating_keyboard_container;
      FrameLayout floatingKeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingKeyboardContainer == null) {
        break missingId;
      }
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.floating_keyboard_touch_effect_container;
      FrameLayout floatingKeyboardTouchEffectContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingKeyboardTouchEffectContainer == null) {
        break missingId;
      }
      id = R.id.floating_suminagashi_ink_view;
      SuminagashiInkView floatingSuminagashiInkView = ViewBindings.findChildViewById(rootView, id);
      if (floatingSuminagashiInkView == null) {
        break missingId;
      }
      id = R.id.floating_liquid_ripple_effect_view;
      LiquidRippleEffectView floatingLiquidRippleEffectView = ViewBindings.findChildViewById(rootView, id);
      if (floatingLiquidRippleEffectView == null) {
        break missingId;
      }
      id = R.id.floating_spray_paint_effect_view;
      SprayPaintEffectView floatingSprayPaintEffectView = ViewBindings.findChildViewById(rootView, id);
      if (floatingSprayPaintEffectView == null) {
        break missingId;
      }
      id = R.id.floating_luminous_blob_effect_view;
      LuminousBlobEffectView floatingLuminousBlobEffectView = ViewBindings.findChildViewById(rootView, id);
      if (floatingLuminousBlobEffectView == null) {
        break missingId;
      }
      id = R.id.floating_cinematic_wave_effect_view;
      CinematicWaveEffectView floatingCinematicWaveEffectView = ViewBindings.findChildViewById(rootView, id);
      if (floatingCinematicWaveEffectView == null) {
        break missingId;
      }
      // This line is reached only when all ten lookups succeeded; the root cast to
      // FloatingKeyboardFrame fails with ClassCastException if the layout's top element is another
      // type.
      return new FloatingKeyboardLayoutBinding((FloatingKeyboardFrame) rootView, floatingContent,
          controls, floatingKeyboardContainer, contentView, floatingKeyboardTouchEffectContainer,
          floatingSuminagashiInkView, floatingLiquidRippleEffectView, floatingSprayPaintEffectView,
          floatingLuminousBlobEffectView, floatingCinematicWaveEffectView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; the
    // exception is a NullPointerException, matching a required view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
