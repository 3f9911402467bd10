/*
 * Renders three layers under one shared transform: a base bitmap, a blurred bitmap at (offsetX,
 * offsetY), and a buffer onto which a grid of tiles cut from tileSource is painted with jitter and
 * rotation. setSize slices tileSource into row-major tiles and starts a TileDrawTask, and
 * setDirection and setTranslate restart that task with a new rotation or spread. Each run copies
 * baseBitmap into drawBuffer on the UI thread, paints every tile in the background, then
 * invalidates. The tile list, drawCanvas, tileMatrix and tilePoints are shared with the task and
 * are touched under a lock on the view. tileSource, baseBitmap and drawCanvas must be set before
 * setSize, and blurredBitmap is blurred in place on the first draw, using RenderScript with
 * stackBlur as the fallback.
 */
package app.brush;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.MotionEvent;
import android.view.View;

import blur.BlurSettings;

import java.util.ArrayList;
import java.util.Random;

/**
 * Draws a base bitmap, a blurred overlay and a layer of scattered tiles cut from a source bitmap.
 */
public class TiledBlurView extends View {
    /**
     * Its alpha sets the opacity of the blurred overlay. See setTransparentBlurCroppedBitmap.
     */
    public Paint blurPaint;

    /**
     * Blurred in place on the first draw after needsBlur is set, then drawn at (offsetX, offsetY).
     */
    public Bitmap blurredBitmap;

    public Paint cropPaint;
    /**
     * Mutable copy of baseBitmap that the tiles are painted onto. It is replaced at the start of
     * every task run.
     */
    public Bitmap drawBuffer;
    /**
     * The background task draws through this canvas. onPreExecute rebinds it to each new
     * drawBuffer, so it must be non-null before any task starts.
     */
    public Canvas drawCanvas;
    /**
     * Used only in fade mode, where its alpha applies to the whole tile buffer.
     */
    public Paint fadePaint;
    public Paint bitmapPaint = new Paint();
    public Matrix tileMatrix = new Matrix();

    /**
     * When true, onDraw draws drawBuffer through fadePaint even if no tiles exist. The setters
     * that restart tiling clear it.
     */
    public boolean fadeMode = false;
    /**
     * One-shot flag. It is cleared after the first blur, so later draws reuse blurredBitmap.
     */
    public boolean needsBlur = true;

    public Context context;
    public BlurSettings blurParams = new BlurSettings();

    /**
     * Grid size and per-tile pixel size. All four are computed in setSize and read by the
     * background task.
     */
    public int columns = 0;
    public int rows = 0;
    public int tileHeight = 0;
    public int tileWidth = 0;
    /**
     * Rotation in degrees. Each tile is turned by the negative of this value.
     */
    public int direction = 0;
    public int translateAmount = 0;
    /**
     * Origin of both the blurred overlay and the tile grid.
     */
    public int offsetX = 0;
    public int offsetY = 0;

    public Matrix transformMatrix = new Matrix();
    public Bitmap baseBitmap;
    public Bitmap tileSource;
    /**
     * Row-major tile slices. They are cleared under the view's lock because the task reads them
     * while holding it.
     */
    public ArrayList<Bitmap> tiles;
    /**
     * The pre-rotation position of each tile painted in the current run.
     */
    public ArrayList<PointF> tilePoints;
    public AsyncTask<Integer, Void, Void> drawTask = null;

