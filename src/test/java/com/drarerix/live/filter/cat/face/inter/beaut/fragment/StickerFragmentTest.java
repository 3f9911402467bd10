package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.perspective.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sweet.snap.face.camera.art.AssetDirsShadow;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetDirsShadow.class)
public class StickerFragmentTest {

    private static StickerFragment pickSticker(EditActivity activity) {
        StickerFragment tool = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("stickerFragment");
        EditorTools.clickFirstItem(tool.getView().findViewById(R.id.vpg_fragment_sticker_frame), R.id.rcv_data);
        return tool;
    }

    private static float[] center(StickerView sticker) {
        float[] c = {sticker.getSavedStickerBitmap().getWidth() / 2f, sticker.getSavedStickerBitmap().getHeight() / 2f};
        sticker.getStickerMatrix().mapPoints(c);
        return c;
    }

    private static void touch(StickerView sticker, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Request 218: pick a sticker, tap and drag it, flip and turn it; Done puts the picture into history, Cancel does not. */
    @Test
    public void pickedStickerIsDrawnIntoHistory() throws Exception {
        EditActivity activity = EditorTools.open(218);
        StickerFragment tool = pickSticker(activity);
        assertEquals(1, tool.stickerContainer.getChildCount());
        StickerView sticker = (StickerView) tool.stickerContainer.getChildAt(0);
        float[] c = center(sticker);
        touch(sticker, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(sticker, MotionEvent.ACTION_MOVE, c[0] + 20, c[1] + 10);
        touch(sticker, MotionEvent.ACTION_UP, c[0] + 20, c[1] + 10);
        assertSame(sticker, tool.selectedSticker);
        assertArrayEquals(new float[]{c[0] + 20, c[1] + 10}, center(sticker), 0.01f);

        EditorTools.click(tool.getView(), R.id.buttonHorizontal);
        EditorTools.click(tool.getView(), R.id.buttonRotateRight);
        EditorTools.click(tool.getView(), R.id.buttonDone);
        assertEquals(2, activity.historyBitmaps.size());

        EditActivity other = EditorTools.open(218);
        EditorTools.click(pickSticker(other).getView(), R.id.buttonCancel);
        assertEquals(1, other.historyBitmaps.size());
    }

    /** Flips and quarter turns happen about the sticker's centre; two flips or four turns give the matrix back. */
    @Test
    public void flipAndRotateKeepTheCentre() throws Exception {
        StickerView sticker = pickSticker(EditorTools.open(218)).stickerView;
        Matrix start = new Matrix(sticker.getStickerMatrix());
        float[] c = center(sticker);
        float[] values = new float[9];

        sticker.flip(-1, 1);
        sticker.getStickerMatrix().getValues(values);
        float[] startValues = new float[9];
        start.getValues(startValues);
        assertEquals(-startValues[Matrix.MSCALE_X], values[Matrix.MSCALE_X], 1e-4f);
        assertArrayEquals(c, center(sticker), 0.01f);
        sticker.flip(-1, 1);
        sticker.getStickerMatrix().getValues(values);
        assertArrayEquals(startValues, values, 1e-3f);

        sticker.rotate(90);
        assertArrayEquals(c, center(sticker), 0.01f);
        sticker.getStickerMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MSCALE_X], 1e-4f);
        for (int i = 0; i < 3; i++) {
            sticker.rotate(90);
        }
        sticker.getStickerMatrix().getValues(values);
        assertArrayEquals(startValues, values, 1e-3f);
    }
}
