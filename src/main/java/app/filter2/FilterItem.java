/*
 * Extends FilterTransform without adding methods and nests an empty marker interface.
 */
package app.filter2;

import app.filter3.FilterTransform;

public interface FilterItem extends FilterTransform {

    public static interface FilterItemMarker {

    }
}
