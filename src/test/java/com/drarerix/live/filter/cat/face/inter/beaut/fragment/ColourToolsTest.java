package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.AdjustFragment;

import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** The colour and look tools, each opened through EditActivity's request code on a 60x40 PNG. */
@RunWith(RobolectricTestRunner.class)
public class ColourToolsTest {
    private File png;
    private EditActivity activity;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        png = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png"), 60, 40);
    }

    private Fragment open(int request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("path", png.getPath()).putExtra("fromFile", true).putExtra("request", request);
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
    }

    private static void clickRow(Fragment f, int listId, int position) {
        RecyclerView list = f.getView().findViewById(listId);
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void slide(Fragment f, int id, int progress) {
        SeekBar bar = f.getView().findViewById(id);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    private Bitmap result() {
        assertEquals(2, activity.historyBitmaps.size());
        return activity.historyBitmaps.get(1);
    }

    private void assertCancelLeavesHistory(int request, int cancelId) {
        Fragment f = open(request);
        click(f, cancelId);
        assertEquals(1, activity.historyBitmaps.size());
        assertTrue(!f.isAdded());
    }

    @Test
    public void adjustSlidersUndoRedoThenDone() {
        Fragment f = open(209);
        for (int i = 0; i < 8; i++) {
            clickRow(f, R.id.rcvMenu, i);
            slide(f, R.id.seekbarAdjust, 10 + i);
        }
        click(f, R.id.btnUndo);
        click(f, R.id.btnRedo);
        click(f, R.id.buttonDone);
        assertEquals(60, result().getWidth());
        assertCancelLeavesHistory(209, R.id.buttonCancel);
    }

    @Test
    public void effectSectionsSliderThenDone() {
        Fragment f = open(2041);
        for (int i = 0; i < 5; i++) {
            clickRow(f, R.id.rcvMenu, i);
            clickRow(f, R.id.rcvFilter, 1);
        }
        slide(f, R.id.sk1_1, 30);
        click(f, R.id.buttonDone);
        assertEquals(activity.historyBitmaps.get(0).getPixel(5, 5), result().getPixel(5, 5));
        assertCancelLeavesHistory(2041, R.id.buttonCancel);

        f = open(2041);
        clickRow(f, R.id.rcvMenu, 2);
        clickRow(f, R.id.rcvFilter, 1);
        click(f, R.id.btnEraser);
        Fragment eraser = activity.getSupportFragmentManager().findFragmentByTag("blurFragment");
        click(eraser, R.id.btnSave);
        assertNotSame(activity.historyBitmaps.get(0), result());
    }

    @Test
    public void maskLightTextureGradientThenDone() {
        Fragment f = open(224);
        int[] lists = {R.id.overlay_RecyclerView, R.id.texture_RecyclerView, R.id.gradient_RecyclerView};
        for (int i = 0; i < 3; i++) {
            clickRow(f, R.id.rcvMenu, i);
            clickRow(f, lists[i], 2);
        }
        slide(f, R.id.skbOpacity, 50);
        slide(f, R.id.skbHue, 90);
        click(f, R.id.rl_horizontal);
        click(f, R.id.rl_vertical);
        click(f, R.id.buttonDone);
        assertNotSame(activity.historyBitmaps.get(0), result());
        assertCancelLeavesHistory(224, R.id.buttonCancel);
    }

    @Test
    public void enhanceBothModesThenDone() {
        Fragment f = open(210);
        slide(f, R.id.sbEnhance, 80);
        click(f, R.id.btnSaturation);
        slide(f, R.id.sbEnhance, 20);
        click(f, R.id.buttonDone);
        assertEquals(60, result().getWidth());
        assertCancelLeavesHistory(210, R.id.buttonCancel);
    }

    @Test
    public void tiltShiftLinearRadialInvertThenDone() {
        Fragment f = open(211);
        click(f, R.id.btnRadial);
        click(f, R.id.btnLinear);
        slide(f, R.id.sbBlur, 70);
        click(f, R.id.btnDemo);
        click(f, R.id.buttonDone);
        assertNotSame(activity.historyBitmaps.get(0), result());
        assertCancelLeavesHistory(211, R.id.buttonCancel);
    }

    @Test
    public void colourSplashSaves() {
        Fragment f = open(215);
        click(f, R.id.btnSave);
        assertNotSame(activity.historyBitmaps.get(0), result());
        assertCancelLeavesHistory(215, R.id.btnBack);
    }

    @Test
    public void blendPhotoOpacityBlurFramesThenSave() {
        Fragment f = open(216);
        File photo = new File(png.getParentFile(), "second.png");
        try {
            TestImages.writePng(photo, 30, 30);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        click(f, R.id.llPhoto);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, -1, new Intent().setData(Uri.fromFile(photo)));
        idle();
        click(f, R.id.llEraser);
        click(f, R.id.btn_eraser_sticker_done);
        click(f, R.id.llAdjust);
        slide(f, R.id.sbOpacity, 40);
        slide(f, R.id.sbBlur, 30);
        click(f, R.id.llBackground);
        clickRow(f, R.id.reBackground, 1);
        click(f, R.id.btnSave);
        assertNotSame(activity.historyBitmaps.get(0), result());
        assertCancelLeavesHistory(216, R.id.btnBack);
    }

    @Test
    public void overlayPickOpacityThenSave() {
        Fragment f = open(229);
        clickRow(f, R.id.reOverlay, 1);
        slide(f, R.id.sbOpacity, 40);
        click(f, R.id.buttonSave);
        assertEquals(60, result().getWidth());
        assertCancelLeavesHistory(229, R.id.buttonCancel);
    }

    @Test
    public void adjustHistoryStopsAtBothEnds() {
        AdjustFragment f = (AdjustFragment) open(209);
        slide(f, R.id.seekbarAdjust, 10);
        slide(f, R.id.seekbarAdjust, 20);
        for (int i = 0; i < 3; i++) {
            click(f, R.id.btnUndo);
        }
        assertEquals(50f, f.filterValues[0], 0f);
        assertTrue(!f.btnUndo.isEnabled() && f.btnRedo.isEnabled());
        for (int i = 0; i < 3; i++) {
            click(f, R.id.btnRedo);
        }
        assertEquals(20f, f.filterValues[0], 0f);
        assertTrue(f.btnUndo.isEnabled() && !f.btnRedo.isEnabled());
    }

    @Test
    public void maskBlendModes() {
        MaskFragment f = (MaskFragment) open(224);
        assertEquals(2, MaskFragment.getBlendIndex(2));
        assertEquals(1, MaskFragment.getBlendIndex(0));
        assertEquals(1, MaskFragment.getBlendIndex(5));
        Bitmap dest = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Bitmap light = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        f.drawMask(light, dest, 0, false);
        assertEquals(BlendMode.OVERLAY, f.overlayPaint.getBlendMode());
        f.drawMask(light, dest, 1, true);
        assertEquals(BlendMode.SCREEN, f.overlayPaint.getBlendMode());
        f.drawMask(light, dest, 2, false);
        assertEquals(null, f.overlayPaint.getXfermode());
    }
}
