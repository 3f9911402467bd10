package com.bramerel.frame.collageFunction.textsticker;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A Matrix that can travel inside a serialized sticker state: its nine values are written and read
 * back.
 */
public class MyMatrix extends Matrix implements Serializable {

    public MyMatrix() {
    }

    public MyMatrix(Matrix src) {
        super(src);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        float[] values = new float[9];
        getValues(values);
        out.writeObject(values);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        setValues((float[]) in.readObject());
    }
}
