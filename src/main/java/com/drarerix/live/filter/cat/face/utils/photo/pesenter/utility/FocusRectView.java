/*
 * Draws a tap-to-focus square over a camera preview and passes the touched area to the camera.
 * Each touch event builds a square 50 dp wide around the finger, converts it into the camera's
 * -1000..1000 focus coordinates, and hands it to ActivityHolder.focusHelper when the camera is
 * open. The square stays drawn for one second unless a newer touch replaces it.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

public class FocusRectView extends View {

    @NonNull
    public final Paint paint;
    public boolean haveTouch = false;
    public Rect focusRect;
    public final ActivityHolder cameraManager;

    public FocusRectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        cameraManager = ActivityHolder.getInstance();
    }


    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        synchronized (this) {
            float density = getResources().getDisplayMetrics().density;
            // Worked case: a density of 2 gives a size of 100 px, so a touch at (300, 400) yields
            // the view square (250, 350, 350, 450).
            int size = Math.round(density * 50);
            List<Camera.Area> focusAreas = new ArrayList<>();
            Rect rect1 = new Rect((int) (event.getX() - size / 2), (int) (event.getY() - size / 2), (int) (event.getX() + size / 2), (int) (event.getY() + size / 2));
            // Đổi toạ độ view sang hệ toạ độ vùng focus của camera (-1000..1000)
            Rect rect2 = new Rect(rect1.left * 2000 / width - 1000, rect1.top * 2000 / height - 1000, rect1.right * 2000 / width - 1000, rect1.bottom * 2000 / height - 1000);
            // With a width of 1000 and a height of 2000, that square becomes (-500, -650, -300,
            // -550). A weight of 1000 is the largest that Camera.Area accepts.
            focusAreas.add(new Camera.Area(rect2, 1000));

            setHaveTouch(rect1);

            if (cameraManager != null) {
                synchronized (cameraManager) {
                    // Focus areas are sent only while the camera is marked opened and is non-null.
                    // The overlay square is drawn either way.
                    if ((ActivityHolder.opened ? ActivityHolder.camera : null) != null) {
                        ActivityHolder.focusHelper.setFocusAreas(cameraManager.cameraHandle, focusAreas);
                    }
                }
            }
        }
        return handled;
    }

    private void setHaveTouch(Rect rect) {
        haveTouch = true;
        focusRect = rect;
        invalidate();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The identity check stops an older timer from hiding a square drawn by a later
                // touch.
                if (focusRect != rect) return;
                haveTouch = false;
                invalidate();
            }
        }, 1000);

    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Only the outline is drawn, because the paint uses a stroke style.
        if (haveTouch) {
            canvas.drawRect(focusRect.left, focusRect.top, focusRect.right, focusRect.bottom, paint);
        }
    }
}
