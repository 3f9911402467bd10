/*
 * Creates and destroys OpenGL ES contexts for a GLSurfaceView, requesting the client version given
 * at construction, and treats a failed destroy as fatal.
 */
package app.filter.listeners;

import android.opengl.GLSurfaceView;
import android.util.Log;

import androidx.annotation.NonNull;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglContextFactory implements GLSurfaceView.EGLContextFactory {

    public final int clientVersion ;

    public EglContextFactory(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    @Override
    public EGLContext createContext(@NonNull EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attribs;
        // For example, 2 builds {EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE}, while 0 passes a null
        // list, so EGL applies its default version.
        if (clientVersion != 0) {
            // 0x3098 is EGL_CONTEXT_CLIENT_VERSION
            attribs = new int[]{0x3098, clientVersion, EGL10.EGL_NONE};
        } else {
            attribs = null;
        }
        // EGL_NO_CONTEXT is passed as the share context, so this context shares no objects with
        // another.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
    }

    @Override
    public void destroyContext(@NonNull EGL10 egl, EGLDisplay display, EGLContext context) {
        boolean destroyTest = egl.eglDestroyContext(display, context);
        // A failed destroy is logged with the display and context, then thrown with the EGL error
        // code appended to the message.
        if (!destroyTest) {
            Log.e("DefaultContextFactory", "display:" + display + " context: " + context);

            throw new RuntimeException("eglDestroyContex" + egl.eglGetError());
        }
    }
}
