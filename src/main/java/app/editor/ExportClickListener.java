/*
 * On click, starts rendering the edited photo for export, unless an editor layer is open, in which
 * case the click only closes that layer. It makes sure the target folder exists and shows the
 * loading dialog. It then registers the activity as the preview's save callback and starts or
 * restarts the preview renderer's render thread.
 */
package app.editor;

import android.os.Environment;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import app.ui.editor.LoadingDialog;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.ImgEditorIntent;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.PhotoEditorActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.PreviewRenderer;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.RenderCallback;

import java.io.File;
import java.util.Objects;

public class ExportClickListener implements View.OnClickListener
{
    public final PhotoEditorActivity activity;

    public ExportClickListener(PhotoEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        PhotoEditorActivity editor = activity;

        // A click while a layer is on top only pops that layer; starting the export takes another
        // click.
        if (editor.topLayer() != null)
        {
            editor.popLayer(false);
            return;
        }

        editor.intent.getStringExtra("EXPORT_PREFIX");

        // An EXPORT_PATH extra on the launching intent overrides the default public DCIM
        // directory.
        String exportPath = editor.intent.getStringExtra("EXPORT_PATH");
        File dir = new File(
                exportPath != null ? exportPath : Environment.getExternalStoragePublicDirectory(ImgEditorIntent.PublicDirectory.DCIM.directoryName).getAbsolutePath());

        if (!dir.exists())
            dir.mkdirs();

        LoadingDialog i = editor.editorHelper;

        if (i.dialog != null)
        {
            LottieAnimationView p = i.animationView;
            p.playAnimation();
            i.dialog.show();
            i.dialog.getWindow().setBackgroundDrawable(null);
        }
        dir.getAbsolutePath();
        System.currentTimeMillis();
        EditorPreview ep = editor.editorPreview;
        ep.saveCallback = editor;
        PreviewRenderer y = ep.renderer;

        // Creates the render callback on first use, so the renderer always has one before it is
        // started below.
        if (y.renderCallback == null)
        {
            y.setRenderCallback(y.renderCallback = new RenderCallback());
        }
        Objects.requireNonNull(y.renderCallback);
        y = ep.renderer;
        // Locked on the renderer so the running check and the start or restart request are decided
        // together. An idle, ready renderer gets a fresh RenderThread with stopRequested cleared,
        // and a busy one is flagged to restart. A renderer that is not ready is left alone.
        synchronized (y)
        {
            if (y.isReady())
            {
                if (!y.running)
                {
                    y.stopRequested = false;
                    y.new RenderThread().start();
                }
                else
                {
                    y.restartRequested = true;
                }
            }
        }
    }
}
