/*
 * Watches text edits and keeps a paired size field in step: it reads widthField, caps it at the
 * bitmap height, and writes that value times aspectRatio to heightField. It shares the isLoading
 * and isRestored flags with WidthWatcher to stop the two fields from updating each other in a
 * loop.
 */
package app.editor;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

public class HeightWatcher implements TextWatcher {
    public final EditText widthField;
    public final Activity owner;
    public final EditText heightField;
    public final EditActivity editor;

    public HeightWatcher(EditActivity editor, EditText widthField, Activity owner, EditText heightField) {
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
            // When WidthWatcher has set isRestored, this change is skipped and the flag is cleared
            // instead of recomputing.
            if (!editor.isRestored) {
                editor.isLoading = true;
                int newWidth;
                try {
                    newWidth = Integer.parseInt(val);
                } catch (NumberFormatException e) {
                    // Non-numeric or too large text becomes MAX_VALUE, which the cap below reduces
                    // to the bitmap height.
                    newWidth = Integer.MAX_VALUE;
                }
                if (newWidth > editor.bitmap.getHeight()) {
                    newWidth = editor.bitmap.getHeight();
                    widthField.setText(newWidth + "");
                    Toast.makeText(owner, "Just decrease size of image ", Toast.LENGTH_SHORT).show();
                }
                // Truncates: 401 with aspectRatio 1.5 gives 601.5, written as 601.
                int newHeight = (int) (newWidth * editor.aspectRatio);
                heightField.setText(newHeight + "");
            } else {
                editor.isRestored = !editor.isRestored;
            }
        }
    }
}
