/*
 * Creates and destroys EGL window surfaces for a GLSurfaceView, passing a null attribute list to
 * surface creation. An IllegalArgumentException during creation is logged and turned into a null
 * result rather than propagated. Destroying the surface hands straight through to
 * eglDestroySurface.
 */
package app.gallery2;

import android.opengl.GLSurfaceView;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class DefaultWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    @Override
    @Nullable
    public EGLSurface createWindowSurface(@NonNull EGL10 egl,
            EGLDisplay display, EGLConfig config,
            Object nativeWindow) {
        EGLSurface result = null;
        try {
            result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            // The native window could not be used; report failure with null.
            Log.e("DefaultWindowSurface", "eglCreateWindowSurface", e);
        }
        return result;
    }

    @Override
    public void destroySurface(@NonNull EGL10 egl,
            EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
