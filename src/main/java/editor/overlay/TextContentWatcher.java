/*
 * Copies each edit of a text field into the selected text's data and redraws it. Only
 * onTextChanged does anything.
 */
package editor.overlay;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import math.scale.TextEditor;

public class TextContentWatcher implements TextWatcher {

    public final TextFragment fragment;

    public TextContentWatcher(TextFragment textFragment) {
        this.fragment = textFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // selectedText is used without a null check, so a text must be selected while the field is
        // edited.
        TextEditor c = fragment.selectedText;
        String str = "";

        // The comparison is nonzero only for nonempty input, so "Hi" is stored as "Hi" and empty
        // input stores "".
        if (charSequence.toString().compareToIgnoreCase(str) != 0) {
            str = charSequence.toString();
        }

        c.getTextData().text = str;
        c.invalidate();
    }
}
