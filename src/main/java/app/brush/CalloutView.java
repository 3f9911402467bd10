/*
 * Each frame, the attached text view is drawn into an offscreen bitmap and painted through
 * canvasMatrix, which maps the text view's own pixel box onto this view. While selected, the four
 * mapped corners of that box are outlined, with the delete icon at the top-left and the zoom icon
 * at the bottom-right. Touches are hit-tested by mapping them back through the inverse matrix, and
 * each move step is handed to MatrixUtils.dragStep. Nothing is drawn or handled until
 * setAutoResizeTextView supplies a text view.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.util.MatrixUtils;

/**
 * One speech bubble over the picture: its AutoResizeTextView2 (bubble background and text) drawn
 * as a bitmap under canvasMatrix, tinted with the fill colour (-1 for none) at the given opacity.
 * One finger moves it, the zoom handle scales and turns it, the delete handle removes it.
 */
public class CalloutView extends View {
    public AutoResizeTextView2 textView;
    /**
     * Used only by getText while no text view is attached.
     */
    public String textContent = "";
    public int resDrawable;
    /**
     * Opaque white has the same int value (-1), so choosing it also leaves the background
     * untinted.
     */
    public int fillColor = -1;
    public Typeface font;
    /** 0 to 255. */
    public int opacity = 255;
    public boolean selected;
    public final Matrix canvasMatrix = new Matrix();
    public CalloutListener calloutListener;
    public Bitmap deleteIcon;
    public Bitmap zoomIcon;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 means no gesture in progress; it is set on the down, cleared on up or cancel, and passed
     * to dragStep on every move.
     */
    public int touchMode;
    /**
     * The previous touch point in view coordinates, so each move step is measured from the last
     * event rather than from the down.
     */
    public float lastX;
    public float lastY;

    /** Told when a callout is picked and when the pick is let go. */
    public interface CalloutListener {
        void onSelected(CalloutView callout);

        void onDismiss();
    }

