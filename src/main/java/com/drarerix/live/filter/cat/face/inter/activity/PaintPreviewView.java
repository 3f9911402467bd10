package com.drarerix.live.filter.cat.face.inter.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.brush.FocalView;
import app.editor.ui.PaintAnimationListener;

import com.drarerix.live.filter.cat.face.utils.FocusFragment;

/**
 * The focus tool's overlay on the second editor's preview: it marks the sharp area (a band for
 * linear focus, a circle for radial) over the shown picture, and one finger moves it. It also
 * composes a focused picture: the sharp photo inside the area, the blurred one outside, with a
 * soft edge. Positions are shares (0..1) of the picture, so they fit any render size.
 */
public class PaintPreviewView extends View {
    public FocusFragment.FocusType focusType = FocusFragment.FocusType.NO_FOCUS;
    public float focusX = 0.5f;
    public float focusY = 0.5f;
    /** Half the band's height, or the circle's radius, as a share of the shorter side. */
    public float focusSize = 0.2f;
    /** Where the picture is shown inside this view. */
    public final RectF imageRect = new RectF();
    /** The guides fade in from 0 to 1 when the overlay is shown. */
    public float animationProgress = 1f;
    public final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Runnable changeListener;

    public PaintPreviewView(Context context) {
        super(context);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.WHITE);
        guidePaint.setStrokeWidth(3f);
    }

    public void setFocusType(FocusFragment.FocusType focusType) {
        this.focusType = focusType;
        invalidate();
    }

    public void show(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new PaintAnimationListener(this));
            animator.setDuration(300).start();
        }
    }

    /**
     * Draws the focused picture into the canvas: blur everywhere, the source over it inside the
     * area. With no focus type only the source is drawn.
     */
    public void composeFocus(FocusFragment.FocusType type, Bitmap source, Bitmap blurred, Canvas canvas, Paint paint, boolean immutable) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] sharp = new int[w * h];
        source.getPixels(sharp, 0, w, 0, 0, w, h);
        if (type == FocusFragment.FocusType.NO_FOCUS) {
            canvas.drawBitmap(source, 0, 0, paint);
            return;
        }
        Bitmap scaledBlur = blurred.getWidth() == w && blurred.getHeight() == h ? blurred : Bitmap.createScaledBitmap(blurred, w, h, true);
        int[] soft = new int[w * h];
        scaledBlur.getPixels(soft, 0, w, 0, 0, w, h);
        float cx = focusX * w, cy = focusY * h;
        float size = focusSize * Math.min(w, h);
        float feather = Math.max(1f, size / 2f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = type == FocusFragment.FocusType.RADIAL ? (float) Math.hypot(x - cx, y - cy) : Math.abs(y - cy);
                float weight = Math.max(0f, Math.min(1f, (size + feather - d) / feather));
                int i = y * w + x;
                soft[i] = FocalView.mix(soft[i], sharp[i], weight);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(soft, 0, w, 0, 0, w, h);
        canvas.drawBitmap(result, 0, 0, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusType == FocusFragment.FocusType.NO_FOCUS || imageRect.isEmpty()) {
            return;
        }
        guidePaint.setAlpha(Math.round(255 * animationProgress));
        float cx = imageRect.left + focusX * imageRect.width();
        float cy = imageRect.top + focusY * imageRect.height();
        float size = focusSize * Math.min(imageRect.width(), imageRect.height());
        if (focusType == FocusFragment.FocusType.RADIAL) {
            canvas.drawCircle(cx, cy, size, guidePaint);
        } else {
            canvas.drawLine(imageRect.left, cy - size, imageRect.right, cy - size, guidePaint);
            canvas.drawLine(imageRect.left, cy + size, imageRect.right, cy + size, guidePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (focusType == FocusFragment.FocusType.NO_FOCUS || imageRect.isEmpty()) {
            return false;
        }
        focusX = Math.max(0f, Math.min(1f, (event.getX() - imageRect.left) / imageRect.width()));
        focusY = Math.max(0f, Math.min(1f, (event.getY() - imageRect.top) / imageRect.height()));
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && changeListener != null) {
            changeListener.run();
        }
        return true;
    }
}
