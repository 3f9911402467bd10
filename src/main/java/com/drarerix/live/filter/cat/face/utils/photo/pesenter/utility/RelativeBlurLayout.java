package com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.brush.TiledBlurView;

/**
 * A layout whose background is a blurred copy of the screen behind it, taken by updateBlur.
 */
public class RelativeBlurLayout extends RelativeLayout {

    public RelativeBlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the screen at an eighth of its size, blurs it and shows it behind the children. */
    public void updateBlur() {
        View root = getRootView();
        int w = root.getWidth() / 8;
        int h = root.getHeight() / 8;
        if (w < 1 || h < 1) {
            return;
        }
        int visibility = getVisibility();
        setVisibility(INVISIBLE);
        Bitmap snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.scale(1 / 8f, 1 / 8f);
        root.draw(canvas);
        setVisibility(visibility);
        setBackground(new BitmapDrawable(getResources(), TiledBlurView.stackBlur(snapshot, 4)));
    }
}
