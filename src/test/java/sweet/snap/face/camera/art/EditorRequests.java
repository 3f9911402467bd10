package sweet.snap.face.camera.art;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowLooper;

/** Starts the editor the way the program does for one tool: a 300x200 PNG file and a request code. */
public final class EditorRequests {
    private EditorRequests() {
    }

    public static EditActivity open(int request) throws Exception {
        return EditorTools.open(request, 300, 200);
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
