/*
 * Sets the selected text's shadow blur from the slider, using RatioMath.scaleAndOffset, and
 * redraws it. Text size is not changed here.
 */
package editor.overlay;

import android.widget.SeekBar;

import com.bramerel.editor.sticker.TextData;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import math.scale.RatioMath;
import math.scale.TextEditor;

public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public TextSizeSeekListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        TextEditor c = fragment.selectedText;
        // With no selected text, the slider change is dropped.
        if (c != null) {
            TextData textData = c.getTextData();
            // The shadow bar: progress 0 to 100 gives a blur radius of 0 to 50.
            textData.shadowBlur = RatioMath.scaleAndOffset(i, 50.0f, 100.0f, 0.0f);
            // Queues a redraw with the new blur.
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
