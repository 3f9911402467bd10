/*
 * Lists the device's images grouped by MediaStore bucket and hands the tapped one back to the
 * caller. onCreate runs loadAlbums first, which fills filterStates. It then builds three views
 * from that list, in the same order: the grid adapter with the first album's items, the rows of
 * the collapsible album list, and the spinner titles. A tap in the grid looks the item up in the
 * grid adapter's list and finishes with RESULT_OK and the image's content Uri as data.
 */
package app.filter3;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.PhotoGalleryAdapter;
import app.editor.ui.GalleryAdapter;
import app.editor.ui2.GridItemFactory;

import com.drarerix.live.filter.cat.face.ui.GridViewItem;

import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

/**
 * In-app photo picker: the device's images grouped by album (MediaStore bucket). An album is
 * chosen in the spinner or in the collapsible album list; tapping a photo returns its content Uri
 * as the result data.
 */
public class EffectPanel extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public GridView gridView;
    public GalleryAdapter adapter;
    /**
     * One entry per bucket, ordered by when the query first met each bucket; the spinner, the
     * album list and the title all follow this order.
     */
    public List<FilterState> filterStates = new ArrayList<>();
    public boolean customListShown = false;
    public int selectedCategory = 0;
    public RecyclerView collapsiblePanel;
    public ImageView arrowImage;
    public View emptyView;
    public TextView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_panel);
        gridView = findViewById(R.id.gridView);
        collapsiblePanel = findViewById(R.id.rcv_data);
        arrowImage = findViewById(R.id.imvArrow);
        emptyView = findViewById(R.id.imv_album_nodata);
        titleView = findViewById(R.id.title);
        Spinner spinner = findViewById(R.id.spinnerAlbum);
        // Must run before the lists below are built, because each of them reads filterStates.
        loadAlbums();

        List<GridViewItem> albumItems = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (FilterState album : filterStates) {
            // The get(0) call cannot fail: an album is only created by a row that then adds its
            // own orientation, so the value is the orientation of the album's newest image.
            albumItems.add(new GridViewItem(this, album.title, album.selectedIds.size(), true, album.id, album.selectedIndexes.get(0)));
            titles.add(album.title);
        }
        // With no albums (no permission, a null cursor or no images) the grid gets an empty list,
        // and the empty view is shown further down.
        adapter = new GalleryAdapter(this, filterStates.isEmpty() ? new ArrayList<GridViewItem>() : filterStates.get(0).items, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        collapsiblePanel.setLayoutManager(new LinearLayoutManager(this));
        collapsiblePanel.setAdapter(new PhotoGalleryAdapter(this, albumItems, gridView, new FilterAdapterCallback(this)));
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, titles));
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        findViewById(R.id.header).setOnClickListener(new ToggleClickListener(this));
        if (filterStates.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            titleView.setText(filterStates.get(0).title);
        }
    }

    /**
     * Groups the images by bucket, newest first. Without read permission there are no albums.
     */
    public final void loadAlbums() {
        // Without the permission the method returns before querying, which leaves filterStates
        // empty.
        if (checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor also leaves no albums.
        if (cursor == null) {
            return;
        }
        // Kept parallel to filterStates, because both lists grow together. Rows from buckets 7, 3,
        // 7 give bucketIds [7, 3], and the third row joins album 0.
        List<Integer> bucketIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            int bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            FilterState album;
            if (bucketIds.contains(bucketId)) {
                album = filterStates.get(bucketIds.indexOf(bucketId));
            } else {
                album = new FilterState();
                album.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // Rows arrive newest first, so an album's id and title come from its most recently
                // modified image.
                album.id = id;
                bucketIds.add(bucketId);
                filterStates.add(album);
            }
            // These three lists stay the same length, with one slot per image in newest-first
            // order.
            album.selectedIds.add(id);
            album.selectedIndexes.add(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)));
            album.selectedNames.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString());
        }
        cursor.close();
        // Grid items are built only after every row is grouped, because the factory is given the
        // whole list along with the album index.
        for (int i = 0; i < filterStates.size(); i++) {
            filterStates.get(i).items = GridItemFactory.createGridItems(this, filterStates, i);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's items list. The result Uri is rebuilt from the item's
        // media id, in the same form stored in selectedNames.
        GridViewItem item = adapter.items.get(position);
        setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.mediaId)));
        finish();
    }
}
