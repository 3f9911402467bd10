/*
 * Callbacks fired when a drag on a StartPointSeekBar starts and ends.
 */
package scale.animation;

import com.bramerel.editor.velnevia.StartPointSeekBar;

public interface StartPointListener {
    void onSeekEnd(StartPointSeekBar seekBar);

    void onSeekStart(StartPointSeekBar seekBar);
}
