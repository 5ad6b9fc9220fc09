/*
 * Keeps a parent Parcelable state so subclasses can add their own saved fields on top of it. The
 * shared EMPTY_STATE marker stands for "no parent state": it is stored as null, written to the
 * parcel as null, and turned back into EMPTY_STATE when read.
 */
package app.state;

import app.ime.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();
    public static final Parcelable.Creator<BaseSavedState> CREATOR = new SavedStateCreator(9);
    public final Parcelable superState;

    public BaseSavedState() {
        this.superState = null;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }

    public BaseSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // The marker is stored as null, so writeToParcel writes a null parcelable for it.
        if (parcelable == EMPTY_STATE) {
            parcelable = null;
        }
        this.superState = parcelable;
    }

    public BaseSavedState(Parcel in, ClassLoader loader) {
        Parcelable readParcelable = in.readParcelable(loader);
        // A null read from the parcel becomes EMPTY_STATE, so state rebuilt from a parcel never
        // has a null superState.
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }
}
