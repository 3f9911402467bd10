// Stand-in for the CGE GL renderer's native entry points (org.wysaid): no native code; it keeps the
// image-loading callback it is given.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    public static LoadImageCallback loadImageCallback;
    public static Object loadImageArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }
}
