/*
 * Shows one text sticker as a view and handles the touches that select, move, scale, turn, edit or
 * delete it. The static measure and draw helpers lay out the text in the sticker's own
 * coordinates, and textData.matrix maps that box onto the screen. Drawing, hit tests and handle
 * positions all go through this matrix. textRect is measured again before each draw, so changes to
 * the text data show on the next frame. Touch handling keeps touchMode and the last pointer
 * positions between events, and reports selection, removal, edits and the end of a touch to the
 * listeners.
 */
package math.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.decor.DecorateView;
import app.decor.SingleTapListener;
import app.editor.TextStickerManager;

import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

import app.util.MatrixUtils;

/**
 * A text sticker: draws its TextData under the data's matrix and lets the user move it with one
 * finger, scale and turn it with the zoom handle or two fingers, and delete it with the delete
 * handle. Lines are laid out across the screen width, as the final render does.
 */
public class TextEditor extends DecorateView {
    public static final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextData textData;
    public Bitmap deleteIcon;
    public Bitmap zoomIcon;
    /** Selected: handles are shown and touches move it. */
    public boolean active;
    public boolean preview;
    public StickerListener listener;
    public SingleTapListener singleTapListener;
    public TextCanvasListener textCanvasListener;

    public final RectF textRect = new RectF();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int layoutWidth;
    /**
     * Zero when this view owns no gesture; a second finger switches to mode 3 only when this is
     * non-zero.
     */
    public int touchMode;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public float lastSpan;
    public float lastAngle;
    /**
     * Set once the pointer has moved more than 10 px from where it went down; a tap needs it to
     * stay false.
     */
    public boolean moved;
    /**
     * Holds the selection state at ACTION_DOWN, so the tap that first selects the sticker does not
     * also open it for editing.
     */
    public boolean wasActive;

    public interface TextCanvasListener {
    }

    public TextEditor(Context context, TextData data, Bitmap deleteIcon, Bitmap zoomIcon, Bitmap rotateIcon,
                      Bitmap copyIcon, Bitmap moveIcon, int borderRes, int deleteRes, int rotateRes, int zoomRes) {
        super(context);
        this.textData = data;
        // When no icon is given, the handle is decoded from its resource id.
        this.deleteIcon = deleteIcon != null ? deleteIcon : BitmapFactory.decodeResource(getResources(), deleteRes);
        this.zoomIcon = zoomIcon != null ? zoomIcon : BitmapFactory.decodeResource(getResources(), zoomRes);
        // Lines are laid out against the screen's full pixel width, not this view's measured
        // width.
        layoutWidth = getResources().getDisplayMetrics().widthPixels;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        setup();
    }

    public TextData getTextData() {
        return textData;
    }

    @Override
    public BaseData getData() {
        return textData;
    }

    @Override
    public void setMatrix(MyMatrix myMatrix) {
        textData.matrix.set(myMatrix);
        invalidate();
    }

    public void setTextAndStickerViewSelectedListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setSingleTapListener(SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setTextCanvasListener(TextCanvasListener listener) {
        this.textCanvasListener = listener;
    }

    /** A preview shows no handles and takes no touches. */
    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setup() {
        // Measures textRect again for the current text and paint, laid out across layoutWidth + 1
        // pixels.
        measureTextRect(textData, textRect, layoutWidth + 1);
    }

    public void refreshLayout() {
        setup();
        // requestLayout lets the parent measure again after the text box changes size.
        requestLayout();
    }

    /**
     * The box the text is laid out in, in the sticker's own coordinates: from x 0 across the
     * layout width, in which the text is centred, and as tall as the text. Fitting this box to
     * the screen puts the text at the screen's centre.
     */
    public RectF getRectText() {
        setup();
        return new RectF(0, textRect.top, layoutWidth + 1, textRect.bottom);
    }

    @Override
    public boolean isEditable() {
        return active;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Maps the screen point back into the sticker's own coordinates through the inverse
        // matrix, so the test runs against the text box before any rotation or scaling.
        float[] p = toLocal(x, y);
        return textRect.contains(p[0], p[1]);
    }

    public float[] toLocal(float x, float y) {
        Matrix inverse = new Matrix();
        textData.matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    public float[] corner(float x, float y) {
        float[] p = {x, y};
        textData.matrix.mapPoints(p);
        return p;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Measuring on each draw keeps the border and the handles in step with text edits.
        setup();
        canvas.save();
        // The text is drawn in its own coordinates under the matrix. restore then returns to
        // screen coordinates for the border, whose corners are mapped one by one, so its 2 px line
        // width stays the same at any scale.
        canvas.concat(textData.matrix);
        TextStickerManager.drawText(canvas, textData, layoutWidth);
        canvas.restore();
        if (active && !preview) {
            float[] tl = corner(textRect.left, textRect.top);
            float[] tr = corner(textRect.right, textRect.top);
            float[] br = corner(textRect.right, textRect.bottom);
            float[] bl = corner(textRect.left, textRect.bottom);
            canvas.drawLine(tl[0], tl[1], tr[0], tr[1], borderPaint);
            canvas.drawLine(tr[0], tr[1], br[0], br[1], borderPaint);
            canvas.drawLine(br[0], br[1], bl[0], bl[1], borderPaint);
            canvas.drawLine(bl[0], bl[1], tl[0], tl[1], borderPaint);
            if (deleteIcon != null) {
                // Each handle is centred on a mapped corner, delete on the top-left and zoom on
                // the bottom-right, so the handles follow rotation.
                canvas.drawBitmap(deleteIcon, tl[0] - deleteIcon.getWidth() / 2f, tl[1] - deleteIcon.getHeight() / 2f, null);
            }
            if (zoomIcon != null) {
                canvas.drawBitmap(zoomIcon, br[0] - zoomIcon.getWidth() / 2f, br[1] - zoomIcon.getHeight() / 2f, null);
            }
        }
    }

    public boolean nearCorner(float x, float y, float localX, float localY, Bitmap icon) {
        float[] c = corner(localX, localY);
        // The hit radius is the icon's larger side in screen pixels, or 48 when there is no icon;
        // a 64 x 48 icon takes touches within 64 px of its corner.
        float r = icon != null ? Math.max(icon.getWidth(), icon.getHeight()) : 48f;
        return Math.hypot(x - c[0], y - c[1]) <= r;
    }

    /**
     * Modes: 1 move, 2 zoom handle, 3 two-finger scale and turn. A touch outside the text is not
     * taken and clears the selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A preview returns false, so its touches pass to the views below.
        if (preview) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                wasActive = active;
                downX = lastX = x;
                downY = lastY = y;
                // The delete handle is checked before the zoom handle, so it wins where the two
                // overlap, and it works only on a selected sticker. The view removes itself from
                // its parent before it tells the listener.
                if (active && nearCorner(x, y, textRect.left, textRect.top, deleteIcon)) {
                    android.view.ViewGroup parent = (android.view.ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(this);
                    }
                    if (listener != null) {
                        listener.onItemRemoved(this);
                    }
                    return true;
                }
                if (active && nearCorner(x, y, textRect.right, textRect.bottom, zoomIcon)) {
                    touchMode = 2;
                    return true;
                }
                // Returning false from ACTION_DOWN means this view gets no more events from the
                // gesture, so the touch can reach another sticker beneath it.
                if (!containsPoint(x, y)) {
                    if (active) {
                        active = false;
                        invalidate();
                        if (listener != null) {
                            listener.onItemRemoved(this);
                        }
                    }
                    touchMode = 0;
                    return false;
                }
                touchMode = 1;
                // Only the first touch on an unselected sticker selects it and reports it as
                // selected and changed; dragging a sticker that is already selected reports
                // nothing here.
                if (!active) {
                    active = true;
                    invalidate();
                    if (listener != null) {
                        listener.onItemSelected(this);
                        listener.onItemChanged(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger takes over only when this view already owns the gesture; the
                // span and angle become the baseline for the next move.
                if (event.getPointerCount() == 2 && touchMode != 0) {
                    touchMode = 3;
                    lastSpan = MatrixUtils.span(event);
                    lastAngle = MatrixUtils.angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 10 px from the down point makes the gesture a drag rather than
                // a tap.
                if (Math.hypot(x - downX, y - downY) > 10) {
                    moved = true;
                }
                // The sticker's centre on screen is the pivot for scaling and turning.
                float[] c = corner(textRect.centerX(), textRect.centerY());
                // Each step uses the change since the last event and then stores the new values,
                // so every move applies only its own increment.
                if (touchMode == 3 && event.getPointerCount() >= 2) {
                    float span = MatrixUtils.span(event);
                    float angle = MatrixUtils.angle(event);
                    MatrixUtils.pinchStep(textData.matrix, lastSpan, span, lastAngle, angle, c[0], c[1]);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    // Every other move goes through dragStep with the current mode, including mode
                    // 0 after a finger has lifted.
                    MatrixUtils.dragStep(textData.matrix, touchMode, lastX, lastY, x, y, c[0], c[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger sets mode 0 for the rest of the gesture.
                touchMode = 0;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A quick tap on the text already selected edits it.
                if (touchMode == 1 && wasActive && !moved && event.getEventTime() - event.getDownTime() < 300) {
                    // When a single-tap listener is set, it takes the tap in place of
                    // onItemEdited.
                    if (singleTapListener != null) {
                        singleTapListener.onSingleTap(this);
                    } else if (listener != null) {
                        listener.onItemEdited(this);
                    }
                }
                touchMode = 0;
                // Both ACTION_UP and ACTION_CANCEL report the end of the touch along with the text
                // data.
                if (touchUpListener != null) {
                    touchUpListener.onTouchUp(textData);
                }
                return true;
        }
        return true;
    }

    public static float getLineHeight(TextData data) {
        // ascent is negative, so this adds the distance above the baseline to the distance below
        // it; an ascent of -37 and a descent of 10 give 47.
        return -data.paint.ascent() + data.paint.descent();
    }

    public static float getTopPadding(TextData data) {
        // A quarter of the text size, used by measureTextRect as padding on every side of the box;
        // 40 px text gets 10 px.
        return data.paint.getTextSize() / 4f;
    }

    /** Width of the widest line of text, with its bounds left in bounds. */
    public static float measureTextWidth(TextData data, Rect bounds, String text) {
        float width = 0;
        // The -1 limit keeps trailing empty strings, so "a\n" counts as two lines, both here and
        // in lineCount.
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, data.paint.measureText(line));
        }
        // bounds gets the truncated width and a height of line height times line count, with no
        // line spacing.
        bounds.set(0, 0, (int) width, (int) (getLineHeight(data) * lineCount(text)));
        return width;
    }

