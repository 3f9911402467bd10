package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

/**
 * The intent that opens the second editor. Its extras: SOURCE_FILE (a path or a URI string),
 * ORIENTATION, IS_FILE, and optionally COLOR_FILTER, EXPORT_PATH and EXPORT_PREFIX.
 */
public class ImgEditorIntent extends Intent {
    public final Activity activity;

    public ImgEditorIntent(Activity activity, Class<? extends Activity> editorClass) {
        super(activity, editorClass);
        this.activity = activity;
    }

    /** Wraps the intent an editor was started with. */
    public ImgEditorIntent(Intent src, Activity activity) {
        super(src);
        this.activity = activity;
    }

    /** Public folders an export may go to. */
    public enum PublicDirectory {
        DCIM(Environment.DIRECTORY_DCIM);

        public final String directoryName;

        PublicDirectory(String directoryName) {
            this.directoryName = directoryName;
        }
    }
}
