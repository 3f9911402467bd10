/*
 * Wraps an Intent and its Activity by passing both unchanged to the ImgEditorIntent constructor,
 * adding no behavior of its own.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.app.Activity;
import android.content.Intent;

public class CameraPreviewIntent extends ImgEditorIntent {
    public CameraPreviewIntent(Intent intent, Activity activity) {
        super(intent, activity);
    }
}
