package app.velnevia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * This class is responsible for warping Bitmap into another one using mesh<br></br>
 *
 */
public class MeshWarper {
    public Paint bitmapPaint;
    public Paint meshPaint;
    /**
     * Number of mesh columns in {@link MeshWarper#originalBitmap}
     */
    public int meshWidth;
    /**
     * Number of mesh rows in {@link MeshWarper#originalBitmap}
     */
    public int meshHeight;
    /** Width and height of one mesh cell, in pixels. */
    public float cellWidth, cellHeight;
    /**
     * Array of points used to draw bitmap mesh
     */
    public float[] verts;
    /**
     * Canvas object used to draw {@link MeshWarper#originalBitmap} on {@link MeshWarper#targetBitmap}
     */
    public Canvas canvas;
    /** Radius of the brush; touchRadius is its starting size and maxRadius its limit. */
    public float radius;
    public int touchRadius, maxRadius;
    /** A drag of this many pixels moves the mesh by one cell at the brush centre. */
    public float distanceScale;
    /** Set while a drag is in progress, from its start point. */
    public boolean isWarping;
    public float startX, startY;
    /** The target before the drag, redrawn under each frame's guide. */
    public Bitmap snapshotBitmap;
    public Bitmap tempBitmap;
    /** Paints of the brush circles and of the line between them. */
    public Paint circlePaint, linePaint;
    public float centerX, centerY;
    public boolean enabled;
    public int gridSize;
    /**
     * The bitmap the warped image is drawn on
     */
    public Bitmap targetBitmap;
    /**
     * The original bitmap
     */
    public Bitmap originalBitmap;
    public Bitmap overlay;
    public float strength;

    public int padding;

    public MeshWarper.WarpListener listener;
    public MeshWarper.WarpCallback callback;

    /**
     * Creates a new MeshWarper
     *
     * @param target the bitmap our warped image will create upon
     * @param source our original image which we want to warp
     */

    public MeshWarper(android.graphics.Bitmap target, android.graphics.Bitmap source) {
        this.targetBitmap = target;
        this.originalBitmap = source;
        canvas = new Canvas(this.targetBitmap);
    }


    /**
     * Adds the displacements in d, multiplied by direction, to the mesh points
     * between (x0, y0) and (x1, y1) and redraws the mesh.
     */
    public void applyWarp(int x0, int y0, int x1, int y1, float[][][] d, int direction) {
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                int i = ((meshWidth + 1) * y + x) * 2;
                verts[i] += d[y - y0][x - x0][0] * direction;
                verts[i + 1] += d[y - y0][x - x0][1] * direction;
            }
        }

        canvas.drawBitmapMesh(originalBitmap, meshWidth, meshHeight, verts, 0, null, 0, null);
    }

    public interface WarpListener {
    }

    public interface WarpCallback {
    }
}
