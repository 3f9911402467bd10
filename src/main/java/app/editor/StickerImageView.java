/*
 * Draws one sticker, an asset image or a text block, through a matrix built from a pivot, a base
 * scale, a rotation and a mirror flag, with an optional outline and corner handle. Pixels load in
 * the background at a resolution picked from a pixel count. loadBitmap decides whether to reload,
 * BitmapLoadTask shares the holder's memory budget among its stickers as sizeRatio and decodes or
 * renders at that size, and onPostExecute stores the result. The first load fixes bitmapWidth and
 * bitmapHeight as the logical size, and later bitmaps are stretched to cover it. Each drawSticker
 * feeds the sticker's on-canvas area back as the next pixel budget.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.ui.AssetSticker;
import app.gallery.EditorTools;
import app.gallery.ImageSizeUtils;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerHolderView;
import photo.editor.StickerData2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

@SuppressLint({"ViewConstructor"})
public class StickerImageView extends ImageView {
    // Source of the pixels. A getType() of 2 marks a text sticker; any other type is read as an
    // asset sticker.
    public final EditorTools.Selectable sticker;
    public final StickerHolderView holder;
    // Currently loaded pixels, whose resolution changes between loads. It is null before the first
    // load and after setMemoryRatio drops it.
    @Nullable
    public Bitmap bitmap;
    // View-level zoom. updateSize divides the view centre and the base scale by it, and
    // drawSticker divides the handle size by it.
    public float scale = 1.0F;
    public float translationX = 0.0F;
    public float translationY = 0.0F;
    // While true, updateSize may widen bitmapWidth to a new aspect ratio, and loadBitmap reloads
    // whatever the size. updateSize clears it.
    public boolean needsReload = true;
    // Share of the pixel budget this sticker may use. BitmapLoadTask sets it clamped to 0..1, and
    // setMemoryRatio also sets it. At 0, doInBackground loads nothing.
    public float sizeRatio = 1.0F;
    // Returned by computeMatrix itself, so each call overwrites what an earlier caller got.
    // drawSticker copies it into drawMatrix before use.
    public final Matrix baseMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public boolean drawBorder = true;
    // Scale bounds set in updateSize. minScale brings the longer side down to an eighth of the
    // screen width and maxScale brings it up to the full width; each is 1 when the side is already
    // past that point.
    public float minScale = 0.5F;
    public float maxScale = 1.2F;
    // Sticker centre in view coordinates before scale and translation, fixed on the first load.
    public float pivotX = 0.0F;
    public float pivotY = 0.0F;
    public float baseScale = 1.0F;
    public float rotationDeg = 0.0F;
    public boolean mirrored = false;
    // Logical size in bitmap units, -1 until the first load. Later loads keep it unless
    // needsReload is set, so the on-screen size does not follow the resolution.
    public int bitmapWidth = -1;
    public int bitmapHeight = -1;
    // True from queueing an async load until its onPostExecute runs. refreshBitmap and loadBitmap
    // start nothing while it is set.
    public boolean loading = false;
    public boolean initialized = false;
    // Pixel count, not bytes, that the next async load aims at. drawSticker sets it from the
    // sticker's on-canvas area.
    public long byteBudget = -1L;
    // Pixel count of the load in flight, read by BitmapLoadTask and scaled by sizeRatio before
    // decoding.
    public long targetPixels = -1L;
    // Limits setMemoryRatio to one pending retry Runnable.
    public boolean gcPending = false;
    public DisplayMetrics metrics;
    public Paint bitmapPaint;
    public Paint handlePaint;
    public RectF handleRect;
    public Paint linePaint;
    public Bitmap handleBitmap;
    public int handleWidth;
    public int handleHeight;
    public int screenWidth;
    public int screenHeight;
    // Parent captured on attach, invalidated along with this view, and null while detached.
    @Nullable
    public View attachedParent;

    public StickerImageView(Context context, EditorTools.Selectable sticker, StickerHolderView holder) {
        super(context);
        this.sticker = sticker;
        this.holder = holder;
        this.setLayerType(2, (Paint)null);
        this.setWillNotDraw(false);
        this.metrics = this.getResources().getDisplayMetrics();
        this.bitmapPaint = new Paint();
        this.handlePaint = new Paint();
        this.handlePaint.setAlpha(255);
        this.handleRect = new RectF();
        this.linePaint = new Paint();
        this.linePaint.setColor(1728053247);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setDither(true);
        this.linePaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.screenWidth = this.metrics.widthPixels;
        this.screenHeight = this.metrics.heightPixels;
        int max = Math.max(this.screenWidth, this.screenHeight);
        // With no layout yet the view is 0 by 0, so refreshBitmap falls back to its 65536-pixel
        // minimum for the first load.
        this.refreshBitmap();
        this.handleBitmap = BitmapFactory.decodeResource(this.getResources(), 2131231373);
        this.handleWidth = this.handleBitmap.getWidth();
        this.handleHeight = this.handleBitmap.getHeight();
    }

    // Takes the size of each finished load. The first call fixes the logical size, scale limits,
    // centre, base scale and orientation. After that it only widens bitmapWidth, and only when
    // needsReload is set and the aspect ratio has changed.
    public void updateSize(int newWidth, int newHeight) {
        synchronized (this) {
            float currentRatio = (float)this.bitmapWidth / (float)this.bitmapHeight;
            float newRatio = (float)newWidth / (float)newHeight;
            if (!this.initialized) {
                this.initialized = true;
                this.needsReload = false;
                this.bitmapWidth = newWidth;
                this.bitmapHeight = newHeight;
                // Limits follow the longer side; equal sides take the width branch. Example with
                // screen width 1080 and a 256 by 256 load: 256 is not below 1080 / 8 = 135, so
                // minScale = 135 / 256 ≈ 0.527. 256 does not exceed 1080, so maxScale = 1080 / 256
                // ≈ 4.22.
                if (newWidth < newHeight) {
                    if (newHeight < this.screenWidth / 8) {
                        this.minScale = 1.0F;
                    } else {
                        this.minScale = this.screenWidth / 8 * 1.0F / (1.0F * (float)newHeight);
                    }

                    if (newHeight > this.screenWidth) {
                        this.maxScale = 1.0F;
                    } else {
                        this.maxScale = this.screenWidth * 1.0F / (float)newHeight;
                    }
                } else {
                    if (newWidth < this.screenWidth / 8) {
                        this.minScale = 1.0F;
                    } else {
                        this.minScale = this.screenWidth / 8 * 1.0F / (float)newWidth;
                    }

                    if (newWidth > this.screenWidth) {
                        this.maxScale = 1.0F;
                    } else {
                        this.maxScale = this.screenWidth * 1.0F / (float)newWidth;
                    }
                }

                // In the example, (0.527 + 4.22) / 2 ≈ 2.37. Dividing by scale cancels the
                // postScale(scale) that onDraw later applies through drawSticker.
                float baseScale = (this.minScale + this.maxScale) / 2.0F;
                // Maps the view centre back through onDraw's translate-then-scale, so the sticker
                // appears centred. getWidth() / 2 is integer division.
                this.pivotX = this.getWidth() / 2 / this.scale - this.translationX;
                this.pivotY = this.getHeight() / 2 / this.scale - this.translationY;
                this.baseScale = baseScale / this.scale;
                // Sum the rotation of every ancestor up to the root view
                float rotation = this.getRotation();
                View rootView = this.getRootView();
                View current = (View)this.getParent();

                // Stops at the root view, or when getParent returns the same view as the step
                // before, so a self-parent cannot loop forever.
                for (View previous = null; current != null && !current.equals(rootView) && !current.equals(previous); ) {
                    rotation += current.getRotation();
                    View next = (View)current.getParent();
                    previous = current;
                    current = next;
                }

                // Counter-rotates by the total ancestor rotation so the sticker stays upright on
                // screen. Java's % keeps the sign: a total of 90 gives -90 + 360 = 270, and -90
                // gives 90 + 360 = 450, which rotates the same as 90. Results lie between 0 and
                // 720.
                this.rotationDeg = -rotation % 360.0F + 360.0F;
                float rotationX = this.getRotationX();
                float rotationY = this.getRotationY();
                rootView = this.getRootView();
                ViewParent parentOfAncestor = this.getParent();
                View previousAncestor = null;

                while (true) {
                    View ancestor = (View)parentOfAncestor;
                    if (ancestor == null || ancestor.equals(rootView) || ancestor.equals(previousAncestor)) {
                        break;
                    }

                    rotationX += ancestor.getRotationX();
                    rotationY += ancestor.getRotationY();
                    previousAncestor = ancestor;
                    parentOfAncestor = ancestor.getParent();
                }

                // Math.round(r / 180) is 1 for a summed tilt from 90 up to 270 degrees, where that
                // axis shows the view's back side. Exactly one such axis gives a mirrored look, so
                // flip(false) toggles mirrored; two such axes cancel out.
                boolean flippedX = Math.round(rotationX / 180.0F) == 1;
                boolean flippedY = Math.round(rotationY / 180.0F) == 1;
                if (flippedX && !flippedY || flippedY && !flippedX) {
                    this.flip(false);
                }

                this.postInvalidate();
            } else if (this.needsReload && currentRatio != newRatio) {
                this.needsReload = false;
                this.bitmapWidth = (int)((double)newWidth * ((double)this.bitmapHeight / (double)newHeight));
                this.postInvalidate();
            }
        }
    }

    // The dimensions stay -1 until the first load, so nothing is drawn before then. The view's
    // scale and translation go in as drawSticker's canvas transform.
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        boolean hasSize = this.bitmapHeight > 0 && this.bitmapWidth > 0;
        if (hasSize) {
            this.drawSticker(canvas, this.scale, this.translationX, this.translationY);
        }

    }

    // Uses the glyph ink bounds from getTextBounds rather than the advance width, so side bearings
    // are not counted.
    public static float measureTextWidth(String text, Paint textPaint) {
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return (float)textBounds.width();
    }

    // Draws the sticker into another canvas, first loading pixels synchronously at a matching
    // resolution. contentRect from ImageSizeUtils.fitRect supplies the offsets subtracted from the
    // translation. scaleFactor is the smaller of the canvas-to-rect ratios on the two axes.
    public void drawScaled(@NonNull Canvas canvas, int translateX, int translateY) {
        Rect contentRect = ImageSizeUtils.fitRect(canvas.getWidth(), canvas.getHeight(), this.getWidth(), this.getHeight());
        float scaleFactor = Math.min((float)canvas.getWidth() / (float)contentRect.width(), (float)canvas.getHeight() / (float)contentRect.height());
        translateX -= contentRect.left;
        translateY -= contentRect.top;
        int maxSize = Math.max(canvas.getWidth(), canvas.getHeight());
        // The outline and handle are left out of this drawing, and drawBorder stays false
        // afterwards.
        this.drawBorder = false;
        // Pixel count grows with the square of the scale: targetPixels 100000 at scaleFactor 2
        // asks for 400000. The sync load skips the clamping and reload checks of the async path.
        long byteBudget = (long)Math.round((double)this.targetPixels * (double)scaleFactor * (double)scaleFactor);
        this.loadBitmap(byteBudget, true);
        this.drawSticker(canvas, scaleFactor, (float)translateX, (float)translateY);
    }

    // Draws with scaleFactor and the translation applied after the sticker matrix. It then sets
    // byteBudget to the pixel area the sticker covers and calls refreshBitmap, so each draw can
    // trigger a reload at a matching resolution. It does nothing before the first load sets
    // initialized, or while no usable bitmap is held.
    public void drawSticker(@NonNull Canvas canvas, float scaleFactor, float translateX, float translateY) {
        if (this.initialized) {
            Matrix matrix = this.computeMatrix();
            float[] points = new float[9];
            matrix.getValues(points);
            // Maps the logical rectangle's corners through the affine part of the matrix: (0,0) to
            // originX/Y, (bitmapWidth,0) to widthXScale/widthYScale, (0,bitmapHeight) to
            // heightFromX/Y, and (bitmapWidth,bitmapHeight) to heightX/Y.
            float originX = 0.0F * points[0] + 0.0F * points[1] + points[2];
            float originY = 0.0F * points[3] + 0.0F * points[4] + points[5];
            float widthXScale = (float)this.bitmapWidth * points[0] + 0.0F * points[1] + points[2];
            float widthYScale = (float)this.bitmapWidth * points[3] + 0.0F * points[4] + points[5];
            float heightFromX = 0.0F * points[0] + (float)this.bitmapHeight * points[1] + points[2];
            float heightFromY = 0.0F * points[3] + (float)this.bitmapHeight * points[4] + points[5];
            float heightX = (float)this.bitmapWidth * points[0] + (float)this.bitmapHeight * points[1] + points[2];
            float heightY = (float)this.bitmapWidth * points[3] + (float)this.bitmapHeight * points[4] + points[5];
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                // Stretches whatever resolution is loaded over the logical size: bitmapWidth 256
                // with a 512-wide bitmap gives 0.5. The width ratio is used on both axes.
                float bitmapScale = (float)this.bitmapWidth / (float)this.bitmap.getWidth();
                this.drawMatrix.set(matrix);
                this.drawMatrix.preScale(bitmapScale, bitmapScale);
                // Translate then scale matches the canvas.scale then canvas.translate used for the
                // outline below. In both, a point p lands at scaleFactor × (p + translation).
                this.drawMatrix.postTranslate(translateX, translateY);
                this.drawMatrix.postScale(scaleFactor, scaleFactor);
                this.bitmapPaint.setAntiAlias(true);
                this.bitmapPaint.setFilterBitmap(true);
                canvas.save();
                canvas.setMatrix(this.drawMatrix);
                canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.bitmapPaint);
                canvas.restore();
                if (this.drawBorder) {
                    // Divided by scaleFactor so the line is density pixels wide after
                    // canvas.scale.
                    this.linePaint.setStrokeWidth(this.metrics.density / scaleFactor);
                    // The handle is centred on the bottom-right corner and sized by the view's
                    // scale, not by scaleFactor. Odd sizes lose a pixel through integer division
                    // by 2: a width of 45 spans 22 on each side.
                    int localHandleWidth = (int)((float)this.handleWidth / this.scale);
                    int localHandleHeight = (int)((float)this.handleHeight / this.scale);
                    this.handleRect.left = (float)((int)(heightX - (float)(localHandleWidth / 2)));
                    this.handleRect.right = (float)((int)(heightX + (float)(localHandleWidth / 2)));
                    this.handleRect.top = (float)((int)(heightY - (float)(localHandleHeight / 2)));
                    this.handleRect.bottom = (float)((int)(heightY + (float)(localHandleHeight / 2)));
                    canvas.save();
                    canvas.scale(scaleFactor, scaleFactor);
                    canvas.translate(translateX, translateY);
                    canvas.drawLine(originX, originY, widthXScale, widthYScale, this.linePaint);
                    canvas.drawLine(widthXScale, widthYScale, heightX, heightY, this.linePaint);
                    canvas.drawLine(heightFromX, heightFromY, heightX, heightY, this.linePaint);
                    canvas.drawLine(heightFromX, heightFromY, originX, originY, this.linePaint);
                    canvas.drawBitmap(this.handleBitmap, (Rect)null, this.handleRect, this.handlePaint);
                    canvas.restore();
                }

                // Lengths of the mapped top and right edges, which rotation does not change.
                // Example: edges of 300 and 200 at scaleFactor 1 give 60000, which loadBitmap
                // raises to 65536.
                double widthDeltaX = originX - widthXScale;
                double widthDeltaY = originY - widthYScale;
                double heightDeltaX = widthXScale - heightX;
                double heightDeltaY = widthYScale - heightY;
                int width = (int)Math.sqrt(widthDeltaY * widthDeltaY + widthDeltaX * widthDeltaX);
                int height = (int)Math.sqrt(heightDeltaY * heightDeltaY + heightDeltaX * heightDeltaX);
                this.byteBudget = Math.round((double)scaleFactor * (double)height * ((double)scaleFactor * (double)width));
                this.refreshBitmap();
            }
        }

    }

    // A horizontal flip only toggles the mirror. A vertical flip also adds 180 degrees, since a
    // horizontal mirror plus a half turn equals a vertical mirror. The modulo brings rotationDeg
    // back under 360.
    public void flip(boolean isVertical) {
        if (isVertical) {
            this.rotationDeg = (this.rotationDeg + 180.0F) % 360.0F;
        }

        this.mirrored = !this.mirrored;
        this.postInvalidate();
    }

    // Applied to a point in logical bitmap units in this order: scale by baseScale, shift so the
    // scaled rectangle is centred on the pivot, mirror across the pivot's vertical line if
    // mirrored, then rotate about the pivot. Example: 256 by 256 with baseScale 2 and pivot (540,
    // 540) gives left 284, so (256, 0) maps to (796, 284) before rotation. Locks both the view and
    // baseMatrix.
    @NonNull
    public final synchronized Matrix computeMatrix() {
        synchronized (this.baseMatrix) {
            float drawWidth = (float)this.bitmapWidth * this.baseScale;
            float drawHeight = (float)this.bitmapHeight * this.baseScale;
            float left = this.pivotX - drawWidth / 2.0F;
            float top = this.pivotY - drawHeight / 2.0F;
            this.baseMatrix.reset();
            this.baseMatrix.postTranslate(left, top);
            if (this.mirrored) {
                this.baseMatrix.postScale(-1.0F, 1.0F, this.pivotX, this.pivotY);
            }

            this.baseMatrix.postRotate(this.rotationDeg, this.pivotX, this.pivotY);
            this.baseMatrix.preScale(this.baseScale, this.baseScale);
        }

        return this.baseMatrix;
    }

    // Requests an async load at byteBudget. Before drawSticker has set a budget, it uses a tenth
    // of the view's width times a tenth of its height, with a floor of 65536. A 1080 by 1920 view
    // gives 108 × 192 = 20736, so 65536 is used.
    public synchronized void refreshBitmap() {
        if (!this.loading) {
            int quickPixels = this.getWidth() / 10;
            int fullPixels = this.getHeight() / 10;
            if (this.byteBudget <= 0L) {
                this.byteBudget = Math.max(quickPixels * fullPixels, 65536);
            }

            this.loadBitmap(this.byteBudget, false);
        }
    }

    // With sync true, it runs BitmapLoadTask at a full share, blocks on get() and delivers the
    // result itself; an interrupt or a failed task is swallowed without calling onPostExecute
    // here. Otherwise the budget is clamped, and a background load is queued only when one is
    // needed.
    public synchronized void loadBitmap(long byteBudget, boolean sync) {
        if (sync) {
            this.targetPixels = byteBudget;
            BitmapLoadTask task = new BitmapLoadTask(this.sticker, true);

            try {
                task.onPostExecute((Bitmap)task.execute(new Void[0]).get());
            } catch (ExecutionException | InterruptedException e) {
            }
        } else {
            // Clamped to at least 65536 pixels and at most one screen's pixel count.
            if (byteBudget < 65536L) {
                byteBudget = 65536L;
            }

            if (byteBudget > (long)(this.screenWidth * this.screenHeight)) {
                byteBudget = (long)(this.screenWidth * this.screenHeight);
            }

            if (!this.loading) {
                // Reloads when there is no usable bitmap, when needsReload is set, or when the
                // wanted pixel count (budget times sizeRatio) differs from the current one by
                // 65536 or more. Example: budget 200000 at sizeRatio 0.5 wants 100000. A 256 by
                // 256 bitmap holds 65536, only 34464 short, so no reload.
                if (this.bitmap == null || this.needsReload || this.bitmap.isRecycled() || Math.abs((float)byteBudget * this.sizeRatio - (float)(this.bitmap.getWidth() * this.bitmap.getHeight())) >= 65536.0F) {
                    // Set before queueing so later refreshes skip; it is cleared when a task
                    // finishes. SERIAL_EXECUTOR runs the loads one at a time.
                    this.loading = true;
                    this.targetPixels = byteBudget;
                    (new BitmapLoadTask(this.sticker, false)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }
            }
        }

    }

    // BitmapLoadTask calls this on the other stickers with the holder's new share. A change counts
    // only if the ratio moves by more than 0.2 from a value other than 1, or if the old value was
    // 0. So 0.5 to 0.8 counts, but 1 to 0.3 does not. A counted change to a ratio other than 1
    // drops the current bitmap at once and queues one reload that waits for heap room.
    public void setMemoryRatio(float ratio) {
        boolean changed = Math.abs(ratio - this.sizeRatio) > 0.2 && this.sizeRatio != 1.0F || this.sizeRatio == 0.0F;
        this.sizeRatio = ratio;
        if (changed) {
            if (this.bitmap != null && ratio != 1.0F) {
                this.bitmap.recycle();
                this.bitmap = null;
            }

            // Only a hint to the runtime; the posted check below is what waits for memory.
            System.gc();
            if (!this.gcPending && this.sizeRatio != 0.0F) {
                this.gcPending = true;
                // Retry until enough heap is free for the reload
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        Runtime rt = Runtime.getRuntime();
                        // Measures the room the heap can still grow by, not memory free inside it.
                        // The check needs twice the 4-bytes-per-pixel size of the load, using
                        // sizeRatio as read at run time. Example: targetPixels 100000 at sizeRatio
                        // 0.5 needs 100000 × 0.5 × 4 × 2 = 400000. If that room is not there, the
                        // Runnable reposts itself to the view's queue.
                        float freeMemory = rt.maxMemory() - rt.totalMemory();
                        if (freeMemory > (float)StickerImageView.this.targetPixels * sizeRatio * 4.0F * 2.0F) {
                            gcPending = false;
                            refreshBitmap();
                        } else {
                            StickerImageView.this.post(this);
                        }

                    }
                });
            }
        }

    }

    // Also invalidates the parent captured on attach, so it redraws along with this view.
    @Override
    public void invalidate() {
        super.invalidate();
        if (this.attachedParent != null) {
            this.attachedParent.invalidate();
        }

    }

    // Enabled only under an enabled parent; a view with no parent reports false.
    @Override
    public boolean isEnabled() {
        View parentView = (View)this.getParent();
        return parentView != null && parentView.isEnabled() && super.isEnabled();
    }

    // Keeps the parent for invalidate and postInvalidate until detach.
    @Override
    public void onAttachedToWindow() {
        this.attachedParent = (View)this.getParent();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        this.attachedParent = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
        if (this.attachedParent != null) {
            this.attachedParent.postInvalidate();
        }

    }

    // Stores the offset for onDraw and updateSize without calling super. The View's own
    // translation property stays unchanged, and the sticker moves only inside its own drawing.
    @Override
    public void setTranslationX(float translationX) {
        this.translationX = translationX;
        this.postInvalidate();
    }

    @Override
    public void setTranslationY(float translationY) {
        this.translationY = translationY;
        this.postInvalidate();
    }

    // Its constructor runs on the caller's thread: it works out the memory share and, for text,
    // records the text as a Picture. doInBackground then decodes or renders at targetPixels ×
    // sizeRatio pixels, and onPostExecute hands the bitmap to the view.
    public class BitmapLoadTask extends AsyncTask<Void, Integer, Bitmap> {
        public final Context context = StickerImageView.this.getContext();
        @Nullable
        public final Picture picture;
        @Nullable
        public final AssetSticker assetSticker;
        public final boolean isText;

        public BitmapLoadTask(EditorTools.Selectable sticker, boolean notThreaded) {
            this.isText = sticker.getType() == 2;
            float ratio = 1.0F;
            // Only async loads rebalance memory; a sync load keeps ratio 1 and its full budget.
            if (!notThreaded) {
                StickerHolderView holder = StickerImageView.this.holder;
                long usedHeap = 0L;
                long totalPixels = 0L;

                for (StickerImageView item : holder.stickers) {
                    usedHeap += (long)(item.bitmap == null ? 0 : item.bitmap.getByteCount());
                    // Demand in bytes at 4 bytes per target pixel, counting this sticker too.
                    totalPixels += item.targetPixels * 4L;
                }

                // Sticker bitmaps count as reclaimable: the result is the max heap minus the heap
                // reserved apart from them, halved. memoryBudget only ever shrinks here.
                long freeMemory = (Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - usedHeap)) / 2L;
                if (holder.memoryBudget > freeMemory) {
                    holder.memoryBudget = freeMemory;
                }

                // The share of demand that fits, clamped to 0..1. Example: a budget of 4000000
                // against two targets of 1000000 pixels (8000000 bytes) gives 0.5. With zero
                // demand, a positive budget gives infinity, clamped to 1, and a zero budget gives
                // NaN, which becomes 0.
                double size = (double)holder.memoryBudget / (double)totalPixels;
                ratio = (float)(size > (double)0.0F ? (size < (double)1.0F ? size : (double)1.0F) : (double)0.0F);

                // Every other sticker gets the same ratio, which may free its bitmap and queue its
                // reload.
                for (StickerImageView item : holder.stickers) {
                    if (StickerImageView.this != item) {
                        item.setMemoryRatio(ratio);
                    }
                }
            }

            StickerImageView.this.sizeRatio = ratio;
            // Lays the text out once at a fixed large size into a Picture, so doInBackground can
            // render it at any resolution.
            if (this.isText) {
                assetSticker = null;
                StickerData2 text = (StickerData2)sticker;
                String textStr = text.text;
                Rect rectText = new Rect();
                Paint drawPaint = new Paint();
                Picture localPicture = new Picture();
                TextPaint textPaint = new TextPaint(1);
                textPaint.setColor(text.textColor);
                textPaint.setTextSize(714.2857F);
                textPaint.setTypeface(text.font != null ? text.font.getTypeface() : null);
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(text.alignment);
                float yTextWidth;
                // rectText gets the ink bounds of the first line only, and yTextWidth gets the
                // width of the widest line. split drops trailing empty strings, so trailing
                // newlines add no line.
                if (textStr.contains("\n")) {
                    String[] lines = textStr.split("\n");
                    yTextWidth = 0.0F;
                    int index = 1;

                    for (String line : lines) {
                        if (index == 1) {
                            textPaint.getTextBounds(line, 0, line.length(), rectText);
                            index = 0;
                        }

                        float lineWidth = StickerImageView.measureTextWidth(line, textPaint);
                        if (lineWidth > yTextWidth) {
                            yTextWidth = lineWidth;
                        }
                    }
                } else {
                    yTextWidth = StickerImageView.measureTextWidth(textStr, textPaint);
                    textPaint.getTextBounds(textStr, 0, textStr.length(), rectText);
                }

                textPaint.setSubpixelText(true);
                textPaint.setHinting(1);
                drawPaint.setColor(text.backgroundColor);
                float padding = 50.0F;
                // Width is the widest line plus 50 of padding on each side: 1000 gives 1100.
                int bitmapWidth = (int)(yTextWidth + 2.0F * padding);
                int bitmapHeight = 0;
                // Each line adds its font height, -ascent + descent, plus padding, and one more
                // padding is added after the loop. With ascent -600 and descent 150, one line
                // gives 800 + 50 = 850 and two lines give 1650.
                if (textStr.contains("\n")) {
                    String[] lines = textStr.split("\n");

                    for (String line : lines) {
                        Rect boundsText = new Rect();
                        textPaint.getTextBounds(line, 0, line.length(), boundsText);
                        bitmapHeight = (int)(0.0F - textPaint.ascent() + textPaint.descent() + padding + (float)bitmapHeight);
                    }
                } else {
                    Rect boundsText = new Rect();
                    textPaint.getTextBounds(textStr, 0, textStr.length(), boundsText);
                    bitmapHeight = (int)(0.0F + (0.0F - textPaint.ascent() + textPaint.descent()) + padding);
                }

                bitmapHeight = (int)(padding + (float)bitmapHeight);
                Rect boundsPicture = new Rect(0, 0, bitmapWidth, bitmapHeight);
                Canvas imageCanvas = localPicture.beginRecording(bitmapWidth, bitmapHeight);
                imageCanvas.drawRect(boundsPicture, drawPaint);
                imageCanvas.save();
                // The offsets put the first line's ink top-left at (padding, padding). Each line
                // is shifted right by half the gap between the widest width and its own, and the
                // next line sits one line height plus padding lower.
                float offsetX = 0.0F - (float)rectText.left + padding;
                float offsetY = 0.0F - (float)rectText.top + padding;
                if (textStr.contains("\n")) {
                    String[] lines = textStr.split("\n");

                    for (String line : lines) {
                        float xx = offsetX + (yTextWidth - StickerImageView.measureTextWidth(line, textPaint)) / 2.0F;
                        imageCanvas.drawText(line, xx, offsetY, textPaint);
                        Rect boundsText = new Rect();
                        textPaint.getTextBounds(line, 0, line.length(), boundsText);
                        offsetY += 0.0F - textPaint.ascent() + textPaint.descent() + padding;
                    }
                } else {
                    imageCanvas.drawText(textStr, 0.0F - (float)rectText.left + padding, 0.0F - (float)rectText.top + padding, textPaint);
                }

                imageCanvas.restore();
                localPicture.endRecording();
                this.picture = localPicture;
            } else {
                this.picture = null;
                this.assetSticker = (AssetSticker)sticker;
            }

            if (StickerImageView.this.getParent() instanceof StickerHolderView) {
                StickerHolderView parent = (StickerHolderView)StickerImageView.this.getParent();
            }

        }

        /**
         * Returns null without loading when sizeRatio is 0 or there is no holder.
         */
        @Override
        @Nullable
        public Bitmap doInBackground(Void... voids) {
            if (StickerImageView.this.sizeRatio != 0.0F && StickerImageView.this.holder != null) {
                Bitmap photoBitmap = null;
                Thread.currentThread().setPriority(1);
                // Target pixel count for this load. The sizes come from sqrt(budget × aspect) and
                // sqrt(budget / aspect), so their product is about the budget: 65536 with a 1100
                // by 850 picture gives 291 by 225, or 65475 pixels.
                long byteBudget = Math.round(StickerImageView.this.targetPixels * StickerImageView.this.sizeRatio);
                if (this.isText) {
                    double aspectRatio = (double)this.picture.getWidth() / (double)this.picture.getHeight();
                    int width = (int)Math.sqrt((double)byteBudget * aspectRatio);
                    int height = (int)Math.sqrt((double)byteBudget * (1.0 / aspectRatio));
                    photoBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(photoBitmap);
                    Matrix matrix = new Matrix();
                    matrix.setScale((float)width / (float)this.picture.getWidth(), (float)height / (float)this.picture.getHeight());
                    canvas.setMatrix(matrix);
                    this.picture.draw(canvas);
                    // The rendered bitmap is kept as it is unless it exceeds the budget by more
                    // than 1%.
                    if (!((float)(photoBitmap.getWidth() * photoBitmap.getHeight()) > 1.01F * (float)byteBudget) || width <= 0 || height <= 0) {
                        return photoBitmap;
                    } else {
                        Bitmap scaled = Bitmap.createScaledBitmap(photoBitmap, width, height, true);
                        photoBitmap.recycle();
                        return scaled;
                    }
                } else {
                    Resources resources = this.context.getResources();
                    Objects.requireNonNull(this.assetSticker);
                    // Reads only the bounds, no pixels are decoded
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    try (InputStream boundsStream = this.context.getAssets().open(this.assetSticker.path)) {
                        BitmapFactory.decodeStream(boundsStream, null, options);
                    } catch (IOException e) {
                    }
                    // The aspect ratio comes from the bounds-only pass; a second stream below
                    // decodes the pixels.
                    float[] bounds = {options.outWidth, options.outHeight};
                    double aspectRatio = (double)bounds[0] / (double)bounds[1];
                    int width = (int)Math.sqrt((double)byteBudget * aspectRatio);
                    int height = (int)Math.sqrt((double)byteBudget * (1.0 / aspectRatio));
                    AssetManager assets = this.context.getAssets();

                    try {
                        try (InputStream stream = assets.open(this.assetSticker.path)) {
                            photoBitmap = BitmapFactory.decodeStream(stream);
                        }
                    } catch (IOException e) {
                    }

                    // The asset is decoded at full size and downscaled with filtering only when it
                    // holds more than 1.01 × the budget, so small assets are never enlarged.
                    // Example: 1024 by 1024 against 65536 becomes 256 by 256, and the full decode
                    // is recycled.
                    if (!((float)(photoBitmap.getWidth() * photoBitmap.getHeight()) > 1.01F * (float)byteBudget) || width <= 0 || height <= 0) {
                        return photoBitmap;
                    } else {
                        Bitmap scaled = Bitmap.createScaledBitmap(photoBitmap, width, height, true);
                        photoBitmap.recycle();
                        return scaled;
                    }
                }
            } else {
                return null;
            }
        }

        /**
         * Stores a non-null bitmap under the view lock and clears loading. On the first result,
         * updateSize fixes the logical size.
         */
        @Override
        public void onPostExecute(@Nullable Bitmap result) {
            if (result != null) {
                synchronized (StickerImageView.this) {
                    StickerImageView.this.loading = false;
                    StickerImageView.this.bitmap = result;
                    StickerImageView.this.updateSize(result.getWidth(), result.getHeight());
                    StickerImageView.this.postInvalidate();
                }
            }

            // At 4 bytes per pixel, the test holds when the result has more than 0.975 times the
            // wanted pixels: target 100000 at ratio 1 means 390000 bytes, or 97500 pixels.
            // refreshBitmap then compares against the latest byteBudget and reloads only on a gap
            // of 65536 pixels.
            if (result == null || (float)result.getByteCount() > (float)StickerImageView.this.targetPixels * StickerImageView.this.sizeRatio * 3.9F) {
                StickerImageView.this.refreshBitmap();
            }

            // A null result still clears loading so later refreshes can queue a load.
            if (result == null) {
                synchronized (StickerImageView.this) {
                    StickerImageView.this.loading = false;
                }
            }

        }
    }
}
