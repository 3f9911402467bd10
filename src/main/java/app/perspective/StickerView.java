/*
 * Holds one sticker's picture, look and placement, and edits the placement by touch. rebuild
 * derives shownBitmap from stickerBitmap, colorIndex and blurRadius, and runs after every change
 * to any of them. onDraw draws the result at data.left/top under data.matrix, with the border and
 * handles mapped to screen space. A touch down decides the gesture and later moves change
 * data.matrix; releases, flips, turns and refreshSticker report data through touchUpListener.
 * editModeListener hears of selection, copy and deletion, and stickerListener hears of a touch
 * landing on the sticker.
 */
package app.perspective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.decor.DecorateView;
import app.util.MatrixUtils;

import com.bramerel.editor.sticker.StickerData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

import math.scale.StickerListener;

/**
 * A picture sticker over the image. stickerBitmap is its picture; the shown bitmap is that picture
 * tinted with colorIndex (0 for none) and blurred by blurRadius, drawn under the data's matrix at
 * the paint's alpha. One finger moves it, the zoom handle or two fingers scale and turn it, the
 * delete handle removes it.
 */
public class StickerView extends DecorateView {
    /**
     * Placement shared with the host: the matrix, plus the left/top offset of the untransformed
     * picture.
     */
    public final StickerData data = new StickerData();
    /**
     * The picture before tint and blur. rebuild never changes it, so repeated tint or blur changes
     * start from this picture rather than stacking.
     */
    public Bitmap stickerBitmap;
    public Bitmap shownBitmap;
    /**
     * May be null, since there is no fallback decode for it; drawIcon and onIcon then skip the
     * copy handle.
     */
    public Bitmap copyIcon;
    public Bitmap deleteIcon;
    public Bitmap zoomIcon;
    public String typeCode;
    public String path;
    public final Paint stickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Handles and border are drawn only while this is set and the sticker is selected. */
    public boolean drawControls = true;
    public boolean viewSelected;
    public int effectIndex;
    public float skewX;
    public float skewY;
    public int blurRadius;
    /** Tint colour, 0 for none. */
    public int colorIndex;
    public float[] src2;
    public float[] dst2;
    public StickerListener stickerListener;
    public EditModeListener editModeListener;
    public ActionListener uiListener;

    /**
     * 0 means no gesture is running; onTouchEvent sets the other values.
     */
    public int touchMode;
    public float lastX;
    public float lastY;
    public float lastSpan;
    public float lastAngle;

    /** The screen that hosts the sticker follows its selection and copies. */
    public interface EditModeListener {
        void onStickerSelected(StickerView sticker);

        /** A copy of the sticker is asked for: its shown bitmap and placement. */
        void onStickerAdded(Bitmap bitmap, Matrix matrix);

        void onStickerDeselected(StickerView sticker);
    }

    public interface ActionListener {
    }

    public StickerView(Context context, Bitmap bitmap, Bitmap copyIcon, Bitmap deleteIcon, Bitmap zoomIcon,
                       String typeCode, String path, int borderRes, int deleteRes, int zoomRes) {
        super(context);
        this.stickerBitmap = bitmap;
        this.copyIcon = copyIcon;
        // The resource ids are decoded only when no icon bitmap is passed.
        this.deleteIcon = deleteIcon != null ? deleteIcon : BitmapFactory.decodeResource(getResources(), deleteRes);
        this.zoomIcon = zoomIcon != null ? zoomIcon : BitmapFactory.decodeResource(getResources(), zoomRes);
        this.typeCode = typeCode;
        this.path = path;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        // Builds shownBitmap before the first draw; without it, onDraw would draw nothing.
        rebuild();
    }

    public void setTextAndStickerSelectedListner(StickerListener listener) {
        this.stickerListener = listener;
    }

    public void setStickerViewEditModeListener(EditModeListener listener) {
        this.editModeListener = listener;
    }

    public void setUiListener(ActionListener listener) {
        this.uiListener = listener;
    }

    public void setViewSelected(boolean selected) {
        viewSelected = selected;
        invalidate();
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        setViewSelected(selected);
    }

    @Override
    public BaseData getData() {
        return data;
    }

    public StickerData getStickerData() {
        return data;
    }

    @Override
    public void setMatrix(MyMatrix myMatrix) {
        setMatix(myMatrix);
    }

    public void setMatix(Matrix matrix) {
        // Copies the values, so later changes to the argument do not move the sticker.
        data.matrix.set(matrix);
        invalidate();
    }

    /** The live placement matrix: changes to it move the sticker. */
    public Matrix getCanvasMatrix() {
        return data.matrix;
    }

    public Matrix getStickerMatrix() {
        return data.matrix;
    }

    public float getScale() {
        return MatrixUtils.getScale(data.matrix);
    }

