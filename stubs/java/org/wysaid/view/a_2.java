// Stand-in for the CGE GL renderer's result query (org.wysaid): hands the image the view holds to the
// caller's callback on the main looper.
package org.wysaid.view;

import android.os.Handler;
import android.os.Looper;

public final class a_2 implements Runnable {
    public final int kind;
    public final ImageGLSurfaceView view;
    public final Object callback;

    public a_2(ImageGLSurfaceView view, ImageGLSurfaceView.h_2 callback) {
        this.kind = 0;
        this.view = view;
        this.callback = callback;
    }

    public a_2(ImageGLSurfaceView view, ImageGLSurfaceView.QueryResultBitmapCallback callback) {
        this.kind = 1;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            switch (kind) {
                case 0:
                    ((ImageGLSurfaceView.h_2) callback).b(view.a);
                    break;
                default:
                    ((ImageGLSurfaceView.QueryResultBitmapCallback) callback).get(view.a);
            }
        });
    }
}
