/*
 * Opens EditActivity for request 220 and finds AddPhotoDetailsFragment by its tag. Every child of
 * each ViewGroup row in the fragment's root is tapped; afterwards the fragment must still show and
 * history must still hold its single picture. Back followed by confirming the dialog removes the
 * fragment and finishes the activity, leaving history unchanged.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sweet.snap.face.camera.art.EditorRequests;
import sweet.snap.face.camera.art.EditorTools;

@RunWith(RobolectricTestRunner.class)
public class AddPhotoDetailsFragmentTest {

    @Test
    public void opensWithButtonsThatDoNothingAndClosesOnDiscard() throws Exception {
        EditActivity activity = EditorRequests.open(220);
        AddPhotoDetailsFragment addPhoto =
                (AddPhotoDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("photoFragment");
        assertTrue(addPhoto.isVisible());
        ViewGroup root = (ViewGroup) addPhoto.getView();
        // Only rows that are ViewGroups are treated as button rows; any other direct child is
        // skipped.
        for (int row = 0; row < root.getChildCount(); row++) {
            if (root.getChildAt(row) instanceof ViewGroup) {
                ViewGroup buttons = (ViewGroup) root.getChildAt(row);
                for (int i = 0; i < buttons.getChildCount(); i++) {
                    EditorTools.tap(buttons.getChildAt(i));
                }
            }
        }
        assertTrue(addPhoto.isVisible());
        assertEquals(1, activity.historyBitmaps.size());

        activity.onBackPressed();
        // Lets the back press show its confirm dialog before the positive button is tapped.
        ShadowLooper.idleMainLooper();
        EditorTools.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(addPhoto.isAdded());
        assertEquals(1, activity.historyBitmaps.size());
        // Opened for this one tool (220), the editor closes with it.
        assertTrue(activity.isFinishing());
    }
}
