/*
 * Shows the images whose file path contains the app's save folder name as a three-column grid of
 * albums, one per MediaStore bucket. Each onResume re-queries MediaStore, groups the rows by
 * bucket into FilterState objects, builds grid items for them and installs a fresh AlbumAdapter,
 * so the grid is rebuilt every time the fragment resumes. The layout manager's scroll state is
 * captured before the adapter is swapped and is reapplied later by a posted RestoreScrollTask.
 * onAttach must run before onResume, because the permission check and the query use the stored
 * activity.
 */
package app.gallery2;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.AlbumAdapter;
import app.editor.ui2.GridItemFactory;
import app.filter3.FilterState;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.ui.GridViewItem;

import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class AlbumGridFragment extends Fragment {

    public Activity activity;

    public AlbumAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;

    public AlbumGridListener listener;

    public List<FilterState> albums;
    public GridLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);

        recyclerView = view.findViewById(R.id.rcv_collection);
        emptyView = view.findViewById(R.id.imv_album_nodata);
        int numColumns = 3;
        layoutManager = new GridLayoutManager(getActivity(), numColumns);
        // The spacing is 5 dp converted to whole pixels (for example, 5 × density 2.0 gives 10
        // px). numColumns is passed so the decoration matches the grid's span count.
        recyclerView.addItemDecoration(new AppUtils.GridSpacingDecoration(numColumns, Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())
        ), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }


    /**
     * Holds the scroll position of layoutManager, captured at the start of onResume and read by
     * RestoreScrollTask once the new adapter is in place.
     */
    public Parcelable scrollState;

    @Override
    public void onResume() {
        super.onResume();
        AlbumAdapter adapter;
        // This is read before the adapter is replaced. A value above 0 means the grid was scrolled
        // past its first item, and only in that case is the saved state restored below.
        int last_pos = layoutManager.findFirstVisibleItemPosition();
        if (layoutManager != null) {
            try {
                scrollState = layoutManager.onSaveInstanceState();
            } catch (Exception e) {
                // Skip logging
            }
        }
        List<FilterState> albums;
        // Without the read permission no query is made and albums stays empty. That leads to an
        // adapter with an empty list and a visible empty view.
        if (activity.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            albums = new ArrayList<>();
            // folderList runs parallel to albums: the bucket id at index i belongs to
            // albums.get(i), which is how indexOf finds an existing album.
            List<Integer> folderList = new ArrayList<>();
            ContentResolver contentResolver = activity.getContentResolver();
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.Media.DATA};
            String selection = MediaStore.Images.Media.DATA + " like ? ";

            // The pattern has % on both sides, so it matches any image whose DATA path contains
            // the save_folder string anywhere.
            String[] selectionArgs = new String[]{"%" + activity.getString(R.string.save_folder) + "%"};
            // Rows come newest first, so the first row seen for each bucket is its most recently
            // modified image. That row sets the album id and supplies the orientation later used
            // for the album's grid item.
            String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            final Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, selectionArgs, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                int bucketNameCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int orientationCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                int dataCol = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Scan the MediaStore and create a list of entries to be displayed

                do {
                    FilterState album = new FilterState();
                    // selectedPosition carries the bucket id, not a position. For rows (bucket 7,
                    // id 10), (bucket 9, id 11), (bucket 7, id 12), the loop builds two albums:
                    // bucket 7 with ids [10, 12] and bucket 9 with ids [11].
                    album.selectedPosition = cursor.getInt(bucketIdCol);
                    if (folderList.contains(album.selectedPosition)) {
                        // Add keys to existing FilterState item.
                        album = albums.get(folderList.indexOf(album.selectedPosition));
                        album.selectedIds.add(cursor.getLong(idCol));
                    } else {
                        // Create a new FilterState.
                        // Add index, ids and names if it doesn't exist yet
                        String title = cursor.getString(bucketNameCol);
                        folderList.add(album.selectedPosition);
                        //add album information
                        album.title = title;
                        long my_id = cursor.getLong(idCol);
                        album.id = my_id;
                        album.selectedIds.add(my_id);
                        albums.add(album);
                    }
                    // Add the new keys to exist FilterState item. (For all cases)
                    album.selectedIndexes.add(cursor.getInt(orientationCol));
                    // Every row, whether its album is new or not, adds its orientation and its
                    // content URI string. This keeps selectedIndexes, selectedNames and
                    // selectedIds the same length and aligned by index.
                    Uri uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getInt(idCol));
                    album.selectedNames.add(uri.toString());
                } while (cursor.moveToNext());
                     /*   Loops the albums and prepare the GridViewItem array so it can
                          be send to the adapter. */
                final ArrayList<GridViewItem> items = new ArrayList<>();
                for (int j = 0; j < albums.size(); j++) {
                    // One summary GridViewItem is made per album from its title, its image count,
                    // its newest image id and that image's orientation.
                    items.add(new GridViewItem(activity, albums.get(j).title, albums.get(j).selectedIds.size(),
                            true, albums.get(j).id, albums.get(j).selectedIndexes.get(0)));

                }
                // An extra FilterState with no bucket is appended to hold the summary items. The
                // real albums are therefore indexes 0 to size-2, and the loop below stops before
                // this last entry.
                albums.add(new FilterState());
                albums.get(albums.size() - 1).items = items;

                for (int j = 0; j < albums.size() - 1; j++) {
                    // Each real album's own items come from GridItemFactory, which receives the
                    // whole list, summary entry included.
                    albums.get(j).items = GridItemFactory.createGridItems(activity, albums, j);
                }
            } else {
                   /* If a cursor could not be called, still we have to give a result to the adapter,
                    so keeping this in mind we will give an empty list */
                final ArrayList<GridViewItem> items = new ArrayList<>();
                // Here albums is still empty, so this loop adds nothing. albums ends up with only
                // the appended entry, holding an empty items list, and the next loop runs zero
                // times.
                for (int j = 0; j < albums.size(); j++) {
                    items.add(new GridViewItem(activity, albums.get(j).title, albums.get(j).selectedIds.size(),
                            true, albums.get(j).id, albums.get(j).selectedIndexes.get(0)));

                }
                albums.add(new FilterState());
                albums.get(albums.size() - 1).items = items;

                for (int j = 0; j < albums.size() - 1; j++) {
                    albums.get(j).items = GridItemFactory.createGridItems(activity, albums, j);
                }
            }
            if (cursor != null)
                cursor.close();
        } else {
            albums = new ArrayList<>();
        }
        this.albums = albums;


        if (albums.size() <= 0) {
            adapter = new AlbumAdapter(getActivity(), new ArrayList<GridViewItem>());
        } else {
            // The adapter shows albums.get(0).items. With query results, that is what
            // GridItemFactory built for the album holding the most recently modified image;
            // otherwise it is the empty list of the lone appended entry.
            adapter = new AlbumAdapter(getActivity(), albums.get(0).items);
        }
        this.adapter = adapter;
        adapter.callback = new AlbumAdapterListener();
        recyclerView.setAdapter(adapter);
        // Posting runs the restore after onResume returns, by which point the new adapter has been
        // set on the RecyclerView.
        if (albums != null && last_pos > 0) {
            if (recyclerView != null)
                recyclerView.post(new RestoreScrollTask());
        }
        // Check if album list is empty
        if (albums == null || albums.size() <= 0 || albums.get(0).items == null || albums.get(0).items.size() <= 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the activity that the permission check and the MediaStore query in onResume rely
        // on.
        this.activity = getActivity();
    }
    /**
     * Does nothing while no state has been captured. If saving threw in onResume, the previously
     * captured state is the one applied.
     */
    public class RestoreScrollTask implements Runnable {
        @Override
        public void run() {
            if (scrollState != null)
                layoutManager.onRestoreInstanceState(scrollState);
        }
    }
    /**
     * This callback is given to every new adapter and exposes the fragment through its fragment
     * field.
     */
    public class AlbumAdapterListener implements AlbumAdapter.AlbumAdapterCallback {
        public AlbumGridFragment fragment = AlbumGridFragment.this;
    }
    public interface AlbumGridListener {


    }
}
