package sweet.snap.face.camera.art;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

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

    /**
     * A tool opened by its request code hands its result on: 200 ms later the editor saves the
     * picture on a worker thread and opens the next screen. Returns that screen's intent.
     */
    public static Intent awaitNextScreen(EditActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int i = 0; i < 250; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }
}
