/*
 * Holds a capture frame rate and a temporal layer count as an immutable, parcelable value compared
 * field by field.
 */
package media.metadata;

import app.layout.ParcelableCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import media.common.Metadata;

public final class SmtaMetadata implements Metadata {
    public static final Parcelable.Creator<SmtaMetadata> CREATOR = new ParcelableCreatorFactory(26);
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    /**
     * The parameter order (count, then rate) is the reverse of the field order used in the parcel.
     */
    public SmtaMetadata(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The float is written before the int, and the Parcel constructor reads them in that
        // order.
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.svcTemporalLayerCount);
    }

    public SmtaMetadata(Parcel parcel) {
        // Reading must follow writeToParcel: float first, then int.
        this.captureFrameRate = parcel.readFloat();
        this.svcTemporalLayerCount = parcel.readInt();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SmtaMetadata.class != obj.getClass()) {
            return false;
        }
        SmtaMetadata smtaMetadata = (SmtaMetadata) obj;
        return this.captureFrameRate == smtaMetadata.captureFrameRate && this.svcTemporalLayerCount == smtaMetadata.svcTemporalLayerCount;
    }

    public final int hashCode() {
        // Seeds with 17 * 31 = 527 plus the float's hash, then folds in the layer count: (527 +
        // floatHash) * 31 + count.
        return (Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31 + this.svcTemporalLayerCount;
    }

    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }
}
