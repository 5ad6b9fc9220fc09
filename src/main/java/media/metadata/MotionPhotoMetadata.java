/*
 * Immutable value describing where the photo and video parts lie within a motion photo. It holds
 * start positions and sizes for both parts and a presentation timestamp for the photo. The five
 * longs travel through a Parcel in a fixed order, and equals, hashCode and toString all cover the
 * same five fields.
 */
package media.metadata;

import app.layout.ParcelableCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;
import media.common.Metadata;

public final class MotionPhotoMetadata implements Metadata {
    /**
     * Parcels are rebuilt through this creator, which must read the fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new ParcelableCreatorFactory(23);
    public final long photoPresentationTimestampUs;
    public final long photoSize;
    public final long photoStartPosition;
    public final long videoSize;
    public final long videoStartPosition;

    /**
     * Parameters are in the same order as the parcel layout, so the two constructors agree field
     * for field.
     */
    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // This write order must match the reads in the Parcel constructor; swapping two writes
        // would silently swap those fields on read.
        parcel.writeLong(this.photoStartPosition);
        parcel.writeLong(this.photoSize);
        parcel.writeLong(this.photoPresentationTimestampUs);
        parcel.writeLong(this.videoStartPosition);
        parcel.writeLong(this.videoSize);
    }

    /**
     * Reads the five longs in exactly the order writeToParcel wrote them.
     */
    public MotionPhotoMetadata(Parcel parcel) {
        this.photoStartPosition = parcel.readLong();
        this.photoSize = parcel.readLong();
        this.photoPresentationTimestampUs = parcel.readLong();
        this.videoStartPosition = parcel.readLong();
        this.videoSize = parcel.readLong();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only exact MotionPhotoMetadata instances can compare equal; all five fields must then
        // match.
        if (obj == null || MotionPhotoMetadata.class != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) obj;
        return this.photoStartPosition == motionPhotoMetadata.photoStartPosition && this.photoSize == motionPhotoMetadata.photoSize && this.photoPresentationTimestampUs == motionPhotoMetadata.photoPresentationTimestampUs && this.videoStartPosition == motionPhotoMetadata.videoStartPosition && this.videoSize == motionPhotoMetadata.videoSize;
    }

    public final int hashCode() {
        // Expands to the usual fold h = 31 * h + hashLong(field) starting from h = 17, because 527
        // equals 17 * 31. Fields are folded from photoStartPosition through videoSize, so the hash
        // depends on field order.
        return AppUtils.hashLong(this.videoSize) + ((AppUtils.hashLong(this.videoStartPosition) + ((AppUtils.hashLong(this.photoPresentationTimestampUs) + ((AppUtils.hashLong(this.photoSize) + ((AppUtils.hashLong(this.photoStartPosition) + 527) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Motion photo metadata: photoStartPosition=");
        sb.append(this.photoStartPosition);
        sb.append(", photoSize=");
        sb.append(this.photoSize);
        sb.append(", photoPresentationTimestampUs=");
        sb.append(this.photoPresentationTimestampUs);
        sb.append(", videoStartPosition=");
        sb.append(this.videoStartPosition);
        sb.append(", videoSize=");
        sb.append(this.videoSize);
        return sb.toString();
    }
}
