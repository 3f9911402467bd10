/*
 * Holds one mutable string. The constructor stores only its string argument.
 */
package editor.overlay;

public class TextTag {

    public String value;

    public TextTag(String str,boolean z) {
        this.value = str;
    }
}
