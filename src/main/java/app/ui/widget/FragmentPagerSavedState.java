/*
 * Saved pager state holding the current position and the adapter's own saved Parcelable.
 * writeToParcel writes the base state, then position, then adapterState, and the Parcel
 * constructor reads them back in that same order.
 */
package app.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.ime.SavedStateCreator;
import app.state.BaseSavedState;

public final class FragmentPagerSavedState
extends BaseSavedState {
    public static final Parcelable.Creator<FragmentPagerSavedState> CREATOR = new SavedStateCreator(5);
    public Parcelable adapterState;
    public int position;

    public FragmentPagerSavedState(Parcel object, ClassLoader classLoader) {
        super((Parcel)object, classLoader);
        ClassLoader classLoader2 = classLoader;
        // A null loader falls back to this class's loader, so readParcelable always receives a
        // loader.
        if (classLoader == null) {
            classLoader2 = this.getClass().getClassLoader();
        }
        this.position = object.readInt();
        this.adapterState = object.readParcelable(classLoader2);
    }

    @Override
    public final String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position + "}";
    }

    /**
     * toString shows only the position, but adapterState is written here too, after the position.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        super.writeToParcel(parcel, n);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, n);
    }

    /**
     * Leaves position at 0 and adapterState null until the caller sets them.
     */
    public FragmentPagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
