package app.gallery;

import android.content.DialogInterface;

import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;

/**
 * The inner border picker's cancel: puts back the colour the border had when the picker opened,
 * undoing the taps the colour listener showed.
 */
public class BorderNegativeListener2 implements DialogInterface.OnClickListener {
    public final BorderFragment fragment;
    public final int previousColor;

    public BorderNegativeListener2(BorderFragment fragment) {
        this.fragment = fragment;
        previousColor = fragment.borderView.innerColor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.borderView.innerColor = previousColor;
        fragment.borderView.invalidate();
    }
}
