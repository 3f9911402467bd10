package app.editor2;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import app.crop.GlRenderer;

/**
 * GL surface of the filtered camera preview. GlRenderer reports to it: ResumeTask marks it ready
 * and reads the GL limits, NotifyTask queues its ReleaseTask.
 */
public class CameraView extends GLSurfaceView implements GlRenderer.RendererListener {
    public boolean ready = false;
    public int maxTextureSize;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Runs the task on the GL thread.
    public void enqueue(Runnable task) {
        queueEvent(task);
    }

    public void updateGlLimits() {
        int[] value = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, value, 0);
        maxTextureSize = value[0];
    }
}
