/*
 * When run, asks for external storage write permission through PermissionHelper, using the gallery
 * button's context and passing the button itself as the target.
 */
package app.filter.listeners;

import android.content.Context;

import app.model.PermissionHelper;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.GalleryButton;

public class StoragePermissionRequester implements Runnable {
    public final GalleryButton button;

    public StoragePermissionRequester( GalleryButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        GalleryButton target = button;
        int none = GalleryButton.NONE;
        Context context = target.getContext();
        String[] storagePermissions = PermissionHelper.STORAGE_PERMISSIONS;
        // WRITE_EXTERNAL_STORAGE is the only permission requested.
        PermissionHelper.requestPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, target);
    }
}
