/*
 * Runs a photo editing screen for one image and a starting color filter. It reads the image
 * location, orientation, file flag and filter index from its launch intent, then measures the
 * image's bounds and rotation. It writes those into the preview's image source and applies the
 * filter to the operator's current state. Tapping an entry in the tool list pushes a ToolLayer
 * onto layerStack, and the top layer sets the title and the cancel button. Back or confirmDiscard
 * commits and pops the top layer; only with no layer open does it offer to discard and finish. A
 * shared orientation sensor is enabled in onResume and disabled in onPause.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gallery2.FilterImageCache;

import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.inter.check.custom.ImgEditorTitleBar;
import com.drarerix.live.filter.cat.face.utils.HorizontalListView;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.OrientationSensor;

import photo.editor.NoOpDialogListener;

import app.editor.AppContextHolder;
import app.editor.PhotoEditorClickListener;
import app.editor.EditTool;
import app.editor.ExportClickListener;
import app.editor.ScreenRotateTask;

import app.ui.editor.ItemListAdapter;
import app.ui.editor.LoadingDialog;

import imaging.ExifUtils;

import app.ui.list.ListItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.gallery.EditorTools.EditorTool;
import app.gallery.EditorTools.ImageFilter;

import app.model.PermissionHelper;

import app.filter.listeners.EditorRegistry;

import sweet.snap.face.camera.art.R;

public class PhotoEditorActivity extends Activity
        implements ItemListAdapter.ItemClickListener,
        EditorPreview.PanelBindCallback, EditorPreview.PreviewListener {
    public ImgEditorTitleBar titleBar;
    public HorizontalListView toolList;
    public EditorPreview editorPreview;

    public RelativeLayout toolPanelContainer;
    public Button cancelButton;
    public Button acceptButton;
    public LoadingDialog editorHelper;
    public PhotoEditorIntent intent;
    /**
     * Used as a stack whose last element is the open tool. pushLayer appends, popLayer removes the
     * last, and an empty list means no tool is open and the editor's own title is shown.
     */
    public final ArrayList<ToolLayer> layerStack = new ArrayList<>();

    @Override
    public void onItemClick(@NonNull final ListItem item) {
        // Relies on every list item being an EditorTool; an item of another type would throw
        // ClassCastException here.
        pushLayer((EditorTool) item, false);
    }

    /**
     * Visibility is decided before removal, so the tool list reappears when the layer being popped
     * is the last one (size 1) or when the stack is already empty. For example, popping B from [A,
     * B] leaves the list hidden and shows A's title.
     */
    public void popLayer(boolean toCommit) {
        if (this.layerStack.size() <= 1) {
            this.toolList.setVisibility(View.VISIBLE);
        }

        final ToolLayer topLayer = this.topLayer();
        if (topLayer != null) {
            if (toCommit) {
                // When committing, prepare runs while the tool is still on the stack, before
                // onHide(true) is called on it.
                topLayer.tool.prepare();
            }

            this.layerStack.remove(topLayer);
            topLayer.tool.onHide(toCommit);
            // Restores the cancel button, which pushLayer hides for a tool that reports itself
            // unavailable.
            this.cancelButton.setVisibility(View.VISIBLE);
        }

        // topLayer is read again after the removal, so the title comes from the layer now on top,
        // or falls back to the editor title when none is left.
        if (this.topLayer() == null) {
            this.titleBar.setTitle(this.titleBar.getResources().getString(R.string.im_photo_editor_title), true);
        } else {
            this.titleBar.setTitle(topLayer().tool.getTitle(), true);
        }
    }

    public void confirmDiscard() {
        // With a tool open, back commits that tool and pops it instead of discarding; the discard
        // dialog is reached only when the stack is empty.
        if (this.topLayer() != null) {
            this.popLayer(true);
            return;
        }

        final String confirmationText = this.getString(R.string.discard_unsave_change);
        final String confirmText = this.getString(R.string.discard);
        final DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Result code 0 is Activity.RESULT_CANCELED, so the caller sees the edit as
                // cancelled.
                PhotoEditorActivity.this.setResult(0);
                PhotoEditorActivity.this.finish();
            }
        };
        // With the title null, the isEmpty check skips setTitle, and the dialog shows only the
        // message and its two buttons.
        final String title = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(confirmationText);
        builder.setCancelable(true);
        builder.setPositiveButton(confirmText, onclick);
        builder.setNegativeButton(R.string.negative_dialog_button, new NoOpDialogListener());
        builder.show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.im_activity_photo_editor);
        // The sensor is shared with the camera screen; whichever opens first creates it.
        if (OrientationSensor.instance == null) {
            OrientationSensor.instance = new OrientationSensor(getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL);
        }
        final Handler handler = new Handler();
        this.editorPreview = this.findViewById(R.id.editorImageView);
        this.toolPanelContainer = this.findViewById(R.id.toolPanelContainer);
        this.toolList = this.findViewById(R.id.toolList);
        this.cancelButton = this.findViewById(R.id.cancelButton);
        this.acceptButton = this.findViewById(R.id.acceptButton);
        this.titleBar = this.findViewById(R.id.imActionBar);
        this.titleBar.setTitle(this.titleBar.getResources().getString(R.string.im_photo_editor_title), false);
        this.titleBar.bringToFront();

        this.acceptButton.setOnClickListener(new ExportClickListener(this));
        this.cancelButton.setOnClickListener(new PhotoEditorClickListener(this));
        this.editorHelper = new LoadingDialog(this);
        this.intent = new PhotoEditorIntent(this.getIntent(), this);
        // These keys match the extras that PhotoEditorIntent.withSource writes. If an extra is
        // absent, the editor treats the source as a content URI with orientation 0.
        String sourceFile = this.intent.getStringExtra("SOURCE_FILE");

        boolean fromFile = this.intent.getBooleanExtra("IS_FILE", false);

        int orientation = this.intent.getIntExtra("ORIENTATION", 0);

        PhotoEditorIntent editorIntent = this.intent;
        Objects.requireNonNull(editorIntent);
        final ArrayList<ImageFilter> filters = EditorRegistry.getFilters();
        int colorFilterId = this.intent.getIntExtra("COLOR_FILTER", 0);
        // A negative index is clamped to 0, so -1 selects filters.get(0). An index at or past the
        // list size is not clamped and throws IndexOutOfBoundsException.
        if (colorFilterId < 0) {
            colorFilterId = 0;
        }

        final ImageFilter filter = filters.get(colorFilterId);

        // set up file for editor
        this.editorPreview.setPanelBindCallback(this);
        EditorPreview preview = this.editorPreview;
        ImageSource source = preview.renderer.getImageSource();
        Context context = preview.getContext();
        Objects.requireNonNull(source);
        // These ImageSource fields are static, so they are shared by every source. sourceImage is
        // cleared so an image from a previous session is not reused for this path.
        ImageSource.sourceImage = null;
        ImageSource.sourcePath = sourceFile;
        source.path = sourceFile;
        ImageSource.orientation = orientation;
        ImageSource.isFile = fromFile;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; those two
        // values become the source dimensions below.
        options.inJustDecodeBounds = true;
        // The path is parsed as a Uri in both branches, but the parsed uri is used only in the
        // content branch.
        Uri uri = Uri.parse(ImageSource.sourcePath);
        int rotation;
        if (fromFile) {
            BitmapFactory.decodeFile(sourceFile, options);
            rotation = ExifUtils.readOrientation(sourceFile);
        } else {
            ParcelFileDescriptor descriptor;
            try {
                // If the content cannot be opened, descriptor stays null and no bounds are
                // decoded, so width and height keep whatever values Options starts with.
                descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                descriptor = null;
            }
            if (descriptor != null) {
                BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                try {
                    // The descriptor is closed as soon as the bounds are read; a failure to close
                    // is only printed.
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // read the rotation from the media store
            Cursor cursor = AppContextHolder.getContext().getContentResolver().query(uri, new String[]{"orientation"}, null, null, null);
            // A null cursor gives 0. Anything other than exactly one row gives -1, which is an
            // unknown orientation and is not treated as sideways below.
            if (cursor == null) {
                rotation = 0;
            } else if (cursor.getCount() != 1) {
                cursor.close();
                rotation = -1;
            } else {
                cursor.moveToFirst();
                rotation = cursor.getInt(0);
                cursor.close();
            }
        }
        source.rotation = rotation;
        // width and height swap when the image is turned sideways
        boolean sideways = rotation != -1 && rotation % 180 != 0;
        // With rotation 90 and 4000x3000 bounds, sideways is true, so width becomes 3000 and
        // height 4000. Rotation 180 or -1 keeps 4000x3000.
        source.width = sideways ? options.outHeight : options.outWidth;
        source.height = sideways ? options.outWidth : options.outHeight;
        // A source that is already prepared is rebuilt so the new path and dimensions take effect.
        // Every entry in the filter image cache is dropped first, so images from the old source
        // are not served again.
        if (source.isPrepared()) {
            FilterImageCache.memoryCache.evictAll();
            source.release();
            source.prepare();
        }
        preview.imageWidth = source.width;
        preview.imageHeight = source.height;
        // The task runs later from the view's message queue, after onCreate returns, rather than
        // during this method.
        preview.post(new ScreenRotateTask(preview));
        preview.invalidate();

        // set up operator for editor
        EditorOperator editorOperator = this.editorPreview.getOperator();
        // The state is saved before the filter is assigned below, so the saved state predates this
        // filter.
        editorOperator.saveState(editorOperator.currentState);

        // apply filter
        EditorState state = editorOperator.currentState;
        state.filter = filter;
        state.update();
        // A render is requested only when the surface already exists; otherwise nothing is
        // requested here.
        if (this.editorPreview.surfaceReady) {
            this.editorPreview.renderer.requestRender();
        }

        ItemListAdapter adapter = new ItemListAdapter(this);
        adapter.updateItems(EditorRegistry.tools);
        adapter.itemClickListener = this;
        this.toolList.setAdapter(adapter);

        // The editor starts with no tool layer, which keeps the tool list and the editor title as
        // the starting view.
        this.layerStack.clear();
        // A banner is placed into the fml_edit_sponsored container of this layout.
        AdManager.showDefaultBanner(PhotoEditorActivity.this, findViewById(R.id.fml_edit_sponsored), 1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both lifecycle methods expect the shared sensor created in onCreate; if it has been
        // cleared elsewhere they throw NullPointerException.
        Objects.requireNonNull(OrientationSensor.getInstance());
        OrientationSensor.getInstance().disable();
    }

    @Override
    public void onResume() {
        super.onResume();
        Objects.requireNonNull(OrientationSensor.getInstance());
        // The rotation lock is cleared on each resume, before the sensor starts reporting again.
        OrientationSensor.rotationLocked = false;
        OrientationSensor.getInstance().enable();
    }

    @Override
    public void onBackPressed() {
        this.confirmDiscard();
    }

    public void pushLayer(@NonNull EditorTool tool, boolean overlayOnTopLayer) {
        // Picking the tool that is already on top dismisses it instead of pushing a second copy of
        // the same tool.
        ToolLayer layer = this.topLayer();
        if (layer != null && tool.equals(layer.tool)) {
            layer.tool.dismiss();
        } else {
            EditTool editTool = (EditTool) tool;
            // Each push builds a fresh panel view for the tool inside the panel container, bound
            // to this preview.
            View view = editTool.createView(this.toolPanelContainer, this.editorPreview);

            // With overlay, the previous top is removed and hidden without committing, and the new
            // layer takes its place. For example, [A] becomes [B], while a plain push turns [A]
            // into [A, B].
            if (overlayOnTopLayer) {
                // Hide top Layer
                ToolLayer previousLayer = topLayer();
                if (previousLayer != null) {
                    layerStack.remove(previousLayer);
                    previousLayer.tool.onHide(false);
                }

                layerStack.add(layerStack.size(), new ToolLayer(editTool, view));
            } else {
                layerStack.add(new ToolLayer(editTool, view));
            }

            // Unavailable tools hide the cancel button; popLayer shows it again.
            cancelButton.setVisibility(editTool.isAvailable() ? View.VISIBLE : View.GONE);
            titleBar.setTitle(editTool.getTitle(), false);
        }
    }

    @Nullable
    public ToolLayer topLayer() {
        ToolLayer top = null;
        if (this.layerStack.size() > 0) {
            top = this.layerStack.get(this.layerStack.size() - 1);
        }

        return top;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to PermissionHelper after the default handling.
        PermissionHelper.handleResult(requestCode, grantResults);
    }

    /**
     * Pairs a tool with the panel view that its createView returned when the tool was pushed.
     */
    public class ToolLayer {
        public final View view;
        public final EditorTool tool;

        public ToolLayer(EditorTool tool, View view) {
            this.tool = tool;
            this.view = view;
        }
    }
}
