package editor.overlay;

import android.widget.SeekBar;

import com.bramerel.editor.sticker.TextData;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import math.scale.RatioMath;
import math.scale.TextEditor;

/**
 * Sets the size of the selected text from the slider. When nothing is selected, the listener does
 * nothing.
 */
public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public TextSizeSeekListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        TextEditor c = fragment.selectedText;
        if (c != null) {
            TextData textData = c.getTextData();
            float size = RatioMath.interpolate(i, 50.0f, 100.0f, 0.0f);
            // The size is kept twice: truncated in size and exact in textSize. For example, 62.7
            // gives size 62 and textSize 62.7.
            textData.size = (int) size;
            textData.textSize = size;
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
