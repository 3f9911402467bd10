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
     * Number of mesh columns in {@link MeshWarper#source}
     */
    public int cols;
    /**
     * Number of mesh rows in {@link MeshWarper#source}
     */
    public int rows;
    /**
     * Array of points used to draw bitmap mesh
     */
    public float[] meshVerts;
    /**
     * Canvas object used to draw {@link MeshWarper#source} on {@link MeshWarper#target}
     */
    public Canvas canvas;
    public float radius;
    public float centerX, centerY;
    public boolean enabled;
    public int gridSize;
    /**
     * The bitmap the warped image is drawn on
     */
    public Bitmap target;
    /**
     * The original bitmap
     */
    public Bitmap source;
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
        this.target = target;
        this.source = source;
        canvas = new Canvas(this.target);
    }


    /**
     * Adds the displacements in d, multiplied by direction, to the mesh points
     * between (x0, y0) and (x1, y1) and redraws the mesh.
     */
    public void applyWarp(int x0, int y0, int x1, int y1, float[][][] d, int direction) {
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                int i = ((cols + 1) * y + x) * 2;
                meshVerts[i] += d[y - y0][x - x0][0] * direction;
                meshVerts[i + 1] += d[y - y0][x - x0][1] * direction;
            }
        }

        canvas.drawBitmapMesh(source, cols, rows, meshVerts, 0, null, 0, null);
    }

    public interface WarpListener {
    }

    public interface WarpCallback {
    }
}
