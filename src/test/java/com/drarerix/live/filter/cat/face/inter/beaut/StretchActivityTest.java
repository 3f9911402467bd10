package com.drarerix.live.filter.cat.face.inter.beaut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CloneImageActivityTest;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivityTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** Stretch (J42): request 207 opens StretchActivity on the private file temp; Done hands it back. */
@RunWith(RobolectricTestRunner.class)
public class StretchActivityTest {

    static View front(StretchActivity stretch) {
        ViewGroup frame = (ViewGroup) stretch.glSurfaceView.getParent();
        View last = frame.getChildAt(frame.getChildCount() - 1);
        return last.getId() == R.id.progressSave ? frame.getChildAt(frame.getChildCount() - 2) : last;
    }

    @Test
    public void stretchEndsWithThePictureInTheEditorHistory() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(207);
        Intent sent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(StretchActivity.class.getName(), sent.getComponent().getClassName());
        TestImages.writePng(new File(editor.getFilesDir(), "temp"), 120, 80);
        StretchActivity stretch = Robolectric.buildActivity(StretchActivity.class, sent).setup().get();
        CropActivityTest.settle();

        int[] modes = {2, 3, 4};
        for (int i = 0; i < 3; i++) {
            stretch.menuView.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(modes[i], stretch.deformMode);
            CloneImageActivityTest.stroke(stretch.glSurfaceView, 50, 50, 70, 60);
            CropActivityTest.settle();
        }
        assertEquals(3, stretch.deformWrapper.steps);
        assertTrue(stretch.deformEnabled);

        stretch.menuView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(View.VISIBLE, stretch.seekBarLayout.getVisibility());
        SeekBar strength = stretch.findViewById(R.id.seekBar);
        strength.setProgress(40);
        CropActivityTest.settle();
        assertEquals(0.6f, stretch.deformWrapper.restoreIntensity, 0.001f);

        stretch.findViewById(R.id.btn_toggle).performClick();
        CropActivityTest.settle();
        assertTrue(stretch.deformWrapper.meshShown);
        stretch.findViewById(R.id.btn_toggle).performClick();
        CropActivityTest.settle();
        assertFalse(stretch.deformWrapper.meshShown);

        stretch.findViewById(R.id.btnDemo).performClick();
        CropActivityTest.settle();
        assertSame(stretch.overlayView, front(stretch));
        stretch.overlayView.performClick();
        CropActivityTest.settle();
        assertSame(stretch.glSurfaceView, front(stretch));

        stretch.menuView.findViewHolderForAdapterPosition(4).itemView.performClick();
        CropActivityTest.settle();
        assertEquals(0, stretch.deformWrapper.steps);
        assertFalse(stretch.deformEnabled);

        stretch.findViewById(R.id.buttonDone).performClick();
        CropActivityTest.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(stretch).getResultCode());
        shadowOf(editor).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals(2, editor.historyBitmaps.size());
    }
}
