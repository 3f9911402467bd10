/*
 * Applies a wave-like horizontal mesh warp to the part of the source bitmap under the container
 * view, driven by a seek bar. When tracking starts, the visible area is mapped into bitmap
 * coordinates and clipped to the bitmap. That area is copied into cropped, and a mesh of resting
 * points with per-point displacements is built. Each later progress event changes the mesh x
 * coordinates, draws cropped through the mesh and paints the result onto canvas at the crop
 * offset. The ready flag lets setup run only once and blocks progress events until setup has
 * succeeded.
 */
package app.velnevia;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.constraintlayout.widget.ConstraintLayout;

import scale.animation.StartPointListener;

import com.bramerel.editor.velnevia.ScaleImage;
import com.bramerel.editor.velnevia.StartPointSeekBar;

import math.scale.RatioMath;

import java.util.concurrent.atomic.AtomicBoolean;

public class VelneViaEffect {
    public ScaleImage imageView;
    public ConstraintLayout container;
    public Bitmap source;
    public Canvas canvas;
    /** The in memory cropped bitmap on which we apply the warping */
    public Bitmap cropped;
    /** The x and y position of the top-left point of the cropped bitmap */
    public int offsetX, offsetY;
    /** To get the value of floating-point translation and scale components of a transformation matrix  */
    public float[] matrixValues = new float[9];
    public int columnCount;
    public int rowCount;
    /** The horizontal displacement of each mesh point at full strength */
    public float[] restVerts;
    /** The mesh points drawn on the canvas */
    public float[] distortedVerts;
    /** Value indicates how many float values it takes to store the set of all control points */
    public int vertexCount;
    /**
     * Set only at the end of a successful setup and never cleared in this class, so later drags
     * reuse the first mesh.
     */
    public AtomicBoolean ready;
    public long lastTimestamp;

    public StartPointListener listener;

    /**
     * Both start and stop are forwarded to the outside listener before any other work.
     */
    public StartPointSeekBar.OnSeekBarChangeListener seekListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onStartTrackingTouch(StartPointSeekBar seek) {
            if (listener != null) {
                listener.onSeekStart(seek);
            }
            // Once a mesh exists, a new drag keeps it and its current distortion.
            if (ready.get()) {
                return;
            }
            lastTimestamp = 0;
            imageView.getImageMatrix().getValues(matrixValues);
            // The container's screen translation becomes a bitmap coordinate by removing the image
            // matrix translation and dividing by its scale; for example, (300 - 100) / 2 = 100.
            offsetX = Math.round((container.getTranslationX() - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X]);
            offsetY = Math.round((container.getTranslationY() - matrixValues[Matrix.MTRANS_Y] - imageView.getPaddingTop()) / matrixValues[Matrix.MSCALE_Y]);
            // For example, a 400 px wide container at scale 2 covers 200 bitmap pixels.
            int effectWidth = Math.round(container.getWidth() / matrixValues[Matrix.MSCALE_X]);
            int effectHeight = Math.round(container.getHeight() / matrixValues[Matrix.MSCALE_Y]);
            float effectCenterX = effectWidth / 2.0f;
            float effectCenterY = effectHeight / 2.0f;
            // center of the effect, moved when the area starts left of the image
            float shiftedCenterX = effectCenterX;
            // How far the area's top lies above the bitmap, so sine heights are still measured
            // from the unclipped top.
            float startY = 0;
            // Clipping the left edge also moves the centre by the same amount; for example, offset
            // -20 and width 200 give width 180 and centre 100 - 20 = 80.
            if (offsetX < 0) {
                effectWidth += offsetX;
                shiftedCenterX += offsetX;
                offsetX = 0;
            }
            if (offsetY < 0) {
                effectHeight += offsetY;
                startY = -offsetY;
                offsetY = 0;
            }
            // Keeps the crop inside the right and bottom edges of the source.
            effectWidth = Math.min(effectWidth, source.getWidth() - offsetX);
            effectHeight = Math.min(effectHeight, source.getHeight() - offsetY);
            // An area smaller than 50 px in either direction leaves ready false, so progress
            // events are ignored.
            if (effectWidth < 50 || effectHeight < 50) {
                return;
            }
            cropped = Bitmap.createBitmap(source, offsetX, offsetY, effectWidth, effectHeight);
            columnCount = 10;
            float controlSizeX = effectWidth / (float) columnCount;
            // About one row per 10 px, capped at 30; the 50 px minimum guarantees at least 5 rows,
            // so 180 px gives 18 rows and 600 px gives 30.
            rowCount = Math.min(effectHeight / 10, 30);
            float controlSizeY = effectHeight / (float) rowCount;
            // Two floats per point on an 11-column grid of rowCount + 1 rows; 18 rows give 19 * 11
            // * 2 = 418.
            vertexCount = (rowCount + 1) * ((columnCount + 1) * 2);
            distortedVerts = new float[vertexCount];
            restVerts = new float[vertexCount];
            for (int i = 0; i < vertexCount; i += 2) {
                // Turns the float index into the point's column and row.
                int controlX = (i / 2) % (columnCount + 1);
                int controlY = (i / 2) / (columnCount + 1);
                float x = controlX * controlSizeX;
                float y = controlY * controlSizeY;
                distortedVerts[i] = x;
                distortedVerts[i + 1] = y;
                // The first and last columns keep a zero displacement, so the left and right edges
                // stay fixed.
                if (controlX != 0 && controlX != columnCount) {
                    float offsetFromCenter = distortedVerts[i] - shiftedCenterX;
                    // The displacement grows with distance from the centre and follows a sine of
                    // height over the full effect, 0 at the top and largest at mid-height. For
                    // example, width 200 (centre 100, cell 20) and x = 20 at mid-height give -80 *
                    // 1 * 20 / 100 = -16.
                    restVerts[i] = offsetFromCenter * ((float) Math.sin(Math.PI * (y + startY) / (2 * effectCenterY)) * controlSizeX) / effectCenterX;
                }
            }
            ready.set(true);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onStopTrackingTouch(StartPointSeekBar seek) {
            if (listener != null) {
                listener.onSeekEnd(seek);
            }
        }

        @Override
        public void onProgressChanged(StartPointSeekBar seek, long timestamp) {
            if (!ready.get()) {
                return;
            }
            // The local keeps the previous timestamp while the field takes the new one; right
            // after setup the previous value is 0.
            long lastTimestamp = VelneViaEffect.this.lastTimestamp;
            VelneViaEffect.this.lastTimestamp = timestamp;

            for (int i = 0; i < vertexCount; i += 2) {
                float x = distortedVerts[i];
                // Only x coordinates change; each comes from its rest displacement, the
                // previous-minus-current timestamp gap, the constant 50 and its current x. The y
                // coordinates keep their grid values.
                distortedVerts[i] = RatioMath.scaleAndOffset(restVerts[i], lastTimestamp - timestamp, 50.0F, x);
            }

            // A new crop-sized bitmap is allocated for each event and recycled once it has been
            // drawn.
            final Bitmap temp = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(temp);
            // The mesh always samples the untouched cropped copy, so frames do not build on one
            // another's pixels.
            tempCanvas.drawBitmapMesh(cropped, columnCount, rowCount, distortedVerts, 0, null, 0, null);
            // Drawn at the crop offset so it lands exactly over the area it was copied from.
            canvas.drawBitmap(temp, offsetX, offsetY, null);
            temp.recycle();
        }
    };
}
