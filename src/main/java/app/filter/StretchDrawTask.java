/*
 * Receives the rendered result of the stretch editor and writes it as PNG to the app-private file
 * "temp". It then ends the activity with RESULT_OK and a fade transition. The result intent
 * carries no data; the picture is only in that file. If opening or writing the file throws, the
 * error is printed and the activity stays open.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.wysaid.view.ImageGLSurfaceView;

import sweet.snap.face.camera.art.R;

public class StretchDrawTask implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final StretchActivity activity;
    @Override
    public void get(Bitmap bitmap) {
        OutputStream outStream = null;
        try {
            outStream = activity.openFileOutput("temp", Context.MODE_PRIVATE);
            // For PNG the quality 100 is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
            final Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    public StretchDrawTask(StretchActivity activity) {
        this.activity=activity;
    }
}
