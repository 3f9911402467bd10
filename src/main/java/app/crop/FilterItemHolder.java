/*
 * Stores the given filter item contract in view for use as a default callback.
 */
package app.crop;

import android.content.Context;

import app.blend.FilterItemContract;
import app.editor.DefaultCallback;

public class FilterItemHolder extends DefaultCallback<FilterItemContract> {
    public FilterItemContract view;

    public FilterItemHolder(FilterItemContract data, Context context) {
        this.view = data;
    }
}
