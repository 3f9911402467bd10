/*
 * Sets the selected text's letter spacing from the slider and redraws it. When no text is
 * selected, the slider has no effect.
 */
package editor.overlay;

import android.os.Build;
import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import mathutil.SeekValueMapper;
import math.scale.TextEditor;

public class LetterSpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public LetterSpacingSeekListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        TextEditor c = fragment.selectedText;
        if (c != null) {
            // Paint.setLetterSpacing exists only from API 21, so older devices skip it but still
            // redraw.
            if (Build.VERSION.SDK_INT >= 21) {
                // SeekValueMapper.map is given the progress and the range 0 to 1.
                c.getTextData().paint.setLetterSpacing(SeekValueMapper.map(i, 0.0f, 1.0f));
            }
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
