/*
 * Holds the matrices, filter choice and task lists for a GL renderer, along with a listener and a
 * handler on the main looper. Field setup picks the first filter from the editor registry, then
 * the constructor fills the matrices before it stores the listener.
 */
package app.crop;

import app.filter.listeners.EditorRegistry;
import app.gallery.EditorTools;
import app.render.GlSurface;

import android.content.Context;
import android.opengl.Matrix;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.BaseRenderer;

import java.util.ArrayList;

public final class GlRenderer extends BaseRenderer implements GlSurface.FilterItemMarker {
    public GlSurface surface;
    public final RendererListener listener;
    public final float[] mvpMatrix = new float[16];
    public final float[] textureMatrix = new float[16];
    public final float[] flipMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] identityMatrix = new float[16];
    public boolean filterEnabled = false;
    public float scale = 1.0f;
    @Nullable
    public EditorTools.ImageFilter currentFilter = (EditorTools.ImageFilter) EditorRegistry.getFilters().get(0);
    public float minValue = Float.MIN_VALUE;
    @NonNull
    public final ArrayList<Runnable> tasks = new ArrayList<>();
    @NonNull
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    @NonNull
    public final Handler handler;

    public void initMatrices() {
        Matrix.setIdentityM(this.identityMatrix, 0);
        Matrix.setIdentityM(this.flipMatrix, 0);
        float[] fArr = this.flipMatrix;
        // Rotating 180 degrees about z and then negating x gives a matrix that flips y, for
        // example mapping (1, 1) to (1, -1).
        Matrix.rotateM(fArr, 0, 180.0f, 0.0f, 0.0f, 1.0f);
        float[] fArr2 = this.flipMatrix;
        Matrix.scaleM(fArr2, 0, -1.0f, 1.0f, 1.0f);
        float[] fArr3 = this.viewMatrix;
        // The camera sits at z = 5, looks at the origin and has y as up.
        Matrix.setLookAtM(fArr3, 0, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
    }

    public GlRenderer(@NonNull Context context, RendererListener rendererListener) {
        initMatrices();
        this.listener = rendererListener;
        // Because the handler is bound to the main looper, work posted to it runs on the UI
        // thread, whichever thread builds the renderer.
        this.handler = new Handler(context.getMainLooper());
    }

    public interface RendererListener {}
}
