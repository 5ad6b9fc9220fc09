/*
 * Holds an ordered list of slow-motion segments and checks at construction that they are sorted by
 * time without overlap. Parcelling, equality and hashing all delegate to the list.
 */
package media.metadata;

import app.layout.ParcelableCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import media.common.Metadata;

import media.util.Assertions;

public final class SlowMotionData implements Metadata {
    public static final Parcelable.Creator<SlowMotionData> CREATOR = new ParcelableCreatorFactory(24);
    public final ArrayList segments;

    /**
     * An empty or one-element list always passes. For [0–100, 100–200] the second start 100 is not
     * below the previous end 100, so it passes. For [0–100, 50–150] the start 50 is below 100, so
     * it is rejected.
     */
    public SlowMotionData(ArrayList arrayList) {
        this.segments = arrayList;
        boolean valid = true;
        boolean ordered = true;
        // Each segment must start no earlier than the previous one ends.
        if (!arrayList.isEmpty()) {
            long previousEnd = ((SlowMotionSegment) arrayList.get(0)).endTimeMs;
            int index = 1;
            while (true) {
                if (index >= arrayList.size()) {
                    break;
                }
                // The comparison is strict, so a segment may start exactly where the previous one
                // ends.
                if (((SlowMotionSegment) arrayList.get(index)).startTimeMs < previousEnd) {
                    ordered = false;
                    break;
                } else {
                    previousEnd = ((SlowMotionSegment) arrayList.get(index)).endTimeMs;
                    index++;
                }
            }
        }
        if (!ordered) {
            valid = false;
        }
        // An out-of-order list reaches Assertions.checkArgument with false.
        Assertions.checkArgument(valid);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Elements are written with writeList, so each SlowMotionSegment goes through its own
        // Parcelable writing.
        parcel.writeList(this.segments);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionData.class != obj.getClass()) {
            return false;
        }
        // List equality compares element by element in order, using SlowMotionSegment.equals.
        return this.segments.equals(((SlowMotionData) obj).segments);
    }

    public final int hashCode() {
        return this.segments.hashCode();
    }

    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }
}
