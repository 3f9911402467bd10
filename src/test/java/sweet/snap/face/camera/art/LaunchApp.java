/*
 * Runs the app's start-up outside the test suite. main starts a ConfigServer on src/main/assets,
 * publishes its URLs as system properties, then has JUnitCore run the nested Launch test so that
 * RobolectricTestRunner builds the Android environment. Launch resolves the launcher activity from
 * the manifest, drives it to the resumed state, prints the visible views that carry an id and
 * draws the decor view into target/launch.png. The process exit code reports whether that test
 * passed.
 */
package sweet.snap.face.camera.art;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program as Android would, under Robolectric: the manifest's Application, then its
 * launcher activity, with the remote config and house ads served by stubs/server on this machine. Prints the activity that came up with its visible views and writes a
 * screenshot to target/launch.png. Not part of the test suite (run by exec:exec@launch).
 */
public final class LaunchApp {

    public static void main(String[] args) throws Exception {
        // The remote config and house ads come from the local replacement server.
        ConfigServer server = new ConfigServer(new File("src/main/assets"));
        // Both properties are set before JUnitCore starts, so they are already in place when
        // Robolectric creates the application.
        System.setProperty("downloadinfo.url", server.baseUrl() + "downloadinfo.json");
        System.setProperty("ads.base.url", server.baseUrl());
        Result result = new JUnitCore().run(Launch.class);
        // The whole Launch run happens inside run(), so the server is up for all of it and is
        // closed only afterwards.
        server.close();
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // A nonzero status signals the failure to whatever started the JVM.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("APPLICATION " + app.getClass().getName());
            Intent main = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // Only activities of the app's own package that take MAIN with LAUNCHER match. When
            // there are several, the first one is used.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no launcher activity in the manifest");
            }
            String name = found.get(0).activityInfo.name;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // Making the intent explicit ties it to the chosen class before it is handed to
            // buildActivity.
            main.setClassName(app, name);
            Activity activity = Robolectric.buildActivity(cls, main).setup().get();
            // Runs the tasks the activity posted to the main looper during setup, so the views
            // dumped below reflect them.
            ShadowLooper.idleMainLooper();
            System.out.println("LAUNCHED " + activity.getClass().getName()
                    + " resumed=" + !activity.isFinishing());
            View root = activity.getWindow().getDecorView();
            dump(root, activity.getResources(), 0);
            screenshot(root, new File("target/launch.png"));
        }

        /**
         * Walks the view tree depth first. A view that is not VISIBLE is skipped together with its
         * whole subtree, while a visible view without a qualifying id prints nothing but still has
         * its children walked.
         */
        private static void dump(View v, Resources res, int depth) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            // Only ids whose top byte (id >>> 24) is 0x7f get a line, and getResourceEntryName is
            // asked only for those.
            if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < depth; i++) {
                    sb.append("  ");
                }
                sb.append("visible @id/").append(res.getResourceEntryName(v.getId()))
                        .append(" (").append(v.getClass().getSimpleName()).append(")");
                if (v instanceof TextView) {
                    sb.append(" \"").append(((TextView) v).getText()).append("\"");
                }
                System.out.println(sb);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), res, depth + 1);
                }
            }
        }

        private static void screenshot(View root, File file) throws Exception {
            // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid
            // out still yields a 1x1 image.
            int w = Math.max(1, root.getWidth());
            int h = Math.max(1, root.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREENSHOT " + file.getAbsolutePath() + " " + w + "x" + h);
        }
    }
}
