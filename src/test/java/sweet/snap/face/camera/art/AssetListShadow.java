package sweet.snap.face.camera.art;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric's asset listing of an .ap_ names every file under a folder with its sub-path
 * ("frame1/1.png"); Android names only the entries of the folder itself ("frame1"). This keeps
 * each entry's first segment, so the code's folder-by-folder walks (frames/, bg/, stickers/, ...)
 * see what a device shows. Registered in robolectric.properties; it extends the shadow that
 * Robolectric picks for SDK 35.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class AssetListShadow extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null) {
            return null;
        }
        Set<String> entries = new LinkedHashSet<>();
        for (String name : names) {
            int slash = name.indexOf('/');
            entries.add(slash < 0 ? name : name.substring(0, slash));
        }
        return entries.toArray(new String[0]);
    }
}
