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
        // Requires a selected text, otherwise this throws NullPointerException. The slider value
        // is stored unscaled.
        TextEditor c = fragment.selectedText;
        c.getTextData().opacity = i;
        c.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
