/*
 * Tests the sticker tool of EditActivity opened for request 218, with AssetDirsShadow installed.
 * pickSticker taps the first item in the sticker list, which puts a StickerView into the
 * fragment's stickerContainer. The tests then drag it, run each sub-tool (opacity, colour, blur,
 * skew, eraser, adjust, effect, rotate) and press Done or Cancel. The checks cover the sticker's
 * matrix, its saved bitmap and the size of the activity's historyBitmaps. center() maps the
 * bitmap's middle through the sticker matrix into view coordinates, the reference point for drags,
 * flips and turns.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;

import app.perspective.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sweet.snap.face.camera.art.AssetDirsShadow;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetDirsShadow.class)
public class StickerFragmentTest {

    /**
     * Finds the tool by its fragment tag and taps the first item of rcv_data inside the sticker
     * frame pager.
     */
    private static StickerFragment pickSticker(EditActivity activity) {
        StickerFragment tool = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("stickerFragment");
        EditorTools.clickFirstItem(tool.getView().findViewById(R.id.vpg_fragment_sticker_frame), R.id.rcv_data);
        return tool;
    }

    /**
     * For a 100 by 80 bitmap the unmapped centre is (50, 40); under a matrix that only translates
     * by (200, 300) the result is (250, 340).
     */
    private static float[] center(StickerView sticker) {
        float[] c = {sticker.getSavedStickerBitmap().getWidth() / 2f, sticker.getSavedStickerBitmap().getHeight() / 2f};
        sticker.getStickerMatrix().mapPoints(c);
        return c;
    }

    /**
     * Request 218: pick two stickers, tap and drag one; opacity, colour, blur, skew, erase with
     * undo/redo, adjust and effect, flip and turn; Done puts the picture into history, Cancel does not.
     */
    @Test
    public void pickedStickerIsDrawnIntoHistory() throws Exception {
        EditActivity activity = EditorTools.open(218);
        StickerFragment tool = pickSticker(activity);
        View root = tool.getView();
        // A second pick adds a second StickerView; the one at index 1 is the one dragged below.
        EditorTools.clickItem(root.findViewById(R.id.vpg_fragment_sticker_frame), R.id.rcv_data, 1, 0);
        assertEquals(2, tool.stickerContainer.getChildCount());
        StickerView sticker = (StickerView) tool.stickerContainer.getChildAt(1);
        float[] c = center(sticker);
        // A drag of (20, 10) from the centre selects this sticker and moves its centre by exactly
        // that much, so a drag only translates.
        EditorTools.stroke(sticker, c[0], c[1], 20, 10);
        assertSame(sticker, tool.selectedSticker);
        assertArrayEquals(new float[]{c[0] + 20, c[1] + 10}, center(sticker), 0.01f);

        EditorTools.click(root, R.id.llTransparent);
        EditorTools.assertShown(root.findViewById(R.id.skbStickerOpacity));
        ((SeekBar) root.findViewById(R.id.skbStickerOpacity)).setProgress(100);
        assertEquals(100, sticker.getBitmapAlpha());
        EditorTools.click(root, R.id.doneTransparent);
        EditorTools.click(root, R.id.llColor);
        // Choosing colour item 3 moves colorIndex off 0.
        EditorTools.clickItem(root, R.id.reColor, 3, R.id.colorItem);
        assertNotEquals(0, sticker.colorIndex);
        EditorTools.click(root, R.id.llBlur);
        EditorTools.assertShown(root.findViewById(R.id.sbBlurSticker));
        ((SeekBar) root.findViewById(R.id.sbBlurSticker)).setProgress(40);
        assertEquals(10, sticker.getBlurSticker());
        EditorTools.click(root, R.id.doneBlur);

        // Kept so the skew's effect on the bitmap's width can be compared.
        Bitmap shown = sticker.getSavedStickerBitmap();
        EditorTools.click(root, R.id.llSkew);
        // The top-left handle shows where the sticker's matrix puts its corner; pulled out, it widens the sticker.
        float[] corner = tool.perspectiveView.cornerPoints[0].clone();
        sticker.getStickerMatrix().mapPoints(corner);
        // Dragging the top-left handle up and to the left by (-15, -5) pulls the corner outward.
        EditorTools.stroke(tool.perspectiveView, corner[0], corner[1], -15, -5);
        EditorTools.click(root, R.id.doneSkew);
        // Done releases the perspective view and leaves a wider saved bitmap.
        assertNull(tool.perspectiveView);
        assertTrue(sticker.getSavedStickerBitmap().getWidth() > shown.getWidth());

        EditorTools.click(root, R.id.llEraser);
        // The eraser history holds 2 entries after one stroke; undo drops it to 1 and redo brings
        // it back to 2, and Done releases the brush.
        EditorTools.stroke(tool.eraserBrush, 150, 150, 30, 30);
        assertEquals(2, tool.eraserBrush.bitmapHistory.size());
        EditorTools.click(root, R.id.buttonUndo);
        assertEquals(1, tool.eraserBrush.bitmapHistory.size());
        EditorTools.click(root, R.id.buttonRedo);
        assertEquals(2, tool.eraserBrush.bitmapHistory.size());
        EditorTools.click(root, R.id.doneEraser);
        assertNull(tool.eraserBrush);

        shown = sticker.getSavedStickerBitmap();
        EditorTools.click(root, R.id.llAdjust);
        EditorTools.click(activity.getSupportFragmentManager().findFragmentByTag("adjustFragment").getView(), R.id.buttonDone);
        // Done in the adjust tool replaces the saved bitmap object, and so does Done in the effect
        // tool, while both stickers stay.
        assertNotSame(shown, sticker.getSavedStickerBitmap());
        shown = sticker.getSavedStickerBitmap();
        EditorTools.click(root, R.id.llEffect);
        EditorTools.click(activity.getSupportFragmentManager().findFragmentByTag("effectFragment").getView(), R.id.buttonDone);
        assertNotSame(shown, sticker.getSavedStickerBitmap());
        assertEquals(2, tool.stickerContainer.getChildCount());

        EditorTools.click(root, R.id.llRotate);
        EditorTools.click(root, R.id.buttonHorizontal);
        EditorTools.click(root, R.id.buttonRotateRight);
        EditorTools.click(root, R.id.doneRotate);
        // Done draws the picture into history, growing it from 1 to 2; Cancel in a second editor
        // leaves it at 1.
        EditorTools.click(root, R.id.buttonDone);
        assertEquals(2, activity.historyBitmaps.size());

        EditActivity other = EditorTools.open(218);
        EditorTools.click(pickSticker(other).getView(), R.id.buttonCancel);
        assertEquals(1, other.historyBitmaps.size());
    }

    /** A downloaded pack of pictures is kept and comes first, with one strip thumbnail a page. */
    @Test
    public void aDownloadedPackIsShownFirst() throws Exception {
        // A pack folder under filesDir/s with two 8 by 8 PNGs. Opening the editor keeps the files,
        // lists the pack's title first, and gives one item per pager page.
        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "s/My Pack");
        TestImages.writePng(new File(pack, "a.png"), 8, 8);
        TestImages.writePng(new File(pack, "b.png"), 8, 8);
        EditActivity activity = EditorTools.open(218);
        app.filter.StickerFragment list = (app.filter.StickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_list_sticker);
        assertTrue(new File(pack, "a.png").exists());
        assertEquals("My Pack", list.pagerAdapter.titles.get(0));
        assertEquals(list.pagerAdapter.getCount(), list.items.size());
    }

    /** Flips and quarter turns happen about the sticker's centre; two flips or four turns give the matrix back. */
    @Test
    public void flipAndRotateKeepTheCentre() throws Exception {
        StickerView sticker = pickSticker(EditorTools.open(218)).stickerView;
        Matrix start = new Matrix(sticker.getStickerMatrix());
        float[] c = center(sticker);
        float[] values = new float[9];

        // A horizontal flip negates the x scale and leaves the centre where it was; a second flip
        // gives back the start values within 1e-3.
        sticker.flip(-1, 1);
        sticker.getStickerMatrix().getValues(values);
        float[] startValues = new float[9];
        start.getValues(startValues);
        assertEquals(-startValues[Matrix.MSCALE_X], values[Matrix.MSCALE_X], 1e-4f);
        assertArrayEquals(c, center(sticker), 0.01f);
        sticker.flip(-1, 1);
        sticker.getStickerMatrix().getValues(values);
        assertArrayEquals(startValues, values, 1e-3f);

        // A quarter turn about the centre leaves the x scale at 0; three more complete the circle
        // back to the start matrix.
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

    /**
     * Request 218: Done draws a sticker as it shows, whether the last change was a touch, a turn
     * with the Turn button or a skew.
     */
    @Test
    public void doneDrawsTheStickerAsItShows() throws Exception {
        // Two cases, each in a fresh editor: a drag followed by a turn, and a drag followed by a
        // skew.
        EditActivity activity = EditorTools.open(218);
        StickerFragment tool = pickSticker(activity);
        float[] c = center(tool.stickerView);
        EditorTools.stroke(tool.stickerView, c[0], c[1], 10, 5);
        EditorTools.click(tool.getView(), R.id.llRotate);
        EditorTools.click(tool.getView(), R.id.buttonRotateRight);
        EditorTools.click(tool.getView(), R.id.doneRotate);
        assertDoneKeepsThePlacement(activity, tool);

        activity = EditorTools.open(218);
        tool = pickSticker(activity);
        c = center(tool.stickerView);
        EditorTools.stroke(tool.stickerView, c[0], c[1], 10, 5);
        EditorTools.click(tool.getView(), R.id.llSkew);
        float[] corner = tool.perspectiveView.cornerPoints[0].clone();
        tool.stickerView.getStickerMatrix().mapPoints(corner);
        EditorTools.stroke(tool.perspectiveView, corner[0], corner[1], -15, -5);
        EditorTools.click(tool.getView(), R.id.doneSkew);
        assertDoneKeepsThePlacement(activity, tool);
    }

    /**
     * Records the sticker matrix, presses Done, then checks that one picture was added to history
     * and that the matrix after Done equals the one shown before.
     */
    private static void assertDoneKeepsThePlacement(EditActivity activity, StickerFragment tool) {
        float[] shown = new float[9];
        tool.stickerView.getStickerMatrix().getValues(shown);
        EditorTools.click(tool.getView(), R.id.buttonDone);
        assertEquals(2, activity.historyBitmaps.size());
        float[] drawn = new float[9];
        tool.stickerView.getStickerMatrix().getValues(drawn);
        assertArrayEquals(shown, drawn, 1e-3f);
    }
}
