/*
 * Adds nothing to BaseFilterAdapter; it only names it in this package.
 */
package app.editor;

import app.editor.ui2.BaseFilterAdapter;

public class FilterAdapterBase extends BaseFilterAdapter {
}
