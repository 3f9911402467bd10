package sweet.snap.face.camera.art;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Opens EditActivity the way the program does, on a PNG written for the test, straight into one tool. */
public final class EditorTools {
    private EditorTools() {
    }

    public static EditActivity open(int request) throws Exception {
        return open(request, 120, 90);
    }

    /** The same, on a picture of the given size. */
    public static EditActivity open(int request, int width, int height) throws Exception {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "sweet.snap.face.camera.art.com.squareup.picasso");
        File png = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png"), width, height);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("path", png.getAbsolutePath()).putExtra("fromFile", true).putExtra("request", request);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        // A user's next tap comes later than the short delays the screens post their work with.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Clicks item position of the RecyclerView with this id under root, or the view with childId inside it. */
    public static void clickItem(View root, int listId, int position, int childId) {
        RecyclerView list = root.findViewById(listId);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 320), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 120), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        }
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? item : item.findViewById(childId)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger put down at (x, y), moved by (dx, dy) and lifted. */
    public static void stroke(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the first item of the list with this id under root. */
    public static void clickFirstItem(View root, int listId) {
        ((ViewGroup) root.findViewById(listId)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
