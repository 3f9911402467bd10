package sweet.snap.face.camera.art;

import android.app.Application;
import android.content.Intent;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the editor the way the program does for one tool: a 300x200 PNG file and a request code. */
public final class EditorRequests {
    private EditorRequests() {
    }

    public static EditActivity open(int request) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's Picasso provider: Robolectric creates no content provider by itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        File png = TestImages.writePng(new File(app.getCacheDir(), "edit.png"), 300, 200);
        Intent intent = new Intent(app, EditActivity.class)
                .putExtra("path", png.getPath())
                .putExtra("fromFile", true)
                .putExtra("request", request);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
