/*
 * Supplies a new empty ArrayList on each create() call for a pool factory.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ListFactory implements PoolFactory.Factory {

    @NonNull
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
