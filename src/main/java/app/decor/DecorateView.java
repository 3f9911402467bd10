/*
 * Base view for decorations whose hit-test, distance, editability, data and selection members
 * return fixed defaults (false, -2, null, or nothing). It also shows a delete confirmation dialog:
 * the positive button detaches the given view, runs onDecorateRemoved, then tells the listener;
 * the negative button does nothing.
 */
package app.decor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

import app.blend.DeleteHandler;

import sweet.snap.face.camera.art.R;

public class DecorateView extends View {
    public TouchUpListener touchUpListener;

    public DecorateView(Context context) {
        super(context);
    }

    public float distance(float x, float y) {
        return -2.0f;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean containsPoint(float x, float y) {
        return false;
    }

    /**
     * At click time the listener is cast to DeleteHandler and the view to DecorateItem, so other
     * types throw ClassCastException then.
     */
    public void showDeleteDialog(Context context, final View decorateView, final DecorateItem.DeleteListener deleteListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.delete_image_message)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.positive_dialog_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Remove the view from its parent and notify the listener.
                        ViewGroup parent = (ViewGroup) decorateView.getParent();
                        // A view that has already been detached has no parent, so the click then
                        // skips removal, onDecorateRemoved and the listener call.
                        if (parent != null) {
                            parent.removeView(decorateView);
                            onDecorateRemoved();
                            if (deleteListener != null) {
                                ((DeleteHandler) deleteListener).onItemDeleted((DecorateItem) decorateView);
                            }
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.negative_dialog_button), new NoOpClickListener());
        // The dialog is built and shown at once; because it is cancelable, a back press dismisses
        // it without running either button action.
        AlertDialog deleteDecorateDialog = builder.create();
        deleteDecorateDialog.show();
    }

    public void onDecorateRemoved() {

    }

    public BaseData getData() {
        return null;
    }

    public void setDecorateViewSelected(boolean selected) {

    }

    public void setMatrix(MyMatrix myMatrix) {

    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnDecorateViewTouchUp(TouchUpListener listener) {
        this.touchUpListener = listener;
    }

    public interface TouchUpListener {
        void onTouchUp(BaseData data);
    }
}
