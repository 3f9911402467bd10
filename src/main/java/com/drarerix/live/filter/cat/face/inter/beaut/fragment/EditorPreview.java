/*
 * Holds the second editor's picture and its overlays in one layout. The constructor creates a
 * single ImageSource, which is shared by the PreviewRenderer and the EditorOperator. It stacks the
 * sticker holder, a hidden crop frame and a hidden focus view over the drawn bitmap. requestRender
 * prepares the source if needed and runs the operator chain over its preview bitmap into
 * previewResult. updateDisplayRect then fits that result into the view and hands the same
 * rectangle to the focus view. The crop frame keeps the crop as fractions of the picture, so
 * getCropRect can map it onto a picture of any size.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.editor.StickerImageView;
import app.gallery.EditorTools;

import com.drarerix.live.filter.cat.face.inter.activity.PaintPreviewView;
import com.drarerix.live.filter.cat.face.utils.FocusFragment;

import photo.editor.StickerData2;

/**
 * The second editor's picture: the photo run through the editor's operations at preview size,
 * fitted and centred, with the text stickers on top and the crop frame and focus marks of the open
 * tool. The export renders the same operations at full size (PreviewRenderer).
 */
public class EditorPreview extends RelativeLayout {

    /** The screen the editor's tools open in. */
    public interface ToolHost {
    }

    /** The host that tools' panels are bound to. */
    public interface PanelBindCallback extends ToolHost {
    }

    /** Receives the editor's finished picture. */
    public interface PreviewListener {
    }

    public final PreviewRenderer renderer;
    public final EditorOperator operator;
    public final StickerHolderView stickerHolder;
    public final CropOverlay cropOverlay;
    public final PaintPreviewView resultView;
    public final Controller controller = new Controller();
    public ToolHost toolHost;
    public PreviewListener saveCallback;
    public Bitmap savedBitmap;
    /**
     * The latest chain output at preview size; it stays null until the first successful render.
     */
    public Bitmap previewResult;
    /**
     * Where previewResult is drawn, in view coordinates. The crop frame reads it, and the focus
     * view gets a copy as its imageRect.
     */
    public final RectF displayRect = new RectF();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint previewPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public int imageWidth;
    public int imageHeight;
    /**
     * In the code shown, a new value only makes the display rectangle be recomputed and redrawn.
     */
    public int screenRotation;
    /**
     * True once the view has a non-zero width and height.
     */
    public boolean surfaceReady = false;
    public boolean changed = false;

