/*
 * Appends a new FilterItem with the given name to the list; ArrayList keeps duplicate names.
 */
package app.ads.ui;

import java.util.ArrayList;

public final class ItemFactory {
    public static void addItem(String name, ArrayList<FilterItem> list) {
        list.add(new FilterItem(name));

    }
}
