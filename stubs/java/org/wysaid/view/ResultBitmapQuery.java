// Stand-in for the CGE GL renderer's result query (org.wysaid): hands the image the view holds to the
// caller's callback on the main looper.
package org.wysaid.view;

import android.os.Handler;
import android.os.Looper;

public final class ResultBitmapQuery implements Runnable {
    public final ImageGLSurfaceView view;
    public final ImageGLSurfaceView.QueryResultBitmapCallback callback;

    public ResultBitmapQuery(ImageGLSurfaceView view, ImageGLSurfaceView.QueryResultBitmapCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> callback.get(view.a));
    }
}