    public static int lineCount(String text) {
        return text.split("\n", -1).length;
    }

    /**
     * The box the text takes when centred across width: padded around the widest line, from top 0
     * down past the last line.
     */
    public static void measureTextRect(TextData data, RectF out, int width) {
        float textWidth = measureTextWidth(data, new Rect(), data.text);
        float padding = getTopPadding(data);
        int lines = lineCount(data.text);
        // With 40 px text (padding 10), a line height of 47, two lines and a lineSpacing of 5, the
        // height is 20 + 94 + 5 = 119. Text 200 px wide across a width of 1081 then runs from
        // 430.5 to 650.5, and the height is kept at least 1.
        float height = padding * 2 + lines * getLineHeight(data) + (lines - 1) * data.lineSpacing;
        out.set((width - textWidth) / 2f - padding, 0, (width + textWidth) / 2f + padding, Math.max(height, 1));
    }

    /**
     * Draws the text block whose left edge is x and whose first baseline is y, over rect filled
     * with the data's background colour.
     */
    public static void drawCenteredText(Canvas canvas, TextData data, float x, float y, RectF rect, Paint bgPaint, Rect bounds) {
        bgPaint.setColor(data.getBackgroundColor());
        // The background rect is drawn before the lines, so the text lies over it.
        if (Color.alpha(data.getBackgroundColor()) != 0) {
            canvas.drawRect(rect, bgPaint);
        }
        drawLines(canvas, data, data.text, x, y, measureTextWidth(data, bounds, data.text));
    }

    public static void drawTextWithBackground(Canvas canvas, String text, float x, float y, Paint paint, TextData data,
                                              Rect bounds, RectF rect, Paint bgPaint) {
        // Unlike drawCenteredText, this uses the background colour already set on bgPaint.
        if (Color.alpha(bgPaint.getColor()) != 0) {
            canvas.drawRect(rect, bgPaint);
        }
        drawLines(canvas, data, text, x, y, measureTextWidth(data, bounds, text));
    }

    /**
     * Each line is placed by the paint's alignment inside the block, shadow and stroke first,
     * then the fill at the data's opacity.
     */
    public static void drawLines(Canvas canvas, TextData data, String text, float x, float y, float blockWidth) {
        Paint.Align align = data.paint.getTextAlign();
        // drawText anchors each line at x according to its alignment, so the anchor moves to the
        // block's middle or right edge: x 430 with a 200 px block gives 530 for CENTER and 630 for
        // RIGHT.
        float lineX = align == Paint.Align.CENTER ? x + blockWidth / 2f : align == Paint.Align.RIGHT ? x + blockWidth : x;
        Paint fill = new Paint(data.paint);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(data.textColor);
        // Opacity replaces the alpha of textColor, because setAlpha comes after setColor.
        fill.setAlpha(data.opacity);
        if (Color.alpha(data.shadowColor) != 0) {
            // A shadow radius of 0 would remove the shadow layer, so the blur is kept at least
            // 0.1.
            fill.setShadowLayer(Math.max(data.shadowBlur, 0.1f), 0, 0, data.shadowColor);
        }
        Paint stroke = null;
        // A stroke is drawn only when strokeColor is not -1 and strokeWidth is positive.
        if (data.strokeColor != -1 && data.strokeWidth > 0) {
            stroke = new Paint(data.paint);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(data.strokeWidth);
            stroke.setColor(data.strokeColor);
            stroke.setAlpha(data.opacity);
        }
        // Lines are spaced by the line height plus lineSpacing, starting from the first baseline
        // at y.
        float step = getLineHeight(data) + data.lineSpacing;
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            float lineY = y + i * step;
            // The stroke is drawn before the fill, so the fill covers the stroke's inner half, and
            // only the fill casts the shadow.
            if (stroke != null) {
                canvas.drawText(lines[i], lineX, lineY, stroke);
            }
            canvas.drawText(lines[i], lineX, lineY, fill);
        }
    }
}
