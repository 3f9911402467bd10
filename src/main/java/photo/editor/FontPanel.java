/*
 * Font chooser for the text tool, with two lists over the same registry fonts: a small horizontal
 * strip and a larger vertical list inside a blurred picker layout. animateIn builds both adapters,
 * wires the open button and marks the editor's initial font as selected. A pick in either list
 * closes the picker and calls applyFont on the editor. animateFontPicker runs the shared open and
 * close animation, and animateOut always closes the picker and reports 500 ms, the same duration
 * that animation uses.
 */
package photo.editor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.TextTool;
import app.editor.AnimatedPanel;
import app.editor.EditTool;
import app.filter.listeners.EditorRegistry;
import app.gallery.EditorTools;
import app.items.FontSelection;
import app.ui.list.ListItem;
import app.ui.editor.ItemListAdapter;

import com.drarerix.live.filter.cat.face.utils.HorizontalListView;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.listener.VerticalListView;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.RelativeBlurLayout;

import java.util.ArrayList;

import sweet.snap.face.camera.art.R;

public class FontPanel extends AnimatedPanel implements ItemListAdapter.ItemClickListener {

    /**
     * The editor callback
     */
    public TextTool.FontTool editorCallback;

    /**
     * Adapter for the small strip. The big list's click listener also sets the selection here, so
     * a pick there shows in both lists.
     */
    public ItemListAdapter optionAdapter;
    public ItemListAdapter bigFontAdapter;
    public ImageButton openFontButton;
    public RelativeBlurLayout fontPickerLayout;

    @Override
    public void onItemClick(final ListItem listItem) {
        // A pick in the small strip closes the picker, marks the font in the big list and applies
        // it. The cast assumes every item is a FontHolder.
        final EditorTools.FontHolder selectedFont = (EditorTools.FontHolder)listItem;
        animateFontPicker(false);
        bigFontAdapter.setSelectedItem(selectedFont);
        editorCallback.applyFont(selectedFont);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_panel_tool_font;
    }

    @Override
    public void animateIn(final Context context, @NonNull final View rootView, final EditTool editor) {
        super.animateIn(context, rootView, editor);

        final RecyclerView smallFontList = (HorizontalListView) rootView.findViewById(R.id.optionList);
        final RecyclerView bigFontList = (VerticalListView) rootView.findViewById(R.id.bigFontList);

        fontPickerLayout = (RelativeBlurLayout) rootView.findViewById(R.id.fontPicker);
        openFontButton = (ImageButton) rootView.findViewById(R.id.openFontListButton);
        openFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateFontPicker(true);
            }
        });

        // Must be a TextTool.FontTool; its initialFont and preview are read below.
        this.editorCallback = (TextTool.FontTool) editor;

        bigFontAdapter = new ItemListAdapter(context);
        optionAdapter = new ItemListAdapter(context);

        final ArrayList<EditorTools.FontHolder> fontItems = EditorRegistry.fonts;
        // Both adapters get the same list object from EditorRegistry.fonts.
        optionAdapter.updateItems(fontItems);
        bigFontAdapter.updateItems(fontItems);

        // The selection is set after the items, marking the editor's initial font in both lists.
        optionAdapter.setSelectedItem(editorCallback.initialFont);
        bigFontAdapter.setSelectedItem(editorCallback.initialFont);

        optionAdapter.itemClickListener = this;
        bigFontAdapter.itemClickListener = new ItemListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final ListItem listItem) {
                final EditorTools.FontHolder clickedItem = (EditorTools.FontHolder)listItem;
                optionAdapter.setSelectedItem(clickedItem);
                animateFontPicker(false);
                bigFontAdapter.setSelectedItem(clickedItem);
                editorCallback.applyFont(clickedItem);
            }
        };
        // The strip is set to single selection, and the big list is set to multi-select.
        optionAdapter.multiSelect = false;
        bigFontAdapter.multiSelect = true;
        smallFontList.setAdapter(optionAdapter);
        bigFontList.setAdapter(bigFontAdapter);

        // The picker starts transparent and pushed down by half the big list's height;
        // animateFontPicker(true) brings it to alpha 1 and offset 0.
        fontPickerLayout.setAlpha(0f);
        fontPickerLayout.setTranslationY(bigFontList.getHeight()/2);

        // Update the selection state
        StickerData2 currentTextConfig = editorCallback.preview.getCurrentTextConfig();
        // With no current text config, the shared FontSelection.current is left unchanged.
        if (currentTextConfig != null) {
            FontSelection.current = currentTextConfig.font;
        }
    }

    /**
     * Both directions first refresh the blur and make the picker visible, so it can fade in or
     * out. The end listener then hides whichever view finished transparent.
     */
    public final void animateFontPicker( boolean open ) {
        AnimatorSet animatorSet = new AnimatorSet();

        fontPickerLayout.updateBlur();
        fontPickerLayout.setVisibility(View.VISIBLE);

        Animator.AnimatorListener animatorListener;

        // Opening: the button fades out while growing to 20 times its size and moving left by half
        // the picker's width, for example 540 px for a 1080 px picker. Meanwhile the picker fades
        // in and slides to offset 0.
        if ( open ) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(fontPickerLayout, "alpha", fontPickerLayout.getAlpha(),1.0f),
                    ObjectAnimator.ofFloat(fontPickerLayout, "translationY", fontPickerLayout.getTranslationY(),0.0f),
                    ObjectAnimator.ofFloat(openFontButton, "alpha", openFontButton.getAlpha(),0.0f),
                    ObjectAnimator.ofFloat(openFontButton, "scaleX", openFontButton.getScaleX(),20.0f),
                    ObjectAnimator.ofFloat(openFontButton, "scaleY", openFontButton.getScaleY(),20.0f),
                    ObjectAnimator.ofFloat(openFontButton, "translationX", openFontButton.getTranslationX(), -(fontPickerLayout.getWidth()/2))
            );
            animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    openFontButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        } else {
            // The button is made visible before it fades back in, because the open path left it
            // INVISIBLE. Closing restores the button's scale to 1 and both its offsets to 0, and
            // drops the picker by half its height.
            openFontButton.setVisibility(View.VISIBLE);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(fontPickerLayout, "alpha", fontPickerLayout.getAlpha(),0.0f),
                    ObjectAnimator.ofFloat(fontPickerLayout, "translationY", fontPickerLayout.getTranslationY(),(fontPickerLayout.getHeight()/2)),
                    ObjectAnimator.ofFloat(openFontButton, "alpha", openFontButton.getAlpha(),1.0f),
                    ObjectAnimator.ofFloat(openFontButton, "scaleX", openFontButton.getScaleX(),1.0f),
                    ObjectAnimator.ofFloat(openFontButton, "scaleY", openFontButton.getScaleY(),1.0f),
                    ObjectAnimator.ofFloat(openFontButton, "translationX", openFontButton.getTranslationX(),0.0f),
                    ObjectAnimator.ofFloat(openFontButton, "translationY", openFontButton.getTranslationY(),0.0f)
            );
            animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fontPickerLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        animatorSet.addListener(animatorListener);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    @Override
    public int animateOut( final View rootView, final boolean immediate ) {
        // Closing the picker here keeps it from staying open after the panel leaves. The returned
        // 500 matches the length of the picker animation.
        super.animateOut( rootView, immediate );
        animateFontPicker(false);
        return 500;
    }

    @Override
    public void onPanelDetached() {

    }

}
