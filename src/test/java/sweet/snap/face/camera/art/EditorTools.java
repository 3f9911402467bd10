package sweet.snap.face.camera.art;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Opens EditActivity the way the program does, on a PNG written for the test, straight into one tool. */
public final class EditorTools {
    private EditorTools() {
    }

    public static EditActivity open(int request) throws Exception {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "sweet.snap.face.camera.art.com.squareup.picasso");
        File png = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png"), 120, 90);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("path", png.getAbsolutePath()).putExtra("fromFile", true).putExtra("request", request);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the first item of the list with this id under root. */
    public static void clickFirstItem(View root, int listId) {
        ((ViewGroup) root.findViewById(listId)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