    public CalloutView(Context context, int resDrawable, int deleteRes, int zoomRes, int rotateRes, int flipRes) {
        super(context);
        this.resDrawable = resDrawable;
        // decodeResource returns null when a resource cannot be decoded; drawIcon and onIcon then
        // skip that icon.
        deleteIcon = BitmapFactory.decodeResource(getResources(), deleteRes);
        zoomIcon = BitmapFactory.decodeResource(getResources(), zoomRes);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setTextContent(String text) {
        textContent = text;
    }

    /** The text the bubble shows. */
    public String getText() {
        return textView != null ? textView.getText().toString() : textContent;
    }

    public void setAutoResizeTextView(AutoResizeTextView2 textView) {
        this.textView = textView;
    }

    public AutoResizeTextView2 getAutoResizeTextView() {
        return textView;
    }

    public void setCalloutListener(CalloutListener listener) {
        this.calloutListener = listener;
    }

    public void setCurrentResDrawable(int resDrawable) {
        this.resDrawable = resDrawable;
    }

    public int getResDrawable() {
        return resDrawable;
    }

    public int getfillColor() {
        return fillColor;
    }

    public void setColorFill(int color) {
        fillColor = color;
        invalidate();
    }

    public Typeface getFont() {
        return font;
    }

    public void setTypeface(Typeface typeface) {
        font = typeface;
        if (textView != null) {
            textView.setTypeface(typeface);
        }
        invalidate();
    }

    public float getOpacity() {
        return opacity;
    }

    /** percent: 0 to 100. */
    public void setOpacity(int percent) {
        // Stored as 0..255: 50 percent gives 50*255/100 = 127 by integer division; percent must
        // stay within 0..100 for a valid alpha.
        opacity = percent * 255 / 100;
        invalidate();
    }

    public Matrix getCanvasMatrix() {
        return canvasMatrix;
    }

    public void setCanvasMatrix(Matrix matrix) {
        // Copies the values into this view's own matrix, so later changes to the caller's matrix
        // do not move the bubble.
        canvasMatrix.set(matrix);
        invalidate();
    }

    /** The bubble as drawn: background tinted with the fill colour, then the text. */
    public Bitmap getBitmap() {
        // A minimum of 1 keeps createBitmap from failing before the text view has been laid out.
        int w = Math.max(textView.getWidth(), 1);
        int h = Math.max(textView.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The layer applies opacity to background and text together, not to each separately.
        canvas.saveLayerAlpha(0, 0, w, h, opacity);
        Drawable background = textView.getBackground();
        if (background != null) {
            // mutate keeps the tint on this drawable instead of on others sharing its state; a
            // fill of -1 clears an earlier tint, and MULTIPLY darkens the background's own colours
            // by the fill.
            background.mutate().setColorFilter(fillColor == -1 ? null : new PorterDuffColorFilter(fillColor, PorterDuff.Mode.MULTIPLY));
        }
        textView.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * The text view's box in its own pixels, the space canvasMatrix maps from, with the same
     * minimum of 1 as getBitmap.
     */
    public RectF bounds() {
        return new RectF(0, 0, Math.max(textView.getWidth(), 1), Math.max(textView.getHeight(), 1));
    }

    /**
     * Maps a point of that box to view coordinates, as used for the outline corners and the handle
     * positions.
     */
    public float[] corner(float x, float y) {
        float[] p = {x, y};
        canvasMatrix.mapPoints(p);
        return p;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (textView == null) {
            return;
        }
        canvas.save();
        canvas.concat(canvasMatrix);
        canvas.drawBitmap(getBitmap(), 0, 0, null);
        canvas.restore();
        // The outline and icons are drawn after restore, in view coordinates, so their size stays
        // the same however the bubble is scaled or turned.
        if (selected) {
            RectF b = bounds();
            float[] tl = corner(b.left, b.top);
            float[] tr = corner(b.right, b.top);
            float[] br = corner(b.right, b.bottom);
            float[] bl = corner(b.left, b.bottom);
            canvas.drawLine(tl[0], tl[1], tr[0], tr[1], borderPaint);
            canvas.drawLine(tr[0], tr[1], br[0], br[1], borderPaint);
            canvas.drawLine(br[0], br[1], bl[0], bl[1], borderPaint);
            canvas.drawLine(bl[0], bl[1], tl[0], tl[1], borderPaint);
            drawIcon(canvas, deleteIcon, tl);
            drawIcon(canvas, zoomIcon, br);
        }
    }

    public static void drawIcon(Canvas canvas, Bitmap icon, float[] at) {
        if (icon != null) {
            canvas.drawBitmap(icon, at[0] - icon.getWidth() / 2f, at[1] - icon.getHeight() / 2f, null);
        }
    }

    public static boolean onIcon(Bitmap icon, float[] at, float x, float y) {
        // A hit is a circle around the corner whose radius is the icon's larger side, twice its
        // half-size; a 48 by 40 icon is hit within 48 pixels.
        return icon != null && Math.hypot(x - at[0], y - at[1]) <= Math.max(icon.getWidth(), icon.getHeight());
    }

    public boolean containsPoint(float x, float y) {
        Matrix inverse = new Matrix();
        canvasMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return bounds().contains(p[0], p[1]);
    }

    /** Modes: 1 move, 2 zoom handle. A touch outside is not taken and lets the pick go. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textView == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        RectF b = bounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Handles are tested only while selected and before the body test, since they sit
                // on the corners, partly outside the box.
                if (selected && onIcon(deleteIcon, corner(b.left, b.top), x, y)) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(textView);
                        parent.removeView(this);
                    }
                    if (calloutListener != null) {
                        calloutListener.onDismiss();
                    }
                    return true;
                }
                if (selected && onIcon(zoomIcon, corner(b.right, b.bottom), x, y)) {
                    // Zoom mode starts without reporting a new pick, since the callout is already
                    // selected.
                    touchMode = 2;
                    return true;
                }
                if (!containsPoint(x, y)) {
                    if (selected) {
                        selected = false;
                        invalidate();
                        if (calloutListener != null) {
                            calloutListener.onDismiss();
                        }
                    }
                    touchMode = 0;
                    // Returning false on the down means this view gets no more events of the
                    // gesture, so it can reach views beneath.
                    return false;
                }
                touchMode = 1;
                selected = true;
                invalidate();
                if (calloutListener != null) {
                    calloutListener.onSelected(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The box centre, mapped to view coordinates, goes to dragStep along with the last
                // and current touch points.
                float[] c = corner(b.centerX(), b.centerY());
                MatrixUtils.dragStep(canvasMatrix, touchMode, lastX, lastY, x, y, c[0], c[1]);
                // Updating after each step keeps the drag incremental.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture clears the mode but keeps the selection, so the outline and
                // handles stay shown.
                touchMode = 0;
                return true;
        }
        // Other actions, such as a second finger going down, are consumed without any effect.
        return true;
    }
}