    public EditorPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips its own onDraw by default; without this line the picture would never
        // be drawn.
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        ImageSource source = new ImageSource(context);
        renderer = new PreviewRenderer(this, source);
        operator = new EditorOperator(this, source);
        // Children added later draw on top: stickers first, then the crop frame, then the focus
        // view.
        stickerHolder = new StickerHolderView(context);
        addView(stickerHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlay = new CropOverlay(context);
        cropOverlay.setVisibility(GONE);
        addView(cropOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        resultView = new PaintPreviewView(context);
        resultView.setVisibility(GONE);
        // Every change the focus view reports drops the blur operation's cache, so the next render
        // computes the blur again.
        resultView.changeListener = new Runnable() {
            @Override
            public void run() {
                operator.blurFragment.flushCache();
            }
        };
        addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditorOperator getOperator() {
        return operator;
    }

    public void setPanelBindCallback(PanelBindCallback callback) {
        this.toolHost = callback;
    }

    public void setScreenRotation(int rotation) {
        this.screenRotation = rotation;
        updateDisplayRect();
        invalidate();
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
        invalidate();
    }

    public Paint getPreviewPaint() {
        return previewPaint;
    }

    public void setPreviewPaint(Paint paint) {
        this.previewPaint = paint;
        invalidate();
    }

    public PaintPreviewView getResultView() {
        return resultView;
    }

    public void setFocusVisible(boolean visible) {
        resultView.show(visible);
    }

    public void setFocusType(FocusFragment.FocusType focusType) {
        resultView.setFocusType(focusType);
    }

    /** The text settings of the selected sticker, when it is a text. */
    public StickerData2 getCurrentTextConfig() {
        StickerImageView selected = stickerHolder.selected;
        return selected != null && selected.sticker instanceof StickerData2 ? (StickerData2) selected.sticker : null;
    }

    /** The crop ratio chosen in the crop tool, or null for none. */
    public EditorTools.Adjustable getCurrentRotationBasedAspect() {
        return cropOverlay.aspect;
    }

    /** Renders the preview again, preparing the photo first if needed. */
    public void requestRender() {
        ImageSource source = operator.imageSource;
        // prepare may still leave the source unprepared, hence the second check. In that case
        // previewResult keeps its old value.
        if (!source.isPrepared()) {
            source.prepare();
        }
        if (!source.isPrepared()) {
            return;
        }
        // render is synchronized on the operator, so this waits for any render already running on
        // another thread.
        previewResult = operator.render(source.previewBitmap);
        updateDisplayRect();
        invalidate();
    }

    public final void updateDisplayRect() {
        // Before the first render or the first layout there is nothing to fit. onSizeChanged calls
        // back here once the view has a size.
        if (previewResult == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Rect fit = fitRect(getWidth(), getHeight(), previewResult.getWidth(), previewResult.getHeight());
        displayRect.set(fit);
        resultView.imageRect.set(displayRect);
        cropOverlay.invalidate();
        resultView.invalidate();
    }

    /** The largest rectangle of the content's aspect that fits in the box, centred. */
    public static Rect fitRect(int boxWidth, int boxHeight, int contentWidth, int contentHeight) {
        // For a 1080x1920 box and 2000x1500 content, the scale is min(0.54, 1.28) = 0.54. That
        // gives 1080x810 at top (1920-810)/2 = 555, so Rect(0, 555, 1080, 1365).
        float scale = Math.min((float) boxWidth / contentWidth, (float) boxHeight / contentHeight);
        int w = Math.round(contentWidth * scale);
        int h = Math.round(contentHeight * scale);
        int left = (boxWidth - w) / 2;
        int top = (boxHeight - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** Draws the stickers onto the finished picture where they sit over the preview. */
    public Bitmap drawStickers(Bitmap picture) {
        if (stickerHolder.stickers.isEmpty()) {
            return picture;
        }
        // Canvas needs a mutable bitmap, so an immutable picture is copied to ARGB_8888. A mutable
        // one is drawn on in place, which changes the caller's bitmap.
        Bitmap result = picture.isMutable() ? picture : picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (StickerImageView sticker : stickerHolder.stickers) {
            sticker.drawScaled(canvas, 0, 0);
        }
        return result;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        surfaceReady = w > 0 && h > 0;
        // The first time the view gets a size with nothing rendered yet, a render starts; after
        // that, a size change only refits the existing result.
        if (previewResult == null) {
            requestRender();
        } else {
            updateDisplayRect();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // displayRect stays empty until a fit has succeeded, so nothing is drawn before then.
        if (previewResult != null && !displayRect.isEmpty()) {
            // The null source rectangle scales the whole bitmap into displayRect.
            canvas.drawBitmap(previewResult, null, displayRect, previewPaint);
        }
    }

    /** Shows or hides the selected sticker's frame while a panel is in use. */
    public class Controller {
        public void setVisible(boolean visible) {
            for (StickerImageView sticker : stickerHolder.stickers) {
                // Only the selected sticker shows a border, and only while visible is true; every
                // other sticker's border is cleared.
                sticker.drawBorder = visible && sticker == stickerHolder.selected;
                sticker.invalidate();
            }
        }
    }

    /**
     * The crop tool's frame over the shown picture. The crop is kept as shares (0..1) of the
     * picture; a ratio centres the largest frame of that ratio, and one finger moves the frame.
     */
    public class CropOverlay extends View {
        /**
         * Left, top, right and bottom as fractions of the picture; the default covers all of it.
         */
        public final RectF crop = new RectF(0f, 0f, 1f, 1f);
        public EditorTools.Adjustable aspect;
        public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint shadePaint = new Paint();
        public float lastX;
        public float lastY;

        public CropOverlay(Context context) {
            super(context);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(3f);
            // Translucent black, used to shade the picture outside the frame.
            shadePaint.setColor(0x99000000);
        }

        /** Picks a ratio: the frame becomes the largest centred one of that ratio (all of it when free). */
        public void setAspect(EditorTools.Adjustable aspect) {
            this.aspect = aspect;
            // A null aspect becomes -1 and takes the same path as any non-positive ratio: the full
            // picture.
            float ratio = aspect == null ? -1f : aspect.getAspect();
            if (ratio <= 0f || previewResult == null) {
                crop.set(0f, 0f, 1f, 1f);
            } else {
                // For a 4:3 picture (1.333) and ratio 1, the ratio is smaller, so w = 1/1.333 =
                // 0.75 and h = 1. That gives a crop of (0.125, 0, 0.875, 1).
                float pictureRatio = (float) previewResult.getWidth() / previewResult.getHeight();
                float w = 1f, h = 1f;
                if (ratio > pictureRatio) {
                    h = pictureRatio / ratio;
                } else {
                    w = ratio / pictureRatio;
                }
                crop.set((1f - w) / 2f, (1f - h) / 2f, (1f + w) / 2f, (1f + h) / 2f);
            }
            invalidate();
        }

        /** The crop in pixels of a picture of the given size. */
        public Rect getCropRect(int width, int height) {
            // For the crop (0.125, 0, 0.875, 1) on a 4000x3000 picture, this gives (500, 0, 3500,
            // 3000).
            Rect rect = new Rect(Math.round(crop.left * width), Math.round(crop.top * height), Math.round(crop.right * width), Math.round(crop.bottom * height));
            rect.intersect(0, 0, width, height);
            // When rounding or clamping leaves less than one pixel in either direction, the whole
            // picture is used instead.
            if (rect.width() < 1 || rect.height() < 1) {
                rect.set(0, 0, width, height);
            }
            return rect;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (displayRect.isEmpty()) {
                return;
            }
            // The frame in view coordinates. The four shaded rectangles are the full-width bands
            // above and below it, and the side strips between its top and bottom.
            RectF frame = new RectF(displayRect.left + crop.left * displayRect.width(), displayRect.top + crop.top * displayRect.height(),
                    displayRect.left + crop.right * displayRect.width(), displayRect.top + crop.bottom * displayRect.height());
            canvas.drawRect(displayRect.left, displayRect.top, displayRect.right, frame.top, shadePaint);
            canvas.drawRect(displayRect.left, frame.bottom, displayRect.right, displayRect.bottom, shadePaint);
            canvas.drawRect(displayRect.left, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, displayRect.right, frame.bottom, shadePaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false before a fit exists lets touches pass through to the views
            // underneath.
            if (displayRect.isEmpty()) {
                return false;
            }
            // Only moves shift the frame. The down event just records the finger position below,
            // so the first move is measured from where the finger went down.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The finger's movement turned into fractions of the shown picture.
                float dx = (event.getX() - lastX) / displayRect.width();
                float dy = (event.getY() - lastY) / displayRect.height();
                // Clamps so the frame never leaves the picture. With left 0.125, right 0.875 and
                // dx -0.3, the result is max(-0.125, min(0.125, -0.3)) = -0.125, which stops the
                // frame at the left edge.
                dx = Math.max(-crop.left, Math.min(1f - crop.right, dx));
                dy = Math.max(-crop.top, Math.min(1f - crop.bottom, dy));
                crop.offset(dx, dy);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }
    }
}
