/*
 * One slow-motion time range, from startTimeMs to endTimeMs, with a speed divisor. Construction
 * requires the start to be strictly before the end. The three values are parcelled in a fixed
 * order, and equality and hashing cover all three.
 */
package media.metadata;

import app.layout.ParcelableCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

import media.util.Assertions;
import media.util.Util;

public final class SlowMotionSegment implements Parcelable {
    public static final Parcelable.Creator<SlowMotionSegment> CREATOR = new ParcelableCreatorFactory(25);
    public final long endTimeMs;
    public final int speedDivisor;
    public final long startTimeMs;

    /**
     * No special parcel contents are reported.
     */
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Order is start, end, divisor; any reader must take the fields back in this order.
        parcel.writeLong(this.startTimeMs);
        parcel.writeLong(this.endTimeMs);
        parcel.writeInt(this.speedDivisor);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionSegment.class != obj.getClass()) {
            return false;
        }
        SlowMotionSegment slowMotionSegment = (SlowMotionSegment) obj;
        // Two segments are equal only when start, end and divisor all match.
        return this.startTimeMs == slowMotionSegment.startTimeMs && this.endTimeMs == slowMotionSegment.endTimeMs && this.speedDivisor == slowMotionSegment.speedDivisor;
    }

    public final int hashCode() {
        // The values are boxed into an array so Arrays.hashCode combines all three in a fixed
        // order.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
    }

    public final String toString() {
        int sdkInt = Util.SDK_INT;
        Locale locale = Locale.US;
        return "Segment: startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ", speedDivisor=" + this.speedDivisor;
    }

    /**
     * The divisor comes first in the parameters but last in the parcel. Because start must be
     * strictly below end, a zero-length range such as 100–100 is rejected.
     */
    public SlowMotionSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
        Assertions.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }
}
