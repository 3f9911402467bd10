/*
 * Writes the slider progress straight into the selected text's opacity field and redraws it. For
 * example, progress 128 stores an opacity of 128.
 */
package editor.overlay;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import math.scale.TextEditor;

public class TextProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public TextProgressSeekListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // With no selected text nothing changes. The slider value is stored unscaled.
        TextEditor c = fragment.selectedText;
        if (c == null) {
            return;
        }
        c.getTextData().opacity = i;
        // Queues a redraw so the new opacity shows.
        c.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
