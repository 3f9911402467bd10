package com.bramerel.frame.collageFunction.textsticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * State shared by text and picture stickers. matrix places the sticker on screen. After update,
 * baseMatrix holds that placement relative to the image and savedMatrix the image matrix it was
 * taken against, so a host can move its stickers with the image: matrix = baseMatrix then the new
 * image matrix.
 */
public abstract class BaseData implements Parcelable, Serializable {
    public MyMatrix matrix = new MyMatrix();
    public MyMatrix savedMatrix;
    public MyMatrix baseMatrix;

    public MyMatrix getMatrix() {
        return matrix;
    }

    public MyMatrix getSavedMatrix() {
        return savedMatrix;
    }

    public MyMatrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Records the current placement against imageMatrix, the image's matrix at the moment the
     * sticker is released.
     */
    public void update(Matrix imageMatrix) {
        savedMatrix = new MyMatrix(imageMatrix);
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        baseMatrix = new MyMatrix(matrix);
        baseMatrix.postConcat(inverse);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<BaseData> CREATOR = new Creator<BaseData>() {
        @Override
        public BaseData createFromParcel(Parcel source) {
            return (BaseData) source.readSerializable();
        }

        @Override
        public BaseData[] newArray(int size) {
            return new BaseData[size];
        }
    };
}
