package com.drarerix.live.filter.cat.face.inter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivityTest;

import app.brush.PerspectiveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

/** Perspective (request 212): the wheel tilts either axis; Done hands the warped picture on. */
@RunWith(RobolectricTestRunner.class)
public class PerspectiveFragmentTest {

    static PerspectiveFragment open(EditActivity editor) {
        return (PerspectiveFragment) editor.getSupportFragmentManager().findFragmentByTag("perspectiveFragment");
    }

    @Test
    public void bothAxesTiltAndDoneKeepsTheWarpedPicture() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(212);
        PerspectiveFragment perspective = open(editor);
        View root = perspective.getView();
        View wheel = root.findViewById(R.id.progress_degree);

        EditorTools.stroke(wheel, 100, 10, -20, 0); // 20 px to the left: +20 degrees on the horizontal axis
        assertEquals(20f, perspective.horizontalDegree, 0.01f);
        assertEquals("20 °", perspective.resetDegree.getText().toString());
        EditorTools.click(root, R.id.btnVertical);
        assertEquals("0 °", perspective.resetDegree.getText().toString());
        EditorTools.stroke(wheel, 100, 10, 10, 0); // 10 px to the right: -10 degrees vertically
        assertEquals(-10f, perspective.verticalDegree, 0.01f);
        EditorTools.click(root, R.id.btnHorizontal);
        assertEquals("20 °", perspective.resetDegree.getText().toString());

        // 120 x 80 tilted by 20 degrees: the right edge shrinks by tan(20) * 80 / 4 at top and bottom;
        // the vertical -10 moves the top corners in by tan(10) * 120 / 4.
        PerspectiveView view = perspective.perspectiveView;
        float dh = (float) Math.tan(Math.toRadians(20)) * 80 / 4;
        float dv = (float) Math.tan(Math.toRadians(10)) * 120 / 4;
        assertArrayEquals(new float[]{dv, 0, 120 - dv, dh, 120, 80 - dh, 0, 80}, view.getTargetCorners(), 0.01f);
        // The homography sends each source corner onto its target corner.
        float[] h = view.getHomography(view.getTargetCorners());
        float[] corner = {120, 80};
        float wz = h[6] * corner[0] + h[7] * corner[1] + h[8];
        assertEquals(120f, (h[0] * corner[0] + h[1] * corner[1] + h[2]) / wz, 0.01f);
        assertEquals(80 - dh, (h[3] * corner[0] + h[4] * corner[1] + h[5]) / wz, 0.01f);

        EditorTools.click(root, R.id.buttonDone);
        assertEquals(2, editor.historyBitmaps.size());
        Bitmap warped = editor.historyBitmaps.get(1);
        assertEquals(120, warped.getWidth());
        assertEquals(80, warped.getHeight());
        // Outside the tilted shape the result is transparent; inside it keeps the picture's colour.
        assertEquals(0, warped.getPixel(119, 0));
        assertEquals(editor.historyBitmaps.get(0).getPixel(60, 40), warped.getPixel(60, 40));
    }

    @Test
    public void cancelLeavesTheHistory() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(212);
        PerspectiveFragment perspective = open(editor);
        EditorTools.stroke(perspective.getView().findViewById(R.id.progress_degree), 100, 10, -20, 0);
        EditorTools.click(perspective.getView(), R.id.buttonCancel);
        assertFalse(perspective.isAdded());
        assertEquals(1, editor.historyBitmaps.size());
        assertTrue(editor.isFinishing());
    }
}
