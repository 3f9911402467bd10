/*
 * Tests FreeCropFragment as the editor opens it for request 202, a lasso followed by an eraser,
 * and for request 203, a lasso followed by TileEffectFragment's dispersion tiles. lasso() draws a
 * closed square with touch events on the crop view, which fills cropSourceBitmap, and btnNext then
 * moves on to the eraser or to the tile fragment. The tests check the eraser's undoIndex and
 * redoIndex and its button visibility, the tile modes and slider ranges, and how Done, Apply and
 * Cancel change the editor's historyBitmaps and remove the fragments.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivityTest;

import app.model.TileEffectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

/** Free crop and dispersion, requests 202 and 203: a lasso, then the eraser or the tiles. */
@RunWith(RobolectricTestRunner.class)
public class FreeCropFragmentTest {

    /** Traces a closed loop round the middle of the view. */
    public static void lasso(View view) {
        EditorTools.assertShown(view);
        // The screen has drawn before a finger comes (Robolectric draws no frames itself).
        EditorTools.drawFrame(view);
        // r is a quarter of the shorter side, so the square of side 2r stays inside the view; a
        // 320x480 view, for example, gives centre 160,240 and r 80.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, r = Math.min(cx, cy) / 2f;
        long t = SystemClock.uptimeMillis();
        // Goes down at the top-left corner, then moves clockwise through the other three corners
        // and back to the start, closing the loop.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - r, cy - r, 0));
        float[][] corners = {{cx + r, cy - r}, {cx + r, cy + r}, {cx - r, cy + r}, {cx - r, cy - r}};
        for (float[] c : corners) {
            // The arguments are evaluated left to right, so the down time is the previous t and
            // each move's event time is 10 ms later.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, c[0], c[1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, cx - r, cy - r, 0));
    }

    @Test
    public void freeCropEndsWithTheCutOutInTheEditorHistory() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(202);
        FreeCropFragment crop = (FreeCropFragment) editor.getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        EditorTools.tap(crop.btnNext); // nothing drawn yet: stays on the lasso
        assertNull(crop.eraserView);
        lasso(crop.cropView);
        // A closed lasso fills cropSourceBitmap, which lets Next move on to the eraser.
        assertNotNull(crop.cropSourceBitmap);
        EditorTools.tap(crop.btnNext);
        assertNotNull(crop.eraserView);

        // Each stroke is kept when the view next draws (Robolectric draws no frames itself).
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        EditorTools.stroke(crop.eraserView, 60, 60, 30, 10);
        crop.eraserView.draw(frame);
        EditorTools.stroke(crop.eraserView, 60, 80, 30, 10);
        crop.eraserView.draw(frame);
        // Two strokes, each committed by a draw, leave undoIndex at 2.
        assertEquals(2, crop.eraserView.undoIndex);
        for (int i = 0; i < 2; i++) EditorTools.tap(crop.btnUndo);
        assertEquals(0, crop.eraserView.undoIndex);
        assertEquals(View.INVISIBLE, crop.btnUndo.getVisibility()); // nothing left to undo
        for (int i = 0; i < 2; i++) EditorTools.tap(crop.btnRedo);
        assertEquals(2, crop.eraserView.undoIndex);
        // Once both strokes are redone, nothing is left to redo, so btnRedo is hidden.
        assertEquals(View.INVISIBLE, crop.btnRedo.getVisibility());

        EditorTools.tap(crop.btnDone);
        CropActivityTest.settle();
        assertEquals(2, editor.historyBitmaps.size());
        // The cut-out is no wider than the 120 px source picture.
        assertTrue(editor.historyBitmaps.get(1).getWidth() <= 120);
        // Done also removes the crop fragment.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("freeCropFragment"));
    }

