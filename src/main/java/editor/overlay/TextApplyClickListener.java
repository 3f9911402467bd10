/*
 * Click handler whose action depends on the type given at construction. Type 0 opens the text
 * library over the sticker container and hides the editing views. It also deselects any selected
 * text and the other stickers. Any other type switches the fragment to menu 2. Type 0 does nothing
 * when textLibHelper is null.
 */
package editor.overlay;

import android.view.View;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragmentCallbackImpl;

import sweet.snap.face.camera.art.R;

public final class TextApplyClickListener implements View.OnClickListener {

    public final int type;

    public final TextFragment fragment;

    public TextApplyClickListener(TextFragment textFragment, int i) {
        this.type = i;
        this.fragment = textFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextFragment textFragment = this.fragment;
                if (textFragment.textLibHelper != null) {
                    // The library is shown in pip_text_view_fragment_container and is given the
                    // mask view.
                    textFragment.textLibHelper.showTextLibrary(textFragment.getActivity(), textFragment.stickerContainer, R.id.pip_text_view_fragment_container, textFragment.mask);
                    // 4 is View.INVISIBLE: these views keep their place in the layout but are not
                    // drawn.
                    textFragment.mask.setVisibility(4);
                    textFragment.textSupportContainer.setVisibility(4);
                    textFragment.layoutHeaderSupport.setVisibility(4);
                    // Brought to the front after the views are hidden, so the library draws above
                    // them.
                    textFragment.fragmentContainer.bringToFront();
                    // A selected text is let go, so the new text is not mixed up with it. The
                    // callback must be a TextFragmentCallbackImpl, or the cast throws.
                    if (textFragment.selectedText != null) {
                        TextFragmentCallbackImpl textFragmentCallbackImpl = (TextFragmentCallbackImpl) textFragment.textLibHelper.fragmentCallback;
                        textFragmentCallbackImpl.onTextDeselected(textFragment.selectedText);
                        textFragment.deselectOtherStickers();
                        return;
                    }
                    return;
                }
                return;
            default:
                TextFragment textFragment2 = this.fragment;
                int i = TextFragment.DEFAULT_MODE;
                // Every type other than 0 comes here. For example, type 1 or type 7 both select
                // menu 2.
                textFragment2.selectMenu(2);
                return;
        }
    }
}
