/*
 * Writes a bitmap as a PNG to a private app file named "temp" on a background thread. It reports
 * the outcome through hooks a subclass supplies. onPrepare runs before the write and
 * onSaveSucceeded or onSaveFailed after it. Each hook is called only while the activity is still
 * reachable through its weak reference.
 */
package app.editor.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * An asynchronous task to save bitmap
 */
public abstract class SaveBitmapTask extends AsyncTask {
    /**
     * The activity is held weakly so the task does not keep it alive; file access uses the
     * application context, which stays valid after the activity is gone.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public Context context;

    public abstract void onPrepare();

    public abstract void onSaveSucceeded();

    /** The picture could not be written; by default nothing happens. */
    public void onSaveFailed() {
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (activityRef.get() != null) {
            onPrepare();
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // params must be a Bitmap[]; only element 0 is written.
        Bitmap[] bitmap = (Bitmap[]) params;
        // write to disk
        try {
            // MODE_PRIVATE replaces any earlier "temp" file with the new one.
            OutputStream stream = context.openFileOutput("temp", Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap[0].compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            return "temp";
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // Null tells onPostExecute that the write failed.
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute((String) o);
        if (activityRef.get() != null) {
           // The file name returned by doInBackground means success and null means failure; if the
           // activity is gone, neither hook runs.
           if (o != null) {
              onSaveSucceeded();
           } else {
              onSaveFailed();
           }
        }
    }

    /**
     * Constructor
     *
     * @param activity activity calling the task
     */
    public SaveBitmapTask(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
        // activity must be non-null here.
        context = activity.getApplicationContext();
    }
}
