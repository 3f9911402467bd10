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

@RunWith(RobolectricTestRunner.class)
public class AddPhotoDetailsFragmentTest {

    @Test
    public void opensWithButtonsThatDoNothingAndClosesOnDiscard() throws Exception {
        EditActivity activity = EditorRequests.open(220);
        AddPhotoDetailsFragment addPhoto =
                (AddPhotoDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("photoFragment");
        assertTrue(addPhoto.isVisible());
        ViewGroup buttons = (ViewGroup) addPhoto.getView();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(addPhoto.isVisible());
        assertEquals(1, activity.historyBitmaps.size());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(addPhoto.isAdded());
        assertEquals(1, activity.historyBitmaps.size());
        // Opened for this one tool (220), the editor closes with it.
        assertTrue(activity.isFinishing());
    }
}
