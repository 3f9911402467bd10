/*
 * Runs a mesh-warp tool inside VelneViaActivity. The constructor copies the source into an
 * editable bitmap, builds a MeshWarper over both and starts a background task, and touches on the
 * ScaleImage then drive the warp. A press records the start point and dragging draws guide circles
 * and a line. Release moves the mesh vertices within the brush radius along the drag and redraws
 * the warped image. Each warp is saved as a MeshState of per-vertex offsets, which undo and redo
 * replay with sign -1 or 1.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.tasks.ResultTask;
import app.velnevia.MeshWarper;
import app.util.MathUtils;
import com.bramerel.editor.velnevia.ScaleImage;
import com.bramerel.editor.velnevia.StartPointSeekBar;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;

import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

/** Glue between VelneViaActivity and MeshWarper. */
public class VelneViaController implements VelneViaActivity.VelneViaTool, View.OnClickListener,
        ScaleImage.ScaleTouchListener {
    /**
     * Unchanged input; shown while the preview is held and restored when the tool is reset.
     */
    public Bitmap sourceBitmap;
    /**
     * Mutable ARGB_8888 copy that the warper draws into; resetBrush recycles it.
     */
    public Bitmap editedBitmap;
    public MeshWarper brushEngine;
    public VelneViaActivity activity;
    public StartPointSeekBar seekBar;
    public ScaleImage imageView;
    public FrameLayout leftContainer,rightContainer;
    public ConstraintLayout container;

    public Paint paint,borderPaint;

    /**
     * Index of the last applied entry in history, -1 when none is applied. After three warps it is
     * 2; one undo makes it 1 and leaves entry 2 for redo.
     */
    public int historyIndex = -1;
    public List<MeshState> history = new ArrayList<>();

    public VelneViaController(Bitmap source, VelneViaActivity activity, ScaleImage scaleImageView) {
        this.sourceBitmap = source;
        this.activity = activity;
        this.imageView = scaleImageView;
        activity.loadingView.show();
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, such as the UI thread.
        final Handler handler = new Handler();
        editedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.brushEngine = new MeshWarper(editedBitmap, sourceBitmap);
        this.brushEngine.listener = new MeshWarper.WarpListener() {
        };
        // Through this callback's controller reference, onTouchAction reaches this controller's
        // history, image view and container.
        this.brushEngine.callback = new BrushListenerImpl(this);
        (new Thread(new ResultTask(this, handler))).start();

    }

    @Override
    public void exit(boolean completed) {
            resetBrush(completed);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void resetBrush(boolean isBack) {
        // After this the edited bitmap cannot be drawn, so the image view is switched to
        // sourceBitmap further down.
        editedBitmap.recycle();
        history.clear();
        imageView.setOnTouchInterface(null);
        seekBar.setOnSeekBarChangeListener(null);
        // Click and touch handling go back to the activity itself.
        activity.primaryButton.setOnClickListener(activity);
        activity.secondaryButton.setOnClickListener(activity);
        leftContainer.setOnClickListener(null);
        rightContainer.setOnClickListener(null);
        activity.touchView.setOnTouchListener(activity);
        imageView.setImageBitmap(sourceBitmap);
        activity.toolMenu.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.GONE);
        // The seek bar returns to a range of -50 to 50, centred at 0.
        seekBar.minValue = -50.0D;
        seekBar.maxValue = 50.0D;
        seekBar.setProgress(0.0D);
        activity.findViewById(R.id.SWTI_1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.SWTI_2).setVisibility(View.VISIBLE);
        activity.onToolClosed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCancelButton:
                this.resetBrush(false);
                return;
            case R.id.mDoneButton:
                // Unlike cancel, done does not call resetBrush here.
                activity.applyBitmap(editedBitmap);
                return;
            case R.id.mRedoButton:
                // Redo moves forward, then reapplies the stored offsets with sign 1. With three
                // entries and index 1, redo applies entry 2 and sets index 2; at index 2 nothing
                // happens.
                if (historyIndex + 1 < history.size()) {
                    historyIndex++;
                    MeshState state = history.get(historyIndex);
                    brushEngine.applyWarp(state.startColumn, state.startRow, state.endColumn, state.endRow, state.mesh, 1);
                    imageView.invalidate();
                    return;
                }
                break;
            case R.id.mUndoButton:
                // Undo reverses the entry at historyIndex with sign -1, then steps back; at -1
                // there is nothing to undo.
                if (historyIndex > -1 && historyIndex < history.size()) {
                    MeshState state = history.get(historyIndex);
                    brushEngine.applyWarp(state.startColumn, state.startRow, state.endColumn, state.endRow, state.mesh, -1);
                    imageView.invalidate();
                    historyIndex--;
                    return;
                }
        }

    }

    /**
     * Action 0 starts, 1 drags and 2 ends a warp; other codes do nothing. On release an x of -1
     * skips the warp, and only the guide is erased.
     */
    @Override
    public void onTouchAction(int action, float x, float y, float pressure) {
        MeshWarper warper = brushEngine;
        if (action == 0) {
            // Start of a warp: remember the start point and draw its circle
            warper.isWarping = true;
            warper.startX = x;
            warper.startY = y;
            // The snapshot is taken before the guide is drawn, so drag and release can erase the
            // guides by drawing it back.
            warper.snapshotBitmap = warper.targetBitmap.copy(Bitmap.Config.ARGB_8888, true);
            warper.canvas.drawCircle(x, y, warper.radius, warper.circlePaint);
            if (warper.callback != null) {
                BrushListenerImpl callback = (BrushListenerImpl) warper.callback;
                callback.controller.imageView.invalidate();
                // The container is hidden while a warp is in progress; release shows it again.
                callback.controller.container.setVisibility(View.INVISIBLE);
            }
        } else if (action == 1) {
            // Drag: redraw the guide from the start point to the current point
            if (warper.isWarping) {
                // Restoring the snapshot first leaves only the current guide on screen.
                warper.canvas.drawBitmap(warper.snapshotBitmap, 0.0F, 0.0F, null);
                warper.canvas.drawCircle(warper.startX, warper.startY, warper.radius, warper.circlePaint);
                warper.canvas.drawCircle(x, y, warper.radius, warper.circlePaint);
                warper.canvas.drawLine(warper.startX, warper.startY, x, y, warper.linePaint);
                if (warper.callback != null) {
                    ((BrushListenerImpl) warper.callback).controller.imageView.invalidate();
                }
            }
        } else if (action == 2) {
            // Erases the guide and frees the snapshot; a second release finds it recycled and
            // skips this step.
            if (!warper.snapshotBitmap.isRecycled()) {
                warper.canvas.drawBitmap(warper.snapshotBitmap, 0.0F, 0.0F, null);
                warper.snapshotBitmap.recycle();
            }
            if (warper.isWarping && x != -1.0F) {
                // Move the mesh vertices inside the radius along the drag direction
                float angle = (float) Math.toDegrees(Math.atan2(warper.startY - y, x - warper.startX));
                double dySquared = Math.pow(warper.startY - y, 2.0);
                // x is overwritten with the drag strength from the offsets scaled by
                // distanceScale; from here on it is not a coordinate.
                x = (float) MathUtils.distance(warper.startX - x, 2.0, dySquared) / warper.distanceScale;
                float cellWidth = warper.cellWidth;
                double angleDegrees = angle;
                float cos = (float) Math.cos(Math.toRadians(angleDegrees));
                float negativeStrength = -x;
                float cellHeight = warper.cellHeight;
                float sin = (float) Math.sin(Math.toRadians(angleDegrees));
                // The range of cells under the brush square around the start point, clamped to the
                // mesh. With startX 100, radius 30 and cellWidth 20, startColumn is 70/20 = 3 and
                // endColumn is 130/20 + 1 = 7, capped at meshWidth.
                int startColumn = Math.max((int) ((warper.startX - warper.radius) / warper.cellWidth), 0);
                int endColumn = Math.min((int) ((warper.startX + warper.radius) / warper.cellWidth) + 1, warper.meshWidth);
                int startRow = Math.max((int) ((warper.startY - warper.radius) / warper.cellHeight), 0);
                int endRow = Math.min((int) ((warper.startY + warper.radius) / warper.cellHeight) + 1, warper.meshHeight);
                int columns = endColumn - startColumn;
                // An empty range cancels the warp and shows the container again without recording
                // history.
                if (columns <= 0) {
                    warper.isWarping = false;
                    if (warper.callback != null) ((BrushListenerImpl) warper.callback).controller.container.setVisibility(View.VISIBLE);
                    return;
                }
                int rows = endRow - startRow;
                if (rows <= 0) {
                    warper.isWarping = false;
                    if (warper.callback != null) ((BrushListenerImpl) warper.callback).controller.container.setVisibility(View.VISIBLE);
                    return;
                }
                // stepY is negated to turn the upward-positive angle back into screen y. At 45
                // degrees, strength 1 and 20-pixel cells, stepX is about 14.1 and stepY about
                // -14.1.
                float stepX = cellWidth * x * cos;
                float stepY = negativeStrength * cellHeight * sin;
                // Sized rows + 1 by columns + 1 because the loops include both endRow and
                // endColumn.
                float[][][] offsets = new float[rows + 1][columns + 1][2];
                for (int row = startRow; row <= endRow; row++) {
                    for (int column = startColumn; column <= endColumn; column++) {
                        // verts holds meshWidth + 1 vertices per row, with x and y interleaved.
                        // Row 2, column 3 of a 10-wide mesh starts at (11 * 2 + 3) * 2 = 50.
                        int index = ((warper.meshWidth + 1) * row + column) * 2;
                        float[] verts = warper.verts;
                        float vertexX = verts[index];
                        float vertexY = verts[index + 1];
                        float dx = Math.abs(warper.startX - vertexX);
                        float dy = Math.abs(warper.startY - vertexY);
                        float distance = (float) Math.sqrt(dy * dy + dx * dx);
                        float radius = warper.radius;
                        if (distance < radius) {
                            // Linear falloff from 1 at the start point to 0 at the radius:
                            // distance 15 with radius 30 gives 0.5.
                            float falloff = (radius - distance) / radius;
                            // Vertices in the first or last column move only in y; other vertices
                            // in the first or last row move only in x.
                            if (column != 0 && column != warper.meshWidth) {
                                if (row != 0 && row != warper.meshHeight) {
                                    float offsetX = stepX * falloff;
                                    warper.verts[index] += offsetX;
                                    float offsetY = falloff * stepY;
                                    warper.verts[index + 1] += offsetY;
                                    // Offsets are stored relative to the range start so undo and
                                    // redo can replay them onto the same vertices.
                                    offsets[row - startRow][column - startColumn][0] = offsetX;
                                    offsets[row - startRow][column - startColumn][1] = offsetY;
                                } else {
                                    float offsetX = falloff * stepX;
                                    warper.verts[index] += offsetX;
                                    offsets[row - startRow][column - startColumn][0] = offsetX;
                                }
                            } else {
                                float offsetY = falloff * stepY;
                                warper.verts[index + 1] += offsetY;
                                offsets[row - startRow][column - startColumn][1] = offsetY;
                            }
                        }
                    }
                }
                if (warper.callback != null) {
                    VelneViaController owner = ((BrushListenerImpl) warper.callback).controller;
                    // A new warp replaces any states that could still be redone
                    while (owner.history.size() > owner.historyIndex + 1) {
                        owner.history.remove(owner.history.size() - 1);
                    }
                    // The entry is added here, but historyIndex moves onto it only in the release
                    // step below.
                    owner.history.add(owner.new MeshState(startColumn, startRow, endColumn, endRow, offsets));
                }
                // Redraws the original bitmap through the updated vertices onto the warper's
                // canvas.
                warper.canvas.drawBitmapMesh(warper.originalBitmap, warper.meshWidth, warper.meshHeight,
                        warper.verts, 0, null, 0, null);
            }
            if (warper.callback != null) {
                boolean hasChange = warper.isWarping && x != -1.0F;
                BrushListenerImpl callback = (BrushListenerImpl) warper.callback;
                callback.controller.container.setVisibility(View.VISIBLE);
                if (hasChange) {
                    VelneViaController owner = callback.controller;
                    // The index moves onto the new entry. With index 1 and entries 0 to 3, entries
                    // 2 and 3 are dropped, the new warp becomes entry 2 and the index becomes 2.
                    owner.historyIndex++;
                    owner.imageView.invalidate();
                }
            }
            // Cleared on every release, so a later drag without a new press draws nothing.
            warper.isWarping = false;
        }
    }

    /** Callback handed to MeshWarper; keeps a reference to its controller. */
    class BrushListenerImpl implements MeshWarper.WarpCallback {

        final VelneViaController controller;

        BrushListenerImpl(VelneViaController controller) {
            this.controller = controller;
        }
    }

    /**
     * One warp's vertex offsets over columns startColumn to endColumn and rows startRow to endRow,
     * both ends included. mesh is indexed by row minus startRow and column minus startColumn, with
     * 0 for x and 1 for y, and applyWarp replays it.
     */
    public class MeshState {
        public float[][][] mesh;
        public int startColumn;
        public int endColumn;
        public int endRow;
        public int startRow;

        public MeshState(int startColumn, int startRow, int endColumn, int endRow, float[][][] mesh) {
            this.mesh = mesh;
            this.startColumn = startColumn;
            this.endColumn = endColumn;
            this.endRow = endRow;
            this.startRow = startRow;
        }
    }
}
