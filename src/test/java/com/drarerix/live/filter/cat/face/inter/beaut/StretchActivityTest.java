/*
 * Takes the intent the editor launched, writes the 120 x 80 picture that StretchActivity opens,
 * and builds the activity from that intent. It then works the deform menu, the mesh toggle, the
 * demo overlay and the strength slider. Done hands the result back to the editor by hand. front
 * reports which view sits on top of the GL surface's parent, which is how the demo overlay is
 * checked.
 */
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

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivityTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** Stretch: request 207 opens StretchActivity on the private file temp; Done hands it back. */
@RunWith(RobolectricTestRunner.class)
public class StretchActivityTest {

    /**
     * Returns the frame's last child, or the one before it when the last is progressSave, since
     * that progress view is kept above the rest. For example, with the overlay and then
     * progressSave as the last two children, the overlay is returned.
     */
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
        // The picture is written after the editor has sent its intent and before StretchActivity
        // is built from it, so the file exists when the activity opens it.
        TestImages.writePng(new File(editor.getFilesDir(), "temp"), 120, 80);
        StretchActivity stretch = Robolectric.buildActivity(StretchActivity.class, sent).setup().get();
        CropActivityTest.settle();

        View root = stretch.getWindow().getDecorView();
        // Menu rows 0, 1 and 2 select deform modes 2, 3 and 4. One stroke per mode gives the three
        // steps checked below.
        int[] modes = {2, 3, 4};
        for (int i = 0; i < 3; i++) {
            EditorTools.clickItem(root, R.id.rcvMenu, i, 0);
            assertEquals(modes[i], stretch.deformMode);
            EditorTools.stroke(stretch.glSurfaceView, 50, 50, 20, 10);
            CropActivityTest.settle();
        }
        assertEquals(3, stretch.deformWrapper.steps);
        assertTrue(stretch.deformEnabled);

        // The toggle flips meshShown each time: the first click shows the mesh and the second
        // hides it again.
        EditorTools.click(root, R.id.btn_toggle);
        CropActivityTest.settle();
        assertTrue(stretch.deformWrapper.meshShown);
        EditorTools.click(root, R.id.btn_toggle);
        CropActivityTest.settle();
        assertFalse(stretch.deformWrapper.meshShown);

        // Demo brings overlayView to the front of the frame. A tap on the overlay puts the GL
        // surface back on top.
        EditorTools.click(root, R.id.btnDemo);
        CropActivityTest.settle();
        assertSame(stretch.overlayView, front(stretch));
        EditorTools.tap(stretch.overlayView);
        CropActivityTest.settle();
        assertSame(stretch.glSurfaceView, front(stretch));

        // Row 3 shows the seek bar layout. Progress 40 is then read back as a restore intensity of
        // 0.6.
        EditorTools.clickItem(root, R.id.rcvMenu, 3, 0);
        assertEquals(View.VISIBLE, stretch.seekBarLayout.getVisibility());
        SeekBar strength = stretch.findViewById(R.id.seekBar);
        EditorTools.assertShown(strength);
        strength.setProgress(40);
        CropActivityTest.settle();
        assertEquals(0.6f, stretch.deformWrapper.restoreIntensity, 0.001f);

        // Row 4 clears every recorded step and turns deforming off.
        EditorTools.clickItem(root, R.id.rcvMenu, 4, 0);
        CropActivityTest.settle();
        assertEquals(0, stretch.deformWrapper.steps);
        assertFalse(stretch.deformEnabled);

        EditorTools.click(root, R.id.buttonDone);
        CropActivityTest.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(stretch).getResultCode());
        // The editor's result is delivered by hand with RESULT_OK and no data intent. The editor
        // then adds a second history entry.
        shadowOf(editor).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals(2, editor.historyBitmaps.size());
    }
}
