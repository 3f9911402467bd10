/*
 * Routes three kinds of editor events (tool menu picks, colour-dialog picks and ad-close
 * callbacks) to whichever screen object was given to the constructor. Each constructor stores that
 * object in target and a number in kind: 0 for StretchActivity, 1 for PhotoBaseActivity, 2 for
 * BrushFragment and 3 for a colour view holder. Each callback casts target to the type it expects.
 * An instance therefore only works for the callbacks that match its constructor. Calling a
 * callback on an instance built for another type fails with a ClassCastException.
 */
package app.filter;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.ads.callbacks.AdCloseListener;
import app.colorpicker.ColorSelectListener;
import app.editor.PhotoBaseActivity;
import app.editor.StoragePermissionHelper;
import app.filter3.ColorPickerAdapter;
import app.menu.MenuAdapter;
import app.permission.PermissionHelper;

import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;
import com.drarerix.live.filter.cat.face.inter.check.ads.BrushFragment;

public final class ActionListener implements MenuAdapter.EditListener, AdCloseListener, ColorSelectListener {
    /**
     * Set only by the constructors; onColorSelected reads it to choose between the brush-fragment
     * branch (2) and the colour-holder branch (any other value).
     */
    public final int kind;
    public final Object target;
    /**
     * Only valid on an instance built from a StretchActivity. Menu positions 0 to 2 all switch to
     * touchMode 4 with the tool row shown and differ only in deformMode (2, 3 or 4). Position 3
     * switches to touchMode 1 and shows the strength seek bar. Position 4 resets the deform. Any
     * other position is ignored.
     */
    @Override
    public void onItemSelected(int mStep) {
        StretchActivity activity=(StretchActivity) target;

        switch (mStep) {

            case 0: {
                activity.touchMode = 4;
                activity.seekBarLayout.setVisibility(View.GONE);
                activity.toolLayout.setVisibility(View.VISIBLE);
                activity.deformMode = 2;
                break;
            }

            case 1: {
                activity.touchMode = 4;
                activity.seekBarLayout.setVisibility(View.GONE);
                activity.toolLayout.setVisibility(View.VISIBLE);
                activity.deformMode = 3;
                break;
            }

            case 2: {
                activity.touchMode = 4;
                activity.seekBarLayout.setVisibility(View.GONE);
                activity.toolLayout.setVisibility(View.VISIBLE);
                activity.deformMode = 4;
                break;
            }

            case 3: {
                activity.touchMode = 1;
                activity.toolLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                break;
            }
            // Turning deformEnabled off makes StretchSeekListener ignore the slider from now on.
            // RestoreMeshRunnable is handed to the GL view to hide the mesh and restore the image,
            // and both control rows are hidden.
            case 4: {
                activity.touchMode = 3;
                activity.deformEnabled = false;
                activity.imageView.c(true, new RestoreMeshRunnable(activity));
                activity.seekBarLayout.setVisibility(View.GONE);
                activity.toolLayout.setVisibility(View.GONE);
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * The picked colour arrives in which. For kind 2 it becomes the brush colour, and the swatch
     * list loses its highlight (position -1) because the colour did not come from a swatch.
     */
    @Override
    public void onColorSelected(DialogInterface dialog, int which, Integer[] selectedIds) {
        switch(kind) {
            case 2: {
                BrushFragment fragment=(BrushFragment) target;
                fragment.colorAdapter.setSelectedPosition(-1);
                fragment.paintView.setColor(which);
            }
            break;
            default:{
                // For every other kind the target must be a colour view holder. The adapter's
                // listener gets the custom colour first. Then the holder at the old selectedIndex
                // has its stroke hidden, and the index is reset to 0.
                ColorPickerAdapter.ColorViewHolder holder=(ColorPickerAdapter.ColorViewHolder) target;
                ColorPickerAdapter.ColorSelectListener listener=holder.adapter.listener;
                if(listener!=null) listener.onPickerClick(which);
                ColorPickerAdapter adapter = holder.adapter;
                // Reuses the holder variable for the previously selected row.
                // findViewHolderForAdapterPosition returns null when that row is not laid out,
                // hence the null check; selectedIndex is reset either way.
                holder = (ColorPickerAdapter.ColorViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedIndex);
                if(holder!=null) {
                    holder.selectedStroke.setVisibility(View.GONE);
                }
                adapter.selectedIndex = 0;
            }
        }
    }

    /**
     * Only valid on an instance built from a PhotoBaseActivity. If the needed permissions are
     * held, the camera opens at once. Otherwise a callback that will open it is kept in a static
     * field, and the permissions are requested.
     */
    @Override
    public void onClose() {
        PhotoBaseActivity photoBaseActivity=(PhotoBaseActivity) target;
        // Android 10 (Q) and later check SCOPED_READ_PERMISSIONS with request code 13 and the
        // field ending in 13. Older versions check SCOPED_STORAGE_PERMISSIONS with code 12 and the
        // field ending in 12.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            String[] SCOPED_READ_PERMISSIONS = StoragePermissionHelper.SCOPED_READ_PERMISSIONS;
            if(PermissionHelper.hasPermissions(photoBaseActivity, SCOPED_READ_PERMISSIONS)) {
                photoBaseActivity.openCamera(509, photoBaseActivity);
            } else {
                StoragePermissionHelper.pendingPermissionCallback13 = new StoragePermissionHelper.LegacyCameraCallback(photoBaseActivity, 509, photoBaseActivity);
                ActivityCompat.requestPermissions(photoBaseActivity, SCOPED_READ_PERMISSIONS, 13);
            }
        } else {
            String[] SCOPED_STORAGE_PERMISSIONS = StoragePermissionHelper.SCOPED_STORAGE_PERMISSIONS;
            if(PermissionHelper.hasPermissions(photoBaseActivity, SCOPED_STORAGE_PERMISSIONS)) {
                photoBaseActivity.openCamera(509, photoBaseActivity);
            } else {
                StoragePermissionHelper.pendingPermissionCallback12 = new StoragePermissionHelper.ScopedCameraCallback(photoBaseActivity, 509, photoBaseActivity);
                ActivityCompat.requestPermissions(photoBaseActivity, SCOPED_STORAGE_PERMISSIONS, 12);
            }
        }
    }
    public ActionListener(StretchActivity activity) {
        kind=0;
        target=activity;
    }
    public ActionListener(BrushFragment fragment) {
        kind=2;
        target=fragment;
    }
    public ActionListener(PhotoBaseActivity photoBaseActivity) {
        kind=1;
        target=photoBaseActivity;
    }
    public ActionListener(ColorPickerAdapter.ColorViewHolder holder) {
        kind=3;
        target=holder;
    }
}
