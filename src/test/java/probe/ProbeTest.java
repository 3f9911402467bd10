package probe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        File png = sweet.snap.face.camera.art.TestImages.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png"), 60, 40);
        for (String c : System.getProperty("codes", "2041,224,209,210,211,215,216,229").split(",")) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                    .putExtra("path", png.getPath()).putExtra("fromFile", true).putExtra("request", Integer.parseInt(c));
            try {
                EditActivity a = Robolectric.buildActivity(EditActivity.class, i).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("PROBE " + c + " OK frags=" + a.getSupportFragmentManager().getFragments());
            } catch (Throwable t) {
                System.out.println("PROBE " + c + " FAIL " + t);
                t.printStackTrace(System.out); Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement[] st = r.getStackTrace();
                System.out.println("  root " + r);
                for (int k = 0; k < st.length; k++) { String s = st[k].toString(); if (k < 4 || !(s.startsWith("android.") || s.startsWith("androidx.") || s.startsWith("java.") || s.startsWith("jdk.") || s.startsWith("org.robolectric") || s.startsWith("org.junit") || s.startsWith("com.android") || s.startsWith("sun.") || s.startsWith("org.apache"))) System.out.println("    at " + s); }
            }
        }
    }
}
