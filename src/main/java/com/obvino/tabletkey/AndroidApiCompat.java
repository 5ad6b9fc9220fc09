/*
 * Static one-line wrappers over Android platform calls for audio tracks and attributes, codec
 * performance points, vibration effects, surface transactions and per-pointer raw coordinates.
 * Each method holds exactly one call, and noOp holds none.
 */
package com.obvino.tabletkey;

import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.os.VibrationEffect;
import android.view.MotionEvent;
import android.view.SurfaceControl;

public abstract class AndroidApiCompat {
    public static void applyOffloadedPlayback(final AudioTrack.Builder audioTrackBuilder, final boolean offloaded) {
        // Mutates the caller's builder in place and returns nothing, so the caller keeps building
        // on its own reference.
        audioTrackBuilder.setOffloadedPlayback(offloaded);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint create720pPerformancePoint() {
        // Same as createPerformancePoint(1280, 720, 60): width, then height, then frame rate.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(final int width, final int height, final int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static VibrationEffect createTickVibrationEffect() {
        return VibrationEffect.createPredefined(2);
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static float getFirstPointerRawX(final MotionEvent motionEvent) {
        // Raw coordinates come before any adjustment for the containing window and views, unlike
        // getX.
        return motionEvent.getRawX(0);
    }

    public static float getSecondPointerRawX(final MotionEvent motionEvent) {
        // Reads pointer index 1, so the event must hold a second pointer; the first-pointer
        // readers use index 0.
        return motionEvent.getRawX(1);
    }

    public static float getFirstPointerRawY(final MotionEvent motionEvent) {
        return motionEvent.getRawY(0);
    }

    public static float getSecondPointerRawY(final MotionEvent motionEvent) {
        return motionEvent.getRawY(1);
    }

    public static void noOp() {
    }

    public static void setCapturePolicyAllowAll(final AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }
}
