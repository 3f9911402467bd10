package app.editor;

import android.content.Context;
import android.content.res.Resources;
import android.renderscript.RenderScript;

/**
 * The application context, stored by AppController.onCreate for code that has no context of its
 * own (static initialisers, views, filters).
 */
public class AppContextHolder {
    public static Context context;
    public static RenderScript renderScript;

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    // One RenderScript for the whole app, created on first use.
    public static synchronized RenderScript getRenderScript() {
        if (renderScript == null) {
            renderScript = RenderScript.create(context);
        }
        return renderScript;
    }
}
