/*
 * Builds and reads the intent for PhotoEditorActivity, carrying the image source, orientation and
 * file flag under the keys that its onCreate reads.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

public class PhotoEditorIntent extends ImgEditorIntent {
    public PhotoEditorIntent(Activity packageContext) {
        super(packageContext, PhotoEditorActivity.class);
    }

    public PhotoEditorIntent(Intent src, Activity context) {
        super(src, context);
    }

    @NonNull
    public PhotoEditorIntent withSource(String source, int orientation, boolean isFile) {
        this.putExtra("SOURCE_FILE", source);
        this.putExtra("ORIENTATION", orientation);
        this.putExtra("IS_FILE", isFile);
        return this;
    }
}
