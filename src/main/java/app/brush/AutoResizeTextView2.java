package app.brush;

import android.content.Context;
import android.util.AttributeSet;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.AutoResizeTextView;

/**
 * The callout's own text view: the auto-resizing text a CalloutView shows.
 */
public class AutoResizeTextView2 extends AutoResizeTextView {

    /** The callout screen's resize listener. */
    public interface PanelItemHolder extends ResizeListener {
    }

    public AutoResizeTextView2(Context context) {
        super(context);
    }

    public AutoResizeTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
