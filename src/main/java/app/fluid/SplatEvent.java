/*
 * Immutable FluidEvent for one dab of ink from a pointer: position, velocity, colour, radius,
 * phase and time. Three flags say whether to inject velocity, whether to inject dye, and whether a
 * queued move may be replaced. Equality covers all twelve fields.
 */
package app.fluid;


public final class SplatEvent extends FluidEvent {
    public final int pointerId;
    public final float x;
    public final float y;
    /**
     * DarkSceneState fills these from how far the pointer moved over the elapsed frames: 30 px in
     * 50 ms is 50*60/1000 = 3 frames, so 10 px per frame. A Down splat carries 0.
     */
    public final float velocityX;
    public final float velocityY;
    public final FluidInkColor color;
    public final float radiusPx;
    public final PointerAction kind;
    public final long eventTimeMillis;
    /**
     * DarkSceneState sets all three flags true for a Move. For a Down it clears injectVelocity and
     * canReplaceQueuedMove and keeps only injectDye.
     */
    public final boolean injectVelocity;
    public final boolean injectDye;
    public final boolean canReplaceQueuedMove;

    public SplatEvent(int pointerId, float x, float y, float velocityX, float velocityY, FluidInkColor color,
            float radiusPx, PointerAction kind, long eventTimeMillis, boolean injectVelocity, boolean injectDye,
            boolean canReplaceQueuedMove) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        // Stored without a null check; equals and hashCode call methods on color and kind, so a
        // null in either throws NullPointerException there.
        this.color = color;
        this.radiusPx = radiusPx;
        this.kind = kind;
        this.eventTimeMillis = eventTimeMillis;
        this.injectVelocity = injectVelocity;
        this.injectDye = injectDye;
        this.canReplaceQueuedMove = canReplaceQueuedMove;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SplatEvent)) return false;
        SplatEvent that = (SplatEvent) other;
        // Floats use Float.compare and the colour uses its own equals, so two splats match only if
        // FluidInkColor reports their colours equal.
        if (this.pointerId != that.pointerId
                || Float.compare(this.x, that.x) != 0
                || Float.compare(this.y, that.y) != 0
                || Float.compare(this.velocityX, that.velocityX) != 0
                || Float.compare(this.velocityY, that.velocityY) != 0
                || !this.color.equals(that.color)
                || Float.compare(this.radiusPx, that.radiusPx) != 0
                || this.kind != that.kind
                || this.eventTimeMillis != that.eventTimeMillis
                || this.injectVelocity != that.injectVelocity
                || this.injectDye != that.injectDye
                || this.canReplaceQueuedMove != that.canReplaceQueuedMove) {
            return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        // Combines every field that equals checks, so splats that compare equal hash alike.
        return (this.canReplaceQueuedMove ? 1 : 0) + ((((this.injectDye ? 1 : 0) + ((((this.injectVelocity ? 1 : 0) + ((this.kind.hashCode() + ((this.color.hashCode() + ((((Integer.hashCode(this.pointerId) * 31 + Float.hashCode(this.x)) * 31 + Float.hashCode(this.y)) * 31 + Float.hashCode(this.velocityX)) * 31 + Float.hashCode(this.velocityY)) * 31) * 31 + Float.hashCode(this.radiusPx)) * 31) * 31 + Long.hashCode(this.eventTimeMillis)) * 31) * 31)) * 31)) * 31);
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Splat(pointerId=");
        sb.append(this.pointerId);
        sb.append(", x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", velocityX=");
        sb.append(this.velocityX);
        sb.append(", velocityY=");
        sb.append(this.velocityY);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", radiusPx=");
        sb.append(this.radiusPx);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", eventTimeMillis=");
        sb.append(this.eventTimeMillis);
        sb.append(", injectVelocity=");
        sb.append(this.injectVelocity);
        sb.append(", injectDye=");
        sb.append(this.injectDye);
        sb.append(", canReplaceQueuedMove=");
        sb.append(this.canReplaceQueuedMove);
        sb.append(")");
        return sb.toString();
    }
}
