/*
 * Robolectric tests start EditActivity the way the home screen does, with an intent carrying
 * "path", "fromFile", "orientation" and "request" extras. They then check what the editor holds
 * and shows: the history lists, the current bitmap, the undo, redo and tool masks, dialogs, toasts
 * and started activities. open() builds and resumes the activity and drains the main looper, so
 * the image decode has landed before any assertion runs. opened() reduces a tool launch to
 * comma-joined fragment tags followed by the started activity's simple class name. The @Before
 * step makes AsyncTask work finish inline and registers the Picasso provider before each test.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.bramerel.editor.features.picphoto.crop.UCropView;
import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** The main editor as the home screen starts it: open, menu, tools, history, save, resize, leave. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Writes a w by h PNG under this name in the app cache folder and returns the file. Tests that
     * go through open(w, h, request) reuse the name pick.png, so each of those calls writes its
     * own size to that path.
     */
    private static File png(String name, int w, int h) throws Exception {
        return TestImages.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), w, h);
    }

    /**
     * setup() runs the activity through create, start and resume. idle() then runs both due and
     * delayed main-thread tasks, so the decode result and any tool the request code opens are in
     * place when the caller asserts.
     */
    private static EditActivity open(String path, boolean fromFile, int orientation, int request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("path", path).putExtra("fromFile", fromFile)
                .putExtra("orientation", orientation).putExtra("request", request);
        EditActivity a = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Gives a fresh w by h picture by file path with orientation 0, which is the common case for
     * the tool tests.
     */
    private static EditActivity open(int w, int h, int request) throws Exception {
        return open(png("pick.png", w, h).getPath(), true, 0, request);
    }

    private static void idle() {
        // This runs only the tasks due now; the next call also runs tasks posted with a delay,
        // such as animations or postDelayed work.
        ShadowLooper.idleMainLooper();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    private static Bitmap bitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    private static AlertDialog latestDialog() {
        // The cast expects the latest dialog to be an android.app AlertDialog, which holds for the
        // discard, resize and tool dialogs used below.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** What a tool open left behind: the tags of the fragments added, or the activity started. */
    private static String opened(EditActivity a) {
        // Fragments come first, in the fragment manager's order, so the first tag is the tool's
        // own fragment and its child fragments follow.
        List<String> tags = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) tags.add(f.getTag());
        // getNextStartedActivity takes the intent off Robolectric's queue, so calling opened()
        // twice does not report the same activity again.
        Intent next = shadowOf(a).getNextStartedActivity();
        // The regex strips everything up to the last dot, so a class name ending in
        // ".base.VelneViaActivity" becomes "VelneViaActivity". If nothing was added or started,
        // the result is the empty string.
        if (next != null) tags.add(next.getComponent().getClassName().replaceAll(".*\\.", ""));
        return String.join(",", tags);
    }

    @Before
    public void runTasksInOrder() {
        // Background work of AsyncTasks runs on the calling thread; results still go through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Android creates the manifest's providers at app start; Robolectric doesn't.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @Test
    public void opensOnAFilePathAndOnAPickedUri() throws Exception {
        // A file path: decoded with a sample size toward 1400, turned by its EXIF code (6 = 90°).
        EditActivity a = open(png("big.png", 2800, 1400).getPath(), true, 6, 0);
        // An opened picture is the only history entry.
        assertEquals(1, a.historyBitmaps.size());
        assertEquals(700, a.bitmap.getWidth());
        assertEquals(1400, a.bitmap.getHeight());
        View preview = ((android.view.ViewGroup) a.findViewById(R.id.mainEditorView)).getChildAt(0);
        assertTrue(preview instanceof UCropView);
        // Both undo and redo masks cover their buttons because there is nothing to step to yet.
        // The tool mask stays hidden because no tool was requested.
        assertEquals(View.VISIBLE, a.findViewById(R.id.maskUndo).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.maskRedo).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mask).getVisibility());

        // A picked Uri goes through the content resolver. (Robolectric closes the descriptor after
        // the bounds pass, so the second decode gives its stand-in size: only history is checked.)
        EditActivity b = open(Uri.fromFile(png("picked.png", 300, 200)).toString(), false, 90, 0);
        assertEquals(1, b.historyBitmaps.size());
        assertNotNull(b.bitmap);
    }

    @Test
    public void aMissingOrUnreadableImageStopsTheEditorFromOpening() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decoders give null, as on a device
        File unreadable = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
        try (OutputStream out = new FileOutputStream(unreadable)) {
            out.write("not an image".getBytes());
        }
        // This file is never created, so the same missing path is tried both as a file path and as
        // a file Uri.
        String missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png").getPath();
        // The decode gives null: the editor says so and closes, with nothing in history.
        for (EditActivity a : new EditActivity[] {open(unreadable.getPath(), true, 0, 0), open(missing, true, 0, 0),
                open(Uri.fromFile(new File(missing)).toString(), false, 0, 0)}) {
            assertTrue(a.isFinishing());
            assertTrue(a.historyBitmaps.isEmpty());
        }
        // Only the latest toast can be read, so the message is checked once, after the last of the
        // three opens.
        assertEquals("Bitmap is error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyMenuItemOpensItsTool() throws Exception {
        // The entries map to menu positions 0 through 16. Two positions start VelneViaActivity,
        // and position 14 adds a fragment tagged "colorSplash".
        String[] expected = {"stickerFragment", "brushFragment", "VelneViaActivity", "effectFragment", "maskFragment",
                "textFragment", "calloutFragment", "drawImageFragment", "frameFragment", "borderFragment",
                "backgroundFragment", "photoFragment", "fitFragment", "VelneViaActivity", "colorSplash",
                "overlayFragment", "overlay2Fragment"};
        for (int i = 0; i < expected.length; i++) {
            // Each position gets a fresh editor, so fragments from an earlier tool can't come
            // first in opened().
            EditActivity a = open(300, 200, 0);
            EditorTools.clickItem(a.getWindow().getDecorView(), R.id.rcvMenu, i, 0);
            idle();
            // The menu item's title is the assertion message, so a failure names the item that
            // opened the wrong tool.
            assertEquals(a.menuItems.get(i).title, expected[i], opened(a).split(",")[0]);
        }
        // The tools card comes last and holds the other tools.
    }

    @Test
    public void eachRequestCodeOpensItsTool() throws Exception {
        // Codes pair with expected by index. Codes 2041 to 2045 all open the effect tool, and 600
        // expects an empty string, meaning no tool at all.
        int[] codes = {221, 223, 224, 201, 209, 208, 206, 207, 210, 214, 217, 220, 232, 106, 600,
                2041, 2042, 2043, 2044, 2045, 218, 219, 222, 225, 226, 205, 227, 202, 203, 211, 212,
                215, 216, 229, 102, 103, 104, 105};
        String[] expected = {"fitFragment", "borderFragment", "maskFragment", "CropActivity",
                "adjustFragment", "motionFragment", "CloneImageActivity",
                "StretchActivity", "enhanceFragment", "rotateFragment",
                "VelneViaActivity", "photoFragment",
                "VelneViaActivity", "VelneViaActivity", "",
                "effectFragment", "effectFragment", "effectFragment", "effectFragment", "effectFragment",
                "stickerFragment", "textFragment", "brushFragment", "drawImageFragment", "frameFragment",
                "calloutFragment", "backgroundFragment", "freeCropFragment", "freeCropFragment",
                "tiltShiftFragment", "perspectiveFragment", "colorSplash", "overlayFragment",
                "overlay2Fragment", "stickerFragment", "frameFragment", "backgroundFragment",
                "freeCropFragment"};
        for (int i = 0; i < codes.length; i++) {
            EditActivity a = open(300, 200, codes[i]);
            // The tool's own tag comes first; its child fragments follow.
            assertEquals("request " + codes[i], expected[i], opened(a).split(",")[0]);
            // Codes of one tool wait for its result behind the mask; 10x and unknown codes don't.
            boolean single = codes[i] >= 200 && codes[i] != 600;
            // awaitingResult and the visible mask go together: the single-tool codes 200 and
            // above, except 600, set both, while 102 to 106 and 600 leave the editor free.
            assertEquals(single, a.awaitingResult);
            assertEquals(single ? View.VISIBLE : View.GONE, a.findViewById(R.id.mask).getVisibility());
        }
        // 213 is the resize dialog.
        open(300, 200, 213);
        assertTrue(latestDialog().isShowing());
        assertNotNull(latestDialog().findViewById(R.id.edtWidth));
    }

    @Test
    public void aSingleToolResultIsSavedAndSharedAndACancelFinishes() throws Exception {
        // With request 213 the resize dialog opens on a 400x300 picture. OK with the prefilled
        // size adds a second history entry, starts ShareActivity with fromAct 1 and finishes the
        // editor, because it ran for one tool only.
        EditActivity a = open(400, 300, 213);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, a.historyBitmaps.size());
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("fromAct", 0));
        assertTrue(a.isFinishing());

        // Clone opened for one tool and cancelled: the editor closes.
        EditActivity b = open(400, 300, 206);
        // Takes the intent the editor started for a result and delivers RESULT_CANCELED back to
        // it, as the clone screen would on back.
        Intent clone = shadowOf(b).getNextStartedActivityForResult().intent;
        shadowOf(b).receiveResult(clone, Activity.RESULT_CANCELED, null);
        assertTrue(b.isFinishing());
    }

    @Test
    public void toolsCardOpensEachOfItsTools() throws Exception {
        // These are the tools-card positions 0 to 12. Position 10 expects an empty string because
        // resize shows a dialog instead of a fragment or activity.
        String[] expected = {"CropActivity", "freeCropFragment", "freeCropFragment", "CloneImageActivity",
                "StretchActivity", "motionFragment", "adjustFragment", "enhanceFragment", "tiltShiftFragment",
                "perspectiveFragment", "", "rotateFragment", "borderBitmapFragment"};
        for (int i = 0; i < expected.length; i++) {
            EditActivity a = open(300, 200, 0);
            View root = a.getWindow().getDecorView();
            // The tools card is the last menu item; tapping it must make viewTools visible before
            // any of its rows can be tapped.
            EditorTools.clickItem(root, R.id.rcvMenu, a.menuItems.size() - 1, 0);
            assertEquals(View.VISIBLE, a.findViewById(R.id.viewTools).getVisibility());
            EditorTools.clickItem(root, R.id.rcvTools, i, 0);
            idle();
            // Here the whole opened() string is compared, not just its first tag, so a tool that
            // also adds child fragments or starts an activity would fail.
            assertEquals("position " + i, expected[i], opened(a));
            if (i == 10) { // resize is a dialog
                assertNotNull(latestDialog().findViewById(R.id.edtHeight));
            }
        }
    }

    @Test
    public void undoAndRedoStepThroughHistory() throws Exception {
        EditActivity a = open(300, 200, 0);
        View undoMask = a.findViewById(R.id.maskUndo), redoMask = a.findViewById(R.id.maskRedo);
        // With the opened picture, b1 and b2 there are three states, and the different widths (10,
        // 20) show which state is current.
        Bitmap first = a.historyBitmaps.get(0), b1 = bitmap(10, 10), b2 = bitmap(20, 20);
        a.applyEditedBitmap(b1);
        a.applyEditedBitmap(b2);
        idle();
        // After two edits the undo mask is INVISIBLE, so Undo takes taps; the redo mask stays
        // VISIBLE because nothing has been undone.
        assertEquals(View.INVISIBLE, undoMask.getVisibility());
        assertEquals(View.VISIBLE, redoMask.getVisibility());

        EditorTools.click(a.getWindow().getDecorView(), R.id.btnUndo);
        // One undo makes b1 current. Its width of 10 proves it, and the redo mask then lifts.
        assertEquals(10, a.bitmap.getWidth());
        assertEquals(View.INVISIBLE, redoMask.getVisibility());
        EditorTools.click(a.getWindow().getDecorView(), R.id.btnUndo);
        EditorTools.click(a.getWindow().getDecorView(), R.id.maskUndo); // at the start: the mask over Undo takes the tap
        // The asserts show that historyBitmaps holds only the states up to the current one. Two
        // undos leave just the first picture, and the extra tap on the mask changes nothing.
        assertEquals(List.of(first), a.historyBitmaps);
        assertEquals(View.VISIBLE, undoMask.getVisibility());

        EditorTools.click(a.getWindow().getDecorView(), R.id.btnRedo);
        EditorTools.click(a.getWindow().getDecorView(), R.id.btnRedo);
        EditorTools.click(a.getWindow().getDecorView(), R.id.maskRedo); // at the end: the mask over Redo takes the tap
        // Redo twice restores b1 and b2 in order. The third tap lands on the redo mask and adds
        // nothing.
        assertEquals(List.of(first, b1, b2), a.historyBitmaps);
        assertEquals(View.VISIBLE, redoMask.getVisibility());

        // A new edit after an undo drops the states that could have been redone.
        EditorTools.click(a.getWindow().getDecorView(), R.id.btnUndo);
        Bitmap b3 = bitmap(30, 30);
        a.applyEditedBitmap(b3);
        // b3 replaces b2: both lists now end with b3. The following redo tap lands on the mask,
        // and the size stays at 3.
        assertEquals(List.of(first, b1, b3), a.historyBitmaps);
        assertEquals(List.of(first, b1, b3), a.savedBitmaps);
        EditorTools.click(a.getWindow().getDecorView(), R.id.maskRedo);
        assertEquals(3, a.historyBitmaps.size());
    }

    @Test
    public void saveWritesAPngAndOpensShare() throws Exception {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The shadow resolver's first insert into the images table is expected to yield row 1.
        // Registering a buffer for that row captures the bytes the editor writes.
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(row, written);
        EditActivity a = open(300, 200, 0);
        EditorTools.click(a.getWindow().getDecorView(), R.id.buttonSave);
        idle();

        // The first recorded insert is the save. Its values must place the file under
        // Pictures/<save_folder> with a PNG mime type.
        android.content.ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/" + a.getString(R.string.save_folder), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The first four bytes must match the start of the PNG signature: 0x89 followed by "PNG".
        byte[] head = new byte[4];
        System.arraycopy(written.toByteArray(), 0, head, 0, 4);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // In normal (non-single-tool) mode, share receives the saved row's Uri as KEY_CHOOSE and
        // no fromAct extra, and the editor stays open.
        assertEquals(row.toString(), share.getStringExtra("KEY_CHOOSE"));
        assertFalse(share.hasExtra("fromAct"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSo() throws Exception {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Opening the output stream for the save row throws. The editor must report the failure
        // with a toast and start no share screen.
        resolver.registerOutputStreamSupplier(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> {
            throw new IllegalStateException("storage full");
        });
        EditActivity a = open(300, 200, 0);
        EditorTools.click(a.getWindow().getDecorView(), R.id.buttonSave);
        idle();
        assertEquals("Cannot save this photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void resizeKeepsTheAspectAndCapsAtTheImageSize() throws Exception {
        EditActivity a = open(400, 300, 0);
        // Tools-card position 10 is resize. The width field starts at the image width, 400.
        a.toolsClickListener.onItemSelected(10);
        AlertDialog dialog = latestDialog();
        EditText width = dialog.findViewById(R.id.edtWidth), height = dialog.findViewById(R.id.edtHeight);
        assertEquals("400", width.getText().toString());
        // The other side follows the 400:300 aspect: width 200 gives 200*300/400 = 150, and height
        // 120 gives 120*400/300 = 160.
        width.setText("200");
        assertEquals("150", height.getText().toString());
        height.setText("120");
        assertEquals("160", width.getText().toString());
        // Any value above the image size is capped at that size. Here width 800 becomes 400, and
        // height follows to 300.
        width.setText("800"); // larger than the image
        assertEquals("400", width.getText().toString());
        assertEquals("300", height.getText().toString());
        height.setText("900");
        assertEquals("300", height.getText().toString());
        // Eleven digits exceed the int range. The field still falls back to the image size instead
        // of failing, and the same holds for height below.
        width.setText("99999999999"); // past any int
        assertEquals("400", width.getText().toString());
        assertEquals("300", height.getText().toString());
        height.setText("99999999999");
        assertEquals("300", height.getText().toString());
        assertEquals("400", width.getText().toString());
        width.setText("100");
        // Width 100 gives height 100*300/400 = 75. OK adds a second history state at 100x75.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle();
        assertEquals(2, a.historyBitmaps.size());
        assertEquals(100, a.bitmap.getWidth());
        assertEquals(75, a.bitmap.getHeight());

        // OK with the width left empty resizes nothing.
        a.toolsClickListener.onItemSelected(10);
        ((EditText) latestDialog().findViewById(R.id.edtWidth)).setText("");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle();
        // An empty width leaves history at two entries and the bitmap at 100 wide.
        assertEquals(2, a.historyBitmaps.size());
        assertEquals(100, a.bitmap.getWidth());
    }

    @Test
    public void cropOpensNothingWhenThePictureCannotBeWritten() throws Exception {
        // "temp" is a folder with a file in it, so the picture can't be written there.
        File temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp");
        assertTrue(temp.mkdirs());
        assertTrue(new File(temp, "keep").createNewFile());
        EditActivity a = open(300, 200, 201);
        // Request 201 asks for crop. Because the picture can't be written, no fragment is added
        // and no activity is started, and the loading dialog is not left showing.
        assertEquals("", opened(a));
        assertFalse(a.loadingDialog.isShowing());
    }

    @Test
    public void cancelAndBackAskBeforeDiscarding() throws Exception {
        EditActivity a = open(300, 200, 0);
        EditorTools.click(a.getWindow().getDecorView(), R.id.buttonCancel);
        AlertDialog dialog = latestDialog();
        // The cancel button asks first. The negative button keeps the editor open, and Back asks
        // the same question, whose positive button finishes the editor.
        assertEquals(a.getString(R.string.discard_unsave_change), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle();
        assertTrue(a.isFinishing());

        // Back while a tool shows goes to that tool: its own discard dialog closes only the tool.
        EditActivity b = open(300, 200, 0);
        // Tools-card position 11 opens the rotate fragment.
        b.toolsClickListener.onItemSelected(11);
        idle();
        b.onBackPressed();
        AlertDialog toolDialog = latestDialog();
        assertTrue(toolDialog.isShowing());
        toolDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The tool's positive button removes only rotateFragment; the editor itself keeps running.
        assertFalse(b.getSupportFragmentManager().findFragmentByTag("rotateFragment").isAdded());
        assertFalse(b.isFinishing());
    }

    @Test
    public void eachActivityResultGoesIntoHistory() throws Exception {
        EditActivity a = open(300, 200, 0);
        // 12 crop, 21 clone, 999 stretch: the result is the private file "temp".
        int[] positions = {0, 3, 4};
        int size = 1;
        for (int position : positions) {
            a.toolsClickListener.onItemSelected(position);
            idle();
            Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
            // Stretch (position 4) is not checked for the path extra; only the crop and clone
            // intents are.
            if (position != 4) { // crop and clone are handed the file the editor saved
                assertEquals(new File(a.getFilesDir(), "temp").getPath(), sent.getStringExtra("path"));
            }
            // The result picture is written to filesDir/temp with width 40+position (40, 43, 44),
            // so each accepted result can be told apart from the one before.
            try (OutputStream out = new FileOutputStream(new File(a.getFilesDir(), "temp"))) {
                bitmap(40 + position, 30).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(a).receiveResult(sent, Activity.RESULT_OK, new Intent());
            // Each RESULT_OK adds one history entry, taking the count from 2 to 4, and makes the
            // new picture current.
            assertEquals(++size, a.historyBitmaps.size());
            assertEquals(40 + position, a.bitmap.getWidth());
        }
        // 88 beauty/hair: the result names a private file, which is then deleted.
        a.openVelneVia();
        idle();
        Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
        File result = new File(a.getFilesDir(), "slim.png");
        try (OutputStream out = new FileOutputStream(result)) {
            bitmap(55, 30).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Result_Image_URI carries a file name relative to filesDir. The editor loads the 55-wide
        // picture from it, and the file must be gone afterwards.
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("Result_Image_URI", "slim.png"));
        assertEquals(++size, a.historyBitmaps.size());
        assertEquals(55, a.bitmap.getWidth());
        assertFalse(result.exists());

        // 835 and 8228 hand a picked image to the background and blend tools; with neither open
        // it is dropped.
        Intent picked = new Intent().setData(Uri.fromFile(png("bg.png", 50, 50)));
        // Neither the background tool nor the blend tool is open, so both picked images are
        // ignored: history keeps its size and overlayBlendFragment stays null.
        a.onActivityResult(835, Activity.RESULT_OK, picked);
        a.onActivityResult(8228, Activity.RESULT_OK, picked);
        assertEquals(size, a.historyBitmaps.size());
        assertSame(null, a.overlayBlendFragment);
    }
}
