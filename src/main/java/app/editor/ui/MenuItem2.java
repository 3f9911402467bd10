package app.editor.ui;

/**
 * One entry of a bottom or tools menu: its icon, the icon shown while it is selected, and its
 * label. Menu handlers match entries by the label text.
 */
public class MenuItem2 {
    public final int iconRes;
    public final int selectedIconRes;
    public final String title;

    public MenuItem2(int iconRes, int selectedIconRes, String title) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.title = title;
    }
}