    /** The sticker as shown, tint and blur included. */
    public Bitmap getSavedStickerBitmap() {
        // Returns the bitmap itself, not a copy; EraserBrush copies it before editing.
        return shownBitmap;
    }

    /** A new picture with the current look baked in (after erasing or skewing): the effects start over. */
    public void setStickerSource(Bitmap bitmap) {
        // The effects are reset before rebuild, so tint and blur are not applied again on top of a
        // picture that already has them.
        effectIndex = 0;
        skewX = 0f;
        skewY = 0f;
        blurRadius = 0;
        colorIndex = 0;
        stickerBitmap = bitmap;
        rebuild();
    }

    /** A new picture (adjusted or filtered) that keeps the tint and blur. */
    public void setBitmapSticker(Bitmap bitmap) {
        // rebuild reapplies the current tint and blur to the new picture.
        stickerBitmap = bitmap;
        rebuild();
    }

    /** After a skew: the new picture and the matrix the skew left are the sticker's placement. */
    public void refreshSticker() {
        rebuild();
        placed();
    }

    /** Records the placement, as a touch-up does. */
    private void placed() {
        // touchUpListener is inherited; when it is unset, the placement goes unreported.
        if (touchUpListener != null) {
            touchUpListener.onTouchUp(data);
        }
    }

    public int getBitmapAlpha() {
        return stickerPaint.getAlpha();
    }

    public void setBitmapAlpha(int alpha) {
        stickerPaint.setAlpha(alpha);
        invalidate();
    }

    public int getBlurSticker() {
        return blurRadius;
    }

    public void setBlurSticker(int radius) {
        blurRadius = radius;
        rebuild();
    }

    public void setStickerColor(int color) {
        colorIndex = color;
        rebuild();
    }

    public void setSrc2(float[] src) {
        src2 = src;
    }

    public void setDst2(float[] dst) {
        dst2 = dst;
    }

    public float[] getSrc2() {
        return src2;
    }

    /** Mirrors about the sticker's centre: (-1, 1) horizontally, (1, -1) vertically. */
    public void flip(float sx, float sy) {
        float[] c = center();
        // Scaling around the mapped centre keeps the sticker in place: flip(-1, 1) with the centre
        // at x 200 sends x 250 to 150 and x 150 to 250.
        data.matrix.postScale(sx, sy, c[0], c[1]);
        placed();
        invalidate();
    }

    public void rotate(float degrees) {
        float[] c = center();
        // Turns about the same mapped centre as flip, so the sticker spins in place.
        data.matrix.postRotate(degrees, c[0], c[1]);
        placed();
        invalidate();
    }

