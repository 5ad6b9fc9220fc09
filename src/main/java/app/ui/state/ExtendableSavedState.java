/*
 * Saved view state that carries, after the base class's data, a map of named Bundles through a
 * Parcel. The Parcel constructor reads the same layout that writeToParcel writes: the base state,
 * then an int count, then that many keys, then that many Bundles, so the two must change together.
 */
package app.ui.state;

import app.collections.ArrayMapBase;
import app.ime.SavedStateCreator;
import app.state.BaseSavedState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ExtendableSavedState
extends BaseSavedState {
    /**
     * Instances are recreated from a Parcel through this creator.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new SavedStateCreator(6);
    /**
     * Keyed by String with Bundle values; the constructors never replace this map, they only fill
     * it.
     */
    public final ArrayMapBase states;

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count is read before either array, so both arrays can be allocated at the size
        // writeToParcel recorded.
        int n = parcel.readInt();
        String[] keys = new String[n];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[n];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        this.states = new ArrayMapBase(n);
        // Keys and Bundles are paired by index, so the i-th key written comes back with the i-th
        // Bundle.
        for (int n2 = 0; n2 < n; n2++) {
            this.states.put(keys[n2], bundles[n2]);
        }
    }

    /**
     * Used when saving fresh state: it wraps the superclass state and starts with an empty map,
     * which writes a count of 0.
     */
    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new ArrayMapBase(0);
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        super.writeToParcel(parcel, n);
        ArrayMapBase arrayMapBase = this.states;
        // Both arrays are filled by index from the same map, which keeps each key aligned with its
        // Bundle for the reader.
        int n2 = arrayMapBase.size;
        parcel.writeInt(n2);
        String[] stringArray = new String[n2];
        Bundle[] bundle = new Bundle[n2];
        for (int i = 0; i < n2; i++) {
            stringArray[i] = (String)arrayMapBase.keyAt(i);
            bundle[i] = (Bundle)arrayMapBase.valueAt(i);
        }
        parcel.writeStringArray(stringArray);
        parcel.writeTypedArray(bundle, 0);
    }
}
