package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.editor.TextInputFragment;
import app.editor2.ColorItem;

import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.FrameChildFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.util.concurrent.TimeUnit;

import math.scale.TextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sweet.snap.face.camera.art.EditorRequests;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

@RunWith(RobolectricTestRunner.class)
public class FrameFragmentTest {

    private static FrameFragment frameFragment(EditActivity activity) {
        return (FrameFragment) activity.getSupportFragmentManager().findFragmentByTag("frameFragment");
    }

    @Test
    public void framedPictureWithTextGoesIntoHistoryAtTheMemoryLimitedSize() throws Exception {
        EditActivity activity = EditorRequests.open(226);
        FrameFragment frame = frameFragment(activity);
        // Second category, then its first frame.
        EditorTools.clickItem(frame.getView(), R.id.rcyFrame, 1, R.id.imv_item_frame);
        assertEquals(1, frame.mViewPager.getCurrentItem());
        // The pager slides to the page in the frames a device draws (Robolectric draws none).
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        EditorTools.drawFrame(activity.getWindow().getDecorView());
        FrameChildFragment page = (FrameChildFragment) frame.pagerAdapter.fragments.get(1);
        EditorTools.tap(page.recyclerView.getChildAt(0));
        assertEquals(View.VISIBLE, frame.mBtnOk.getVisibility());
        // Text on the frame.
        EditorTools.tap(frame.llMore);
        TextInputFragment input = (TextInputFragment) activity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        input.inputField.setText("Hello");
        EditorTools.tap(input.okButton);
        assertTrue(frame.stickerContainer.getChildAt(0) instanceof TextEditor);
        assertTrue(input.isHidden());
        // Reopen the chooser, take the frame again and press OK.
        EditorTools.tap(frame.imbChooseFrame);
        assertEquals(View.VISIBLE, frame.mViewPager.getVisibility());
        assertEquals(View.INVISIBLE, frame.mBtnOk.getVisibility());
        EditorTools.tap(page.recyclerView.getChildAt(0));
        EditorTools.tap(frame.mBtnOk);

        assertEquals(2, activity.historyBitmaps.size());
        Bitmap result = activity.historyBitmaps.get(1);
        // The frame asset is square: the picture is composed at the memory-limited 1280.
        assertEquals(1280, result.getWidth());
        assertEquals(1280, result.getHeight());
        assertFalse(frame.isAdded());
        Intent share = EditorRequests.awaitNextScreen(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void compositionTakesTheFramesShapeAndCancelKeepsHistory() throws Exception {
        EditActivity activity = EditorRequests.open(103);
        FrameFragment frame = frameFragment(activity);
        EditorTools.tap(((FrameChildFragment) frame.pagerAdapter.fragments.get(0)).recyclerView.getChildAt(0));
        // A 4:1 frame in its place gives a 4:1 picture whose long side is the memory-limited size.
        frame.setFrameBitmaps(0, Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        EditorTools.tap(frame.mBtnOk);
        Bitmap result = activity.historyBitmaps.get(1);
        assertEquals(1280, result.getWidth());
        assertEquals(320, result.getHeight());
        // The limit caps the size; a larger limit is capped by the free heap (or kept when the
        // heap in use, native allocations included, leaves none to count).
        assertEquals(100, AppUtils.getMemoryLimitedSize(100));
        assertTrue(AppUtils.getMemoryLimitedSize(1e9f) > 1280);

        // Cancel, opened from the menu (103): the history stays and so does the editor.
        activity.openFrame();
        ShadowLooper.idleMainLooper();
        FrameFragment second = frameFragment(activity);
        EditorTools.tap(second.btnCancel);
        assertFalse(second.isAdded());
        assertEquals(2, activity.historyBitmaps.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void okAfterAFrameThatFailsToLoadKeepsThePhoto() throws Exception {
        EditActivity activity = EditorRequests.open(103);
        FrameFragment frame = frameFragment(activity);
        FrameChildFragment page = (FrameChildFragment) frame.pagerAdapter.fragments.get(0);
        page.frameCallback.onItemChanged(new ColorItem(-1, "frames/frame1/missing.png"), 0);
        assertEquals(View.VISIBLE, frame.mBtnOk.getVisibility());
        EditorTools.tap(frame.mBtnOk);

        assertEquals(2, activity.historyBitmaps.size());
        assertFalse(frame.isAdded());
        assertFalse(activity.isFinishing());
    }
}
