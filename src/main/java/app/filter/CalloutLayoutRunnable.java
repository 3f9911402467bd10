package app.filter;

import android.view.View;

import app.brush.AutoResizeTextView2;
import app.brush.CalloutView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

/**
 * One Runnable for five hosts. Each constructor fixes kind together with the target type, and run
 * casts target by kind.
 */
public final class CalloutLayoutRunnable implements Runnable {
    public final Object target;
    public final int kind;

    /** After a history change: refresh the undo and redo masks. */
    public CalloutLayoutRunnable(EditActivity target) {
        kind = 0;
        this.target = target;
    }

    /** After the text input fragment is added: put it in front of the text tool's menus. */
    public CalloutLayoutRunnable(TextFragment target) {
        kind = 1;
        this.target = target;
    }

    /** Single-section entry (2042): the section menu is not needed. */
    public CalloutLayoutRunnable(EffectFragment target) {
        kind = 2;
        this.target = target;
    }

    /** A frame of the font pulse: lay the callout text out again. */
    public CalloutLayoutRunnable(CalloutDetailsFragment target) {
        kind = 3;
        this.target = target;
    }

    /** The row preview is ready: hide its loader. */
    public CalloutLayoutRunnable(TypeEffectAdapter.ViewHolder target) {
        kind = 4;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EditActivity activity = (EditActivity) target;
                activity.updateUndoButton();
                activity.updateRedoButton();
                return;
            }
            case 1: {
                TextFragment fragment = (TextFragment) target;
                // The input callbacks make both visible again when the input closes.
                fragment.textMenu.setVisibility(View.GONE);
                fragment.textSupportContainer.setVisibility(View.INVISIBLE);
                fragment.fragmentContainer.bringToFront();
                return;
            }
            case 2:
                ((EffectFragment) target).rcvMenu.setVisibility(View.GONE);
                return;
            case 3: {
                CalloutView callout = ((CalloutDetailsFragment) target).currentCallout;
                AutoResizeTextView2 textView = callout.getAutoResizeTextView();
                textView.setWidth(textView.getWidth());
                textView.setText(callout.getText());
                if (textView.getText().equals("")) {
                    textView.setText("...");
                }
                textView.setTextSize(2, 30.0F);
                textView.invalidate();
                callout.invalidate();
                return;
            }
            default:
                ((TypeEffectAdapter.ViewHolder) target).imvLoading.setVisibility(View.INVISIBLE);
        }
    }
}
