package androidx.appcompat.view.menu;

import java.util.List;

/**
 * Returns the item fromEnd places from the end of the list: 1 gives the last item.
 */
public final class ListTail {
    public static <T> T fromEnd(List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
