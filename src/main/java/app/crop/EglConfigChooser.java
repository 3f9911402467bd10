/*
 * Chooses an EGL configuration for a GLSurfaceView with 5/6/5 color bits, no alpha and an optional
 * 16-bit depth buffer. The constructor builds the attribute list once. chooseConfig queries the
 * display twice and returns the first config whose color sizes match exactly. Every failure throws
 * IllegalArgumentException instead of returning null.
 */
package app.crop;

import android.opengl.GLSurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public final int blueSize;
    @NonNull
    public final int[] configSpec;
    public final int depthSize;
    public final int greenSize;
    public final int redSize;

    public EglConfigChooser(boolean withDepthBuffer, int eglContextClientVersion) {
        // The same value is the smallest depth that chooseConfig accepts.
        int depthSize = withDepthBuffer ? 16 : 0;
        // Key/value pairs whose keys are the attributes chooseConfig reads back for red, green,
        // blue, alpha, depth and stencil, closed by the terminator.
        int[] configSpec = {12324, 5, 12323, 6, 12322, 5, 12321, 0, 12325, depthSize, 12326, 0, 12344};
        if (eglContextClientVersion == 2) {
            // append the renderable type before the terminating EGL_NONE
            int[] temp = new int[15];
            // Copying 12 entries drops the old terminator, and the 15 slots hold those entries,
            // one more pair and a new terminator.
            System.arraycopy(configSpec, 0, temp, 0, 12);
            temp[12] = 12352;
            temp[13] = 4;
            temp[14] = 12344;
            configSpec = temp;
        }
        this.configSpec = configSpec;
        this.redSize = 5;
        this.greenSize = 6;
        this.blueSize = 5;
        this.depthSize = depthSize;
    }

    @Override // android.opengl.GLSurfaceView.EGLConfigChooser
    @Nullable
    public EGLConfig chooseConfig(@NonNull EGL10 egl, EGLDisplay display) {
        int[] numConfig = {0};
        // This first call passes a null array only to learn how many configs match.
        if (!egl.eglChooseConfig(display, this.configSpec, null, 0, numConfig)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        } else if (numConfig[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        } else {
            EGLConfig[] configs = new EGLConfig[numConfig[0]];
            if (!egl.eglChooseConfig(display, this.configSpec, configs, configs.length, numConfig)) {
                throw new IllegalArgumentException("eglChooseConfig#2 failed");
            }
            EGLConfig result = null;
            int length = configs.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                EGLConfig config = configs[i];
                int depth = getConfigAttrib(egl, display, config, 12325, 0);
                int stencil = getConfigAttrib(egl, display, config, 12326, 0);
                // Depth may be larger than requested, but the color and alpha sizes must match
                // exactly, so an 8/8/8/8 config is skipped even though it has more bits.
                if (depth >= this.depthSize && stencil >= 0) {
                    int r = getConfigAttrib(egl, display, config, 12324, 0);
                    int g = getConfigAttrib(egl, display, config, 12323, 0);
                    int b = getConfigAttrib(egl, display, config, 12322, 0);
                    int a = getConfigAttrib(egl, display, config, 12321, 0);
                    if (r == this.redSize && g == this.greenSize && b == this.blueSize && a == 0) {
                        result = config;
                        break;
                    }
                }
                i++;
            }
            if (result != null) {
                return result;
            }
            throw new IllegalArgumentException("No config chosen");
        }
    }

    /**
     * Returns defaultValue when the query fails. chooseConfig passes 0, so a failed color read
     * rejects the config, while a failed depth read still passes when no depth was requested.
     */
    public final int getConfigAttrib(@NonNull EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        int[] value = {0};
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : defaultValue;
    }
}
