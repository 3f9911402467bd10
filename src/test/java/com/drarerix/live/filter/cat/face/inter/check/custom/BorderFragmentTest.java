/*
 * Tests BorderFragment in the editor opened for request 223, driving its outer and inner band
 * controls and its colour pickers. findPicker searches a view tree depth-first for the ColorPicker
 * inside the latest dialog, and pickSwatch taps a swatch in its first row and confirms. Apply is
 * checked through the size of the picture added to history and the ShareActivity screen that
 * follows; Cancel and the picker's cancel are checked to leave history and colour as they were.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import colorpicker.ColorPicker;

import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sweet.snap.face.camera.art.EditorRequests;
import sweet.snap.face.camera.art.EditorTools;

@RunWith(RobolectricTestRunner.class)
public class BorderFragmentTest {

    private static ColorPicker findPicker(View view) {
        // Depth-first: returns the view itself if it is a picker, otherwise the first match among
        // its children in order, or null.
        if (view instanceof ColorPicker) {
            return (ColorPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps swatch n of the open picker's first row, presses OK and returns the colour. */
    private static int pickSwatch(int n) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPicker picker = findPicker(dialog.getWindow().getDecorView());
        // The picker's first child is its first row, and child n of that row is the swatch tapped.
        EditorTools.tap(((ViewGroup) picker.getChildAt(0)).getChildAt(n));
        // The colour is read before OK, so the returned value is the one the tap selected.
        int color = picker.getSelectedColor();
        EditorTools.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return color;
    }

    private static BorderFragment borderFragment(EditActivity activity) {
        return (BorderFragment) activity.getSupportFragmentManager().findFragmentByTag("borderFragment");
    }

    @Test
    public void doneGivesThePictureInsideBothBands() throws Exception {
        EditActivity activity = EditorRequests.open(223);
        BorderFragment border = borderFragment(activity);
        EditorTools.tap(border.buttonOutside);
        EditorTools.tap(border.btnOuterPick);
        int outer = pickSwatch(3);
        EditorTools.assertShown(border.skbOuter);
        // While the outside tab is open, skbRadius sets outerRadius; after the inside tab it sets
        // innerRadius, as the asserts below show.
        border.skbOuter.setProgress(10);
        EditorTools.assertShown(border.skbRadius);
        border.skbRadius.setProgress(20);
        EditorTools.tap(border.buttonInside);
        EditorTools.tap(border.btnInnerPick);
        int inner = pickSwatch(5);
        EditorTools.assertShown(border.skbInner);
        border.skbInner.setProgress(5);
        EditorTools.assertShown(border.skbRadius);
        border.skbRadius.setProgress(30);

        assertEquals(outer, border.borderView.outerColor);
        assertEquals(inner, border.borderView.innerColor);
        assertEquals(20, border.borderView.outerRadius);
        assertEquals(30, border.borderView.innerRadius);
        // The inner count label shows the inner bar's progress as text.
        assertEquals("5", border.tvInnerCount.getText().toString());

        EditorTools.tap(border.buttonApply);
        assertEquals(2, activity.historyBitmaps.size());
        Bitmap result = activity.historyBitmaps.get(1);
        // 300x200 photo: one step is 1 px, so 15 steps of band on each side.
        assertEquals(330, result.getWidth());
        assertEquals(230, result.getHeight());
        assertFalse(border.isAdded());
        // Applying also opens ShareActivity and closes the editor.
        Intent share = EditorRequests.awaitNextScreen(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickerCancelRestoresTheColourAndCancelKeepsHistory() throws Exception {
        EditActivity activity = EditorRequests.open(223);
        BorderFragment border = borderFragment(activity);
        int before = border.borderView.outerColor;
        EditorTools.tap(border.btnOuterPick);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps swatch 4 of the first row without confirming.
        EditorTools.tap(((ViewGroup) findPicker(dialog.getWindow().getDecorView()).getChildAt(0)).getChildAt(4));
        // A tap shows at once; the picker's cancel takes it back.
        assertTrue(border.borderView.outerColor != before);
        EditorTools.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(before, border.borderView.outerColor);

        EditorTools.tap(border.buttonCancel);
        assertFalse(border.isAdded());
        // Cancel adds nothing to the editor's history.
        assertEquals(1, activity.historyBitmaps.size());
        // Opened for this one tool (223), the editor closes with it.
        assertTrue(activity.isFinishing());
    }
}
