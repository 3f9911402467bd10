package app.editor.ui2;

/**
 * Base of app.editor.FilterAdapterBase. Nothing uses either class, so it holds no members.
 */
public class BaseFilterAdapter {
}
