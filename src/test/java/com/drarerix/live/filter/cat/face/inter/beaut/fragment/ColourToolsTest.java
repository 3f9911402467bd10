/*
 * Opens each colour tool by its request code on a 60x40 picture, keeping the EditActivity in a
 * field. The first fragment is then driven with click, clickItem and slide, each followed by idle
 * so background renders and posted work have run. Most tests end with result, which requires
 * exactly two history bitmaps and returns the new one. They then reopen the same tool to check
 * that its cancel button leaves one entry and removes the fragment. Two tests instead host
 * MaskFragment alone or call its drawing methods directly.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlendMode;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.AdjustFragment;

import app.eraser.CoverEraserView;
import app.ui.editor.BlurEraserFragment;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/**
 * The colour and look tools, each opened through EditActivity's request code on a 60x40 PNG and
 * worked by tapping what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ColourToolsTest {
    /**
     * Set by open and replaced on every call, so result and assertCancelLeavesHistory always look
     * at the most recently opened editor.
     */
    private EditActivity activity;

    private Fragment open(int request) throws Exception {
        activity = EditorTools.open(request, 60, 40);
        idle();
        // The tool is taken as the first fragment in the manager, which relies on it being the
        // only one added at this point.
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Lets the tools' background renders and posted work finish. */
    private static void idle() {
        // Ten rounds of running UI tasks, delayed ones included, with 20 ms sleeps between them
        // give other threads about 200 ms to post back. The final idle drains whatever they
        // posted.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test as an AssertionError, since this helper declares no
                // checked exceptions.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Fragment f, int id) {
        EditorTools.click(f.getView(), id);
        idle();
    }

    private static void clickItem(Fragment f, int listId, int position, int childId) {
        EditorTools.clickItem(f.getView(), listId, position, childId);
        idle();
    }

    /** A user's drag of the slider to progress. */
    private static void slide(Fragment f, int id, int progress) {
        SeekBar bar = f.getView().findViewById(id);
        EditorTools.assertShown(bar);
        // Calls the listener's start, change with fromUser true, and stop, in the order a real
        // drag does. setProgress on its own reports fromUser as false, so the listener also sees
        // that extra change first.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    private Bitmap result() {
        // Exactly two entries are required: the original at index 0 and the tool's output at index
        // 1.
        assertEquals(2, activity.historyBitmaps.size());
        return activity.historyBitmaps.get(1);
    }

    private void assertCancelLeavesHistory(int request, int cancelId) throws Exception {
        Fragment f = open(request);
        click(f, cancelId);
        assertEquals(1, activity.historyBitmaps.size());
        // Cancel must both leave the history untouched and remove the fragment.
        assertTrue(!f.isAdded());
    }

    @Test
    public void adjustTwoSlidersUndoRedoThenDone() throws Exception {
        Fragment f = open(209);
        // Rows 0 and 1 each get their own slider value, 10 and then 11, giving two changes for
        // undo and redo to move over.
        for (int i = 0; i < 2; i++) {
            clickItem(f, R.id.rcvMenu, i, 0);
            slide(f, R.id.seekbarAdjust, 10 + i);
        }
        click(f, R.id.btnUndo);
        click(f, R.id.btnRedo);
        click(f, R.id.buttonDone);
        assertEquals(60, result().getWidth());
        // The cancel check opens a fresh editor, so the Done result above is not part of it.
        assertCancelLeavesHistory(209, R.id.buttonCancel);
    }

    @Test
    public void effectFromTwoSectionsThenDone() throws Exception {
        Fragment f = open(2041);
        // Rows 0 and 4 of the effect menu each pick their second filter, through different child
        // views (imageGL and imvEffect), covering both kinds of section.
        clickItem(f, R.id.rcvMenu, 0, R.id.cl_item_effect);
        clickItem(f, R.id.rcvFilter, 1, R.id.imageGL);
        clickItem(f, R.id.rcvMenu, 4, R.id.cl_item_effect);
        clickItem(f, R.id.rcvFilter, 1, R.id.imvEffect);
        slide(f, R.id.sk1_1, 30);
        click(f, R.id.buttonDone);
        assertEquals(60, result().getWidth());
        assertCancelLeavesHistory(2041, R.id.buttonCancel);

        f = open(2041);
        clickItem(f, R.id.rcvMenu, 2, R.id.cl_item_effect);
        clickItem(f, R.id.rcvFilter, 1, R.id.imvEffect);
        // The eraser opens a separate fragment tagged blurFragment. Its save button, not the
        // tool's own Done, produces the result here.
        click(f, R.id.btnEraser);
        Fragment eraser = activity.getSupportFragmentManager().findFragmentByTag("blurFragment");
        click(eraser, R.id.btnSave);
        assertNotSame(activity.historyBitmaps.get(0), result());
    }

    @Test
    public void maskLightThenGradientThenDone() throws Exception {
        Fragment f = open(224);
        clickItem(f, R.id.rcvMenu, 0, R.id.cl_item_effect);
        // Row 2 of the light list is picked and its transparency set to 60. Done applies the light
        // before the gradient is added on top.
        clickItem(f, R.id.overlay_RecyclerView, 2, R.id.root);
        slide(f, R.id.skb_filter_transparent, 60);
        click(f, R.id.buttonDone);
        gradient(f);
        click(f, R.id.buttonDone);
        assertNotSame(activity.historyBitmaps.get(0), result());
        assertCancelLeavesHistory(224, R.id.buttonCancel);
    }

    /**
     * Picks gradient row 2 from menu row 2, sets opacity 50 and hue 90, switches between
     * horizontal and vertical, then applies with Done. Both mask tests share it, so the two masks
     * get the same gradient.
     */
    private static void gradient(Fragment f) {
        clickItem(f, R.id.rcvMenu, 2, R.id.cl_item_effect);
        clickItem(f, R.id.gradient_RecyclerView, 2, R.id.root);
        slide(f, R.id.skbOpacity, 50);
        slide(f, R.id.skbHue, 90);
        click(f, R.id.rl_horizontal);
        click(f, R.id.rl_vertical);
        click(f, R.id.buttonDone);
    }

    /**
     * The gradient goes over the chosen light instead of wiping it. Real drawing lets the two
     * masks be compared; the screen is hosted alone, since the editor's native library loads in
     * one sandbox only.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void maskGradientKeepsTheLight() throws Exception {
        // One fragment gets the light and then the gradient; the other gets only the gradient.
        // Their masks must differ, which shows the light survives.
        MaskFragment withLight = openMaskAlone();
        clickItem(withLight, R.id.rcvMenu, 0, R.id.cl_item_effect);
        clickItem(withLight, R.id.overlay_RecyclerView, 2, R.id.root);
        click(withLight, R.id.buttonDone);
        gradient(withLight);
        MaskFragment gradientOnly = openMaskAlone();
        gradient(gradientOnly);
        // sameAs compares the two masks pixel by pixel, which only means something here because
        // NATIVE graphics mode really draws.
        assertTrue(!withLight.maskBitmap.sameAs(gradientOnly.maskBitmap));
    }

    private static MaskFragment openMaskAlone() throws Exception {
        // sourceBitmap and the view size are set before commitNow. commitNow adds the fragment
        // synchronously, so its views are created during the commit with these values already in
        // place.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MaskFragment mask = new MaskFragment();
        mask.sourceBitmap = BitmapFactory.decodeFile(TestImages.writePng(new File(host.getFilesDir(), "mask.png"), 60, 40).getAbsolutePath());
        mask.viewWidth = 60;
        mask.viewHeight = 40;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mask).commitNow();
        idle();
        return mask;
    }

    @Test
    public void enhanceBothModesThenDone() throws Exception {
        Fragment f = open(210);
        // Enhance is set to 80 and saturation to 90, each on its own tab of the same sbEnhance
        // slider.
        slide(f, R.id.sbEnhance, 80);
        click(f, R.id.btnSaturation);
        slide(f, R.id.sbEnhance, 90);
        // A saturation above the enhance range survives a trip to the other tab and back.
        click(f, R.id.btnEnhance);
        click(f, R.id.btnSaturation);
        // Coming back to saturation must restore 90 on the shared slider rather than a value
        // clamped to the enhance range.
        assertEquals(90, ((SeekBar) f.getView().findViewById(R.id.sbEnhance)).getProgress());
        click(f, R.id.buttonDone);
        assertEquals(60, result().getWidth());
        assertCancelLeavesHistory(210, R.id.buttonCancel);
    }

    @Test
    public void tiltShiftRadialLinearInvertThenDone() throws Exception {
        Fragment f = open(211);
        // The blur is set in radial mode, then linear mode and demo are toggled before Done, so
        // the result must be a new bitmap.
        click(f, R.id.btnRadial);
        slide(f, R.id.sbBlur, 70);
        click(f, R.id.btnLinear);
        click(f, R.id.btnDemo);
        click(f, R.id.buttonDone);
        assertNotSame(activity.historyBitmaps.get(0), result());
        assertCancelLeavesHistory(211, R.id.buttonCancel);
    }

    @Test
    public void colourSplashStrokeThenSave() throws Exception {
        BlurEraserFragment f = (BlurEraserFragment) open(215);
        CoverEraserView canvas = f.eraserView;
        // The stroke starts at the view's centre, so it lands on the picture whatever size the
        // eraser view was laid out at.
        EditorTools.stroke(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f, 30, 10);
        assertEquals(2, canvas.undoStack.size());
        click(f, R.id.btnSave);
        assertNotSame(activity.historyBitmaps.get(0), result());
        // This tool has no cancel button; its back button plays that role.
        assertCancelLeavesHistory(215, R.id.btnBack);
    }

    @Test
    public void blendPickedPhotoThenSave() throws Exception {
        Fragment f = open(216);
        File photo = TestImages.writePng(new File(activity.getCacheDir(), "second.png"), 30, 30);
        click(f, R.id.llPhoto);
        // The picker intent the fragment started is answered with -1, which is RESULT_OK, and a
        // file URI to the 30 x 30 photo.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, -1, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // The eraser, adjust and background panels are each visited before save, so every
        // section's state goes into the blend.
        click(f, R.id.llEraser);
        click(f, R.id.btn_eraser_sticker_done);
        click(f, R.id.llAdjust);
        slide(f, R.id.sbOpacity, 40);
        slide(f, R.id.sbBlur, 30);
        click(f, R.id.llBackground);
        clickItem(f, R.id.reBackground, 1, R.id.imvCover);
        click(f, R.id.btnSave);
        assertNotSame(activity.historyBitmaps.get(0), result());
        // Both photos are in the result, the editor's first. LEGACY graphics draw no pixels; the
        // result's description names each picture drawn on it.
        String drawn = shadowOf(result()).getDescription();
        // Each drawn picture appears in the description followed by "transformed by", so the
        // number of pieces from split minus one counts the drawings. For example, "a transformed
        // by b transformed by c" splits into 3 pieces, giving 2.
        assertEquals(drawn, 2, drawn.split("transformed by").length - 1);
        // The editor's 60 x 40 bitmap must be named before the picked photo, which was decoded
        // from a file descriptor, so it was drawn first.
        assertTrue(drawn, drawn.indexOf("Bitmap (60 x 40)") < drawn.indexOf("Bitmap for fd:"));
        assertCancelLeavesHistory(216, R.id.btnBack);
    }

    @Test
    public void overlayPickOpacityThenSave() throws Exception {
        Fragment f = open(229);
        clickItem(f, R.id.reOverlay, 1, R.id.imvCover);
        slide(f, R.id.sbOpacity, 40);
        click(f, R.id.buttonSave);
        assertEquals(60, result().getWidth());
        assertCancelLeavesHistory(229, R.id.buttonCancel);
    }

    @Test
    public void adjustHistoryStopsAtBothEnds() throws Exception {
        // Two slides make three states: the starting 50, then 10, then 20. Three undos run past
        // the start and stop at 50 with undo disabled. Three redos stop at 20 with redo disabled.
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
    public void maskBlendModes() throws Exception {
        MaskFragment f = (MaskFragment) open(224);
        // getBlendIndex returns 2 for 2, and 1 for both 0 and 5.
        assertEquals(2, MaskFragment.getBlendIndex(2));
        assertEquals(1, MaskFragment.getBlendIndex(0));
        assertEquals(1, MaskFragment.getBlendIndex(5));
        Bitmap dest = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Bitmap light = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // drawMask sets the paint's blend from its third argument: 0 gives OVERLAY, 1 with true
        // gives SCREEN, and 2 leaves no xfermode.
        f.drawMask(light, dest, 0, false);
        assertEquals(BlendMode.OVERLAY, f.overlayPaint.getBlendMode());
        f.drawMask(light, dest, 1, true);
        assertEquals(BlendMode.SCREEN, f.overlayPaint.getBlendMode());
        f.drawMask(light, dest, 2, false);
        assertEquals(null, f.overlayPaint.getXfermode());
    }
}
