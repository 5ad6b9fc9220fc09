/*
 * Turns each down or move touch position into per-axis scroll velocities through computeVelocity
 * and computeDistance, and stores them in scrollState. If canScroll finds room in the vertical
 * direction, it starts a reusable runnable, delayed by the tap timeout only on the first start
 * after a down. Up and cancel events go to updateScrollState. Each two-element float array holds
 * per-axis tuning, index 0 horizontal and 1 vertical, all set in the constructor.
 */
package app.ui.widget2;

import B0.n_2;

import P.T_2;

import S.a_2;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.WeakHashMap;

import o.r0_2;

/**
 * Scrolls a list while a touch is held near one of its edges.
 */
public final class ListViewAutoScroller implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final float[] absoluteMaxVelocities;
    public final float[] accelerations;
    public boolean enabled;
    public boolean isAnimating;
    public final ListView listView;
    public final r0_2 listViewRef;
    public final float[] maxVelocities;
    public final float[] minVelocities;
    public final float[] relativeVelocities;
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public final a_2 scrollState = new a_2();
    public final int scrollEdge = 1;
    public final int initialDelay = tapTimeout;
    public boolean scrolling = false;
    public boolean touchDown = false;
    public n_2 scrollRunnable = null;
    public boolean scrollPosted = false;

    public ListViewAutoScroller(r0_2 dropDownListView) {
        float[] relativeValues = {0.0f, 0.0f};
        this.relativeVelocities = relativeValues;
        float maxValue = Float.MAX_VALUE;
        float[] maxValues = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maxVelocities = maxValues;
        float[] accelerationValues = {0.0f, 0.0f};
        this.accelerations = accelerationValues;
        float[] minValues = {0.0f, 0.0f};
        this.minVelocities = minValues;
        float[] absoluteMaxValues = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.absoluteMaxVelocities = absoluteMaxValues;
        this.listView = dropDownListView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Scales by screen density and rounds to whole units before dividing by 1000. At density
        // 2.0, (int)(3150.5)=3150 gives 3.15 as the top speed.
        float maxVelocity = ((int) (1575.0f * density + 0.5f)) / 1000.0f;
        absoluteMaxValues[0] = maxVelocity;
        absoluteMaxValues[1] = maxVelocity;
        // Same rounding for the floor: at density 2.0, (int)(630.5)=630 gives 0.63.
        float minVelocity = ((int) (density * 315.0f + 0.5f)) / 1000.0f;
        minValues[0] = minVelocity;
        minValues[1] = minVelocity;
        maxValues[1] = maxValue;
        maxValues[0] = maxValue;
        // The edge zone is 20% of the view's size on each axis, uncapped because maxVelocities
        // stays at Float.MAX_VALUE.
        relativeValues[0] = 0.2f;
        relativeValues[1] = 0.2f;
        accelerationValues[0] = 0.001f;
        accelerationValues[1] = 0.001f;
        a_2 scrollState = this.scrollState;
        scrollState.e = Long.MIN_VALUE;
        scrollState.g = -1L;
        scrollState.f = 0L;
        scrollState.a = 500;
        scrollState.b = 500;
        // listViewRef and listView refer to the same list.
        this.listViewRef = dropDownListView;
    }

    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        return value < min ? min : value;
    }

    /**
     * Vertical example: size 1000 gives a 200 edge zone. A touch at 50 yields 0 from the far edge
     * and 1-50/200=0.75 from the near one, so strength is -0.75. The default
     * AccelerateInterpolator squares that to -0.5625, and targetSize 1000 times 0.001 keeps it at
     * -0.5625. The 0.63 floor at density 2.0 then raises the magnitude, giving -0.63, where
     * negative means scrolling toward the start.
     */
    public final float computeVelocity(float position, float size, float targetSize, int axis) {
        float edgeSize = clamp(this.relativeVelocities[axis] * size, 0.0f, this.maxVelocities[axis]);
        float strength = computeDistance(size - position, edgeSize) - computeDistance(position, edgeSize);
        if (strength < 0.0f) {
            strength = clamp(-this.interpolator.getInterpolation(-strength), -1.0f, 1.0f);
        } else if (strength > 0.0f) {
            strength = clamp(this.interpolator.getInterpolation(strength), -1.0f, 1.0f);
        } else {
            strength = 0.0f;
        }
        // Touches outside both edge zones, or equally deep in both, produce no scrolling at all.
        if (strength == 0.0f) {
            return 0.0f;
        }
        float acceleration = this.accelerations[axis];
        float minVelocity = this.minVelocities[axis];
        float maxVelocity = this.absoluteMaxVelocities[axis];
        float scaledAcceleration = acceleration * targetSize;
        if (strength > 0.0f) {
            return clamp(strength * scaledAcceleration, minVelocity, maxVelocity);
        }
        return -clamp((-strength) * scaledAcceleration, minVelocity, maxVelocity);
    }

    public final float computeDistance(float current, float edgeSize) {
        if (edgeSize == 0.0f) {
            return 0.0f;
        }
        int edge = this.scrollEdge;
        // With scrollEdge 1, the value inside the zone rises linearly from 0 at its inner boundary
        // to 1 at the edge; current 50 in a 200 zone gives 0.75.
        if ((edge == 0 || edge == 1) && current < edgeSize) {
            // A position past the edge counts as full strength only while already animating, so
            // dragging beyond the view keeps scrolling once started but cannot start it.
            if (current < 0.0f) {
                if (this.isAnimating && edge == 1) {
                    return 1.0f;
                }
                return 0.0f;
            }
            return 1.0f - (current / edgeSize);
        }
        if (edge != 2 || current >= 0.0f) {
            return 0.0f;
        }
        return current / (-edgeSize);
    }

    public final void updateScrollState() {
        // While scrolling is set, only isAnimating is reset and the ramp fields stay untouched.
        if (this.scrolling) {
            this.isAnimating = false;
            return;
        }
        a_2 scrollState = this.scrollState;
        long now = AnimationUtils.currentAnimationTimeMillis();
        int elapsed = (int) (now - scrollState.e);
        int rampDown = scrollState.b;
        // elapsed is clamped into 0..b; with b 500, 700 gives 500, -5 gives 0, and 200 stays 200.
        if (elapsed <= rampDown) {
            rampDown = elapsed >= 0 ? elapsed : 0;
        }
        scrollState.i = rampDown;
        scrollState.h = scrollState.a(now);
        scrollState.g = now;
    }

    public final boolean canScroll() {
        a_2 scrollState = this.scrollState;
        float verticalVelocity = scrollState.d;
        // Sign of the vertical velocity. A zero velocity gives 0/0, and the NaN casts to 0, so the
        // method returns false.
        int direction = (int) (verticalVelocity / Math.abs(verticalVelocity));
        Math.abs(scrollState.c);
        if (direction != 0) {
            r0_2 list = this.listViewRef;
            int count = list.getCount();
            if (count != 0) {
                int childCount = list.getChildCount();
                int firstVisiblePosition = list.getFirstVisiblePosition();
                // Downward needs more items below or a last child extending past the bottom;
                // upward needs items above or a first child clipped at the top.
                return direction > 0 ? firstVisiblePosition + childCount < count || list.getChildAt(childCount - 1).getBottom() > list.getHeight() : direction < 0 && (firstVisiblePosition > 0 || list.getChildAt(0).getTop() < 0);
            }
        }
        return false;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        // Action codes 0 to 3 are MotionEvent down, up, move and cancel; other actions are
        // ignored.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        return false;
                    }
                    updateScrollState();
                    return false;
                }
            } else {
                updateScrollState();
                return false;
            }
        } else {
            // A new gesture clears scrollPosted, so its first start waits the tap timeout again.
            this.touchDown = true;
            this.scrollPosted = false;
        }
        float horizontalVelocity = computeVelocity(motionEvent.getX(), view.getWidth(), this.listView.getWidth(), 0);
        float verticalVelocity = computeVelocity(motionEvent.getY(), view.getHeight(), this.listView.getHeight(), 1);
        a_2 scrollState = this.scrollState;
        scrollState.c = horizontalVelocity;
        scrollState.d = verticalVelocity;
        // Starting is skipped while isAnimating is set, so repeated moves do not post the runnable
        // again.
        if (!this.isAnimating && canScroll()) {
            if (this.scrollRunnable == null) {
                this.scrollRunnable = new n_2(4, this);
            }
            this.isAnimating = true;
            this.scrolling = true;
            int delay = this.initialDelay;
            if (!this.scrollPosted && delay > 0) {
                WeakHashMap viewMap = T_2.a;
                this.listView.postOnAnimationDelayed(this.scrollRunnable, delay);
            } else {
                this.scrollRunnable.run();
            }
            this.scrollPosted = true;
            // The listener always returns false, leaving the event to the list's own handling.
            return false;
        }
        return false;
    }
}
