package com.drarerix.live.filter.cat.face.inter.check.custom.data;

/**
 * The TextFragment's selection listener, which the text sticker manager and its sticker listener
 * reach the fragment through.
 */
public abstract class TextFragmentCallbackImpl implements TextFragment.TextSelectionListener {
    public final TextFragment textFragment;

    public TextFragmentCallbackImpl(TextFragment textFragment) {
        this.textFragment = textFragment;
    }
}
