/*
 * Save listener that carries the crop holder, so save results can reach the crop activity.
 */
package photo.editor;

import app.save.SaveRequest;

public class EditorHolder implements SaveRequest.Listener {

    public final CropActivityHolder cropHolder;

    public EditorHolder(CropActivityHolder cropHolder) {
        this.cropHolder = cropHolder;
    }

}
