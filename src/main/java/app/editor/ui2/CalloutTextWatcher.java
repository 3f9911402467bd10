/*
 * Keeps the callout fragment's resizing text view in step with the text being typed. Only
 * afterTextChanged acts: it saves the full text as the fragment's default text and pushes it into
 * the resize view.
 */
package app.editor.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import app.editor.MultiCallback;

import com.drarerix.live.filter.cat.face.inter.check.ads.CalloutFragment;

public class CalloutTextWatcher implements TextWatcher {

    public final CalloutFragment fragment;

    public CalloutTextWatcher(CalloutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both per-change hooks are empty, so work happens once the edit is complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        fragment.defaultText = text;
        fragment.resizeTextView.setText(text);
        fragment.resizeTextView.setTextSize(fragment.screenWidth);
        // A new resize listener wrapping this watcher is installed on every edit, before the new
        // layout pass is requested.
        fragment.resizeTextView.setmTextResizeListener(new MultiCallback(this));
        fragment.resizeTextView.requestLayout();
    }
}
