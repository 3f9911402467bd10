package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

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

import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** The second editor, started as the home screen starts it, on a 60x40 PNG. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
    private PhotoEditorActivity editor;

    private PhotoEditorActivity open(int colorFilter) throws Exception {
        File png = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png"), 60, 40);
        PhotoEditorIntent intent = new PhotoEditorIntent(Robolectric.buildActivity(Activity.class).get()).withSource(png.getPath(), 0, true);
        intent.putExtra("COLOR_FILTER", colorFilter);
        editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 3000, 200);
        ViewGroup row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.multiViewHolder);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
                row.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tool at this place in the tool strip (or, for -1, the open one), taps these options of its panel, and closes it. */
    private void useTool(int tool, int... options) {
        if (tool >= 0) {
            clickRow(editor.toolList, tool);
        }
        for (int option : options) {
            tap(option);
        }
        editor.acceptButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps this option of the open tool's panel. */
    private void tap(int option) {
        ViewGroup panels = editor.toolPanelContainer;
        clickRow(panels.getChildAt(panels.getChildCount() - 1).findViewById(R.id.optionList), option);
    }

    private Bitmap accept() throws Exception {
        editor.acceptButton.performClick();
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
        editor.cancelButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void cropRatiosAndRotationShapeTheSavedPicture() throws Exception {
        int[][] cropSizes = {{60, 40}, {40, 40}, {60, 34}, {54, 40}};
        for (int ratio = 0; ratio < cropSizes.length; ratio++) {
            open(0);
            useTool(0, ratio);
            Bitmap saved = accept();
            assertEquals(cropSizes[ratio][0], saved.getWidth());
            assertEquals(cropSizes[ratio][1], saved.getHeight());
        }
        open(0);
        useTool(1, 0);
        Bitmap turned = accept();
        assertEquals(40, turned.getWidth());
        assertEquals(60, turned.getHeight());
    }

    @Test
    public void adjustTextAndFocusChangeThePicture() throws Exception {
        open(0);
        clickRow(editor.toolList, 3);
        ViewGroup panels = editor.toolPanelContainer;
        View panel = panels.getChildAt(panels.getChildCount() - 1);
        clickRow(panel.findViewById(R.id.optionList), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImgEditorFloatSlider slider = panel.findViewById(R.id.seekBar);
        slider.onProgressChanged(slider.seekBar, 150, true);
        assertEquals(0.5f, editor.editorPreview.getOperator().colorAdjust.brightness, 1e-4);
        assertTrue(editor.editorPreview.getOperator().contains(editor.editorPreview.getOperator().colorAdjust));

        open(0);
        clickRow(editor.toolList, 4);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Hello");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(0);
        useTool(-1, 1);
        tap(1);
        useTool(-1, 1);
        StickerData2 text = editor.editorPreview.getCurrentTextConfig();
        assertEquals("Hello", text.text);
        assertEquals(EditorRegistry.fonts.get(1), text.font);
        assertEquals(((TextColorItem) EditorRegistry.textColors.get(1)).color, text.textColor);

        open(0);
        useTool(5, 1);
        assertTrue(editor.editorPreview.getOperator().contains(editor.editorPreview.getOperator().blurFragment));
        assertTrue(accept().getPixel(1, 1) != 0xffc82828);
    }

    @Test
    public void colorFilterIndexAppliesThatFilter() throws Exception {
        open(0);
        int plain = accept().getPixel(1, 1);
        open(1);
        assertTrue(accept().getPixel(1, 1) != plain);
    }

    @Test
    public void orientationTurnsClockwiseThenMirrors() {
        Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, 0xff0000ff);
        assertEquals(0xff0000ff, RotationState.transform(source, 90, false, false).getPixel(1, 0));
        assertEquals(0xff0000ff, RotationState.transform(source, 270, false, false).getPixel(0, 2));
        assertEquals(0xff0000ff, RotationState.transform(source, 0, true, false).getPixel(2, 0));
        assertEquals(0xff0000ff, RotationState.transform(source, 0, false, true).getPixel(0, 1));
        assertEquals(0xff0000ff, RotationState.transform(source, 180, true, true).getPixel(0, 0));
    }
}
