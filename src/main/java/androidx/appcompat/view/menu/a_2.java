package androidx.appcompat.view.menu;

import java.util.List;

/**
 * Returns the item fromEnd places from the end of the list: 1 gives the last item.
 */
public final class a_2 {
    public static <T> T a(List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
