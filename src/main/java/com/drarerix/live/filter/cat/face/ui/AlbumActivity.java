/*
 * Lists the images saved in the app's folder under the shared Pictures directory, grouped by the
 * day each file was last modified. onCreate scans the folder into photoList, sorts it with
 * NameComparator, folds it into PhotoGroup entries keyed by day and hands them to an
 * AlbumGroupAdapter shown in groupRecycler. When no image is found, an empty-state view is shown
 * instead, and groups and groupAdapter stay null. The banner ad and the cancel button's click
 * routing are set up either way.
 */
package com.drarerix.live.filter.cat.face.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.MultiCallback;
import app.editor.TimedName;
import app.editor.ui.ClickRouter;
import app.editor2.NameComparator;
import app.ads.ui.ColorPalettes;
import app.gallery.AlbumGroupAdapter;
import com.bramerel.frame.ads.AdManager;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class AlbumActivity extends AppCompatActivity {
    public RecyclerView groupRecycler;
    public ImageButton cancelButton;

    /**
     * Built only when photoList is non-empty. It has one entry per distinct day key, in the order
     * the days first appear in the sorted list.
     */
    public List<PhotoGroup> groups;
    public AlbumGroupAdapter groupAdapter;

    /**
     * Holds each matching file found by onCreate, with its last-modified time stored in created.
     */
    public List<TimedName> photoList;

    /**
     * day is the dd-MM-yyyy key used to match photos to a group, label is the locale's long date
     * used for display, and photos holds the file names taken that day.
     */
    public class PhotoGroup{
        public String day;
        public List<String> photos;
        public String label;

        public PhotoGroup(String day, List<String> photos, String label){
            this.day = day;
            this.photos = photos;
            this.label = label;
        }
    }

    public static final int SORT_NONE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        cancelButton  = findViewById(R.id.btnCancel);
        groupRecycler = findViewById(R.id.reGroupPhoto);
        String folderName = getString(R.string.save_folder);
        List<TimedName> res = new ArrayList<>();
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File f = new File(directory, folderName);
        // A missing folder leaves res empty, which leads to the empty-state branch below.
        if (f.exists()) {
            // list() returns null when the path is not a directory or cannot be read, so the loop
            // is guarded.
            String[] files_name = f.list();
            if(files_name != null)
                for (int i = 0; i < files_name.length; i++) {
                    // This is a substring test on the whole name rather than an extension check,
                    // so any name containing png or jpg anywhere is taken.
                    if (files_name[i].contains("png") || files_name[i].contains("jpg")) {
                        File file = new File(f, files_name[i]);
                        Date created_date = new Date(file.lastModified());
                        // The stored path is joined from ColorPalettes.savePath, the folder name
                        // and the file name.
                        TimedName temp = new TimedName(files_name[i], ColorPalettes.savePath + "/" + folderName + "/" + files_name[i], SORT_NONE);
                        temp.created = created_date;
                        res.add(temp);
                    }
                }
        }
        photoList = res;
        View emptyView = findViewById(R.id.imv_album_nodata);
        if (!photoList.isEmpty()) {
            groups = new ArrayList<>();
            Collections.sort(photoList, new NameComparator(this));
            // Group the photos by the day they were last modified
            for (int i = 0; i < photoList.size(); i++){
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                // The same date is formatted two ways. key has a fixed pattern, so photos from the
                // same calendar day compare equal as strings. dateStr is the locale-dependent long
                // form and is kept only as the label.
                String key = sdf.format(photoList.get(i).created);
                DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
                String dateStr = df.format(photoList.get(i).created);

                boolean existGroup = false;
                // This is a linear search over groups. The else branch below searches again to
                // find the same group and add to it.
                for (int j = 0; j < groups.size(); j++) {
                    if (key.equals(groups.get(j).day)) {
                        existGroup = true;
                        break;
                    }
                }

                if (!existGroup) {
                    List<String> photos = new ArrayList<>();
                    photos.add(photoList.get(i).name);
                    PhotoGroup group = new PhotoGroup(key, photos, dateStr);
                    groups.add(group);
                } else {
                    for (int j = 0; j < groups.size(); j++) {
                        if (key.equals(groups.get(j).day)) {
                            PhotoGroup group = groups.get(j);
                            // Later photos of a day are inserted at index 0, so within a group the
                            // order is the reverse of the sort. For example, sorted A, B, C where
                            // A and C share a day gives [A's day: C, A] and [B's day: B].
                            group.photos.add(0, photoList.get(i).name);
                            break;
                        }
                    }
                }
            }
            groupAdapter = new AlbumGroupAdapter(groups);
            groupAdapter.listener = new MultiCallback(this);
            // The true argument reverses the layout, so adapter position 0, the first group, is
            // laid out at the bottom of the vertical list.
            LinearLayoutManager llmr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
            llmr.setStackFromEnd(true);
            groupRecycler.setLayoutManager(llmr);
            groupRecycler.setAdapter(groupAdapter);
            groupRecycler.setHasFixedSize(true);
            // Keeps up to 20 off-screen group views ready, so they are not rebound when they
            // scroll back in.
            groupRecycler.setItemViewCacheSize(20);

            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        ViewGroup FrameAdMod = findViewById(R.id.fml_save_sponsored);
        // Runs whether or not any photos were found.
        AdManager.showDefaultBanner(this, FrameAdMod, 3);
        cancelButton.setOnClickListener(new ClickRouter(this));
    }
}
