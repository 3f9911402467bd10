/*
 * Drives the text tool opened by request 219. typeText enters "Hello" through the separate text
 * input fragment, confirms it, and makes the new TextEditor the tool's selectedText. seek opens a
 * menu and then sets the seek bar that menu shows. The tests read the selected text's TextData
 * after each step to check how bar progress maps to values. They also check that Done adds one
 * history entry, while Cancel leaves only the original.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.bramerel.editor.sticker.TextData;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.util.concurrent.TimeUnit;

import math.scale.TextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sweet.snap.face.camera.art.AssetDirsShadow;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetDirsShadow.class)
public class TextFragmentTest {

    /** Types "Hello" in the text input, OK, then taps the new text to select it. */
    private static TextFragment typeText(EditActivity activity) {
        TextFragment tool = (TextFragment) activity.getSupportFragmentManager().findFragmentByTag("textFragment");
        View input = activity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag").getView();
        // The input must be on screen before typing; assertShown fails the test otherwise.
        EditorTools.assertShown(input.findViewById(R.id.tempTextinput));
        ((EditText) input.findViewById(R.id.tempTextinput)).setText("Hello");
        EditorTools.click(input, R.id.text_lib_ok);
        // Child 0 of the sticker container is taken to be the text just confirmed.
        TextEditor text = (TextEditor) tool.stickerContainer.getChildAt(0);
        // The point to press is what text.corner returns for the centre of the text's own
        // rectangle.
        float[] c = text.corner(text.textRect.centerX(), text.textRect.centerY());
        EditorTools.stroke(text, c[0], c[1], 0, 0);
        return tool;
    }

    private static void seek(View root, int menu, int bar, int progress) {
        // The menu click comes first so that its bar is the one shown when the progress is set.
        EditorTools.click(root, menu);
        EditorTools.assertShown(root.findViewById(bar));
        ((SeekBar) root.findViewById(bar)).setProgress(progress);
    }

    /**
     * Request 219: type, the text is placed on the picture; style it with every menu, duplicate
     * and reorder; Done renders into history.
     */
    @Test
    public void styledTextIsRenderedIntoHistory() throws Exception {
        EditActivity activity = EditorTools.open(219);
        TextFragment tool = typeText(activity);
        View root = tool.getView();
        TextData data = tool.selectedText.getTextData();
        assertEquals("Hello", data.text);
        // textRect is in the text's own coordinates; mapping a copy through data.matrix gives
        // where it sits in the editor.
        RectF placed = new RectF(tool.selectedText.textRect);
        data.matrix.mapRect(placed);
        RectF picture = new RectF(0, 0, tool.sourceBitmap.getWidth(), tool.sourceBitmap.getHeight());
        // The bitmap's bounds mapped through imageMatrix give the picture's on-screen area, so the
        // containment check compares like with like.
        tool.imageMatrix.mapRect(picture);
        assertTrue(placed + " in " + picture, picture.contains(placed));

        EditorTools.click(root, R.id.llFont);
        // Position 2 of the font list; a font name must be set afterwards.
        EditorTools.clickItem(root, R.id.rcvFonts, 2, 0);
        assertNotNull(data.fontName);
        EditorTools.click(root, R.id.llColor);
        EditorTools.clickItem(root, R.id.rcvColors, 3, R.id.colorItem);
        // The colour at list position 3 is kept so the stroke and shadow lists, clicked at the
        // same position, can be checked against it.
        int picked = data.textColor;
        assertNotEquals(Color.WHITE, picked);
        seek(root, R.id.llStroke, R.id.seekBarAmount, 50);
        EditorTools.clickItem(root, R.id.rcvStrokeColor, 3, R.id.colorItem);
        // Stroke bar at 50 gives width 10, and at 100 gives 20 in the second test: width is
        // progress / 5.
        assertEquals(10f, data.strokeWidth, 0.01f);
        assertEquals(picked, data.strokeColor);
        seek(root, R.id.llOpacity, R.id.seekbar_text_color_opacity, 100);
        assertEquals(100, data.opacity);
        seek(root, R.id.llShadow, R.id.sbBlurShadow, 50);
        EditorTools.clickItem(root, R.id.rcvShadowColor, 3, R.id.colorItem);
        // Shadow bar at 50 gives blur 25, and at 0 gives 0: blur is progress / 2.
        assertEquals(25f, data.shadowBlur, 0.01f);
        assertEquals(picked, data.shadowColor);
        seek(root, R.id.llLine, R.id.sbLine, 50);
        // Line bar at 50 gives 35; with 0 giving -30 and 100 giving 100, spacing is -30 + 1.3 *
        // progress (1.3 * 50 - 30 = 35).
        assertEquals(35f, data.lineSpacing, 0.01f);
        seek(root, R.id.llSpacing, R.id.sbSpacing, 50);
        // Spacing bar at 50 gives a letter spacing of 0.5 on the text's paint.
        assertEquals(0.5f, data.paint.getLetterSpacing(), 0.01f);

        EditorTools.click(root, R.id.btnExtends);
        EditorTools.click(root, R.id.btnDuplicate);
        // Duplicate adds a second text beside the selected one.
        assertEquals(2, tool.stickerContainer.getChildCount());
        int at = tool.stickerContainer.indexOfChild(tool.selectedText);
        // The direction follows the current index, so the move is one that can happen: up from
        // index 0, otherwise down.
        EditorTools.click(root, at == 0 ? R.id.btnMoveUp : R.id.btnMoveDown);
        assertNotEquals(at, tool.stickerContainer.indexOfChild(tool.selectedText));

        EditorTools.click(root, R.id.buttonDone);
        // Done renders the texts into one new history entry after the original.
        assertEquals(2, activity.historyBitmaps.size());

        EditActivity other = EditorTools.open(219);
        EditorTools.click(typeText(other).getView(), R.id.buttonCancel);
        // Idles the main looper for a second so delayed work from Cancel has run before history is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, other.historyBitmaps.size());
    }

    /** Alignment cycles centre, right, left; the seek bars map their ends onto each option's range. */
    @Test
    public void textLayoutOptions() throws Exception {
        TextFragment tool = typeText(EditorTools.open(219));
        View root = tool.getView();
        TextData data = tool.selectedText.getTextData();
        // Each click on the centre button advances the alignment: first RIGHT, then LEFT, then
        // back to CENTER.
        Paint.Align[] cycle = {Paint.Align.RIGHT, Paint.Align.LEFT, Paint.Align.CENTER};
        for (Paint.Align align : cycle) {
            EditorTools.click(root, R.id.llCenter);
            assertEquals(align, data.paint.getTextAlign());
        }
        // Bar ends: line spacing covers -30 to 100, opacity takes the progress as is up to 255,
        // stroke reaches 20 and shadow blur falls to 0.
        seek(root, R.id.llLine, R.id.sbLine, 0);
        assertEquals(-30f, data.lineSpacing, 0.01f);
        seek(root, R.id.llLine, R.id.sbLine, 100);
        assertEquals(100f, data.lineSpacing, 0.01f);
        seek(root, R.id.llOpacity, R.id.seekbar_text_color_opacity, 255);
        assertEquals(255, data.opacity);
        seek(root, R.id.llStroke, R.id.seekBarAmount, 100);
        assertEquals(20f, data.strokeWidth, 0.01f);
        seek(root, R.id.llShadow, R.id.sbBlurShadow, 0);
        assertEquals(0f, data.shadowBlur, 0.01f);
    }
}
