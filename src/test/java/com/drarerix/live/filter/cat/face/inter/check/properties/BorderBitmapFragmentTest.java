/*
 * Opens the editor with request 230 and checks that no border fragment exists until
 * openBorderBitmap is called. After the call, two of the fragment's buttons leave it visible.
 * Back, confirmed in the dialog, removes the fragment but keeps the editor running with only the
 * original in history.
 */
package com.drarerix.live.filter.cat.face.inter.check.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sweet.snap.face.camera.art.EditorRequests;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

@RunWith(RobolectricTestRunner.class)
public class BorderBitmapFragmentTest {

    @Test
    public void opensWithButtonsThatDoNothingAndClosesOnDiscard() throws Exception {
        // No request code opens it (230 has no case): the editor's own openBorderBitmap does.
        EditActivity activity = EditorRequests.open(230);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("borderBitmapFragment"));
        activity.openBorderBitmap();
        // The fragment transaction commits on the main looper; without idling the tag lookup below
        // could find nothing.
        ShadowLooper.idleMainLooper();
        BorderBitmapFragment borderBitmap =
                (BorderBitmapFragment) activity.getSupportFragmentManager().findFragmentByTag("borderBitmapFragment");
        assertTrue(borderBitmap.isVisible());
        EditorTools.click(borderBitmap.getView(), R.id.btnCancelCrop1);
        EditorTools.click(borderBitmap.getView(), R.id.btnNext);
        // Neither button closed the fragment.
        assertTrue(borderBitmap.isVisible());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The positive button of the dialog that Back raised confirms the discard.
        EditorTools.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(borderBitmap.isAdded());
        assertEquals(1, activity.historyBitmaps.size());
        // Unlike closing the fit tool, discarding here leaves the editor open.
        assertFalse(activity.isFinishing());
    }
}
