/*
 * Saves the cropped bitmap through SaveBitmapTask and ends the crop screen by the outcome. Success
 * sets RESULT_OK with an empty intent and finishes the activity. Failure hands back to the crop
 * holder's failure path with a null cause.
 */
package photo.editor;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.ui2.SaveBitmapTask;

public class FinishHandler extends SaveBitmapTask {

    public final EditorHolder host;

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSaveSucceeded() {
        Intent resultIntent = new Intent();
        host.cropHolder.activity.setResult(Activity.RESULT_OK, resultIntent);
        host.cropHolder.activity.finish();
    }

    @Override
    public void onSaveFailed() {
        host.cropHolder.onCropFailure(null);
    }

    public FinishHandler(EditorHolder host, AppCompatActivity activity) {
        super(activity);
        this.host = host;
    }

}
