/*
 * Sets the selected text's stroke width from the slider through SeekBarListener's onProgressUpdate
 * hook, mapped over 0 to 20, and redraws it.
 */
package editor.overlay;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import mathutil.SeekValueMapper;
import app.ui.list.SeekBarListener;
import math.scale.TextEditor;

public class TextStrokeSeekListener extends SeekBarListener {

    public final TextFragment fragment;

    public TextStrokeSeekListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int i, boolean z) {
        TextEditor c = fragment.selectedText;
        // With no selected text, the progress is ignored.
        if (c == null) {
            return;
        }
        c.getTextData().strokeWidth = SeekValueMapper.map(i, 0.0f, 20.0f);
        c.invalidate();
    }
}
