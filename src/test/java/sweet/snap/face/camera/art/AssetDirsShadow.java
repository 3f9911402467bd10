package sweet.snap.face.camera.art;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric's AssetManager.list names every file below the folder ("pack1/1.png"); Android names
 * only the folder's own entries ("pack1"). Tests that open asset folders of folders use this.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetDirsShadow extends ShadowArscAssetManager14 {

    @Implementation(minSdk = 34)
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String name : all) {
            int slash = name.indexOf('/');
            names.add(slash < 0 ? name : name.substring(0, slash));
        }
        return names.toArray(new String[0]);
    }
}
