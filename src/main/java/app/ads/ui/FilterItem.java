package app.ads.ui;

/**
 * One named entry of an effect or sub-menu list; the name is its label and picks its effect.
 */
public class FilterItem {
    public String name;

    public FilterItem(String name) {
        this.name = name;
    }
}
