package com.drarerix.live.filter.cat.face.utils.photo.pesenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import app.brush.BrushView;

import colorpicker.ColorPicker;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sweet.snap.face.camera.art.AssetDirsShadow;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetDirsShadow.class)
public class DrawImageFragmentTest {

    private static DrawImageFragment drawTool(EditActivity activity) {
        return (DrawImageFragment) activity.getSupportFragmentManager().findFragmentByTag("drawImageFragment");
    }

    /** A stroke, then the frame a device draws after it, which commits it (Robolectric draws no frames). */
    private static void draw(BrushView view) {
        EditorTools.stroke(view, 60, 60, 60, 40);
        EditorTools.drawFrame(view.getRootView());
    }

    /** Request 225: brush settings, a stroke, the eraser, text and a shape, undo/redo; Done adds to history, Back does not. */
    @Test
    public void drawingIsAppliedIntoHistory() throws Exception {
        EditActivity activity = EditorTools.open(225);
        DrawImageFragment tool = drawTool(activity);
        View root = tool.getView();

        EditorTools.click(root, R.id.llDraw);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar opacity = settings.findViewById(R.id.sbOpacity);
        EditorTools.assertShown(opacity);
        opacity.setProgress(50);
        EditorTools.tap(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(127, tool.brushView.getOpacityBrush());
        draw(tool.brushView);
        assertEquals(2, tool.brushView.undoStack.size());

        EditorTools.click(root, R.id.llEraser);
        assertTrue(tool.brushView.erasing);
        draw(tool.brushView);
        EditorTools.click(root, R.id.btnUndo);
        assertEquals(2, tool.brushView.undoStack.size());
        EditorTools.click(root, R.id.btnRedo);
        assertEquals(3, tool.brushView.undoStack.size());

        EditorTools.click(root, R.id.llShape);
        EditorTools.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(tool.brushView.isShape);
        draw(tool.brushView);

        EditorTools.click(root, R.id.llText);
        View text = activity.getSupportFragmentManager().findFragmentByTag("textDrawFragment").getView();
        EditText input = text.findViewById(R.id.edInput);
        EditorTools.assertShown(input);
        input.setText("Hello");
        EditorTools.click(text, R.id.buttonDone);
        assertEquals("Hello", tool.brushView.getTextDraw());
        assertTrue(tool.brushView.texting);
        draw(tool.brushView);
        assertEquals(5, tool.brushView.undoStack.size());

        EditorTools.click(root, R.id.btnDone);
        assertEquals(2, activity.historyBitmaps.size());

        EditActivity other = EditorTools.open(225);
        draw(drawTool(other).brushView);
        other.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, other.historyBitmaps.size());
    }

    /**
     * Request 225: SET in the Draw dialog gives the freehand brush one tip per brush shape, each its
     * own bitmap (a shared one ends as the last, empty tip and the stroke paints nothing). LEGACY
     * draws no masks, so the tips' own bitmaps are what it shows of the stroke's paint.
     */
    @Test
    public void freehandBrushTipsAreEachTheirOwn() throws Exception {
        DrawImageFragment tool = drawTool(EditorTools.open(225));
        EditorTools.click(tool.getView(), R.id.llDraw);
        EditorTools.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        List<Bitmap> tips = tool.brushView.getListBrush();
        assertEquals(2, tips.size());
        assertNotSame(tips.get(0), tips.get(1));
    }

    /**
     * Request 225: the colour picked from the Draw dialog's colour button is the canvas brush's after
     * SET (the pick works on the dialog's preview brush, which SET copies onto the canvas).
     */
    @Test
    public void pickedColourReachesTheCanvasBrush() throws Exception {
        DrawImageFragment tool = drawTool(EditorTools.open(225));
        EditorTools.click(tool.getView(), R.id.llDraw);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        EditorTools.click(settings.getWindow().getDecorView(), R.id.btnColor);

        AlertDialog pickerDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPicker picker = (ColorPicker) ((ViewGroup) pickerDialog.findViewById(android.R.id.custom)).getChildAt(0);
        EditorTools.tap(((ViewGroup) picker.getChildAt(1)).getChildAt(3));
        int green = picker.getSelectedColor();
        EditorTools.tap(pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        EditorTools.tap(settings.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(0xFF4CAF50, green);
        assertEquals(green, tool.brushView.getColorBrush());
    }
}
