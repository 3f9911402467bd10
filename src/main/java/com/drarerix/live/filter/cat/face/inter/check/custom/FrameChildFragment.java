/*
 * Shows frame images in a three-column grid, taken either from a folder in the app's assets or
 * from a directory on storage. initData reads the source from the fragment's arguments and builds
 * one ColorItem per image. It then passes the list and frameCallback to a StickerAdapter whose
 * item height lets three items fill the screen width.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.editor.BaseMvpFragment;

import app.crop.EffectRouter;
import app.crop.ResultListener;

import app.adapter.StickerAdapter;

import app.ui.editor.ResultCallback;

import app.gallery.ScreenUtils;

import sweet.snap.face.camera.art.R;

import app.editor2.ColorItem;

public class FrameChildFragment extends BaseMvpFragment {

    public StickerAdapter frameAdapter;
    public ResultCallback frameCallback;
    @BindView(R.id.rcv_data)
    public RecyclerView recyclerView;

    @Override
    public void bindViews() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // getArguments must not be null. A non-empty "sdcard" path takes priority; otherwise the
        // "assets" folder name is used.
        String nameAsset = getArguments().getString("assets");
        String nameSD = getArguments().getString("sdcard");
        ArrayList<ColorItem> arrayList = new ArrayList<>();
        if (nameSD == null || nameSD.equals("")) {
            try {
                String[] filenames = getActivity().getAssets().list("frames/" + nameAsset);
                for (String filename : filenames) {
                    arrayList.add(new ColorItem(-1, "frames/" + nameAsset + "/" + filename));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File f = new File(nameSD);
            // If the path is not a directory, or listFiles gives null or nothing, the grid is left
            // empty.
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files != null && files.length > 0) {
                    // Files are sorted by path name, so the grid order is alphabetical, and names
                    // that AppUtils rejects are skipped.
                    Arrays.sort(files);
                    for (int i = 0; i < files.length; ++i) {
                        if (!AppUtils.isSupportedFile(files[i].getName())) continue;
                        arrayList.add(new ColorItem(files[i].getAbsolutePath(), "", "", ""));
                    }
                }
            }
        }
        // The adapter gets whatever frameCallback holds right now, so that field must be set
        // before initData runs.
        frameAdapter = new StickerAdapter(arrayList, getActivity(), frameCallback);
        // One third of the screen width matches the three grid columns; on a 1080-pixel-wide
        // screen each item is 360 pixels.
        frameAdapter.height = ScreenUtils.screenWidth / 3;
        // -2 is WRAP_CONTENT for both width and height.
        frameAdapter.layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable, and vertical
        // orientation makes the three columns fill row by row.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(frameAdapter);
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list_frame;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }
}