    public final void rebuild() {
        Bitmap shown = stickerBitmap;
        if (shown != null && colorIndex != 0) {
            // The tint goes onto a new bitmap, leaving stickerBitmap as it is.
            Bitmap tinted = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tinted);
            canvas.drawBitmap(shown, 0, 0, null);
            Paint paint = new Paint();
            paint.setColor(colorIndex);
            // SRC_IN fills only where the picture has alpha and keeps that alpha (for an opaque
            // colour). The outline survives, and every visible pixel takes colorIndex.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawRect(0, 0, shown.getWidth(), shown.getHeight(), paint);
            shown = tinted;
        }
        if (shown != null && blurRadius > 0) {
            shown = blur(shown, blurRadius);
        }
        shownBitmap = shown;
        invalidate();
    }

    /** Box blur, one horizontal and one vertical pass of the given radius. */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        // The first pass runs along rows: lines of length w, pixels one apart, rows w apart.
        boxPass(pixels, pass, w, h, radius, 1, w);
        // The second pass runs down the columns of the row result and writes back into pixels:
        // length h, pixels w apart, columns one apart.
        boxPass(pass, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each line of length len (step apart) over lines lines (lineStep apart). */
    public static void boxPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it:
                // radius 2 at i 0 averages pixels 0 to 2, so n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift reads an alpha of 128 or more as a positive value.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    public RectF bounds() {
        // The untransformed picture rectangle. It is empty when there is no bitmap yet, so no
        // touch can hit the sticker.
        return shownBitmap == null ? new RectF() : new RectF(data.left, data.top, data.left + shownBitmap.getWidth(), data.top + shownBitmap.getHeight());
    }

    public float[] center() {
        RectF b = bounds();
        float[] c = {b.centerX(), b.centerY()};
        data.matrix.mapPoints(c);
        return c;
    }

    public float[] corner(float x, float y) {
        float[] p = {x, y};
        data.matrix.mapPoints(p);
        return p;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        Matrix inverse = new Matrix();
        // If the matrix can't be inverted, invert returns false and inverse stays the identity.
        data.matrix.invert(inverse);
        float[] p = {x, y};
        // Maps the touch back into picture space, so a turned or scaled sticker is tested against
        // its own outline rather than a screen-aligned box.
        inverse.mapPoints(p);
        return bounds().contains(p[0], p[1]);
    }

    @Override
    public boolean isEditable() {
        return viewSelected;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap fails, so the view stays blank instead.
        if (shownBitmap == null || shownBitmap.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.concat(data.matrix);
        canvas.drawBitmap(shownBitmap, data.left, data.top, stickerPaint);
        canvas.restore();
        if (viewSelected && drawControls) {
            // The corners are mapped to screen first and drawn without the matrix, so the border
            // width and the handles keep their size however the sticker is scaled.
            RectF b = bounds();
            float[] tl = corner(b.left, b.top);
            float[] tr = corner(b.right, b.top);
            float[] br = corner(b.right, b.bottom);
            float[] bl = corner(b.left, b.bottom);
            canvas.drawLine(tl[0], tl[1], tr[0], tr[1], borderPaint);
            canvas.drawLine(tr[0], tr[1], br[0], br[1], borderPaint);
            canvas.drawLine(br[0], br[1], bl[0], bl[1], borderPaint);
            canvas.drawLine(bl[0], bl[1], tl[0], tl[1], borderPaint);
            // Handle places: delete top left, copy top right, zoom bottom right. onTouchEvent
            // tests the same corners.
            drawIcon(canvas, deleteIcon, tl);
            drawIcon(canvas, zoomIcon, br);
            drawIcon(canvas, copyIcon, tr);
        }
    }

    public static void drawIcon(Canvas canvas, Bitmap icon, float[] at) {
        if (icon != null) {
            canvas.drawBitmap(icon, at[0] - icon.getWidth() / 2f, at[1] - icon.getHeight() / 2f, null);
        }
    }

    public boolean onIcon(Bitmap icon, float[] at, float x, float y) {
        // The hit radius is the icon's longer side, twice the half-size drawn: a 40 × 40 icon is
        // drawn 20 px around the corner but is hit up to 40 px away.
        float r = icon != null ? Math.max(icon.getWidth(), icon.getHeight()) : 0;
        return icon != null && Math.hypot(x - at[0], y - at[1]) <= r;
    }

    /**
     * Modes: 1 move, 2 zoom handle, 3 two-finger scale and turn. A touch outside the sticker is
     * not taken, and deselects it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        RectF b = bounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Handles are tested before the body, and only while they are drawn. Where corners
                // overlap on a small sticker, delete wins over copy and copy wins over zoom.
                if (viewSelected && drawControls) {
                    if (onIcon(deleteIcon, corner(b.left, b.top), x, y)) {
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            parent.removeView(this);
                        }
                        if (editModeListener != null) {
                            editModeListener.onStickerDeselected(this);
                        }
                        return true;
                    }
                    if (onIcon(copyIcon, corner(b.right, b.top), x, y)) {
                        if (editModeListener != null) {
                            // Passes shownBitmap itself but a copy of the matrix, so moving the
                            // copy does not move this sticker.
                            editModeListener.onStickerAdded(shownBitmap, new Matrix(data.matrix));
                        }
                        return true;
                    }
                    if (onIcon(zoomIcon, corner(b.right, b.bottom), x, y)) {
                        touchMode = 2;
                        return true;
                    }
                }
                if (!containsPoint(x, y)) {
                    if (viewSelected) {
                        setViewSelected(false);
                        if (editModeListener != null) {
                            editModeListener.onStickerDeselected(this);
                        }
                    }
                    touchMode = 0;
                    // Returning false on down means this view gets no more events of the gesture.
                    return false;
                }
                // A touch on the body selects the sticker and starts a move; both listeners are
                // told even when it was already selected.
                touchMode = 1;
                if (!viewSelected) {
                    setViewSelected(true);
                }
                if (stickerListener != null) {
                    stickerListener.onItemChanged(this);
                }
                if (editModeListener != null) {
                    editModeListener.onStickerSelected(this);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns a running gesture into a pinch. Span and angle are taken
                // now, so the first move step is measured from this point.
                if (event.getPointerCount() == 2 && touchMode != 0) {
                    touchMode = 3;
                    lastSpan = MatrixUtils.span(event);
                    lastAngle = MatrixUtils.angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The centre is recomputed from the current matrix before each step and passed to
                // whichever step runs.
                float[] c = center();
                if (touchMode == 3 && event.getPointerCount() >= 2) {
                    float span = MatrixUtils.span(event);
                    float angle = MatrixUtils.angle(event);
                    MatrixUtils.pinchStep(data.matrix, lastSpan, span, lastAngle, angle, c[0], c[1]);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    // dragStep receives touchMode, so one call serves both moving and the zoom
                    // handle.
                    MatrixUtils.dragStep(data.matrix, touchMode, lastX, lastY, x, y, c[0], c[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the pinch; the rest of the gesture runs in mode
                // 0.
                touchMode = 0;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                // Every release reports the placement, even when nothing moved.
                placed();
                return true;
        }
        return true;
    }
}
