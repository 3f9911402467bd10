package app.ui.editor;

import java.util.ArrayList;
import java.util.Map;

import app.ui.list.ListItem;

/**
 * Hands a loaded result, on the main thread, to every holder still waiting for an equal item, then
 * clears its pending and loading entries.
 */
public class DeliverImageTask implements Runnable {

    public final ItemListAdapter.ImageLoadQueue queue;

    public final ListItem item;

    public final Object result;

    public DeliverImageTask(ItemListAdapter.ImageLoadQueue queue, ListItem item, Object result) {
        this.queue = queue;
        this.item = item;
        this.result = result;
    }

    @Override
    public void run() {
        queue.lock.lock();

        // Keys are removed after the loop, since removing from the map while iterating its entry
        // set throws ConcurrentModificationException.
        ArrayList<ItemListAdapter.ItemViewHolder> removeKeys = new ArrayList<>();
        for (Map.Entry<ItemListAdapter.ItemViewHolder, ListItem> el : queue.itemByHolder.entrySet()) {
            ListItem holderItem = el.getValue();

            if (holderItem.equals(item)) {
                ItemListAdapter.ItemViewHolder holder = el.getKey();
                removeKeys.add(holder);

                Object result = this.result;
                synchronized (holder) {
                    // Due to possibility of resources missing I have to check before setting up
                    if (result == null) {
                        continue;
                    }

                    // Due to multi layout declaration, we have to fetch here the holder every time
                    // since it cold be outdated in releases
                    @SuppressWarnings("unchecked")
                    ItemListAdapter.BaseItemViewHolder binder = holder.getBinder(holderItem);

                    // Reassigned under the holder's lock, so it always matches what the binder
                    // just showed.
                    holder.item = holderItem;
                    //noinspection unchecked
                    binder.bind(result);
                }
            }
        }

        // Remove the load calls for this holder and item
        for (ItemListAdapter.ItemViewHolder el : removeKeys) {
            queue.itemByHolder.remove(el);
        }

        // Just to make sure that we do not leave any item waiting, since
        // multiple request for the same item possible
        //noinspection StatementWithEmptyBody
        while (queue.loadingItems.remove(item)) {
        }
        queue.lock.unlock();
    }
}
