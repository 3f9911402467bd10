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
        tap(root.findViewById(id));
    }

    /** Taps the view as a person would: it must be shown on the screen (see assertShown). */
    public static void tap(View view) {
        assertShown(view);
        view.performClick();
        // A user's next tap comes later than the short delays the screens post their work with.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Clicks item position of the RecyclerView with this id under root, or the view with childId inside it. */
    public static void clickItem(View root, int listId, int position, int childId) {
        RecyclerView list = root.findViewById(listId);
        assertShown(list);
        // A person scrolls the list until the item shows.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View target = childId == 0 ? item : item.findViewById(childId);
        assertShown(target);
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger put down at (x, y), moved by (dx, dy) and lifted. */
    public static void stroke(View view, float x, float y, float dx, float dy) {
        assertShown(view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Draws the view once, as a device's next frame would (Robolectric draws no frames itself). */
    public static void drawFrame(View view) {
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Clicks the first item of the list with this id under root. */
    public static void clickFirstItem(View root, int listId) {
        View item = ((ViewGroup) root.findViewById(listId)).getChildAt(0);
        assertShown(item);
        item.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails unless a person can see and touch the view: shown, laid out with a non-zero size, its
     * centre inside every parent up to the window (so not scrolled, clipped or pushed off the screen),
     * and no other view above it there that takes the touch or paints over it.
     */
    public static void assertShown(View view) {
        String name = describe(view);
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(name + " is not on the screen (shown=" + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + ")");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (!contains(v, x, y)) {
                throw new AssertionError(name + " at (" + x + ", " + y + ") lies outside " + describe(v));
            }
        }
        View top = topAt(view.getRootView(), x, y);
        if (top != null && !within(top, view) && !within(view, top)) {
            throw new AssertionError(name + " is covered by " + describe(top));
        }
    }

    private static boolean contains(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return x >= at[0] && y >= at[1] && x < at[0] + v.getWidth() && y < at[1] + v.getHeight();
    }

    /** The uppermost view at (x, y) that takes a touch there or paints a background over what lies below. */
    private static View topAt(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !contains(v, x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            java.util.List<View> children = new java.util.ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            children.sort(java.util.Comparator.comparingDouble(View::getZ)); // stable: drawing order among equals
            for (int i = children.size() - 1; i >= 0; i--) {
                View found = topAt(children.get(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return takesTouch(v) ? v : null;
    }

    private static boolean takesTouch(View v) {
        if (v.isClickable() || v.isLongClickable()) {
            return true;
        }
        android.graphics.drawable.Drawable bg = v.getBackground();
        if (bg != null && !(bg instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) bg).getAlpha() == 0)) {
            return true;
        }
        try {
            String owner = v.getClass().getMethod("onTouchEvent", MotionEvent.class).getDeclaringClass().getName();
            return !owner.startsWith("android.") && !owner.startsWith("androidx.") && !owner.startsWith("com.google.android.material.");
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** True when inner is outer or lies inside it. */
    private static boolean within(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View v) {
        String id = "";
        try {
            id = v.getId() == View.NO_ID ? "" : " @" + v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            id = " #" + v.getId();
        }
        return v.getClass().getSimpleName() + id;
    }
}
