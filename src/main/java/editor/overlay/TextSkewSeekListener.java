/*
 * Sets the selected text's line spacing from the slider, mapped by SeekValueMapper.map over -30 to
 * 100. It then rebuilds the text's layout and redraws it.
 */
package editor.overlay;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import mathutil.SeekValueMapper;
import math.scale.TextEditor;

public class TextSkewSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextFragment fragment;

    public TextSkewSeekListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        TextEditor c = fragment.selectedText;
        // With no selected text, the slider change is dropped.
        if (c != null) {
            // The range passed to SeekValueMapper.map runs from -30 to 100.
            c.getTextData().lineSpacing = SeekValueMapper.map(i, -30.0f, 100.0f);
            // The layout is refreshed before invalidate, so the redraw uses the new line spacing.
            c.refreshLayout();
            c.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
