package photo.editor;

import app.crop.CropCallback;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

/**
 * Holds the CropActivity whose result FinishHandler sets and which it then finishes.
 */
public class CropActivityHolder implements CropCallback {

    public final CropActivity activity;

    public CropActivityHolder(CropActivity activity) {
        this.activity = activity;
    }

}
