/*
 * The two indexes are written to the parcel and read back as two ints. The parcel constructor
 * restores them in the same order writeToParcel writes them.
 */
package com.bramerel.frame.collageFunction.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mask screen's chosen light overlay and texture (0 means none), kept across a restart.
 */
public class Parameter implements Parcelable {
    public int overlayIndex;
    public int textureIndex;

    public Parameter() {
    }

    public Parameter(Parcel in) {
        // This must follow the order used in writeToParcel, overlay first, or the two values would
        // swap.
        overlayIndex = in.readInt();
        textureIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(overlayIndex);
        dest.writeInt(textureIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
