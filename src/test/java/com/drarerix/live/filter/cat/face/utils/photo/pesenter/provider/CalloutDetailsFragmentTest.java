/*
 * Drives the callout tool opened by request 205. A callout is picked from the callout screen's
 * list and text is typed and confirmed; the details fragment then holds it as currentCallout.
 * Tests add a second callout, set its font, text colour, fill and opacity, and add text and a
 * sticker through their own fragments. They check that each addition grows undoStack by one, that
 * undo and redo move it by one, and that Done adds one history entry. A second test checks that
 * adding after an undo hides the redo button.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import app.brush.CalloutView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sweet.snap.face.camera.art.AssetDirsShadow;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetDirsShadow.class)
public class CalloutDetailsFragmentTest {

    private static View fragmentView(EditActivity activity, String tag) {
        // Looks a fragment up by tag and returns its view; the fragment must be present, otherwise
        // getView is called on null.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Types text into the open callout screen and confirms it. */
    private static void typeCallout(EditActivity activity, String text) {
        View callout = fragmentView(activity, "calloutFragment");
        EditText input = callout.findViewById(R.id.inputText);
        EditorTools.assertShown(input);
        input.setText(text);
        EditorTools.click(callout, R.id.buttonDone);
    }

    private static CalloutDetailsFragment details(EditActivity activity) {
        // The tag is spelled "calloutDetailsFrament", as the tool registers it.
        return (CalloutDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
    }

    /** Request 205: background and text, a second callout, text and a sticker, font, colours, opacity, undo/redo; Done into history. */
    @Test
    public void calloutsAreDrawnIntoHistory() throws Exception {
        EditActivity activity = EditorTools.open(205);
        // Position 2 of the callout list, then the text typed for it.
        EditorTools.clickItem(fragmentView(activity, "calloutFragment"), R.id.rcvCallout, 2, 0);
        typeCallout(activity, "Hi");
        CalloutDetailsFragment details = details(activity);
        View root = details.getView();
        CalloutView first = details.currentCallout;
        EditorTools.click(root, R.id.btnAdd);
        // Add, then Callout, reopens the callout screen for a second callout.
        EditorTools.click(root, R.id.btnCallout);
        typeCallout(activity, "Second");
        EditorTools.click(root, R.id.btnClose);
        assertEquals(4, details.containerGrid.getChildCount());
        // After the second callout is confirmed it becomes currentCallout in place of the first.
        assertNotSame(first, details.currentCallout);
        assertEquals("Second", details.currentCallout.getAutoResizeTextView().getText().toString());

        EditorTools.click(root, R.id.btnFont);
        EditorTools.clickItem(root, R.id.reFont, 1, 0);
        assertNotNull(details.currentCallout.getFont());
        EditorTools.click(root, R.id.btnTextColor);
        EditorTools.clickItem(root, R.id.reColor, 3, R.id.colorItem);
        // The expected colour is parsed from the same list item's value string, so the check
        // follows whatever colours the list holds.
        int color = Color.parseColor(details.colorItems.get(3).value);
        assertEquals(color, details.currentCallout.getAutoResizeTextView().getCurrentTextColor());
        EditorTools.click(root, R.id.btnFill);
        EditorTools.clickItem(root, R.id.reColor, 4, R.id.colorItem);
        assertEquals(Color.parseColor(details.colorItems.get(4).value), details.currentCallout.getfillColor());
        EditorTools.click(root, R.id.btnOpacity);
        SeekBar opacity = root.findViewById(R.id.skbOpacityCallout);
        EditorTools.assertShown(opacity);
        // A drag on the bar: the listener acts only on the user's own changes.
        shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 50, true);
        // Progress 50 yields an opacity of 127.
        assertEquals(127f, details.currentCallout.getOpacity(), 0.01f);

        // Baseline size after both callouts, so the later checks count only the text and sticker
        // additions.
        int states = details.undoStack.size();
        EditorTools.click(root, R.id.btnAdd);
        EditorTools.click(root, R.id.btnText);
        View input = fragmentView(activity, "myTextLibFragmentTag");
        ((EditText) input.findViewById(R.id.tempTextinput)).setText("Note");
        EditorTools.click(input, R.id.text_lib_ok);
        // Text goes through the input fragment and then the text tool's Done; only that Done adds
        // the undo state.
        EditorTools.click(fragmentView(activity, "textFragment"), R.id.buttonDone);
        assertEquals(states + 1, details.undoStack.size());
        EditorTools.click(root, R.id.btnAdd);
        EditorTools.click(root, R.id.btnSticker);
        View sticker = fragmentView(activity, "stickerFragment");
        // The first item of the sticker pager's list is picked before Done adds it.
        EditorTools.clickFirstItem(sticker.findViewById(R.id.vpg_fragment_sticker_frame), R.id.rcv_data);
        EditorTools.click(sticker, R.id.buttonDone);
        assertEquals(states + 2, details.undoStack.size());
        EditorTools.click(root, R.id.buttonUndo);
        // Undo removes one state, and redo puts it back.
        assertEquals(states + 1, details.undoStack.size());
        EditorTools.click(root, R.id.buttonRedo);
        assertEquals(states + 2, details.undoStack.size());

        EditorTools.click(root, R.id.buttonDone);
        assertEquals(2, activity.historyBitmaps.size());

        // A fresh editor: Cancel on the callout screen leaves only the original in history.
        EditActivity other = EditorTools.open(205);
        EditorTools.click(fragmentView(other, "calloutFragment"), R.id.buttonCancel);
        assertEquals(1, other.historyBitmaps.size());
    }

    @Test
    public void aChangeAfterUndoLeavesNothingToRedo() throws Exception {
        EditActivity activity = EditorTools.open(205);
        EditorTools.clickItem(fragmentView(activity, "calloutFragment"), R.id.rcvCallout, 2, 0);
        typeCallout(activity, "Hi");
        CalloutDetailsFragment details = details(activity);
        View root = details.getView();
        // States before the text is added; after one undo and one new sticker the stack should be
        // one larger than this.
        int states = details.undoStack.size();
        EditorTools.click(root, R.id.btnAdd);
        EditorTools.click(root, R.id.btnText);
        View input = fragmentView(activity, "myTextLibFragmentTag");
        ((EditText) input.findViewById(R.id.tempTextinput)).setText("Note");
        EditorTools.click(input, R.id.text_lib_ok);
        EditorTools.click(fragmentView(activity, "textFragment"), R.id.buttonDone);
        EditorTools.click(root, R.id.buttonUndo);
        // The undo has left something to redo, so the redo button is shown.
        EditorTools.assertShown(details.buttonRedo);

        EditorTools.click(root, R.id.btnAdd);
        EditorTools.click(root, R.id.btnSticker);
        View sticker = fragmentView(activity, "stickerFragment");
        EditorTools.clickFirstItem(sticker.findViewById(R.id.vpg_fragment_sticker_frame), R.id.rcv_data);
        EditorTools.click(sticker, R.id.buttonDone);
        // Adding the sticker after the undo hides the redo button again.
        assertEquals(View.INVISIBLE, details.buttonRedo.getVisibility());
        assertEquals(states + 1, details.undoStack.size());
        assertEquals(details.undoStack, details.redoStack);
    }
}
