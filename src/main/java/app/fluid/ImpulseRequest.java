/*
 * Immutable StrokeEvent for one pointer impulse: a position, strength, radius and direction,
 * tagged with a TouchPhase and a time. It carries data only, and equals, hashCode and toString
 * treat it as a value built from all nine fields.
 */
package app.fluid;


public final class ImpulseRequest extends StrokeEvent {
    public final int pointerId;
    public final float x;
    public final float y;
    public final float strength;
    public final float radiusPx;
    /**
     * equals compares kind by reference and hashCode calls a method on it, so a null kind makes
     * hashCode throw NullPointerException.
     */
    public final TouchPhase kind;
    public final long eventTimeMillis;
    public final float directionX;
    public final float directionY;

    /**
     * Each argument is stored as given, with no range or null checks. The arguments are positional
     * and several are floats, so swapping x and y or the two directions still compiles.
     */
    public ImpulseRequest(int pointerId, float x, float y, float strength, float radiusPx, TouchPhase kind,
            long eventTimeMillis, float directionX, float directionY) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.strength = strength;
        this.radiusPx = radiusPx;
        this.kind = kind;
        this.eventTimeMillis = eventTimeMillis;
        this.directionX = directionX;
        this.directionY = directionY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImpulseRequest)) return false;
        ImpulseRequest that = (ImpulseRequest) other;
        // Floats go through Float.compare, so here NaN equals NaN and 0.0f differs from -0.0f,
        // unlike with the == operator.
        if (this.pointerId != that.pointerId
                || Float.compare(this.x, that.x) != 0
                || Float.compare(this.y, that.y) != 0
                || Float.compare(this.strength, that.strength) != 0
                || Float.compare(this.radiusPx, that.radiusPx) != 0
                || this.kind != that.kind
                || this.eventTimeMillis != that.eventTimeMillis
                || Float.compare(this.directionX, that.directionX) != 0
                || Float.compare(this.directionY, that.directionY) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds all nine fields in declaration order with 31 as the multiplier. A field added to
        // equals must be added here too, so that equal requests keep equal hashes.
        return (((this.kind.hashCode() + ((((Integer.hashCode(this.pointerId) * 31 + Float.hashCode(this.x)) * 31 + Float.hashCode(this.y)) * 31 + Float.hashCode(this.strength)) * 31 + Float.hashCode(this.radiusPx)) * 31) * 31 + Long.hashCode(this.eventTimeMillis)) * 31 + Float.hashCode(this.directionX)) * 31 + Float.hashCode(this.directionY);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Impulse(pointerId=");
        sb.append(this.pointerId);
        sb.append(", x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", strength=");
        sb.append(this.strength);
        sb.append(", radiusPx=");
        sb.append(this.radiusPx);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", eventTimeMillis=");
        sb.append(this.eventTimeMillis);
        sb.append(", directionX=");
        sb.append(this.directionX);
        sb.append(", directionY=");
        sb.append(this.directionY);
        sb.append(")");
        return sb.toString();
    }
}