    @Test
    public void dispersionAppliesEachModeAndCancelLeavesTheHistory() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(203);
        FreeCropFragment crop = (FreeCropFragment) editor.getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        lasso(crop.cropView);
        EditorTools.tap(crop.btnNext);
        CropActivityTest.settle();
        TileEffectFragment tiles = (TileEffectFragment) editor.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        View root = tiles.getView();
        SeekBar slider = root.findViewById(R.id.seekBar);
        int[] buttons = {R.id.btnStretch, R.id.btnSize, R.id.btnDirection, R.id.btnFade, R.id.btnBlur};
        // The direction slider runs to 360, and the other four run to 100.
        int[] max = {100, 100, 360, 100, 100};
        for (int i = 0; i < buttons.length; i++) {
            EditorTools.click(root, buttons[i]);
            // currentMode numbers the modes from 1, in button order.
            assertEquals(i + 1, tiles.currentMode);
            assertEquals(max[i], slider.getMax());
            EditorTools.assertShown(slider);
            // Each mode gets a distinct value, 30 plus i, so each stored value shows which mode
            // received it.
            slider.setProgress(30 + i);
        }
        assertEquals(30, tiles.stretchValue);
        assertEquals(31, tiles.sizeValue);
        assertEquals(32, tiles.directionValue);

        // Cancel removes the tile fragment and adds nothing to the editor's history.
        EditorTools.click(root, R.id.button_cancel_action);
        CropActivityTest.settle();
        assertEquals(1, editor.historyBitmaps.size());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("fragmentDispersion"));

        // The crop fragment keeps its lasso, so Next reopens the tiles without a new drawing.
        EditorTools.tap(crop.btnNext);
        CropActivityTest.settle();
        tiles = (TileEffectFragment) editor.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        EditorTools.click(tiles.getView(), R.id.button_apply_action);
        CropActivityTest.settle();
        assertEquals(2, editor.historyBitmaps.size());
        // Apply adds a result at the picture's full width of 120.
        assertEquals(120, editor.historyBitmaps.get(1).getWidth());
    }

    @Test
    public void restoreStrokesCanBeUndone() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(202);
        FreeCropFragment crop = (FreeCropFragment) editor.getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        lasso(crop.cropView);
        EditorTools.tap(crop.btnNext);
        EditorTools.tap(crop.btnRedraw);
        // btnRedraw switches the eraser to restore mode, whose strokes are counted in redoIndex.
        assertTrue(crop.eraserView.restoreMode);

        EditorTools.stroke(crop.eraserView, 60, 60, 30, 10);
        EditorTools.drawFrame(crop.eraserView);
        assertEquals(1, crop.eraserView.redoIndex);
        assertEquals(View.VISIBLE, crop.btnUndo.getVisibility());
        EditorTools.tap(crop.btnUndo);
        assertEquals(0, crop.eraserView.redoIndex);
        // With the single restore stroke undone, undo hides and redo shows.
        assertEquals(View.INVISIBLE, crop.btnUndo.getVisibility());
        assertEquals(View.VISIBLE, crop.btnRedo.getVisibility());
    }

    @Test
    public void dispersionOpensOnATinyLassoAndTakesEverySize() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(203);
        FreeCropFragment crop = (FreeCropFragment) editor.getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        View view = crop.cropView;
        EditorTools.assertShown(view);
        EditorTools.drawFrame(view);
        // The finger goes down, slides aside and draws a loop a few pixels across there.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 30, y, 0));
        // A 4 px square is traced, starting and ending at the centre; the press 30 px to the left
        // lies outside the loop.
        float[][] loop = {{x, y}, {x + 4, y}, {x + 4, y + 4}, {x, y + 4}, {x, y}};
        for (float[] p : loop) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertNotNull(crop.cropSourceBitmap);

        EditorTools.tap(crop.btnNext);
        CropActivityTest.settle();
        TileEffectFragment tiles = (TileEffectFragment) editor.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        // A lasso this small still yields a single row of tiles.
        assertEquals(1, tiles.tileView.rows);
        View root = tiles.getView();
        EditorTools.click(root, R.id.btnSize);
        SeekBar slider = root.findViewById(R.id.seekBar);
        EditorTools.assertShown(slider);
        slider.setProgress(100);
        CropActivityTest.settle();
        assertEquals(100, tiles.sizeValue);
        // With size at its maximum of 100, the grid still has one column and one row.
        assertEquals(1, tiles.tileView.columns);
        assertEquals(1, tiles.tileView.rows);
    }
}
