package app.editor2;

/**
 * One entry of a picture list (stickers, frames, overlays): mode 0 an asset at label, mode 2 a
 * file at key. Lists that load their own way set other modes.
 */
public class ColorItem {
    public int mode;
    public int color;
    /** Asset path, for mode 0. */
    public String label;
    /** File path, for mode 2. */
    public String key;
    public String typeCode;
    public String name;

    /** An asset item. */
    public ColorItem(int color, String label) {
        this.mode = 0;
        this.color = color;
        this.label = label;
    }

    /** A file item. */
    public ColorItem(String key, String typeCode, String name, String label) {
        this.mode = 2;
        this.key = key;
        this.typeCode = typeCode;
        this.name = name;
        this.label = label;
    }
}
