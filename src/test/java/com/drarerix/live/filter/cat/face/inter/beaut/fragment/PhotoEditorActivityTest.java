/*
 * Robolectric tests for PhotoEditorActivity, opened through PhotoEditorIntent on a 60x40 PNG, with
 * a COLOR_FILTER index extra. The editor field holds the activity from the latest open(), and
 * every other helper works on it, so open() must come first. useTool picks a row of the tool strip
 * through tapRow and taps options of the open tool's panel through tap(). It then presses accept,
 * which closes the tool and returns to the strip. accept() presses the activity's accept button,
 * waits for it to finish, and decodes the saved image from the Uri in the result's "path" extra.
 * The last test calls RotationState.transform directly, without the activity.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.editor.StickerImageView;
import app.filter.listeners.EditorRegistry;
import app.presets.TextColorItem;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.ImgEditorFloatSlider;
import photo.editor.StickerData2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** The second editor, started as the home screen starts it, on a 60x40 PNG. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
    private PhotoEditorActivity editor;

    private PhotoEditorActivity open(int colorFilter) throws Exception {
        File png = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png"), 60, 40);
        // The file path, the 0 and the true are passed to withSource as they are; the colour
        // filter goes in as a separate extra.
        PhotoEditorIntent intent = new PhotoEditorIntent(Robolectric.buildActivity(Activity.class).get()).withSource(png.getPath(), 0, true);
        intent.putExtra("COLOR_FILTER", colorFilter);
        editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** Taps the row at this place of the list as a person would, scrolling it into view first. */
    private static void tapRow(RecyclerView list, int position) {
        EditorTools.assertShown(list);
        list.scrollToPosition(position);
        // After the scroll, 100 ms of looper time lets the list lay the row out, so
        // findViewHolderForAdapterPosition finds it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.multiViewHolder);
        // The row's multiViewHolder can hold several child views; a tap goes to each one that is
        // VISIBLE.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                EditorTools.tap(row.getChildAt(i));
            }
        }
        // The tool's panel slides in.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Opens the tool at this place in the tool strip (or, for -1, the open one), taps these options of its panel, and closes it. */
    private void useTool(int tool, int... options) {
        if (tool >= 0) {
            tapRow(editor.toolList, tool);
        }
        for (int option : options) {
            tap(option);
        }
        EditorTools.tap(editor.acceptButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The panel of the open tool. */
    private View panel() {
        ViewGroup panels = editor.toolPanelContainer;
        // Each opened panel is added last to the container, so the last child is the tool now
        // open.
        return panels.getChildAt(panels.getChildCount() - 1);
    }

    /** Taps this option of the open tool's panel. */
    private void tap(int option) {
        tapRow(panel().findViewById(R.id.optionList), option);
    }

    private Bitmap accept() throws Exception {
        EditorTools.tap(editor.acceptButton);
        // Sleeping in real time between looper drains lets any work on other threads post back.
        // The loop stops once the activity finishes or after 100 rounds of 20 ms, about two
        // seconds.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timed-out save fails here, because the result code is not yet RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Uri saved = Uri.parse(shadowOf(editor).getResultIntent().getStringExtra("path"));
        try (InputStream in = editor.getContentResolver().openInputStream(saved)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void acceptSavesPngAndCancelAsksThenCancels() throws Exception {
        open(0);
        Bitmap saved = accept();
        assertEquals(60, saved.getWidth());
        assertEquals(40, saved.getHeight());

        open(0);
        EditorTools.tap(editor.cancelButton);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditorTools.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void cropRatiosAndRotationShapeTheSavedPicture() throws Exception {
        // These are the expected sizes for crop options 0 to 3 on the 60x40 picture: unchanged,
        // 40x40, 60x34 and 54x40.
        int[][] cropSizes = {{60, 40}, {40, 40}, {60, 34}, {54, 40}};
        for (int ratio = 0; ratio < cropSizes.length; ratio++) {
            open(0);
            useTool(0, ratio);
            Bitmap saved = accept();
            assertEquals(cropSizes[ratio][0], saved.getWidth());
            assertEquals(cropSizes[ratio][1], saved.getHeight());
        }
        open(0);
        // Rotate option 0 swaps the sides: 60x40 is saved as 40x60.
        useTool(1, 0);
        Bitmap turned = accept();
        assertEquals(40, turned.getWidth());
        assertEquals(60, turned.getHeight());
    }

    @Test
    public void squareThenTurnRightSavesTheSquareTurned() throws Exception {
        open(0);
        // Crop option 1 gives 40x40, and rotate option 1 keeps it 40x40, so both tools' effects
        // stack in the saved picture.
        useTool(0, 1);
        useTool(1, 1);
        Bitmap saved = accept();
        assertEquals(40, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void adjustTextAndFocusChangeThePicture() throws Exception {
        open(0);
        tapRow(editor.toolList, 3);
        tap(0);
        ImgEditorFloatSlider slider = panel().findViewById(R.id.seekBar);
        EditorTools.assertShown(slider.seekBar);
        // Slider progress 150 must set the operator's colorAdjust brightness to 0.5 and add
        // colorAdjust to the operator.
        slider.onProgressChanged(slider.seekBar, 150, true);
        assertEquals(0.5f, editor.editorPreview.getOperator().colorAdjust.brightness, 1e-4);
        assertTrue(editor.editorPreview.getOperator().contains(editor.editorPreview.getOperator().colorAdjust));

        open(0);
        tapRow(editor.toolList, 4);
        // Tool 4 first asks for the text in a dialog, whose view is the EditText.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Hello");
        // The text's bitmap comes before the new text view's first layout, the order that lost the text.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditorTools.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Options 0 and 1 each open a further panel, where option 1 is chosen and accepted. The
        // asserts expect font 1 and text colour 1 from EditorRegistry.
        tap(0);
        useTool(-1, 1);
        tap(1);
        useTool(-1, 1);
        StickerData2 text = editor.editorPreview.getCurrentTextConfig();
        assertEquals("Hello", text.text);
        assertEquals(EditorRegistry.fonts.get(1), text.font);
        assertEquals(((TextColorItem) EditorRegistry.textColors.get(1)).color, text.textColor);
        // With no options, this just accepts the text tool itself.
        useTool(-1);
        accept();
        // The saved picture is the shown picture's rectangle: the text lies inside it.
        StickerImageView sticker = editor.editorPreview.stickerHolder.stickers.get(0);
        // The sticker's bitmap rectangle is mapped through its matrix into preview coordinates
        // before it is compared with the display rectangle.
        RectF placed = new RectF(0, 0, sticker.bitmapWidth, sticker.bitmapHeight);
        sticker.computeMatrix().mapRect(placed);
        assertTrue(placed + " in " + editor.editorPreview.displayRect, editor.editorPreview.displayRect.contains(placed));

        open(0);
        // Tool 5 option 1 adds blurFragment to the operator. The saved pixel at (1, 1) must then
        // differ from one fixed colour value.
        useTool(5, 1);
        assertTrue(editor.editorPreview.getOperator().contains(editor.editorPreview.getOperator().blurFragment));
        assertTrue(accept().getPixel(1, 1) != 0xffc82828);
    }

    @Test
    public void colorFilterIndexAppliesThatFilter() throws Exception {
        open(0);
        // Index 0 sets the baseline pixel, and index 1 must give a different pixel at the same
        // point.
        int plain = accept().getPixel(1, 1);
        open(1);
        assertTrue(accept().getPixel(1, 1) != plain);
    }

    @Test
    public void orientationTurnsClockwiseThenMirrors() {
        // Worked example: the blue pixel sits at (0, 0) of a 3x2 picture. A 90° clockwise turn
        // gives 2x3 with it at (1, 0), and 270° puts it at (0, 2). A horizontal mirror moves it to
        // (2, 0), and a vertical one to (0, 1). A 180° turn followed by both mirrors brings it
        // back to (0, 0).
        Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, 0xff0000ff);
        assertEquals(0xff0000ff, RotationState.transform(source, 90, false, false).getPixel(1, 0));
        assertEquals(0xff0000ff, RotationState.transform(source, 270, false, false).getPixel(0, 2));
        assertEquals(0xff0000ff, RotationState.transform(source, 0, true, false).getPixel(2, 0));
        assertEquals(0xff0000ff, RotationState.transform(source, 0, false, true).getPixel(0, 1));
        assertEquals(0xff0000ff, RotationState.transform(source, 180, true, true).getPixel(0, 0));
    }
}
