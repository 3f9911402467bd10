package app.ui.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.ui.list.ListItem;
import sweet.snap.face.camera.art.R;

/**
 * Adapter that keeps its own copy of the items, matches new lists against it by equals(), and
 * loads each bound item's result on one background thread. The result is handed back on the main
 * thread.
 */
@SuppressWarnings("unchecked")
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {

    // region Fields
    public final List<ListItem> items = new ArrayList<>();

    public final ImageLoadQueue loadQueue = new ImageLoadQueue();

    public final Context context;

    public ItemClickListener itemClickListener;

    public boolean multiSelect = false;
    /**
     * -1 means nothing is selected; setSelectedItem stores items.indexOf, so an item not in the
     * list also gives -1.
     */
    public int selectedPosition = -1;
    // endregion

    // region Constructor
    public ItemListAdapter(Context context) {
        this.context = context;
    }
    // endregion

    // region Public Methods
    public void updateItems(@NonNull final List<?> newList) {
        // Delete removed items form old list
        for (int i = items.size() - 1; i >= 0; i--) {
            ListItem listItem = items.get(i);

            // Walking from the end keeps the indices still to visit valid after a removal, and
            // each notifyItemRemoved gets the position as it is at that moment.
            if (indexOfItem(newList, listItem) < 0) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }

        // Adding and moving items or their data
        for (int i = 0; i < newList.size(); i++) {
            ListItem newItem = (ListItem) newList.get(i);
            // Positions before i already hold newList's first i items, so with distinct items a
            // match lies at i or later. With equal duplicates indexOfItem returns the first match.
            int idxComprI = indexOfItem(items, newItem);

            if (idxComprI < 0) {
                items.add(i, newItem);
                notifyItemInserted(i);
            } else if (idxComprI != i) {
                // Removing first, then inserting at i, keeps the list and the
                // notifyItemMoved(from, to) positions in step.
                items.add(i, items.remove(idxComprI));
                notifyItemMoved(idxComprI, i);
            }
            // else we have the item already at the place, since it is the equals method
        }
    }

    /**
     * Linear search by equals() that returns the first match or -1; updateItems calls it per item,
     * so a full update is quadratic in list size.
     */
    public final int indexOfItem(@NonNull final List<?> list, @NonNull final ListItem item) {
        for (int i = 0; i < list.size(); i++) {
            if (item.equals(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public void refreshItem(ListItem item) {
        // No payload, so this takes the full bind path; an item equal to holder.item only gets its
        // selection reapplied.
        notifyItemChanged(items.indexOf(item));
    }

    public void setSelectedItem(Object item) {
        // The non-null payload makes onBindViewHolder only reapply selection state, not rebind or
        // reload. The old position is cleared before the new one is marked.
        notifyItemChanged(selectedPosition, new Object());
        selectedPosition = items.indexOf(item);
        notifyItemChanged(selectedPosition, new Object());
    }
    // endregion

    // region Adapter Overrides
    @Override
    public int getItemCount() {
        return items.size();
    }

    // This method is called when binding the view holder
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @Nullable List<Object> payloads) {

        // Any payload means a selection-only change from setSelectedItem.
        if (payloads != null && payloads.size() > 0) {
            holder.applySelected(selectedPosition == position);
        } else {

            ListItem item = items.get(position);
            boolean isSelected = selectedPosition == position;

            // Other threads access the same holder by using the image worker, lock the holder to works sync
            synchronized (holder) {
                // Fetch the binder for the item's layout, e.g. when using multi layout
                final BaseItemViewHolder binder = holder.getBinder(item);

                // Check if this holder was swapped by other threads or if it is still the same
                if (!item.equals(holder.item)) {
                    // Update the holder data
                    holder.item = item;

                    // If we have already a result, directly show it
                    if (item.getResult() != null) {
                        //noinspection unchecked
                        binder.bind(item.getResult());
                    }

                    // Start the load request
                    loadQueue.lock.lock();
                    // Removing before putting moves this holder to the end of the LinkedHashMap
                    // order. A holder keeps at most one pending item, so a rebind replaces the
                    // older request; the lock keeps this from interleaving with the loader scan
                    // and DeliverImageTask.
                    loadQueue.itemByHolder.remove(holder);
                    loadQueue.itemByHolder.put(holder, item);
                    loadQueue.lock.unlock();
                    // Starts a loader only if none is running; a running loader picks up the new
                    // entry on its next pass.
                    loadQueue.ensureLoaderRunning();
                }

                // Applied on every full bind, even when the item is unchanged.
                holder.applySelected(isSelected);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A null payload selects the full bind path.
        onBindViewHolder(holder, position, null);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a view holder and pass it the layout container view
        final ItemContainerLayout containerLayout = new ItemContainerLayout(context);
        // Every holder uses one view type; the item's own layout is chosen per bind in getBinder.
        return new ItemViewHolder(containerLayout);
    }
    // endregion

    // region Classes, Enums and Interfaces
    public interface ItemClickListener<T extends ListItem> {
        void onItemClick(T item);
    }

    @SuppressWarnings("WeakerAccess")
    public interface ItemCallback {
    }

    /**
     * Inflates each layout id at most once and switches between them by visibility, so one holder
     * can show items with different layouts.
     */
    public static final class ItemContainerLayout extends RelativeLayout {
        @NonNull
        public final ViewGroup container;
        @NonNull
        public final HashMap<Integer, View> layouts = new HashMap<>();

        public final LayoutInflater inflater;

        public ItemContainerLayout(Context context) {
            super(context);

            inflater = LayoutInflater.from(context);

            // Inflate a root layout with empty multi holder container to add other layouts
            View root = inflater.inflate(R.layout.im_list_item, this, true);
            container = (ViewGroup) root.findViewById(R.id.multiViewHolder);
        }

        // @param   layoutResId   the id of the layout resource as set in the item to be used
        public synchronized View showLayout(@LayoutRes int layoutResId) {
            // Set visibility of other inflated layouts to gone
            for (Map.Entry<Integer, View> entry : layouts.entrySet()) {
                // The Integer key is unboxed against the int, so the ids are compared by value,
                // not by reference.
                if (entry.getKey() != layoutResId) {
                    entry.getValue().setVisibility(View.GONE);
                }
            }

            View v;
            if (!layouts.containsKey(layoutResId)) {
                // Inflate a new layout into the container, note that this is done
                // per view holder once
                v = inflater.inflate(layoutResId, container, false);
                container.addView(v);
                // Cached by layout id for the holder's lifetime; later calls only toggle
                // visibility.
                layouts.put(layoutResId, v);
            } else {
                v = layouts.get(layoutResId);
            }

            // Show the already inflated layout
            v.setVisibility(View.VISIBLE);
            return v;
        }
    }

    // Asynchronous item data loading, using the holder as unique ID, since the change of the holder
    // data can only be done in this thread
    public static class ImageLoadQueue {

        // region Fields
        @Nullable
        public LoadThread loaderThread = null;

        @NonNull
        public final Lock lock = new ReentrantLock();

        /**
         * Pending work is keyed by holder. loadingItems holds items being loaded or waiting for
         * delivery, and the loader skips those.
         */
        public final Map<ItemViewHolder, ListItem> itemByHolder = Collections.synchronizedMap(new LinkedHashMap<ItemViewHolder, ListItem>());
        public final List<ListItem> loadingItems = Collections.synchronizedList(new ArrayList<ListItem>());
        // endregion

        // region Methods
        // Starts a single loader thread when there are pending items
        public final synchronized void ensureLoaderRunning() {
            // Synchronized on the queue, so two callers cannot both see null and start two
            // loaders.
            if (loaderThread == null && itemByHolder.size() > 0) {
                loaderThread = new LoadThread();
                loaderThread.start();
            }
        }
        // endregion

        // region Inner Classes, Enums and Interfaces
        // Loads the holder data in separated thread, use the holder as unique id, since the holder
        // is the only element used here distinct the result
        public class LoadThread extends Thread {

            // region Public Methods
            @Override
            public synchronized void run() {
                // Runs until the map is empty. Entries are removed only by DeliverImageTask on the
                // main thread, so scanning continues while deliveries are posted but not yet run.
                while (itemByHolder.size() > 0 && !interrupted() && !isInterrupted()) {
                    ListItem selected = null;

                    lock.lock();

                    // Pick an item that is not being loaded yet,
                    // no items specific order is defined yet
                    for (ListItem item : itemByHolder.values()) {
                        // Keeps the last candidate found, so among several the latest inserted
                        // entry wins.
                        if (!loadingItems.contains(item)) {
                            selected = item;
                        }
                    }

                    if (selected != null) {
                        // Work queue, add the selected item and remove it after finish
                        loadingItems.add(selected);

                        // Released before loadResult, so binds and deliveries are not blocked
                        // while loading.
                        lock.unlock();

                        final ListItem item = selected;
                        final Object result = item.loadResult();

                        // There can be different reasons why we can not display the content,
                        // e.g. for images we can not load the resource or the activity might be finish
                        if (result != null) {
                            Runnable task = new DeliverImageTask(ImageLoadQueue.this, item, result);

                            // Run the task in the main handler thread after 20 ms
                            Handler handler = new Handler(Looper.getMainLooper());
                            // Delivered on the main thread after 20 ms; the item stays in
                            // loadingItems until then, so it is not loaded twice.
                            handler.postDelayed(task, 20);
                        } else {
                            // Its holder entries are dropped with it, so the item is not picked
                            // again until it is bound anew.
                            lock.lock();
                            itemByHolder.values().removeAll(Collections.singleton(item));
                            loadingItems.remove(item);
                            lock.unlock();
                        }
                    } else {
                        // Nothing left to pick, unlock and check again
                        lock.unlock();
                    }
                }

                try {
                    sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Nothing to do anymore or waiting for the item to bind the image, set the worker instance to null
                // Also it might be worth starting it anyway if new request are coming
                loaderThread = null;
                // Re-checking after clearing the field starts a new loader if entries arrived
                // after the loop ended.
                ensureLoaderRunning();
            }
            // endregion
        }
        // endregion
    }

    /**
     * Per-layout binder: bind receives the item's loaded result, setSelected the selection state.
     */
    public static abstract class BaseItemViewHolder<DATA> extends RecyclerView.ViewHolder {
        public BaseItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public View.OnClickListener clickListener;
        public ItemCallback owner;

        public abstract void bind(DATA value);

        public abstract void setSelected(boolean isSelect);
    }

    /**
     * Owns one container and one binder per layout id; it is the key for pending loads and the
     * click listener of its binders.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemCallback {

        // region Fields
        @NonNull
        public final ItemContainerLayout container;

        @NonNull
        public final HashMap<Integer, BaseItemViewHolder> binders = new HashMap<>();

        // Holds a reference to the item the holder is currently showing, this items is assigned
        // before starting an item loader request
        public ListItem item;
        // endregion

        public synchronized <DATA> BaseItemViewHolder<DATA> getBinder(@NonNull ListItem<DATA> item) {
            //noinspection unchecked
            int key = multiSelect ? item.getMultiSelectLayoutId() : item.getLayoutId();

            // Layout and binder are both cached by layout id, so toggling multiSelect switches to
            // another cached pair. The view is shown first so createBinder receives it.
            View v = container.showLayout(key);

            BaseItemViewHolder binder;

            if (!binders.containsKey(key)) {
                binder = item.createBinder(v, multiSelect);
                binder.clickListener = this;
                binder.owner = this;

                binders.put(key, binder);
            } else {
                binder = binders.get(key);
            }
            return binder;
        }

        // region Constructors And Initialization
        public ItemViewHolder(ItemContainerLayout container) {
            super(container);
            this.container = container;
        }
        // endregion

        // region Public Methods
        public void applySelected(boolean isSelect) {
            boolean settingUp = isSelect && item.isSelectable();
            if (item != null) {
                // Binder and container get the same state; items that are not selectable are
                // always shown unselected.
                getBinder(item).setSelected(settingUp);
                container.setSelected(settingUp);
            }
        }
        // endregion

        // region View.OnClickListener
        @Override
        public void onClick(View v) {
            ListItem item = this.item;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        }
        // endregion
    }
    // endregion
}