    public TiledBlurView(Context context) {
        super(context);
        new Matrix();
        this.context = context;
        this.tilePoints = new ArrayList();
        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setAlpha(255);
        this.cropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fadePaint = new Paint();
        this.fadePaint.setAlpha(255);
        this.cropPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Ensures onDraw is called for this view.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        PorterDuffXfermode clr = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        new Paint().setXfermode(clr);
        new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Every layer below is drawn in the coordinates of transformMatrix.
        canvas.setMatrix(this.transformMatrix);
        if (this.baseBitmap != null && !baseBitmap.isRecycled())
            canvas.drawBitmap(this.baseBitmap, 0.0F, 0.0F, null);
        if (this.needsBlur) {
            this.blurParams.x = offsetX;
            this.blurParams.y = offsetY;
            this.blurParams.radius = 25;
            bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            bitmapPaint.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP));
            // Radius 25 is the largest value the RenderScript blur intrinsic accepts. If
            // RenderScript throws RSRuntimeException, the same radius goes through stackBlur
            // instead, and needsBlur is cleared either way.
            try {
                this.blurredBitmap = blurBitmap(this.context, this.blurredBitmap, this.blurParams.radius);
            } catch (RSRuntimeException e) {
                this.blurredBitmap = stackBlur(this.blurredBitmap, this.blurParams.radius);
            }
            this.needsBlur = false;
        }
        if (this.blurredBitmap != null)
            canvas.drawBitmap(this.blurredBitmap, offsetX, offsetY, blurPaint);
        // In fade mode drawBuffer must already exist, because it is drawn whether or not any tiles
        // are present. Otherwise it is drawn opaque, and only once tiles exist.
        if (this.fadeMode) {
            canvas.drawBitmap(this.drawBuffer, 0.0F, 0.0F, this.fadePaint);
        } else if (this.tiles != null && this.tiles.size() != 0) {
            canvas.drawBitmap(this.drawBuffer, 0.0F, 0.0F, null);
        }
    }

    // Software stack blur, used when RenderScript is not available.
    public static Bitmap stackBlur(Bitmap bitmap, int radius) {
        // Returns null, not the input, when the radius is below 1. Otherwise the input bitmap
        // itself is overwritten and returned.
        if (radius < 1) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        // The kernel is triangular: offset n has weight radius + 1 - abs(n), so the weights total
        // (radius + 1)^2, which is the value divSum takes. For radius 25, div = 51, halfDiv = 26
        // and divSum = 676.
        int div = radius + radius + 1;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        int[] limits = new int[Math.max(width, height)];
        int halfDiv = div + 1 >> 1;
        int divSum = halfDiv * halfDiv;
        // divTable maps every weighted sum to its average without a division per pixel. The
        // largest possible sum, 255 * divSum, is below tableSize, so every lookup stays in range.
        int tableSize = divSum * 256;
        int[] divTable = new int[tableSize];
        for (int n = 0; n < tableSize; n++) {
            divTable[n] = n / divSum;
        }
        // Circular buffer holding the div colour triples currently inside the window.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;

        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOut = 0;
            int greenOut = 0;
            int blueOut = 0;
            int redIn = 0;
            int greenIn = 0;
            int blueIn = 0;
            // Primes the window for the row's first pixel, with offsets left of the edge repeating
            // column 0. The Out sums hold the left half plus the centre, and the In sums hold the
            // right half.
            for (int n = -radius; n <= radius; n++) {
                int pixel = pixels[Math.min(maxX, Math.max(n, 0)) + yi];
                int[] entry = stack[n + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = r1 - Math.abs(n);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (n > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
            }
            int stackPointer = radius;
            // Slides the window one pixel. It subtracts the left half, drops the oldest entry,
            // reads the pixel radius + 1 ahead (clamped to the last column) and adds it on the
            // right. It then moves the new centre from the In sums to the Out sums.
            for (int x = 0; x < width; x++) {
                red[yi] = divTable[redSum];
                green[yi] = divTable[greenSum];
                blue[yi] = divTable[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                // The column limits are the same for every row, so they are computed on the first
                // row only.
                if (y == 0) {
                    limits[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[yw + limits[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer];
                redOut += entry[0];
                greenOut += entry[1];
                blueOut += entry[2];
                redIn -= entry[0];
                greenIn -= entry[1];
                blueIn -= entry[2];
                yi++;
            }
            yw += width;
        }

        // Vertical pass over the horizontally blurred channel arrays, using the same sliding
        // scheme down each column.
        for (int x = 0; x < width; x++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOut = 0;
            int greenOut = 0;
            int blueOut = 0;
            int redIn = 0;
            int greenIn = 0;
            int blueIn = 0;
            int yp = -radius * width;
            // yp starts radius rows above the top, and Math.max(0, yp) repeats row 0 for those
            // offsets. yp stops advancing once n reaches maxY.
            for (int n = -radius; n <= radius; n++) {
                int index = Math.max(0, yp) + x;
                int[] entry = stack[n + radius];
                entry[0] = red[index];
                entry[1] = green[index];
                entry[2] = blue[index];
                int weight = r1 - Math.abs(n);
                redSum += red[index] * weight;
                greenSum += green[index] * weight;
                blueSum += blue[index] * weight;
                if (n > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
                if (n < maxY) {
                    yp += width;
                }
            }
            int position = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // The original alpha byte is kept, and only the three colour bytes receive the
                // blurred values.
                pixels[position] = (pixels[position] & 0xff000000) | (divTable[redSum] << 16) | (divTable[greenSum] << 8) | divTable[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                // limits now holds row start offsets instead of column indexes, filled during the
                // first column. Its length, max(width, height), fits either use.
                if (x == 0) {
                    limits[y] = Math.min(y + r1, maxY) * width;
                }
                int source = limits[y] + x;
                entry[0] = red[source];
                entry[1] = green[source];
                entry[2] = blue[source];
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer];
                redOut += entry[0];
                greenOut += entry[1];
                blueOut += entry[2];
                redIn -= entry[0];
                greenIn -= entry[1];
                blueIn -= entry[2];
                position += width;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Blurs with the RenderScript intrinsic and writes the result back into bitmap, which is
     * then returned. The radius must lie within the intrinsic's accepted range, and the bitmap
     * must have four 8-bit channels to match U8_4.
     */
    @TargetApi(18)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            // Usage flag 1 is Allocation.USAGE_SCRIPT.
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            // The output has the same type and size as the input, so copyTo can write straight
            // back into bitmap.
            output = Allocation.createTyped(renderScript, input.getType());
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);
            output.copyTo(bitmap);
        } catch (Throwable e) {
            if (renderScript != null)
                renderScript.destroy();
            if (input != null)
                input.destroy();
            if (output != null)
                output.destroy();
            if (blur != null)
                blur.destroy();
            throw e;
        }
        renderScript.destroy();
        input.destroy();
        output.destroy();
        blur.destroy();
        return bitmap;
    }

    /**
     * Tile edge length in pixels: a linear size scaled by density relative to 160 dpi. For
     * example, size 20 at 480 dpi gives (2.3 + 3.5) * 3 = 17.4.
     */
    public static float computeTileScale(Context context, int size) {
        return (size * 0.115F + 3.5F) * (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }

    /**
     * An AsyncTask executes only once, so every restart needs a new instance. The old task checks
     * cancellation before each tile, so it may still finish the tile it is drawing.
     */
    public final void restartTileTask() {
        if (this.drawTask != null) {
            // cancel(true) may interrupt the worker thread. A cancelled AsyncTask does not run
            // onPostExecute, so only the new task triggers the final invalidate.
            this.drawTask.cancel(true);
            this.drawTask = new TileDrawTask();
            this.drawTask.execute();
        } else {
            this.drawTask = new TileDrawTask();
            this.drawTask.execute();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so the whole gesture stays with this view and views behind it
        // receive none of it.
        return true;
    }

    /**
     * Changing the rotation clears fade mode and repaints all tiles in a new task.
     */
    public void setDirection(int direction) {
        this.direction = direction;
        this.fadeMode = false;
        restartTileTask();
    }

    /**
     * A percentage: 50 gives alpha 127. This also switches onDraw to fade mode.
     */
    public void setFade(float percent) {
        if (this.fadePaint == null)
            this.fadePaint = new Paint();
        this.fadeMode = true;
        this.fadePaint.setAlpha((int) (255.0F * percent / 100.0F));
        invalidate();
    }

    public void setSize(int size) {
        this.fadeMode = false;
        // The running task is stopped before the list it indexes is cleared.
        if (this.drawTask != null)
            this.drawTask.cancel(true);
        if (this.tiles == null) {
            this.tiles = new ArrayList();
        } else {
            synchronized (this) {
                this.tiles.clear();
            }
        }
        float tileScale = computeTileScale(this.context, size);
        // Each count is at least 1, so a side smaller than the scale becomes a single tile.
        this.columns = Math.max(1, (int) (this.tileSource.getWidth() / tileScale));
        this.rows = Math.max(1, (int) (this.tileSource.getHeight() / tileScale));
        // Integer division drops the remainder. A 1000 x 800 source at scale 17.4 gives 57 columns
        // and 45 rows of 17 x 17 tiles, covering 969 x 765 and leaving the right and bottom strips
        // unused.
        this.tileHeight = (this.tileSource.getHeight() / this.rows);
        this.tileWidth = (this.tileSource.getWidth() / this.columns);
        Bitmap scaledSource = Bitmap.createScaledBitmap(this.tileSource, this.tileSource.getWidth(), this.tileSource.getHeight(), false);
        int i = 0;
        // Fills the tiles row by row, left to right, which is the order the task's index relies
        // on. The loop exits only after the last row, by starting a new task.
        for (int j = 0; ; j++) {
            if (j >= this.rows) {
                restartTileTask();
                return;
            }
            int k = 0;
            for (int m = 0; m < this.columns; m++) {
                // k and i are the pixel origin of the current tile within the source.
                this.tiles.add(Bitmap.createBitmap(scaledSource, k, i, this.tileWidth, this.tileHeight));
                k += this.tileWidth;
            }
            i += this.tileHeight;
        }
    }

    public void setTranslate(int translateAmount) {
        this.translateAmount = translateAmount;
        this.fadeMode = false;
        restartTileTask();
    }

    /**
     * Sets the blurred overlay's opacity from a percent, where 50 gives 127. Like setFade, it also
     * switches onDraw to fade mode.
     */
    public void setTransparentBlurCroppedBitmap(float percent) {
        if (this.blurPaint == null)
            blurPaint = new Paint();
        this.fadeMode = true;
        blurPaint.setAlpha((int) (255.0F * percent / 100.0F));
        invalidate();
    }

    /**
     * Keeps the caller's Matrix object itself, so later changes to it show on the next draw.
     */
    public void setupMatrix(Matrix matrix) {
        this.transformMatrix = matrix;
        invalidate();
    }

    /**
     * One run paints every tile into drawBuffer. Since an AsyncTask runs only once, each repaint
     * needs a new instance.
     */
    public class TileDrawTask extends AsyncTask<Integer, Void, Void> {
        /**
         * The offsets are captured when the task is created, so later changes do not move a run in
         * progress.
         */
        public int startX = TiledBlurView.this.offsetX;
        public int startY = TiledBlurView.this.offsetY;
        /**
         * Position in tiles, advanced once per painted tile in row-major order to match setSize.
         */
        public int index = 0;
        public int currentY = 0;
        public int currentX = 0;

        public TileDrawTask() {
        }

        @Override
        public Void doInBackground(Integer[] params) {
            // Cancellation is checked once per row, and again under the lock before each tile.
            for (int i = 0; i < TiledBlurView.this.rows; i++) {
                this.currentY = (i * TiledBlurView.this.tileHeight + this.startY);
                if (isCancelled())
                    return null;
                for (int j = 0; j < TiledBlurView.this.columns; j++) {
                    this.currentX = (j * TiledBlurView.this.tileWidth + this.startX);
                    // Horizontal jitter grows with the column index. With translateAmount 20, 40
                    // columns and j 20, minShift = 2^2 = 4 and maxShift = 2^2.5 ≈ 5.66, so the
                    // shift is 4 or 5. At translateAmount 10 or more, maxShift ≥ minShift and the
                    // random range is never empty. Below 10, both truncate to 0 for j > 0.
                    float minShift = (float) Math.pow(TiledBlurView.this.translateAmount / 10.0F, j / (TiledBlurView.this.columns / 4.0F));
                    float maxShift = (float) Math.pow(TiledBlurView.this.translateAmount / 10.0F, j / (TiledBlurView.this.columns / 5.0F));
                    int k = (int) minShift;
                    int m = (int) maxShift;
                    int i2 = k + new Random().nextInt(m - k + 1);
                    float x = this.currentX + i2;
                    // The vertical shift grows with the row. With translateAmount 20 and 12 rows,
                    // row 6 adds 20^(6/10) ≈ 6.03 pixels.
                    float y = this.currentY + (float) Math.pow(TiledBlurView.this.translateAmount, i / (TiledBlurView.this.rows / 1.2F));
                    // First row and column stay in place; the leftmost columns shift by their index.
                    if ((j == 0) || (i == 0)) {
                        x = this.currentX;
                        y = this.currentY;
                    } else if (j < TiledBlurView.this.columns / 6) {
                        y = this.currentY + j;
                        x = this.currentX + j;
                    }
                    // The lock keeps setSize and onPreExecute from clearing the tiles or rebinding
                    // drawCanvas while a tile is being drawn.
                    synchronized (TiledBlurView.this) {
                        if (isCancelled())
                            return null;
                        // The tile is translated to its jittered spot, then rotated by -direction
                        // about its unshifted grid corner. tilePoints records the position before
                        // rotation.
                        TiledBlurView.this.tileMatrix.reset();
                        TiledBlurView.this.tileMatrix.postTranslate(x, y);
                        TiledBlurView.this.tilePoints.add(new PointF(x, y));
                        TiledBlurView.this.tileMatrix.postRotate(-TiledBlurView.this.direction, this.currentX, this.currentY);
                        TiledBlurView.this.drawCanvas.drawBitmap(TiledBlurView.this.tiles.get(this.index), TiledBlurView.this.tileMatrix, null);
                    }
                    this.index += 1;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread only if the task was not cancelled, so the finished buffer is
            // shown once.
            TiledBlurView.this.invalidate();
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the background work. Each run starts from a fresh
            // mutable copy of baseBitmap, so tiles from earlier runs are wiped.
            TiledBlurView.this.drawBuffer = TiledBlurView.this.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Done under the lock because a cancelled earlier task may still be drawing to
            // drawCanvas.
            synchronized (TiledBlurView.this) {
                TiledBlurView.this.drawCanvas.setBitmap(TiledBlurView.this.drawBuffer);
                TiledBlurView.this.tilePoints.clear();
            }
            super.onPreExecute();
        }
    }
}
