/*
 * Main-thread helpers: a Handler bound to the main looper for posting work, and a check of whether
 * the caller runs on that thread.
 */
package photo.editor;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static final Handler mainHandler = new Handler( Looper.getMainLooper() );

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread().equals( Thread.currentThread() );
    }

}
