/*
 * Counterpart of HeightWatcher: it reads widthField, caps it at the bitmap width, and writes the
 * width divided by aspectRatio to heightField. Empty text is ignored.
 */
package app.editor;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

public class WidthWatcher implements TextWatcher {
    public final EditText widthField;
    public final Activity owner;
    public final EditText heightField;
    public final EditActivity editor;

    public WidthWatcher(EditActivity editor, EditText widthField, Activity owner, EditText heightField) {
        this.editor = editor;
        this.widthField = widthField;
        this.owner = owner;
        this.heightField = heightField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String val = widthField.getText().toString();
        if (!val.equals("")) {
            // When HeightWatcher has set isLoading, this change is skipped and the flag is
            // cleared; otherwise isRestored is raised so that HeightWatcher skips its next change.
            if (!editor.isLoading) {
                editor.isRestored = true;
                int newWidth;
                try {
                    newWidth = Integer.parseInt(val);
                } catch (NumberFormatException e) {
                    // Unparseable or overflowing text, such as eleven digits, becomes MAX_VALUE
                    // and is capped to the bitmap width below.
                    newWidth = Integer.MAX_VALUE;
                }
                if (newWidth > editor.bitmap.getWidth()) {
                    newWidth = editor.bitmap.getWidth();
                    widthField.setText(newWidth + "");
                    Toast.makeText(owner, "Just decrease size of image ", Toast.LENGTH_SHORT).show();
                }
                // Example: with bitmap width 800, a typed 1000 is capped to 800; with aspectRatio
                // 1.6 the height is 500.
                int newHeight = (int) (newWidth / editor.aspectRatio);
                heightField.setText(newHeight + "");
            } else {
                editor.isLoading = !editor.isLoading;
            }
        }
    }
}
