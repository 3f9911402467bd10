// Stand-in for the CGE GL renderer's image view (org.wysaid): a plain ImageView, no GL. It shows the
// image handed to it; its filter, intensity and display settings keep the value and change nothing;
// queued work runs on the main looper and results hand back the image it holds.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode { DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT }

    /** Surface-created callback: fires once the view is attached. */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    /** The image it holds (null until one is set). */
    public Bitmap a;
    public String filterConfig;
    public float filterIntensity = 1.0f;
    public OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        a = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(mode == DisplayMode.DISPLAY_ASPECT_FILL ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (callback != null && isAttachedToWindow()) {
            post(callback::surfaceCreated);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        OnSurfaceCreatedCallback callback = surfaceCreatedCallback;
        if (callback != null) {
            post(callback::surfaceCreated);
        }
    }

    /** Runs the task on the main looper (there is no GL thread). */
    public void queueEvent(Runnable task) {
        post(task);
    }

    /** Runs the task, then redraws when asked to. */
    public void c(boolean render, Runnable task) {
        queueEvent(task);
        if (render) {
            requestRender();
        }
    }

    public void requestRender() {
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
