/*
 * Forwards sticker events from the text sticker manager to the text fragment through the manager's
 * fragmentCallback. Selection goes to onTextSelected and removal to onTextDeselected, and editing
 * opens the text library when a text is selected. Handlers return early while no callback is set
 * and cast the callback to TextFragmentCallbackImpl. Items are cast to TextEditor, which throws
 * ClassCastException for other DecorateView types.
 */
package app.editor;

import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragmentCallbackImpl;

import math.scale.StickerListener;
import math.scale.TextEditor;
import app.decor.DecorateView;

/** Listens to text sticker item events and notifies TextFragment. */
public class TextFragmentListener implements StickerListener {
    /**
     * fragmentCallback is read on every event, so a callback set later takes effect without
     * registering this listener again.
     */
    public final TextStickerManager owner;

    public TextFragmentListener(TextStickerManager stickerManager) {
        this.owner = stickerManager;
    }

    @Override
    public void onItemEdited(DecorateView item) {
        // This cast runs before the null-callback check, so a non-TextEditor item throws even when
        // no callback is set.
        TextEditor textItem = (TextEditor) item;
        TextFragment.TextSelectionListener cb = owner.fragmentCallback;
        if (cb == null) return;
        TextFragment tf = ((TextFragmentCallbackImpl) cb).textFragment;
        // The library opens only while the fragment has a selected text.
        if (tf.selectedText != null) tf.openTextLibrary();
    }

    @Override
    public void onBaseDataAdded(BaseData data) {}

    @Override
    public void onItemChanged(DecorateView item) {
        if (owner.fragmentCallback != null) {
            TextEditor textItem = (TextEditor) item;
        }
    }

    @Override
    public void onItemSelected(DecorateView item) {
        TextEditor textItem = (TextEditor) item;
        TextFragment.TextSelectionListener cb = owner.fragmentCallback;
        if (cb == null) return;
        ((TextFragmentCallbackImpl) cb).onTextSelected(textItem);
    }

    @Override
    public void onItemRemoved(DecorateView item) {
        TextEditor textItem = (TextEditor) item;
        TextFragment.TextSelectionListener cb = owner.fragmentCallback;
        if (cb == null) return;
        ((TextFragmentCallbackImpl) cb).onTextDeselected(textItem);
    }
}
